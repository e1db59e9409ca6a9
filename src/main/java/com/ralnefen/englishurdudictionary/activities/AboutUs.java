/*
 * Shows the about screen with title, description, version and privacy texts in the app's shared
 * typefaces, colours the status bar, sets up a banner ad and sends one screen-analytics event. The
 * ad helper is created in onCreate and then started in onResume, stopped in onPause and destroyed
 * in onDestroy, so those hooks rely on initializeAds having run first. Tapping the privacy text
 * opens an in-screen web layout, and the webViewVisibility flag lets back close that layout before
 * it leaves the activity.
 */
package com.ralnefen.englishurdudictionary.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.ads.AnalyticSingaltonClass;
import com.ralnefen.englishurdudictionary.ads.GoogleAds;
import com.ralnefen.englishurdudictionary.helper.AppController;

public class AboutUs extends AppCompatActivity {

    WebView browser;
    RelativeLayout webLayout;
    /**
     * Set by openWebView and cleared by onBackPressed; it tells back whether the web layout is
     * showing.
     */
    boolean webViewVisibility = false;
    AdView adview;
    GoogleAds googleAds;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        // Setting the status bar colour needs API 21 or higher, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        init();
        initializeAds();
        sendAnalyticsData();
    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("About Us Screen");
    }

    private void initializeAds() {
        adview = findViewById(R.id.adView);
        googleAds = new GoogleAds(this, adview);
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

    private void init() {
        browser = findViewById(R.id.webview);
        webLayout = findViewById(R.id.web_layout);
        TextView aboutTitle = findViewById(R.id.appname);
        TextView aboutDescription = findViewById(R.id.description);
        TextView version = findViewById(R.id.version);
        TextView policy = findViewById(R.id.privacy);

        aboutTitle.setTypeface(AppController.robotoRegular);
        aboutDescription.setTypeface(AppController.robotoLight);
        version.setTypeface(AppController.robotoLight);
        policy.setTypeface(AppController.robotoLight);
    }

    /**
     * Public with a View parameter so the layout can bind it as a click handler; bringToFront
     * makes the web layout cover the about texts.
     */
    public void openWebView(View view) {
        webLayout.setVisibility(View.VISIBLE);
        browser.loadUrl("https://developer.example/privacy-policy/");
        webViewVisibility = true;
        webLayout.bringToFront();
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the web layout, and a second one finishes the activity.
        if (webViewVisibility) {
            webLayout.setVisibility(View.GONE);
            webViewVisibility = false;
        } else {
            super.onBackPressed();
        }
    }

}
