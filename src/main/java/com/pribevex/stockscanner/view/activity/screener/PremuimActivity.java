/*
 * Builds a static menu screen of seven screener scenarios. initView binds the title bar, a banner,
 * two buttons and a list. initData then fills two hard-coded lists: eight explanatory pages for
 * the banner (an intro page followed by one page per scenario) and seven scenario rows handed to
 * PremiumRecAdapter. The two buttons drive the banner: one moves it forward a page, and the other
 * opens BannerHtmlActivity with the index of the page on screen. Analytics sessions are reported
 * from onResume and onPause.
 */
package com.pribevex.stockscanner.view.activity.screener;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.model.bean.PremiumBean;
import com.pribevex.stockscanner.model.bean.TextBannerBean;
import com.pribevex.stockscanner.view.activity.BannerHtmlActivity;
import com.pribevex.stockscanner.view.adapter.PremiumRecAdapter;
import com.pribevex.stockscanner.view.adapter.TextBannerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists are only appended to, never cleared, so a second initData call would add duplicate
 * pages and rows.
 */
public class PremuimActivity extends BaseActivity {
    private Banner banner;
    private Button next_but,go_but;
    private RecyclerView recyclerView;
    private PremiumRecAdapter premiumRecAdapter;

    /**
     * Pages for the banner. Index 0 is the intro page, so scenario pages sit at indexes 1 to 7,
     * one higher than the matching row in premiumBeans.
     */
    private List<TextBannerBean> textBannerBeans = new ArrayList<>();
    /**
     * Rows for the scenario list, in the same order as banner pages 1 to 7.
     */
    private List<PremiumBean> premiumBeans = new ArrayList<>();

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_premuim;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    /**
     * Every view used by initData and textBanner is looked up here, so this must run before
     * initData or those calls hit null fields.
     */
    @Override
    protected void initView() {
        super.initView();
        initTitle("Premium Screener");
        banner = findViewById(R.id.pre_banner);
        go_but = findViewById(R.id.pre_go_but);
        next_but = findViewById(R.id.pre_next_but);
        recyclerView = findViewById(R.id.premium_rec);
    }

    /**
     * Builds the banner first, then the seven rows, and binds the rows to the list.
     */
    @Override
    protected void initData() {
        super.initData();
        textBanner();
        // Each row takes an image string, a title, a subtitle and a key string. The image and
        // title strings match the banner page for the same scenario.
        PremiumBean premiumBean1 = new PremiumBean("res://mipmap/2131492895","Pre Market Gainer"
                ,"Top gainers before market open","ta_premarketgainer");
        PremiumBean premiumBean2 = new PremiumBean("res://mipmap/2131492899","Monsters"
                ,"Stocks will rock to the sky","ta_monsters");
        PremiumBean premiumBean3 = new PremiumBean("res://mipmap/2131492898","Hot Stocks"
                ,"Hot stocks to watch on the market","ta_hotstocks");
        PremiumBean premiumBean4 = new PremiumBean("res://mipmap/2131492894","Top Mover"
                ,"Top stock picks that traders love","ta_topmover");
        PremiumBean premiumBean5 = new PremiumBean("res://mipmap/2131492893","Breakout"
                ,"Find stocks before they breakout ","ta_breakout");
        PremiumBean premiumBean6 = new PremiumBean("res://mipmap/2131492897","Best Mover"
                ,"The market best parabolic movers","ta_bestmover");
        PremiumBean premiumBean7 = new PremiumBean("res://mipmap/2131492896","Pre Market Loser"
                ,"Top losers before market open","ta_premarketloser");
        premiumBeans.add(premiumBean1);
        premiumBeans.add(premiumBean2);
        premiumBeans.add(premiumBean3);
        premiumBeans.add(premiumBean4);
        premiumBeans.add(premiumBean5);
        premiumBeans.add(premiumBean6);
        premiumBeans.add(premiumBean7);
        // LinearLayoutManager with only a context lays rows out vertically. The adapter is
        // attached before setData hands it the seven rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        premiumRecAdapter = new PremiumRecAdapter(this);
        recyclerView.setAdapter(premiumRecAdapter);
        premiumRecAdapter.setData(premiumBeans);

    }

    /**
     * MobclickAgent.onResume here and onPause below stay paired so the analytics library sees each
     * visit to this screen begin and end.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void textBanner(){
        // The intro page passes a single space as its image string instead of a mipmap path like
        // the scenario pages.
        TextBannerBean textBannerBean = new TextBannerBean(" ","How Premium Screener Works?",
                "Premium Screener contain 7 different scenarios, please click \"Next\" or of each scenario and learn how to use each one!");
        TextBannerBean textBannerBean1 = new TextBannerBean("res://mipmap/2131492895","Pre Market Gainer",
                "Pre Marekt Mover Screener scans over 7000+ stocks and let you know big move stocks before market open");
        TextBannerBean textBannerBean2 = new TextBannerBean("res://mipmap/2131492899","Monsters",
                "Monsters Screener focus on the stocks with healthy company profile plus recent volume starts to spike, which is a good sign before huge moves");
        TextBannerBean textBannerBean3 = new TextBannerBean("res://mipmap/2131492898","Hot Stocks",
                "Hot Stocks focus on the stocks with great fundamental profile and show unusual buying activity by \"smart money\"");
        TextBannerBean textBannerBean4 = new TextBannerBean("res://mipmap/2131492894","Top Mover",
                "Top Mover focus on bullish stocks which just IPO within 3 years and relatively stronger than market index");
        TextBannerBean textBannerBean5 = new TextBannerBean("res://mipmap/2131492893","Breakout",
                "Breakout screener focus on stocks is about to breakout recent highs soon with good price action and volume");
        TextBannerBean textBannerBean6 = new TextBannerBean("res://mipmap/2131492897","Best Mover",
                "Best Mover focus on stocks over $10 with great volume and institution players");
        TextBannerBean textBannerBean7 = new TextBannerBean("res://mipmap/2131492896","Pre Market Loser",
                "Pre Marekt Mover Screener will let you know stock losers with bad news, which is good for short trading players");
        textBannerBeans.add(textBannerBean);
        textBannerBeans.add(textBannerBean1);
        textBannerBeans.add(textBannerBean2);
        textBannerBeans.add(textBannerBean3);
        textBannerBeans.add(textBannerBean4);
        textBannerBeans.add(textBannerBean5);
        textBannerBeans.add(textBannerBean6);
        textBannerBeans.add(textBannerBean7);
        // The circle indicator shows one dot per adapter page, eight in all.
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new TextBannerAdapter(textBannerBeans))
                .setIndicator(new CircleIndicator(this));
        // With auto looping off, pages change only when the user swipes or presses Next.
        banner.isAutoLoop(false);

        go_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index sent as "item" counts the intro page. For example, on the Monsters
                // page current is 2 and the intent carries 2, not that scenario's list position 1.
                int current = banner.getCurrentItem();
                Intent intent = new Intent(PremuimActivity.this, BannerHtmlActivity.class);
                intent.putExtra("item",current);
                startActivity(intent);
            }
        });

        next_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward from the page shown. On the intro page (0) it goes to Pre
                // Market Gainer (1).
                int current = banner.getCurrentItem();
                banner.setCurrentItem(current+1);
            }
        });

    }

    /**
     * Sets the text of the title bar included under id title_bar and makes its back arrow finish
     * this activity.
     */
    private void initTitle(String title) {
        View view = findViewById(R.id.title_bar);
        TextView titleName = view.findViewById(R.id.title_bar_name);
        ImageView back = view.findViewById(R.id.title_back);
        titleName.setText(title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PremuimActivity.this.finish();
            }
        });
    }
}
