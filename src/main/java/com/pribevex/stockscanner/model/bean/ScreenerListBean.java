package com.pribevex.stockscanner.model.bean;

/**
 * One built-in screener of the screener home list. subCategoryName names the sub-category of
 * cate.json whose details the row opens.
 */
public class ScreenerListBean {
    private String title;
    private String description;
    private String subCategoryName;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
