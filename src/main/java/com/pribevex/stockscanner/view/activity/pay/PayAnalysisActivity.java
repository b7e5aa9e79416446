package com.pribevex.stockscanner.view.activity.pay;

import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;

/**
 * Purchase page of Premium Analysis: the same page as PaySignalActivity.
 */
public class PayAnalysisActivity extends PaySignalActivity {

    @Override
    protected PremiumMemberPurchaseType defaultType() {
        return PremiumMemberPurchaseType.ANALYSIS;
    }
}
