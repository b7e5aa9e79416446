/*
 * Opens StatActivity for a symbol and checks the title, the ANALYSIS upsell with its counter in
 * paycount_sp, and the intraday line chart. The chart is compared with the quote in
 * stubs/data/quote.json. open waits for the register config, then builds the activity with a SYM
 * extra and an optional NAME extra. Chart tests wait until the chart has data. The closes helper
 * fills a null price with the previous close, while leading nulls get no point at all.
 */
package com.pribevex.stockscanner.view.activity;

import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.awaitRegisterConfig;
import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.setPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.dialog.EjectDialog;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.sp.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StatActivityTest extends HostTestBase {

    /**
     * awaitRegisterConfig runs before setup, so the activity starts with the register config
     * already loaded.
     */
    private StatActivity open(String sym, String name) {
        awaitRegisterConfig();
        Intent intent = new Intent(App.getAppContext(), StatActivity.class).putExtra("SYM", sym);
        // NAME is optional; without it the title shows the symbol, as the MSFT test checks.
        if (name != null) {
            intent.putExtra("NAME", name);
        }
        return Robolectric.buildActivity(StatActivity.class, intent).setup().get();
    }

    private static String title(StatActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar).findViewById(R.id.title_bar_name)).getText().toString();
    }

    /**
     * Collects the Y values of the first data set in plotting order.
     */
    private static List<Float> ys(LineChart chart) {
        List<Float> ys = new ArrayList<>();
        for (Entry e : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues()) {
            ys.add(e.getY());
        }
        return ys;
    }

    /** The stand-in's quote of sym (stubs/data/quote.json). */
    private static JsonObject quote(String sym) throws IOException {
        // The path is relative, so it is resolved against the working directory of the test run.
        try (FileReader reader = new FileReader("stubs/data/quote.json")) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject(sym);
        }
    }

    /** The closes of a quote as the chart should plot them: a missing price reuses the previous one. */
    private static List<Float> closes(JsonObject quote) {
        List<Float> closes = new ArrayList<>();
        for (JsonElement price : quote.getAsJsonArray("c")) {
            // A null reuses the last added close, so [10, null, 12] becomes [10, 10, 12]. The
            // first price must not be null, since a null there would call closes.get(-1).
            closes.add(price.isJsonNull() ? closes.get(closes.size() - 1) : price.getAsFloat());
        }
        return closes;
    }

    @Test
    public void showsTheIntradaySeriesWithThePreviousCloseAndTheAnalysisUpsell() throws Exception {
        StatActivity activity = open("AAPL", "Apple Inc.");
        LineChart chart = activity.findViewById(R.id.stat_line_chart);
        waitUntil(() -> chart.getData() != null);

        assertEquals("Apple Inc.", title(activity));
        JsonObject quote = quote("AAPL");
        assertEquals(closes(quote), ys(chart));
        float pc = quote.get("pc").getAsFloat();
        // The first limit line of the left axis sits at pc, the previous close.
        assertEquals(pc, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        // The previous close lies below the day's low, so the axis is stretched down to it.
        assertEquals(pc, chart.getAxisLeft().getAxisMinimum(), 0f);

        // The first quote page of the day offers ANALYSIS and counts the offer.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EjectDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One offer was shown, so the counter rose from its default 0 to 1.
        assertEquals(1, SPUtils.get(activity, "paycount_sp", "analysisPayCount", 0));
    }

    @Test
    public void analysisSubscriberGetsNoUpsellAndTheSymbolTitlesAPageWithoutName() {
        // With ANALYSIS marked paid, the page shows no offer and the counter stays at its default
        // 0.
        setPaid(PremiumMemberPurchaseType.ANALYSIS);
        StatActivity activity = open("MSFT", null);
        assertEquals("MSFT", title(activity));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, SPUtils.get(activity, "paycount_sp", "analysisPayCount", 0));
    }

    @Test
    public void missingPricesReuseThePreviousOneAndAFallingDayIsDrawnRed() throws Exception {
        StatActivity activity = open("TSLA", "Tesla, Inc.");
        LineChart chart = activity.findViewById(R.id.stat_line_chart);
        waitUntil(() -> chart.getData() != null);

        JsonObject quote = quote("TSLA");
        // The TSLA quote has at least one gap, so the fill from the previous price is really
        // exercised.
        assertTrue(quote.getAsJsonArray("c").contains(JsonNull.INSTANCE));
        List<Float> expected = closes(quote);
        assertEquals(expected, ys(chart));
        // The day ends below its first price: a red line over the red fade.
        assertTrue(expected.get(expected.size() - 1) < expected.get(0));
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals(Color.parseColor("#C55703"), set.getColor());
        // getCreatedFromResId identifies the fill by the drawable resource it was created from.
        assertEquals(R.drawable.fade_red, shadowOf(set.getFillDrawable()).getCreatedFromResId());
        // The previous close lies above the day's high: the axis is stretched up to it.
        assertEquals(quote.get("pc").getAsFloat(), chart.getAxisLeft().getAxisMaximum(), 0f);
        // The minimum stays unset, because only the side on which the previous close falls outside
        // the day's range is stretched.
        assertNull(chart.getAxisLeft().getAxisMinimum());
    }

    @Test
    public void pricesMissingBeforeTheFirstOneGetNoPoint() throws Exception {
        StatActivity activity = open("PLUG", "Plug Power Inc.");
        LineChart chart = activity.findViewById(R.id.stat_line_chart);
        waitUntil(() -> chart.getData() != null);

        List<JsonElement> prices = new ArrayList<>();
        quote("PLUG").getAsJsonArray("c").forEach(prices::add);
        // PLUG's first two prices are null, so they have no previous price to reuse.
        assertTrue(prices.get(0).isJsonNull() && prices.get(1).isJsonNull());
        List<Entry> entries = ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
        // Leading nulls are skipped rather than filled, so there are two fewer entries than
        // prices. The first entry keeps its quote index as x: prices [null, null, p, ...] give a
        // first entry at (2, p).
        assertEquals(prices.size() - 2, entries.size());
        assertEquals(2f, entries.get(0).getX(), 0f);
        assertEquals(prices.get(2).getAsFloat(), entries.get(0).getY(), 0f);
    }
}
