/*
 * Gives the app's other classes one object for reading and writing rows in the CMSData.db
 * database, through a SQLiteTemplate built in the constructor and shared by every method. The
 * project and _id methods take a table name from the caller and join it into the SQL text, while
 * the values are bound through ? placeholders. These methods store each record as one data string,
 * and the permit-to-work versions add a start_date. A second group works only on the fixed
 * txHistory table, matching rows by serverKey. CloseDB hands the template's database back through
 * closeDatabase.
 */
package com.norsavel.cms.db;

import android.content.ContentValues;
import android.content.Context;

import com.norsavel.cms.f_safecheck.bean.SafeListNoSubmittedBean;

import java.util.List;

public class CMSDataEveryMethod {
    /**
     * Set once in the constructor; every query, insert, update and delete in this class goes
     * through this one template.
     */
    private final SQLiteTemplate sqLiteTemplate;

    public CMSDataEveryMethod(Context context)
    {
        // Every instance asks for the manager of the same CMSData.db file, so separate instances
        // read and write one database file.
        DBManager dbManager = DBManager.getInstance(context,"CMSData.db");
        sqLiteTemplate = SQLiteTemplate.getInstance(dbManager, false);
    }

    /**
     * 查询表中指定项目的所有内容
     */
    public String queryInpectionAllData(String tableName,String project_id)
    {
        // A table name cannot be bound as a ? parameter, so tableName must be a known table name
        // such as safecheck_list_datas; only project_id is bound.
        String querySql = "select * from " + tableName + " where project_id = ?";
        return sqLiteTemplate.queryData(querySql, new String[]{project_id});
    }

    /**
     * 获取安全检查列表记录数据
     */
    public List<SafeListNoSubmittedBean> queryInpectionListAllData(String tableName, String project_id) {
        String querySql = "select * from " + tableName + " where project_id = ?";
        // Runs the same SQL as queryInpectionAllData, but the template's queryListData builds a
        // list of beans instead of one string.
        return sqLiteTemplate.queryListData(querySql, new String[]{project_id});
    }

    /**
     * 获取作业许可列表记录数据
     */
    public List<SafeListNoSubmittedBean> queryPTWListAllData(String tableName, String project_id) {
        String querySql = "select * from " + tableName + " where project_id = ?";
        // The SQL is the same as in queryInpectionListAllData; only the template call differs, so
        // permit rows are read through queryPTWListData.
        return sqLiteTemplate.queryPTWListData(querySql, new String[]{project_id});
    }

    /**
     * 查询表中对应id的所有内容
     */
    public String queryInpectionListAllDataForId(String tableName, String _id) {
        String querySql = "select * from " + tableName + " where _id = ?";
        return sqLiteTemplate.queryDataForId(querySql, new String[]{_id});
    }

    /**
     * 获取指定项目的记录数
     */
    public int getCSDDataCount(String tableName, String project_id) {
        // count(*) always returns one row, so a project with no rows yields 0 rather than no
        // result.
        String querySql = "select count(*) from " + tableName + " where project_id = ?";
        return sqLiteTemplate.getCount(querySql, new String[]{project_id});
    }

    /**
     * Only project_id and data are written; in the two tables that have _id, SQLite fills it
     * through AUTOINCREMENT.
     */
    public void InsAddListInsertData(String tableName, String project_id, String data) {

        //存入数据库
        ContentValues values = new ContentValues();
        values.put("project_id", project_id);
        values.put("data", data);
        sqLiteTemplate.insert(tableName, values);
        values.clear();
    }

    //作业许可专用
    public void InsAddListInsertData(String tableName, String project_id, String data,String data1) {

        //存入数据库
        ContentValues values = new ContentValues();
        values.put("project_id", project_id);
        values.put("data", data);
        // start_date exists only in ptw_list_datas in DataBaseHelper's schema, so this overload
        // fits that table alone.
        values.put("start_date", data1);
        sqLiteTemplate.insert(tableName, values);
        values.clear();
    }

    public void UpdateAddListData(String tableName, String _id, String data) {

        //存入数据库
        ContentValues values = new ContentValues();
        // Only the data column changes; project_id stays as it was, and the row is found by _id.
        values.put("data", data);

        String strDelWhere = "_id = ?";
        sqLiteTemplate.update(tableName, values, strDelWhere, new String[]{_id});
    }

    //作业许可专用
    public void UpdateAddListData(String tableName, String _id, String data,String data1) {

        //存入数据库
        ContentValues values = new ContentValues();
        values.put("data", data);
        values.put("start_date", data1);

        String strDelWhere = "_id = ?";
        sqLiteTemplate.update(tableName, values, strDelWhere, new String[]{_id});
    }



    /**
     * Removes every row of the project in one call, for example all of its entries in
     * safecheck_findings.
     */
    public void DeleteSelectedDataByProjectId(String tableName, String project_id) {
        String strDelWhere = "project_id = ?";
        sqLiteTemplate.deleteByCondition(tableName, strDelWhere, new String[]{project_id});
    }

    public void DeleteSelectedDataById(String tableName, String _id) {
        // Only safecheck_list_datas and ptw_list_datas have an _id column, so deleting by _id
        // applies to those tables.
        String strDelWhere = "_id = ?";
        sqLiteTemplate.deleteByCondition(tableName, strDelWhere, new String[]{_id});
    }

    public void CloseDB()
    {
        sqLiteTemplate.closeDatabase(null);
    }


    /**
     * The row is written without a serverKey value; rows that carry a serverKey come from
     * doctorNoKeyInsertData.
     */
    public void StopInsertData(String txValue,String tdValue ,String txDate,
                               String tdLoction,String voiceLoction,String createTime,
                               String state, String serverKey){
        ContentValues values = new ContentValues();
        values.put("txValue", txValue);
        values.put("tdValue", tdValue);
        values.put("txDate", txDate);
        values.put("tdLoction", tdLoction);
        values.put("voiceLoction", voiceLoction);
        values.put("createTime", createTime);
        values.put("state", state);
        sqLiteTemplate.insert("txHistory", values);
        values.clear();
    }
    public void ZiXunUpdateData(String serverKey) {
        ContentValues values = new ContentValues();
        // Sets state to "1" in every txHistory row with this serverKey and leaves the other
        // columns unchanged.
        values.put("state", "1");
        String strDelWhere = "serverKey = ?";
        sqLiteTemplate.update("txHistory",values,strDelWhere,new String[]{serverKey});
        values.clear();
    }
    public void doctorNoKeyInsertData(String txValue,String tdValue ,String txDate,
                                      String tdLoction,String voiceLoction,String createTime,
                                      String state, String serverKey){

        ContentValues values = new ContentValues();
        values.put("txValue", txValue);
        values.put("tdValue", tdValue);
        values.put("txDate", txDate);
        values.put("tdLoction", tdLoction);
        values.put("voiceLoction", voiceLoction);
        values.put("createTime", createTime);
        values.put("state", state);
        values.put("serverKey", serverKey);
        sqLiteTemplate.insert("txHistory",values);
        values.clear();
    }

    public void UpdateShengYin(String voiceLoction,String serverKey){
        ContentValues values = new ContentValues();
        // Replaces only the voice location of the rows with this serverKey.
        values.put("voiceLoction", voiceLoction);
        String strDelWhere = "serverKey = ?";
        sqLiteTemplate.update("txHistory",values,strDelWhere,new String[]{serverKey});
        values.clear();

    }
    public void deleteData(String serverKey) {
        // Deletes every txHistory row with this serverKey, not just the first match.
        String strDelWhere = "serverKey = ?";
        sqLiteTemplate.deleteByCondition("txHistory",strDelWhere,new String[]{serverKey});
    }


    public void DoctorQueryData(String strName){
    }
}
