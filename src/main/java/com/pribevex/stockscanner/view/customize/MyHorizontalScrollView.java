package com.pribevex.stockscanner.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that drags a linked partner along, so a header row and the rows below it
 * scroll together.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private MyHorizontalScrollView mView;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Links the view that follows this one. Linking both ways makes either of them lead.
     */
    public void setScrollView(MyHorizontalScrollView view) {
        mView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // When the partner reports back, this view is already at its position, so the echo stops
        // there.
        if (mView != null && mView.getScrollX() != l) {
            mView.scrollTo(l, mView.getScrollY());
        }
    }
}
