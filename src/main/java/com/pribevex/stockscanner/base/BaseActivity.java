package com.pribevex.stockscanner.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity template: setContentView(provideLayoutId()), then providePresenter (the presenter, if
 * any, gets this activity as its view), then initView, then initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideLayoutId());
        presenter = providePresenter();
        if (presenter != null) {
            presenter.setiView(this);
        }
        initView();
        initData();
    }

    protected abstract P providePresenter();

    protected abstract int provideLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }
}
