package com.pribevex.stockscanner.contract;

import android.content.Context;

import com.pribevex.stockscanner.model.bean.RegisterBean;

public interface RegisterContract {

    interface IView {
        void onRegisterSuccess(RegisterBean bean);

        void onRegisterError(Throwable error);

        Context context();
    }
}
