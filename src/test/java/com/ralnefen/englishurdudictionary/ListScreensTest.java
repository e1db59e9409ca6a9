/*
 * Drives the thesaurus, favourites and history screens under Robolectric, seeding the shared
 * DatabaseAccess instance before a screen starts and reading it back afterwards to check what taps
 * wrote. Screens are reached either from a home card through openFromHome or by starting the
 * activity directly. Each test then checks row texts, filtering, taps on rows and the delete-all
 * menu item. Every seeding or checking block brackets its database calls with open and close.
 */
package com.ralnefen.englishurdudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnefen.englishurdudictionary.activities.DetailActivity;
import com.ralnefen.englishurdudictionary.activities.FavoriteActivity;
import com.ralnefen.englishurdudictionary.activities.ThesaurusActivity;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import dmax.dialog.SpotsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The thesaurus (J6), favourites (J7) and history (J8) screens.
 */
public class ListScreensTest extends AppTest {

    /**
     * Reaches a screen the way a user does: launch home, tap the given card, then return the
     * activity that tap started.
     */
    private Activity openFromHome(int card) throws Exception {
        Activity home = launchHome();
        click(home, card);
        return startNext(home);
    }

    @Test
    public void thesaurusFromTheCacheIsSortedBulletedSectionedAndFiltersByPrefix() throws Exception {
        Activity thesaurus = openFromHome(R.id.thesaurus_view);
        assertScreen(ThesaurusActivity.class, thesaurus);
        FastScrollRecyclerView list = thesaurus.findViewById(R.id.treasury_list);
        assertEquals(24, list.getAdapter().getItemCount());
        // The first four rows are in alphabetical order, and each word is prefixed with a bullet.
        assertEquals(List.of("• Abandon", "• Ability", "• Able", "• Aboard"), visibleTexts(list).subList(0, 4));
        FastScrollRecyclerView.SectionedAdapter sections = (FastScrollRecyclerView.SectionedAdapter) list.getAdapter();
        // Section names are a row's first two letters, for the fast-scroll bubble: row 0 is
        // Abandon, giving Ab, and the last of the 24 rows, 23, gives Wo.
        assertEquals("Ab", sections.getSectionName(0));
        assertEquals("Wo", sections.getSectionName(23));

        assertEquals(List.of("• Boat", "• Book"), filter(thesaurus, R.id.searchV, list, "Bo", 2));
        // Child 1 is Book, the second filtered row. Tapping it opens the detail screen with id 730
        // and records a history entry, which checkHistoryItem then counts as 1.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(thesaurus).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(730, detail.getIntExtra("ID", 0));
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.open();
        assertEquals(1, db.checkHistoryItem(730));
        db.close();
    }

    @Test
    public void thesaurusWithoutTheCacheLoadsBehindAProgressDialog() throws Exception {
        // Started directly rather than through home, so the list has no cache to draw from and the
        // words load while a SpotsDialog shows.
        Activity thesaurus = start(new Intent(app, ThesaurusActivity.class));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof SpotsDialog);
        RecyclerView list = thesaurus.findViewById(R.id.treasury_list);
        // waitFor polls until the adapter exists, which marks the end of the load; the progress
        // dialog must be dismissed by then.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(24, list.getAdapter().getItemCount());
        assertFalse(progress.isShowing());
    }

    @Test
    public void favouritesFilterOpenRemoveAndDeleteAll() throws Exception {
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.open();
        // Favourites are stored in lowercase; the list shows them capitalised.
        db.addFavorite(85, "aboard", "جهاز پر ـ کشتی  ريل پر");
        db.addFavorite(720, "boat", "کشتی");
        db.addFavorite(730, "book", "کتاب");
        db.close();
        AppCompatActivity favorites = (AppCompatActivity) openFromHome(R.id.fav_view);
        assertScreen(FavoriteActivity.class, favorites);
        assertEquals("Favorites", favorites.getSupportActionBar().getTitle());
        RecyclerView list = favorites.findViewById(R.id.fav_list);
        assertEquals(List.of("Aboard", "Boat", "Book"), visibleTexts(list));
        // OA matches Aboard and Boat though neither starts with it, so the favourites filter
        // matches anywhere in the word and ignores case.
        assertEquals(List.of("Aboard", "Boat"), filter(favorites, R.id.search_view, list, "OA", 2));

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(favorites).getNextStartedActivity();
        assertEquals(720, detail.getIntExtra("ID", 0));
        assertEquals("boat", detail.getStringExtra("ENG_WORD"));

        // Removes Boat, row 1. Idling the main looper for 100 ms lets posted work run before the
        // toast is read, and the screen must stay open while items remain.
        list.getChildAt(1).findViewById(R.id.remove).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(favorites.isFinishing());
        // An empty query brings back the whole list, now two rows.
        assertEquals(List.of("Aboard", "Book"), filter(favorites, R.id.search_view, list, "", 2));

        // A hand-built menu is passed to onPrepareOptionsMenu so the delete-all item's visibility
        // can be read: it is shown here with two favourites and hidden in the history test with
        // one row.
        MenuBuilder menu = new MenuBuilder(favorites);
        favorites.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.deletebutton).isVisible());
        assertTrue(shadowOf(favorites).clickMenuItem(R.id.deletebutton));
        // No in the confirm dialog keeps the rows and the screen. Yes, below, empties the table,
        // toasts and finishes the activity.
        click(ShadowDialog.getLatestDialog(), R.id.btn_delete_no);
        assertFalse(favorites.isFinishing());
        shadowOf(favorites).clickMenuItem(R.id.deletebutton);
        click(ShadowDialog.getLatestDialog(), R.id.btn_delete_yes);
        assertEquals("All favorites cleared!", ShadowToast.getTextOfLatestToast());
        assertTrue(favorites.isFinishing());
        db.open();
        assertTrue(db.getFavoriteItems().isEmpty());
        db.close();
    }

    @Test
    public void historyShowsSearchCountsAndHidesDeleteAllForOneItem() throws Exception {
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.open();
        // The last argument is the search count, shown as "Searched only 1 time" for 1 and as
        // "Searched 3 times" for 3.
        db.addHistoryItem(730, "book", "کتاب", 1);
        db.close();
        AppCompatActivity history = (AppCompatActivity) openFromHome(R.id.his_view);
        assertEquals("History", history.getSupportActionBar().getTitle());
        RecyclerView list = history.findViewById(R.id.fav_list);
        assertEquals(List.of("Book", "Searched only 1 time"), visibleTexts(list));
        MenuBuilder menu = new MenuBuilder(history);
        history.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.deletebutton).isVisible());
        // Finished so that the restart below reads the updated rows afresh.
        history.finish();

        db.open();
        db.updateHistoryItem(730, "book", "کتاب", 3);
        db.addHistoryItem(85, "aboard", "جهاز پر ـ کشتی  ريل پر", 1);
        db.close();
        // History reuses FavoriteActivity, which the IDENTIFIER extra value history selects.
        history = (AppCompatActivity) start(new Intent(app, FavoriteActivity.class).putExtra("IDENTIFIER", "history"));
        list = history.findViewById(R.id.fav_list);
        // Each row adds its word and then its count line to the visible texts.
        assertEquals(List.of("Book", "Searched 3 times", "Aboard", "Searched only 1 time"), visibleTexts(list));
        // Removing a history row deletes it from the database, so the count for 730 drops to 0.
        list.getChildAt(0).findViewById(R.id.remove).performClick();
        db.open();
        assertEquals(0, db.checkHistoryItem(730));
        db.close();
    }
}
