/*
 * Feeds the main search list: each row shows one word, and tapping it opens DetailActivity and
 * records the tap in the history table. Only the first tap on a given adapter also shows an
 * interstitial ad. Filtering keeps words that start with the typed text. It works from
 * mOriginalValues, the list given to the constructor, while mDisplayedValues holds what is on
 * screen. getSectionName labels the fast-scroll bubble from the displayed list, so labels follow
 * the filter.
 */
package com.ralnefen.englishurdudictionary.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.activities.DetailActivity;
import com.ralnefen.englishurdudictionary.ads.InterstitialAdSingleton;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.helper.AppController;
import com.ralnefen.englishurdudictionary.models.NameModel;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.MyViewHolder> implements Filterable, FastScrollRecyclerView.SectionedAdapter {
    public ArrayList<NameModel> orig;
    /**
     * The constructor's list, searched by every filter run and returned as is for an empty query.
     */
    private ArrayList<NameModel> mOriginalValues;
    /**
     * Starts as the very same list as mOriginalValues and is replaced by each filter result;
     * binding, counts and section names all read from it.
     */
    private ArrayList<NameModel> mDisplayedValues;

    Context mContext;
    /**
     * Set on the first tap, so the interstitial is shown at most once for each adapter instance.
     */
    private boolean checkad = false;
    @Override
    public String getSectionName(int position) {
        // The bubble shows the first two letters of the capitalized word: "APPLE" becomes "Apple"
        // and then "Ap", while the one-letter word "a" gives "A".
        String capitalizedWord = StringUtils.capitalize(mDisplayedValues.get(position).words.toLowerCase());

        if (capitalizedWord.length() > 1) {
            return capitalizedWord.substring(0, 2);
        } else {
            return capitalizedWord.substring(0, 1);
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView engWord;
        public RelativeLayout cardViewItem;


        public MyViewHolder(View view) {
            super(view);
            engWord = view.findViewById(R.id.eng_word_thesaurus);
            // The heading font is read from a static field on AppController, so no controller
            // instance is needed here.
            engWord.setTypeface(AppController.robotoHeading);
            cardViewItem = view.findViewById(R.id.relativeSearch);
        }
    }


    public MainSearchAdapter(Context c, ArrayList<NameModel> dicItems) {
        this.mOriginalValues = dicItems;
        mDisplayedValues = mOriginalValues;
        this.mContext = c;
    }

    @Override
    public MainSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dic_item_search, parent, false);

        return new MainSearchAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MainSearchAdapter.MyViewHolder holder, final int position) {
        final NameModel dicItem = mDisplayedValues.get(position);
        final String cap = dicItem.words;
        String capitalizedWord = StringUtils.capitalize(cap.toLowerCase());
        holder.engWord.setText(capitalizedWord);


        holder.cardViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, DetailActivity.class);
                i.putExtra("ID", dicItem.id_);
                i.putExtra("ENG_WORD", cap);
                i.putExtra("WASID", dicItem.meaning);
                i.putExtra("NOTIFICATION", false);
                mContext.startActivity(i);
                // Every tap, including repeated taps on the same word, raises that word's history
                // count.
                saveHistory(dicItem.id_,cap,dicItem.meaning);

                if (!checkad){
                    InterstitialAdSingleton.getInstance(mContext).showInterstitial();
                    checkad = true;
                }
            }
        });

    }

    /**
     * Upserts a history row, taking checkHistoryItem's result as the current count: a count of 3
     * is updated to 4, while 0 leads to a new row with count 1.
     */
    private void saveHistory(int id, String cap, String meaning) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mContext);
        databaseAccess.open();
        int counter = databaseAccess.checkHistoryItem(id);
        if (counter > 0) {
            counter++;
            databaseAccess.updateHistoryItem(id, cap,meaning,counter);

        }else {
            counter++;
            databaseAccess.addHistoryItem(id, cap,meaning,counter);

        }

        databaseAccess.close();
    }

    @Override
    public int getItemCount() {
        return mDisplayedValues.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                mDisplayedValues = (ArrayList<NameModel>) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence filterString) {

                FilterResults results = new FilterResults();
                ArrayList<NameModel> FilteredArrList = new ArrayList<NameModel>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<NameModel>(mDisplayedValues); // saves the original data in mOriginalValues
                }
        /********
         *
         *  RESULTS FROM THE ORIGINAL LIST IS ADDED TO THE FILTERED LIST
         *
         ********/
                if (filterString == null || filterString.length() == 0) {
                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // An empty or null query returns the original list object itself, so the
                    // display goes back to the full list.
                    results.values = mOriginalValues;
                } else {
                    // The query is lowercased once and each word inside the loop, making the
                    // prefix match case-insensitive: "ap" keeps "Apple" and "apply" but not
                    // "Grape".
                    filterString = filterString.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).getWords();
                        if (data.toLowerCase().startsWith(filterString.toString())) {
                            // Matches are new NameModel objects built from only id_, words and
                            // meaning, not the original entries.
                            NameModel dicItem = new NameModel(mOriginalValues.get(i).id_,
                                    mOriginalValues.get(i).words, mOriginalValues.get(i).meaning);
                            FilteredArrList.add(dicItem);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position in the displayed list, so it changes with every filter run.
        return position;
    }
}
