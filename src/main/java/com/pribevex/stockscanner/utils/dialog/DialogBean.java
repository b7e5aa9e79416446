/*
 * Holds the three texts of an offer dialog (title, message and button label) and lets server
 * banner text override them field by field. The static strings carry promotional copy for stock,
 * crypto and option signal offers. An instance starts from whatever texts it is built with, and
 * bannerMerge then swaps in whichever banner values are present.
 */
package com.pribevex.stockscanner.utils.dialog;

import android.text.TextUtils;

import com.pribevex.stockscanner.model.bean.RegisterBean;

public class DialogBean {

    public static String BANNER_SIGNAL_BUT_TEXT = "Get Limited Time Offer!";

    public static String BANNER_SIGNAL_TITLE = "Limited Offer 40% OFF";
    public static String BANNER_SIGNAL_MSG = "Ends soon! Get Stock Signals up to 40% off, only $29.99/month!";

    public static String BANNER_CRYPTO_SIGNAL_MSG = "Ends soon! Get Crypto Signals up to 40% off, only $29.99/month!";

    public static String BANNER_OPTION_SIGNAL_MSG = "Ends soon! Get Option Signals up to 40% off, only $49.99/month!";

    /**
     * 标题
     */
    private String title;

    /**
     * 描述信息
     */
    private String msg;

    /**
     * 按钮文字
     */
    private String but_text;

    /**
     * Stores the values as given, with no null check; bannerMerge may replace them later.
     */
    public DialogBean(String title, String msg, String but_text) {
        this.title = title;
        this.msg = msg;
        this.but_text = but_text;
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

    public String getBut_text() {
        return but_text;
    }

    public void setBut_text(String but_text) {
        this.but_text = but_text;
    }


    /**
     * Each field is replaced on its own, so a banner with only a title keeps the current message
     * and button text, and a null or empty banner value leaves its field as it was. A null
     * bannerBean throws NullPointerException at the first getter.
     */
    public void bannerMerge(RegisterBean.DataBean.BannerDiscountBean.BannerTextBean.BannerBean bannerBean) {
        String title = bannerBean.getTitle();
        if (title != null && !TextUtils.isEmpty(title)) {
            this.title = title;
        }
        String msg = bannerBean.getMsg();
        if (msg != null && !TextUtils.isEmpty(msg)) {
            this.msg = msg;
        }
        String but_text = bannerBean.getButText();
        if (but_text != null && !TextUtils.isEmpty(but_text)) {
            this.but_text = but_text;
        }
    }
}
