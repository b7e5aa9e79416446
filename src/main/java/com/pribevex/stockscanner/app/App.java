package com.pribevex.stockscanner.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.pribevex.stockscanner.utils.member.PremiumMemberClient;
import com.pribevex.stockscanner.utils.sp.RegisterManager;
import com.pribevex.stockscanner.utils.sp.SPUtils;

import java.util.Calendar;
import java.util.UUID;

/**
 * The application: keeps the process-wide context and the installed package name (which picks
 * the flavour, see PackageInfoUtil), records the install once, and starts the SDKs, the register
 * request and the purchase status check.
 */
public class App extends Application {

    private static Context context;
    public static String packageName;
    /**
     * The loading dialog of a running purchase; the purchase flow closes it.
     */
    public static Dialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        packageName = getPackageName();
        recordInstall();
        Fresco.initialize(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        FlavorThirdDependency.initialize();
        RegisterManager.getRegInstance().initialize();
        PremiumMemberClient.getInstance().launchCheckPurchaseStatus();
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getPackage() {
        return packageName;
    }

    /**
     * On the first start only: the install time, the start of that day (local time) and a random
     * install id.
     */
    private void recordInstall() {
        long installTime = (long) SPUtils.get(this, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, 0L);
        if (installTime != 0L) {
            return;
        }
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        SPUtils.put(this, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, now);
        SPUtils.put(this, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_DAY_TIMESTAMP, day.getTimeInMillis());
        SPUtils.put(this, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_ID, UUID.randomUUID().toString());
    }
}
