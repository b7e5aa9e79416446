package com.pribevex.stockscanner.utils.notification;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.utils.analytics.Analytic;

import java.util.HashMap;
import java.util.Map;

/**
 * Push registration. Not android.app.NotificationManager: it subscribes this install to the app's
 * push topic, which is the package name, so each app of the family gets its own pushes.
 */
public class NotificationManager {

    /**
     * Logs cp_register_push_start, subscribes to the topic, then logs cp_register_push_success or
     * cp_register_push_fail when the subscription task completes. Every event carries cp_topic.
     */
    public static void registerFirebasePush() {
        String topic = App.packageName;
        Map<String, String> properties = new HashMap<>();
        properties.put(Constant.EVENT_PARAM_TOPIC, topic);
        Analytic.onEvent(Constant.EVENT_NAME_REGISTER_PUSH_START, properties);

        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Analytic.onEvent(Constant.EVENT_NAME_REGISTER_PUSH_SUCCESS, properties);
            } else {
                Analytic.onEvent(Constant.EVENT_NAME_REGISTER_PUSH_FAIL, properties);
            }
        });
    }
}
