/*
 * Fetches the notifications list through the Retrofit service and passes the result to the
 * caller's callback. The app flavor reported by PackageInfoUtil picks the endpoint: CRYPTO and
 * OPTION each have their own call, and SCANNER, SIGNAL, PENNY and UNKNOWN keep the default list.
 * The chosen observable is composed with CommonSchedulers.io2main and subscribed, so the model
 * keeps no state between calls. Each response is forwarded to the callback's success or failure
 * method.
 */
package com.pribevex.stockscanner.model.imodel;

import com.pribevex.stockscanner.contract.NotificationsListContract;
import com.pribevex.stockscanner.model.bean.NotificationsListBean;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;
import com.pribevex.stockscanner.utils.baseutils.CommonSchedulers;
import com.pribevex.stockscanner.utils.baseutils.RetrofitManager;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;

import io.reactivex.Observable;

public class NotificationsListModel implements NotificationsListContract.IMedol {

    @Override
    public void notificationsList(IModelCallback callback) {
        // The default request is built first, and only the CRYPTO and OPTION cases replace it.
        Observable<NotificationsListBean> observable = RetrofitManager.getInstance().create().getNotificationsList();
        switch (PackageInfoUtil.getPackage()) {
            case SCANNER:
            case SIGNAL:
            case PENNY:
            case UNKNOWN:
                break;
            case CRYPTO:
                observable = RetrofitManager.getInstance().create().getCryptoNotificationsList();
                break;
            case OPTION:
                observable = RetrofitManager.getInstance().create().getOptionNotificationsList();
                break;
            default:
                // Any package value not listed above stops the call here, before a request is
                // subscribed.
                throw new IllegalStateException("Unexpected value: " + this);
        }

        // The bean is passed to the callback unchanged, with no null check or filtering.
        observable.compose(CommonSchedulers.io2main())
                .subscribe(new CommonOberver<NotificationsListBean>() {
                    @Override
                    public void onNext(NotificationsListBean bean) {
                        callback.onNotificationsListSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        callback.onNotificationsListFailure(tr);
                    }
                });
    }
}
