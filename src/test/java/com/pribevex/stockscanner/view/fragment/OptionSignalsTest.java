/*
 * Hosts an OptionFragment once the register config has loaded and reads its two OptionOpenFragment
 * pages, picked out by their OPTION_TYPE argument. rows() flattens each row into one string of
 * ticker, gain text, gain colour sign and four mask flags, so a whole list is compared at once.
 * One test puts an option plan on sale to switch the masks on, and removes it again in a finally
 * block. Another shows the unmasked rows and a tap opening the stock page. The last points
 * FIRESTORE_FILE at an empty signal file, pulls to refresh, and waits for the list to empty and
 * the refresh state to settle.
 */
package com.pribevex.stockscanner.view.fragment;

import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.awaitRegisterConfig;
import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.HostTestRunner;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.bean.PremiumBean;
import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;
import com.pribevex.stockscanner.view.MainTestSupport;
import com.pribevex.stockscanner.view.activity.StatActivity;
import com.pribevex.stockscanner.view.activity.pay.PaySignalActivity;
import com.pribevex.stockscanner.view.adapter.OptionOpenRecAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tall screen gives the list room to lay out its rows, which row() needs because it reads view
 * holders without forcing a layout.
 */
@Config(qualifiers = "w400dp-h1800dp")
public class OptionSignalsTest extends HostTestBase {
    private AppCompatActivity activity;

    /**
     * Returns null while no page of that type has a view, for example before the pager has created
     * it.
     */
    private RecyclerView list(int type) {
        for (OptionOpenFragment f : MainTestSupport.fragments(activity, OptionOpenFragment.class)) {
            if (f.getView() != null && f.getArguments().getInt(OptionOpenFragment.OPTION_TYPE) == type) {
                return f.getView().findViewById(R.id.option_open_rec);
            }
        }
        return null;
    }

    /**
     * Returns -1 until the list exists and holds an OptionOpenRecAdapter, so waitUntil(> 0) keeps
     * waiting and rows() runs zero times.
     */
    private int loadedRows(int type) {
        RecyclerView rec = list(type);
        return rec != null && rec.getAdapter() instanceof OptionOpenRecAdapter ? rec.getAdapter().getItemCount() : -1;
    }

    private View row(int type, int position) {
        return list(type).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Per row: ticker, gain text, gain colour (+ or -), blurs (row R, buy B, stop S, sell L). */
    private List<String> rows(int type) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < loadedRows(type); i++) {
            View row = row(type, i);
            TextView gain = row.findViewById(R.id.option_open_rec_max);
            // getCreatedFromResId gives the drawable resource the gain background was made from.
            // Green maps to "+", red to "-", and anything else to "?".
            int colour = shadowOf(gain.getBackground()).getCreatedFromResId();
            rows.add(((TextView) row.findViewById(R.id.option_open_rec_title)).getText() + " " + gain.getText()
                    + (colour == R.drawable.shape_open_gain_green ? " + " : colour == R.drawable.shape_open_gain_red ? " - " : " ? ")
                    + (row.findViewById(R.id.blur_view).getVisibility() == View.VISIBLE ? "R" : "-")
                    + (row.findViewById(R.id.blur_view_buy).getVisibility() == View.VISIBLE ? "B" : "-")
                    + (row.findViewById(R.id.blur_view_stop).getVisibility() == View.VISIBLE ? "S" : "-")
                    + (row.findViewById(R.id.blur_view_sell).getVisibility() == View.VISIBLE ? "L" : "-"));
        }
        return rows;
    }

    /**
     * The register config must be loaded before hosting, because the mask indexes come from it.
     */
    private void open() {
        awaitRegisterConfig();
        activity = host(new OptionFragment());
        waitUntil(() -> loadedRows(1) > 0);
    }

    @Test
    public void unpaidUserSeesGainsAndMasksOfOpenAndClosedSignals() {
        // This build sells no option plan; with one on sale (as a catalogue may have) the mask applies.
        ArrayList<PremiumBean> optionPlans = PremiumConfig.getInstance().getOptionSignalPremiumList();
        PremiumBean plan = PremiumConfig.getInstance().getSignalPremiumList().get(0);
        optionPlans.add(plan);
        try {
            showsMaskedOptionSignals();
        } finally {
            optionPlans.remove(plan);
        }
    }

    private void showsMaskedOptionSignals() {
        open();
        // Option mask indexes of the register config: open 1, closed 2. AAPL is free.
        assertEquals(Arrays.asList("SPY 50.00% + -BSL", "QQQ -20.00% - -BSL", "AAPL 40.00% + ----", "IWM 36.36% + R---"), rows(1));
        // The stop value is still filled in under its mask.
        assertEquals("$3.1", ((TextView) row(1, 0).findViewById(R.id.option_open_rec_stop)).getText().toString());

        ((ViewPager2) activity.findViewById(R.id.option_vp2)).setCurrentItem(1, false);
        waitUntil(() -> loadedRows(2) > 0);
        // Status 3 measures to the target price: NVDA 2.0 -> 1.5.
        assertEquals(Arrays.asList("NVDA -25.00% - ----", "TSLA 50.00% + ----"), rows(2));

        // Row 3 is IWM, the row carrying the row mask. Tapping it opens the signal pay page with
        // the OPTION_SIGNAL purchase type instead of the stock page.
        row(1, 3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySignalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PremiumMemberPurchaseType.OPTION_SIGNAL.getVal(), intent.getIntExtra(MemberRouter.EXTRA_PURCHASE_TYPE, -1));
    }

    @Test
    public void withoutAnOptionPlanOnSaleEveryValueShowsAndATapOpensTheStockPage() {
        open();
        // Same tickers, gains and colours as the masked case, but no mask flag is set on any row.
        assertEquals(Arrays.asList("SPY 50.00% + ----", "QQQ -20.00% - ----", "AAPL 40.00% + ----", "IWM 36.36% + ----"), rows(1));
        // Row 1 is QQQ. Its symbol is passed to StatActivity as "SYM".
        row(1, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("QQQ", intent.getStringExtra("SYM"));
    }

    @Test
    public void pullToRefreshEndsWhenTheReloadComesBackEmpty() throws Exception {
        // Each choreographer frame now takes 100 ms of looper time, so the idleFor calls below
        // step the refresh animation forward.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        open();
        RefreshLayout refresh = (RefreshLayout) list(1).getParent();
        // Keeps the current file path so the finally block can restore it for other tests.
        String file = System.getProperty(HostTestRunner.FIRESTORE_FILE);
        File empty = File.createTempFile("firestore", ".json");
        // An empty option_signals object, so the reload yields no rows.
        Files.write(empty.toPath(), "{\"option_signals\": {}}".getBytes("UTF-8"));
        System.setProperty(HostTestRunner.FIRESTORE_FILE, empty.getPath());
        try {
            // autoRefresh returns true when it starts a refresh.
            assertTrue(refresh.autoRefresh());
            // Advances the main looper 2100 ms so the refresh can run and trigger the reload.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            waitUntil(() -> loadedRows(1) == 0);
            // Steps at most 50 × 100 ms = 5 s of looper time, stopping early once the state
            // reaches None.
            for (int i = 0; i < 50 && refresh.getState() != RefreshState.None; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(RefreshState.None, refresh.getState());
        } finally {
            // Restores the data file path and deletes the temporary file even when an assertion
            // fails.
            System.setProperty(HostTestRunner.FIRESTORE_FILE, file);
            empty.delete();
        }
    }
}
