/*
 * Tests the premium signals screen by hosting SignalFragment alone in a themed activity, after
 * waiting for the register config that decides which rows are masked. The screen holds three
 * WorkingFragment lists, keyed by ARG_TYPE 1 to 3, inside a ViewPager2. The private helpers find
 * the list of one type, read row texts and turn each row's three blur layers into a three-letter
 * code. The tests cover masks for unpaid and paid users and where a tap leads. They also cover the
 * retry button when the data file named by a system property is empty or absent, and the discount
 * banner's countdown and expiry.
 */
package com.pribevex.stockscanner.view.fragment.signal;

import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.awaitRegisterConfig;
import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.host;
import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.setPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.MainTestSupport;
import com.pribevex.stockscanner.view.activity.StatActivity;
import com.pribevex.stockscanner.view.activity.pay.PaySignalActivity;
import com.pribevex.stockscanner.view.adapter.WorkingRecAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The tall screen lets the RecyclerView lay out every row. That way
 * findViewHolderForAdapterPosition finds a holder for each position, where a short screen would
 * leave later rows without one and row() would throw.
 */
@Config(qualifiers = "w400dp-h1800dp")
public class StockSignalsTest extends HostTestBase {
    /**
     * System property naming the JSON file the signal lists are loaded from; the retry test points
     * it elsewhere and always restores it.
     */
    private static final String FILE = "stockscanner.firestore.file";
    /** Blur states of a row: row blur + unlock text, buy blur, gain blur. */
    private static final String SHOW_ALL = "---", MASK_VALUE = "-BG", MASK_ALL = "R--";

    /**
     * Set by open() or directly by a test before any helper reads it.
     */
    private AppCompatActivity activity;

    /**
     * Scans all attached WorkingFragments and skips those whose view does not exist yet. It
     * returns null when no created page has that type.
     */
    private RecyclerView list(int type) {
        for (WorkingFragment f : MainTestSupport.fragments(activity, WorkingFragment.class)) {
            if (f.getView() != null && f.getArguments().getInt(WorkingFragment.ARG_TYPE) == type) {
                return f.getView().findViewById(R.id.working_rec);
            }
        }
        return null;
    }

    /**
     * Returns -1 while the list is absent or still holds some other adapter, so waiting for above
     * 0 or exactly 0 tells "not loaded" apart from "loaded but empty". For example, the empty file
     * gives a WorkingRecAdapter with 0 rows, which yields 0.
     */
    private int loadedRows(int type) {
        RecyclerView rec = list(type);
        return rec != null && rec.getAdapter() instanceof WorkingRecAdapter ? rec.getAdapter().getItemCount() : -1;
    }

    /**
     * Throws NullPointerException if the position has no bound view holder.
     */
    private View row(int type, int position) {
        return list(type).findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> tickers(int type) {
        return texts(type, R.id.working_rec_ticker);
    }

    /**
     * Reads loadedRows on each pass, so a list that is not loaded yields an empty list instead of
     * failing.
     */
    private List<String> texts(int type, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < loadedRows(type); i++) {
            texts.add(((TextView) row(type, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Builds the code from the row blur, buy blur and gain blur in that order. For example, "-BG"
     * means the row is shown but its buy and gain values are blurred. The unlock text must be
     * visible exactly when the whole row is blurred.
     */
    private List<String> masks(int type) {
        List<String> masks = new ArrayList<>();
        for (int i = 0; i < loadedRows(type); i++) {
            View row = row(type, i);
            boolean all = row.findViewById(R.id.blur_view).getVisibility() == View.VISIBLE;
            assertEquals(all, row.findViewById(R.id.text_unlock).getVisibility() == View.VISIBLE);
            masks.add((all ? "R" : "-")
                    + (row.findViewById(R.id.blur_view_buy).getVisibility() == View.VISIBLE ? "B" : "-")
                    + (row.findViewById(R.id.blur_view_gain).getVisibility() == View.VISIBLE ? "G" : "-"));
        }
        return masks;
    }

    /**
     * The register config must be stored before the fragment is created, and the wait covers only
     * the type 1 list.
     */
    private void open() {
        awaitRegisterConfig();
        activity = host(new SignalFragment());
        waitUntil(() -> loadedRows(1) > 0);
    }

    /**
     * ViewPager2 pages are zero-based, so type 2 is item 1. Passing false switches without
     * animation, and then the helper waits for that page's rows.
     */
    private void showPage(int type) {
        ((ViewPager2) MainTestSupport.fragment(activity, PremiumSignalFragment.class).getView()
                .findViewById(R.id.signal_vp2)).setCurrentItem(type - 1, false);
        waitUntil(() -> loadedRows(type) > 0);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void unpaidUserSeesTheThreeListsMaskedByIndex() {
        open();
        assertEquals(Arrays.asList("NVDA", "AAPL", "TSLA", "MSFT", "AMD"), tickers(1));
        View first = row(1, 0);
        // The expected date is formatted in the JVM's default time zone and locale, the same ones
        // in effect when the row was shown.
        assertEquals("Sent: " + new SimpleDateFormat("MM/dd/yyyy").format(new Date(1795000000000L)),
                ((TextView) first.findViewById(R.id.working_rec_date)).getText().toString());
        assertEquals("$118.4", ((TextView) first.findViewById(R.id.working_rec_buy)).getText().toString());
        assertEquals("Stop", ((TextView) first.findViewById(R.id.working_rec_target_label)).getText().toString());
        assertEquals("$110.0", ((TextView) first.findViewById(R.id.working_rec_target)).getText().toString());
        assertEquals("14.86%", ((TextView) first.findViewById(R.id.working_rec_gain)).getText().toString());
        // Stock mask indexes of the register config: working 2, long-term 1, closed 3. MSFT is free.
        assertEquals(Arrays.asList(MASK_VALUE, MASK_VALUE, MASK_VALUE, SHOW_ALL, MASK_ALL), masks(1));

        showPage(2);
        assertEquals(Arrays.asList("AMZN", "NFLX", "COST"), tickers(2));
        assertEquals(Arrays.asList(MASK_VALUE, SHOW_ALL, MASK_ALL), masks(2));
        showPage(3);
        assertEquals(Arrays.asList("BA", "DIS", "INTC"), tickers(3));
        // The gain of status 1 (NVDA above) or 2 (INTC) is measured to the sell price; of any other
        // status to the stop price when set (BA), else to the sell price (DIS).
        assertEquals(Arrays.asList("-2.78%", "10.00%", "-8.33%"), texts(3, R.id.working_rec_gain));
        assertEquals(Arrays.asList(SHOW_ALL, SHOW_ALL, SHOW_ALL), masks(3));

        // Row 4 (AMD) is fully masked for an unpaid user. Tapping it must open the purchase screen
        // for the SIGNAL type with the signal-list trace source; the -1 default makes a missing
        // extra fail.
        row(1, 4).performClick();
        Intent intent = nextStarted();
        assertEquals(PaySignalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PremiumMemberPurchaseType.SIGNAL.getVal(), intent.getIntExtra(MemberRouter.EXTRA_PURCHASE_TYPE, -1));
        assertEquals("source_signal_list", ((TraceContext) intent.getSerializableExtra(MemberRouter.EXTRA_TRACE_CONTEXT)).getSource());
    }

    @Test
    public void paidUserSeesEveryRowAndNoBannerAndATapOpensTheStockPage() {
        // The paid flag is written before the fragment exists, so the first render already shows
        // every row.
        setPaid(PremiumMemberPurchaseType.SIGNAL);
        open();
        assertEquals(Arrays.asList(SHOW_ALL, SHOW_ALL, SHOW_ALL, SHOW_ALL, SHOW_ALL), masks(1));
        // Advancing the paused main looper by two seconds runs any delayed work, and the banner
        // must still be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.findViewById(R.id.signal_banner).getVisibility());

        row(1, 4).performClick();
        Intent intent = nextStarted();
        assertEquals(StatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("AMD", intent.getStringExtra("SYM"));
    }

    @Test
    public void emptyOrFailedLoadShowsRetryAndATapLoadsAgain() throws Exception {
        String file = System.getProperty(FILE);
        // A file whose stock_signals map is empty yields a loaded list of zero rows.
        File empty = File.createTempFile("firestore", ".json");
        Files.write(empty.toPath(), "{\"stock_signals\": {}}".getBytes("UTF-8"));
        System.setProperty(FILE, empty.getPath());
        View retry;
        try {
            awaitRegisterConfig();
            activity = host(new SignalFragment());
            // Waiting for exactly 0 rather than -1 proves the adapter was installed, not merely
            // that the list is still loading.
            waitUntil(() -> loadedRows(1) == 0);
            retry = activity.findViewById(R.id.working_refresh_but);
            assertEquals(View.VISIBLE, retry.getVisibility());

            // No file: the load fails, and the retry button comes back.
            System.setProperty(FILE, empty.getPath() + ".missing");
            retry.performClick();
            assertEquals(View.GONE, retry.getVisibility());
            waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty(FILE, file);
            empty.delete();
        }
        // retry is declared outside the try so it can be used here, once the real file is back in
        // place; that file holds five rows.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        waitUntil(() -> loadedRows(1) == 5);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void discountBannerCountsDownAndOpensTheSpecialOffer() {
        open();
        View banner = activity.findViewById(R.id.signal_banner);
        TextView time = activity.findViewById(R.id.discount_time);
        // One second of looper time lets the banner appear and its countdown tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
        String before = time.getText().toString();
        // The pattern pins hours and minutes to 23 : 59, so the check holds only shortly after the
        // install time recorded for this run.
        assertTrue(before, before.matches(".+ \\| 23 : 59 : \\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second more must change the seconds field.
        assertNotEquals(before, time.getText().toString());

        activity.findViewById(R.id.discount_but).performClick();
        Intent intent = nextStarted();
        assertEquals(PaySignalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("signal", intent.getStringExtra("special_offer"));
        assertEquals("banner_discount_button", intent.getStringExtra("banner_discount_button"));
        assertEquals("source_new_user_click_banner", ((TraceContext) intent.getSerializableExtra(MemberRouter.EXTRA_TRACE_CONTEXT)).getSource());

        // Leaving the screen stops the countdown.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(MainTestSupport.fragment(activity, SignalFragment.class)).commitNow();
        // After the fragment is removed the text is frozen, so any timer still running would
        // change it within the two seconds.
        String left = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, time.getText().toString());
    }

    @Test
    public void discountBannerStaysHiddenOnceTheOfferIsOver() {
        // An install time two days old (172,800,000 ms) is stored before the fragment reads it,
        // and the banner then stays hidden.
        SPUtils.put(App.getAppContext(), Constant.SP_APP_START_UP, Constant.SP_APP_START_UP_INSTALL_TIMESTAMP,
                System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.findViewById(R.id.signal_banner).getVisibility());
    }
}
