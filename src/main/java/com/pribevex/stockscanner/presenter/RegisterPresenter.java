package com.pribevex.stockscanner.presenter;

import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.contract.RegisterContract;
import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;
import com.pribevex.stockscanner.utils.baseutils.CommonSchedulers;
import com.pribevex.stockscanner.utils.baseutils.RetrofitManager;

/**
 * Fetches the register config for this package and version (a null version is left out of the
 * request) and reports it to the view on the main thread.
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.IView> {

    public void registerResult(String packageName, String versionName) {
        RetrofitManager.getInstance().create().getRegister(packageName, versionName)
                .compose(CommonSchedulers.io2main())
                .subscribe(new CommonOberver<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean bean) {
                        iView.onRegisterSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.onRegisterError(e);
                    }
                });
    }
}
