/*
 * Draws a compact price line for one symbol into a given LineChart and marks the previous close.
 * The constructor turns off touch, labels, grid and legend, then asks QuoteResultPresenter for the
 * symbol's quote with "1d" and "5m". The presenter replies through onQuoteResultSuccess, which
 * plots the close list first and then adds the previous-close line, because that step reads the
 * chart's data and Y range. Errors are ignored, and the chart keeps its blank no-data text.
 */
package com.pribevex.stockscanner.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.contract.QuoteContract;
import com.pribevex.stockscanner.model.bean.QuoteListBean;
import com.pribevex.stockscanner.presenter.QuoteResultPresenter;

import java.util.ArrayList;
import java.util.List;

public class SetLineChartData implements QuoteContract.IView {
    LineChart lineChart;

    XAxis xAxisLine;
    YAxis yAxisLine;
    private Context context;
    QuoteResultPresenter quoteResultPresenter;
    String symbol;


    public SetLineChartData(LineChart lineChart, String symbol, Context context) {
        this.context = context;
        this.lineChart = lineChart;
        // The presenter gets this object as its view, so quote results come back to the callbacks
        // below.
        quoteResultPresenter = new QuoteResultPresenter(this);
        // The chart is set up before the request is sent, so styling is in place before any data
        // arrives.
        initLineChart();
        quoteResultPresenter.qouteResut(symbol, "1d", "5m");
        this.symbol = symbol;
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void onQuoteResultSuccess(QuoteListBean bean) {
        if (bean != null) {
            // Plotting must come first: setYesterdayCloseLine extends the axis only when getData()
            // is not null.
            setLineChartData(bean);
            setYesterdayCloseLine(bean);
        }
    }

    @Override
    public void onQuoteResultError(Throwable tr) {

    }


    /*
     * 扩展Y轴范围以包含昨日收盘价，并在该价位加一条虚线
     * */
    private void setYesterdayCloseLine(QuoteListBean bean) {

        if (bean == null) {
            return;
        }
        if (bean.getData() == null) {
            return;
        }
        if (bean.getData().getPc() == null) {
            return;
        }

        // pc is the previous-close value from the quote data; null has already returned above.
        Double pc = bean.getData().getPc();
        lineChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        /*
         * 先去除旧的横线，避免横线留在原来的位置
         * */
        lineChart.getAxisLeft().removeAllLimitLines();
        if (pc != null && lineChart.getData() != null) {
            // The axis is widened only when pc falls outside the plotted data. For example, with
            // prices from 10 to 12 and pc 9, the minimum becomes 9 so the line stays on screen.
            if (pc < lineChart.getYMin()) {
                lineChart.getAxisLeft().setAxisMinimum(pc.floatValue());
            } else if (pc > lineChart.getYMax()) {
                lineChart.getAxisLeft().setAxisMaximum(pc.floatValue());
            }
        }
        if (pc != null) {
            LimitLine limitLine = new LimitLine(convertToFloat(pc), "");
            // Dashes are 15 long with gaps of 4, starting at phase 0.
            limitLine.enableDashedLine(15f, 4f, 0);
            limitLine.setLineWidth(1f);
            limitLine.setLineColor(Color.WHITE);
            lineChart.getAxisLeft().addLimitLine(limitLine);
        }

        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.invalidate();
    }

    /**
     * Removes every interactive and decorative element and sets viewport offsets of 0, so the line
     * fills the view from edge to edge. The left axis stays on but draws nothing, because it holds
     * the limit line and any axis minimum or maximum.
     */
    private void initLineChart() {
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setHighlightPerTapEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setNoDataText(" ");
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setGridBackgroundColor(Color.BLACK);
        lineChart.setBorderColor(Color.BLACK);
        lineChart.setViewPortOffsets(0, 0, 0, 0);
        xAxisLine = lineChart.getXAxis();
        xAxisLine.setDrawAxisLine(false);
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setDrawGridLines(false);
        xAxisLine.setDrawLabels(false);
        yAxisLine = lineChart.getAxisLeft();
        yAxisLine.setEnabled(true);
        yAxisLine.setDrawAxisLine(false);
        yAxisLine.setDrawGridLines(false);
        yAxisLine.setDrawZeroLine(false);
        lineChart.getAxisRight().setEnabled(false);
        yAxisLine.setDrawLabels(false);
        yAxisLine.setTextColor(Color.WHITE);
    }

    private void setLineChartData(QuoteListBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getData() == null) {
            return;
        }
        if (bean.getData().getC() == null) {
            return;
        }
        if (bean.getData().getC().size() == 0) {
            return;
        }
        // Old data is cleared before the list is checked, so a list of nulls leaves the chart
        // empty, not showing the last symbol.
        lineChart.clear();
        lineChart.invalidate();
        List<Double> prices = bean.getData().getC();
        if (prices.size() == 0) {
            return;
        }
        // x is the list index, so skipped leading nulls shift the first point right and do not
        // close up the gap.
        List<Entry> values = new ArrayList<>();

        for (int i = 0; i < prices.size(); i++) {
            // A null price makes convertToFloat return null, and unboxing it throws. The catch
            // then reuses the previous price and writes it back into the bean's list, e.g. [10,
            // null, 11] becomes [10, 10, 11]. Nulls before the first price have none to reuse and
            // get no point.
            try {
                float value = convertToFloat(prices.get(i));
                values.add(new Entry(i, value));
            } catch (NullPointerException e) {
                if (i == 0 || prices.get(i - 1) == null) {
                    continue;
                }
                // missing price: reuse the previous one
                prices.set(i, prices.get(i - 1));
                float value = convertToFloat(prices.get(i));
                values.add(new Entry(i, value));
            }

        }
        // When no price could be plotted, the chart stays cleared.
        if (values.size() == 0) {
            return;
        }
        // If the chart already has a data set, only its values are swapped and its styling is
        // kept. Otherwise a styled set is built.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(values);
            lineDataSet.notifyDataSetChanged();
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet lineDataSet = new LineDataSet(values, "");
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawIcons(false);
            // A dash length of 10 with a gap of 0 draws what looks like a solid line.
            lineDataSet.enableDashedLine(10f, 0, 0);
            lineDataSet.setColor(Color.parseColor("#4aca31"));
            lineDataSet.setValueTextColor(Color.WHITE);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setLineWidth(0.7f);
            lineDataSet.setValueTextSize(9f);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            // Green line and green fade are the defaults.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_green);
            // Red when the last price is below the first plotted one; equal or higher stays green.
            if (values.get(values.size() - 1).getY() < values.get(0).getY()) {
                lineDataSet.setColor(Color.parseColor("#C55703"));
                drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
            }

            // From API 18 the area under the line gets the gradient drawable; older versions get a
            // plain black fill.
            if (Utils.getSDKInt() >= 18) {
                lineDataSet.setFillDrawable(drawable);
            } else {
                lineDataSet.setFillColor(Color.BLACK);
            }
            LineData lineData = new LineData(lineDataSet);
            lineChart.setData(lineData);
            lineChart.invalidate();
        }
    }

    /**
     * Returns null for null, so callers that unbox to float throw NullPointerException; the
     * plotting loop uses this to spot missing prices.
     */
    public Float convertToFloat(Double d) {
        return d == null ? null : d.floatValue();
    }

}
