package com.pribevex.stockscanner.model.bean;

/**
 * Response of the API "premium_screener" request: one page of a premium screener's stocks and the
 * page count, in the same shape as the "filter" response.
 */
public class PremiumListBean extends FilterListBean {
}
