/*
 * Requests one page of safety-check list entries with command CMSC0602 and turns the server's
 * reply into SafeListBean objects. request builds the JSON body from the login session kept in
 * preferences and the caller's filters. It logs a copy with the token removed, then hands the body
 * and callback to the inherited transmitJson. response overrides the BaseApi hook and maps a reply
 * to a list of beans, a DataSuccessBean carrying the server's error, an exception, or null. The
 * cmd field is the only shared state and selects the endpoint.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_safecheck.bean.SafeListBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuerySafeListApi_0602 extends BaseApi {

    /**
     * Appended to the endpoint URL as the cmd query parameter, giving a URL ending in
     * dbapi?cmd=CMSC0602; the same code also prefixes the log tags.
     */
    String cmd = "CMSC0602";

    public QuerySafeListApi_0602(Context mContext) {
        super(mContext);
    }

    /**
     * The login session is read from stored preferences. If it is absent or any step below throws,
     * nothing is sent and the exception is passed to callBack's OnFail.
     */
    public void request(String root_proid, String contractor_id,
                        String contract_type, String item_name,
                        String page, String label, String find_or_safe,
                        boolean upload_me, String me_flag,
                        String start_time, String end_time, String status,
                        ResultCallBack callBack) {
        try {

            // The deserialized preference value is cast to LoginBean, so a stored object of
            // another type throws ClassCastException, which the catch reports through OnFail.
            LoginBean userInfo = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            JSONObject m = new JSONObject();

            m.put("uid", userInfo.getUid());
            m.put("token", userInfo.getToken());
            m.put("root_proid", root_proid);
            m.put("contractor_id", contractor_id);
            m.put("type_id", contract_type);//安全检查表id
            m.put("findings_id",item_name);//可用来搜索发现
            m.put("page", page);
            // Every value, page size included, is sent as a string, and the size stays ten
            // whatever the caller passes.
            m.put("pagesize","10");//每页条数
            m.put("ins_mode", find_or_safe);//查询模式
            m.put("me_flag",me_flag);//1:查询自己的
            m.put("deadline_start_date",start_time);  //deadline时间 筛选开始时间
            m.put("deadline_end_date",end_time); //deadline时间 筛选结束时间
            m.put("status",status);
            // apply_user_id is sent in both cases: the caller's own uid when upload_me is true,
            // otherwise an empty string.
            if(upload_me){
                m.put("apply_user_id",userInfo.getUid());//提交人ID
            }
            else {
                m.put("apply_user_id","");//提交人ID
            }

            //日志中不输出token
            JSONObject logParams = new JSONObject(m.toString());
            // logParams was re-parsed from m's text, so this removal affects only the logged copy;
            // removing the token from m itself would send the request without it.
            logParams.remove("token");
            // me_flag "0" is logged as All and "1" as Me, and any other value logs nothing. A null
            // me_flag throws NullPointerException here, before transmitJson, and ends in OnFail.
            if(me_flag.equals("0")){
                Logger.e("CMSC0602--安全检查列表--All--上传的参数= ",""+logParams);
            }else if(me_flag.equals("1")){
                Logger.e("CMSC0602--安全检查列表--Me--上传的参数= ",""+logParams);
            }

            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, m,callBack);


        } catch (Exception e) {
            e.printStackTrace();
            callBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Success needs both errno "0" and errstr "OK"; any other pair yields a DataSuccessBean with
     * success false. A missing errno or errstr, or a missing field on any item, prints the
     * JSONException and throws it to the caller.
     */
    @Override
    public Object response(JSONObject jsonObject) throws Exception {

        MyLog.loger("CMSC0602安全检查列表",""+jsonObject);
        try {
            // && stops after errno when it isn't "0", but the else branch reads both keys, so a
            // reply missing errstr still throws there.
            if(jsonObject.getString("errno").equals("0")&&jsonObject.getString("errstr").equals("OK")){

                // get throws JSONException when result is absent, and the catch prints and
                // rethrows it.
                Object obj = jsonObject.get("result");
                // The result's type picks the outcome: an array becomes the list, and an empty
                // array gives an empty list rather than "NO DATA". An object throws "NO DATA", and
                // any other value falls through to the final return null.
                if(obj instanceof JSONArray){
                    List<SafeListBean> list = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) obj;
                    for(int i =0;i<jsonArray.length();i++){
                        JSONObject item = jsonArray.getJSONObject(i);
                        SafeListBean safeListBean = new SafeListBean();
                        safeListBean.setCheckTitle(item.getString("title"));
                        safeListBean.setApplyUserId(item.getString("apply_user_id"));
                        safeListBean.setContractorId(item.getString("contractor_id"));
                        safeListBean.setStatus(item.getString("status"));
                        safeListBean.setStipulationTime(item.getString("stipulation_time"));
                        safeListBean.setSafetyLevel(item.getString("safety_level"));
                        safeListBean.setSafetyLeavel_cn(item.getString("safety_level_cn"));
                        safeListBean.setPersonInChargeId(item.getString("person_in_charge_id"));
                        safeListBean.setPerson_in_charge_name(item.getString("person_in_charge_name"));
                        safeListBean.setApplyTime(item.getString("apply_time"));
                        safeListBean.setCheckId(item.getString("check_id"));
                        safeListBean.setContractor_name(item.getString("contractor_name"));
                        list.add(safeListBean);
                    }
                    return list;
                }else if( obj instanceof  JSONObject){
                    // This is a plain Exception, not a JSONException, so it passes the catch below
                    // unchanged with the message "NO DATA".
                    throw new Exception("NO DATA");
                }
            }else {
                 DataSuccessBean bean = new DataSuccessBean();
                 bean.setSuccess(false);
                 bean.setErrStr(jsonObject.getString("errstr"));
                 bean.setErrorNum(jsonObject.getString("errno"));
                 return bean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        return null;
    }
}
