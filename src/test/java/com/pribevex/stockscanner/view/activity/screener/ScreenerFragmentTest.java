/*
 * Seeds two saved screeners into the "save_sp" preferences, opens the main screen, clicks the
 * second button of main_rg to bring up ScreenerFragment, and then drives the fragment's views.
 * Each click is checked through the intent it starts, which nextStarted reads one at a time in
 * start order. Because of that, the intents from launching are dropped first, and every click is
 * asserted before the next one is made. The test walks the category list, banner, premium and
 * create buttons, and then the saved list. There a tap opens results and the delete button removes
 * the entry from both the preferences and the adapter.
 */
package com.pribevex.stockscanner.view.activity.screener;

import static com.pribevex.stockscanner.view.activity.screener.ScreenerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.manager.ScreenerStocksManager;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.MainTestSupport;
import com.pribevex.stockscanner.view.activity.BannerHtmlActivity;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.customize.deleteitem.DeleteRecyclerView;
import com.pribevex.stockscanner.view.fragment.ScreenerFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The screener home, reached through the Screener tab of the main screen.
 */
public class ScreenerFragmentTest extends HostTestBase {

    @Test
    public void homeOpensItsScreensAndListsAndDeletesSavedScreeners() {
        SPUtils.put(App.getAppContext(), "save_sp", "Tech highs", "sec_tech,;sig_new_high");
        // The part after ";" is a single space, so "cap_mega,; ".split(";") still yields two
        // elements, ["cap_mega,", " "]. This keeps value[1] valid whichever saved row comes first.
        SPUtils.put(App.getAppContext(), "save_sp", "Big caps", "cap_mega,; ");
        // setup() moves the activity through create, start and resume, so the tab group is laid
        // out and clickable.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_rg)).getChildAt(1).performClick();
        // Runs the posted main-looper work so the fragment switch from the tab click finishes
        // before its view is looked up.
        idle();
        View home = MainTestSupport.fragment(main, ScreenerFragment.class).getView();
        // Discards the activities started during launch, so each nextStarted below returns only
        // what the following click started.
        clearStarted();

        RecyclerView screeners = home.findViewById(R.id.screener_rec);
        // The expected count is read from the ScreenerStocksManager singleton, so the test follows
        // whatever categories it holds.
        assertEquals(ScreenerStocksManager.getInstance().getScreenerListBeans().size(), screeners.getAdapter().getItemCount());
        // row() forces a layout if row 1 has no view holder yet. Row 1 is expected to start the
        // "Price" sub-category.
        row(screeners, 1).performClick();
        Intent sub = nextStarted();
        assertEquals(SubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("Price", sub.getStringExtra(SubCategoryActivity.SUB_CATEGORY_NAME));

        // Two next clicks followed by go should leave the banner on item 2. The same index must
        // then reach BannerHtmlActivity as the "item" extra.
        home.findViewById(R.id.ban_next_but).performClick();
        home.findViewById(R.id.ban_next_but).performClick();
        home.findViewById(R.id.ban_go_but).performClick();
        assertEquals(2, ((Banner) home.findViewById(R.id.scr_banner)).getCurrentItem());
        Intent page = nextStarted();
        assertEquals(BannerHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("item", -1));

        home.findViewById(R.id.src_premium_but).performClick();
        assertEquals(PremuimActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Real time must pass here, or the create click right after the premium click would be
        // dropped as a fast repeat.
        pause(550);
        home.findViewById(R.id.create_new_screener).performClick();
        assertEquals(CreateActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The saved screeners: a tap opens the results with name, f and s; Delete removes one.
        DeleteRecyclerView saved = home.findViewById(R.id.save_rec);
        // Both entries seeded at the top are listed.
        assertEquals(2, saved.getAdapter().getItemCount());
        View first = row(saved, 0);
        // The name is read from the row instead of assumed, because the test does not fix the
        // order of the saved entries.
        String name = ((TextView) first.findViewById(R.id.save_name)).getText().toString();
        pause(550);
        // The tap is sent as touch events through the DeleteRecyclerView instead of performClick,
        // so the list's own touch handling decides what the tap does.
        tap(saved, first.findViewById(R.id.save_name));
        Intent result = nextStarted();
        // Recomputes the expected extras from the stored value: index 0 is "f" and index 1 is "s".
        String[] value = SPUtils.get(App.getAppContext(), "save_sp", name, "").toString().split(";");
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(name, result.getStringExtra("name"));
        assertEquals(value[0], result.getStringExtra("f"));
        assertEquals(value[1], result.getStringExtra("s"));

        // The first row is fetched again, and its delete button is tapped through the same touch
        // path.
        tap(saved, row(saved, 0).findViewById(R.id.delete_but));
        // After deletion the name is gone from the preferences, one entry remains there, and the
        // adapter shrinks to match.
        assertFalse(SPUtils.getAll(App.getAppContext(), "save_sp").containsKey(name));
        assertEquals(1, SPUtils.getAll(App.getAppContext(), "save_sp").size());
        assertEquals(1, saved.getAdapter().getItemCount());
    }
}
