/*
 * Holds a nested tree of mutable data classes: a top-level code plus a DataBean that groups dialog
 * texts, banner settings, feature texts, offer entries, visibility flags and sort indices. Each
 * nested type is a static class whose getters and setters store and return values by reference,
 * with no validation. Four groups, BBean, DialogBean, TextsBean and GainBean, repeat the same four
 * keys, sin, ana, scr and option_signal, so adding another kind means adding a field to each.
 * SpecialOfferBean.merge reads the SpecialDialogBean branch of this tree to override its own
 * defaults.
 */
package com.pribevex.stockscanner.model.bean;

import java.util.List;

public class RegisterBean {

    /**
     * A primitive int, so it reads 0 when never set, and a caller cannot tell an absent value from
     * an explicit 0.
     */
    private int code;
    /**
     * Starts null, and every path into the nested settings goes through getData, so callers need a
     * null check before descending.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean by reference, so passing null drops every nested setting at
     * once.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean holds no reference to an enclosing RegisterBean and can be
     * built and passed on its own. All seven fields start null and change only through the setters
     * below.
     */
    public static class DataBean {

        /**
         * SpecialOfferBean.merge consumes this branch: it tolerates a null isShow inside it but
         * throws NullPointerException if the text part is null.
         */
        private SpecialDialogBean special_dialog;
        private MaskIndexBean mask_index;
        /**
         * texts and gain are split by the same four keys as BBean and DialogBean, yet no code ties
         * the matching entries together; they line up only by field name.
         */
        private TextsBean texts;
        private GainBean gain;
        private BannerDiscountBean banner_discount;
        private BBean b;
        private DialogBean dialog;


        public MaskIndexBean getMask_index() {
            return mask_index;
        }

        public void setMask_index(MaskIndexBean mask_index) {
            this.mask_index = mask_index;
        }

        public BannerDiscountBean getBanner_discount() {
            return banner_discount;
        }

        public void setBanner_discount(BannerDiscountBean banner_discount) {
            this.banner_discount = banner_discount;
        }

        public SpecialDialogBean getSpecial_dialog() {
            return special_dialog;
        }

        public void setSpecial_dialog(SpecialDialogBean special_dialog) {
            this.special_dialog = special_dialog;
        }

        /**
         * getB returns the stored BBean instance itself, so flipping a flag on the returned object
         * changes what this DataBean holds.
         */
        public BBean getB() {
            return b;
        }

        public void setB(BBean b) {
            this.b = b;
        }

        public DialogBean getDialog() {
            return dialog;
        }

        public void setDialog(DialogBean dialog) {
            this.dialog = dialog;
        }

        public TextsBean getTexts() {
            return texts;
        }

        public void setTexts(TextsBean texts) {
            this.texts = texts;
        }

        public GainBean getGain() {
            return gain;
        }

        public void setGain(GainBean gain) {
            this.gain = gain;
        }

        /**
         * Groups three SortIndexBean values under stock, option and crypto; they share one type,
         * so a change to SortIndexBean affects all three slots.
         */
        public static class MaskIndexBean {

            private SortIndexBean sort_stock;
            private SortIndexBean sort_option;
            private SortIndexBean sort_crypto;

            /**
             * Each getter returns the stored SortIndexBean itself, so setter calls on the result
             * change this MaskIndexBean's data directly.
             */
            public SortIndexBean getSort_stock() {
                return sort_stock;
            }

            public void setSort_stock(SortIndexBean sort_stock) {
                this.sort_stock = sort_stock;
            }

            public SortIndexBean getSort_option() {
                return sort_option;
            }

            public void setSort_option(SortIndexBean sort_option) {
                this.sort_option = sort_option;
            }

            public SortIndexBean getSort_crypto() {
                return sort_crypto;
            }

            public void setSort_crypto(SortIndexBean sort_crypto) {
                this.sort_crypto = sort_crypto;
            }

            /**
             * Only a three-argument constructor exists, so direct creation must supply all three
             * values, and any of them may be null.
             */
            public static class SortIndexBean {

                /**
                 * Boxed Integers, so each index can be null; unboxing a null one, as in int i =
                 * getClose_mask_index(), throws NullPointerException.
                 */
                private Integer working_mask_index;
                private Integer long_term_mask_index;
                private Integer close_mask_index;

                /**
                 * Assigns the arguments with no range check, so a negative or out-of-range index
                 * is stored unchanged.
                 */
                public SortIndexBean(Integer working_mask_index, Integer long_term_mask_index, Integer close_mask_index) {
                    this.working_mask_index = working_mask_index;
                    this.long_term_mask_index = long_term_mask_index;
                    this.close_mask_index = close_mask_index;
                }

                public Integer getWorking_mask_index() {
                    return working_mask_index;
                }

                public void setWorking_mask_index(Integer working_mask_index) {
                    this.working_mask_index = working_mask_index;
                }

                public Integer getLong_term_mask_index() {
                    return long_term_mask_index;
                }

                public void setLong_term_mask_index(Integer long_term_mask_index) {
                    this.long_term_mask_index = long_term_mask_index;
                }

                public Integer getClose_mask_index() {
                    return close_mask_index;
                }

                public void setClose_mask_index(Integer close_mask_index) {
                    this.close_mask_index = close_mask_index;
                }
            }
        }


        /**
         * Pairs visibility flags with banner texts; the constructor takes both, and either may be
         * null, so callers must check each before reading its fields.
         */
        public static class BannerDiscountBean {

            private IsBannerShow isBannerShow;
            private BannerTextBean banner_text;

            public BannerDiscountBean(IsBannerShow isBannerShow, BannerTextBean banner_text) {
                this.isBannerShow = isBannerShow;
                this.banner_text = banner_text;
            }

            public IsBannerShow getIsBannerShow() {
                return isBannerShow;
            }

            public void setIsBannerShow(IsBannerShow isBannerShow) {
                this.isBannerShow = isBannerShow;
            }

            public BannerTextBean getBanner_text() {
                return banner_text;
            }

            public void setBanner_text(BannerTextBean banner_text) {
                this.banner_text = banner_text;
            }

            /**
             * Two primitive flags that start false; the getters add the JavaBeans is prefix to
             * field names that already begin with is_, which gives names such as
             * isIs_stock_banner_show.
             */
            public static class IsBannerShow {

                private boolean is_stock_banner_show;
                private boolean is_option_banner_show;

                public boolean isIs_stock_banner_show() {
                    return is_stock_banner_show;
                }

                public void setIs_stock_banner_show(boolean is_stock_banner_show) {
                    this.is_stock_banner_show = is_stock_banner_show;
                }

                public boolean isIs_option_banner_show() {
                    return is_option_banner_show;
                }

                public void setIs_option_banner_show(boolean is_option_banner_show) {
                    this.is_option_banner_show = is_option_banner_show;
                }
            }

            /**
             * Holds one BannerBean for stock and one for option; both start null because no
             * constructor here sets them.
             */
            public static class BannerTextBean {

                private BannerBean stock_banner;
                private BannerBean option_banner;

                public BannerBean getStock_banner() {
                    return stock_banner;
                }

                public void setStock_banner(BannerBean stock_banner) {
                    this.stock_banner = stock_banner;
                }

                public BannerBean getOption_banner() {
                    return option_banner;
                }

                public void setOption_banner(BannerBean option_banner) {
                    this.option_banner = option_banner;
                }

                /**
                 * Three strings stored exactly as given, each null until set; nothing here trims
                 * or formats them.
                 */
                public static class BannerBean {

                    private String title;
                    private String msg;
                    private String butText;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public void setMsg(String msg) {
                        this.msg = msg;
                    }

                    public String getButText() {
                        return butText;
                    }

                    public void setButText(String butText) {
                        this.butText = butText;
                    }
                }
            }
        }


        public static class SpecialDialogBean {

            /**
             * Stores both parts by reference, so later setter calls on the passed objects show
             * through this bean.
             */
            public SpecialDialogBean(IsShowBean isShow, SpecialDialogTextBean special_dialog_text) {
                this.isShow = isShow;
                this.special_dialog_text = special_dialog_text;
            }

            private SpecialDialogTextBean special_dialog_text;
            private IsShowBean isShow;

            public IsShowBean getIsShow() {
                return isShow;
            }

            public void setIsShow(IsShowBean isShow) {
                this.isShow = isShow;
            }

            public SpecialDialogTextBean getSpecial_dialog_text() {
                return special_dialog_text;
            }

            public void setSpecial_dialog_text(SpecialDialogTextBean special_dialog_text) {
                this.special_dialog_text = special_dialog_text;
            }

            /**
             * Both flags are primitive and start false, and merge copies them whenever an
             * IsShowBean object is present. For example, a SpecialOfferBean built with push_show
             * and upgrade_show true, merged with a fresh IsShowBean whose setters were never
             * called, ends with both flags false.
             */
            public static class IsShowBean {
                private boolean push_special_show;
                private boolean upgrade_special_show;

                public boolean isPush_special_show() {
                    return push_special_show;
                }

                public void setPush_special_show(boolean push_special_show) {
                    this.push_special_show = push_special_show;
                }

                public boolean isUpgrade_special_show() {
                    return upgrade_special_show;
                }

                public void setUpgrade_special_show(boolean upgrade_special_show) {
                    this.upgrade_special_show = upgrade_special_show;
                }
            }

            /**
             * merge copies each of these strings only when it is non-null and non-empty, so a
             * title of "" leaves the SpecialOfferBean's previous title in place, while "Sale"
             * replaces it.
             */
            public static class SpecialDialogTextBean {

                private String title;
                private String msg;
                private String sub_msg;
                private String butText;
                /**
                 * product_id follows the same non-empty rule in merge, so a blank id here cannot
                 * clear an id already held by SpecialOfferBean.
                 */
                private String product_id;

                public String getProduct_id() {
                    return product_id;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getSub_msg() {
                    return sub_msg;
                }

                public void setSub_msg(String sub_msg) {
                    this.sub_msg = sub_msg;
                }

                public String getButText() {
                    return butText;
                }

                public void setButText(String butText) {
                    this.butText = butText;
                }
            }
        }

        /**
         * Twelve primitive flags in three groups of four, is_, page_ and dialog_, with each group
         * covering sin, ana, scr and option_signal. All of them start false, so an instance whose
         * setters were never called reports every flag off.
         */
        public static class BBean {

            private boolean is_sin_show;
            private boolean is_ana_show;
            private boolean is_scr_show;
            private boolean is_option_signal_show;
            private boolean page_sin_show;
            private boolean page_ana_show;
            private boolean page_scr_show;
            private boolean page_option_signal_show;
            private boolean dialog_sin_show;
            private boolean dialog_ana_show;
            private boolean dialog_scr_show;
            private boolean dialog_option_signal_show;

            /**
             * The accessors are listed in a different order from the fields, but each one reads or
             * writes only the field with the matching name.
             */
            public boolean isPage_option_signal_show() {
                return page_option_signal_show;
            }

            public void setPage_option_signal_show(boolean page_option_signal_show) {
                this.page_option_signal_show = page_option_signal_show;
            }

            public boolean isIs_option_signal_show() {
                return is_option_signal_show;
            }

            public void setIs_option_signal_show(boolean is_option_signal_show) {
                this.is_option_signal_show = is_option_signal_show;
            }

            public boolean isDialog_option_signal_show() {
                return dialog_option_signal_show;
            }

            public void setDialog_option_signal_show(boolean dialog_option_signal_show) {
                this.dialog_option_signal_show = dialog_option_signal_show;
            }

            public boolean isPage_scr_show() {
                return page_scr_show;
            }

            public void setPage_scr_show(boolean page_scr_show) {
                this.page_scr_show = page_scr_show;
            }

            public boolean isPage_ana_show() {
                return page_ana_show;
            }

            public void setPage_ana_show(boolean page_ana_show) {
                this.page_ana_show = page_ana_show;
            }

            public boolean isPage_sin_show() {
                return page_sin_show;
            }

            public void setPage_sin_show(boolean page_sin_show) {
                this.page_sin_show = page_sin_show;
            }

            public boolean isIs_scr_show() {
                return is_scr_show;
            }

            public void setIs_scr_show(boolean is_scr_show) {
                this.is_scr_show = is_scr_show;
            }

            public boolean isIs_ana_show() {
                return is_ana_show;
            }

            public void setIs_ana_show(boolean is_ana_show) {
                this.is_ana_show = is_ana_show;
            }

            public boolean isIs_sin_show() {
                return is_sin_show;
            }

            public void setIs_sin_show(boolean is_sin_show) {
                this.is_sin_show = is_sin_show;
            }

            public boolean isDialog_scr_show() {
                return dialog_scr_show;
            }

            public void setDialog_scr_show(boolean dialog_scr_show) {
                this.dialog_scr_show = dialog_scr_show;
            }

            public boolean isDialog_ana_show() {
                return dialog_ana_show;
            }

            public void setDialog_ana_show(boolean dialog_ana_show) {
                this.dialog_ana_show = dialog_ana_show;
            }

            public boolean isDialog_sin_show() {
                return dialog_sin_show;
            }

            public void setDialog_sin_show(boolean dialog_sin_show) {
                this.dialog_sin_show = dialog_sin_show;
            }
        }

        /**
         * Four slots share PremiumDialogBean, one per key sin, ana, scr and option_signal. They
         * correspond to the dialog_ flags in BBean only by name; nothing here checks that a flag
         * set to true has a non-null dialog.
         */
        public static class DialogBean {

            private PremiumDialogBean sin_dialog;
            private PremiumDialogBean ana_dialog;
            private PremiumDialogBean scr_dialog;
            private PremiumDialogBean option_signal_dialog;

            public PremiumDialogBean getAna_dialog() {
                return ana_dialog;
            }

            public void setAna_dialog(PremiumDialogBean ana_dialog) {
                this.ana_dialog = ana_dialog;
            }

            public PremiumDialogBean getSin_dialog() {
                return sin_dialog;
            }

            public void setSin_dialog(PremiumDialogBean sin_dialog) {
                this.sin_dialog = sin_dialog;
            }

            public PremiumDialogBean getOption_signal_dialog() {
                return option_signal_dialog;
            }

            public void setOption_signal_dialog(PremiumDialogBean option_signal_dialog) {
                this.option_signal_dialog = option_signal_dialog;
            }

            public PremiumDialogBean getScr_dialog() {
                return scr_dialog;
            }

            public void setScr_dialog(PremiumDialogBean scr_dialog) {
                this.scr_dialog = scr_dialog;
            }

            /**
             * Has no explicit constructor, so the default no-argument one applies and all three
             * strings start null.
             */
            public static class PremiumDialogBean {
                private String dialog_title;
                private String dialog_msg;
                private String dialog_butText;

                public String getDialog_title() {
                    return dialog_title;
                }

                public void setDialog_title(String dialog_title) {
                    this.dialog_title = dialog_title;
                }

                public String getDialog_msg() {
                    return dialog_msg;
                }

                public void setDialog_msg(String dialog_msg) {
                    this.dialog_msg = dialog_msg;
                }

                public String getDialog_butText() {
                    return dialog_butText;
                }

                public void setDialog_butText(String dialog_butText) {
                    this.dialog_butText = dialog_butText;
                }
            }
        }

        /**
         * The lists are stored and returned by reference, so adding to a list obtained from a
         * getter changes this bean's content, and an unset list stays null rather than empty.
         */
        public static class TextsBean {

            private List<String> sin_feature;
            private List<String> ana_feature;
            private List<String> scr_feature;
            private List<String> option_signal_feature;


            public List<String> getOption_signal_feature() {
                return option_signal_feature;
            }

            public void setOption_signal_feature(List<String> option_signal_feature) {
                this.option_signal_feature = option_signal_feature;
            }

            public List<String> getScr_feature() {
                return scr_feature;
            }

            public void setScr_feature(List<String> scr_feature) {
                this.scr_feature = scr_feature;
            }

            public List<String> getAna_feature() {
                return ana_feature;
            }

            public void setAna_feature(List<String> ana_feature) {
                this.ana_feature = ana_feature;
            }

            public List<String> getSin_feature() {
                return sin_feature;
            }

            public void setSin_feature(List<String> sin_feature) {
                this.sin_feature = sin_feature;
            }
        }

        /**
         * Same four-key layout as TextsBean, but each entry is a list of PremiumContentBean; the
         * lists are shared by reference and may be null.
         */
        public static class GainBean {
            private List<PremiumContentBean> sin_gain;
            private List<PremiumContentBean> ana_gain;
            private List<PremiumContentBean> scr_gain;
            private List<PremiumContentBean> option_signal_gain;

            public List<PremiumContentBean> getOption_signal_gain() {
                return option_signal_gain;
            }

            public void setOption_signal_gain(List<PremiumContentBean> option_signal_gain) {
                this.option_signal_gain = option_signal_gain;
            }

            public List<PremiumContentBean> getScr_gain() {
                return scr_gain;
            }

            public void setScr_gain(List<PremiumContentBean> scr_gain) {
                this.scr_gain = scr_gain;
            }

            public List<PremiumContentBean> getAna_gain() {
                return ana_gain;
            }

            public void setAna_gain(List<PremiumContentBean> ana_gain) {
                this.ana_gain = ana_gain;
            }

            public List<PremiumContentBean> getSin_gain() {
                return sin_gain;
            }

            public void setSin_gain(List<PremiumContentBean> sin_gain) {
                this.sin_gain = sin_gain;
            }

            public static class PremiumContentBean {
                /**
                 * Sets four of the five fields; product_id is not a parameter, so it stays null
                 * until setProduct_id is called.
                 */
                public PremiumContentBean(String title, String sub_title, String price, String but) {
                    this.title = title;
                    this.sub_title = sub_title;
                    this.price = price;
                    this.but = but;
                }

                private String product_id;
                private String title;
                private String sub_title;
                private String price;
                private String but;

                public String getProduct_id() {
                    return product_id;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSub_title() {
                    return sub_title;
                }

                public void setSub_title(String sub_title) {
                    this.sub_title = sub_title;
                }

                /**
                 * price is a String, so any currency symbol or formatting is kept exactly as
                 * supplied, and nothing here parses it as a number.
                 */
                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getBut() {
                    return but;
                }

                public void setBut(String but) {
                    this.but = but;
                }

            }
        }
    }
}
