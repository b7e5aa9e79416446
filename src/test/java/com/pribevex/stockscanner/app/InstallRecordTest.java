package com.pribevex.stockscanner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.utils.TimeUtils;
import com.pribevex.stockscanner.utils.analytics.AnalyticsUtil;
import com.pribevex.stockscanner.utils.sp.SPUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The install record App keeps, and what reads it: the offer countdown and the common event
 * parameters.
 */
public class InstallRecordTest extends HostTestBase {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void theInstallIsRecordedOnceAndTheOfferCountsDownFromIt() {
        long installed = (long) SPUtils.get(context, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, 0L);
        String id = (String) SPUtils.get(context, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_ID, "");
        assertTrue(installed > 0);
        assertFalse(id.isEmpty());
        long leftNow = TimeUtils.getLeftTime(1L);
        assertTrue(leftNow > 86400 - 60 && leftNow <= 86400);

        // A later start keeps the first record.
        ((App) ApplicationProvider.getApplicationContext()).onCreate();
        assertEquals(installed, SPUtils.get(context, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, 0L));
        assertEquals(id, SPUtils.get(context, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_ID, ""));

        SPUtils.put(context, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, System.currentTimeMillis() - DAY + 90_000);
        long left = TimeUtils.getLeftTime(1L);
        assertTrue(left > 60 && left <= 90);
        SPUtils.put(context, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, System.currentTimeMillis() - 2 * DAY);
        assertEquals(0, TimeUtils.getLeftTime(1L));
    }

    @Test
    public void commonParametersCarryTheInstallAndKeepTheCallersEventTime() {
        long installed = (long) SPUtils.get(context, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_TIMESTAMP, 0L);
        Bundle bundle = new Bundle();
        bundle.putLong("cp_event_timestamp", 42L);
        AnalyticsUtil.setupCommonParameters(bundle);

        assertEquals(42L, bundle.getLong("cp_event_timestamp"));
        assertEquals(SPUtils.get(context, Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_ID, ""), bundle.getString("cp_install_id"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(installed)), bundle.getString("cp_install_date"));
        assertFalse(bundle.getString("cp_timezone").isEmpty());

        Bundle fresh = new Bundle();
        AnalyticsUtil.setupCommonParameters(fresh);
        assertTrue(fresh.getLong("cp_event_timestamp") >= installed);
    }
}
