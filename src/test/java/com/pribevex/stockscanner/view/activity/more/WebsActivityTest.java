/*
 * Opens the web page activity with a title and a URL extra, then checks that the title bar shows
 * the title, the web view loaded that URL and the back button finishes the activity.
 */
package com.pribevex.stockscanner.view.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A web page under its title.
 */
public class WebsActivityTest extends HostTestBase {

    @Test
    public void loadsTheGivenUrlUnderTheGivenTitleAndBackCloses() {
        // The URL comes from the app's own string resource, so the check matches whatever the
        // build defines.
        String url = ApplicationProvider.getApplicationContext().getString(R.string.terms_url);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebsActivity.class)
                .putExtra("TITLE", "Terms & Conditions")
                .putExtra("URL", url);
        WebsActivity activity = Robolectric.buildActivity(WebsActivity.class, intent).setup().get();

        assertEquals("Terms & Conditions", ((TextView) activity.findViewById(R.id.title_bar_name)).getText().toString());
        WebView webView = activity.findViewById(R.id.webs_web_view);
        // Robolectric's shadow records the last URL passed to the web view instead of fetching it.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
