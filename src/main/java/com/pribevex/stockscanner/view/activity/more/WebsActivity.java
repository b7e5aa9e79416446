package com.pribevex.stockscanner.view.activity.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;

/**
 * A web page under a title bar: the "TITLE" extra goes into the bar and the "URL" extra is loaded
 * in the WebView (the side menu's privacy policy and terms pages).
 */
public class WebsActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_webs;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.webs_web_view);
    }

    @Override
    protected void initData() {
        super.initData();
        initBackTitle(getIntent().getStringExtra("TITLE"));
        // Links followed from the page open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
