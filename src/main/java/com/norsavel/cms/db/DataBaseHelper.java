/*
 * Sets up the schema of the database opened through the SD-card helper base class. On creation it
 * builds ten safecheck_* tables and ptw_list_datas, each holding a project_id and a large data
 * text. Of these, only safecheck_list_datas and ptw_list_datas have an auto-increment _id, and
 * only ptw_list_datas has a start_date. The upgrade step creates only ptw_list_datas.
 */
package com.norsavel.cms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norsavel.lib_commons.utils.Logger;

public class DataBaseHelper extends SDCardSQLiteOpenHelper
{
    /**
     * 数据库构造函数
     */
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {

        super(context, name, factory, version);
    }
    /** 创建数据库 ，其中有几张表都在此处建立 **/
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Logger.e("DataBaseHelper", "DataBaseHelper-->onCreate");
        Logger.e("CREATE TABLE", "CREATE TABLE");

        //安全診察表の作成
        db.execSQL("CREATE TABLE safecheck_list_datas(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,project_id varchar(20),data varchar(40960))");
        // This table and the other safecheck tables below it have no _id column, so their rows can
        // only be found through the project_id methods.
        db.execSQL("CREATE TABLE safecheck_project_list(project_id varchar(20),data varchar(40960))");
        db.execSQL("CREATE TABLE safecheck_inspection(project_id varchar(20),data varchar(40960))");
        db.execSQL("CREATE TABLE safecheck_findings(project_id varchar(20),data varchar(40960))");
        db.execSQL("CREATE TABLE safecheck_location(project_id varchar(20),data varchar(40960))");
        db.execSQL("CREATE TABLE safecheck_person_in_charge(project_id varchar(20),data varchar(40960))");
        db.execSQL("CREATE TABLE safecheck_severity_level(project_id varchar(20),data varchar(40960))");
        db.execSQL("CREATE TABLE safecheck_add_person(project_id varchar(20),data varchar(40960))");
        db.execSQL("CREATE TABLE safecheck_review_by_person(project_id varchar(20),data varchar(40960))");
        db.execSQL("CREATE TABLE safecheck_add_equipment(project_id varchar(20),data varchar(40960))");

        //作業許可の作成
        db.execSQL("CREATE TABLE ptw_list_datas(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,project_id varchar(20),data varchar(40960),start_date varchar(20))");
    }
    /** 升级数据库 **/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.e("DataBaseHelper", "DataBaseHelper-->onUpgrade");
        //作業許可の作成
        db.execSQL("CREATE TABLE ptw_list_datas(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,project_id varchar(20),data varchar(40960),start_date varchar(20))");
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        // Leaves the open-time handling to the base class and adds nothing of its own.
        super.onOpen(db);
    }
}
