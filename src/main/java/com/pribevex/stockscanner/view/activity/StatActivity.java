/*
 * On start, reads the symbol and optional name from the Intent and fills the title bar and two
 * labels. It then hands the chart, symbol and activity to SetLineChartData and asks PremiumDialog
 * for its ANALYSIS dialog in the STAT scene.
 */
package com.pribevex.stockscanner.view.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.utils.SetLineChartData;
import com.pribevex.stockscanner.utils.dialog.ClickSceneTag;
import com.pribevex.stockscanner.utils.dialog.PremiumDialog;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;

/**
 * Stock page for one symbol (extra "SYM", optional "NAME"): the title bar, the symbol and its
 * intraday chart. Opening it counts towards the ANALYSIS upsell of the quote page.
 */
public class StatActivity extends BaseActivity {
    private LineChart lineChart;
    private TextView symText, nameText;
    private String sym, name;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_stat;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        lineChart = findViewById(R.id.stat_line_chart);
        symText = findViewById(R.id.stat_symbol);
        nameText = findViewById(R.id.stat_name);
    }

    @Override
    protected void initData() {
        super.initData();
        sym = getIntent().getStringExtra("SYM");
        name = getIntent().getStringExtra("NAME");
        // Without a NAME extra the title falls back to the symbol, and the name label is set to ""
        // so it shows blank rather than the text "null".
        initBackTitle(name != null ? name : sym);
        symText.setText(sym);
        nameText.setText(name != null ? name : "");
        // The helper is created only for what its constructor does with the chart; no reference to
        // it is kept.
        new SetLineChartData(lineChart, sym, this);
        PremiumDialog.showDialog(this, PremiumMemberPurchaseType.ANALYSIS, ClickSceneTag.STAT);
    }
}
