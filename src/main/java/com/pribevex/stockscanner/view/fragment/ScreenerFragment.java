/*
 * Shows the stock screener tab, which has three parts: a list of screener categories taken from
 * ScreenerStocksManager, a swipeable banner of eight premium-screener descriptions, and the user's
 * saved screeners read from the "save_sp" preferences. initView looks up the views and creates the
 * saved list. initData fills the category list and wires the title bar, the banner and the
 * buttons. onStart rebuilds the saved list from preferences each time the fragment starts. Taps
 * open other activities and report a "click_screener" analytics event whose "scr" value names the
 * action. getJson and analysisJson read a JSON list from the app's assets and parse it.
 */
package com.pribevex.stockscanner.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseFragment;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.manager.ScreenerStocksManager;
import com.pribevex.stockscanner.model.bean.SaveBeen;
import com.pribevex.stockscanner.model.bean.ScreenerListBean;
import com.pribevex.stockscanner.model.bean.TextBannerBean;
import com.pribevex.stockscanner.utils.UtilTools;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.activity.BannerHtmlActivity;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.activity.SearchActivity;
import com.pribevex.stockscanner.view.activity.screener.CreateActivity;
import com.pribevex.stockscanner.view.activity.screener.PremuimActivity;
import com.pribevex.stockscanner.view.activity.screener.ResultActivity;
import com.pribevex.stockscanner.view.activity.screener.SubCategoryActivity;
import com.pribevex.stockscanner.view.adapter.CreateNameAdapter;
import com.pribevex.stockscanner.view.adapter.SaveAdapter;
import com.pribevex.stockscanner.view.adapter.ScreenerTitleAdapter;
import com.pribevex.stockscanner.view.adapter.TextBannerAdapter;
import com.pribevex.stockscanner.view.customize.MyTextView;
import com.pribevex.stockscanner.view.customize.deleteitem.DeleteRecyclerView;
import com.pribevex.stockscanner.view.customize.deleteitem.OnItemClickListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenerFragment extends BaseFragment {

    private RecyclerView scrRec;
    /**
     * The same list object the ScreenerStocksManager singleton returns; it is handed to the
     * adapter as is.
     */
    private List<ScreenerListBean> screenerListBeans;
    private ScreenerTitleAdapter screenerTitleAdapter;
    /**
     * Set true in onStart and false in onStop.
     */
    private boolean flag = true;
    private MyTextView createBut;
    private DeleteRecyclerView saveRec;
    /**
     * Rebuilt from preferences on every onStart; the position i passed to the saved-list callbacks
     * indexes into this list.
     */
    private ArrayList<SaveBeen> saveBeens;
    /**
     * Scratch fields that hold the key and split value of the preference entry onStart handled
     * last.
     */
    private String saveKey;
    private String[] saveValues;
    private SaveAdapter saveAdapter;
    private Banner banner;
    /**
     * Banner pages appended by textBanner; the field starts empty, and each textBanner call adds
     * eight more pages.
     */
    private List<TextBannerBean> textBannerBeans = new ArrayList<>();
    private Button go_but;
    private Button next_but;
    private Button go_premium;

    @Override
    protected void initView() {
        super.initView();
        // Every lookup goes through getView(), so this must run only after the fragment's layout
        // has been inflated.
        scrRec = getView().findViewById(R.id.screener_rec);
        saveRec = getView().findViewById(R.id.save_rec);
        createBut = getView().findViewById(R.id.create_new_screener);
        banner = getView().findViewById(R.id.scr_banner);
        go_but = getView().findViewById(R.id.ban_go_but);
        next_but = getView().findViewById(R.id.ban_next_but);
        go_premium = getView().findViewById(R.id.src_premium_but);
        saveBeens = new ArrayList<>();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_screener;
    }

    @Override
    protected BasePresenter providePresenter() {
        // The fragment has no presenter.
        return null;
    }


    @Override
    protected void initData() {
        super.initData();
        // Must run before the lists are bound, since it reads title views from the inflated
        // layout.
        initTitle("Screener");
        screenerListBeans = ScreenerStocksManager.getInstance().getScreenerListBeans();

        //标准垂直布局LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            // LinearLayoutManager's default gives item views wrap-content width; this override
            // makes rows without their own layout params fill the list's width instead.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

            }


        };

        manager.setOrientation(RecyclerView.VERTICAL);//设置为垂直布局（重力方向为垂直的）
        scrRec.setLayoutManager(manager);
        screenerTitleAdapter = new ScreenerTitleAdapter(getContext());

        scrRec.setAdapter(screenerTitleAdapter);
        // The adapter is attached before its data is set, so notifyDataSetChanged is what makes
        // the rows appear.
        screenerTitleAdapter.setData(screenerListBeans);
        screenerTitleAdapter.notifyDataSetChanged();


        createBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> analytics = new HashMap<>();
                // The screen opens and the event is logged only when UtilTools.isFastClick()
                // returns true.
                if(UtilTools.isFastClick()) {
                    Intent intent = new Intent(getContext(),CreateActivity.class);
                    startActivity(intent);
                    analytics.put("scr","custom");
                    Analytic.onEvent("click_screener",analytics);
                }
            }
        });

        textBanner();
        go_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> analytics = new HashMap<>();
                Intent intent = new Intent(getContext(), PremuimActivity.class);
                startActivity(intent);
                analytics.put("scr","premiumscreener");
                Analytic.onEvent("click_screener",analytics);
            }
        });

    }

    /**
     * 文本轮播图
     */
    private void textBanner(){
        TextBannerBean textBannerBean1 = new TextBannerBean(" ", "How Premium Screener Works?", "Premium Screener contain 7 different " +
                "scenarios, please click \"Next\" or of each scenario and learn " +
                "how to use each one!" + "\n\n\n");
        // The first argument is an image resource path shown on the page; page one passes a single
        // space instead.
        TextBannerBean textBannerBean2 = new TextBannerBean("res://mipmap/2131492895", "Pre Market Gainer",
                "Pre Marekt Mover Screener scans over 7000+ stocks and let you " +
                        "know big move stocks before market open" + "\n\n\n");
        TextBannerBean textBannerBean3 = new TextBannerBean("res://mipmap/2131492899", "Monsters",
                "Monsters Screener focus on the stocks with healthy company profile" +
                        " plus recent volume starts to spike, which is a good sign" +
                        " before huge moves" + "\n\n\n");
        TextBannerBean textBannerBean4 = new TextBannerBean("res://mipmap/2131492898", "Hot Stocks",
                "Hot Stocks focus on the stocks with great fundamental profile and show unusual buying activity by \"smart money\"" + "\n\n\n");

        TextBannerBean textBannerBean5 = new TextBannerBean("res://mipmap/2131492894", "Top Mover",
                "Top Mover focus on bullish stocks which just IPO within 3 years and relatively stronger than market index" + "\n\n\n");
        TextBannerBean textBannerBean6 = new TextBannerBean("res://mipmap/2131492893", "Breakout",
                "Breakout screener focus on stocks is about to breakout recent " +
                        "highs soon with good price action and volume" + "\n\n\n");
        TextBannerBean textBannerBean7 = new TextBannerBean("res://mipmap/2131492897", "Best Mover",
                "Best Mover focus on stocks over $10 with great volume and institution players" + "\n\n\n");
        TextBannerBean textBannerBean8 = new TextBannerBean("res://mipmap/2131492896", "Pre Market Loser",
                "Pre Marekt Mover Screener will let you know stock losers with bad news, which is good for short trading players" + "\n\n\n");

        textBannerBeans.add(textBannerBean1);
        textBannerBeans.add(textBannerBean2);
        textBannerBeans.add(textBannerBean3);
        textBannerBeans.add(textBannerBean4);
        textBannerBeans.add(textBannerBean5);
        textBannerBeans.add(textBannerBean6);
        textBannerBeans.add(textBannerBean7);
        textBannerBeans.add(textBannerBean8);
        // Registering the activity as lifecycle owner lets the banner follow that activity's
        // lifecycle.
        banner.addBannerLifecycleObserver(getActivity())
                .setAdapter(new TextBannerAdapter(textBannerBeans))
                .setIndicator(new CircleIndicator(getContext()));

        // One map is shared by both button listeners below, so each tap puts into the same map
        // before the event is sent.
        Map<String, String> analytics = new HashMap<>();
        //关闭自动轮播
        banner.isAutoLoop(false);
        go_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner's current position is passed as the "item" extra, so
                // BannerHtmlActivity learns which page was showing when Go was tapped.
                int current = banner.getCurrentItem();
                Intent intent = new Intent(getContext(), BannerHtmlActivity.class);
                intent.putExtra("item", current);
                startActivity(intent);
                analytics.put("scr","premiumscreener");
                analytics.put("scr","example");
                Analytic.onEvent("click_screener", analytics);
            }
        });
        next_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = banner.getCurrentItem();
                // Moves one page forward from the current position; with auto loop off, this
                // button and swiping are the only ways to change pages.
                banner.setCurrentItem(current + 1);
                analytics.put("scr","premiumscreener");
                analytics.put("scr","next");
                Analytic.onEvent("click_screener",analytics);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets static state kept on CreateNameAdapter and SubCategoryActivity, so that a new
        // screener flow started from here begins with no selections and an empty subtitle.
        CreateNameAdapter.selectData.clear();
        flag = true;
        SubCategoryActivity.subTitle = "";
        // Cleared first, so that entries read below replace the list from the previous start
        // instead of adding to it.
        saveBeens.clear();

        Map<String, ?> all = SPUtils.getAll(getContext(), "save_sp");
        if (all.size() != 0) {
            for (Map.Entry<String, ?> ele : all.entrySet()) {
                saveKey = ele.getKey();//获取key
                // Each stored value must hold at least two ';'-separated parts. Part one becomes
                // fParams and part two becomes sParams, and any further parts are ignored. For
                // example, "a;b" gives f="a" and s="b".
                saveValues = ele.getValue().toString().split(";");//获取value
                SaveBeen saveBeen = new SaveBeen();
                saveBeen.setName(saveKey);
                saveBeen.setfParams(saveValues[0]);
                saveBeen.setsParams(saveValues[1]);
                saveBeens.add(saveBeen);
            }

            // A new layout manager and adapter are attached only when the store has entries. When
            // it is empty, nothing new is attached here.
            saveRec.setLayoutManager(new LinearLayoutManager(getContext()));
            saveAdapter = new SaveAdapter(getContext(),saveBeens);
            saveRec.setAdapter(saveAdapter);
        }

        saveRec.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Map<String, String> analytics = new HashMap<>();
                if(UtilTools.isFastClick()) {
                    Intent intent = new Intent(getContext(), ResultActivity.class);//跳转结果页
                    // The name, f and s extras carry the saved screener's two parameter strings to
                    // ResultActivity.
                    intent.putExtra("name", saveBeens.get(i).getName());
                    intent.putExtra("f", saveBeens.get(i).getfParams());
                    intent.putExtra("s", saveBeens.get(i).getsParams());
                    getContext().startActivity(intent);
                    Log.e("TAG", "intent1: " + saveBeens.get(i).getName());
                    analytics.put("scr","myscreener");
                    Analytic.onEvent("click_screener",analytics);
                }
            }

            @Override
            public void onDeleteClick(int i) {
                Log.e("TAG", "del2: " + saveBeens.get(i).getName());
                // The preference entry is removed by its key, the screener name, before the
                // adapter drops position i. saveBeens.get(i) is read while i still points at that
                // entry.
                SPUtils.remove(getContext(), "save_sp", saveBeens.get(i).getName());
                saveAdapter.removeItem(i);
                Log.e("TAG", "del index: " + i);
            }
        });


    }

    public List<ScreenerListBean> analysisJson(String fileName) {
        // A failed asset read yields whatever text getJson collected before the failure, possibly
        // an empty string.
        String jsonData = getJson(getContext(), fileName);

        Log.e("TAG", "本地Screener: " + jsonData);
        //fromJson: 将JSON的键值对转换为Object对象
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<ScreenerListBean> type, which a
        // plain class literal would lose to erasure.
        return gson.fromJson(jsonData, new TypeToken<List<ScreenerListBean>>() {
        }.getType());
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings and they are not added back, so the lines are
                // joined without separators. For JSON this is harmless, since line breaks are only
                // whitespace between tokens.
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }



    @Override
    public void onStop() {
        super.onStop();
        flag = false;
    }

    /**
     * 自定义标题
     */
    private void initTitle(String screener) {
        View title = getView().findViewById(R.id.title_bar);
        TextView title_name = title.findViewById(R.id.title_bar_name);
        // The more-options icon is looked up on the fragment's whole view, while the name and
        // search views are looked up inside title_bar.
        ImageView more = getView().findViewById(R.id.more_option);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pane layout through a static method on MainActivity.
                MainActivity.openPaneLayout();
            }
        });
        title_name.setText(screener);
        ImageView search = title.findViewById(R.id.search_but);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen opens only when UtilTools.isFastClick() returns true, the same
                // check used by the create button and saved items.
                if(UtilTools.isFastClick()) {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
}
