/*
 * Drives MainActivity through Robolectric and checks several behaviours. Tabs switch fragments by
 * hide and show, tab clicks and push-topic registration are logged, and the menu opens the side
 * pane. The tab upsell appears from the second launch and the special offer on the first. After
 * recreation one signal page remains and the old one is released. launchMain stores the launch
 * count before starting the activity. Tests that depend on dialog flags first wait until
 * RegisterManager.getBBean() is non-null, and singletons are reset around each test.
 */
package com.pribevex.stockscanner.view.activity;

import static com.pribevex.stockscanner.view.MainTestSupport.clickTab;
import static com.pribevex.stockscanner.view.MainTestSupport.fragment;
import static com.pribevex.stockscanner.view.MainTestSupport.fragments;
import static com.pribevex.stockscanner.view.MainTestSupport.idle;
import static com.pribevex.stockscanner.view.MainTestSupport.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.utils.dialog.EjectDialog;
import com.pribevex.stockscanner.utils.member.MemberTestSupport;
import com.pribevex.stockscanner.utils.sp.RegisterManager;
import com.pribevex.stockscanner.view.fragment.AnalysisFragment;
import com.pribevex.stockscanner.view.fragment.signal.PremiumSignalFragment;
import com.pribevex.stockscanner.view.fragment.signal.SignalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The main screen (tabs, tab upsell, first-launch special offer, push topic, side pane).
 */
public class MainActivityTest extends HostTestBase {

    @Before
    public void setUp() {
        MemberTestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        MemberTestSupport.resetSingletons();
    }

    @Test
    public void signalTabsSwitchByHideShowPushTopicRegistersAndMenuOpensPane() {
        // Launch count 0 leaves flag_sp empty.
        MainActivity activity = launchMain(0);

        RadioGroup tabs = activity.findViewById(R.id.main_rg);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Signal", "Screener", "Analysis", "Watchlist", "Notifications"), titles);
        assertEquals(0, tabs.getCheckedRadioButtonId());
        SignalFragment signal = fragment(activity, SignalFragment.class);
        assertTrue(signal.isVisible());
        // AnalysisFragment does not exist until its tab is first opened.
        assertNull(fragment(activity, AnalysisFragment.class));

        clickTab(activity, 2);
        AnalysisFragment analysis = fragment(activity, AnalysisFragment.class);
        assertTrue(analysis.isVisible());
        // The old tab is hidden rather than removed, so the same SignalFragment instance comes
        // back when tab 0 is clicked.
        assertTrue(signal.isHidden());
        // Only the click on tab 2 appears in the log: the initial selection of tab 0 logged
        // nothing, and the click back to 0 comes after this check.
        assertEquals(Collections.singletonList("click_tab {tab=Analysis}"), MemberTestSupport.events("click_tab"));
        clickTab(activity, 0);
        assertTrue(signal.isVisible());
        assertTrue(analysis.isHidden());

        // Push topic registration runs during launch and logs one start and one success for the
        // topic.
        assertEquals(Collections.singletonList("cp_register_push_start {cp_topic=com.pribevex.stocksalerter}"),
                MemberTestSupport.events("cp_register_push_start"));
        assertEquals(Collections.singletonList("cp_register_push_success {cp_topic=com.pribevex.stocksalerter}"),
                MemberTestSupport.events("cp_register_push_success"));

        SlidingPaneLayout pane = activity.findViewById(R.id.spl_root);
        assertFalse(pane.isOpen());
        signal.getView().findViewById(R.id.more_option).performClick();
        // The pane slides on animation frames; each frame's computeScroll moves it on.
        for (int frame = 0; frame < 100 && !pane.isOpen(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pane.computeScroll();
        }
        assertTrue(pane.isOpen());
    }

    @Test
    public void fromSecondLaunchTabUpsellShowsAfterDelayAtMostThreeTimesPerTab() {
        // Launch count 2 is the first launch on which the tab upsell may appear.
        MainActivity activity = launchMain(2);
        // The dialog flags come from the register answer of the API stand-in.
        waitUntil(() -> RegisterManager.getRegInstance().getBBean() != null);
        // No dialog is shown right after this launch.
        assertNull(ShadowDialog.getLatestDialog());

        List<Dialog> shown = new ArrayList<>();
        // Four rounds of Screener then Watchlist; the 1-second idle after Watchlist separates one
        // Screener visit from the next.
        for (int click = 0; click < 4; click++) {
            clickTab(activity, 1); // Screener
            // No new dialog exists right after the click; the upsell appears only once the looper
            // advances 500 ms.
            assertEquals(shown.size(), ShadowDialog.getShownDialogs().size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (ShadowDialog.getShownDialogs().size() > shown.size()) {
                shown.add(ShadowDialog.getLatestDialog());
                // Each upsell is dismissed, so the count comparison in the next round starts from
                // a closed screen.
                ShadowDialog.getLatestDialog().dismiss();
            }
            clickTab(activity, 3); // Watchlist: no upsell of its own
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Four Screener visits give three upsells, because the upsell for one tab is shown at most
        // three times.
        assertEquals(3, shown.size());
        for (Dialog dialog : shown) {
            assertTrue(dialog instanceof EjectDialog);
        }
        // Every click is logged, including the fourth, which showed no dialog.
        assertEquals(4, MemberTestSupport.events("click_tab {tab=Screener}").size());
    }

    @Test
    public void recreatedScreenShowsOneSignalPageAndReleasesTheOldOne() {
        // The controller is kept so that this same activity can later be recreated and destroyed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        SlidingPaneLayout oldPane = controller.get().findViewById(R.id.spl_root);
        controller.recreate();
        idle();
        MainActivity activity = controller.get();

        int visible = 0;
        for (SignalFragment signal : fragments(activity, SignalFragment.class)) {
            visible += signal.isVisible() ? 1 : 0;
        }
        // fragments searches child managers at any depth, so this counts every SignalFragment
        // instance and requires exactly one of them to be visible.
        assertEquals(1, visible);
        assertEquals(1, fragments(activity, PremiumSignalFragment.class).size());
        clickTab(activity, 2);
        assertEquals(1, fragments(activity, AnalysisFragment.class).size());
        // The static mRootSPL must point to the new pane after recreation and be null after
        // destroy, so no finished activity's pane stays reachable from it.
        assertNotSame(oldPane, ReflectionHelpers.getStaticField(MainActivity.class, "mRootSPL"));
        controller.pause().stop().destroy();
        assertNull(ReflectionHelpers.getStaticField(MainActivity.class, "mRootSPL"));
    }

    @Test
    public void firstLaunchShowsSpecialOfferAndNoTabUpsell() {
        // Launch count 1 shows the special offer during launch, before any tab is clicked.
        MainActivity activity = launchMain(1);
        Dialog special = ShadowDialog.getLatestDialog();
        assertTrue(special instanceof EjectDialog);
        assertTrue(special.isShowing());
        assertNotNull(special.findViewById(R.id.eject_sub_msg));
        special.dismiss();

        waitUntil(() -> RegisterManager.getRegInstance().getBBean() != null);
        clickTab(activity, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only one dialog has been shown in total, so the Screener click on the first launch added
        // no upsell.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
