/*
 * Holds one subscription product: its store product id, price value, period and the texts shown
 * for it, plus the feature tags that mark it as a normal or a special-discount offer. The
 * package-level constants supply the local default texts and prices that PremiumListCreator feeds
 * into the constructors. Instances are created once and kept in PremiumConfig's lists. The two
 * merge methods then overwrite display texts in place with non-empty server values, so every later
 * reader of the same instance sees the merged texts. Product id, price, period and currency are
 * final and do not change after construction.
 */
package com.pribevex.stockscanner.utils.member.bean;

import android.text.TextUtils;

import com.pribevex.stockscanner.model.bean.RegisterBean;

import java.util.ArrayList;

public class PremiumBean {

    /**
     * Default texts for buttons, titles, prices and descriptions. They are package-visible so
     * PremiumListCreator can pass them into the constructors, and they are replaced per instance
     * only through merge.
     */
    static String BUTTON_TEXT_MONTH = "Start Premium";

    static String BUTTON_TEXT_QUARTER =
            "Start Premium";

    static String BUTTON_TEXT_YEAR =
    "Start Premium";

    static String PRICE_TEXT_9_99 = "$9.99";
    static String PRICE_TEXT_24_99 = "$24.99";
    static String PRICE_TEXT_29_99 = "$29.99";
    static String PRICE_TEXT_49_99 = "$49.99";
    static String PRICE_TEXT_59_99 = "$59.99";
    static String PRICE_TEXT_74_99 = "$74.99";
    static String PRICE_TEXT_79_99 = "$79.99";

    static String PRICE_TEXT_299_99 = "$299.99";
    static String PRICE_TEXT_349_99 = "$349.99";
    static String PRICE_TEXT_359_99 = "$359.99";

    static String SUBSCRIPTION_TITLE_MONTH = "Monthly Subscription";
    static String SUBSCRIPTION_TITLE_QUARTER = "Quarterly Subscription";
    static String SUBSCRIPTION_TITLE_YEAR = "Yearly Subscription";

    /**
     * Numeric prices kept beside the display strings. The Double goes to the final price field,
     * while the text form goes to priceText, which merge can replace, so a server price text can
     * differ from getPrice().
     */
    static Double PRICE_VALUE_9_99 = 9.99;
    static Double PRICE_VALUE_24_99 = 24.99;
    static Double PRICE_VALUE_29_99 = 29.99;
    static Double PRICE_VALUE_49_99 = 49.99;
    static Double PRICE_VALUE_59_99 = 59.99;
    static Double PRICE_VALUE_74_99 = 74.99;
    static Double PRICE_VALUE_79_99 = 79.99;

    static Double PRICE_VALUE_299_99 = 299.99;
    static Double PRICE_VALUE_349_99 = 349.99;
    static Double PRICE_VALUE_359_99 = 359.99;

    static String DESCRIPTION_TEXT_START = "Start it, Cancel Anytime";
    static String DESCRIPTION_SCREENER_QUARTER = "Upgrade and SAVE $4.99";
    static String DESCRIPTION_SCREENER_YEAR = "Limit-Time Best Deal! Save $59.89";
    static String DESCRIPTION_ANALYSIS_QUARTER = "Upgrade and SAVE $39.99";
    static String DESCRIPTION_ANALYSIS_YEAR = "Limit-Time Best Deal! Save $284.98";
    static String DESCRIPTION_SIGNAL_YEAR = "Limit-Time Best Deal! Save $299.89";
    static String DESCRIPTION_OPTION_SIGNAL_YEAR = "Limit-Time Best Deal! Save $609.89";
    static String DESCRIPTION_CRYPTO_SIGNAL_YEAR = "Limit-Time Best Deal! Save $239.89";

    /**
     * Texts for the special-discount offer built with the second constructor, where SPECIAL_TITLE
     * becomes its title and SPECIAL_MSG its subtitle.
     */
    static String SPECIAL_TITLE = "Limited Offer 40% OFF";
    static String SPECIAL_MSG = "Ends soon! Get Stock Signals up to 40% off, only $29.99/month!";
    static String CRYPTO_SPECIAL_MSG = "Ends soon! Get Crypto Signals up to 40% off, only $29.99/month!";
    static String OPTION_SPECIAL_MSG = "Ends soon! Get Option Signals up to 40% off, only $49.99/month!";
    /**
     * Default payment note. The first constructor always assigns it, and a special-dialog merge
     * may replace it with the server's sub message.
     */
    static String PAYMENT_DESCRIPTION = "Payment will be handled by Google Play " +
            "payment method at confirmation of purchase. " +
            "Subscription can be turned off any time from Google play store after purchase. " +
            "Account will be charged to the end of the current " +
            "monthly/quarterly/yearly subscription period if not canceled before the end date.";

    static String SPECIAL_BUT_TEXT = "Get Limited Time Offer!";


    /**
     * Both constructors fix currency to USD, and getCurrency returns the same literal rather than
     * this field.
     */
    private final String currency;
    private final String productId;
    private final Double price;
    private String priceText;
    private final PremiumPeriod period;

    private String buttonText;
    private String title;
    private String subtitle;
    private String paymentDescription;

    /**
     * Feature tags that PremiumConfig compares with equals to tell normal offers from the
     * special-discount one.
     */
    private ArrayList<PremiumFeatureTag> premiumFeatureTags;

    /**
     * Builds a normal offer: the price text is taken as given, the tags come from
     * PremiunFeatureTagList.premiumFeature_Nornmal(), and the payment text is the default one.
     */
    public PremiumBean(String productId, String buttonText,
                       String title, String subtitle,
                       String priceText,
                       Double price,
                       PremiumPeriod period) {
        this.currency = "USD";
        this.productId = productId;
        this.buttonText = buttonText;
        this.title = title;
        this.subtitle = subtitle;
        this.priceText = priceText;
        this.price = price;
        this.period = period;
        this.premiumFeatureTags = PremiunFeatureTagList.premiumFeature_Nornmal();
        this.paymentDescription = PAYMENT_DESCRIPTION;
    }

    /**
     * Builds an offer with caller-chosen tags and payment description. priceText is not set here,
     * so it stays null until merge(PremiumContentBean) receives a non-empty server price.
     */
    public PremiumBean(String productId, String buttonText,
                       String title, String subtitle,
                       String paymentDescription,
                       Double price,
                       PremiumPeriod period,
                       ArrayList<PremiumFeatureTag> premiumFeatureTags) {
        this.currency = "USD";
        this.productId = productId;
        this.buttonText = buttonText;
        this.title = title;
        this.subtitle = subtitle;
        this.paymentDescription = paymentDescription;
        this.price = price;
        this.period = period;
        this.premiumFeatureTags = premiumFeatureTags;
    }

    public String getProductId() {
        return productId;
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getButtonText() {
        return buttonText;
    }
    public String getTitle() {
        return title;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public String getPriceText() {
        return priceText;
    }
    public PremiumPeriod getPeriod() {
        return period;
    }


    public ArrayList<PremiumFeatureTag> getPremiumFeatureTags() {
        return premiumFeatureTags;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    /**
     * Applies one server content entry. Title, subtitle, price text and button text are each
     * overwritten only when the server value is non-empty, so a null or empty field keeps the
     * current text. Example: an entry with a title and an empty price changes the title but leaves
     * priceText at its local value, such as $49.99. Changes persist on this shared instance.
     */
    public void merge(RegisterBean.DataBean.GainBean.PremiumContentBean bean) {


        String title = bean.getTitle();
        if (title != null && !TextUtils.isEmpty(title)) {
            this.title = title;
        }
        String subTitle = bean.getSub_title();
        if (subTitle != null && !TextUtils.isEmpty(subTitle)) {
            this.subtitle = subTitle;
        }
        String price = bean.getPrice();
        if (price != null && !TextUtils.isEmpty(price)) {
            this.priceText = price;
        }
        String buttonText = bean.getBut();
        if (buttonText != null && !TextUtils.isEmpty(buttonText)) {
            this.buttonText = buttonText;
        }

    }

    /**
     * Applies the special-dialog texts with the same non-empty rule, mapping msg to subtitle,
     * sub_msg to payment description and butText to button text. The price text is left untouched.
     */
    public void merge(RegisterBean.DataBean.SpecialDialogBean.SpecialDialogTextBean specialDialog) {


        String title = specialDialog.getTitle();
        if (title != null && !TextUtils.isEmpty(title)) {
            this.title = title;
        }
        String subTitle = specialDialog.getMsg();
        if (subTitle != null && !TextUtils.isEmpty(subTitle)) {
            this.subtitle = subTitle;
        }

        String paymentDescription = specialDialog.getSub_msg();
        if (paymentDescription != null && !TextUtils.isEmpty(paymentDescription)) {
            this.paymentDescription = paymentDescription;
        }

        String buttonText = specialDialog.getButText();
        if (buttonText != null && !TextUtils.isEmpty(buttonText)) {
            this.buttonText = buttonText;
        }

    }
}
