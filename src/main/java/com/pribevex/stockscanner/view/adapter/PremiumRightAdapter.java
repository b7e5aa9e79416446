package com.pribevex.stockscanner.view.adapter;

import android.content.Context;

/**
 * Right, horizontally scrolled columns of the premium screener results, shown like
 * ResultRightAdapter's. The list is the activity's own, shared with PremiumLeftAdapter.
 */
public class PremiumRightAdapter extends ResultRightAdapter {

    public PremiumRightAdapter(Context context) {
        super(context);
    }
}
