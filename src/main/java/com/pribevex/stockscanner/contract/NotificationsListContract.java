package com.pribevex.stockscanner.contract;

import com.pribevex.stockscanner.model.bean.NotificationsListBean;

public interface NotificationsListContract {

    interface IView {
        void onNotificationsListSuccess(NotificationsListBean bean);

        void onNotificationListError(Throwable e);
    }

    interface IMedol {
        void notificationsList(IModelCallback callback);

        interface IModelCallback {
            void onNotificationsListSuccess(NotificationsListBean bean);

            void onNotificationsListFailure(Throwable tr);
        }
    }
}
