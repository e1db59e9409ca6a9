/*
 * Lists saved favorites or history entries on one screen, chosen by the IDENTIFIER intent extra:
 * "favorite" shows favorites and any other value shows history. onResume reloads the list from the
 * database and builds a fresh adapter every time, and the search box filters whichever adapter is
 * current using whitespace-normalised text. With two or more items the menu offers delete-all,
 * which after a confirm dialog clears the matching table and the list and closes the screen. An
 * empty list also closes the screen with a toast.
 */
package com.ralnefen.englishurdudictionary.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.adapters.FavoriteAdapter;
import com.ralnefen.englishurdudictionary.ads.AnalyticSingaltonClass;
import com.ralnefen.englishurdudictionary.ads.GoogleAds;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.models.NameModel;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class FavoriteActivity extends AppCompatActivity {
	/**
	 * Shared with the adapter by reference, so clearing or refilling it changes what the list
	 * shows once notifyDataSetChanged runs.
	 */
	private ArrayList<NameModel> favitems = new ArrayList<>();
	private RecyclerView favList;
	private DatabaseAccess databaseAccessFA;
	private FavoriteAdapter adapter;
	/**
	 * Read from the intent in init and compared with "favorite" in several places, so the extra
	 * must be present before any of those run.
	 */
	private String identifier;
	private EditText mSearchView;
	AdView adview;
	GoogleAds googleAds;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_layout);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
		}
		init();
		initializeAds();
		sendAnalyticsData();
		// Pan mode shifts the window instead of resizing it when the keyboard opens, keeping the
		// list layout fixed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Must follow init, because it reads identifier and mSearchView that init assigns.
		setupSearchView();

		mSearchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Collapses inner whitespace runs and trims both ends, so "  big   cat " filters
				// as "big cat".
				s = StringUtils.normalizeSpace(String.valueOf(s));
				adapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void sendAnalyticsData() {
		AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("Favorite Screen");
	}

	private void initializeAds() {
		adview = findViewById(R.id.adView);
		googleAds = new GoogleAds(this, adview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here keeps the list current after coming back from a screen that may have
		// added or removed entries.
		getFavList();
		adapter.notifyDataSetChanged();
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

	private void setupSearchView() {
		if (identifier.equals("favorite")) {
			mSearchView.setHint("Search favorites..."); //Hint
		} else {
			mSearchView.setHint("Search history..."); //Hint
		}

	}

	/**
	 * Opens the database only around the one query and sets the action bar title to match the kind
	 * of list shown.
	 */
	private void getFavList() {
		// Clear first, since onResume reloads the list every time
		favitems.clear();

		databaseAccessFA.open();
		if (identifier.equals("favorite")) {
			favitems.addAll(databaseAccessFA.getFavoriteItems());
			getSupportActionBar().setTitle("Favorites");
		} else {
			favitems.addAll(databaseAccessFA.getHistoryItems());
			getSupportActionBar().setTitle("History");
		}
		databaseAccessFA.close();

		// With no rows the activity is marked to finish and shows a toast; the adapter below is
		// still built before the finish takes effect.
		if (favitems.size() == 0) {
			finish();
			Toast.makeText(this, "No Items Found", Toast.LENGTH_SHORT).show();
		}

		// Each call replaces the previous adapter, so the search watcher and the menu always work
		// on the latest loaded data.
		adapter = new FavoriteAdapter(FavoriteActivity.this, favitems, identifier);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FavoriteActivity.this);
		favList.setLayoutManager(linearLayoutManager);
		favList.setItemAnimator(new DefaultItemAnimator());
		favList.setAdapter(adapter);
	}

	private void init() {
		identifier = getIntent().getStringExtra("IDENTIFIER");
		mSearchView = findViewById(R.id.search_view);
		favList = findViewById(R.id.fav_list);
		databaseAccessFA = DatabaseAccess.getInstance(this);
	}


	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		// Prepared again on each open or invalidation, so the item is inflated afresh, not added again.
		menu.clear();
		getMenuInflater().inflate(R.menu.delete_all, menu);
		MenuItem item = menu.findItem(R.id.deletebutton);

		// The delete-all button shows only with two or more items; with one or none it stays
		// hidden.
		if (favitems.size() > 1) {
			item.setVisible(true);
			adapter.notifyDataSetChanged();
		} else {
			item.setVisible(false);
			adapter.notifyDataSetChanged();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.deletebutton) {
			openDialogDelete();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void openDialogDelete() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FavoriteActivity.this);

		FrameLayout frameView = new FrameLayout(FavoriteActivity.this);
		alertDialogBuilder.setView(frameView);

		final AlertDialog alertDialog = alertDialogBuilder.create();

		LayoutInflater inflater = alertDialog.getLayoutInflater();
		// Inflating into frameView attaches the dialog layout to the frame given to the builder,
		// so the two buttons live inside the dialog.
		@SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.delete_all_dialog, frameView);

		Button btnYes = dialogView.findViewById(R.id.btn_delete_yes);
		Button btnNo = dialogView.findViewById(R.id.btn_delete_no);

		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears the in-memory list and the matching table together, then closes the
				// screen since nothing remains to show.
				databaseAccessFA.open();
				if (identifier.equals("favorite")) {
					favitems.clear();
					databaseAccessFA.deleteAllFavorites();
					adapter.notifyDataSetChanged();
					Toast.makeText(getApplicationContext(), "All favorites cleared!", Toast.LENGTH_SHORT).show();
				} else {
					favitems.clear();
					databaseAccessFA.deleteAllHistory();
					adapter.notifyDataSetChanged();
					Toast.makeText(getApplicationContext(), "All History cleared!", Toast.LENGTH_SHORT).show();
				}
				databaseAccessFA.close();
				alertDialog.dismiss();
				finish();
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}
}
