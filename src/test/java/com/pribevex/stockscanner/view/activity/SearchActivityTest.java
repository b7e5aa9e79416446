/*
 * Starts SearchActivity over its default list of 12 stocks and types into the search field. The
 * assertions show that the adapter's data is refiltered on each text change, matching the trimmed
 * query against symbols and names regardless of case. Tapping a row starts StatActivity with the
 * row's symbol and full name as extras.
 */
package com.pribevex.stockscanner.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.view.MainTestSupport;
import com.pribevex.stockscanner.view.adapter.StockListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search page over the default stock list.
 */
public class SearchActivityTest extends HostTestBase {

    /**
     * Reads the symbols from the adapter's current data in order, so the assertions check order as
     * well as membership.
     */
    private static List<String> symbols(RecyclerView list) {
        List<String> result = new ArrayList<>();
        for (SearchStockResultBean.Data.StocksBean stock : ((StockListAdapter) list.getAdapter()).getData()) {
            result.add(stock.getSymbol());
        }
        return result;
    }

    @Test
    public void typingFiltersBySymbolOrNameAndARowOpensTheStockPage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.search_rec);
        EditText text = activity.findViewById(R.id.search_edit);
        // All 12 default stocks are listed before any text is entered.
        assertEquals(12, list.getAdapter().getItemCount());

        text.setText("Micro"); // in names only, any case
        assertEquals(Arrays.asList("MSFT", "AMD"), symbols(list));
        text.setText(" am "); // in the symbols AMZN and AMD; blanks ignored
        assertEquals(Arrays.asList("AMZN", "AMD"), symbols(list));
        text.setText("xyz");
        // A query with no match in any symbol or name leaves the list empty.
        assertEquals(0, list.getAdapter().getItemCount());
        text.setText("");
        // Clearing the text restores the full default list.
        assertEquals(12, list.getAdapter().getItemCount());

        text.setText("nvda");
        // row lays the list out so that row 0, the NVDA match, has a view to click.
        MainTestSupport.row(list, 0).performClick();
        Intent stat = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatActivity.class.getName(), stat.getComponent().getClassName());
        // The symbol goes into SYM and the full name into NAME.
        assertEquals("NVDA", stat.getStringExtra("SYM"));
        assertEquals("NVIDIA Corporation", stat.getStringExtra("NAME"));
    }
}
