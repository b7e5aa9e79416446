/*
 * Turns raw touches on a RecyclerView into row taps without consuming them. An item touch listener
 * records where the finger went down, and on lift within the touch slop onTap hit-tests the row
 * under the point. onTap then checks whether the point lies inside that row's visible delete
 * button. It calls the listener's onDeleteClick or onItemClick with the adapter position.
 */
package com.pribevex.stockscanner.view.customize.deleteitem;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;

/**
 * A list whose rows carry a delete button (id delete_but). A tap on that button reports
 * onDeleteClick, a tap elsewhere on the row onItemClick; a drag is no tap.
 */
public class DeleteRecyclerView extends RecyclerView {
    private OnItemClickListener mListener;
    private float downX;
    private float downY;
    /**
     * System distance a finger may move and still count as a tap, already scaled for the screen
     * density.
     */
    private final int touchSlop;

    public DeleteRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DeleteRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Both axes must stay under the slop; a move of the slop or more on either
                        // axis is a drag and reports nothing.
                        if (Math.abs(e.getX() - downX) < touchSlop && Math.abs(e.getY() - downY) < touchSlop) {
                            onTap(e.getX(), e.getY());
                        }
                        break;
                }
                // Returning false never intercepts, so scrolling and child views keep receiving
                // every event.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private void onTap(float x, float y) {
        View child = findChildViewUnder(x, y);
        if (mListener == null || child == null) {
            return;
        }
        int position = getChildAdapterPosition(child);
        // A row being removed, or not yet laid out by the adapter, has no position, so the tap is
        // ignored.
        if (position == NO_POSITION) {
            return;
        }
        View delete = child.findViewById(R.id.delete_but);
        if (delete != null && delete.getVisibility() == VISIBLE) {
            Rect rect = new Rect();
            delete.getDrawingRect(rect);
            // getDrawingRect gives the button's own coordinates; offsetting them into this list's
            // space makes them comparable with the touch point.
            offsetDescendantRectToMyCoords(delete, rect);
            if (rect.contains((int) x, (int) y)) {
                mListener.onDeleteClick(position);
                return;
            }
        }
        mListener.onItemClick(child, position);
    }
}
