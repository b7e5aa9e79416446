/*
 * Builds the search screen once. initView binds the box and the list. initData then copies the
 * stocks held by SearchStockManager into allStocks, fills the list with all of them and attaches a
 * text watcher. Each edit reruns filter over that same copy and hands the adapter a new result
 * list, so searches keep no other state between keystrokes.
 */
package com.pribevex.stockscanner.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.manager.SearchStockManager;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.view.adapter.StockListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stock search: a text box over the default stock list. Each change of the text keeps the stocks
 * whose symbol or company name contains it, ignoring case; an empty box shows the whole list.
 */
public class SearchActivity extends BaseActivity {

    private EditText searchEdit;
    private RecyclerView searchRec;
    private StockListAdapter adapter;
    /**
     * Filled once in initData and only read afterwards. It stays empty when the manager has no
     * bean, no data or no stock list, and then every search shows an empty list.
     */
    private final List<SearchStockResultBean.Data.StocksBean> allStocks = new ArrayList<>();

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        searchEdit = findViewById(R.id.search_edit);
        searchRec = findViewById(R.id.search_rec);
    }

    @Override
    protected void initData() {
        super.initData();
        initBackTitle(getString(R.string.search_title));

        SearchStockResultBean bean = SearchStockManager.getInstance().getSearchStockResultBean();
        // Any of the three levels can be missing, so all are checked before copying, and a missing
        // level leaves the list empty instead of throwing.
        if (bean != null && bean.getData() != null && bean.getData().getStocks() != null) {
            allStocks.addAll(bean.getData().getStocks());
        }

        adapter = new StockListAdapter(this);
        searchRec.setLayoutManager(new LinearLayoutManager(this));
        searchRec.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchRec.setAdapter(adapter);
        // An empty query matches every stock, so the first screen lists them all in their stored
        // order.
        adapter.setData(filter(""));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so the list always matches the
                // current text rather than the previous one.
                adapter.setData(filter(s.toString()));
            }
        });
    }

    private List<SearchStockResultBean.Data.StocksBean> filter(String text) {
        // Trimmed and lower-cased once, so "  aap " becomes "aap" and matches symbol "AAPL",
        // because contains() lower-cases each field the same way. A box holding only spaces counts
        // as empty and shows everything. Locale.US keeps the case rules the same whatever the
        // device language.
        String query = text.trim().toLowerCase(Locale.US);
        List<SearchStockResultBean.Data.StocksBean> result = new ArrayList<>();
        for (SearchStockResultBean.Data.StocksBean stock : allStocks) {
            if (query.isEmpty() || contains(stock.getSymbol(), query) || contains(stock.getName(), query)) {
                result.add(stock);
            }
        }
        return result;
    }

    private static boolean contains(String field, String query) {
        // A stock with no symbol or no name fails that one field's test instead of throwing, and
        // can still match on the other field.
        return field != null && field.toLowerCase(Locale.US).contains(query);
    }
}
