package com.pribevex.stockscanner.view.adapter;

import android.content.Context;

/**
 * Left, fixed column of the premium screener results, shown like ResultLeftAdapter's. The list is
 * the activity's own, shared with PremiumRightAdapter so row i is the same stock in both columns.
 */
public class PremiumLeftAdapter extends ResultLeftAdapter {

    public PremiumLeftAdapter(Context context) {
        super(context);
    }
}
