package com.pribevex.stockscanner.presenter;

import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.contract.QuoteContract;
import com.pribevex.stockscanner.model.bean.QuoteListBean;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;
import com.pribevex.stockscanner.utils.baseutils.CommonSchedulers;
import com.pribevex.stockscanner.utils.baseutils.RetrofitManager;

/**
 * Requests the quote series of one symbol (API "quote") for its view.
 */
public class QuoteResultPresenter extends BasePresenter<QuoteContract.IView> {

    public QuoteResultPresenter(QuoteContract.IView view) {
        setiView(view);
    }

    public void qouteResut(String symbol, String range, String interval) {
        RetrofitManager.getInstance().create().getQuote(symbol, range, interval)
                .compose(CommonSchedulers.io2main())
                .subscribe(new CommonOberver<QuoteListBean>() {
                    @Override
                    public void onNext(QuoteListBean bean) {
                        iView.onQuoteResultSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        iView.onQuoteResultError(tr);
                    }
                });
    }
}
