package com.pribevex.stockscanner.view.customize.deleteitem;

import android.view.View;

/**
 * Taps on the rows of a DeleteRecyclerView.
 */
public interface OnItemClickListener {
    /**
     * A tap anywhere on the row outside its delete button.
     */
    void onItemClick(View view, int position);

    /**
     * A tap on the row's delete button.
     */
    void onDeleteClick(int position);
}
