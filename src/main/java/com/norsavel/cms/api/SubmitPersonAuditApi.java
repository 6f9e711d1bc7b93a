/*
 * Submits an agree or disagree decision on a list of people or devices under a command chosen by
 * the caller, sends it through transmitJson, and parses the reply into a DataSuccessBean. cmd is
 * fixed per instance at construction, so the same class can post to different commands. The type
 * argument decides whether each id is written as user_id or device_id, and processingType1 is
 * translated into deal_type.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SubmitPersonAuditApi extends BaseApi {

    /**
     * Set only by the constructor and appended to the URL, so one instance always posts to the
     * same command.
     */
    String cmd;

    public SubmitPersonAuditApi(Context c,String cmd){
        super(c);
        this.cmd=cmd;
    }

    /**
     * Any exception, including a missing stored login bean or a null list, is passed to
     * resultCallBack's OnFail and nothing is sent.
     */
    public void request(String projectId,String projectName,String agreeStatus,
                        List<String> deviceIdList,int type,String processingType1,String remark,
                        ResultCallBack resultCallBack){
        try {

            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid" , loginBean.getUid());
            jsonObject.put("token" , loginBean.getToken());
            jsonObject.put("agree_status",agreeStatus);
            jsonObject.put("program_id",projectId);
            jsonObject.put("program_name",projectName);
            JSONStringer jsonStr = new JSONStringer();
            jsonStr.array();
            // Type 0 writes {"user_id": id} and type 1 writes {"device_id": id}. Any other type
            // writes an empty {} for each id, so the array still has one entry per id.
            for (String s : deviceIdList) {
                jsonStr.object();
                if (type == 0) {
                    jsonStr.key("user_id").value(s);
                } else if (type == 1) {
                    jsonStr.key("device_id").value(s);
                }
                jsonStr.endObject();
            }
            jsonStr.endArray();
            // "10" maps to deal_type "1" and "20" maps to "2". Any other value leaves out
            // deal_type, and a null value throws and reaches OnFail.
            if (processingType1.equals("10")) {
                jsonObject.put("deal_type" , "1");
            }else if (processingType1.equals("20")) {
                jsonObject.put("deal_type" , "2");
            }
            jsonObject.put("remark", remark);
            // data is parsed from the JSONStringer text so that it nests as an array rather than
            // as a quoted string.
            jsonObject.put("data", new JSONArray(jsonStr.toString()));
            // 日志中不输出token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Logger.e("error", "人员提交：：：：：："+ logObject.toString());
            Logger.e(cmd+"--人员/设备审核--上传的参数" + logObject.toString());
            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url,jsonObject,resultCallBack);

        }catch (Exception e){
            e.printStackTrace();
            resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    public DataSuccessBean response(JSONObject data) throws Exception{
        try{
            String errorno=data.getString("errno");
            String errorstr=data.getString("errstr");

            // Both branches copy errstr and errno into the bean, so on success errorNum holds "0"
            // and errStr holds "OK".
            if(errorno.equals("0")&&errorstr.equals("OK")){
                DataSuccessBean dataSuccessBean =new DataSuccessBean();
                dataSuccessBean.setSuccess(true);
                dataSuccessBean.setErrStr(data.getString("errstr"));
                dataSuccessBean.setErrorNum(data.getString("errno"));
                return dataSuccessBean;
            }else{
                DataSuccessBean dataSuccessBean =new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(data.getString("errstr"));
                dataSuccessBean.setErrorNum(data.getString("errno"));
                return dataSuccessBean;
            }
        }catch (JSONException e){
            // A missing key is rethrown with the parse message and a fixed prefix.
            throw new Exception("数据解析异常："+e.getMessage());
        }

    }
}
