/*
 * Shows the home layout, runs its banner through the activity lifecycle and opens About from the
 * options menu. The banner view is kept in a static field so IndexFragment can call hidead and
 * showad without an activity reference; both act on whatever onCreate stored last. Back is routed
 * through Constants.textcheck, which IndexFragment's search state drives, so that back clears a
 * search before it can leave.
 */
package com.ralnefen.englishurdudictionary.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.ads.AnalyticSingaltonClass;
import com.ralnefen.englishurdudictionary.ads.GoogleAds;
import com.ralnefen.englishurdudictionary.fragments.IndexFragment;

/**
 * Home screen: hosts IndexFragment above the banner, which hides while search results show.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so that IndexFragment can hide and show the banner as its search box fills and
     * empties.
     */
    static AdView adview;
    /**
     * One per activity instance, unlike the static banner it wraps.
     */
    GoogleAds googleAds;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        initializeAds();
        sendAnalyticsData();
    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("Main Screen");
    }

    private void initializeAds() {
        // Each new MainActivity overwrites the static field, so hidead and showad always act on
        // the most recently created home screen.
        adview = findViewById(R.id.adView);
        googleAds = new GoogleAds(this, adview);
    }

    public static void hidead() {
        // GONE rather than INVISIBLE, so the banner gives up its layout space to the results list.
        adview.setVisibility(View.GONE);
    }

    public static void showad() {
        adview.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        googleAds.stopAdsCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        googleAds.destroyAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // About is the only item handled here; any other item falls through to the superclass.
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, AboutUs.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While search results show, back clears the search instead of leaving.
        if (Constants.textcheck == 1) {
            IndexFragment.hideSearch();
        } else {
            super.onBackPressed();
        }
    }
}
