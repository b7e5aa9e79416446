// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. Only the
// members the app calls (and the reads the stand-in chart needs to draw) exist.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line chart view. It keeps its data and settings and draws each data set as a line (with its
 * fill when filled) over the y range of the data, or the left axis' fixed minimum/maximum when
 * set, plus the left axis' limit lines. Touch, zoom and highlight are not offered (the settings
 * are only kept).
 */
public class LineChart extends View {
    private LineData data;
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private String noDataText = "No chart data available.";
    private boolean autoScaleMinMax;
    /**
     * The touch, drag, highlight, deceleration, scale and pinch flags are only stored in this stub
     * and nothing reads them. In MPAndroidChart they govern the chart's touch handling.
     */
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private boolean dragDeceleration = true;
    private boolean scaleX = true;
    private boolean scaleY = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private int gridBackgroundColor = 0xFFF0F0F0;
    private int borderColor = 0xFF000000;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data; the chart shows the no-data text until new data is set. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Recomputes the range after the data changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    public float getYMin() {
        return data == null ? 0f : data.getYMin();
    }

    public float getYMax() {
        return data == null ? 0f : data.getYMax();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Only stored here. MPAndroidChart rescales the y range to the visible entries when this is
     * on.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDeceleration = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleX = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleY = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /**
     * Draws only the grid background, fills, lines, left-axis limit lines and border. Unlike
     * MPAndroidChart, it draws no axis lines or labels, grid lines, legend, description or value
     * texts.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = offsetLeft;
        float top = offsetTop;
        float right = getWidth() - offsetRight;
        float bottom = getHeight() - offsetBottom;
        if (data == null || data.getDataSetCount() == 0 || data.getXMax() < data.getXMin()) {
            if (noDataText != null && noDataText.trim().length() > 0) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(0xFFF7BA00);
                paint.setTextSize(12 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        if (drawGridBackground) {
            paint.reset();
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // The range has no padding, whereas MPAndroidChart adds the axis' top and bottom space
        // (10% each by default) when it takes the range from the data.
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : data.getYMin();
        float yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : data.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
            yMin = yMin - 1f;
        }
        float xMin = data.getXMin();
        float xMax = data.getXMax() > xMin ? data.getXMax() : xMin + 1f;
        boolean limitsBehind = axisLeft.isDrawLimitLinesBehindDataEnabled();
        if (limitsBehind) {
            drawLimitLines(canvas, left, top, right, bottom, yMin, yMax, density);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int j = 0; j < values.size(); j++) {
                Entry e = values.get(j);
                float px = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
                // Points are always joined by straight segments, while MPAndroidChart can draw
                // cubic or stepped lines according to the data set's mode.
                float py = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                if (j == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                float lastX = left + (values.get(values.size() - 1).getX() - xMin) / (xMax - xMin) * (right - left);
                float firstX = left + (values.get(0).getX() - xMin) / (xMax - xMin) * (right - left);
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    drawable.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    // The alpha is fixed at 85, the library's default fill alpha, so a fill alpha
                    // chosen on the data set has no effect here.
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Math.max(1f, set.getLineWidth() * density));
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(line, paint);
        }
        if (!limitsBehind) {
            drawLimitLines(canvas, left, top, right, bottom, yMin, yMax, density);
        }
        if (drawBorders) {
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, float left, float top, float right, float bottom,
                                float yMin, float yMax, float density) {
        // Limit-line labels are not drawn, and limit lines of the right or x axis are ignored.
        for (LimitLine limitLine : axisLeft.getLimitLines()) {
            if (!limitLine.isEnabled()) {
                continue;
            }
            float py = bottom - (limitLine.getLimit() - yMin) / (yMax - yMin) * (bottom - top);
            Path path = new Path();
            path.moveTo(left, py);
            path.lineTo(right, py);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(limitLine.getLineColor());
            paint.setStrokeWidth(Math.max(1f, limitLine.getLineWidth() * density));
            paint.setPathEffect(limitLine.getDashPathEffect());
            canvas.drawPath(path, paint);
        }
    }
}
