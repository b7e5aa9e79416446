package com.pribevex.stockscanner.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment template: the layout is inflated in onCreateView; once the view exists (so getView()
 * is set) providePresenter runs (the presenter, if any, gets this fragment as its view), then
 * initView, then initData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(provideLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        P presenter = providePresenter();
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
