package com.norsavel.cms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * Opens, creates and versions a database the way SQLiteOpenHelper does, but keeps the file in
 * the app's folder on external storage (the "SD card"), falling back to the internal database
 * folder when external storage is not mounted. A name that is already an absolute path is used
 * as it is.
 */
public abstract class SDCardSQLiteOpenHelper {
    private final Context mContext;
    private final String mName;
    private final SQLiteDatabase.CursorFactory mFactory;
    private final int mNewVersion;

    private SQLiteDatabase mDatabase;

    public SDCardSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        if (version < 1) {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }
        mContext = context;
        mName = name;
        mFactory = factory;
        mNewVersion = version;
    }

    /** Where the database file lives. */
    public File getDatabaseFile() {
        if (mName.startsWith(File.separator)) {
            return new File(mName);
        }
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = mContext.getExternalFilesDir(null);
        }
        if (dir == null) {
            return mContext.getDatabasePath(mName);
        }
        return new File(dir, mName);
    }

    /**
     * The open database, created or upgraded first when needed: a new file runs onCreate, an
     * older version runs onUpgrade, both in one transaction; then onOpen runs.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (mDatabase != null && mDatabase.isOpen()) {
            return mDatabase;
        }
        File file = getDatabaseFile();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, mFactory);
        try {
            int version = db.getVersion();
            if (version != mNewVersion) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else if (version < mNewVersion) {
                        onUpgrade(db, version, mNewVersion);
                    } else {
                        throw new IllegalStateException("Cannot downgrade database from version "
                                + version + " to " + mNewVersion);
                    }
                    db.setVersion(mNewVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
        } catch (RuntimeException e) {
            db.close();
            throw e;
        }
        mDatabase = db;
        return db;
    }

    /** The database for reading; the same open database as getWritableDatabase. */
    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    public synchronized void close() {
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
        mDatabase = null;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }
}
