package com.norsavel.cms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * One manager per database name: holds its DataBaseHelper and hands out the open database.
 */
public class DBManager {
    /** Version 2 added ptw_list_datas (see DataBaseHelper.onUpgrade). */
    private static final int DB_VERSION = 2;

    private static final Map<String, DBManager> sManagers = new HashMap<>();

    private final Context mContext;
    private final DataBaseHelper mHelper;

    private DBManager(Context appContext, String dbName) {
        mContext = appContext;
        mHelper = new DataBaseHelper(appContext, dbName, null, DB_VERSION);
    }

    /** The manager of the named database (a new one when the application was replaced). */
    public static synchronized DBManager getInstance(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DBManager manager = sManagers.get(dbName);
        if (manager == null || manager.mContext != app) {
            if (manager != null) {
                manager.closeDatabase();
            }
            manager = new DBManager(app, dbName);
            sManagers.put(dbName, manager);
        }
        return manager;
    }

    /** The open database (opened, created or upgraded on first use). */
    public SQLiteDatabase getDatabase() {
        return mHelper.getWritableDatabase();
    }

    public void closeDatabase() {
        mHelper.close();
    }
}
