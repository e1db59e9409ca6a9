/*
 * Checks the detail screen for one word, id 730, book, and the daily broadcast that picks a random
 * word, stores it in settings and posts a notification leading back to that screen. openBook
 * builds the intent that opens the screen, with ID, ENG_WORD and WASID extras. The tests read the
 * shown text through the text helper. The favourite test shares the database with the favourites
 * list, so a toggle on the detail screen shows on the list's next start.
 */
package com.ralnefen.englishurdudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.ralnefen.englishurdudictionary.activities.DetailActivity;
import com.ralnefen.englishurdudictionary.activities.FavoriteActivity;
import com.ralnefen.englishurdudictionary.alarms.AlarmReceiver;
import com.ralnefen.englishurdudictionary.helper.AppController;
import com.ralnefen.englishurdudictionary.helper.SettingsSharedPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/**
 * The word screen (J4) and the daily word notification that opens it (J10).
 */
public class WordScreenTest extends AppTest {

    /**
     * WASID carries the Urdu meaning, which the meaning view shows unchanged.
     */
    private Activity openBook() throws Exception {
        Intent i = new Intent(app, DetailActivity.class);
        i.putExtra("ID", 730);
        i.putExtra("ENG_WORD", "book");
        i.putExtra("WASID", "کتاب");
        return start(i);
    }

    /**
     * A wrong id, or a view that is not a TextView, fails here with an exception rather than an
     * assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWordMeaningAndEachDefinitionWithItsNonEmptyFields() throws Exception {
        Activity detail = openBook();
        assertEquals("book", text(detail, R.id.word));
        assertEquals("کتاب", text(detail, R.id.meaning));
        // One block per sense: the part of speech in brackets with the gloss, then Synonyms and
        // Examples lines, with a blank line between blocks.
        assertEquals("(noun) a written work or composition that has been published\n"
                + "Synonyms: volume\nExamples: I am reading a good book\n\n"
                + "(verb) arrange for and reserve in advance\n"
                + "Synonyms: reserve\nExamples: book a table for two", text(detail, R.id.definitions));
    }

    @Test
    public void favouriteMarksAndUnmarksTheWordUnderFavourites() throws Exception {
        Activity detail = openBook();
        Button favorite = detail.findViewById(R.id.favorite);
        assertEquals("Add to favorites", favorite.getText().toString());
        // The toggle writes to the favourites table at once, and the list started next reads it.
        click(detail, R.id.favorite);
        assertEquals("Remove from favorites", favorite.getText().toString());

        Intent favorites = new Intent(app, FavoriteActivity.class).putExtra("IDENTIFIER", "favorite");
        Activity list = start(favorites);
        assertEquals(List.of("Book"), visibleTexts(list.findViewById(R.id.fav_list)));

        click(detail, R.id.favorite);
        assertEquals("Add to favorites", favorite.getText().toString());
        // With its only favourite removed, the list finishes straight away and toasts No Items
        // Found.
        assertTrue(start(favorites).isFinishing());
        assertEquals("No Items Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakCopyAndShareTheWord() throws Exception {
        Activity detail = openBook();
        click(detail, R.id.speak);
        // AppController.tts is a shared TextToSpeech, and its shadow records the last text it was
        // given to speak.
        assertEquals("book", shadowOf(AppController.tts).getLastSpokenText());

        click(detail, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy and share both use the form word : meaning.
        assertEquals("book : کتاب", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(detail, R.id.share);
        // Share goes through a chooser, and the real send intent is nested in its EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("book : کتاب", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dailyBroadcastSavesARandomWordAndItsNotificationOpensIt() throws Exception {
        // Idling the main looper lets the receiver and any work it posts finish before the checks.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        // The word is random, so the check asks only that the saved word, id and meaning all come
        // from one record among the 24 in allRecords.
        HashMap<String, String> wod = new SettingsSharedPref(app).getWOD();
        assertEquals(24, AppController.allRecords.size());
        assertTrue(AppController.allRecords.stream().anyMatch(w -> w.getWords().equals(wod.get("word"))
                && String.valueOf(w.getId_()).equals(wod.get("id")) && w.getMeaning().equals(wod.get("meaning"))));

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Word of the Day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tap to learn today's new word", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent returns the intent wrapped in the PendingIntent; starting it must show
        // the saved word of the day.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("NOTIFICATION", false));
        Activity detail = start(tap);
        assertEquals(wod.get("word"), text(detail, R.id.word));
        assertEquals(wod.get("meaning"), text(detail, R.id.meaning));
        assertFalse(text(detail, R.id.definitions).isEmpty());
    }
}
