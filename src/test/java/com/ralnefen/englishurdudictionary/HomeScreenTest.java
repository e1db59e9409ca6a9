/*
 * Drives MainActivity after going through the real launch path in openHome: typing in the search
 * box, back handling, tapping a result, the word-of-the-day card, the alarm the launch leaves
 * behind, and the About screen. Each test gets a new home screen from launchHome, and the base
 * class has cleared the database singleton and the word cache, so history counts and scheduled
 * alarms start from what one launch produces. The expected words, ids and meanings come from the
 * bundled database.
 */
package com.ralnefen.englishurdudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import com.ralnefen.englishurdudictionary.activities.AboutUs;
import com.ralnefen.englishurdudictionary.activities.DetailActivity;
import com.ralnefen.englishurdudictionary.alarms.AlarmCalss;
import com.ralnefen.englishurdudictionary.alarms.AlarmReceiver;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * The home screen: search (J2), opening a word (J3), word of the day (J5), the daily alarm (J9)
 * and About (J11).
 */
public class HomeScreenTest extends AppTest {

    /**
     * All three are set in openHome before every test.
     */
    private Activity home;
    private RecyclerView list;
    private View banner;

    @Before
    public void openHome() throws Exception {
        home = launchHome();
        list = home.findViewById(R.id.thesaurus_list);
        banner = home.findViewById(R.id.adView);
    }

    @Test
    public void searchListsWordsStartingWithTheTextAndSwapsListAndBanner() throws Exception {
        // onResume has already asked for a banner, and the results list stays hidden until
        // something is typed.
        assertTrue(((AdView) banner).isLoading());
        assertEquals(View.GONE, list.getVisibility());
        // "AB" matches case-insensitively, giving 7 rows shown with a capital first letter; Aboard
        // coming before Abandon shows the rows keep the data's order rather than being sorted.
        assertEquals(List.of("Aboard", "Abandon", "Ability", "Able", "About", "Above", "Absent"), filter(home, R.id.search_main, list, "AB", 7));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(List.of("Boat", "Book"), filter(home, R.id.search_main, list, "bo", 2));

        // An empty box lets all 24 words back into the adapter, but the list is hidden and the
        // banner returns.
        filter(home, R.id.search_main, list, "", 24);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void backClearsSearchFirstThenLeaves() throws Exception {
        filter(home, R.id.search_main, list, "ab", 7);
        // The first back only clears the box and hides the list; the second one finishes the
        // activity.
        home.onBackPressed();
        assertEquals("", ((EditText) home.findViewById(R.id.search_main)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tappingAResultOpensTheWordAndCountsItInHistory() throws Exception {
        filter(home, R.id.search_main, list, "ab", 7);
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        // Tapping the same row twice leaves a history count of 1, then 2, so each tap adds exactly
        // one.
        for (int count = 1; count <= 2; count++) {
            // The first row is Aboard, which is id 85, and its tap hands the id, the lowercase
            // word and the meaning over as extras.
            list.getChildAt(0).performClick();
            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(85, detail.getIntExtra("ID", 0));
            assertEquals("aboard", detail.getStringExtra("ENG_WORD"));
            assertEquals("جهاز پر ـ کشتی  ريل پر", detail.getStringExtra("WASID"));
            db.open();
            assertEquals(count, db.checkHistoryItem(85));
            db.close();
        }
    }

    @Test
    public void wordOfTheDayCardOpensTheSavedWord() throws Exception {
        click(home, R.id.wod_view);
        Activity detail = startNext(home);
        assertScreen(DetailActivity.class, detail);
        // The card's intent sets WOD, so DetailActivity reads the saved word of the day, here
        // aboard, instead of extras.
        assertTrue(detail.getIntent().getBooleanExtra("WOD", false));
        List<String> texts = visibleTexts(detail.findViewById(android.R.id.content));
        assertEquals("aboard", texts.get(0));
        assertEquals("جهاز پر ـ کشتی  ريل پر", texts.get(1));
    }

    @Test
    public void homeLeavesOneDailyAlarmAtEightPm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The launch leaves exactly one alarm, repeating daily at 20:00 and aimed at
        // AlarmReceiver.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger must lie in the future, so when the test runs after 20:00 the alarm falls on
        // the next day.
        assertTrue(daily.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());

        long now = System.currentTimeMillis();
        // The new-app alarm is one-shot and fires 300000 ms, i.e. 5 minutes, after the call, with
        // 1 s of tolerance.
        AlarmCalss.setAlarmForNewApp(app);
        ShadowAlarmManager.ScheduledAlarm once = alarms.getNextScheduledAlarm();
        assertEquals(0, once.getIntervalMs());
        assertEquals(300000L, once.getTriggerAtMs() - now, 1000);
    }

    @Test
    public void menuOpensAboutWhosePrivacyOverlayClosesOnBack() throws Exception {
        // About opens from the menu with the privacy overlay hidden; tapping Privacy shows it, the
        // first back hides it without leaving, and the second back finishes.
        assertTrue(shadowOf(home).clickMenuItem(R.id.about));
        Activity about = startNext(home);
        assertScreen(AboutUs.class, about);
        View overlay = about.findViewById(R.id.web_layout);
        assertEquals(List.of("English Urdu Dictionary", "Version 1.4", "Privacy Policy"),
                List.of(visibleTexts(about.findViewById(R.id.appname)).get(0),
                        visibleTexts(about.findViewById(R.id.version)).get(0),
                        visibleTexts(about.findViewById(R.id.privacy)).get(0)));
        assertEquals(View.GONE, overlay.getVisibility());
        click(about, R.id.privacy);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        about.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(about.isFinishing());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }
}
