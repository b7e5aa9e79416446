package com.pribevex.stockscanner.contract;

import com.pribevex.stockscanner.model.bean.FilterListBean;
import com.pribevex.stockscanner.model.bean.PremiumListBean;

public interface FilterListContract {

    interface IView {
        void onFilterListSuccess(FilterListBean filterListBean);

        void onFilterListError(Throwable e);

        void onPremiumListSuccess(PremiumListBean premiumListBean);

        void onPremiumListError(Throwable e);
    }
}
