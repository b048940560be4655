// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), because no version
// of it resolves with its dependencies here. The push token is generated on the device once and kept
// in its preferences, so the same token is sent to the server on every sign-in.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseMessaging(context);
        }
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }
}
