/*
 * Checks the real start of the app: the Application has created the fonts and the TTS object
 * before any activity exists, the splash loads all 24 words, and it hands over to MainActivity at
 * the three-second mark and not before. It then prints and checks what the home screen shows, in
 * layout order. A second test renders the splash with native graphics and compares two pixels.
 */
package com.ralnefen.englishurdudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralnefen.englishurdudictionary.activities.MainActivity;
import com.ralnefen.englishurdudictionary.activities.SplashActivity;
import com.ralnefen.englishurdudictionary.helper.AppController;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/**
 * J1, and the README's start command: prints what the home screen shows.
 */
public class LaunchTest extends AppTest {

    @Test
    public void launcherLoadsEveryWordThenOpensHomeAfterThreeSeconds() throws Exception {
        // These statics are set before any activity is started, so the Application's own startup
        // must create them.
        assertNotNull(AppController.robotoLight);
        assertNotNull(AppController.robotoHeading);
        assertNotNull(AppController.robotoRegular);
        assertNotNull(AppController.tts);

        Activity splash = start(launcher());
        assertScreen(SplashActivity.class, splash);
        waitFor(() -> AppController.allRecords.size() == 24);
        // Nothing is started after 2900 ms of looper time, and the home screen is started after
        // 100 ms more, which pins the hand-off delay to more than 2.9 s and at most 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity home = startNext(splash);
        assertScreen(MainActivity.class, home);
        // The splash finishes itself when it hands over, so back from home cannot return to it.
        assertTrue(splash.isFinishing());
        assertEquals(24, AppController.allRecords.size());

        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        System.out.println("Home screen shows: " + texts);
        // The first entry is the search box's hint, because the box is empty; the rest are labels
        // in layout order.
        assertEquals(List.of("Search a word", "Word of the Day", "Thesaurus", "Favorites", "History",
                "English Urdu Dictionary"), texts);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashDrawsItsIconApartFromTheBackground() throws Exception {
        View screen = start(launcher()).getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        // Compares a pixel near the left edge at mid-height with the centre pixel; they must
        // differ, so whatever is drawn at the centre is not the background colour.
        assertNotEquals(drawn.getPixel(10, drawn.getHeight() / 2),
                drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }
}
