/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging client).
 * The push service cannot be reached on this machine, so this class only records the topics the app
 * subscribes to and completes each subscription task at once, successfully. Only the members the
 * app calls exist.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final List<String> subscribedTopics = new ArrayList<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Records the topic and returns a task that has already completed successfully. */
    public Task<Void> subscribeToTopic(String topic) {
        synchronized (subscribedTopics) {
            if (!subscribedTopics.contains(topic)) {
                subscribedTopics.add(topic);
            }
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
