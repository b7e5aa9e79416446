package com.pribevex.stockscanner.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.utils.FeedbackUtils;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.TraceContext;

/**
 * The explanation page of one premium screener banner position (extra "item", 0 the intro, 1 to 7
 * the screeners), from the asset banner/bannerN.html, N the item. The page's avadar:// links are
 * handled here: a trial link opens that purchase page, the feedback link the feedback e-mail.
 */
public class BannerHtmlActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_banner_html;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initBackTitle("Premium Screener");
        webView = findViewById(R.id.banner_web);
    }

    @Override
    protected void initData() {
        super.initData();
        int item = getIntent().getIntExtra("item", 0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openAppLink(url);
            }
        });
        webView.loadUrl("file:///android_asset/banner/banner" + item + ".html");
    }

    /**
     * True when the url is one of Constant.getUrls() and has been handled here.
     */
    private boolean openAppLink(String url) {
        for (String appUrl : Constant.getUrls()) {
            if (url != null && url.startsWith(appUrl)) {
                if (appUrl.equals(Constant.AVADAR_FEEDBACK)) {
                    FeedbackUtils.sendEmail(this);
                } else {
                    TraceContext traceContext = new TraceContext();
                    traceContext.setSource(Constant.EVENT_VALUE_SOURCE_BANNER_WEB);
                    MemberRouter.open(this, Constant.getPremiumType(url), traceContext, null);
                }
                return true;
            }
        }
        return false;
    }
}
