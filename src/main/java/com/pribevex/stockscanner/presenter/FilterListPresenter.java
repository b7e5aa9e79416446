package com.pribevex.stockscanner.presenter;

import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.contract.FilterListContract;
import com.pribevex.stockscanner.model.bean.FilterListBean;
import com.pribevex.stockscanner.model.bean.PremiumListBean;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;
import com.pribevex.stockscanner.utils.baseutils.CommonSchedulers;
import com.pribevex.stockscanner.utils.baseutils.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests screener results: filterList from the API "filter", premiumList from
 * "premium_screener". Results and errors reach the view on the main thread.
 */
public class FilterListPresenter extends BasePresenter<FilterListContract.IView> {

    public void filterList(Map<String, String> params) {
        RetrofitManager.getInstance().create().getFilterList(query(params))
                .compose(CommonSchedulers.io2main())
                .subscribe(new CommonOberver<FilterListBean>() {
                    @Override
                    public void onNext(FilterListBean bean) {
                        iView.onFilterListSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.onFilterListError(e);
                    }
                });
    }

    public void premiumList(Map<String, String> params) {
        RetrofitManager.getInstance().create().getPremiumList(query(params))
                .compose(CommonSchedulers.io2main())
                .subscribe(new CommonOberver<PremiumListBean>() {
                    @Override
                    public void onNext(PremiumListBean bean) {
                        iView.onPremiumListSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.onPremiumListError(e);
                    }
                });
    }

    /**
     * A copy taken now, because the caller keeps changing its map (the page) while the request is
     * built on the io thread. Keys without a value are left out: the request then has no such
     * filter.
     */
    private static Map<String, String> query(Map<String, String> params) {
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                query.put(entry.getKey(), entry.getValue());
            }
        }
        return query;
    }
}
