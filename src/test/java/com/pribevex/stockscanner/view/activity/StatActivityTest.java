package com.pribevex.stockscanner.view.activity;

import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.awaitRegisterConfig;
import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.setPaid;
import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.waitUntil;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.QuoteListBean;
import com.pribevex.stockscanner.utils.SetLineChartData;
import com.pribevex.stockscanner.utils.dialog.EjectDialog;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.sp.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatActivityTest extends HostTestBase {

    private StatActivity open(String sym, String name) {
        awaitRegisterConfig();
        Intent intent = new Intent(App.getAppContext(), StatActivity.class).putExtra("SYM", sym);
        if (name != null) {
            intent.putExtra("NAME", name);
        }
        return Robolectric.buildActivity(StatActivity.class, intent).setup().get();
    }

    private static String title(StatActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar).findViewById(R.id.title_bar_name)).getText().toString();
    }

    private static List<Float> ys(LineChart chart) {
        List<Float> ys = new ArrayList<>();
        for (Entry e : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues()) {
            ys.add(e.getY());
        }
        return ys;
    }

    @Test
    public void showsTheIntradaySeriesWithThePreviousCloseAndTheAnalysisUpsell() throws Exception {
        StatActivity activity = open("AAPL", "Apple Inc.");
        LineChart chart = activity.findViewById(R.id.stat_line_chart);
        waitUntil("quote", () -> chart.getData() != null);

        assertEquals("Apple Inc.", title(activity));
        JsonObject quote;
        try (FileReader reader = new FileReader("stubs/data/quote.json")) {
            quote = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("AAPL");
        }
        JsonArray c = quote.getAsJsonArray("c");
        List<Float> expected = new ArrayList<>();
        for (int i = 0; i < c.size(); i++) {
            expected.add(c.get(i).getAsFloat());
        }
        assertEquals(expected, ys(chart));
        float pc = quote.get("pc").getAsFloat();
        assertEquals(pc, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        // The previous close lies below the day's low, so the axis is stretched down to it.
        assertEquals(pc, chart.getAxisLeft().getAxisMinimum(), 0f);

        // The first quote page of the day offers ANALYSIS and counts the offer.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EjectDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, SPUtils.get(activity, "paycount_sp", "analysisPayCount", 0));
    }

    @Test
    public void analysisSubscriberGetsNoUpsellAndTheSymbolTitlesAPageWithoutName() {
        setPaid(PremiumMemberPurchaseType.ANALYSIS);
        StatActivity activity = open("MSFT", null);
        assertEquals("MSFT", title(activity));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, SPUtils.get(activity, "paycount_sp", "analysisPayCount", 0));
    }

    @Test
    public void missingPricesReuseThePreviousOneAndAFallingDayIsDrawnRed() {
        LineChart chart = new LineChart(App.getAppContext());
        // An unknown symbol gets no series, so only the quote below reaches the chart.
        SetLineChartData lineData = new SetLineChartData(chart, "UNKNOWN", App.getAppContext());
        QuoteListBean bean = new QuoteListBean();
        QuoteListBean.DataBean data = new QuoteListBean.DataBean();
        data.setC(new ArrayList<>(Arrays.asList(10.0, null, 11.0, 9.5)));
        data.setPc(12.0);
        bean.setData(data);

        lineData.onQuoteResultSuccess(bean);

        assertEquals(Arrays.asList(10f, 10f, 11f, 9.5f), ys(chart));
        assertEquals(Double.valueOf(10.0), data.getC().get(1));
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals(Color.parseColor("#C55703"), set.getColor());
        assertEquals(R.drawable.fade_red, shadowOf(set.getFillDrawable()).getCreatedFromResId());
        // The previous close lies above the day's high: the axis is stretched up to it.
        assertEquals(12f, chart.getAxisLeft().getAxisMaximum(), 0f);
        assertNull(chart.getAxisLeft().getAxisMinimum());
    }
}
