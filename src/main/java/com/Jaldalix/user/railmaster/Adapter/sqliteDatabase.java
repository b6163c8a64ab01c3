package com.Jaldalix.user.railmaster.Adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own tables. Their columns stand in the order the screens read them by index.
 */
public class sqliteDatabase extends SQLiteOpenHelper {

    /**
     * Only hands the context on, so a screen may make it before it is attached.
     */
    public sqliteDatabase(Context context) {
        super(context, "railmaster.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE PNR (PNR_NUMBER TEXT, TIME TEXT, PNR_DATA TEXT)");
        db.execSQL("CREATE TABLE TRAIN_ROUTE (TRAIN_NUMBER TEXT, TRAIN_NAME TEXT, TRAIN_DATA TEXT)");
        db.execSQL("CREATE TABLE RECENT_SEARCH_TRAIN (TrainNumber TEXT, TrainName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
