package com.pribevex.stockscanner.utils.analytics;

import android.os.Bundle;

import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.utils.sp.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Adds the common event parameters: the event time (kept when the caller already set one), the
 * install date and install id that App keeps in saga_app_start_up_sp, and the time zone.
 */
public class AnalyticsUtil {

    public static void setupCommonParameters(Bundle bundle) {
        if (!bundle.containsKey(Constant.EVENT_PARAM_COMMON_TIMESTAMP)) {
            bundle.putLong(Constant.EVENT_PARAM_COMMON_TIMESTAMP, System.currentTimeMillis());
        }
        bundle.putString(Constant.EVENT_PARAM_COMMON_INSTALL_DATE, getInstallDate());
        bundle.putString(Constant.EVENT_PARAM_COMMON_INSTALL_ID, getInstallId());
        bundle.putString(Constant.EVENT_PARAM_COMMON_TIMEZONE, TimeZone.getDefault().getID());
    }

    public static void setupCommonParametersObject(Map<String, Object> map) {
        if (!map.containsKey(Constant.EVENT_PARAM_COMMON_TIMESTAMP)) {
            map.put(Constant.EVENT_PARAM_COMMON_TIMESTAMP, System.currentTimeMillis());
        }
        map.put(Constant.EVENT_PARAM_COMMON_INSTALL_DATE, getInstallDate());
        map.put(Constant.EVENT_PARAM_COMMON_INSTALL_ID, getInstallId());
        map.put(Constant.EVENT_PARAM_COMMON_TIMEZONE, TimeZone.getDefault().getID());
    }

    /**
     * yyyy-MM-dd of the install time in the local zone; empty before App has recorded it.
     */
    private static String getInstallDate() {
        long installTime = (long) SPUtils.get(App.getAppContext(), Constant.SP_APP_START_UP,
                Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, 0L);
        if (installTime == 0L) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(installTime));
    }

    private static String getInstallId() {
        return (String) SPUtils.get(App.getAppContext(), Constant.SP_APP_START_UP,
                Constant.SP_APP_START_UP_INSTALL_ID, "");
    }
}
