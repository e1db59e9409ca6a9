/*
 * Builds the home screen with a filtered word search and four shortcut cards. onCreateView
 * inflates the layout and calls init(), which looks up the views, applies the shared AppController
 * typeface and reads the saved word-of-the-day fields from SettingsSharedPref. It then attaches a
 * text watcher to the search box, sets up the alarm and the card click handlers, and binds a
 * MainSearchAdapter over AppController.allRecords to the list. Each change of the search text
 * toggles the list and MainActivity's ad, updates Constants.textcheck, and sends the normalized
 * text to the adapter's filter. The box is kept in a static field so the static hideSearch can
 * clear it from outside the fragment.
 */
package com.ralnefen.englishurdudictionary.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.activities.Constants;
import com.ralnefen.englishurdudictionary.activities.DetailActivity;
import com.ralnefen.englishurdudictionary.activities.FavoriteActivity;
import com.ralnefen.englishurdudictionary.activities.MainActivity;
import com.ralnefen.englishurdudictionary.activities.ThesaurusActivity;
import com.ralnefen.englishurdudictionary.adapters.MainSearchAdapter;
import com.ralnefen.englishurdudictionary.alarms.AlarmCalss;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.helper.AppController;
import com.ralnefen.englishurdudictionary.helper.SettingsSharedPref;
import com.ralnefen.englishurdudictionary.models.NameModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class IndexFragment extends Fragment {

    private View rootView;
    private DatabaseAccess dbindex;

    private TextView thesr, fav, his,wod;
    private RecyclerView dictionary;
    /**
     * Static, so it points at the box from the most recent onCreateView and stays null until
     * onCreateView has run once.
     */
    public static EditText mSearchView;
    CardView thesaurusView, favView,  hisView, wodView;


    private MainSearchAdapter mAdapter;

    private int id;
    private String name, wordsasID;
    private ArrayList<NameModel> dbitemsFav = new ArrayList<>();
    private ArrayList<NameModel> dbitemsHis = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.index_fragment, container, false);
        init();
        mSearchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // normalizeSpace trims the ends and collapses inner runs of whitespace to one
                // space, so "  run   fast " becomes "run fast" and a box holding only spaces
                // becomes "", which takes the else branch below.
                s = StringUtils.normalizeSpace(String.valueOf(s));
                // The list and ad switch with the box: any text but spaces shows results and hides
                // the ad, and an empty box hides the list and shows the ad again. Constants.textcheck
                // records which of the two states is current.
                if (!s.equals("") && !s.equals(null) && mSearchView.length() != 0) {
                    dictionary.setVisibility(View.VISIBLE);
                    Constants.textcheck = 1;
                    MainActivity.hidead();
                } else {
                    Constants.textcheck = 0;
                    dictionary.setVisibility(View.GONE);
                    MainActivity.showad();
                }
                // Called in both branches, including with an empty string, so the adapter sees
                // every change of the box; mAdapter is read at each change, not when the watcher
                // is attached.
                mAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // ADJUST_PAN makes the window pan to keep the focused search box visible when the keyboard
        // opens, instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs on every onCreateView, so the alarm is cancelled and set again each time this view
        // is rebuilt.
        setAlarm();

        thesaurusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), ThesaurusActivity.class);
                startActivity(myIntent);

            }
        });
        favView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), FavoriteActivity.class);
                // FavoriteActivity serves both the favorites and the history card; this extra's
                // value, "favorite" here and "history" below, tells it which list to show.
                myIntent.putExtra("IDENTIFIER", "favorite");
                startActivity(myIntent);
            }
        });


        hisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), FavoriteActivity.class);
                myIntent.putExtra("IDENTIFIER", "history");
                startActivity(myIntent);
            }
        });

        wodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), DetailActivity.class);
                // Only a boolean flag is passed, with no word id or text.
                myIntent.putExtra("WOD", true);
                startActivity(myIntent);
            }
        });


        // The adapter is built over the shared static list in AppController.
        mAdapter = new MainSearchAdapter(getActivity(), AppController.allRecords);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        dictionary.setLayoutManager(mLayoutManager);
        dictionary.setItemAnimator(new DefaultItemAnimator());
        dictionary.setAdapter(mAdapter);

        return rootView;
    }

    private void setAlarm() {
        AlarmCalss.cancelAlarm(getActivity());
        AlarmCalss.setAlarmTime(getActivity());
    }

    private void init() {

        // init() must run before the watcher and click handlers are attached, because the views
        // they use are assigned here.
        dbindex = DatabaseAccess.getInstance(getActivity());
        mSearchView = rootView.findViewById(R.id.search_main);
        thesaurusView = rootView.findViewById(R.id.thesaurus_view);
        favView = rootView.findViewById(R.id.fav_view);
        hisView = rootView.findViewById(R.id.his_view);
        wodView = rootView.findViewById(R.id.wod_view);
        thesr = rootView.findViewById(R.id.txt_thesaurus);
        // The typefaces are static fields filled in AppController.onCreate, which runs before any
        // fragment is created.
        thesr.setTypeface(AppController.robotoLight);
        fav = rootView.findViewById(R.id.txt_fav);
        fav.setTypeface(AppController.robotoLight);
        his = rootView.findViewById(R.id.txt_history);
        his.setTypeface(AppController.robotoLight);
        wod = rootView.findViewById(R.id.txt_wod);
        wod.setTypeface(AppController.robotoLight);
        dictionary = rootView.findViewById(R.id.thesaurus_list);

        SettingsSharedPref pref = new SettingsSharedPref(getActivity());
        // getWOD falls back to its defaults for each key that was never saved, so all three
        // entries are present.
        HashMap<String, String> map = pref.getWOD();
        // The id is stored as a string; Integer.parseInt throws NumberFormatException if the
        // stored value is not a whole number.
        id = Integer.parseInt(map.get("id"));
        name = map.get("word");
        wordsasID = map.get("meaning");

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public static void hideSearch() {
        // Clearing the text fires the watcher's onTextChanged with an empty string, which hides
        // the list, shows the ad and resets the adapter filter before textcheck is set again here.
        mSearchView.setText("");
        Constants.textcheck = 0;
    }
}
