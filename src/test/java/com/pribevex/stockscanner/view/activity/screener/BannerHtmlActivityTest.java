/*
 * Opens the banner explanation activity for each of eight positions and checks that it loads the
 * matching HTML asset and that every asset holds the screener-trial and feedback links. It then
 * feeds app links to the web view client. Trial links must start the matching purchase page with
 * its type and a banner source, the feedback link starts a mail intent, and ordinary page links
 * are left to the web view.
 */
package com.pribevex.stockscanner.view.activity.screener;

import static com.pribevex.stockscanner.view.activity.screener.ScreenerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.view.activity.BannerHtmlActivity;
import com.pribevex.stockscanner.view.activity.pay.PayAnalysisActivity;
import com.pribevex.stockscanner.view.activity.pay.PayScreenerActivity;
import com.pribevex.stockscanner.view.activity.pay.PaySignalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The banner explanation pages and their app links.
 */
public class BannerHtmlActivityTest extends HostTestBase {

    @Test
    public void eachPositionLoadsItsPageAndItsLinksOpenTrialsAndFeedback() throws Exception {
        // Holds the last position's web view, whose client handles the link checks after the loop.
        WebView webView = null;
        for (int item = 0; item < 8; item++) {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BannerHtmlActivity.class).putExtra("item", item);
            BannerHtmlActivity activity = Robolectric.buildActivity(BannerHtmlActivity.class, intent).setup().get();
            // Position n maps to banner/bannerN.html, so position 3 loads banner/banner3.html from
            // the assets.
            String page = "banner/banner" + item + ".html";
            webView = activity.findViewById(R.id.banner_web);
            assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
            // The same asset is read as UTF-8 to confirm that the page itself contains both app
            // links, not only that it was loaded.
            try (InputStream in = activity.getAssets().open(page)) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(page, html.contains("href=\"avadar://trail_screener\"") && html.contains("href=\"avadar://feedback\""));
            }
        }

        WebViewClient client = shadowOf(webView).getWebViewClient();
        clearStarted();
        assertTrial(client, webView, "avadar://trail_screener", PayScreenerActivity.class, PremiumMemberPurchaseType.SCREENER);
        assertTrial(client, webView, "avadar://trail_analysis", PayAnalysisActivity.class, PremiumMemberPurchaseType.ANALYSIS);
        assertTrial(client, webView, "avadar://trail_signal", PaySignalActivity.class, PremiumMemberPurchaseType.SIGNAL);
        // Returning true tells the web view not to load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "avadar://feedback"));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Other links stay in the page.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/banner/banner1.html"));
        // Nothing is started for a link the page keeps.
        assertNull(nextStarted());
    }

    /**
     * Checks one trial link: it must be handled, start the given purchase page, carry that type's
     * int value under the router's type extra (-1 if absent) and carry a trace context whose
     * source is the banner page.
     */
    private static void assertTrial(WebViewClient client, WebView webView, String url, Class<?> page, PremiumMemberPurchaseType type) {
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        Intent intent = nextStarted();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals(type.getVal(), intent.getIntExtra(MemberRouter.EXTRA_PURCHASE_TYPE, -1));
        assertEquals("source_banner_web", ((TraceContext) intent.getSerializableExtra(MemberRouter.EXTRA_TRACE_CONTEXT)).getSource());
    }
}
