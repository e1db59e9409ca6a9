/*
 * Shows a splash layout while a background task loads every dictionary record into the shared
 * AppController.allRecords list. A handler first checks after three seconds, then every second,
 * whether the load has finished, and only then opens MainActivity and closes the splash. onDestroy
 * removes pending callbacks so the polling stops when the splash goes away.
 */
package com.ralnefen.englishurdudictionary.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.helper.AppController;

public class SplashActivity extends Activity {

    ImageView imageView;
    AppController controller;
    private long mTimePassed = 2000;
    private boolean mShowAd = true, mAdInitialize = false, activityClosed = false, mDbOptComplete = false;
    int SPLASH_DISPLAY_LENGTH = 3000;

    /**
     * Created in a field initializer on the main thread, so its posted runnables run there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startAsyncTask();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mDbOptComplete is set in onPostExecute on the main thread, so this check on the
                // same thread sees it without extra synchronisation.
                if (mDbOptComplete) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    mTimePassed += 1000;
                    handler.postDelayed(this, 1000);
                }
            }
        }, SPLASH_DISPLAY_LENGTH);

        controller = ((AppController) getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left with back stops polling, so the main screen does not open after it.
        handler.removeCallbacksAndMessages(null);
    }

    private int currentapiVersion;

    private void getAllRecords() {
        // Clearing first keeps a repeated load from duplicating records; closing in finally shuts
        // the database even if the query throws.
        AppController.allRecords.clear();
        DatabaseAccess db = DatabaseAccess.getInstance(this);
        db.open();
        try {
            AppController.allRecords.addAll(db.getAllRecords());
        } finally {
            db.close();
        }
    }

    public void startAsyncTask() {
        AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();
        asyncTaskHandler.execute("");
    }

    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // A failed load is only logged, and onPostExecute still marks completion, so the
                // app moves on with whatever records were added.
                getAllRecords();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            mDbOptComplete = true;
        }
    }
}
