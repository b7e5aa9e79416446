package com.pribevex.stockscanner.utils.member.bean;

import java.util.ArrayList;

/**
 * The tag lists of the plan kinds. Each call returns a new list; lists of the same kind are equal,
 * the two kinds differ.
 */
public class PremiunFeatureTagList {

    public static ArrayList<PremiumFeatureTag> premiumFeature_Nornmal() {
        ArrayList<PremiumFeatureTag> list = new ArrayList<>();
        list.add(PremiumFeatureTag.NORMAL);
        return list;
    }

    public static ArrayList<PremiumFeatureTag> premiumFeature_Special_Discount() {
        ArrayList<PremiumFeatureTag> list = new ArrayList<>();
        list.add(PremiumFeatureTag.SPECIAL_DISCOUNT);
        return list;
    }
}
