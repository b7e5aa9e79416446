/*
 * Each test drives the main activity under Robolectric. It selects a tab, takes the fragment shown
 * there, checks the title bar text, and checks the row count of the list. It then clicks one row,
 * and the shared helper checks that the click queued a StatActivity start carrying that row's
 * symbol and name. The watch-list test runs WelcomeActivity through its full setup before opening
 * main. The analysis test also hosts a PennyFragment on its own and checks the search button.
 */
package com.pribevex.stockscanner.view.fragment;

import static com.pribevex.stockscanner.view.MainTestSupport.clickTab;
import static com.pribevex.stockscanner.view.MainTestSupport.fragment;
import static com.pribevex.stockscanner.view.MainTestSupport.launchMain;
import static com.pribevex.stockscanner.view.MainTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.activity.SearchActivity;
import com.pribevex.stockscanner.view.activity.StatActivity;
import com.pribevex.stockscanner.view.activity.WelcomeActivity;
import com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The watch list and analysis tabs, both lists of the stock-row adapter.
 */
public class StockListFragmentsTest extends HostTestBase {

    /**
     * performClick runs the row's listener at once. Robolectric's shadow records the started
     * intent instead of launching it, and getNextStartedActivity pops the oldest one. If nothing
     * was started it returns null, and the test then fails on getComponent rather than on an
     * assertion.
     */
    private static void assertOpensStockPage(MainActivity activity, View row, String symbol, String name) {
        row.performClick();
        Intent stat = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatActivity.class.getName(), stat.getComponent().getClassName());
        assertEquals(symbol, stat.getStringExtra("SYM"));
        assertEquals(name, stat.getStringExtra("NAME"));
    }

    @Test
    public void watchListShowsTheListSavedOnFirstLaunch() {
        // The welcome screen is only set up and then left alone. Per the test name, that first
        // launch is what saves the twelve-row watch list that the tab then shows.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        MainActivity activity = launchMain(0);
        clickTab(activity, 3);
        View page = fragment(activity, WatchListFragment.class).getView();
        assertEquals("Watchlist", ((TextView) page.findViewById(R.id.title_bar_name)).getText().toString());

        // Both the watch list and the analysis tab keep their rows under the same analysis_rec id.
        RecyclerView list = page.findViewById(R.id.analysis_rec);
        assertEquals(12, list.getAdapter().getItemCount());
        assertOpensStockPage(activity, row(list, 1), "MSFT", "Microsoft Corporation");
    }

    @Test
    public void analysisTabListsTheDefaultStocksAndOpensSearch() {
        MainActivity activity = launchMain(0);
        clickTab(activity, 2);
        View page = fragment(activity, AnalysisFragment.class).getView();
        assertEquals("Analysis", ((TextView) page.findViewById(R.id.title_bar_name)).getText().toString());
        // The PENNY flavour's tab is the same page under its own title.
        assertEquals("Penny", ((TextView) SignalsTestSupport.host(new PennyFragment()).findViewById(R.id.title_bar_name)).getText().toString());

        RecyclerView list = page.findViewById(R.id.analysis_rec);
        assertEquals(12, list.getAdapter().getItemCount());
        assertOpensStockPage(activity, row(list, 0), "AAPL", "Apple Inc.");

        // The search button must start SearchActivity as the next queued intent, after the stock
        // page intent has already been popped.
        page.findViewById(R.id.search_but).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
