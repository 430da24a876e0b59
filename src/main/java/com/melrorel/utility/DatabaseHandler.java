package com.melrorel.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database of master data (states, their cities, castes, education levels) that
 * fills the spinners. The tables and rows come from assets/master_data.sql when the database is
 * first made.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHandler";
    private static final String DATABASE_NAME = "banjarasamaj.db";
    private static final int DATABASE_VERSION = 1;
    private static final String MASTER_DATA = "master_data.sql";
    private final Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(MASTER_DATA), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + MASTER_DATA, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Names of every row of a master table, in the order they were loaded.
     */
    public List<String> getData(String table) {
        return names(getReadableDatabase().rawQuery("SELECT name FROM " + table + " ORDER BY rowid", null));
    }

    /**
     * Names of the rows of a master table that belong to the given state (the cities of tbl_city).
     */
    public List<String> getData(String table, String state) {
        return names(getReadableDatabase().rawQuery("SELECT name FROM " + table + " WHERE state = ? ORDER BY rowid", new String[]{state}));
    }

    private List<String> names(Cursor cursor) {
        List<String> list = new ArrayList<String>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        Log.d(TAG, "::::rows " + list.size());
        return list;
    }
}
