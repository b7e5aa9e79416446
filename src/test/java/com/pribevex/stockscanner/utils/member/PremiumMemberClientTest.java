/*
 * Checks how PremiumMemberClient turns billing answers into paid flags, acknowledgements and
 * Analytic log lines. A TestBillingClient is written into the client's billingClient field by
 * reflection, so every billing call in these tests reaches it. Each test starts from dropped
 * singletons and an empty register config. It then calls the client's purchase callback or status
 * sync directly and idles the main looper, so posted work runs before the PremiumMemberSP flags
 * and logged events are read. The purchase helper builds Purchase objects from JSON with a chosen
 * purchase state, and result wraps a response code in a BillingResult.
 */
package com.pribevex.stockscanner.utils.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.app.App;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Purchases delivered to PremiumMemberClient and the purchase status sync. A test billing
 * client stands in for Play here; only this test code delivers purchases.
 */
public class PremiumMemberClientTest extends HostTestBase {
    /**
     * The tests expect a purchase of the first SKU to set the SIGNAL flag and one of the second to
     * set SCREENER.
     */
    private static final String SIGNAL_MONTHLY = "com.pribevex.premiumsignal_monthly";
    private static final String SCREENER_MONTHLY = "com.pribevex.premiumpicker_monthly";

    private TestBillingClient billing;
    private PremiumMemberClient client;

    @Before
    public void setUp() {
        // Singletons are dropped first, so the client obtained below picks up this test's
        // Application and register config rather than an earlier test's.
        MemberTestSupport.resetSingletons();
        // An empty data object forces no permission, so any paid flag can come only from the
        // purchases delivered here.
        MemberTestSupport.useRegisterBean("{\"data\":{}}");
        client = PremiumMemberClient.getInstance();
        billing = new TestBillingClient();
        // The client is created by getInstance before its billingClient is replaced, so any
        // connection it set up is discarded.
        MemberTestSupport.setField(client, PremiumMemberClient.class, "billingClient", billing);
    }

    @After
    public void tearDown() {
        // The reset runs again so that no client holding this test's billing client or context
        // survives into the next test.
        MemberTestSupport.resetSingletons();
    }

    @Test
    public void purchasedPurchaseSetsFlagIsAcknowledgedAndLoggedOnce() throws JSONException {
        // Purchase state 0 counts as purchased in the purchase JSON, and acknowledged is false, so
        // the client has something to acknowledge.
        Purchase purchase = purchase("GPA.1", SIGNAL_MONTHLY, "token-1", 0);

        client.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        // Idling runs work the client posted to the main looper before any flag or event is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the plan of the bought SKU turns on: SIGNAL becomes both paid and permitted, while
        // ANALYSIS stays unpaid.
        assertTrue(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SIGNAL));
        assertTrue(PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.SIGNAL));
        assertFalse(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.ANALYSIS));
        // The token reaches acknowledgePurchase once, and a single no_duplicate event marks the
        // first delivery of this order.
        assertEquals(Collections.singletonList("token-1"), billing.acknowledged);
        assertEquals(1, MemberTestSupport.events("cp_subscribe_success_no_duplicate").size());

        // The same order delivered again is filtered by the purchase history.
        client.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        shadowOf(Looper.getMainLooper()).idle();

        // After two deliveries the duplicate event is logged twice and the filter metric once,
        // while no_duplicate stays at 1, so the repeat is not counted as a new subscription.
        assertEquals(2, MemberTestSupport.events("cp_subscribe_success_duplicate").size());
        assertEquals(1, MemberTestSupport.events("cp_metric_subscribe_success_filter").size());
        assertEquals(1, MemberTestSupport.events("cp_subscribe_success_no_duplicate").size());
    }

    @Test
    public void pendingOrFailedPurchaseLeavesUserUnpaid() throws JSONException {
        // Purchase state 4 is the pending state in the purchase JSON, so this purchase must unlock
        // nothing.
        Purchase pending = purchase("GPA.2", SIGNAL_MONTHLY, "token-2", 4);

        client.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(pending));
        // A cancelled flow arrives with a null list. Together with the pending purchase, it leaves
        // exactly one cp_subscribe_fail event and no acknowledgement.
        client.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SIGNAL));
        assertTrue(billing.acknowledged.isEmpty());
        assertEquals(1, MemberTestSupport.events("cp_subscribe_fail").size());
    }

    @Test
    public void syncSetsAndClearsFlagsFromPurchaseList() throws JSONException {
        // A stored success flag under isSigSuccess is seeded here; the later SIGNAL assertion
        // expects the sync to clear it, because the list holds only the screener plan.
        PremiumMemberStatusStore.put(App.getAppContext(), "isSigSuccess", true);
        billing.purchases = Collections.singletonList(purchase("GPA.3", SCREENER_MONTHLY, "token-3", 0));

        // queryPurchasesAsync answers synchronously with billing.purchases, so the whole sync
        // finishes inside this call apart from work posted to the looper.
        client.premiumPurchasePageCheckPurchaseStatus(PremiumMemberPurchaseType.SCREENER);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SCREENER));
        assertFalse(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SIGNAL));

        // No answer (null list) changes nothing; an empty list clears every flag.
        billing.purchases = null;
        // There is no idle here, so the flag checks below rely on launchCheckPurchaseStatus
        // applying its result within the call.
        client.launchCheckPurchaseStatus();
        assertTrue(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SCREENER));

        // This is an OK answer listing no purchases, unlike the null answer above, which left the
        // flags unchanged.
        billing.purchases = new ArrayList<>();
        client.launchCheckPurchaseStatus();
        assertFalse(PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SCREENER));
    }

    /**
     * The state value goes unquoted into purchaseState, and every purchase shares one signature.
     * For example, purchase("GPA.3", SCREENER_MONTHLY, "token-3", 0) yields orderId GPA.3,
     * productId ending premiumpicker_monthly and purchaseToken token-3.
     */
    private static Purchase purchase(String orderId, String sku, String token, int state) throws JSONException {
        String json = "{\"orderId\":\"" + orderId + "\",\"packageName\":\"com.pribevex.stocksalerter\","
                + "\"productId\":\"" + sku + "\",\"purchaseTime\":1600000000000,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}";
        return new Purchase(json, "test-signature");
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** A connected billing client answering with a given purchase list and accepting acknowledgements. */
    private static class TestBillingClient extends BillingClient {
        /**
         * This list answers every queryPurchasesAsync call; tests replace it with null or another
         * list between syncs.
         */
        List<Purchase> purchases = new ArrayList<>();
        /**
         * Holds purchase tokens in the order acknowledgePurchase received them.
         */
        final List<String> acknowledged = new ArrayList<>();

        @Override
        public boolean isReady() {
            // The client always sees a ready, connected client, so it never has to wait for setup
            // before querying or acknowledging.
            return true;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // Setup finishes at once with OK, on the caller's thread.
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            // Answers synchronously with whatever list is current, null included.
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            acknowledged.add(params.getPurchaseToken());
            // Each acknowledgement is recorded before the OK answer, so the token is in the list
            // even if the listener throws.
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
        }

        @Override
        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        // Not used by PremiumMemberClient's purchase-result and sync paths.
        @Override
        public BillingResult isFeatureSupported(String feature) {
            return null;
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            return null;
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return null;
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { }

        @Override
        public void endConnection() { }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) { }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { }
    }
}
