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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
