/*
 * Works out which app variant is running from its package ID, and derives per-variant settings
 * from it: the feature set and the default hot-search stock file. It also reads the installed
 * version name from the package manager. getFeatureSet and getDefaultStockFile each call
 * getPackage again, so their answers follow the package ID each time.
 */
package com.pribevex.stockscanner.utils.flavor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pribevex.stockscanner.app.App;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class PackageInfoUtil {

    public enum Package {
        SCANNER, SIGNAL, PENNY, CRYPTO, OPTION, UNKNOWN
    }

    /**
     * Maps the package ID by exact string match. Any ID not among the five listed falls through to
     * UNKNOWN.
     */
    public static Package getPackage() {
        String packageID = App.getPackage();
        switch (packageID) {
            case "com.pribevex.stockscanner":
                return Package.SCANNER;
            case "com.pribevex.stocksalerter":
                return Package.SIGNAL;
            case "com.pribevex.pennystocks":
                return Package.PENNY;
            case "com.pribevex.cryptoalerter":
                return Package.CRYPTO;
            case "com.pribevex.optionsignal":
                return Package.OPTION;
            default:
                return Package.UNKNOWN;
        }
    }

    /**
     * Returns null rather than throwing when the package manager cannot find this app's own
     * package name.
     */
    @Nullable
    public static String getVersionName() {
        PackageManager manager = App.getAppContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(App.getAppContext().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public enum Feature {STOCK, OPTION, CRYPTO}

    /**
     * Returns a constant false, so any code gated on this check takes the non-debug path.
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * Builds a new list on each call. OPTION yields STOCK then OPTION, and CRYPTO yields only
     * CRYPTO. Every other variant, UNKNOWN included, yields only STOCK.
     */
    public static List<Feature> getFeatureSet() {
        List<Feature> result = new ArrayList<>();
        switch (getPackage()) {
            case SCANNER:
            case SIGNAL:
            case PENNY:
            case UNKNOWN:
                result.add(Feature.STOCK);
                break;
            case OPTION:
                result.add(Feature.STOCK);
                result.add(Feature.OPTION);
                break;
            case CRYPTO:
                result.add(Feature.CRYPTO);
                break;
        }
        return result;
    }

    /**
     * Only the crypto variant gets its own file. Every other variant, UNKNOWN included, uses the
     * stock file.
     */
    public static String getDefaultStockFile() {
        Package currentPackage = getPackage();
        String stockFile;
        switch (currentPackage) {
            case CRYPTO:
                stockFile = "CryptoHotSearchStock.json";
                break;
            default:
                stockFile = "SearchHotStock.json";
                break;
        }
        return stockFile;
    }
}
