/*
 * Base class for the Robolectric tests. Each test first clears the static state the app keeps
 * across tests and then uses the helpers to launch screens from intents, drive the main looper,
 * type into search boxes, click views and read back the text a user would see. Activities are
 * built with Robolectric's buildActivity(...).setup(), and moving from one screen to the next goes
 * through the shadow's record of started intents, not through a real back stack. JUnit runs this
 * class's @Before before a subclass's own @Before, so app is set by the time a subclass opens
 * screens.
 */
package com.ralnefen.englishurdudictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnefen.englishurdudictionary.activities.Constants;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.helper.AppController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as Android does, from the manifest, and resets the app's statics,
 * which outlive each test's Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTest {

    /**
     * The current test's Application, reassigned by resetStatics before every test.
     */
    protected Application app;

    @Before
    public void resetStatics() throws Exception {
        // Reflection sets DatabaseAccess's private static instance to null, so the next
        // getInstance binds to this test's Application and not to the one from the previous test.
        java.lang.reflect.Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Emptying the word cache makes the splash load it again and gives launchHome's wait
        // something real to observe.
        AppController.allRecords.clear();
        // Every test starts with textcheck at 1, so MainActivity's back handling begins on its
        // clear-search branch.
        Constants.textcheck = 1;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, letting background work finish, until done or 10 s have passed; then
     * once more, for what the background work posts as it ends (an AsyncTask's onPostExecute).
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms each; the sleep lets background threads progress and idle
        // runs what they have posted, and the condition is checked before each round, so it stops
        // as soon as it holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This extra round always runs, even when the loop ran none.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity from the manifest, through the splash, to the home screen. */
    protected Activity launchHome() throws Exception {
        Activity splash = start(launcher());
        // The splash fills AppController.allRecords, so a non-empty cache means the load has
        // finished.
        waitFor(() -> !AppController.allRecords.isEmpty());
        // Moves the paused looper's clock 3 s forward, past the splash's hand-off delay, so it
        // starts the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return startNext(splash);
    }

    /** The intent that the manifest's launcher entry starts. */
    protected Intent launcher() {
        // Resolved by the package manager from the manifest, so the test starts whatever the
        // launcher entry names.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    protected static Activity start(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so any activity the app asked to
        // start can be built.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Starts the activity that the given one asked for last. */
    protected static Activity startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // one; null means nothing was started.
        return next == null ? null : start(next);
    }

    /** Types into a screen's search box and waits for its filter to leave the given number of rows. */
    protected static List<String> filter(Activity screen, int searchId, RecyclerView list, String text, int rows) throws Exception {
        ((EditText) screen.findViewById(searchId)).setText(text);
        // Waits for the adapter to hold exactly rows items; if it never does, waitFor gives up
        // after 10 s and the rows read are whatever is shown then.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // Advances the clock 100 ms so work the filter posts with a delay has run before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return visibleTexts(list);
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(android.app.Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Draining the main queue after the click means what the click posts has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false when this view or any ancestor is not VISIBLE, so hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // An empty TextView, such as an EditText, reports its hint instead, which is how an
            // empty search box shows up as "Search a word"; a null hint becomes the string "null".
            out.add(t.getText().length() > 0 ? t.getText().toString() : String.valueOf(t.getHint()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static void assertScreen(Class<?> expected, Activity actual) {
        // Compares exact classes, so a subclass of the expected activity fails.
        assertEquals(expected, actual.getClass());
    }
}
