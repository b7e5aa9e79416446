/*
 * Holds the texts, product id and two show flags for a special offer. Values come in through the
 * constructor, and merge can then override them in place from a
 * RegisterBean.DataBean.SpecialDialogBean. merge is the only method that changes an instance after
 * construction. The public static SPECIAL_* values are defaults that the class itself never reads.
 */
package com.pribevex.stockscanner.model.bean;

import android.text.TextUtils;

import javax.annotation.Nullable;

public class SpecialOfferBean {
    @Nullable
    private String product_id;
    @Nullable
    private String title;
    @Nullable
    private String msg;
    @Nullable
    private String sub_msg;
    @Nullable
    private String butText;
    /**
     * push_show and upgrade_show are primitives, so they hold false rather than null when unset.
     */
    @Nullable
    private boolean push_show;
    @Nullable
    private boolean upgrade_show;

    /**
     * Public, static and not final, so any code can reassign these defaults, and the new value is
     * seen by every later reader in the process.
     */
    public static boolean SPECIAL_PUSH_SHOW = true;
    public static boolean SPECIAL_UPGRADE_SHOW = true;
    public static String SPECIAL_PRODUCT_ID = "com.pribevex.premiumspecialoffer_monthly";
    public static String SPECIAL_TITLE = "Limited Offer 40% OFF";
    public static String SPECIAL_MSG = "Ends soon! Get Stock Signals up to 40% off, only $29.99/month!";
    public static String SPECIAL_SUB_MSG = "Payment will be handled by Google Play payment method at confirmation of purchase. Subscription can be turned off any time from Google play store after purchase. Account will be charged to the end of the current monthly/quarterly/yearly subscription period if not canceled before the end date.";
    public static String SPECIAL_BUT_TEXT = "Get Limited Time Offer!";

    public SpecialOfferBean(@Nullable String product_id, @Nullable String title, @Nullable String msg, @Nullable String sub_msg, @Nullable String butText, boolean push_show, boolean upgrade_show) {
        this.product_id = product_id;
        this.title = title;
        this.msg = msg;
        this.sub_msg = sub_msg;
        this.butText = butText;
        this.push_show = push_show;
        this.upgrade_show = upgrade_show;
    }

    public boolean isPush_show() {
        return push_show;
    }


    public boolean isUpgrade_show() {
        return upgrade_show;
    }

    @Nullable
    public String getProduct_id() {
        return product_id;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getMsg() {
        return msg;
    }

    @Nullable
    public String getSub_msg() {
        return sub_msg;
    }

    @Nullable
    public String getButText() {
        return butText;
    }

    /**
     * Requires both register and its special_dialog_text to be non-null, or it throws
     * NullPointerException; a null isShow only leaves both flags unchanged.
     */
    public void merge(RegisterBean.DataBean.SpecialDialogBean register) {
        RegisterBean.DataBean.SpecialDialogBean.SpecialDialogTextBean specialDialogTextBean = register.getSpecial_dialog_text();
        RegisterBean.DataBean.SpecialDialogBean.IsShowBean isShowBean = register.getIsShow();
        // When isShow is present both flags are copied, including false values from an IsShowBean
        // whose setters were never called.
        if (isShowBean != null) {
            this.push_show = isShowBean.isPush_special_show();
            this.upgrade_show = isShowBean.isUpgrade_special_show();
        }
        // Each text field is replaced only by a non-null, non-empty value; for example, a title of
        // "" keeps the current title.
        String title = specialDialogTextBean.getTitle();
        if (title != null && !TextUtils.isEmpty(title)) {
            this.title = title;
        }
        String msg = specialDialogTextBean.getMsg();
        if (msg != null && !TextUtils.isEmpty(msg)) {
            this.msg = msg;
        }
        String sub_msg = specialDialogTextBean.getSub_msg();
        if (sub_msg != null && !TextUtils.isEmpty(sub_msg)) {
            this.sub_msg = sub_msg;
        }
        String butText = specialDialogTextBean.getButText();
        if (butText != null && !TextUtils.isEmpty(butText)) {
            this.butText = butText;
        }
        // The same rule applies to product_id, so merge can change the id but can never clear it.
        String product_id = specialDialogTextBean.getProduct_id();
        if (product_id != null && !TextUtils.isEmpty(product_id)) {
            this.product_id = product_id;
        }
    }
}
