package com.pribevex.stockscanner.utils.member.bean;

/**
 * Marks what kind of offer a plan is: a normal plan of the purchase page or the special-discount
 * plan of the special-offer dialog.
 */
public enum PremiumFeatureTag {
    NORMAL,
    SPECIAL_DISCOUNT
}
