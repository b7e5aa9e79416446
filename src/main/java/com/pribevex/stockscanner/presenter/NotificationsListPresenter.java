package com.pribevex.stockscanner.presenter;

import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.contract.NotificationsListContract;
import com.pribevex.stockscanner.model.bean.NotificationsListBean;
import com.pribevex.stockscanner.model.imodel.NotificationsListModel;

/**
 * Asks NotificationsListModel for the list and passes the result to the view.
 */
public class NotificationsListPresenter extends BasePresenter<NotificationsListContract.IView> {

    private final NotificationsListContract.IMedol model = new NotificationsListModel();

    public void notificationsList() {
        model.notificationsList(new NotificationsListContract.IMedol.IModelCallback() {
            @Override
            public void onNotificationsListSuccess(NotificationsListBean bean) {
                iView.onNotificationsListSuccess(bean);
            }

            @Override
            public void onNotificationsListFailure(Throwable tr) {
                iView.onNotificationListError(tr);
            }
        });
    }
}
