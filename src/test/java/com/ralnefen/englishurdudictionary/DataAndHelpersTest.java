/*
 * Calls DatabaseAccess and the static Constants helpers directly, without opening any screen
 * except AboutUs where a host activity is needed. Each test opens and closes the database itself;
 * because resetStatics clears the singleton, every test starts with a new DatabaseAccess and with
 * no database file yet copied. The counts, ids, words and meanings expected here are the contents
 * of the bundled database.
 */
package com.ralnefen.englishurdudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;

import com.ralnefen.englishurdudictionary.activities.AboutUs;
import com.ralnefen.englishurdudictionary.activities.Constants;
import com.ralnefen.englishurdudictionary.databse.DBHelper;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.models.DefinitionModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The data layer (J13) and the Constants helpers (J14).
 */
public class DataAndHelpersTest extends AppTest {

    /**
     * Opens the copied file through its own read-only connection and closes it in finally, so the
     * count does not depend on DatabaseAccess being open.
     */
    private static int words(File file) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return (int) android.database.DatabaseUtils.queryNumEntries(db, "a_Group");
        } finally {
            db.close();
        }
    }

    @Test
    public void createDataBaseCopiesTheBundledFileOnlyWhenNoneExists() throws Exception {
        File file = app.getDatabasePath(DBHelper.DATABASE_NAME);
        // No database file exists at the start, so the first createDataBase must copy the bundled
        // one.
        assertFalse(file.exists());
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.createDataBase();
        assertEquals(24, words(file));

        db.open();
        db.addFavorite(20, "able", "قابل");
        db.close();
        // The second createDataBase runs after a favourite was added; finding the favourite still
        // there shows that an existing file is not copied over again.
        db.createDataBase();
        db.open();
        assertTrue(db.checkFavorite(20));
        db.close();
    }

    @Test
    public void tablesKeepFavouritesHistoryAndDefinitionsApart() {
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.open();
        // Deleting rows that were never added returns false, checkHistoryItem reports a count of 0
        // for an unsearched word, and an unknown id gives an empty definition list rather than
        // null.
        assertFalse(db.deleteFavoriteItem(85));
        assertFalse(db.deleteHistoryItem(85));
        assertEquals(0, db.checkHistoryItem(85));
        assertTrue(db.getAllRecordsDefiniton(99999).isEmpty());

        // Id 85 has two definition rows, returned in a fixed order: the first holds the category
        // and synonyms, the second the example.
        ArrayList<DefinitionModel> aboard = db.getAllRecordsDefiniton(85);
        assertEquals(2, aboard.size());
        assertEquals("adverb", aboard.get(0).getCategory());
        assertEquals("on board", aboard.get(0).getSynonyms());
        assertEquals("there were forty people aboard the boat", aboard.get(1).getExamples());

        db.addFavorite(85, "aboard", "جهاز پر ـ کشتی  ريل پر");
        db.addHistoryItem(95, "above", "اوپر", 1);
        assertTrue(db.checkFavorite(85));
        // Word 95 went only into history, so it is not a favourite: the two tables are separate.
        assertFalse(db.checkFavorite(95));
        // The count passed replaces the stored one; the row reads 2 afterwards, not 1 + 2.
        db.updateHistoryItem(95, "above", "اوپر", 2);
        assertEquals(2, db.getHistoryItems().get(0).getCount());
        db.deleteAllHistory();
        assertTrue(db.getHistoryItems().isEmpty());
        // Clearing history leaves the single favourite in place.
        assertEquals(1, db.getFavoriteItems().size());
        db.deleteAllFavorites();
        assertTrue(db.getFavoriteItems().isEmpty());
        db.close();
    }

    @Test
    public void networkToastAndSnackbar() {
        // Robolectric starts with an active network; setting the active network info to null makes
        // the helper report no connection.
        assertTrue(Constants.isNetworkConnected(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Constants.isNetworkConnected(app));

        Constants.showToast(app, "Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        // A snackbar needs an activity view to attach to, so AboutUs serves as the host.
        Activity about = Robolectric.buildActivity(AboutUs.class).setup().get();
        Constants.showSnackBar(about, "Saved");
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the snackbar's text appears among the visible texts under the content
        // view.
        assertTrue(visibleTexts(about.findViewById(android.R.id.content)).contains("Saved"));
    }

    @Test
    public void clipboardCopyReadAndEmptyClipboard() {
        // A null context gives "" without a toast; a real context with an empty clipboard also
        // gives "" but shows the prompt toast.
        assertEquals("", Constants.getClipboardText(null));
        assertEquals("", Constants.getClipboardText(app));
        assertEquals("Please Copy text first", ShadowToast.getTextOfLatestToast());

        // The third argument becomes the clip text, which is what getClipboardText reads back.
        Constants.copyText(app, "word", "aboard");
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
        assertEquals("aboard", Constants.getClipboardText(app));
        // With a null context nothing is copied, and the system clipboard still holds the earlier
        // "aboard".
        Constants.copyText(null, "word", "above");
        assertEquals("aboard", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOffersAChooserWithSubjectAndText() {
        Activity about = Robolectric.buildActivity(AboutUs.class).setup().get();
        Constants.share(about, "aboard", "aboard : on a ship");
        // share starts a chooser that wraps a text/plain ACTION_SEND intent carrying the subject
        // and the text.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("aboard", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("aboard : on a ship", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void datesAreDayMonthYearAndOnlyEarlierDaysAreBefore() {
        // Dates are two-digit day, month and four-digit year joined by dashes, built with
        // Locale.US.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        assertEquals(today, Constants.getDateNow());
        // Only a strictly earlier day counts: today is false, yesterday is true, tomorrow (back
        // one day, then forward two) is false, and text that does not parse is false as well.
        assertFalse(Constants.checkIsAfterDate(today));
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(Constants.checkIsAfterDate(format.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 2);
        assertFalse(Constants.checkIsAfterDate(format.format(day.getTime())));
        assertFalse(Constants.checkIsAfterDate("not a date"));
    }
}
