package com.pribevex.stockscanner.utils.dialog;

/**
 * Where a premium upsell dialog is asked for: a tab switch, the stock (quote) page or the screener
 * result page.
 */
public enum ClickSceneTag {
    TAB,
    STAT,
    RESULT
}
