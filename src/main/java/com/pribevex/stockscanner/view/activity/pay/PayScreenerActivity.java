package com.pribevex.stockscanner.view.activity.pay;

import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;

/**
 * Purchase page of Premium Screener: the same page as PaySignalActivity.
 */
public class PayScreenerActivity extends PaySignalActivity {

    @Override
    protected PremiumMemberPurchaseType defaultType() {
        return PremiumMemberPurchaseType.SCREENER;
    }
}
