/*
 * Holds one InterstitialAd for the whole process, built from the application context with the ad
 * unit id from resources. firstInterstitialLoad requests an ad, and showInterstitial either shows
 * a loaded one or, if none is ready, only starts a request. The listener starts a new request as
 * soon as a shown ad is closed, so once loading has begun there is either a request pending or an
 * ad waiting for the next tap.
 */
package com.ralnefen.englishurdudictionary.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralnefen.englishurdudictionary.R;

/**
 * The app's one interstitial: loaded at start, shown on list taps when ready, loaded again after.
 */
public class InterstitialAdSingleton {

    private static InterstitialAdSingleton instance;
    private final InterstitialAd interstitialAd;

    private InterstitialAdSingleton(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        // An interstitial can be shown only once, so closing it starts the load of the next one.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                firstInterstitialLoad();
            }
        });
    }

    public static synchronized InterstitialAdSingleton getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the single ad object does not keep the first
            // calling activity alive.
            instance = new InterstitialAdSingleton(context.getApplicationContext());
        }
        return instance;
    }

    public void firstInterstitialLoad() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad when one is loaded; otherwise only asks for the next one.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            firstInterstitialLoad();
        }
    }
}
