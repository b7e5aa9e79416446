/*
 * Builds the locally defined offer lists that PremiumConfig stores for each purchase type; each
 * factory returns a new list of PremiumBean instances made from PremiumBean's default texts and
 * prices. Product ids here must equal the product_id values in server content exactly, since
 * PremiumConfig matches offers by string equality. getMergedPremiumList and getProductIds keep the
 * order of each list.
 */
package com.pribevex.stockscanner.utils.member.bean;

import java.util.ArrayList;

public class PremiumListCreator {

    /**
     * Screener offers are monthly, quarterly and yearly, all built with the normal-offer
     * constructor and priced $9.99, $24.99 and $59.99.
     */
    public static ArrayList<PremiumBean> createPremiumScreenerList() {

        ArrayList<PremiumBean> list = new ArrayList<>();

        list.add(new PremiumBean("com.pribevex.premiumpicker_monthly",
                PremiumBean.BUTTON_TEXT_MONTH,
                PremiumBean.SUBSCRIPTION_TITLE_MONTH,
                PremiumBean.DESCRIPTION_TEXT_START,
                PremiumBean.PRICE_TEXT_9_99,
                PremiumBean.PRICE_VALUE_9_99,
                PremiumPeriod.MONTH));
        list.add(new PremiumBean("com.pribevex.premiumpicker_quarterly",
                PremiumBean.BUTTON_TEXT_QUARTER,
                PremiumBean.SUBSCRIPTION_TITLE_QUARTER,
                PremiumBean.DESCRIPTION_SCREENER_QUARTER,
                PremiumBean.PRICE_TEXT_24_99,
                PremiumBean.PRICE_VALUE_24_99,
                PremiumPeriod.QUARTER));
        list.add(new PremiumBean("com.pribevex.premiumpicker_yearly",
                PremiumBean.BUTTON_TEXT_YEAR,
                PremiumBean.SUBSCRIPTION_TITLE_YEAR,
                PremiumBean.DESCRIPTION_SCREENER_YEAR,
                PremiumBean.PRICE_TEXT_59_99,
                PremiumBean.PRICE_VALUE_59_99,
                PremiumPeriod.YEAR));

        return list;
    }

    /**
     * Analysis offers are priced $29.99, $49.99 and $74.99 for month, quarter and year, all
     * normal.
     */
    public static ArrayList<PremiumBean> createPremiumAnalysisList() {
        ArrayList<PremiumBean> list = new ArrayList<>();

        list.add(new PremiumBean("com.pribevex.stocksignal.premiumanalysis_monthly",
                PremiumBean.BUTTON_TEXT_MONTH,
                PremiumBean.SUBSCRIPTION_TITLE_MONTH,
                PremiumBean.DESCRIPTION_TEXT_START,
                PremiumBean.PRICE_TEXT_29_99,
                PremiumBean.PRICE_VALUE_29_99,
                PremiumPeriod.MONTH));
        list.add(new PremiumBean("com.pribevex.stocksignal.premiumanalysis_quarterly",
                PremiumBean.BUTTON_TEXT_QUARTER,
                PremiumBean.SUBSCRIPTION_TITLE_QUARTER,
                PremiumBean.DESCRIPTION_ANALYSIS_QUARTER,
                PremiumBean.PRICE_TEXT_49_99,
                PremiumBean.PRICE_VALUE_49_99,
                PremiumPeriod.QUARTER));
        list.add(new PremiumBean("com.pribevex.stocksignal.premiumanalysis_yearly",
                PremiumBean.BUTTON_TEXT_YEAR,
                PremiumBean.SUBSCRIPTION_TITLE_YEAR,
                PremiumBean.DESCRIPTION_ANALYSIS_YEAR,
                PremiumBean.PRICE_TEXT_74_99,
                PremiumBean.PRICE_VALUE_74_99,
                PremiumPeriod.YEAR));

        return list;
    }

    /**
     * Signal offers are two normal ones and one special-discount offer. That offer is the only
     * bean a special-path getMergedPremiumList call keeps when the server sends no special dialog.
     */
    public static ArrayList<PremiumBean> createPremiumSignalList() {
        ArrayList<PremiumBean> list = new ArrayList<>();

        list.add(new PremiumBean("com.pribevex.premiumsignal_monthly",
                PremiumBean.BUTTON_TEXT_MONTH,
                PremiumBean.SUBSCRIPTION_TITLE_MONTH,
                PremiumBean.DESCRIPTION_TEXT_START,
                PremiumBean.PRICE_TEXT_49_99,
                PremiumBean.PRICE_VALUE_49_99,
                PremiumPeriod.MONTH));
        list.add(new PremiumBean("com.pribevex.premiumsignal_yearly",
                PremiumBean.BUTTON_TEXT_YEAR,
                PremiumBean.SUBSCRIPTION_TITLE_YEAR,
                PremiumBean.DESCRIPTION_SIGNAL_YEAR,
                PremiumBean.PRICE_TEXT_299_99,
                PremiumBean.PRICE_VALUE_299_99,
                PremiumPeriod.YEAR));
        // The special offer uses the second constructor, so PAYMENT_DESCRIPTION is its payment
        // text, its price value is 29.99 and its price text stays null until a server content
        // merge supplies one. A server special dialog must name this id for the offer to be
        // merged.
        list.add(new PremiumBean("com.pribevex.premiumspecialoffer_monthly",
                PremiumBean.SPECIAL_BUT_TEXT,
                PremiumBean.SPECIAL_TITLE,
                PremiumBean.SPECIAL_MSG,
                PremiumBean.PAYMENT_DESCRIPTION,
                PremiumBean.PRICE_VALUE_29_99,
                PremiumPeriod.MONTH,
                PremiunFeatureTagList.premiumFeature_Special_Discount()));

        return list;
    }

    /**
     * Returns an empty list, so OPTION_SIGNAL lookups in PremiumConfig find no offers and no
     * product ids.
     */
    public static ArrayList<PremiumBean> createPremiumOptionSignalList() {
        ArrayList<PremiumBean> list = new ArrayList<>();

        return list;
    }
}
