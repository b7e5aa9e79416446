package com.pribevex.stockscanner.manager;

import com.google.gson.Gson;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.utils.ReadFileUtil;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;

import javax.annotation.Nullable;

/**
 * The default stock list of this flavour, read from the asset PackageInfoUtil.getDefaultStockFile()
 * on first use and kept.
 */
public class SearchStockManager {

    private static final SearchStockManager instance = new SearchStockManager();
    private SearchStockResultBean searchStockResultBean;

    private SearchStockManager() {
    }

    public static SearchStockManager getInstance() {
        return instance;
    }

    /**
     * Null while the asset cannot be read or parsed; the next call tries again.
     */
    @Nullable
    public synchronized SearchStockResultBean getSearchStockResultBean() {
        if (searchStockResultBean == null) {
            String json = ReadFileUtil.getJson(App.getAppContext(), PackageInfoUtil.getDefaultStockFile());
            searchStockResultBean = new Gson().fromJson(json, SearchStockResultBean.class);
        }
        return searchStockResultBean;
    }
}
