/*
 * Lists a user's saved words for either the favorites or the history screen, chosen by the
 * identifier string. Each row opens DetailActivity with the word's id, word and meaning. Its
 * remove button deletes the entry from the matching database table and then from the in-memory
 * lists. The filter narrows favList to words containing the typed text. orig holds the full list
 * once the first filter run has saved it, and removals keep orig and favList in step so a later
 * filter run does not bring a deleted row back.
 */
package com.ralnefen.englishurdudictionary.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.activities.DetailActivity;
import com.ralnefen.englishurdudictionary.ads.InterstitialAdSingleton;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.helper.AppController;
import com.ralnefen.englishurdudictionary.models.NameModel;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> implements Filterable {
    /**
     * Null until the first filter run, then the full list that every later filter run searches.
     */
    public ArrayList<NameModel> orig;

    /**
     * The rows on screen: the constructor's list at first, then each filter result.
     */
    private ArrayList<NameModel> favList;
    Activity mContext;
    AppController controller;
    /**
     * "history" turns on the search counts, and any value other than "favorite" makes the remove
     * button delete from the history table.
     */
    String identifier;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView engWord, counter;
        public ImageView close;
        public CardView itemLayout;

        public MyViewHolder(View view) {
            super(view);
            engWord = view.findViewById(R.id.eng_word);
            counter = view.findViewById(R.id.counter);
            close =  view.findViewById(R.id.remove);
            itemLayout =  view.findViewById(R.id.item_layout);
            // Fonts come from the application object that the constructor casts and stores in
            // controller.
            engWord.setTypeface(controller.robotoLight);
            counter.setTypeface(controller.robotoLight);

        }
    }


    public FavoriteAdapter(Activity mContext, ArrayList<NameModel> favList,String identifier) {
        this.favList = favList;
        this.mContext = mContext;
        this.controller =(AppController) mContext.getApplicationContext();
        this.identifier = identifier;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fav_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NameModel dicItem = favList.get(position);

        final String cap = dicItem.getWords();
        // Lowercasing before capitalize gives one display style, so "APPLE" shows as "Apple",
        // while the raw word is what goes into the intent.
        String capitalizedWord = StringUtils.capitalize(cap.toLowerCase());
        holder.engWord.setText(capitalizedWord);

        if (identifier.equals("history")){
            holder.counter.setVisibility(View.VISIBLE);

            // A count of 1 reads "Searched only 1 time"; a count of 3 reads "Searched 3 times".
            if (dicItem.getCount() == 1){
                holder.counter.setText("Searched only "+dicItem.getCount()+" time");
            }else {
                holder.counter.setText("Searched "+dicItem.getCount()+" times");
            }
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ENG_WORD carries the stored spelling, not the capitalized display text.
                Intent i = new Intent(mContext, DetailActivity.class);
                i.putExtra("ID", dicItem.getId_());
                i.putExtra("ENG_WORD", cap);
                i.putExtra("WASID", dicItem.getMeaning());
                i.putExtra("NOTIFICATION", false);
                mContext.startActivity(i);
                InterstitialAdSingleton.getInstance(mContext).showInterstitial();

            }
        });


        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is opened just for this delete and closed before the lists change,
                // whatever the result.
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mContext);
                databaseAccess.open();
                boolean isDeleted;
                if (identifier.equals("favorite")){
                    isDeleted = databaseAccess.deleteFavoriteItem((dicItem.getId_()));

                }else {
                    isDeleted = databaseAccess.deleteHistoryItem((dicItem.getId_()));
                }

                databaseAccess.close();

                if (isDeleted==true) {

                    // Removing the last entry of the whole list, not just of the filtered one,
                    // finishes the activity instead of showing an empty list.
                    if (favList != null && (orig != null ? orig : favList).size() == 1) {
                        Toast.makeText(mContext, "Successfully Deleted", Toast.LENGTH_SHORT).show();
                        // position was captured at bind time; notifyDataSetChanged rebinds every
                        // row, so each listener gets a fresh position after a removal.
                        favList.remove(position);
                        if (orig != null) orig.remove(dicItem);
                        notifyDataSetChanged();
                        mContext.finish();
                    } else {
                        Toast.makeText(mContext, "Successfully Deleted", Toast.LENGTH_SHORT).show();
                        favList.remove(position);
                        // After a filter run favList is a new list, so the entry also leaves
                        // orig, which the next filter run rebuilds from.
                        if (orig != null) orig.remove(dicItem);
                        notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mContext, "Problem Occured", Toast.LENGTH_SHORT).show();

                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return favList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Filter calls this on the main thread with the list built in performFiltering, so
                // favList becomes that new list and the old one is kept only through orig.
                favList = (ArrayList<NameModel>) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();

                ArrayList<NameModel> tempList = new ArrayList<NameModel>();

                // Initialize original
                if (orig == null) {
                    // The first run keeps the current favList as the full list; since favList is
                    // then replaced by each result, orig stays the unfiltered source.
                    orig = favList;
                }

                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final NameModel g : orig) {
                            // A case-insensitive substring match: "app" keeps both "Apple" and
                            // "Pineapple", and an empty constraint keeps every word in a fresh
                            // copy.
                            if (g.getWords().toLowerCase().contains(constraint.toString().toLowerCase()))
                                tempList.add(g);
                        }
                    }
                    filterResults.values = tempList;
                }
                return filterResults;
            }
        };
    }



}
