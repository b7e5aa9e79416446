package com.pribevex.stockscanner.base;

/**
 * Holds the view a presenter reports to. BaseActivity and BaseFragment hand themselves over
 * through setiView right after providePresenter.
 */
public abstract class BasePresenter<V> {

    protected V iView;

    public void setiView(V iView) {
        this.iView = iView;
    }
}
