/*
 * Checks the app's launch screen in two states of the saved launch flags. On a first launch the
 * activity sets the flag, records a count of one and saves a default twelve-stock watch list, then
 * opens the main page exactly one second after onCreate. On a later launch without a purchase it
 * raises the count and opens the signal purchase page, passing on the launch intent's offer value.
 * In both cases the launch activity finishes.
 */
package com.pribevex.stockscanner.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.sp.ListDataSave;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.activity.pay.PaySignalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/**
 * The start through App and WelcomeActivity.
 */
public class WelcomeActivityTest extends HostTestBase {

    /**
     * Application context used to read and seed the same preference files the activity writes.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void firstLaunchSavesFlagsAndDefaultWatchListThenOpensMainAfterOneSecond() {
        // Both checks fix the build identity that the rest of this test's expectations are written
        // for.
        assertEquals("com.pribevex.stocksalerter", App.packageName);
        assertEquals(PackageInfoUtil.Package.SIGNAL, PackageInfoUtil.getPackage());

        // Uptime is taken before setup so the remaining wait can be measured from onCreate: if
        // setup moved the clock from 100 to 117, the idle below runs 982 ms to 1099, one short of
        // the 1100 mark.
        long created = SystemClock.uptimeMillis();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(true, SPUtils.get(context, "flag_sp", "flag", false));
        assertEquals(1, SPUtils.get(context, "flag_sp", "flagCount", 0));
        ListDataSave watchList = new ListDataSave(context, "stat_sp1");
        List<SearchStockResultBean.Data.StocksBean> stocks =
                watchList.getDataList("bean", SearchStockResultBean.Data.StocksBean.class);
        assertEquals(12, stocks.size());
        assertEquals("AAPL", stocks.get(0).getSymbol());
        assertEquals("Apple Inc.", stocks.get(0).getName());

        // Showing the window already ran a frame: the wait counts from onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The last millisecond crosses the one-second mark, so the main page must start now and
        // not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchWithoutPurchaseOpensSignalPurchasePageWithItsExtras() {
        // Seeded the way a first launch leaves them, so the activity takes the later-launch
        // branch.
        SPUtils.put(context, "flag_sp", "flag", true);
        SPUtils.put(context, "flag_sp", "flagCount", 1);
        // As a tapped push opens the app: its offer value reaches the purchase page.
        Intent launch = new Intent(context, WelcomeActivity.class).putExtra("special_offer", "signal");

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // During setup the count rises from the seeded 1 to 2.
        assertEquals(2, SPUtils.get(context, "flag_sp", "flagCount", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySignalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("back_Main", false));
        assertEquals("signal", next.getStringExtra("special_offer"));
        // The launch intent carried no push_bar extra, so the activity adds this marker itself.
        assertEquals("push_bar", next.getStringExtra("push_bar"));
        assertTrue(activity.isFinishing());
    }
}
