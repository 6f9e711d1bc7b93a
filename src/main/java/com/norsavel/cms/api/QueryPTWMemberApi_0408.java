/*
 * Fetches the staff list for a project and module type and returns it as PTWMemberBean objects,
 * each unchecked. request records the requested program id in progromID, fills uid, token,
 * moduletype and root_proid, and posts through transmitJson. Any local exception goes to OnFail.
 * response, the BaseApi override, maps a result array to the list, throws NO DATA for an object
 * result and returns a DataSuccessBean for a server error.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryPTWMemberApi_0408 extends BaseApi {

    /**
     * Sent as the cmd query parameter of the request URL.
     */
    String cmd = "CMSC0408";
    /**
     * Set from the program_id argument at the start of every request call, before anything can
     * fail. It keeps the caller's value, including null, even when root_proid comes from the
     * stored basic info.
     */
    String progromID = null;

    public QueryPTWMemberApi_0408(Context c) {
        super(c);
    }

    public void request(String program_id,String modulType,ResultCallBack callBack) {
        progromID = program_id;
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loginBean.getUid());
            jsonObject.put("token", loginBean.getToken());
            // With org.json's put, a null modulType removes the key, so moduletype is then absent
            // from the body.
            jsonObject.put("moduletype", modulType);
            // A null program_id falls back to the project in the stored PTW basic info. That
            // stored object must exist, or no request is sent and callBack's OnFail is called.
            if (program_id != null) {
                jsonObject.put("root_proid", program_id);
            } else {
                // fall back to the project of the stored PTW basic info
                PTWSubmitBean basicInfo = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
                // The project bean inside the stored info must also be non-null, or this chain
                // throws and the catch below reports the failure through OnFail.
                jsonObject.put("root_proid", basicInfo.getProjectBean().getProgramId());
            }
            // log a copy without the session token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Log.e("CMSC0408--查询成员--上传参数",""+logObject);
            transmitJson("https://cms-server.example/dbcms/dbapi?cmd=" + cmd, jsonObject, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public Object response(JSONObject data) throws Exception {
        MyLog.loger("CMSC0408--获取人员列表--返回值",data.toString());
        try {
            // Success again needs errno "0" together with errstr "OK". Any other pair returns a
            // DataSuccessBean carrying both values.
            if(data.getString("errno").equals("0")&&data.getString("errstr").equals("OK")){
                Object obj=data.get("result");
                if(obj instanceof JSONArray){

                    List<PTWMemberBean> staffList = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) obj;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must be a JSON object with every key read below. A missing
                        // key throws, and the whole list is lost.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PTWMemberBean staff=new PTWMemberBean();
                        staff.setUserId(jsonObject.getString("user_id"));
                        staff.setUserName(jsonObject.getString("user_name"));
                        staff.setWorkNo(jsonObject.getString("work_no"));
                        staff.setCheck(false);
                        staff.setRoleNameCn(jsonObject.getString("role_name"));
                        staff.setRoleNameEn(jsonObject.getString("role_name_en"));
                        staff.setCheck(false);
                        staffList.add(staff);
                    }
                    return staffList;

                }else if(obj instanceof JSONObject){
                    // A {} result is reported as an exception with the message NO DATA. The
                    // JSONException catch does not intercept it.
                    throw new Exception("NO DATA");
                }
            }else{
                DataSuccessBean bean1=new DataSuccessBean();
                bean1.setSuccess(false);
                bean1.setErrStr(data.getString("errstr"));
                bean1.setErrorNum(data.getString("errno"));
                return bean1;
            }

        } catch (JSONException e) {
            // Only JSONException is rewrapped, keeping just its message. The NO DATA exception and
            // any others pass through unchanged.
            throw new Exception(e.getMessage());
        }
        // Reached when errno and errstr signal success but result is neither an array nor an
        // object. The caller then gets null.
        return null;
    }
}
