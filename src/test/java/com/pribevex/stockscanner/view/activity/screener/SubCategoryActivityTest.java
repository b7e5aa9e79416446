/*
 * Opens SubCategoryActivity for "Sector" and checks that the name lands in both the static
 * subTitle and the title bar, and that eight detail rows are listed. It then clicks the
 * "Technology" row and follows the started intent into ResultActivity. The symbols shown there
 * must equal, in order, the rows of filter.json tagged sec_tech. Static state is cleared before
 * the test and reset after it.
 */
package com.pribevex.stockscanner.view.activity.screener;

import static com.pribevex.stockscanner.view.activity.screener.ScreenerTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.view.adapter.CreateNameAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The predefined screeners of one sub-category and their results.
 */
public class SubCategoryActivityTest extends HostTestBase {

    @Test
    public void detailOpensItsResultsUnderSubTitleAndDetail() {
        // selectData is a static collection shared by everything using CreateNameAdapter, so it is
        // emptied before this screen is built.
        CreateNameAdapter.selectData.clear();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubCategoryActivity.class)
                .putExtra(SubCategoryActivity.SUB_CATEGORY_NAME, "Sector");
        SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
        assertEquals("Sector", SubCategoryActivity.subTitle);
        assertEquals("Sector", title(activity));
        RecyclerView details = activity.findViewById(R.id.sub_category_rec);
        assertEquals(8, details.getAdapter().getItemCount());

        // Drops earlier started intents so nextStarted returns the one from the Technology click.
        clearStarted();
        // row() lays the list out when row 1 has no view holder yet.
        View technology = row(details, 1);
        assertEquals("Technology", ((TextView) technology.findViewById(R.id.subCategory_Name)).getText().toString());
        technology.performClick();
        Intent result = nextStarted();
        assertEquals("Technology", result.getStringExtra("subtitle"));
        assertEquals("sec_tech", result.getStringExtra("subParms"));

        // showResults blocks until the left column has at least one symbol, so the comparison
        // below sees loaded rows.
        ResultActivity results = showResults(result);
        // The title joins the static subTitle and the intent's subtitle with a space: "Sector" + "
        // " + "Technology".
        assertEquals("Sector Technology", title(results));
        assertEquals(symbolsWith("filter.json", "sec_tech"), symbols(results));
        // The static subTitle is reset so later tests do not start with "Sector" already set.
        SubCategoryActivity.subTitle = "";
    }
}
