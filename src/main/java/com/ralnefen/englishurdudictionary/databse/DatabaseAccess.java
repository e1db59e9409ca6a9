package com.ralnefen.englishurdudictionary.databse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ralnefen.englishurdudictionary.models.DefinitionModel;
import com.ralnefen.englishurdudictionary.models.NameModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * One shared instance wraps the word, description, favorite and history tables. Callers must call
 * open() before any query and close() afterwards.
 */
public class DatabaseAccess {

    // database fields favorite table
    private String TBL_FAVORITES = "tbl_favorite";
    public String FAVORITE_ID = "id";
    public String FAVORITE_WORD = "word";
    public String FAVORITE_MEANING = "meaning";

    // database fields history table
    private String TBL_HISTORY = "tbl_history";
    public String HISTORY_ID = "id";
    public String HISTORY_WORD = "word";
    public String HISTORY_MEANING = "meaning";
    public String HISTORY_COUNTER = "word_calling_counter";
    public String HISTORY_TIME = "update_time";

    // database fields table all words
    private String TBL_ALL = "a_Group";

    // database fields table description
    private String TBL_DESCRIPTION = "description";


    private SQLiteDatabase database;
    private DBHelper openHelper;
    private static DatabaseAccess instance;
    Context mContext;

    /**
     * Private constructor to avoid object creation from outside classes.
     *
     * @param context
     */
    private DatabaseAccess(Context context) {
        this.openHelper = new DBHelper(context);
        mContext = context;
    }

    /**
     * Return a singleton instance of DatabaseAccess.
     *
     * @param context the Context
     * @return the instance of DatabaseAccess
     */
    public static DatabaseAccess getInstance(Context context) {
        // Only the first caller's context is kept. Later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        // Closing affects every holder of the shared instance, since they all use this one
        // database field.
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Copies the bundled database only when checkDataBase cannot open an existing file. An
     * existing file is never overwritten.
     */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();
        SQLiteDatabase db_Read = null;

        if (dbExist) {
            //do nothing - database already exist
        } else {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            db_Read = openHelper.getReadableDatabase();
            // Closed before the copy, so no open connection sees the file being overwritten.
            db_Read.close();

            try {
                copyDataBase();
            } catch (IOException e) {
                // Any copy failure becomes an unchecked Error and leaves the IOException in the
                // signature unused.
                throw new Error("Error copying database");
            }

        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = mContext.getDatabasePath(DBHelper.DATABASE_NAME).getPath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            //database doesn't exist yet.
        }

        if (checkDB != null) checkDB.close();
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    public void copyDataBase() throws IOException {
        //Open your local db as the input stream
        String dbPath = mContext.getDatabasePath(DBHelper.DATABASE_NAME).getPath();

        InputStream myInput = mContext.getAssets().open(DBHelper.DATABASE_NAME);

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(dbPath);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
        // actually read.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }


    // method to fetch all records from a_Group
    public ArrayList<NameModel> getAllRecords() {

        ArrayList<NameModel> re = new ArrayList<>();

        // Columns are read by position (0 id, 1 word, 2 meaning), so the table's column order must
        // stay that way. An empty table yields an empty list.
        Cursor c = database.query(TBL_ALL, null, null, null, null, null, null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int id_ = c.getInt(0);
            String words = c.getString(1);
            String meng = c.getString(2);

            NameModel nModel = new NameModel(id_, words, meng);
            re.add(nModel);
            c.moveToNext();
        }

        c.close();
        return re;
    }


    /**
     * Returns one model per description row whose _id equals currentId, in cursor order, or an
     * empty list if none match.
     */
    public ArrayList<DefinitionModel> getAllRecordsDefiniton(int currentId) {
        // Positions in this array are the indexes used with getString below. Reordering entries
        // changes which field each setter receives.
        String[] columns = new String[17];
        columns[0] = "definition";
        columns[1] = "category";
        columns[2] = "synonyms";
        columns[3] = "hyponyms";
        columns[4] = "instanceHyponyms";
        columns[5] = "hypernyms";
        columns[6] = "instanceHypernyms";
        columns[7] = "partHolonyms";
        columns[8] = "memberHolonyms";
        columns[9] = "substanceHolonyms";
        columns[10] = "partMeronyms";
        columns[11] = "memberMeronyms";
        columns[12] = "substanceMeronyms";
        columns[13] = "examples";
        columns[14] = "antonyms";
        columns[15] = "similar";
        columns[16] = "also";

        Cursor c = null;
        ArrayList<DefinitionModel> re = new ArrayList<>();
        try {
            c = database.query(TBL_DESCRIPTION, columns, "_id=?", new String[]{String.valueOf(currentId)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    DefinitionModel dModel = new DefinitionModel();
                    dModel.setDef(c.getString(0));
                    dModel.setCategory(c.getString(1));
                    dModel.setSynonyms(c.getString(2));
                    dModel.setExamples(c.getString(13));
                    dModel.setAntonyms(c.getString(14));
                    dModel.setSimilar(c.getString(15));
                    dModel.setAlso(c.getString(16));
                    re.add(dModel);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return re;
    }

    // method for favorites
    public long addFavorite(int id_, String word_, String meaning) {


        ContentValues values = new ContentValues();
        values.put(FAVORITE_ID, id_);
        values.put(FAVORITE_WORD, word_);
        values.put(FAVORITE_MEANING, meaning);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return database.insert(TBL_FAVORITES, null, values);

    }


    public ArrayList<NameModel> getFavoriteItems() {

        ArrayList<NameModel> re = new ArrayList<>();
        Cursor c = database.query(TBL_FAVORITES, null, null, null,
                null, null, null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int id_ = c.getInt(0);
            String words = c.getString(1);
            String meng = c.getString(2);

            NameModel nModel = new NameModel(id_, words, meng);
            re.add(nModel);
            c.moveToNext();
        }
        c.close();
        return re;
    }

    public boolean deleteFavoriteItem(int id_) {

        // The id is an int, so it is concatenated without quoting. Returns true only if at least
        // one row was removed.
        return database.delete(TBL_FAVORITES, FAVORITE_ID + "="
                + id_, null) > 0;
    }

    public boolean deleteHistoryItem(int id_) {

        return database.delete(TBL_HISTORY, HISTORY_ID + "="
                + id_, null) > 0;
    }

    public void deleteAllHistory() {
        database.delete(TBL_HISTORY, null, null);
    }

    public void deleteAllFavorites() {
        database.delete(TBL_FAVORITES, null, null);
    }

    public boolean checkFavorite(int id_) {
        boolean check = false;
        // Scans the whole table rather than filtering in SQL. Column 0 must hold text that parses
        // as an int, or parseInt throws.
        Cursor c = database.query(TBL_FAVORITES, null, null, null,
                null, null, null, null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            int id = Integer.parseInt(c.getString(0));
            if (id == id_) {
                check = true;
            }
            c.moveToNext();
        }
        c.close();

        return check;
    }

    // method for history:::
    public ArrayList<NameModel> getHistoryItems() {
        ArrayList<NameModel> re = new ArrayList<>();

        Cursor c = database.query(TBL_HISTORY, null, null, null,
                null, null, null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int id_ = Integer.parseInt(c.getString(0));
            String words = c.getString(1);
            String meng = c.getString(2);
            // Column 3 holds the lookup counter and must parse as an int.
            int count = Integer.parseInt(c.getString(3));


            NameModel nModel = new NameModel(id_, words, meng, count);
            re.add(nModel);
            c.moveToNext();
        }

        c.close();
        return re;
    }

    public long addHistoryItem(int id_, String word_, String meaning, int count) {

        ContentValues values = new ContentValues();
        values.put(HISTORY_ID, id_);
        values.put(HISTORY_WORD, word_);
        values.put(HISTORY_MEANING, meaning);
        values.put(HISTORY_COUNTER, count);
        values.put(HISTORY_TIME, System.currentTimeMillis());
        return database.insert(TBL_HISTORY, null, values);

    }

    /**
     * Returns the counter of the last row whose id matches, or 0 when none does, so a stored 0 and
     * a missing row look the same.
     */
    public int checkHistoryItem(int id_) {
        int count = 0;
        Cursor c = database.query(TBL_HISTORY, null, null, null,
                null, null, null, null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            int id = Integer.parseInt(c.getString(0));
            if (id == id_) {
                count = Integer.parseInt(c.getString(3));
            }
            c.moveToNext();
        }
        c.close();
        return count;
    }

    public void updateHistoryItem(int id_, String word_, String meaning, int count) {
        ContentValues values = new ContentValues();
        values.put(HISTORY_ID, id_);
        values.put(HISTORY_WORD, word_);
        values.put(HISTORY_MEANING, meaning);
        values.put(HISTORY_COUNTER, count);
        values.put(HISTORY_TIME, System.currentTimeMillis());

        // Rewrites word, meaning, counter and time on every row with this id. The id itself is
        // written back unchanged.
        database.update(TBL_HISTORY, values, HISTORY_ID + "=" + id_, null);
    }
}
