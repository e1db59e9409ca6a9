/*
 * Keeps one process-wide Firebase Analytics handle, created on first use, and logs a screen_opened
 * event whose screen_name parameter is the given name. Activities call
 * getInstance(this).sendScreenAnalytics(...) from onCreate, so each opening of a screen is one
 * event.
 */
package com.ralnefen.englishurdudictionary.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports each screen that opens to Firebase Analytics, as a screen_opened event carrying its name.
 */
public class AnalyticSingaltonClass {

    private static AnalyticSingaltonClass instance;
    private final FirebaseAnalytics firebaseAnalytics;

    private AnalyticSingaltonClass(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * synchronized so two first calls on different threads cannot each build an instance.
     */
    public static synchronized AnalyticSingaltonClass getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the singleton keeps no reference to the activity
            // that asked first.
            instance = new AnalyticSingaltonClass(context.getApplicationContext());
        }
        return instance;
    }

    public void sendScreenAnalytics(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        firebaseAnalytics.logEvent("screen_opened", params);
    }
}
