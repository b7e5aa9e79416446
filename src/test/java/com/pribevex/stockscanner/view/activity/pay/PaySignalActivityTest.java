/*
 * Drives the purchase pages the way the app reaches them: MemberRouter.open starts an activity
 * from a bare host activity, and the recorded intent is then built into the real page. Register
 * data set through MemberTestSupport supplies plan titles, prices and feature lines, and the page
 * fills any gaps from its own defaults. The tests cover the signal page's layout and an unpaid
 * purchase attempt, the special-offer dialog and the return to the main page, and which page each
 * purchase type routes to. Member singletons are reset around every test so purchase state does
 * not carry over.
 */
package com.pribevex.stockscanner.view.activity.pay;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.dialog.EjectDialog;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.MemberTestSupport;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The purchase page opened through MemberRouter.
 */
public class PaySignalActivityTest extends HostTestBase {
    /**
     * Plain activity that only serves as the router's starting context; its shadow records each
     * intent the router starts.
     */
    private Activity host;

    @Before
    public void setUp() {
        MemberTestSupport.resetSingletons();
        // Built after the reset, so it starts with no recorded intents.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MemberTestSupport.resetSingletons();
    }

    @Test
    public void signalPageShowsMergedPlansAndPurchaseStaysUnpaid() {
        // The monthly plan gives its own title and price, the yearly plan an empty title and no
        // price, and the features list replaces the page's own.
        MemberTestSupport.useRegisterBean("{\"data\":{"
                + "\"gain\":{\"sin_gain\":[{\"product_id\":\"com.pribevex.premiumsignal_monthly\","
                + "\"title\":\"Signal Monthly\",\"price\":\"$39.99\"},"
                + "{\"product_id\":\"com.pribevex.premiumsignal_yearly\",\"title\":\"\"}]},"
                + "\"texts\":{\"sin_feature\":[\"Server feature A\",\"Server feature B\"]}}}");
        TraceContext trace = new TraceContext();
        trace.setSource("source_side_menu");
        PaySignalActivity page = open(PremiumMemberPurchaseType.SIGNAL, trace, null);

        assertEquals("Premium Signal", text(page.findViewById(R.id.title_bar), R.id.title_bar_name));
        LinearLayout plans = page.findViewById(R.id.pay_plan_layout);
        assertEquals(2, plans.getChildCount());
        assertEquals("Signal Monthly", text(plans.getChildAt(0), R.id.plan_title));
        assertEquals("$39.99", text(plans.getChildAt(0), R.id.plan_price));
        // The empty server title and the missing price fall back to the page's built-in yearly
        // values.
        assertEquals("Yearly Subscription", text(plans.getChildAt(1), R.id.plan_title));
        assertEquals("$299.99", text(plans.getChildAt(1), R.id.plan_price));
        RecyclerView features = page.findViewById(R.id.pay_feature_rec);
        assertEquals(2, features.getAdapter().getItemCount());
        // Each feature line shows a check-mark prefix before the server text.
        assertEquals("√ Server feature A", text(features.getChildAt(0), R.id.feature_text));
        // The description is searched from the window's decor view rather than from one child
        // view.
        assertTrue(text(page.getWindow().getDecorView(), R.id.pay_description).startsWith("Payment will be handled"));

        plans.getChildAt(0).findViewById(R.id.plan_button).performClick();
        // Lets the work posted by the plan click run before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(App.loadingDialog);
        List<String> starts = MemberTestSupport.events("cp_subscribe_start");
        assertEquals(1, starts.size());
        // The start event carries the clicked plan's product id and the source set on the trace
        // context.
        assertTrue(starts.get(0).contains("cp_product_id=com.pribevex.premiumsignal_monthly"));
        assertTrue(starts.get(0).contains("cp_source=source_side_menu"));
        // Billing answers "unavailable" here: the user stays unpaid.
        assertFalse(MemberTestSupport.events("cp_metric_setup_connect_fail").isEmpty());
        assertFalse(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SIGNAL));
        assertFalse(PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.SIGNAL));
    }

    @Test
    public void specialOfferExtraShowsSpecialDialogAndBackMainOpensMain() {
        // Empty data makes the page use only its own plans and texts.
        MemberTestSupport.useRegisterBean("{\"data\":{}}");
        PaySignalActivity page = open(PremiumMemberPurchaseType.SIGNAL, new TraceContext(), intent -> {
            intent.putExtra("back_Main", true);
            intent.putExtra("special_offer", "signal");
            intent.putExtra("push_bar", "push_bar");
        });

        // A special_offer of "signal" on the signal page brings up the limited-offer dialog during
        // setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EjectDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Limited Offer 40% OFF", text(dialog.getWindow().getDecorView(), R.id.eject_title));
        assertEquals("Get Limited Time Offer!", text(dialog.getWindow().getDecorView(), R.id.eject_button));

        // The dialog is closed first so the back click reaches the page; with back_Main set,
        // leaving starts the main page.
        dialog.findViewById(R.id.eject_close).performClick();
        page.findViewById(R.id.title_bar).findViewById(R.id.title_back).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // Without a matching special_offer no dialog comes up, and leaving does not open Main.
        ShadowDialog.reset();
        // "option_signal" does not match this page, so no dialog appears, and without back_Main
        // finishing starts nothing.
        PaySignalActivity plain = open(PremiumMemberPurchaseType.SIGNAL, new TraceContext(),
                intent -> intent.putExtra("special_offer", "option_signal"));
        assertNull(ShadowDialog.getLatestDialog());
        plain.finish();
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void routerOpensEachTypesPageAndNothingWithoutOne() {
        MemberTestSupport.useRegisterBean("{\"data\":{}}");
        // An UNKNOWN type starts no activity at all.
        MemberRouter.open(host, PremiumMemberPurchaseType.UNKNOWN, new TraceContext(), null);
        assertNull(shadowOf(host).getNextStartedActivity());

        // OPTION_SIGNAL shares the signal purchase page.
        assertEquals(PaySignalActivity.class.getName(), route(PremiumMemberPurchaseType.OPTION_SIGNAL).getComponent().getClassName());
        assertEquals(PayScreenerActivity.class.getName(), route(PremiumMemberPurchaseType.SCREENER).getComponent().getClassName());
        Intent analysis = route(PremiumMemberPurchaseType.ANALYSIS);
        assertEquals(PayAnalysisActivity.class.getName(), analysis.getComponent().getClassName());

        // The routed intent is built into the analysis page to check its own title and its three
        // plans.
        PayAnalysisActivity page = Robolectric.buildActivity(PayAnalysisActivity.class, analysis).setup().get();
        assertEquals("Premium Analysis", text(page.findViewById(R.id.title_bar), R.id.title_bar_name));
        LinearLayout plans = page.findViewById(R.id.pay_plan_layout);
        assertEquals(3, plans.getChildCount());
        assertEquals("$74.99", text(plans.getChildAt(2), R.id.plan_price));
    }

    /**
     * Routes one type from the host and returns the intent that was started, or null if none was.
     */
    private Intent route(PremiumMemberPurchaseType type) {
        MemberRouter.open(host, type, new TraceContext(), null);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Routes, checks that the signal page was chosen, and builds that page from the routed intent
     * so any extras the decorator added arrive. It then idles the main looper so dialogs posted
     * during setup are shown.
     */
    private PaySignalActivity open(PremiumMemberPurchaseType type, TraceContext trace, MemberRouter.IntentDecorator decorator) {
        MemberRouter.open(host, type, trace, decorator);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PaySignalActivity.class.getName(), intent.getComponent().getClassName());
        PaySignalActivity page = Robolectric.buildActivity(PaySignalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Reads the text of a TextView under the given root; the cast fails if the id names some other
     * kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
