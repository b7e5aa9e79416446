/*
 * Checks where each row of the side menu leads and when the special-offer row is shown. Every test
 * starts and ends with the member singletons reset, so a register config set with useRegisterBean
 * affects only the test that sets it. openMenu launches a fresh MainActivity and keeps its
 * LeftMenuFragment view in fields. click() then clicks a row and takes the next intent started
 * from that activity. Purchase rows are checked to open their pay page with a TraceContext whose
 * source is "source_side_menu". Other rows open web pages, the system notification settings or a
 * feedback mail.
 */
package com.pribevex.stockscanner.view.fragment;

import static com.pribevex.stockscanner.view.MainTestSupport.fragment;
import static com.pribevex.stockscanner.view.MainTestSupport.launchMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.MemberTestSupport;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.activity.more.WebsActivity;
import com.pribevex.stockscanner.view.activity.pay.PayAnalysisActivity;
import com.pribevex.stockscanner.view.activity.pay.PayScreenerActivity;
import com.pribevex.stockscanner.view.activity.pay.PaySignalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The side menu of the SIGNAL flavour.
 */
public class LeftMenuFragmentTest extends HostTestBase {

    /**
     * Both fields are set by openMenu, which must run before click() is used. Each openMenu call
     * replaces them with a new activity.
     */
    private MainActivity activity;
    private View menu;

    @Before
    public void setUp() {
        // Clears member state that earlier tests may have left behind.
        MemberTestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        // Clears this test's register bean and member state so later tests do not inherit them.
        MemberTestSupport.resetSingletons();
    }

    private void openMenu() {
        activity = launchMain(0);
        menu = fragment(activity, LeftMenuFragment.class).getView();
    }

    private Intent click(int rowId) {
        menu.findViewById(rowId).performClick();
        // Each call consumes one started intent, so every click is paired with the intent it
        // caused.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertPurchasePage(Class<?> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The trace is read from the serializable extra under MemberRouter.EXTRA_TRACE_CONTEXT.
        TraceContext trace = (TraceContext) intent.getSerializableExtra(MemberRouter.EXTRA_TRACE_CONTEXT);
        assertEquals("source_side_menu", trace.getSource());
    }

    @Test
    public void rowsOpenPurchasePagesWebPagesSettingsAndFeedback() {
        openMenu();
        // With the default register config, the two pay_option rows are hidden and the special row
        // is shown.
        assertEquals(View.GONE, menu.findViewById(R.id.pay_option).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.pay_option_special).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pay_special).getVisibility());
        assertEquals("2.5", ((TextView) menu.findViewById(R.id.code_id)).getText().toString());

        assertPurchasePage(PayScreenerActivity.class, click(R.id.pay_scr));
        assertPurchasePage(PaySignalActivity.class, click(R.id.pay_sin));
        assertPurchasePage(PayAnalysisActivity.class, click(R.id.pay_ana));
        // The special row opens the same signal pay page as pay_sin, marked by the two
        // special-offer extras below.
        Intent special = click(R.id.pay_special);
        assertPurchasePage(PaySignalActivity.class, special);
        assertEquals("signal", special.getStringExtra("special_offer"));
        assertEquals("upgrade_singals_special", special.getStringExtra("upgrade_singals_special"));

        Intent privacy = click(R.id.linear_privacy);
        assertEquals(WebsActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("Privacy Policy", privacy.getStringExtra("TITLE"));
        assertEquals(activity.getString(R.string.privacy_url), privacy.getStringExtra("URL"));
        Intent terms = click(R.id.linear_terms);
        assertEquals("Terms & Conditions", terms.getStringExtra("TITLE"));
        assertEquals(activity.getString(R.string.terms_url), terms.getStringExtra("URL"));

        Intent settings = click(R.id.linear_push);
        // This is the action string of the platform's app notification settings screen. The
        // package goes in the standard APP_PACKAGE extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(App.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        Intent feedback = click(R.id.linear_feedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The mail address comes from the feedback_email string resource, as a mailto: URI.
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), feedback.getDataString());
        // The subject carries the same version text, 2.5, that the menu shows in code_id.
        assertEquals("Stock Signals 2.5 feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void specialRowHiddenWhenRegisterConfigGrantsSignalOrHidesTheOffer() {
        // A config with data.b.is_sin_show set to true hides the special row while pay_sin stays
        // visible.
        MemberTestSupport.useRegisterBean("{\"data\":{\"b\":{\"is_sin_show\":true}}}");
        openMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.pay_special).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pay_sin).getVisibility());

        // The second config sets only upgrade_special_show to false. openMenu builds a new
        // activity, so the menu is created again under this bean.
        MemberTestSupport.useRegisterBean("{\"data\":{\"special_dialog\":{\"isShow\":{\"upgrade_special_show\":false}}}}");
        openMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.pay_special).getVisibility());
    }
}
