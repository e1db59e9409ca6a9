/*
 * Opens a_dictionary.sqlite at version 1 through SQLiteAssetHelper, which supplies the database
 * from the app's packaged assets.
 */
package com.ralnefen.englishurdudictionary.databse;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBHelper extends SQLiteAssetHelper {

	public static final String DATABASE_NAME = "a_dictionary.sqlite";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

}
