package com.ralnefen.englishurdudictionary.ads;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports screen views to Firebase Analytics. Each screen passes itself to getInstance, so the
 * screen name is recorded against the screen that asked.
 */
public class AnalyticSingaltonClass {

    private static AnalyticSingaltonClass instance;
    private final FirebaseAnalytics firebaseAnalytics;
    private Context context;

    private AnalyticSingaltonClass(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    public static synchronized AnalyticSingaltonClass getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticSingaltonClass(context);
        }
        instance.context = context;
        return instance;
    }

    public void sendScreenAnalytics(String screenName) {
        firebaseAnalytics.setCurrentScreen((Activity) context, screenName, null);
    }
}
