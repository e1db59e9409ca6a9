/*
 * Application subclass that sets up process-wide shared state once at startup. attachBaseContext
 * installs MultiDex, then onCreate starts OneSignal, stores the instance, loads three Roboto
 * typefaces from assets into static fields, creates one TextToSpeech engine and starts the first
 * interstitial ad load. Screens read these static fields directly, so they are only usable after
 * onCreate has run. playNextChunk speaks a message through the shared engine, choosing the speak
 * overload by the device's API level.
 */
package com.ralnefen.englishurdudictionary.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;
import com.ralnefen.englishurdudictionary.ads.InterstitialAdSingleton;
import com.ralnefen.englishurdudictionary.models.NameModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AppController extends MultiDexApplication {

    public static final String TAG = AppController.class.getSimpleName();
    private static AppController mInstance;
    public static Typeface robotoLight;
    public static Typeface robotoHeading, robotoRegular;
    public static TextToSpeech tts;

    /**
     * Shared record list handed to MainSearchAdapter by IndexFragment; nothing in this class fills
     * it.
     */
    public static ArrayList<NameModel> allRecords = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        mInstance = this;
        setTypeFace();


        // Engine setup finishes asynchronously; US English is set only when onInit reports
        // SUCCESS, so speech requested earlier or after a failed init does not use this locale
        // setting.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.US);
                }
            }
        });

        InterstitialAdSingleton.getInstance(this).firstInterstitialLoad();

    }


    public static synchronized AppController getInstance() {
        return mInstance;
    }


    private void setTypeFace() {
        robotoLight = Typeface.createFromAsset(getAssets(), "Roboto_Light.ttf");
        robotoHeading = Typeface.createFromAsset(getAssets(), "Roboto_Bold.ttf");
        robotoRegular = Typeface.createFromAsset(getAssets(), "Roboto_Regular.ttf");

    }


    public static void playNextChunk(String message) {
        // The Bundle-based speak overload exists from API 21 (Lollipop); older devices use the
        // HashMap overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsGreater21(message);
        } else {
            ttsUnder20(message);
        }

    }

    private static void ttsUnder20(String message) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        // QUEUE_FLUSH drops any speech still queued or playing, so a new message replaces the
        // previous one instead of waiting behind it.
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, map);
    }

    private static void ttsGreater21(String message) {
        // Derived from the engine's hashCode, so every call uses the same utterance id while the
        // engine lives.
        String utteranceId = tts.hashCode() + "";
        Bundle bundle = new Bundle();
        bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // be loaded by the startup code.
        MultiDex.install(this);
    }
}
