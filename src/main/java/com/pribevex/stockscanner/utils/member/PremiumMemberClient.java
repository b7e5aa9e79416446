/*
 * Manages subscription billing through the billing library's BillingClient, and mirrors owned
 * subscriptions into PremiumMemberStatusStore as one boolean flag per PremiumMemberPurchaseType.
 * Each public entry point goes through checkStartBillingClient, which runs its callback at once
 * when connected; otherwise it queues the callback until a connection attempt succeeds. purchase
 * looks up the SKU's subscription details and launches the billing flow, and the result returns
 * through onPurchasesUpdated to handlePurchase, which sets flags and acknowledges.
 * syncPurchaseStatus queries all owned subscriptions and rewrites every flag. The traceContext set
 * by purchase is reused when purchase results are logged.
 */
package com.pribevex.stockscanner.utils.member;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.orhanobut.logger.Logger;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.dialog.LoadingDialogUtils;
import com.pribevex.stockscanner.utils.member.log.PremiumMemberLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PremiumMemberClient implements PurchasesUpdatedListener {
    private static final String TAG = PremiumMemberClient.class.getSimpleName();
    private static PremiumMemberClient instance;
    private final Context context;
    private final PremiumMemberLogger logger;
    private final BillingClient billingClient;
    /**
     * True only while a startConnection attempt started by checkStartBillingClient is pending. It
     * decides whether a callback is queued or a new connection is started.
     */
    private final AtomicBoolean isSetting = new AtomicBoolean(false);
    /**
     * Holds the callbacks waiting for the current connection attempt. It is swapped for a new list
     * just before the queued ones run.
     */
    private ArrayList<BillingClientSetupCallback> callbacks = new ArrayList<>();
    /**
     * Trace of the latest purchase call, read when results arrive in onPurchasesUpdated and
     * handlePurchase. Results that come before any purchase call use the default new TraceContext.
     */
    private TraceContext traceContext = new TraceContext();

    private PremiumMemberClient(Context context) {
        this.context = context;
        this.logger = new PremiumMemberLogger(context);
        // Registers this object as the listener, so purchase results arrive in onPurchasesUpdated.
        // Pending purchases are enabled, so a purchase can arrive in a non-PURCHASED state, which
        // handlePurchase does not turn into a flag.
        this.billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        Logger.t(TAG).i("billingClient status isReady: %s", billingClient.isReady());
    }

    /**
     * Created on the first call from App.getAppContext(); later calls return the same object.
     */
    public static PremiumMemberClient getInstance() {
        if (instance == null) {
            instance = new PremiumMemberClient(App.getAppContext());
        }
        return instance;
    }

    /**
     * Logs the start event under the given trace. Once connected, it refreshes local flags from
     * owned subscriptions and queries this one SKU as a subscription. The loading dialog closes
     * whatever the query result. Query and launch failures are only logged and sent to analytics,
     * never returned to the caller.
     */
    public void purchase(final Activity activity, String sku, TraceContext traceContext) {
        this.traceContext = traceContext;
        logger.logStartEvent(sku, traceContext);
        final ArrayList<String> skuList = new ArrayList<>();
        skuList.add(sku);
        checkStartBillingClient(new BillingClientSetupCallback() {
            @Override
            public void finish() {
                syncPurchaseStatus();
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailList) {
                                LoadingDialogUtils.closeDialog(App.loadingDialog);
                                int responseCode = billingResult.getResponseCode();
                                // A null or empty detail list counts as failure even with an OK
                                // code, because the flow needs a SkuDetails to launch. Only the
                                // first returned detail is used.
                                if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailList != null && skuDetailList.size() != 0) {
                                    Log.i(TAG, "Query Sku Detail Success skuDetailList: " + skuDetailList);
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailList.get(0))
                                            .build();
                                    // An OK code here only means the purchase screen opened; the
                                    // purchase outcome arrives later through onPurchasesUpdated.
                                    BillingResult launchResult = billingClient.launchBillingFlow(activity, flowParams);
                                    int startCode = launchResult.getResponseCode();
                                    Log.i(TAG, "Launch Billing Flow Response Code: " + startCode);
                                    if (startCode != BillingClient.BillingResponseCode.OK) {
                                        Log.e(TAG, "Launch Billing Flow Response Error Code: " + startCode);
                                        HashMap<String, String> errors = new HashMap<>();
                                        errors.put("cp_error_code", String.valueOf(startCode));
                                        Analytic.onEvent("cp_metric_launch_flow_fail", errors);
                                    }
                                } else {
                                    Log.i(TAG, "Query Sku Detail Fail Error Code: " + responseCode);
                                    HashMap<String, String> errors = new HashMap<>();
                                    errors.put("cp_error_code", String.valueOf(responseCode));
                                    Analytic.onEvent("cp_metric_sku_detail_fail", errors);
                                }
                            }
                        });
            }
        });
    }

    /**
     * pageType appears only in the log. The work matches launchCheckPurchaseStatus: connect if
     * needed, then rewrite local flags from owned subscriptions.
     */
    public void premiumPurchasePageCheckPurchaseStatus(final PremiumMemberPurchaseType pageType) {
        Log.i(TAG, "Premium Purchase Page Check purchase status Prepare " + "pageType: " + pageType);
        checkStartBillingClient(() -> {
            Log.i(TAG, "Launch check purchase status Ready");
            syncPurchaseStatus();
        });
    }

    public void launchCheckPurchaseStatus() {
        Log.i(TAG, "Launch check purchase status Prepare");
        checkStartBillingClient(() -> {
            Log.i(TAG, "Launch check purchase status Ready");
            syncPurchaseStatus();
        });
    }

    /**
     * Handles three cases. If connected, the callback runs at once on the caller's thread. If
     * setup is under way, the callback is queued. Otherwise a connection starts with this callback
     * first in the queue.
     */
    private void checkStartBillingClient(BillingClientSetupCallback callback) {
        if (billingClient.isReady()) {
            Log.i(TAG, "BillingClient Ready Callback Finish");
            callback.finish();
        } else if (isSetting.get()) {
            Log.i(TAG, "BillingClient is Setuping cache callback");
            callbacks.add(callback);
        } else {
            Log.i(TAG, "BillingClient not is Setuping, start setup");
            // Set before startConnection so that calls arriving before setup finishes join the
            // queue instead of starting a second connection.
            isSetting.set(true);
            callbacks.add(callback);
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int code = billingResult.getResponseCode();
                    if (code == BillingClient.BillingResponseCode.OK) {
                        Log.i(TAG, "Billing Setup Success");
                        if (!billingClient.isReady()) {
                            Log.e(TAG, "not right billing client status");
                        }

                        // The flag is cleared and the list swapped before any callback runs.
                        // Callbacks that call checkStartBillingClient again therefore see a ready
                        // client and run directly, rather than being added to the list being
                        // iterated.
                        isSetting.set(false);
                        ArrayList<BillingClientSetupCallback> tmp = callbacks;
                        callbacks = new ArrayList<>();
                        Log.i(TAG, "Consume Callback size: " + tmp.size());
                        for (BillingClientSetupCallback cb : tmp) {
                            cb.finish();
                        }
                    } else {
                        HashMap<String, String> errors = new HashMap<>();
                        errors.put("cp_error_code", String.valueOf(code));
                        Analytic.onEvent("cp_metric_setup_connect_fail", errors);
                        // Clearing the flag lets the next call retry setup. The queued callbacks
                        // are not run now; they stay in the list and run after a later successful
                        // setup.
                        isSetting.set(false);
                        Log.e(TAG, "Billing Setup Failed Next Time Retry Setup" + billingResult.getDebugMessage() + code);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.w(TAG, "Disconnected retry start connect");
                    // Reconnects with this same listener, so a later successful setup drains the
                    // queue again; isSetting is not raised for this attempt.
                    billingClient.startConnection(this);
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            logger.logFailEvent(responseCode, traceContext);
        }
        // Only OK with a non-null list reaches handlePurchase. The named codes are just logged,
        // and analytics receive only codes not listed here.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    Log.e(TAG, "Purchase Response Success");
                    for (Purchase purchase : purchases) {
                        Log.e(TAG, "handle Purchase:" + purchase);
                        handlePurchase(purchase);
                    }
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "OnPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys.");
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, " onPurchasesUpdated: User canceled the purchase");
                break;
            default:
                Log.i(TAG, "Unspecific Error Code: " + responseCode);
                HashMap<String, String> errors = new HashMap<>();
                errors.put("cp_error_code", String.valueOf(responseCode));
                Analytic.onEvent("cp_metric_purchase_unspecific_error", errors);
        }
    }

    /**
     * Maps every SKU to a type and logs the subscription event for any state, but flags change
     * only for PURCHASED. Flags are set at once and again after a successful acknowledgement;
     * already acknowledged purchases skip that call. Example: a purchase of one screener SKU sets
     * SCREENER to true and leaves the other three flags unchanged.
     */
    private void handlePurchase(final Purchase purchase) {
        final ArrayList<PremiumMemberPurchaseType> skus = new ArrayList<>();
        for (String sku : purchase.getSkus()) {
            skus.add(PremiumMemberPurchaseType.getType(sku));
        }
        logger.logSubscribeEvent(purchase, traceContext);

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.i(TAG, " google record the purchase 1"); //google 确认已经记录了，允许用户使用服务(除开consumable类型)
            updateSuccessPurchaseStatusToLocal(skus);

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    Log.i(TAG, "google record the purchase 2");//google 确认已经记录了，允许用户使用服务
                                    updateSuccessPurchaseStatusToLocal(skus);
                                    Log.e(TAG, "google124 onAcknowledgePurchaseResponse: Purchase acknowledged");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Queries owned subscriptions even when the client is not ready, only logging that case. The
     * reply is handled in the callback by the list overload.
     */
    private void syncPurchaseStatus() {
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                Log.i(TAG, "async queryPurchases");
                syncPurchaseStatus(purchases);
            }
        });

    }

    /**
     * A null list returns without touching any flag, so the last stored state is kept. Each SKU of
     * each purchase is mapped to a type, and unmatched SKUs map to UNKNOWN.
     */
    private void syncPurchaseStatus(List<Purchase> purchaseList) {
        if (purchaseList == null) {
            Log.e(TAG, "purchaseList is null");
            return; //do nothing if not get correct data
        }
        Log.i(TAG, "queryPurchases count: " + purchaseList.size() + " detail: " + purchaseList.toString());

        ArrayList<PremiumMemberPurchaseType> typeList = new ArrayList<>();
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                for (String sku : purchase.getSkus()) {
                    typeList.add(PremiumMemberPurchaseType.getType(sku));
                }
            }
        }
        updatePurchaseStatusToLocal(typeList);
    }

    /**
     * 更新所有订阅项的本地状态值
     */
    private void updatePurchaseStatusToLocal(ArrayList<PremiumMemberPurchaseType> typeList) {
        // Writes all four tracked types: true when the type is in typeList and false otherwise, so
        // a subscription absent from the query result is cleared locally. UNKNOWN is not in the
        // list and is never written. Example: [SIGNAL, UNKNOWN] stores SIGNAL true and SCREENER,
        // ANALYSIS and OPTION_SIGNAL false.
        for (PremiumMemberPurchaseType type : PremiumMemberPurchaseType.getAllPurchaseType()) {
            boolean status = typeList.contains(type);//是否订充了该项
            Log.i(TAG, "update user purchase status type: " + type + " status: " + status);
            PremiumMemberStatusStore.put(context, type.getPurchaseSPKey(), status);
        }
    }

    /**
     * 本地状态值，只在订阅成功时更新为购买， 有新订阅项后，失败不会去做数据更新
     */
    private void updateSuccessPurchaseStatusToLocal(ArrayList<PremiumMemberPurchaseType> typeList) {
        // Unlike updatePurchaseStatusToLocal, this writes only true, so buying one type never
        // clears another type's flag; clearing is left to the full sync.
        for (PremiumMemberPurchaseType type : PremiumMemberPurchaseType.getAllPurchaseType()) {
            boolean status = typeList.contains(type);//是否订充了该项
            //如果这次没有成功，不用设置为false
            if (status) {
                Log.i(TAG, "update user purchase success status type: " + type + " status: " + status);
                PremiumMemberStatusStore.put(context, type.getPurchaseSPKey(), status);
            } else {
                Log.i(TAG, "not update user purchase success status type: " + type + " status: " + status);
            }
        }
    }


    /**
     * Runs once the client is connected, either directly or from the setup queue.
     */
    interface BillingClientSetupCallback {
        void finish();
    }
}
