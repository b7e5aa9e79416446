package com.pribevex.stockscanner.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.MemberTestSupport;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.PremiumMemberStatusStore;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.member.bean.PremiumBean;
import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;
import com.pribevex.stockscanner.utils.member.bean.PremiunFeatureTagList;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.activity.pay.PayAnalysisActivity;
import com.pribevex.stockscanner.view.activity.pay.PayScreenerActivity;
import com.pribevex.stockscanner.view.activity.pay.PaySignalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The upsell dialogs (PremiumDialog TAB / STAT / RESULT -> EjectDialog.payDialogAfter) and
 * the special-offer dialog (SpecialDialog -> EjectDialog.specialDialog).
 */
public class PremiumDialogTest extends HostTestBase {
    private static final String DIALOGS_ON = "{\"data\":{\"b\":{\"dialog_sin_show\":true,"
            + "\"dialog_ana_show\":true,\"dialog_scr_show\":true}}}";
    private Activity host;

    @Before
    public void setUp() {
        MemberTestSupport.resetSingletons();
        MemberTestSupport.useRegisterBean(DIALOGS_ON);
        SPUtils.put(App.getAppContext(), "flag_sp", "flagCount", 1);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MemberTestSupport.resetSingletons();
    }

    @Test
    public void tabDialogButtonOpensPurchasePageAndFollowsFlags() {
        PremiumDialog.showDialog(host, PremiumMemberPurchaseType.SIGNAL, ClickSceneTag.TAB);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EjectDialog);
        assertEquals("Premium Signal", text(dialog, R.id.eject_title));
        assertEquals("Start It", text(dialog, R.id.eject_button));

        dialog.findViewById(R.id.eject_button).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PaySignalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PremiumMemberPurchaseType.SIGNAL.getVal(), intent.getIntExtra(MemberRouter.EXTRA_PURCHASE_TYPE, -1));
        TraceContext trace = (TraceContext) intent.getSerializableExtra(MemberRouter.EXTRA_TRACE_CONTEXT);
        assertEquals("source_tab_change", trace.getSource());
        assertEquals(1, MemberTestSupport.events("cp_campaign_dialog_confirm").size());

        // Closing logs a cancel and opens nothing.
        PremiumDialog.showDialog(host, PremiumMemberPurchaseType.SCREENER, ClickSceneTag.TAB);
        ShadowDialog.getLatestDialog().findViewById(R.id.eject_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MemberTestSupport.events("cp_campaign_dialog_cancel").size());
        assertNull(shadowOf(host).getNextStartedActivity());

        // A paid type and a type whose dialog flag is off show nothing.
        int shown = ShadowDialog.getShownDialogs().size();
        PremiumMemberStatusStore.put(App.getAppContext(), "isSigSuccess", true);
        PremiumDialog.showDialog(host, PremiumMemberPurchaseType.SIGNAL, ClickSceneTag.TAB);
        MemberTestSupport.useRegisterBean("{\"data\":{\"b\":{\"dialog_scr_show\":false}}}");
        PremiumDialog.showDialog(host, PremiumMemberPurchaseType.SCREENER, ClickSceneTag.TAB);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void resultDialogShowsTwiceThenOnTheSixthSameDayResult() {
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            PremiumDialog.showDialog(host, PremiumMemberPurchaseType.SCREENER, ClickSceneTag.RESULT);
            shown.add(ShadowDialog.getShownDialogs().size());
        }
        assertEquals(Arrays.asList(1, 2, 2, 2, 2, 2, 2, 3), shown);

        ShadowDialog.getLatestDialog().findViewById(R.id.eject_button).performClick();
        assertEquals(PayScreenerActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statDialogShowsTwiceAndOpensAnalysisPage() {
        for (int i = 0; i < 3; i++) {
            PremiumDialog.showDialog(host, PremiumMemberPurchaseType.ANALYSIS, ClickSceneTag.STAT);
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("Stock Analysis", text(ShadowDialog.getLatestDialog(), R.id.eject_title));

        ShadowDialog.getLatestDialog().findViewById(R.id.eject_button).performClick();
        assertEquals(PayAnalysisActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void specialDialogShowsSpecialBeanAndBuysItsProduct() {
        PremiumBean bean = PremiumConfig.getInstance()
                .getSpecialMergedPremium(PremiunFeatureTagList.premiumFeature_Special_Discount(), PremiumMemberPurchaseType.SIGNAL);
        new SpecialDialog(host, Constant.CLICK_PUSH_BAR).showDialog(bean, Constant.EVENT_VALUE_SOURCE_PUSH_SPECIAL_DIALOG);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EjectDialog);
        assertEquals(bean.getTitle(), text(dialog, R.id.eject_title));
        assertEquals(bean.getSubtitle(), text(dialog, R.id.eject_msg));
        assertEquals(bean.getPaymentDescription(), text(dialog, R.id.eject_sub_msg));
        assertEquals(bean.getButtonText(), text(dialog, R.id.eject_button));

        dialog.findViewById(R.id.eject_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(App.loadingDialog);
        List<String> starts = MemberTestSupport.events("cp_subscribe_start");
        assertEquals(1, starts.size());
        assertTrue(starts.get(0).contains("cp_product_id=com.pribevex.premiumspecialoffer_monthly"));
        assertFalse(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SIGNAL));

        // The register switch for push_bar hides it.
        int shown = ShadowDialog.getShownDialogs().size();
        MemberTestSupport.useRegisterBean("{\"data\":{\"special_dialog\":{\"isShow\":"
                + "{\"push_special_show\":false,\"upgrade_special_show\":true}}}}");
        new SpecialDialog(host, Constant.CLICK_PUSH_BAR).showDialog(bean, Constant.EVENT_VALUE_SOURCE_PUSH_SPECIAL_DIALOG);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
