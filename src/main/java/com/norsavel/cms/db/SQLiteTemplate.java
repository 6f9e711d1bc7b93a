package com.norsavel.cms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.norsavel.cms.f_safecheck.bean.SafeListNoSubmittedBean;
import com.norsavel.lib_commons.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's queries and writes on a DBManager's database. Values always go in as bound
 * arguments. A failing statement is logged and gives an empty result (null text, 0, empty list,
 * -1 for an insert), so a bad call does not stop the screen.
 */
public class SQLiteTemplate {
    private static final String TAG = "SQLiteTemplate";

    private final DBManager mDBManager;
    /** When true, each write runs inside its own transaction. */
    private final boolean isTransaction;

    private SQLiteTemplate(DBManager dbManager, boolean isTransaction) {
        this.mDBManager = dbManager;
        this.isTransaction = isTransaction;
    }

    public static SQLiteTemplate getInstance(DBManager dbManager, boolean isTransaction) {
        return new SQLiteTemplate(dbManager, isTransaction);
    }

    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 ? cursor.getString(index) : null;
    }

    /** The data column of the first row the query returns, or null. */
    public String queryData(String sql, String[] args) {
        synchronized (mDBManager) {
            try (Cursor cursor = mDBManager.getDatabase().rawQuery(sql, args)) {
                if (cursor.moveToFirst()) {
                    return column(cursor, "data");
                }
            } catch (SQLException e) {
                Logger.e(TAG, "queryData " + sql + ": " + e);
            }
            return null;
        }
    }

    /** The data column of the row found by its _id, or null. */
    public String queryDataForId(String sql, String[] args) {
        return queryData(sql, args);
    }

    /** Rows as list beans: id (_id), data, and isSelect "0". */
    public List<SafeListNoSubmittedBean> queryListData(String sql, String[] args) {
        return queryBeans(sql, args, false);
    }

    /** Like queryListData, also carrying start_date as the bean's date. */
    public List<SafeListNoSubmittedBean> queryPTWListData(String sql, String[] args) {
        return queryBeans(sql, args, true);
    }

    private List<SafeListNoSubmittedBean> queryBeans(String sql, String[] args, boolean withDate) {
        List<SafeListNoSubmittedBean> list = new ArrayList<>();
        synchronized (mDBManager) {
            try (Cursor cursor = mDBManager.getDatabase().rawQuery(sql, args)) {
                while (cursor.moveToNext()) {
                    SafeListNoSubmittedBean bean = new SafeListNoSubmittedBean();
                    bean.setId(column(cursor, "_id"));
                    bean.setData(column(cursor, "data"));
                    if (withDate) {
                        bean.setDate(column(cursor, "start_date"));
                    }
                    bean.setIsSelect("0");
                    list.add(bean);
                }
            } catch (SQLException e) {
                Logger.e(TAG, "queryListData " + sql + ": " + e);
            }
        }
        return list;
    }

    /** The first column of the first row as a number (for count queries), or 0. */
    public int getCount(String sql, String[] args) {
        synchronized (mDBManager) {
            try (Cursor cursor = mDBManager.getDatabase().rawQuery(sql, args)) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } catch (SQLException e) {
                Logger.e(TAG, "getCount " + sql + ": " + e);
            }
            return 0;
        }
    }

    /** Inserts a row; returns its row id or -1. */
    public long insert(String table, ContentValues values) {
        synchronized (mDBManager) {
            SQLiteDatabase db = null;
            try {
                db = mDBManager.getDatabase();
                if (isTransaction) {
                    db.beginTransaction();
                }
                long id = db.insertOrThrow(table, null, values);
                if (isTransaction) {
                    db.setTransactionSuccessful();
                }
                return id;
            } catch (SQLException e) {
                Logger.e(TAG, "insert " + table + ": " + e);
                return -1;
            } finally {
                if (isTransaction && db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }

    /** Updates the rows matching whereClause; returns how many changed. */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        synchronized (mDBManager) {
            SQLiteDatabase db = null;
            try {
                db = mDBManager.getDatabase();
                if (isTransaction) {
                    db.beginTransaction();
                }
                int n = db.update(table, values, whereClause, whereArgs);
                if (isTransaction) {
                    db.setTransactionSuccessful();
                }
                return n;
            } catch (SQLException e) {
                Logger.e(TAG, "update " + table + ": " + e);
                return 0;
            } finally {
                if (isTransaction && db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }

    /** Deletes the rows matching whereClause; returns how many went. */
    public int deleteByCondition(String table, String whereClause, String[] whereArgs) {
        synchronized (mDBManager) {
            SQLiteDatabase db = null;
            try {
                db = mDBManager.getDatabase();
                if (isTransaction) {
                    db.beginTransaction();
                }
                int n = db.delete(table, whereClause, whereArgs);
                if (isTransaction) {
                    db.setTransactionSuccessful();
                }
                return n;
            } catch (SQLException e) {
                Logger.e(TAG, "delete " + table + ": " + e);
                return 0;
            } finally {
                if (isTransaction && db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }

    /** Closes the cursor, when given, and the database. */
    public void closeDatabase(Cursor cursor) {
        synchronized (mDBManager) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            mDBManager.closeDatabase();
        }
    }
}
