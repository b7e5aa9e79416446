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
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.utils.sp.ListDataSave;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.activity.SearchActivity;
import com.pribevex.stockscanner.view.adapter.StockListAdapter;

import java.util.List;

/**
 * Watch list tab: the stocks saved under "stat_sp1"/"bean" (the default list stored on the first
 * launch). A row opens that stock's page; an empty list shows a hint instead.
 */
public class WatchListFragment extends BaseFragment {

    private RecyclerView watchListRec;
    private TextView emptyText;
    private StockListAdapter adapter;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_watchlist;
    }

    @Override
    protected void initView() {
        super.initView();
        watchListRec = getView().findViewById(R.id.watchlist_rec);
        emptyText = getView().findViewById(R.id.watchlist_empty);
    }

    @Override
    protected void initData() {
        super.initData();
        initTitle(getString(R.string.tab_watchlist));

        adapter = new StockListAdapter(getContext());
        watchListRec.setLayoutManager(new LinearLayoutManager(getContext()));
        watchListRec.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        watchListRec.setAdapter(adapter);

        List<SearchStockResultBean.Data.StocksBean> stocks = new ListDataSave(getContext(), "stat_sp1").getDataList("bean", SearchStockResultBean.Data.StocksBean.class);
        adapter.setData(stocks);
        emptyText.setVisibility(stocks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void initTitle(String name) {
        View viewById = getView().findViewById(R.id.title_bar);
        TextView title = viewById.findViewById(R.id.title_bar_name);
        ImageView imageView = getView().findViewById(R.id.more_option);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.openPaneLayout();
            }
        });
        title.setText(name);
        ImageView serBut = viewById.findViewById(R.id.search_but);
        serBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }
}
