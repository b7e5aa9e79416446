package com.pribevex.stockscanner.utils;

import android.content.Context;

import com.pribevex.stockscanner.utils.baseutils.RetrofitManager;

public class StringXMLUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * The logo image of a symbol, served under the API base URL as logo/SYMBOL.png.
     */
    public static String getPngURL(String symbol) {
        return RetrofitManager.getBaseUrl() + "logo/" + symbol + ".png";
    }
}
