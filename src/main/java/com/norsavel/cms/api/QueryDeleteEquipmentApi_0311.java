/*
 * Loads the device list of one program with CMSC0311 and maps each device into an AuditPersonBean,
 * reusing the person fields for device data. request has no catch of its own, so any failure
 * reaches its caller. response returns the list, a failure DataSuccessBean or null, or throws,
 * depending on the reply.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法摘要：查询当前工程设备列表
 * 功能描述：查询当前工程设备列表
 */
public class QueryDeleteEquipmentApi_0311 extends BaseApi {
    String cmd = "CMSC0311";

    public QueryDeleteEquipmentApi_0311(Context context) {
        super(context);
    }

    /**
     * Restoring the login bean, building the JSON and calling transmitJson all run unguarded, so
     * their exceptions propagate to the caller, which must handle them.
     */
    public void request(String program_id, String page, String pagesize, ResultCallBack callBack) throws ClassNotFoundException, IOException, Exception {
        LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
        //请求参数
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("uid", loginBean.getUid());
        jsonObj.put("token", loginBean.getToken());
        jsonObj.put("program_id", program_id);
        // The body always asks for page "1" with pagesize "5000", so a single call requests up to
        // 5000 devices on one page.
        jsonObj.put("page", "1");
        jsonObj.put("pagesize", "5000");
        // 通过网络请求。
        transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, jsonObj, callBack);
    }

    /**
     * Logged under the tag "error" with a person-list label, although the records parsed here are
     * devices.
     */
    public Object response(JSONObject jsonObject) throws Exception {
        Log.e("error", "人员列表信息：" + jsonObject.toString());
        Object object = null;
        try {
            // The check passes only for the exact pair errstr "OK" and errno "0", in either order.
            if (jsonObject.getString("errstr").equals("OK") && jsonObject.getString("errno").equals("0")) {
                Object obj = jsonObject.get("result");
                if (obj instanceof JSONArray) {
                    List<AuditPersonBean> rcanPersonBeanList = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) obj;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject resultJsonObject = jsonArray.getJSONObject(i);
                        AuditPersonBean auditPersonBean = new AuditPersonBean();
                        // device_id and device_name land in the bean's user id and user name
                        // fields, so code reading this list gets device values from those getters.
                        auditPersonBean.setUserId(resultJsonObject.getString("device_id"));
                        auditPersonBean.setUserName(resultJsonObject.getString("device_name"));
                        auditPersonBean.setPermitEnddate(resultJsonObject.getString("permit_enddate"));
                        auditPersonBean.setTypeNo(resultJsonObject.getString("type_no"));
                        auditPersonBean.setContractor_type(resultJsonObject.getString("contractor_type"));
                        auditPersonBean.setContractorId(resultJsonObject.getString("contractor_id"));
                        auditPersonBean.setDeviceContent(resultJsonObject.getString("device_content"));
                        auditPersonBean.setPermitStartdate(resultJsonObject.getString("permit_startdate"));
                        // The Chinese and English device types go into the role name fields and
                        // device_img into the face image field.
                        auditPersonBean.setRoleName(resultJsonObject.getString("device_type_ch"));
                        auditPersonBean.setRoleNameEn(resultJsonObject.getString("device_type_en"));
                        auditPersonBean.setFaceImg(resultJsonObject.getString("device_img"));
                        rcanPersonBeanList.add(auditPersonBean);
                    }
                    object = rcanPersonBeanList;
                } else if (obj instanceof JSONObject) {//无数据
                    throw new Exception("NO DATA");
                }
            } else {
                DataSuccessBean result = new DataSuccessBean();
                result.setSuccess(false);
                result.setErrStr(jsonObject.getString("errstr"));
                result.setErrorNum(jsonObject.getString("errno"));
                return result;
            }
        } catch (JSONException e1) {
            // A missing key in any entry aborts the whole list; the error reaches the caller as a
            // plain Exception carrying only the original message.
            throw new Exception(e1.getMessage());
        }
        return object;
    }
}
