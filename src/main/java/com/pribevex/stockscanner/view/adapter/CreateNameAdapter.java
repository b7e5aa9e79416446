package com.pribevex.stockscanner.view.adapter;

import com.pribevex.stockscanner.model.bean.CatagoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the details chosen for the custom screener being built. CreateInfoAdapter adds and removes
 * entries, ResultActivity builds the custom query from them, and ScreenerFragment clears them on
 * every start.
 */
public class CreateNameAdapter {
    public static List<CatagoryBean.CategoryInfoBean.SubCategoryInfoBean.SubCategoryDetailInfoBean> selectData = new ArrayList<>();
}
