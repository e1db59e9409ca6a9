/*
 * Holds one screen's AdView so the activity can forward its onResume, onPause and onDestroy calls
 * to it; every resume builds a fresh default AdRequest and loads it again.
 */
package com.ralnefen.englishurdudictionary.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Drives one screen's banner through that screen's lifecycle.
 */
public class GoogleAds {

    private final AdView adView;

    public GoogleAds(Activity activity, AdView adView) {
        this.adView = adView;
    }

    /**
     * Called from onResume: asks for a new banner and resumes the view.
     */
    public void startAdsCall() {
        adView.loadAd(new AdRequest.Builder().build());
        adView.resume();
    }

    public void stopAdsCall() {
        adView.pause();
    }

    public void destroyAds() {
        // Called from onDestroy as the last call on the view; nothing here reloads it afterwards.
        adView.destroy();
    }
}
