/*
 * Backs the thesaurus screen's list: each row shows a word with a leading marker, and a tap opens
 * DetailActivity, raises the word's history count and shows an interstitial. ThesaurusActivity
 * passes its sorted dicItems, which becomes mOriginalValues, the source every filter run searches.
 * mDisplayedValues starts as that same list and is replaced by each prefix-match result.
 * getSectionName labels the fast-scroll bubble from whichever list is displayed.
 */
package com.ralnefen.englishurdudictionary.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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

public class ThesaurusAdapter extends RecyclerView.Adapter<ThesaurusAdapter.MyViewHolder> implements Filterable, FastScrollRecyclerView.SectionedAdapter {
    public ArrayList<NameModel> orig;
    /**
     * The activity's list itself, so rows the activity adds to dicItems before a filter run are
     * searched too.
     */
    private ArrayList<NameModel> mOriginalValues;
    /**
     * The list that binding, counts and section names read; after any filter run it is a separate
     * list or, for an empty query, mOriginalValues again.
     */
    private ArrayList<NameModel> mDisplayedValues;
    Context mContext;
    AppController controller;

    @Override
    public String getSectionName(int position) {
        // The bubble shows the first two letters of the capitalized word: "WATER" becomes "Water"
        // and then "Wa", while a one-letter word gives just that letter.
        String capitalizedWord = StringUtils.capitalize(mDisplayedValues.get(position).words.toLowerCase());

        if (capitalizedWord.length() > 1) {
            return capitalizedWord.substring(0, 2);
        } else {
            return capitalizedWord.substring(0, 1);
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView engWord;
        public CardView cardViewItem;

        public MyViewHolder(View view) {
            super(view);
            engWord = view.findViewById(R.id.eng_word_thesaurus);
            // The holder reads the controller that the adapter's constructor stores, to apply the
            // shared light font.
            engWord.setTypeface(controller.robotoLight);
            cardViewItem = view.findViewById(R.id.cardViewLayout);
        }
    }


    public ThesaurusAdapter(Context c, ArrayList<NameModel> dicItems) {
        this.mOriginalValues = dicItems;
        mDisplayedValues = mOriginalValues;
        this.mContext = c;
        this.controller = (AppController) mContext.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dic_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NameModel dicItem = mDisplayedValues.get(position);

        final String cap = dicItem.words;
        String capitalizedWord = StringUtils.capitalize(cap.toLowerCase());
        // Only the displayed text gets the marker and capitalization; the intent and history get
        // the stored spelling in cap.
        holder.engWord.setText("\u2022 " + capitalizedWord);

        holder.cardViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, DetailActivity.class);
                i.putExtra("ID", dicItem.id_);
                i.putExtra("ENG_WORD", cap);
                i.putExtra("WASID", dicItem.meaning);
                i.putExtra("NOTIFICATION", false);
                mContext.startActivity(i);
                saveHistory(dicItem.id_, cap, dicItem.meaning);
                // Unlike the main search list, the interstitial call here is made on every tap.
                InterstitialAdSingleton.getInstance(mContext).showInterstitial();

            }
        });

    }

    /**
     * Upserts a history row, taking checkHistoryItem's result as the current count: 2 is updated
     * to 3, while 0 leads to a new row with count 1.
     */
    private void saveHistory(int id, String cap, String meaning) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mContext);
        databaseAccess.open();
        int counter = databaseAccess.checkHistoryItem(id);
        if (counter > 0) {
            counter++;
            databaseAccess.updateHistoryItem(id, cap, meaning, counter);

        } else {
            counter++;
            databaseAccess.addHistoryItem(id, cap, meaning, counter);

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
                    // An empty query hands back the original list object, so clearing the search
                    // box shows every word again in the sorted order.
                    results.values = mOriginalValues;
                } else {
                    // The query is lowercased once and each word inside the loop, so "wa" keeps
                    // "Water" and "wave" but not "Away".
                    filterString = filterString.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).getWords();
                        if (data.toLowerCase().startsWith(filterString.toString())) {
                            // Matches are new NameModel objects built from only id_, words and
                            // meaning, and they keep the sorted order of the source list.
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
        // The id is the row's position in the displayed list, so the same word gets a different id
        // after filtering.
        return position;
    }
}
