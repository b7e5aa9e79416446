package com.pribevex.stockscanner.interfaces;

import android.view.MotionEvent;

/**
 * Receives every touch event MainActivity dispatches, before the views do.
 */
public interface MyOnTouchListener {
    boolean onTouch(MotionEvent ev);
}
