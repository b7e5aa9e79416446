package com.pribevex.stockscanner.utils.spruce;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Rows fade and slide in one after another when a list gets new data. The lists call it on every
 * layout pass, so a list object is animated only the first time it is seen with rows; a null or
 * empty list does nothing.
 */
public class SpruceUtil {
    private static final long ROW_DELAY = 50;
    private static final long DURATION = 300;
    private static final WeakHashMap<RecyclerView, List<?>> animated = new WeakHashMap<>();

    public static void initSpruce(RecyclerView recyclerView, List<?> data) {
        if (recyclerView == null || data == null || data.isEmpty()) {
            return;
        }
        if (animated.get(recyclerView) == data || recyclerView.getChildCount() == 0) {
            return;
        }
        animated.put(recyclerView, data);
        List<Animator> animators = new ArrayList<>();
        float offset = recyclerView.getResources().getDisplayMetrics().density * 24;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            child.setAlpha(0f);
            ObjectAnimator fade = ObjectAnimator.ofFloat(child, View.ALPHA, 0f, 1f);
            ObjectAnimator slide = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, offset, 0f);
            AnimatorSet row = new AnimatorSet();
            row.playTogether(fade, slide);
            row.setDuration(DURATION);
            row.setStartDelay(i * ROW_DELAY);
            animators.add(row);
        }
        AnimatorSet all = new AnimatorSet();
        all.playTogether(animators);
        all.start();
    }
}
