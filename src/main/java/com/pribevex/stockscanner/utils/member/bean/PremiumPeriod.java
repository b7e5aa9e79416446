package com.pribevex.stockscanner.utils.member.bean;

/**
 * Billing period of a subscription plan.
 */
public enum PremiumPeriod {
    MONTH,
    QUARTER,
    YEAR
}
