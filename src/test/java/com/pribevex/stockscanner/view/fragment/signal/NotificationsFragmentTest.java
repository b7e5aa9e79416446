/*
 * Opens the notifications tab of the main activity and checks the list built from the HTTP API
 * whose base URL is kept in a system property. The success test waits until the list's adapter
 * turns into NotificationsListAdapter and checks the rows, with no toast shown. The error test
 * changes the property after launch but before the tab opens, so it relies on the request being
 * made only when the tab is shown. It expects the network toast and an empty list, and it restores
 * the URL in a finally block.
 */
package com.pribevex.stockscanner.view.fragment.signal;

import static com.pribevex.stockscanner.view.MainTestSupport.clickTab;
import static com.pribevex.stockscanner.view.MainTestSupport.fragment;
import static com.pribevex.stockscanner.view.MainTestSupport.launchMain;
import static com.pribevex.stockscanner.view.MainTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.utils.baseutils.RetrofitManager;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.adapter.NotificationsListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The notification list of the API stand-in, after the skeleton; the network toast on a
 * server error.
 */
public class NotificationsFragmentTest extends HostTestBase {

    /**
     * Checks that the fragment is visible and that its title bar is shown and named. It returns
     * the list without waiting, so the caller may still see the skeleton's adapter.
     */
    private RecyclerView openNotifications(MainActivity activity) {
        clickTab(activity, 4);
        NotificationsFragment notifications = fragment(activity, NotificationsFragment.class);
        assertTrue(notifications.isVisible());
        View titleBar = notifications.getView().findViewById(R.id.title_bar);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals("Notifications", ((TextView) titleBar.findViewById(R.id.title_bar_name)).getText().toString());
        return notifications.getView().findViewById(R.id.notification_List_id);
    }

    @Test
    public void listFromServerReplacesTheSkeleton() {
        RecyclerView list = openNotifications(launchMain(0));
        // The skeleton holds the list's adapter until the answer arrives.
        waitUntil(() -> list.getAdapter() instanceof NotificationsListAdapter);
        // The server's answer gives eight notifications, and the first row shows NVDA's symbol,
        // title and time.
        assertEquals(8, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("NVDA", ((TextView) first.findViewById(R.id.notification_symbol)).getText().toString());
        assertEquals("NVDA Buy Signal", ((TextView) first.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("2024-05-13 09:45", ((TextView) first.findViewById(R.id.notification_time)).getText().toString());
        // getTextOfLatestToast is null only when no toast was shown during this test, so a
        // successful load must stay silent.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorShowsTheNetworkToastAndAnEmptyList() {
        MainActivity activity = launchMain(0);
        // The original URL is saved first so the finally block can put it back for later tests in
        // the same JVM.
        String apiUrl = System.getProperty(RetrofitManager.API_URL_PROPERTY);
        // A path the stand-in does not serve: it answers 404.
        System.setProperty(RetrofitManager.API_URL_PROPERTY, apiUrl + "missing/");
        try {
            RecyclerView list = openNotifications(activity);
            waitUntil(() -> "Check your network settings".equals(ShadowToast.getTextOfLatestToast()));
            // On failure the skeleton is still replaced, by the same adapter type holding zero
            // rows.
            assertTrue(list.getAdapter() instanceof NotificationsListAdapter);
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // System properties outlive the test, so without this every later request would go to
            // the 404 path.
            System.setProperty(RetrofitManager.API_URL_PROPERTY, apiUrl);
        }
    }
}
