package com.ralnefen.englishurdudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralnefen.englishurdudictionary.activities.MainActivity;
import com.ralnefen.englishurdudictionary.activities.SplashActivity;
import com.ralnefen.englishurdudictionary.helper.AppController;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/**
 * J1, and the README's start command: prints what the home screen shows.
 */
public class LaunchTest extends AppTest {

    @Test
    public void launcherLoadsEveryWordThenOpensHomeAfterThreeSeconds() throws Exception {
        assertNotNull(AppController.robotoLight);
        assertNotNull(AppController.robotoHeading);
        assertNotNull(AppController.robotoRegular);
        assertNotNull(AppController.tts);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        assertScreen(SplashActivity.class, splash);
        waitFor(() -> AppController.allRecords.size() == 24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity home = startNext(splash);
        assertScreen(MainActivity.class, home);
        assertTrue(splash.isFinishing());
        assertEquals(24, AppController.allRecords.size());

        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        System.out.println("Home screen shows: " + texts);
        assertEquals(List.of("Search a word", "Word of the Day", "Thesaurus", "Favorites", "History",
                "English Urdu Dictionary"), texts);
    }
}
