/*
 * Lists the premium subscription kinds and translates each kind to and from its outside forms.
 * These are the store SKUs configured in PremiumConfig, the key of its stored purchase flag, its
 * analytics event value and its purchase screen. UNKNOWN is the fallback for anything that matches
 * no kind.
 */
package com.pribevex.stockscanner.utils.member;

import android.text.TextUtils;
import android.util.Log;

import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;
import com.pribevex.stockscanner.view.activity.pay.PayAnalysisActivity;
import com.pribevex.stockscanner.view.activity.pay.PayScreenerActivity;
import com.pribevex.stockscanner.view.activity.pay.PaySignalActivity;

import java.util.ArrayList;

public enum PremiumMemberPurchaseType {
    UNKNOWN(0),
    SCREENER(1),
    ANALYSIS(2),
    SIGNAL(3),
    OPTION_SIGNAL(4);
    private static final String TAG = PremiumMemberPurchaseType.class.getSimpleName();
    /**
     * Numeric code given to each constant; for all five it equals the constant's ordinal.
     */
    private final int val;

    PremiumMemberPurchaseType(int value) {
        val = value;
    }

    /**
     * Indexes values() by position, so 0 gives UNKNOWN, 1 SCREENER and 4 OPTION_SIGNAL. An index
     * below 0 or above 4 throws ArrayIndexOutOfBoundsException instead of returning UNKNOWN.
     */
    public static PremiumMemberPurchaseType getPremiumType(int index) {
        switch (values()[index]) {
            case SCREENER:
                return SCREENER;
            case ANALYSIS:
                return ANALYSIS;
            case SIGNAL:
                return SIGNAL;
            case OPTION_SIGNAL:
                return OPTION_SIGNAL;
            default:
                return UNKNOWN;
        }
    }

    public int getVal() {
        return val;
    }

    /**
     * A null or empty SKU gives UNKNOWN without reading the config. Lists are searched in the
     * order screener, signal, analysis, option signal, so a SKU configured under two kinds
     * resolves to the earlier one. A SKU found in none gives UNKNOWN.
     */
    public static PremiumMemberPurchaseType getType(String sku) {
        if (TextUtils.isEmpty(sku)) {
            Log.e(TAG, "empty input sku" + sku);
            return UNKNOWN;
        }
        for (String screenerSku : PremiumConfig.getInstance().getProductIds(SCREENER)) {
            if (screenerSku.equals(sku)) {
                return SCREENER;
            }
        }
        for (String signalSku : PremiumConfig.getInstance().getProductIds(SIGNAL)) {
            if (signalSku.equals(sku)) {
                return SIGNAL;
            }
        }
        for (String analysisSku : PremiumConfig.getInstance().getProductIds(ANALYSIS)) {
            if (analysisSku.equals(sku)) {
                return ANALYSIS;
            }
        }

        for (String optionSignalSku : PremiumConfig.getInstance().getProductIds(OPTION_SIGNAL)) {
            if (optionSignalSku.equals(sku)) {
                return OPTION_SIGNAL;
            }
        }
        Log.e(TAG, "unknown input sku" + sku);
        return UNKNOWN;
    }

    /**
     * These strings are the keys under which PremiumMemberStatusStore keeps each flag. Changing
     * one leaves the state stored under the old key unread.
     */
    public String getPurchaseSPKey() {
        String spKey = "";
        switch (this) {
            case SCREENER:
                spKey = "isScrSuccess";
                break;
            case ANALYSIS:
                spKey = "isAnaSuccess";
                break;
            case SIGNAL:
                spKey = "isSigSuccess";
                break;
            case OPTION_SIGNAL:
                spKey = "is_option_sig_success";
                break;
            default:
                spKey = "is_unknown_success";
                break;
        }
        return spKey;
    }

    /**
     * Returns a new list of the four real kinds, without UNKNOWN. The billing client iterates it
     * to write each flag.
     */
    public static ArrayList<PremiumMemberPurchaseType> getAllPurchaseType() {
        ArrayList<PremiumMemberPurchaseType> list = new ArrayList<PremiumMemberPurchaseType>();
        list.add(SCREENER);
        list.add(SIGNAL);
        list.add(ANALYSIS);
        list.add(OPTION_SIGNAL);
        return list;
    }

    public String getEventValue() {
        switch (this) {
            case SCREENER:
                return "premium_screener";
            case ANALYSIS:
                return "premium_analysis";
            case SIGNAL:
                return "premium_signal";
            case OPTION_SIGNAL:
                return "premium_option_signal";
            default:
                return "premium_unknown";
        }
    }

    /**
     * SIGNAL and OPTION_SIGNAL share one purchase screen. UNKNOWN yields null, so callers must
     * check the result before starting an activity.
     */
    public Class getPurchaseActivityClass() {
        switch (this) {
            case SCREENER:
                return PayScreenerActivity.class;
            case ANALYSIS:
                return PayAnalysisActivity.class;
            case SIGNAL:
                return PaySignalActivity.class;
            case OPTION_SIGNAL:
                return PaySignalActivity.class;
            default:
                return null;
        }
    }
}
