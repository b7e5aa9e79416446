package com.pribevex.stockscanner.model.bean;

import java.util.List;

/**
 * cate.json: categories, each holding sub-categories, each holding the details a user may pick.
 * A detail's typeParams names the request key its params go to ("f" details are joined).
 */
public class CatagoryBean {

    private List<CategoryInfoBean> categoryInfo;

    public List<CategoryInfoBean> getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(List<CategoryInfoBean> categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public static class CategoryInfoBean {
        private String categoryName;
        private List<SubCategoryInfoBean> subCategoryInfo;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<SubCategoryInfoBean> getSubCategoryInfo() {
            return subCategoryInfo;
        }

        public void setSubCategoryInfo(List<SubCategoryInfoBean> subCategoryInfo) {
            this.subCategoryInfo = subCategoryInfo;
        }

        public static class SubCategoryInfoBean {
            private String subCategoryName;
            private List<SubCategoryDetailInfoBean> subCategoryDetailInfo;

            public String getSubCategoryName() {
                return subCategoryName;
            }

            public void setSubCategoryName(String subCategoryName) {
                this.subCategoryName = subCategoryName;
            }

            public List<SubCategoryDetailInfoBean> getSubCategoryDetailInfo() {
                return subCategoryDetailInfo;
            }

            public void setSubCategoryDetailInfo(List<SubCategoryDetailInfoBean> subCategoryDetailInfo) {
                this.subCategoryDetailInfo = subCategoryDetailInfo;
            }

            public static class SubCategoryDetailInfoBean {
                private String title;
                private String typeParams;
                private String params;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTypeParams() {
                    return typeParams;
                }

                public void setTypeParams(String typeParams) {
                    this.typeParams = typeParams;
                }

                public String getParams() {
                    return params;
                }

                public void setParams(String params) {
                    this.params = params;
                }
            }
        }
    }
}
