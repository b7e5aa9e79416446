package com.pribevex.stockscanner.view.fragment;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.utils.sp.ListDataSave;

import java.util.List;

/**
 * Watch list tab: the Analysis page over the stocks saved under "stat_sp1"/"bean" (the default
 * list stored on the first launch). A row opens that stock's page.
 */
public class WatchListFragment extends AnalysisFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.tab_watchlist);
    }

    @Override
    protected List<SearchStockResultBean.Data.StocksBean> loadStocks() {
        return new ListDataSave(getContext(), "stat_sp1").getDataList("bean", SearchStockResultBean.Data.StocksBean.class);
    }
}
