/*
 * Sends premium-subscription funnel events (start, fail, success) to three sinks: the Facebook
 * AppEventsLogger, the app's Analytic wrapper and AppsFlyer. logStartEvent and logFailEvent each
 * build a Bundle for Facebook and Analytic, then rebuild the same keys as a Map for AppsFlyer.
 * logSubscribeEvent takes a Billing Purchase and prices it from PremiumConfig, not from the
 * purchase, with currency fixed to "USD". It reports a duplicate-tolerant event first, then uses
 * PremiumMemberHistoryStore to drop repeats before sending af_subscribe and calling the public
 * overload, which sends the valued Facebook events.
 */
package com.pribevex.stockscanner.utils.member.log;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.orhanobut.logger.Logger;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.analytics.AnalyticsUtil;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.member.bean.PremiumBean;
import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PremiumMemberLogger {
    /**
     * Used only for Analytic.onEvent; the AppsFlyer calls pass App.getAppContext() instead.
     */
    private final Context context;

    private static final String TAG = "PremiumMemberLogger";
    /**
     * Created once from the constructor's context and shared by every Facebook event this instance
     * sends.
     */
    private final AppEventsLogger logger;

    public PremiumMemberLogger(Context context) {
        this.context = context;
        this.logger = AppEventsLogger.newLogger(context);
    }

    public void logStartEvent(String sku, TraceContext traceContext) {
        PremiumMemberPurchaseType type = PremiumMemberPurchaseType.getType(sku);
        PremiumBean premiumBean = PremiumConfig.getInstance().getPremiumBean(sku);
        // With no configured bean there is no price to report, so the start event is dropped and
        // only an empty-bean metric is recorded.
        if (null == premiumBean) {
            Log.e(TAG, "log start not found premium bean");
            Analytic.onEvent("cp_metric_empty_premium_bean", new HashMap<>());
            return;
        }
        Double price = premiumBean.getPrice();

        Bundle bundle = new Bundle();
        bundle.putString("cp_product_id", sku);
        bundle.putDouble("cp_price_scale", price);
        bundle.putString("cp_price_text", String.valueOf(price));
        // Currency is always the literal "USD"; the PremiumConfig price is sent unconverted.
        bundle.putString("cp_currency", "USD");
        bundle.putString("cp_premium_type", type.getEventValue());
        bundle.putString("cp_source", traceContext.getSource());
        bundle.putString("cp_trace_id", traceContext.getTraceId());
        AnalyticsUtil.setupCommonParameters(bundle);
        logger.logEvent("cp_subscribe_start", bundle);
        Analytic.onEvent(context, "cp_subscribe_start", bundle);

        // af log
        Map<String, Object> propMap = new HashMap<>();
        propMap.put("cp_product_id", sku);
        propMap.put("cp_price_scale", price);
        propMap.put("cp_price_text", String.valueOf(price));
        propMap.put("cp_currency", "USD");
        propMap.put("cp_premium_type", type.getEventValue());
        propMap.put("cp_source", traceContext.getSource());
        propMap.put("cp_trace_id", traceContext.getTraceId());
        AnalyticsUtil.setupCommonParametersObject(propMap);
        Logger.t(TAG).i("log start purchase %s", premiumBean.getProductId());
        AppsFlyerLib.getInstance().logEvent(App.getAppContext(), "cp_subscribe_start", propMap);
    }

    public void logFailEvent(int errorCode, TraceContext traceContext) {
        Bundle bundle = new Bundle();
        // Captured once so the Bundle and the AppsFlyer map carry the same millisecond value.
        long timestamp = new Date().getTime();
        bundle.putLong("cp_event_timestamp", timestamp);
        // The int is widened for putLong, while the map below boxes it as an Integer; an errorCode
        // of 7 is stored as 7L in the Bundle and as Integer 7 in the map.
        bundle.putLong("cp_error_code", errorCode);
        bundle.putString("cp_source", traceContext.getSource());
        bundle.putString("cp_trace_id", traceContext.getTraceId());
        AnalyticsUtil.setupCommonParameters(bundle);
        logger.logEvent("cp_subscribe_fail", bundle);
        Analytic.onEvent(context, "cp_subscribe_fail", bundle);

        // af log
        Map<String, Object> propMap = new HashMap<>();
        propMap.put("cp_event_timestamp", timestamp);
        propMap.put("cp_error_code", errorCode);
        propMap.put("cp_source", traceContext.getSource());
        propMap.put("cp_trace_id", traceContext.getTraceId());
        AnalyticsUtil.setupCommonParametersObject(propMap);
        Logger.t(TAG).w("log fail purchase %s", traceContext.getTraceId());
        AppsFlyerLib.getInstance().logEvent(App.getAppContext(), "cp_subscribe_fail", propMap);
    }

    public void logSubscribeEvent(Purchase purchase, TraceContext context) {
        // Only the first SKU sets the type and price, but the whole list is stored in the history
        // record.
        ArrayList<String> sdks = purchase.getSkus();
        // An empty SKU list ends the call with only a metric event, before any history is read or
        // written.
        if (sdks.size() == 0) {
            Log.e(TAG, "sdks is zero");
            Analytic.onEvent("cp_metric_empty_skus", new HashMap<>());
            return;
        }
        String sku = sdks.get(0);
        PremiumMemberPurchaseType type = PremiumMemberPurchaseType.getType(sku);
        PremiumBean premiumBean = PremiumConfig.getInstance().getPremiumBean(sku);
        if (null == premiumBean) {
            Log.e(TAG, "not found premium bean");
            Analytic.onEvent("cp_metric_empty_premium_bean", new HashMap<>());
            return;
        }
        String orderId = purchase.getOrderId();
        String purchaseToken = purchase.getPurchaseToken();
        Double price = premiumBean.getPrice();
        long timestamp = new Date().getTime();
        PremiumMemberPurchaseHistory purchaseHistory = new PremiumMemberPurchaseHistory(
                orderId, sdks, purchaseToken, price, "USD", timestamp);
        // Built before the duplicate check so that the duplicate-inclusive event and the later
        // success events share one parameter set.
        Bundle parameters = getParams(orderId, "USD", price, sku, type, context);
        // 这是上报所有的订单，不过滤重复的订单号
        Analytic.onEvent(this.context, "cp_subscribe_success_duplicate", parameters);
        // 下面是有重复订单Token过来时，日志要过滤掉
        if (PremiumMemberHistoryStore.getInstance().contains(purchaseHistory)) {
            Log.w(TAG, "filtered contains history: " + purchaseHistory.toString());
            Analytic.onEvent("cp_metric_subscribe_success_filter", new HashMap<>());
            // 如果重复订单，则不上报成功事件
            return;
        }
        // Stored only after passing the filter, so the next identical purchase callback is caught
        // by contains() above.
        PremiumMemberHistoryStore.getInstance().updateHistory(purchaseHistory);
        Log.i(TAG, "log history: " + purchaseHistory.toString());
        Logger.t(TAG).w("log subscribe purchase success %s", premiumBean.getProductId());

        // af log
        logAFSubscribeEvent(sku, "USD", price, orderId);
        // The Double price is unboxed to double here for the public overload.
        logSubscribeEvent(price, parameters);
    }

    private void logAFSubscribeEvent(String sku, String currency, Double price, String orderId) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("af_revenue", price);
        eventMap.put("af_currency", currency);
        eventMap.put("af_content_id", sku);
        eventMap.put("cp_order_id", orderId);
        // Always false on this path; the purchase is reported as a first subscription.
        eventMap.put("renewal", false);
        AppsFlyerLib.getInstance().logEvent(App.getAppContext(), "af_subscribe", eventMap);
    }

    public void logSubscribeEvent(double amountDecimal, Bundle parameters) {
        // In debug builds the valued Facebook and no-duplicate events are skipped, while the
        // caller has already sent cp_subscribe_success_duplicate and af_subscribe.
        if (PackageInfoUtil.isDebug()) {
            Logger.t(TAG).d("is debug not log purchase");
            return;
        }
        // Each Facebook event carries amountDecimal as its value to sum, with the currency taken
        // from the EVENT_PARAM_CURRENCY entry that getParams puts in the bundle.
        logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, amountDecimal, parameters);
        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, amountDecimal, parameters);

        logger.logEvent("cp_subscribe_success_no_duplicate", amountDecimal, parameters);
        Analytic.onEvent(context, "cp_subscribe_success_no_duplicate", parameters);
    }

    private Bundle getParams(String orderId, String currency, double priceDecimal, String sku,
                             PremiumMemberPurchaseType type, TraceContext context) {
        Bundle bundle = new Bundle();
        bundle.putString("cp_product_id", sku);
        bundle.putDouble("cp_price_scale", priceDecimal);
        bundle.putString("cp_price_text", String.valueOf(priceDecimal));
        bundle.putString("cp_currency", currency);
        // For subscribe
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        bundle.putString("cp_order_id", orderId);
        bundle.putString("cp_premium_type", type.getEventValue());
        bundle.putString("cp_source", context.getSource());
        bundle.putString("cp_trace_id", context.getTraceId());
        AnalyticsUtil.setupCommonParameters(bundle);
        return bundle;
    }
}
