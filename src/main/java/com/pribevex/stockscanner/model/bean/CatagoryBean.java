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

    public static class CategoryInfoBean {
        private List<SubCategoryInfoBean> subCategoryInfo;

        public List<SubCategoryInfoBean> getSubCategoryInfo() {
            return subCategoryInfo;
        }

        public static class SubCategoryInfoBean {
            private String subCategoryName;
            private List<SubCategoryDetailInfoBean> subCategoryDetailInfo;

            public String getSubCategoryName() {
                return subCategoryName;
            }

            public List<SubCategoryDetailInfoBean> getSubCategoryDetailInfo() {
                return subCategoryDetailInfo;
            }

            public static class SubCategoryDetailInfoBean {
                private String title;
                private String typeParams;
                private String params;

                public String getTitle() {
                    return title;
                }

                public String getTypeParams() {
                    return typeParams;
                }

                public String getParams() {
                    return params;
                }
            }
        }
    }
}
