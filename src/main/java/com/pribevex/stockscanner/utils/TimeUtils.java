package com.pribevex.stockscanner.utils;

import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.utils.sp.SPUtils;

public class TimeUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Seconds left of an offer period of the given number of days that starts at the install time
     * App keeps in saga_app_start_up_sp (now, when none is kept); 0 once it is over.
     */
    public static long getLeftTime(long days) {
        long now = System.currentTimeMillis();
        long installTime = (long) SPUtils.get(App.getAppContext(), Constant.SP_APP_START_UP,
                Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, now);
        long left = (installTime + days * DAY_MILLIS - now) / 1000;
        return Math.max(0, left);
    }
}
