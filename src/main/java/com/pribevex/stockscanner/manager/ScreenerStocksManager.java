package com.pribevex.stockscanner.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.ScreenerListBean;
import com.pribevex.stockscanner.utils.ReadFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in screener list, read from the asset JSON array ScreenerList.json on first use and
 * kept.
 */
public class ScreenerStocksManager {

    public static final String SCREENER_FILE = "ScreenerList.json";

    private static final ScreenerStocksManager instance = new ScreenerStocksManager();
    private List<ScreenerListBean> screenerListBeans;

    private ScreenerStocksManager() {
    }

    public static ScreenerStocksManager getInstance() {
        return instance;
    }

    /**
     * Never null: an unreadable asset gives an empty list (read again on the next call).
     */
    public synchronized List<ScreenerListBean> getScreenerListBeans() {
        if (screenerListBeans == null) {
            String json = ReadFileUtil.getJson(App.getAppContext(), SCREENER_FILE);
            List<ScreenerListBean> list = new Gson().fromJson(json, new TypeToken<List<ScreenerListBean>>() {
            }.getType());
            if (list == null) {
                return new ArrayList<>();
            }
            screenerListBeans = list;
        }
        return screenerListBeans;
    }
}
