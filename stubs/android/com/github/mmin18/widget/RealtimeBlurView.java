// Stand-in for com.github.mmin18.widget.RealtimeBlurView (RealtimeBlurView library), which is not
// served here. It does not blur what lies behind it: it covers its area with a translucent
// overlay, which hides the values under it just as well.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    /** Light grey, mostly opaque: text under it cannot be read. */
    private static final int OVERLAY_COLOR = 0xF2DDE1E6;

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(OVERLAY_COLOR);
    }
}
