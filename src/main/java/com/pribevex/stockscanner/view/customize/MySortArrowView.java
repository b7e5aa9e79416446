package com.pribevex.stockscanner.view.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A column header with an up and a down arrow. Its android:tag is the column's sort key, for
 * example "price". A tap turns the order to the next direction, descending first, before the
 * click listener runs; getSortStatus() then gives the order parameter: "-price" for descending,
 * "price" for ascending, and "" when no direction is set.
 */
public class MySortArrowView extends AppCompatTextView {
    private static final int NONE = 0;
    private static final int DOWN = 1;
    private static final int UP = 2;

    private int status = NONE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize;

    public MySortArrowView(Context context) {
        this(context, null);
    }

    public MySortArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MySortArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowSize = 5 * getResources().getDisplayMetrics().density;
        // Room on the right for the two arrows.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (arrowSize * 3), getPaddingBottom());
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean performClick() {
        status = status == DOWN ? UP : DOWN;
        invalidate();
        return super.performClick();
    }

    public String getSortStatus() {
        String key = getTag() == null ? "" : getTag().toString();
        if (status == DOWN) {
            return "-" + key;
        } else if (status == UP) {
            return key;
        }
        return "";
    }

    public void reset() {
        status = NONE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() - getPaddingRight() + arrowSize * 1.5f;
        float cy = getHeight() / 2f;

        paint.setColor(status == UP ? Color.parseColor("#1565C0") : Color.parseColor("#BDBDBD"));
        path.reset();
        path.moveTo(cx - arrowSize, cy - arrowSize * 0.3f);
        path.lineTo(cx + arrowSize, cy - arrowSize * 0.3f);
        path.lineTo(cx, cy - arrowSize * 1.3f);
        path.close();
        canvas.drawPath(path, paint);

        paint.setColor(status == DOWN ? Color.parseColor("#1565C0") : Color.parseColor("#BDBDBD"));
        path.reset();
        path.moveTo(cx - arrowSize, cy + arrowSize * 0.3f);
        path.lineTo(cx + arrowSize, cy + arrowSize * 0.3f);
        path.lineTo(cx, cy + arrowSize * 1.3f);
        path.close();
        canvas.drawPath(path, paint);
    }
}
