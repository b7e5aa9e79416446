package com.pribevex.stockscanner.utils.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.pribevex.stockscanner.app.App;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each event, under its name as given, to the Umeng SDK and writes it to the log. The
 * overloads without a Context use the application context.
 */
public class Analytic {
    private static final String TAG = "Analytic";

    /**
     * A user property: Umeng attaches it to every later event.
     */
    public static void setAttribute(String name, String value) {
        Log.d(TAG, "attribute " + name + " = " + value);
        try {
            JSONObject property = new JSONObject();
            property.put(name, value);
            MobclickAgent.registerPreProperties(App.getAppContext(), property);
        } catch (JSONException e) {
            Log.e(TAG, "attribute " + name, e);
        }
    }

    public static void onEvent(String eventName) {
        onEvent(App.getAppContext(), eventName);
    }

    public static void onEvent(Context context, String eventName) {
        Log.d(TAG, eventName);
        MobclickAgent.onEvent(context, eventName);
    }

    public static void onEvent(String eventName, Map<String, String> params) {
        Log.d(TAG, eventName + " " + params);
        MobclickAgent.onEvent(App.getAppContext(), eventName, params);
    }

    public static void onEvent(Context context, String eventName, Bundle params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        Log.d(TAG, eventName + " " + map);
        MobclickAgent.onEventObject(context, eventName, map);
    }
}
