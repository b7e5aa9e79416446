/*
 * Builds a custom screener through the create page's six sub-category rows. Each row opens a
 * dialog of details, and Done stores the choice in the create_sp preferences under the row's name
 * and in the adapter's static selectData list. Viewing results starts the result page with the
 * chosen parameters, and saving writes them under a typed name and finishes the page. The second
 * test checks that choices stay with their own row when a dialog is cancelled or a view holder is
 * rebound.
 */
package com.pribevex.stockscanner.view.activity.screener;

import static com.pribevex.stockscanner.view.activity.screener.ScreenerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.adapter.CreateNameAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/**
 * Building a custom screener, viewing its results and saving it.
 */
public class CreateActivityTest extends HostTestBase {

    /**
     * Runs before and after each test because subTitle and selectData are static and would
     * otherwise carry choices into the next test.
     */
    @Before
    @After
    public void reset() {
        SubCategoryActivity.subTitle = "";
        CreateNameAdapter.selectData.clear();
    }

    @Test
    public void chosenDetailsQueryTheResultsAndSaveAsFAndS() {
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        RecyclerView subCategories = activity.findViewById(R.id.create_rec);
        assertEquals(6, subCategories.getAdapter().getItemCount());

        // Picks detail 1 in rows 0, 2 and 5; the asserts below show these rows are Market Cap,
        // Sector and Signal.
        choose(subCategories, 0, 1);
        choose(subCategories, 2, 1);
        choose(subCategories, 5, 1);
        assertEquals("Technology", chosen(subCategories, 2));
        // The stored value joins the shown detail, a one-letter group and the query parameter with
        // commas.
        assertEquals("Technology,f,sec_tech", SPUtils.get(App.getAppContext(), "create_sp", "Sector", ""));
        assertEquals("New High,s,sig_new_high", SPUtils.get(App.getAppContext(), "create_sp", "Signal", ""));

        // Choosing a chosen row again clears it.
        row(subCategories, 0).findViewById(R.id.ceate_add).performClick();
        // Clearing returns the row title to "Any", empties its preference and drops it from
        // selectData, leaving 3 - 1 = 2 choices.
        assertEquals("Any", chosen(subCategories, 0));
        assertEquals("", SPUtils.get(App.getAppContext(), "create_sp", "Market Cap", ""));
        assertEquals(2, CreateNameAdapter.selectData.size());

        clearStarted();
        activity.findViewById(R.id.create_view_result).performClick();
        ResultActivity results = showResults(nextStarted());
        // The result rows must equal the stocks that carry both chosen parameters.
        assertEquals(symbolsWith("filter.json", "sec_tech", "sig_new_high"), symbols(results));

        activity.findViewById(R.id.create_save).performClick();
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.create_save_name)).setText("Tech highs");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The saved value puts the filter parameter, a comma, then ";" before the signal
        // parameter.
        assertEquals("sec_tech,;sig_new_high", SPUtils.get(App.getAppContext(), "save_sp", "Tech highs", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRowKeepsItsOwnChoiceThroughRebindsCancelsAndAnotherRowsClearing() {
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        RecyclerView subCategories = activity.findViewById(R.id.create_rec);

        // A detail picked in a cancelled dialog is not what Done stores next time.
        row(subCategories, 2).findViewById(R.id.ceate_add).performClick();
        AlertDialog cancelled = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(cancelled).clickOnItem(2);
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(subCategories, 2).findViewById(R.id.ceate_add).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Any", chosen(subCategories, 2));
        // Done without a new pick stores "Any" with a blank parameter, not the detail clicked in
        // the cancelled dialog.
        assertEquals("Any,f, ", SPUtils.get(App.getAppContext(), "create_sp", "Sector", ""));

        // A chosen holder bound to another sub-category shows that one unchosen, and bound back
        // shows its choice, which a tap clears instead of adding a second one: its own "Any", not
        // Sector's.
        Object sectorAny = CreateNameAdapter.selectData.get(0);
        // sectorAny, taken just above, is Sector's own "Any" entry; this picks detail 0 in row 0,
        // which is that row's own "Any".
        choose(subCategories, 0, 0);
        RecyclerView.ViewHolder holder = subCategories.findViewHolderForAdapterPosition(0);
        // Binding row 0's holder to position 1 must show the plain background, and binding it back
        // must show the chosen one.
        subCategories.getAdapter().bindViewHolder(holder, 1);
        assertEquals(R.drawable.shape_noification_item,
                shadowOf(holder.itemView.findViewById(R.id.create_backdround).getBackground()).getCreatedFromResId());
        subCategories.getAdapter().bindViewHolder(holder, 0);
        assertEquals(R.drawable.shape_anabtn,
                shadowOf(holder.itemView.findViewById(R.id.create_backdround).getBackground()).getCreatedFromResId());
        // The tap clears row 0's "Any" instead of adding a second entry, so only Sector's entry
        // remains.
        holder.itemView.findViewById(R.id.ceate_add).performClick();
        assertEquals(Collections.singletonList(sectorAny), CreateNameAdapter.selectData);
    }

    /** Opens the detail dialog of one sub-category row and chooses the detail at that index. */
    private static void choose(RecyclerView subCategories, int position, int detail) {
        row(subCategories, position).findViewById(R.id.ceate_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(detail);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by Done run before the caller checks the row.
        idle();
    }

    /**
     * Returns the title shown on the row at that position, which is "Any" when nothing is chosen.
     */
    private static String chosen(RecyclerView subCategories, int position) {
        return ((TextView) row(subCategories, position).findViewById(R.id.create_sec_title)).getText().toString();
    }
}
