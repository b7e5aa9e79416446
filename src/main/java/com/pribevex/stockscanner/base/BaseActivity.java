package com.pribevex.stockscanner.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pribevex.stockscanner.R;

/**
 * Activity template: setContentView(provideLayoutId()), then providePresenter (the presenter, if
 * any, gets this activity as its view), then initView, then initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideLayoutId());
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

    /**
     * The shared title bar (title_bar) of a page with a back arrow: its name shows title and the
     * arrow closes the page.
     */
    protected void initBackTitle(String title) {
        View view = findViewById(R.id.title_bar);
        ((TextView) view.findViewById(R.id.title_bar_name)).setText(title);
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
