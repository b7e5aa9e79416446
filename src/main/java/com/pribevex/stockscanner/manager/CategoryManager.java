/*
 * Parses the category JSON named cate.json into a CatagoryBean with Gson and caches the result in
 * one lazily created shared instance. Callers use getInstance and then getCatagoryBean, which
 * parses only on first use.
 */
package com.pribevex.stockscanner.manager;

import com.google.gson.Gson;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.CatagoryBean;
import com.pribevex.stockscanner.utils.ReadFileUtil;

import javax.annotation.Nullable;

public class CategoryManager {
    private static CategoryManager instance;
    private CatagoryBean catagoryBean;

    private CategoryManager() {
    }

    public static CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    @Nullable
    public CatagoryBean getCatagoryBean() {
        // If Gson returns null, as it does for empty input, the cache stays null and the next call
        // parses the file again.
        if (catagoryBean == null) {
            catagoryBean = createDefaultCategoryBean();
        }
        return catagoryBean;
    }

    private CatagoryBean createDefaultCategoryBean() {
        return analysisJson("cate.json");
    }


    /**
     * Reads and parses on every call and never updates the cached bean.
     */
    public CatagoryBean analysisJson(String fileName) {
        String json = ReadFileUtil.getJson(App.getAppContext(), fileName);
        Gson gson = new Gson();
        return gson.fromJson(json, CatagoryBean.class);
    }
}
