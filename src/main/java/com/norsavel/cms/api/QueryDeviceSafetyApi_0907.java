/*
 * Loads the safety conditions for one inspection type with command CMSC0907 and returns them as
 * RoutineInspectionConditionBean items ready to be filled in. request posts the login uid and
 * token with type_id through BaseApi.transmitJson. response, the BaseApi override, turns an
 * accepted reply into the list, or into an unsuccessful DataSuccessBean otherwise.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionConditionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryDeviceSafetyApi_0907 extends BaseApi{
    /**
     * Command code appended as the cmd query value.
     */
    String cmd="CMSC0907";

    public QueryDeviceSafetyApi_0907(Context context) {
        super(context);
    }

    /**
     * checklist之安全条件
     */
    public void request(String typeId, ResultCallBack resultCallBack){
        // Exceptions raised here are only printed, so the callback gets no OnFail call when
        // reading the login bean or building the JSON fails.
        try {
            LoginBean loginBean= (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject json = new JSONObject();
            json.put("uid", loginBean.getUid());
            json.put("token", loginBean.getToken());
            json.put("type_id", typeId);
            transmitJson( "https://server.example/dbcms/dbapi?cmd=" + cmd, json,resultCallBack);
            // the token is left out of the log
            JSONObject logJson = new JSONObject(json.toString());
            logJson.remove("token");
            Log.e("查询安全条件上传参数",""+logJson);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public Object response(JSONObject jsonObject) throws Exception {
        MyLog.loger("checklist安全条件结果值=",""+jsonObject);
        try {
            if ("0".equals(jsonObject.getString("errno"))&& "OK".equals(jsonObject.getString("errstr") )){
                Object object=jsonObject.get("result");
                if(object instanceof JSONArray){
                    JSONArray jsonArray= (JSONArray) object;
                    List<RoutineInspectionConditionBean> conditionList=new ArrayList<>();
                  for (int i=0;i<jsonArray.length();i++){
                      JSONObject jsonObject1=jsonArray.getJSONObject(i);
                      RoutineInspectionConditionBean conditionBean=new RoutineInspectionConditionBean();
                      // The reply carries only ids, names and type, so each condition starts with
                      // flatStatus "0" and empty remarks, whereas the inspection detail reply
                      // supplies both fields.
                      conditionBean.setFlatStatus("0");
                      conditionBean.setRemarks("");
                      conditionBean.setCondition_id(jsonObject1.getString( "condition_id"));
                      conditionBean.setCondition_name(jsonObject1.getString( "condition_name"));
                      conditionBean.setCondition_name_en(jsonObject1.getString( "condition_name_en"));
                      conditionBean.setType_id(jsonObject1.getString( "type_id"));
                      conditionList.add(conditionBean);
                  }
                    return conditionList;
                }else{
                    // Any result that is not an array, whether an object or a string, ends as this
                    // "NO DATA" Exception, so no null is returned here. It is not a JSONException
                    // and passes the catch unchanged.
                    throw new Exception("NO DATA");
                }
            }else{
                DataSuccessBean dataSuccessBean=new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(jsonObject.getString("errstr"));
                dataSuccessBean.setErrorNum(jsonObject.getString("errno"));
                return dataSuccessBean;
            }
        }catch (JSONException e){
            // A missing key in the reply or in any item surfaces as a plain Exception carrying the
            // JSONException message.
            throw new Exception(e.getMessage());
        }
    }
}
