/*
 * Keeps one shared set of locally defined subscription offers and feature texts per purchase type,
 * and combines them with server data read through RegisterManager.getRegInstance(). On first use,
 * the instance builds its offer lists from PremiumListCreator and its feature texts, partly chosen
 * by PackageInfoUtil.getPackage(). Lookup methods route a PremiumMemberPurchaseType to the
 * matching list. The merged methods then either substitute non-empty server data or filter the
 * offers and merge server texts into them in place. Because the getters hand out the stored lists
 * and beans themselves, merges done by one caller stay visible to every later caller.
 */
package com.pribevex.stockscanner.utils.member.bean;

import android.util.Log;

import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.utils.dialog.DialogBean;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.sp.RegisterManager;

import java.util.ArrayList;
import java.util.List;

public class PremiumConfig {
    private static final String TAG = "PremiumConfig";

    /**
     * Created lazily on the first getInstance call and reused afterwards. The lists built in the
     * constructor live as long as this instance.
     */
    private static PremiumConfig instance;

    public static PremiumConfig getInstance() {
        if (instance == null) {
            instance = new PremiumConfig();
        }
        return instance;
    }

    private final ArrayList<PremiumBean> screenerPremiumList;
    private final ArrayList<PremiumBean> analysisPremiumList;
    private final ArrayList<PremiumBean> signalPremiumList;
    private final ArrayList<PremiumBean> optionSignalPremiumList;

    private final ArrayList<String> screenerFeatureList;
    private final ArrayList<String> analysisFeatureList;
    private final ArrayList<String> signalFeatureList;
    private final ArrayList<String> optionSignalFeatureList;

    private PremiumConfig() {
        screenerPremiumList = PremiumListCreator.createPremiumScreenerList();
        analysisPremiumList = PremiumListCreator.createPremiumAnalysisList();
        signalPremiumList = PremiumListCreator.createPremiumSignalList();
        optionSignalPremiumList = PremiumListCreator.createPremiumOptionSignalList();

        screenerFeatureList = new ArrayList<>();
        screenerFeatureList.add("Pick 20-30 hot stocks every trading day");
        screenerFeatureList.add("Spot best stock trend set ups on the go");
        screenerFeatureList.add("Scan over 7000+ stocks in real time");
        screenerFeatureList.add("Improve skills & make better decision");

        analysisFeatureList = new ArrayList<>();
        signalFeatureList = new ArrayList<>();

        // Analysis and signal feature texts depend on the app package: the stock packages share
        // one set and CRYPTO gets crypto wording. A package value not listed here leaves both
        // lists empty.
        switch (PackageInfoUtil.getPackage()) {

            case UNKNOWN:
            case SCANNER:
            case PENNY:
            case SIGNAL:
            case OPTION:
                analysisFeatureList.add("Analyze any stock, anywhere, anytime");
                analysisFeatureList.add("Find out precise stock support zones");
                analysisFeatureList.add("Spot hot stock trend at right timing");
                signalFeatureList.add("Receive unlimited Buy/Sell stock signals");
                signalFeatureList.add("Alert you real time stock driven notification on the go");
                signalFeatureList.add("Unlimited custom stock screeners with 100 criteria");
                signalFeatureList.add("Unlimited stocks wachlists groups");
                signalFeatureList.add("Simplest way to spot stock S&R levels");
                break;

            case CRYPTO:

                analysisFeatureList.add("Analyze any crypto, anywhere, anytime");
                analysisFeatureList.add("Find out crypto support and resistance levels");
                analysisFeatureList.add("Spot right timing to entry/exit hot coins");
                signalFeatureList.add("Unlimited real time Crypto Signals");
                signalFeatureList.add("Receive push notification on the go");
                signalFeatureList.add("Access all swing and long term signals");
                signalFeatureList.add("Get market insights by using technical analysis");
                signalFeatureList.add("Build unlimited personal watchlists");
                break;
        }

        // Option signal features are the same for every package.
        optionSignalFeatureList = new ArrayList<>();
        optionSignalFeatureList.add("Unlimited real time Option Signals");
        optionSignalFeatureList.add("Unlimited real time Stock Signals");
        optionSignalFeatureList.add("Receive push notification on the go");
        optionSignalFeatureList.add("Access all swing and long term signals");
        optionSignalFeatureList.add("Get market insights with technical analysis");
        optionSignalFeatureList.add("Build unlimited personal watchlists");
    }

    public ArrayList<PremiumBean> getScreenerPremiumList() {
        return screenerPremiumList;
    }

    public ArrayList<PremiumBean> getAnalysisPremiumList() {
        return analysisPremiumList;
    }

    public ArrayList<PremiumBean> getSignalPremiumList() {
        return signalPremiumList;
    }

    public ArrayList<PremiumBean> getOptionSignalPremiumList() {
        return optionSignalPremiumList;
    }


    /**
     * Maps a purchase type to its stored list and returns the same instance each time, so callers
     * that change it change shared state. A type without a case gets a fresh empty list, and a
     * null type throws NullPointerException from the switch.
     */
    public ArrayList<PremiumBean> getPremiumList(PremiumMemberPurchaseType type) {
        switch (type) {

            case SCREENER:
                return getScreenerPremiumList();
            case SIGNAL:
                return getSignalPremiumList();

            case ANALYSIS:
                return getAnalysisPremiumList();

            case OPTION_SIGNAL:
                return getOptionSignalPremiumList();
        }
        return new ArrayList<>();
    }

    public ArrayList<String> getScreenerFeatureList() {
        return screenerFeatureList;
    }

    public ArrayList<String> getAnalysisFeatureList() {
        return analysisFeatureList;
    }

    public ArrayList<String> getSignalFeatureList() {
        return signalFeatureList;
    }

    public ArrayList<String> getOptionSignalFeatureList() {
        return optionSignalFeatureList;
    }

    /**
     * Uses the same routing as getPremiumList, but for feature texts, with a fresh empty list for
     * any other type.
     */
    public ArrayList<String> getFeatureList(PremiumMemberPurchaseType type) {
        switch (type) {

            case SCREENER:
                return getScreenerFeatureList();
            case SIGNAL:
                return getSignalFeatureList();

            case ANALYSIS:
                return getAnalysisFeatureList();

            case OPTION_SIGNAL:
                return getOptionSignalFeatureList();
        }
        return new ArrayList<>();
    }

    /**
     * Finds an offer by exact product id within the list of the type derived from that id. It
     * returns null when no bean matches, and whenever the derived type is OPTION_SIGNAL, since
     * that list is empty.
     */
    public PremiumBean getPremiumBean(String productId) {

        ArrayList<PremiumBean> premiumList = getPremiumList(PremiumMemberPurchaseType.getType(productId));
        for (PremiumBean premiumBean : premiumList) {
            if (premiumBean.getProductId().equals(productId)) {

                return premiumBean;
            }

        }
        return null;
    }

    /**
     * Collects product ids in list order. The result is empty for OPTION_SIGNAL or for a type
     * without a list.
     */
    public ArrayList<String> getProductIds(PremiumMemberPurchaseType type) {

        ArrayList<PremiumBean> premiumList = getPremiumList(type);
        ArrayList<String> productList = new ArrayList<>();
        for (PremiumBean premiumBean : premiumList) {
            productList.add(premiumBean.getProductId());

        }
        return productList;
    }

    /**
     * Builds a fresh banner on each call, so merging server text here does not touch shared state.
     */
    public DialogBean getMergedBannerBean(PremiumMemberPurchaseType type) {

        RegisterBean.DataBean.BannerDiscountBean.BannerTextBean.BannerBean bannerTextBean = RegisterManager.getRegInstance().getBannerTextBean(type);
        DialogBean basicBannerText;

        // OPTION_SIGNAL always uses the option message. Other types pick the message by package:
        // CRYPTO gets the crypto message and every other package gets the stock signal message.
        switch (type) {
            case OPTION_SIGNAL:
                basicBannerText = new DialogBean(DialogBean.BANNER_SIGNAL_TITLE, DialogBean.BANNER_OPTION_SIGNAL_MSG, DialogBean.BANNER_SIGNAL_BUT_TEXT);
                break;
            default:
                switch (PackageInfoUtil.getPackage()) {

                    case SCANNER:
                    case SIGNAL:
                        basicBannerText = new DialogBean(DialogBean.BANNER_SIGNAL_TITLE, DialogBean.BANNER_SIGNAL_MSG, DialogBean.BANNER_SIGNAL_BUT_TEXT);
                        break;
                    case CRYPTO:
                        basicBannerText = new DialogBean(DialogBean.BANNER_SIGNAL_TITLE, DialogBean.BANNER_CRYPTO_SIGNAL_MSG, DialogBean.BANNER_SIGNAL_BUT_TEXT);
                        break;
                    default:
                        basicBannerText = new DialogBean(DialogBean.BANNER_SIGNAL_TITLE, DialogBean.BANNER_SIGNAL_MSG, DialogBean.BANNER_SIGNAL_BUT_TEXT);

                }


        }

        // Without server banner text the local defaults are returned unchanged; otherwise
        // bannerMerge applies the server text to the fresh banner.
        if (bannerTextBean == null) {
            return basicBannerText;
        }

        basicBannerText.bannerMerge(bannerTextBean);


        return basicBannerText;
    }

    /**
     * Returns the offers to show, in local list order, with server texts merged into the shared
     * beans. The tag list passed in chooses between the normal path and the special-discount path,
     * compared by list equality.
     */
    public ArrayList<PremiumBean> getMergedPremiumList(PremiumMemberPurchaseType type, ArrayList<PremiumFeatureTag> tagArrayList) {
        //update Based On Server
        ArrayList<PremiumBean> appendPremiumList = new ArrayList<>();
        ArrayList<PremiumBean> premiumList = getPremiumList(type);

        List<RegisterBean.DataBean.GainBean.PremiumContentBean> premiumContentList = RegisterManager.getRegInstance().getPremiumContentList(type);
        RegisterBean.DataBean.SpecialDialogBean.SpecialDialogTextBean specialDialogTextBean = RegisterManager.getRegInstance().getSpecialDialogBean();

        // Normal path: a local offer is kept only when a server content entry carries its product
        // id, so once the server sends any content, offers it omits are dropped. Example: with the
        // signal list and server content only for com.pribevex.premiumsignal_monthly, the result
        // holds just that bean. A server list naming the same id twice merges and appends that
        // bean twice.
        if (tagArrayList.equals(PremiunFeatureTagList.premiumFeature_Nornmal())) {

            for (PremiumBean premiumBean : premiumList) {
                for (RegisterBean.DataBean.GainBean.PremiumContentBean item : premiumContentList) {
                    String product_id = item.getProduct_id();
                    if (product_id != null && product_id.equals(premiumBean.getProductId())) {
                        Log.i(TAG, "merge normal product_id: " + product_id);
                        premiumBean.merge(item);
                        appendPremiumList.add(premiumBean);
                    }
                }
                // With no server content at all, every offer tagged normal is kept with its local
                // texts, which leaves out the special offer.
                if (premiumContentList.size() == 0 && premiumBean.getPremiumFeatureTags().equals(PremiunFeatureTagList.premiumFeature_Nornmal())) {
                    appendPremiumList.add(premiumBean);
                }
            }
        } else {


            // Special path: when the server sends a special dialog, only the offer matching its
            // product id is merged and kept. With no dialog, offers tagged special-discount are
            // kept as defined locally. Example: the signal list with no dialog yields
            // com.pribevex.premiumspecialoffer_monthly alone.
            for (PremiumBean premiumBean : premiumList) {

                if (specialDialogTextBean != null) {

                    String product_id = specialDialogTextBean.getProduct_id();
                    if (product_id != null && product_id.equals(premiumBean.getProductId())) {
                        Log.i(TAG, "merge special_discount product_id: " + product_id);
                        premiumBean.merge(specialDialogTextBean);
                        appendPremiumList.add(premiumBean);
                    }

                } else {
                    if (premiumBean.getPremiumFeatureTags().equals(PremiunFeatureTagList.premiumFeature_Special_Discount())) {
                        appendPremiumList.add(premiumBean);
                    }
                }
            }
        }

        return appendPremiumList;
    }

    /**
     * Runs getMergedPremiumList, which merges server texts into the shared beans as a side effect.
     * It then returns the first result whose tags equal the requested ones, or null.
     */
    public PremiumBean getSpecialMergedPremium(ArrayList<PremiumFeatureTag> tagArrayList, PremiumMemberPurchaseType type) {

        ArrayList<PremiumBean> appendPremiumList = getMergedPremiumList(type, tagArrayList);
        for (PremiumBean premiumBean : appendPremiumList) {
            if (tagArrayList.equals(premiumBean.getPremiumFeatureTags())) {

                Log.i(TAG, "exist premiumFeatureTags");
                return premiumBean;
            }
        }

        Log.i(TAG, "no exist premiumFeatureTags");
        return null;
    }

    /**
     * Non-empty server feature texts replace the whole local list. The local list is the stored
     * instance, so changing the returned list changes it for later calls.
     */
    public List<String> getMergedFeatureList(PremiumMemberPurchaseType type) {

        ArrayList<String> featureList = getFeatureList(type);
        List<String> premiumFeatureList = RegisterManager.getRegInstance().getPremiumFeatureList(type);
        if (premiumFeatureList.isEmpty()) {
            Log.i(TAG, "use local feature list");
            return featureList;
        } else {
            Log.i(TAG, "use server feature list");
            return premiumFeatureList;
        }

    }
}
