/*
 * initView reads the purchase type, the trace context and the back_Main flag from the Intent
 * before it sets the title, because getPageTitle switches on type. initData then fills the feature
 * list and the plan rows from PremiumConfig, asks the member client to check the purchase status
 * for the type, and may open the special-offer dialog. A plan tap shows a loading dialog held in
 * App.loadingDialog and starts the purchase with that plan's product id and the page's trace
 * context.
 */
package com.pribevex.stockscanner.view.activity.pay;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.utils.dialog.LoadingDialogUtils;
import com.pribevex.stockscanner.utils.dialog.SpecialDialog;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberClient;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.member.bean.PremiumBean;
import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;
import com.pribevex.stockscanner.utils.member.bean.PremiunFeatureTagList;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.adapter.FeatureAdapter;

import java.util.ArrayList;

/**
 * Purchase page of the type in the Intent (MemberRouter): the feature list, one row per plan with
 * its purchase button, and the payment description. SIGNAL and OPTION_SIGNAL open this class;
 * PayAnalysisActivity and PayScreenerActivity are the same page.
 */
public class PaySignalActivity extends BaseActivity {
    /**
     * Set once in initView and then read by initData, getPageTitle and showSpecialOffer.
     * Subclasses only change defaultType, which supplies the value when the Intent has none.
     */
    protected PremiumMemberPurchaseType type;
    /**
     * Never null after initView, because a missing extra is replaced by a new TraceContext, so
     * every purchase call receives one.
     */
    private TraceContext traceContext;
    private boolean backMain;

    private RecyclerView featureRec;
    private LinearLayout planLayout;
    private TextView descriptionText;
    private FeatureAdapter featureAdapter;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected BasePresenter providePresenter() {
        // The plans and features come from PremiumConfig; there is no presenter.
        return null;
    }

    /**
     * The type served when the Intent carries none.
     */
    protected PremiumMemberPurchaseType defaultType() {
        return PremiumMemberPurchaseType.SIGNAL;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // The extra holds the type's int value. Without it, defaultType() supplies the value, so a
        // PayScreenerActivity opened with no extra serves SCREENER.
        type = PremiumMemberPurchaseType.getPremiumType(
                intent.getIntExtra(MemberRouter.EXTRA_PURCHASE_TYPE, defaultType().getVal()));
        traceContext = (TraceContext) intent.getSerializableExtra(MemberRouter.EXTRA_TRACE_CONTEXT);
        if (traceContext == null) {
            traceContext = new TraceContext();
        }
        backMain = intent.getBooleanExtra("back_Main", false);

        // Must run after type is assigned, since getPageTitle switches on it.
        initBackTitle(getPageTitle());
        featureRec = findViewById(R.id.pay_feature_rec);
        planLayout = findViewById(R.id.pay_plan_layout);
        descriptionText = findViewById(R.id.pay_description);
    }

    @Override
    protected void initData() {
        super.initData();
        featureRec.setLayoutManager(new LinearLayoutManager(this));
        featureAdapter = new FeatureAdapter(this);
        featureRec.setAdapter(featureAdapter);
        featureAdapter.setData(PremiumConfig.getInstance().getMergedFeatureList(type));
        featureAdapter.notifyDataSetChanged();

        // Only plans tagged with the normal feature list become rows; the special-discount plan is
        // looked up separately in showSpecialOffer.
        ArrayList<PremiumBean> premiumList = PremiumConfig.getInstance()
                .getMergedPremiumList(type, PremiunFeatureTagList.premiumFeature_Nornmal());
        // Rows are appended to planLayout in list order, one per plan.
        for (PremiumBean bean : premiumList) {
            addPlan(bean);
        }
        // The normal plans share one payment description.
        if (premiumList.isEmpty()) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(premiumList.get(0).getPaymentDescription());
        }

        PremiumMemberClient.getInstance().premiumPurchasePageCheckPurchaseStatus(type);
        showSpecialOffer();
    }

    private void addPlan(final PremiumBean bean) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_pay_plan, planLayout, false);
        TextView title = row.findViewById(R.id.plan_title);
        TextView subtitle = row.findViewById(R.id.plan_subtitle);
        TextView price = row.findViewById(R.id.plan_price);
        TextView button = row.findViewById(R.id.plan_button);
        title.setText(bean.getTitle());
        subtitle.setText(bean.getSubtitle());
        price.setText(bean.getPriceText());
        button.setText(bean.getButtonText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the static App field so the dialog can be reached from outside this
                // page while the purchase runs.
                App.loadingDialog = LoadingDialogUtils.createLoadingDialog(PaySignalActivity.this, "");
                // The listener captures this row's final bean, so each button buys only its own
                // product.
                PremiumMemberClient.getInstance().purchase(PaySignalActivity.this, bean.getProductId(), traceContext);
            }
        });
        planLayout.addView(row);
    }

    /**
     * When the "special_offer" extra names this type's offer, the special-discount plan is offered
     * in the special-offer dialog. The entry point's extra picks the dialog's switch and source.
     */
    private void showSpecialOffer() {
        Intent intent = getIntent();
        String offerValue = PremiumMemberSP.getPayInstance().getSpecialOfferValue(type);
        // A missing stored offer value, or an extra that differs from it, means no dialog; a
        // missing extra never equals a stored value.
        if (offerValue == null || !offerValue.equals(intent.getStringExtra("special_offer"))) {
            return;
        }
        // The extras are tried in order and the first one present wins. When none is present,
        // clickEvent stays null and source stays unknown, and the dialog still opens.
        String clickEvent = null;
        String source = Constant.EVENT_VALUE_SOURCE_UNKNOWN;
        if (intent.getStringExtra("push_bar") != null) {
            clickEvent = Constant.CLICK_PUSH_BAR;
            source = Constant.EVENT_VALUE_SOURCE_PUSH_SPECIAL_DIALOG;
        } else if (intent.getStringExtra("upgrade_singals_special") != null) {
            clickEvent = Constant.CLICK_UPGRADE_SINGALS_SPECIAL;
            source = Constant.EVENT_VALUE_SOURCE_UPGRADE_SPECIAL_DIALOG;
        } else if (intent.getStringExtra("banner_discount_button") != null) {
            clickEvent = Constant.CLICK_BANNER_DISCOUNT_BUTTON;
            source = Constant.EVENT_VALUE_SOURCE_NEW_USER_BANNER_DISCOUNT_DIALOG;
        }
        PremiumBean specialBean = PremiumConfig.getInstance()
                .getSpecialMergedPremium(PremiunFeatureTagList.premiumFeature_Special_Discount(), type);
        new SpecialDialog(this, clickEvent).showDialog(specialBean, source);
    }

    private String getPageTitle() {
        // SIGNAL and any type not listed fall through to "Premium Signal".
        switch (type) {
            case SCREENER:
                return "Premium Screener";
            case ANALYSIS:
                return "Premium Analysis";
            case OPTION_SIGNAL:
                return "Premium Option Signal";
            default:
                return "Premium Signal";
        }
    }

    /**
     * Opened from the splash screen (back_Main), which has already finished: leaving the page goes
     * to MainActivity.
     */
    @Override
    public void finish() {
        if (backMain) {
            // MainActivity is started before super.finish(). Without back_Main, only this page
            // closes.
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
