/*
 * Opens the screener result page in each entry mode, chosen by intent extras, and checks the rows
 * it shows against the stocks the helpers compute from the same JSON data. Rows sit in two list
 * views, a fixed left column and scrolling value columns with the same row items, and the header
 * scrolls together with the values. Other tests cover sorting by header arrows, paging through
 * load-more and refresh, the empty layout, and network and error-code failures that show the
 * checknet toast. The last test covers the daily cap on the upsell dialog. Tests that change the
 * API base URL system property restore it in a finally block.
 */
package com.pribevex.stockscanner.view.activity.screener;

import static com.pribevex.stockscanner.view.activity.screener.ScreenerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.FilterListBean.DataBean.StockResultsBean;
import com.pribevex.stockscanner.utils.baseutils.RetrofitManager;
import com.pribevex.stockscanner.utils.dialog.EjectDialog;
import com.pribevex.stockscanner.utils.member.MemberTestSupport;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.activity.StatActivity;
import com.pribevex.stockscanner.view.adapter.CreateNameAdapter;
import com.pribevex.stockscanner.view.customize.MyHorizontalScrollView;
import com.pribevex.stockscanner.view.customize.MySortArrowView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * The screener results of each entry mode, from the API stand-in.
 */
public class ResultActivityTest extends HostTestBase {

    /**
     * Clears the static create-page state and the member singletons before and after each test so
     * no choices or purchase state leak between tests.
     */
    @Before
    @After
    public void reset() {
        SubCategoryActivity.subTitle = "";
        CreateNameAdapter.selectData.clear();
        MemberTestSupport.resetSingletons();
    }

    @Test
    public void savedScreenerShowsTheSameRowsInBothColumnsAndARowOpensTheStockPage() {
        // Saved mode: f holds filter parameters, each followed by a comma, and s holds a blank
        // signal list.
        ResultActivity activity = showResults(resultIntent().putExtra("name", "Tech").putExtra("f", "sec_tech,").putExtra("s", " "));
        assertEquals("Tech", title(activity));
        assertEquals(symbolsWith("filter.json", "sec_tech"), symbols(activity));
        ListView rightList = activity.findViewById(R.id.right_container_listview);
        ListAdapter left = ((ListView) activity.findViewById(R.id.left_container_listview)).getAdapter();
        // Both lists hold the same number of rows and the very same row objects, so each row lines
        // up across the columns.
        assertEquals(left.getCount(), rightList.getAdapter().getCount());
        for (int i = 0; i < left.getCount(); i++) {
            assertSame(left.getItem(i), rightList.getAdapter().getItem(i));
        }
        // Each header shows whole on its line.
        MySortArrowView marketCap = activity.findViewById(R.id.sort_marketcap);
        // The first line ends at the last character only when the header text does not wrap.
        assertEquals(marketCap.getText().length(), marketCap.getLayout().getLineEnd(0));
        // The header and the value columns scroll together, whichever leads.
        MyHorizontalScrollView header = activity.findViewById(R.id.title_horsv);
        MyHorizontalScrollView values = activity.findViewById(R.id.content_horsv);
        values.scrollTo(120, 0);
        assertEquals(120, header.getScrollX());
        header.scrollTo(60, 0);
        assertEquals(60, values.getScrollX());

        clearStarted();
        // A click in the value columns at position 2 opens the stock page for row 2 of the left
        // list, passing its symbol and company.
        rightList.performItemClick(rightList.getChildAt(2), 2, 2);
        Intent stat = nextStarted();
        StockResultsBean row = (StockResultsBean) left.getItem(2);
        assertEquals(StatActivity.class.getName(), stat.getComponent().getClassName());
        assertEquals(row.getSymbol(), stat.getStringExtra("SYM"));
        assertEquals(row.getCompany(), stat.getStringExtra("NAME"));
    }

    @Test
    public void eachEntryModeQueriesItsFilters() {
        // Common mode takes its title, one filter and one signal parameter from separate extras.
        ResultActivity common = showResults(resultIntent().putExtra("type", "common").putExtra("common_title", "Tech Highs")
                .putExtra("filter", "sec_tech").putExtra("signal", "sig_new_high"));
        assertEquals("Tech Highs", title(common));
        assertEquals(symbolsWith("filter.json", "sec_tech", "sig_new_high"), symbols(common));

        ResultActivity titled = showResults(resultIntent().putExtra("title", "New Highs").putExtra("parms", "sig_new_high"));
        assertEquals("New Highs", title(titled));
        // Titled mode shows only the first page of 10 matches.
        assertEquals(symbolsWith("filter.json", "sig_new_high").subList(0, 10), symbols(titled));

        // With r set to 2 the page opens on page 2, which holds rows 10 to 19 of all stocks.
        ResultActivity all = showResults(resultIntent().putExtra("r", 2));
        assertEquals("All", title(all));
        assertEquals(symbolsWith("filter.json").subList(10, 20), symbols(all));
        // Load-more goes on with the page after the one opened.
        assertTrue(((RefreshLayout) all.findViewById(R.id.refreshLayout)).autoLoadMore());
        // Advances past the load-more delay, then waits for the request answered off the main
        // thread.
        idleFor(3000);
        waitUntil(() -> symbols(all).size() == 20);
        // Load-more appends page 3, so rows 10 to 29 are shown.
        assertEquals(symbolsWith("filter.json").subList(10, 30), symbols(all));

        // Premium mode: the card's param filters the premium list, and a row opens its stock.
        ResultActivity premium = showResults(resultIntent().putExtra("param", "ta_topmover"));
        List<String> topMovers = symbolsWith("premium_screener.json", "ta_topmover");
        assertEquals("Result", title(premium));
        assertEquals(topMovers, symbols(premium));
        clearStarted();
        ListView left = premium.findViewById(R.id.left_container_listview);
        left.performItemClick(left.getChildAt(1), 1, 1);
        assertEquals(topMovers.get(1), nextStarted().getStringExtra("SYM"));
    }

    @Test
    public void sortArrowResortsThroughOAndResetsTheOthers() {
        // A name with no filter extras lists all stocks.
        ResultActivity activity = showResults(resultIntent().putExtra("name", "All stocks"));
        MySortArrowView price = activity.findViewById(R.id.sort_price);
        MySortArrowView change = activity.findViewById(R.id.sort_change);

        // The first click sorts descending and is marked "-price"; the second sorts ascending and
        // is marked "price".
        clickSort(activity, price);
        assertEquals("-price", price.getSortStatus());
        assertSorted(activity, StockResultsBean::getPrice, true);
        clickSort(activity, price);
        assertEquals("price", price.getSortStatus());
        assertSorted(activity, StockResultsBean::getPrice, false);
        // Sorting another column clears the first arrow's status.
        clickSort(activity, change);
        assertEquals("", price.getSortStatus());
        assertEquals("-change", change.getSortStatus());
        assertSorted(activity, StockResultsBean::getChange, true);
        // A sort shows only the first page of 10 rows.
        assertEquals(10, symbols(activity).size());
    }

    @Test
    public void loadMorePagesUntilTheLastPageAndRefreshGoesBackToPageOne() {
        // Fewer animation frames for the refresh layout's header and footer animations.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        ResultActivity activity = showResults(resultIntent().putExtra("name", "All stocks"));
        RefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        List<String> all = symbolsWith("filter.json");
        // (n + 9) / 10 rounds up: 35 stocks give 44 / 10 = 4 pages, of 10, 10, 10 and 5 rows.
        assertEquals(4, (all.size() + 9) / 10);

        // Each load-more adds one page: 20 rows, then 30, then all of them with the partial last
        // page.
        for (int shown : new int[]{20, 30, all.size()}) {
            assertTrue(refreshLayout.autoLoadMore());
            idleFor(3000);
            waitUntil(() -> symbols(activity).size() == shown);
            // The layout must return to idle before the next load-more can start.
            settle(refreshLayout);
        }
        assertEquals(all, symbols(activity));
        // Page 4 of 4 is shown: one more load-more asks for nothing and marks the end.
        assertTrue(refreshLayout.autoLoadMore());
        idleFor(3000);
        settle(refreshLayout);
        // Once the end is marked, the layout refuses another load-more.
        assertFalse(refreshLayout.autoLoadMore());
        assertEquals(all.size(), symbols(activity).size());

        // Refresh starts over, replacing all rows with page 1.
        assertTrue(refreshLayout.autoRefresh());
        idleFor(3000);
        waitUntil(() -> symbols(activity).size() == 10);
        assertEquals(all.subList(0, 10), symbols(activity));
        settle(refreshLayout);

        // A sort starts again from page 1 of its order, whichever page was shown.
        MySortArrowView price = activity.findViewById(R.id.sort_price);
        clickSort(activity, price);
        List<String> top = symbols(activity);
        assertTrue(refreshLayout.autoLoadMore());
        idleFor(3000);
        waitUntil(() -> symbols(activity).size() == 20);
        settle(refreshLayout);
        clickSort(activity, activity.findViewById(R.id.sort_change));
        clickSort(activity, price);
        // Sorting by change resets price, so the next price click sorts descending again and shows
        // only the first page of that order, not the two pages loaded before.
        assertEquals(top, symbols(activity));
    }

    @Test
    public void noPagesShowsTheEmptyLayoutAndAFailedRequestTheNetworkToast() throws Exception {
        // A filter that matches nothing returns no pages, so the empty layout is shown.
        ResultActivity empty = Robolectric.buildActivity(ResultActivity.class,
                resultIntent().putExtra("name", "Nothing").putExtra("f", "no_such_filter,")).setup().get();
        waitUntil(() -> empty.findViewById(R.id.no_layout).getVisibility() == View.VISIBLE);

        // The current API URL is kept so it can be restored afterwards.
        String url = System.getProperty(RetrofitManager.API_URL_PROPERTY);
        int deadPort;
        // Port 0 asks the system for a free port; after the socket closes nothing listens there,
        // so requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty(RetrofitManager.API_URL_PROPERTY, "http://127.0.0.1:" + deadPort + "/");
        try {
            ResultActivity failed = Robolectric.buildActivity(ResultActivity.class,
                    resultIntent().putExtra("name", "Tech").putExtra("f", "sec_tech,")).setup().get();
            String checknet = failed.getString(R.string.checknet);
            waitUntil(() -> checknet.equals(ShadowToast.getTextOfLatestToast()));
            // A failed request shows the toast but not the empty layout.
            assertEquals(View.GONE, failed.findViewById(R.id.no_layout).getVisibility());
        } finally {
            System.setProperty(RetrofitManager.API_URL_PROPERTY, url);
        }
    }

    @Test
    public void anErrorCodeClosesTheLoadingDialogAndAFailedRefreshEndsItsSpinner() throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        // Port 0 again picks a free port; the server answers every path with HTTP 200 and a JSON
        // body that carries code 500.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"code\":500,\"msg\":\"error\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        String url = System.getProperty(RetrofitManager.API_URL_PROPERTY);
        System.setProperty(RetrofitManager.API_URL_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            ResultActivity activity = Robolectric.buildActivity(ResultActivity.class,
                    resultIntent().putExtra("name", "Tech").putExtra("f", "sec_tech,")).setup().get();
            // The page's loading dialog, read from its private mDialog field.
            Dialog loading = ReflectionHelpers.getField(activity, "mDialog");
            String checknet = activity.getString(R.string.checknet);
            waitUntil(() -> checknet.equals(ShadowToast.getTextOfLatestToast()));
            // The error code must close the loading dialog as well as show the toast.
            assertFalse(loading.isShowing());

            // The server is gone: the refresh fails, and its spinner still ends.
            failing.stop(0);
            // Cleared so that the wait below needs a new toast from the refresh.
            ShadowToast.reset();
            RefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
            assertTrue(refreshLayout.autoRefresh());
            idleFor(3000);
            waitUntil(() -> checknet.equals(ShadowToast.getTextOfLatestToast()));
            settle(refreshLayout);
        } finally {
            System.setProperty(RetrofitManager.API_URL_PROPERTY, url);
            // Stopped again here so that a failure before the earlier stop still shuts the server
            // down.
            failing.stop(0);
        }
    }

    @Test
    public void resultUpsellShowsOnTheFirstTwoResultsOfTheDay() {
        // The server flag turns on the result upsell.
        MemberTestSupport.useRegisterBean("{\"data\":{\"b\":{\"dialog_scr_show\":true}}}");
        List<Integer> upsells = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            showResults(resultIntent().putExtra("name", "Tech").putExtra("f", "sec_tech,"));
            // Shown dialogs accumulate across the three openings, so counts of 1, 2 and 2 mean the
            // third opening shows none.
            upsells.add((int) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof EjectDialog).count());
        }
        assertEquals(Arrays.asList(1, 2, 2), upsells);
        // The day's counter stops at 2.
        assertEquals(2, SPUtils.get(App.getAppContext(), "paycount_sp", "screenerPayCount", 0));
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock and runs everything that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the refresh layout's finish animation until it is idle again. */
    private static void settle(RefreshLayout refreshLayout) {
        // Gives up after 50 steps of 100 ms, five seconds of looper time, and the assert then
        // fails.
        for (int i = 0; i < 50 && refreshLayout.getState() != RefreshState.None; i++) {
            idleFor(100);
        }
        assertEquals(RefreshState.None, refreshLayout.getState());
    }

    /**
     * Clicks an arrow and waits until the left list has a new adapter, which is how the sorted
     * data arrives.
     */
    private static void clickSort(ResultActivity activity, MySortArrowView arrow) {
        ListView left = activity.findViewById(R.id.left_container_listview);
        ListAdapter before = left.getAdapter();
        arrow.performClick();
        waitUntil(() -> left.getAdapter() != before);
    }

    /**
     * Compares each row with the one before it; ties pass either way, and fewer than two rows
     * always pass.
     */
    private static void assertSorted(ResultActivity activity, ToDoubleFunction<StockResultsBean> column, boolean descending) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.left_container_listview)).getAdapter();
        for (int i = 1; i < adapter.getCount(); i++) {
            double previous = column.applyAsDouble((StockResultsBean) adapter.getItem(i - 1));
            double current = column.applyAsDouble((StockResultsBean) adapter.getItem(i));
            assertTrue(descending ? current <= previous : current >= previous);
        }
    }
}
