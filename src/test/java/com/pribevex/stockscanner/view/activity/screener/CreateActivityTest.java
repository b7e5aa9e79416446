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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 12: building a custom screener, viewing its results and saving it.
 */
public class CreateActivityTest extends HostTestBase {

    @Test
    public void chosenDetailsQueryTheResultsAndSaveAsFAndS() {
        SubCategoryActivity.subTitle = "";
        CreateNameAdapter.selectData.clear();
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        RecyclerView subCategories = activity.findViewById(R.id.create_rec);
        assertEquals(6, subCategories.getAdapter().getItemCount());

        choose(subCategories, 0, 1);
        choose(subCategories, 2, 1);
        choose(subCategories, 5, 1);
        assertEquals("Technology", chosen(subCategories, 2));
        assertEquals("Technology,f,sec_tech", SPUtils.get(App.getAppContext(), "create_sp", "Sector", ""));
        assertEquals("New High,s,sig_new_high", SPUtils.get(App.getAppContext(), "create_sp", "Signal", ""));

        // Choosing a chosen row again clears it.
        row(subCategories, 0).findViewById(R.id.ceate_add).performClick();
        assertEquals("Any", chosen(subCategories, 0));
        assertEquals("", SPUtils.get(App.getAppContext(), "create_sp", "Market Cap", ""));
        assertEquals(2, CreateNameAdapter.selectData.size());

        clearStarted();
        activity.findViewById(R.id.create_view_result).performClick();
        ResultActivity results = showResults(nextStarted());
        assertEquals(symbolsWith("filter.json", "sec_tech", "sig_new_high"), symbols(results));

        activity.findViewById(R.id.create_save).performClick();
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.create_save_name)).setText("Tech highs");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("sec_tech,;sig_new_high", SPUtils.get(App.getAppContext(), "save_sp", "Tech highs", ""));
        assertTrue(activity.isFinishing());
        CreateNameAdapter.selectData.clear();
    }

    /** Opens the detail dialog of one sub-category row and chooses the detail at that index. */
    private static void choose(RecyclerView subCategories, int position, int detail) {
        row(subCategories, position).findViewById(R.id.ceate_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(detail);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String chosen(RecyclerView subCategories, int position) {
        return ((TextView) row(subCategories, position).findViewById(R.id.create_sec_title)).getText().toString();
    }
}
