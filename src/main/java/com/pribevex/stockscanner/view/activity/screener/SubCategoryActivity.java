/*
 * initData reads the sub-category name from the Intent, stores it in the static subTitle for
 * ResultActivity and uses it as the title. It then fills SubCategoryAdapter with the details found
 * by a linear search over CategoryManager's data. The search stops at the first match, so when two
 * sub-categories share a name, only the first one's details are shown.
 */
package com.pribevex.stockscanner.view.activity.screener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.manager.CategoryManager;
import com.pribevex.stockscanner.model.bean.CatagoryBean;
import com.pribevex.stockscanner.view.adapter.SubCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The predefined screeners of one sub-category of cate.json, named by the SUB_CATEGORY_NAME extra.
 * The name is kept in subTitle, which ResultActivity puts before the tapped detail's title.
 */
public class SubCategoryActivity extends BaseActivity {
    public static final String SUB_CATEGORY_NAME = "subCategoryName";
    /**
     * "" when no sub-category is open; ScreenerFragment clears it on every start.
     */
    public static String subTitle = "";

    private RecyclerView recyclerView;
    private SubCategoryAdapter subCategoryAdapter;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_sub_category;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = findViewById(R.id.sub_category_rec);
    }

    @Override
    protected void initData() {
        super.initData();
        String name = getIntent().getStringExtra(SUB_CATEGORY_NAME);
        // Assigned even when the extra is missing, so subTitle can become null here and not only
        // hold its "" default.
        subTitle = name;
        initBackTitle(name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        subCategoryAdapter = new SubCategoryAdapter(this);
        recyclerView.setAdapter(subCategoryAdapter);
        subCategoryAdapter.setData(findDetails(name));
        subCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * The details of the first sub-category with that name, or none.
     */
    private List<CatagoryBean.CategoryInfoBean.SubCategoryInfoBean.SubCategoryDetailInfoBean> findDetails(String name) {
        CatagoryBean catagoryBean = CategoryManager.getInstance().getCatagoryBean();
        if (catagoryBean != null) {
            for (CatagoryBean.CategoryInfoBean categoryInfoBean : catagoryBean.getCategoryInfo()) {
                for (CatagoryBean.CategoryInfoBean.SubCategoryInfoBean subCategoryInfoBean : categoryInfoBean.getSubCategoryInfo()) {
                    // An exact, case-sensitive comparison; a null name matches nothing and falls
                    // through to the empty list.
                    if (subCategoryInfoBean.getSubCategoryName().equals(name)) {
                        return subCategoryInfoBean.getSubCategoryDetailInfo();
                    }
                }
            }
        }
        // A new empty list, so the adapter gets an empty page rather than null when nothing
        // matches or no data is loaded.
        return new ArrayList<>();
    }
}
