/*
 * Fragment for the Analysis tab that shows the stored default stock list in a vertical
 * RecyclerView through StockListAdapter. initView finds the list, and initData then wires the
 * title bar buttons and fills the adapter from loadStocks. initData needs initView to have run
 * first, since it uses the list found there. getTitle and loadStocks are protected, so a subclass
 * can show another title and stock list on the same screen.
 */
package com.pribevex.stockscanner.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseFragment;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.manager.SearchStockManager;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.activity.SearchActivity;
import com.pribevex.stockscanner.view.adapter.StockListAdapter;

import java.util.List;

/**
 * Analysis tab: title bar with the menu and search buttons over the default stock list. A row
 * opens that stock's page.
 */
public class AnalysisFragment extends BaseFragment {

    private RecyclerView analysisRec;
    private StockListAdapter adapter;

    @Override
    protected BasePresenter providePresenter() {
        // No presenter: the data comes straight from SearchStockManager.
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_analysis;
    }

    @Override
    protected void initView() {
        super.initView();
        // Needs the fragment's view to exist already, since getView() returns null before it is
        // created.
        analysisRec = getView().findViewById(R.id.analysis_rec);
    }

    @Override
    protected void initData() {
        super.initData();
        initTitle(getTitle());

        adapter = new StockListAdapter(getContext());
        analysisRec.setLayoutManager(new LinearLayoutManager(getContext()));
        analysisRec.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        analysisRec.setAdapter(adapter);

        // A null from loadStocks is turned into an empty list by setData, so the screen simply
        // stays empty.
        adapter.setData(loadStocks());
    }

    protected String getTitle() {
        return getString(R.string.tab_analysis);
    }

    /**
     * The stocks of the list: here the default stock list.
     */
    protected List<SearchStockResultBean.Data.StocksBean> loadStocks() {
        SearchStockResultBean bean = SearchStockManager.getInstance().getSearchStockResultBean();
        // Null when the manager holds no result yet or the result has no data part; a null stocks
        // list is passed through as well.
        return bean != null && bean.getData() != null ? bean.getData().getStocks() : null;
    }

    private void initTitle(String name) {
        View viewById = getView().findViewById(R.id.title_bar);
        TextView title = viewById.findViewById(R.id.title_bar_name);
        ImageView imageView = getView().findViewById(R.id.more_option);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button calls MainActivity's static openPaneLayout instead of going
                // through getActivity().
                MainActivity.openPaneLayout();
            }
        });
        title.setText(name);
        // The search button is looked up inside the title bar view, while the menu button is
        // looked up on the whole fragment view.
        ImageView serBut = viewById.findViewById(R.id.search_but);
        serBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }
}
