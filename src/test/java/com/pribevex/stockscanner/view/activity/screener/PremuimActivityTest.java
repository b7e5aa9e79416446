/*
 * Opens the premium screener menu and checks its seven cards, the banner controls and what a card
 * tap starts. Card images are compared with mipmap resource ids looked up by each card's param.
 * Without screener permission a card opens the screener purchase page, traced to the premium list.
 * Once the permission flag is stored, the same card opens the result page with the card's param.
 */
package com.pribevex.stockscanner.view.activity.screener;

import static com.pribevex.stockscanner.view.activity.screener.ScreenerTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.PremiumBean;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.MemberTestSupport;
import com.pribevex.stockscanner.utils.member.PremiumMemberStatusStore;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.view.activity.BannerHtmlActivity;
import com.pribevex.stockscanner.view.activity.pay.PayScreenerActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The premium screener menu.
 */
public class PremuimActivityTest extends HostTestBase {

    /**
     * Resets member singletons before and after each test so permission state stays within one
     * test.
     */
    @Before
    @After
    public void reset() {
        MemberTestSupport.resetSingletons();
    }

    @Test
    public void cardOpensPurchasePageWithoutPermissionAndPremiumResultsWithIt() {
        PremuimActivity activity = Robolectric.buildActivity(PremuimActivity.class).setup().get();
        RecyclerView cards = activity.findViewById(R.id.premium_rec);
        assertEquals(7, cards.getAdapter().getItemCount());
        // Each card shows its own screener's image: the numeric ids are pinned in public.xml.
        for (PremiumBean bean : ReflectionHelpers.<List<PremiumBean>>getField(activity, "premiumBeans")) {
            int image = activity.getResources().getIdentifier(bean.getParam(), "mipmap", activity.getPackageName());
            assertEquals("res://mipmap/" + image, bean.getImg());
        }

        // The banner: Next moves one page, Go opens that page's explanation.
        clearStarted();
        activity.findViewById(R.id.pre_next_but).performClick();
        activity.findViewById(R.id.pre_go_but).performClick();
        // Next moved the banner from page 0 to 1, so Go starts the explanation with item 1.
        assertEquals(1, ((Banner) activity.findViewById(R.id.pre_banner)).getCurrentItem());
        Intent page = nextStarted();
        assertEquals(BannerHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("item", -1));

        row(cards, 1).performClick();
        Intent purchase = nextStarted();
        assertEquals(PayScreenerActivity.class.getName(), purchase.getComponent().getClassName());
        TraceContext trace = (TraceContext) purchase.getSerializableExtra(MemberRouter.EXTRA_TRACE_CONTEXT);
        assertEquals("source_premium_screener_list", trace.getSource());

        // Stores the screener permission so the second tap on the same card takes the result path.
        PremiumMemberStatusStore.put(App.getAppContext(), "isScrSuccess", true);
        row(cards, 1).performClick();
        Intent result = nextStarted();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Card 1's param is passed on as the result page's query.
        assertEquals("ta_monsters", result.getStringExtra("param"));
    }
}
