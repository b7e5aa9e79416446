/*
 * Starts two SDKs when initialize is called: the Facebook SDK with automatic app-event logging,
 * then AppsFlyer with a conversion listener, calling init before start. On conversion success, the
 * listener copies the media_source, af_status and campaign entries as strings into two Bundles and
 * into Analytic attributes. It then sends two events: one with only those fields, and one that
 * adds the whole conversion map as text. The other callbacks only write debug logs.
 */
package com.pribevex.stockscanner.app;

import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.utils.analytics.Analytic;

import java.util.Map;

public class FlavorThirdDependency {
    /**
     * Tag for the debug lines written by the conversion listener; the Facebook log line uses its
     * own tag.
     */
    static final String TAG = "AppsFlyer";

    /**
     * Every SDK call here goes through App.getAppContext(), so this needs App to supply a context
     * before it runs.
     */
    public static void initialize() {
        FacebookSdk.sdkInitialize(App.getAppContext());
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        Log.d("FB", "initialize" + FacebookSdk.isInitialized());

        // setConversionDataListener
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                Bundle conversionEventParams = new Bundle();
                Bundle userProperty = new Bundle();
                // Only three keys are copied, and any other entries reach analytics only through
                // the raw text in the second event. A key present with a null value is treated as
                // if it were absent.
                for (String attrName : conversionData.keySet()) {
                    Object attrValue = conversionData.get(attrName);
                    Log.d(TAG, "attribute: " + attrName + " = " + attrValue);
                    // 此处由于要对非String状态的上传作兼容，所以在此对Object类型进行String转化
                    if (Constant.EVENT_USER_PROPERTY_MEDIA_SOURCE.equals(attrName) && attrValue != null) {
                        String stringValue = String.valueOf(attrValue);
                        conversionEventParams.putString(attrName, stringValue);
                        userProperty.putString(attrName, stringValue);
                        Analytic.setAttribute(attrName, stringValue);
                    }
                    if (Constant.EVENT_USER_PROPERTY_AF_STATUS.equals(attrName) && attrValue != null) {
                        String stringValue = String.valueOf(attrValue);
                        conversionEventParams.putString(attrName, stringValue);
                        userProperty.putString(attrName, stringValue);
                        Analytic.setAttribute(attrName, stringValue);
                    }
                    if (Constant.EVENT_USER_PROPERTY_CAMPAIGN.equals(attrName) && attrValue != null) {
                        String stringValue = String.valueOf(attrValue);
                        conversionEventParams.putString(attrName, stringValue);
                        userProperty.putString(attrName, stringValue);
                        Analytic.setAttribute(attrName, stringValue);
                    }
                }
                // 此处触发事件记录媒体来源和自然转化情况，用于数据统计
                Analytic.onEvent(App.getAppContext(), Constant.EVENT_NAME_CONVERSION_SOURCE_RECORD, conversionEventParams);

                // 再次记录本次收到的所有参数（包含原始数据，值为Object类型）
                userProperty.putString(Constant.EVENT_PARAM_CONVERSION_RAW_DATA, conversionData.toString());
                // userProperty already holds the same three fields as conversionEventParams, so
                // this event repeats them and adds the raw text. Map's toString gives a form like
                // {campaign=x, media_source=y}.
                Analytic.onEvent(App.getAppContext(), Constant.EVENT_NAME_CONVERSION_SOURCE_RECORD_FULL_CONTENT, userProperty);
            }

            // A failure is only logged and no analytics event is sent.
            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(TAG, "error getting conversion data: " + errorMessage);
            }

            // Attribution data received on app open is only logged and is not passed to Analytic.
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for(String attrName : attributionData.keySet()) {
                    Log.d(TAG, "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(TAG, "error onAttributionFailure : " + errorMessage);
            }
        };
        // The dev key is read from a string resource. init registers the listener before start
        // begins tracking, so the two calls must stay in this order.
        String afDevKey = App.getAppContext().getString(R.string.appsflyer_dev_key);
        AppsFlyerLib.getInstance().init(afDevKey, conversionListener, App.getAppContext());
        AppsFlyerLib.getInstance().start(App.getAppContext());
    }
}
