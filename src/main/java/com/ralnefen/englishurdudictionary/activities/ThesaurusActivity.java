/*
 * Shows the full word list as a sorted, filterable fast-scroll list, with a banner ad and a screen
 * analytics hit. onCreate finds the views, then either copies the records cached in
 * AppController.allRecords or loads them from the database with ThesaurusAsyncTask. Both paths end
 * in showData, which sorts dicItems and hands it to a new ThesaurusAdapter, and the search box's
 * text watcher then drives that adapter's filter. dicItems is shared by onCreate, the task and
 * showData, and the adapter keeps this same list as its unfiltered source.
 */
package com.ralnefen.englishurdudictionary.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.adapters.ThesaurusAdapter;
import com.ralnefen.englishurdudictionary.ads.AnalyticSingaltonClass;
import com.ralnefen.englishurdudictionary.ads.GoogleAds;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.helper.AppController;
import com.ralnefen.englishurdudictionary.models.NameModel;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

public class ThesaurusActivity extends AppCompatActivity {


    // Declare Variables
    private EditText mSearchView;
    /**
     * Sorted in place by showData and refilled by the task, but never reassigned, so the adapter
     * built over it keeps seeing the same list object.
     */
    private ArrayList<NameModel> dicItems = new ArrayList<NameModel>();
    private ThesaurusAdapter adapter;
    private DatabaseAccess databaseAccess;
    private FastScrollRecyclerView treasurylist;
    private AdView adview;
    private GoogleAds googleAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_thesaurus);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // init must run before either data branch, because showData sets up treasurylist.
        init();

        // A non-empty cache is copied in and shown at once; a null or empty cache falls through to
        // the database load.
        if (AppController.allRecords != null && AppController.allRecords.size() != 0) {
            dicItems.clear();
            dicItems.addAll(AppController.allRecords);
            showData();
        } else
            new ThesaurusActivity.ThesaurusAsyncTask(this).execute();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mSearchView.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // normalizeSpace trims and collapses inner whitespace runs, so "  to   be "
                // filters as "to be", and whitespace-only input becomes empty, which the adapter
                // treats as show-all.
                s = StringUtils.normalizeSpace(String.valueOf(s));
                adapter.getFilter().filter(s);


            }
        });
        // Ads are set up here so googleAds already exists when onResume calls startAdsCall.
        initializeAds();
        sendAnalyticsData();
    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("Thesaurus Screen");
    }

    private void initializeAds() {
        adview = findViewById(R.id.adView);
        googleAds = new GoogleAds(ThesaurusActivity.this, adview);

    }

    /**
     * Ad requests run only while the screen is in the foreground: started here, stopped in onPause
     * and released in onDestroy.
     */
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
        mSearchView = findViewById(R.id.searchV);
        treasurylist = findViewById(R.id.treasury_list);

    }

    /**
     * Opens the database and shows a non-cancelable dialog on the main thread, reads every record
     * on a worker thread, then closes the database and builds the list back on the main thread.
     */
    class ThesaurusAsyncTask extends AsyncTask<String, Context, Void> {

        private SpotsDialog progressDialog;
        private Context targetCtx;
        public ThesaurusAsyncTask(Context targetCtx) {
            this.targetCtx = targetCtx;
            progressDialog = new SpotsDialog(targetCtx,R.style.CustomDialog);
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            // Clearing first keeps a reload from appending to rows already in the list.
            dicItems.clear();
            databaseAccess = DatabaseAccess.getInstance(targetCtx);
            databaseAccess.open();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... voids) {

            if (dicItems != null) {
                // Fills the activity's list from the worker thread; onPostExecute runs only after
                // this returns, so showData sees the finished list.
                dicItems.addAll(databaseAccess.getAllRecords());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The database stays open for the whole background read and is closed here; the dialog
            // is dismissed only after the list is in place.
            databaseAccess.close();
            showData();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    public void showData() {

        // String.compareTo orders by character code, so capitals sort before lower case: "Zebra"
        // comes before "apple".
        Collections.sort(dicItems, new Comparator<NameModel>() {
            @Override
            public int compare(NameModel t1, NameModel t2) {
                return t1.getWords().compareTo(t2.getWords());
            }
        });
        // A new adapter is built on each call over the same dicItems.
        adapter = new ThesaurusAdapter(this, dicItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        treasurylist.setLayoutManager(mLayoutManager);
        treasurylist.setItemAnimator(new DefaultItemAnimator());
        treasurylist.setAdapter(adapter);
    }
}
