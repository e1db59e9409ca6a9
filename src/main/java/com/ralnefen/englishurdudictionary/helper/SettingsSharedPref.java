/*
 * Wraps the "Dic_Prefrences" SharedPreferences file to store the word of the day as three strings
 * under the id, word and meaning keys. saveWord writes all three together and getWOD reads them
 * back, falling back to fixed defaults for any key never saved.
 */
package com.ralnefen.englishurdudictionary.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

//Shared prefrences Manager Class

public class SettingsSharedPref {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    // shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "Dic_Prefrences";


    public static final String ID="id";
    public static final String WORD="word";
    public static final String MEANING="meaning";

    public SettingsSharedPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public void saveWord(String id, String word, String meaning)
    {
        editor.putString(ID,id);
        editor.putString(WORD,word);
        editor.putString(MEANING,meaning);
        // commit writes synchronously, so a getWOD call right after sees the new values; its
        // boolean result is not checked.
        editor.commit();

    }

    public HashMap<String,String> getWOD(){

        HashMap<String,String> wod = new HashMap<>();
        // Each key falls back on its own, so the returned map always holds exactly three entries.
        wod.put(ID,pref.getString(ID,"85"));
        wod.put(WORD,pref.getString(WORD,"aboard"));
        wod.put(MEANING,pref.getString(MEANING,"\u062c\u0647\u0627\u0632 \u067e\u0631 \u0640 \u06a9\u0634\u062a\u06cc  \u0631\u064a\u0644 \u067e\u0631"));



        return wod;

    }
}
