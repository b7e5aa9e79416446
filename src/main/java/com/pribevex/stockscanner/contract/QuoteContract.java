package com.pribevex.stockscanner.contract;

import android.content.Context;

import com.pribevex.stockscanner.model.bean.QuoteListBean;

public interface QuoteContract {

    interface IView {
        Context context();

        void onQuoteResultSuccess(QuoteListBean bean);

        void onQuoteResultError(Throwable tr);
    }
}
