/*
 * Builds a word screen from intent extras or from the stored word of the day, fills three text
 * views, then reads the word's definition rows and its favourite flag from the database within one
 * open and close. The favourite, speak, copy and share listeners all read the id, word and meaning
 * fields that init sets, so init must run before any click can happen. The banner goes through
 * GoogleAds across onResume, onPause and onDestroy, and those calls need the GoogleAds object that
 * onCreate makes.
 */
package com.ralnefen.englishurdudictionary.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.ads.AnalyticSingaltonClass;
import com.ralnefen.englishurdudictionary.ads.GoogleAds;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.helper.AppController;
import com.ralnefen.englishurdudictionary.helper.SettingsSharedPref;
import com.ralnefen.englishurdudictionary.models.DefinitionModel;

import java.util.HashMap;

/**
 * Word screen: the word, its Urdu meaning and its definitions, with favourite, speak, copy and
 * share. The word comes from the extras ID, ENG_WORD and WASID, or from the saved word of the day
 * when WOD or NOTIFICATION is true.
 */
public class DetailActivity extends AppCompatActivity {

    /**
     * Keys both the definition lookup and the favourites table; it is 0 when the ID extra is
     * absent.
     */
    private int id;
    private String word, meaning;
    /**
     * Copy of the favourites table's answer for id as of the last checkFavorite call; showFavorite
     * reads only this field.
     */
    private boolean favorite;
    private Button favoriteButton;
    private DatabaseAccess databaseAccess;
    AdView adview;
    GoogleAds googleAds;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar; the @SuppressLint on onCreate silences the lint check for that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        // initializeAds must run here, because onResume, which follows onCreate, calls
        // startAdsCall on the object it creates.
        init();
        initializeAds();
        sendAnalyticsData();
    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("Detail Screen");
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
        // Both flags default to false, so an ordinary launch with ID, ENG_WORD and WASID extras
        // takes the else branch.
        if (getIntent().getBooleanExtra("WOD", false) || getIntent().getBooleanExtra("NOTIFICATION", false)) {
            HashMap<String, String> map = new SettingsSharedPref(this).getWOD();
            // The stored id is a string and is parsed back to the int that the database calls
            // take.
            id = Integer.parseInt(map.get(SettingsSharedPref.ID));
            word = map.get(SettingsSharedPref.WORD);
            meaning = map.get(SettingsSharedPref.MEANING);
        } else {
            id = getIntent().getIntExtra("ID", 0);
            word = getIntent().getStringExtra("ENG_WORD");
            // The WASID extra carries the Urdu meaning, which the copy and share texts reuse.
            meaning = getIntent().getStringExtra("WASID");
        }

        TextView wordView = findViewById(R.id.word);
        TextView meaningView = findViewById(R.id.meaning);
        TextView definitionsView = findViewById(R.id.definitions);
        favoriteButton = findViewById(R.id.favorite);
        wordView.setTypeface(AppController.robotoHeading);
        meaningView.setTypeface(AppController.robotoRegular);
        definitionsView.setTypeface(AppController.robotoLight);
        wordView.setText(word);
        meaningView.setText(meaning);

        // Each definition row becomes a block, for example category "adverb" with synonyms "on
        // board" gives "(adverb) <definition>\nSynonyms: on board\n\n"; the blank line separates
        // the blocks.
        StringBuilder definitions = new StringBuilder();
        databaseAccess = DatabaseAccess.getInstance(this);
        // One connection serves both the definition read and the favourite check, and it is closed
        // before any listener runs; each favourite click opens its own.
        databaseAccess.open();
        for (DefinitionModel d : databaseAccess.getAllRecordsDefiniton(id)) {
            definitions.append('(').append(d.getCategory()).append(") ").append(d.getDef()).append('\n');
            appendIfAny(definitions, "Synonyms", d.getSynonyms());
            appendIfAny(definitions, "Examples", d.getExamples());
            appendIfAny(definitions, "Antonyms", d.getAntonyms());
            appendIfAny(definitions, "Similar", d.getSimilar());
            appendIfAny(definitions, "Also", d.getAlso());
            definitions.append('\n');
        }
        favorite = databaseAccess.checkFavorite(id);
        databaseAccess.close();
        // trim drops the blank line left after the last block; with no definition rows the view is
        // left empty.
        definitionsView.setText(definitions.toString().trim());
        showFavorite();

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                databaseAccess.open();
                // Chooses add or delete from the cached flag, which matches the label the user
                // saw.
                if (favorite) {
                    databaseAccess.deleteFavoriteItem(id);
                } else {
                    databaseAccess.addFavorite(id, word, meaning);
                }
                // The flag is read back from the table instead of being negated, so the label
                // follows what the table holds even when an add or delete changes nothing.
                favorite = databaseAccess.checkFavorite(id);
                databaseAccess.close();
                showFavorite();
            }
        });
        findViewById(R.id.speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.playNextChunk(word);
            }
        });
        findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard gets "word : meaning", e.g. "aboard : " followed by its Urdu
                // meaning.
                Constants.copyText(DetailActivity.this, word, word + " : " + meaning);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.share(DetailActivity.this, word, word + " : " + meaning);
            }
        });
    }

    /**
     * Null or empty values are skipped whole, so a definition never shows a label with nothing
     * after it.
     */
    private static void appendIfAny(StringBuilder out, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            out.append(label).append(": ").append(value).append('\n');
        }
    }

    /**
     * The favourite button names the action it takes, so its two states read differently.
     */
    private void showFavorite() {
        favoriteButton.setText(favorite ? R.string.remove_favorite : R.string.add_favorite);
    }
}
