package com.pribevex.stockscanner.utils.member;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevex.stockscanner.app.Constant;

/**
 * The local purchase flags, one boolean per PremiumMemberPurchaseType.getPurchaseSPKey(), in the
 * SharedPreferences file "pay_sp". An unset flag reads as not paid.
 */
public class PremiumMemberStatusStore {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(Constant.SP_GOOGLE_PLAY_STORE, Context.MODE_PRIVATE);
    }

    public static boolean get(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void put(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
