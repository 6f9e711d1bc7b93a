/*
 * Queries the devices that can be linked to a program and returns them as a list of
 * AuditPersonBean rows. request sends the program and root program ids with the signed-in user's
 * contractor id and asks for page 1 with a page size of 5000. response maps each device in the
 * reply onto AuditPersonBean fields, or returns a DataSuccessBean when the server reports an
 * error.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryToAddEquipmentApi_0308 extends BaseApi {

    String cmd = "CMSC0308";

    public QueryToAddEquipmentApi_0308(Context context) {
        super(context);
    }

    /**
     * Needs both the LoginBean and the UserInfoBean cached in preferences, and contractor_id comes
     * from the latter. Paging values are sent as strings, so page "1" with pagesize "5000" asks
     * for the first 5000 rows in one call. Exceptions here are only printed and are not passed to
     * resultCallBack.
     */
    public void request(String program_id, String root_proid, ResultCallBack resultCallBack) {
        try {

            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loginBean.getUid());
            jsonObject.put("token", loginBean.getToken());
            jsonObject.put("page", "1");
            jsonObject.put("pagesize", "5000");
            jsonObject.put("program_id", program_id);

            jsonObject.put("root_proid", root_proid);

            jsonObject.put("contractor_id", userInfoBean.getContractor_id());
            String url = "https://api.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url, jsonObject, resultCallBack);
            // token不写入日志
            JSONObject logParams = new JSONObject(jsonObject.toString());
            logParams.remove("token");
            Logger.e("CMSC0308==" + cmd + "--查询关联设备--上传参数" + logParams.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object response(JSONObject response) throws Exception {
        try {
            if (response.getString("errno").equals("0") && response.getString("errstr").equals("OK")) {
                Object object = response.get("result");
                if (object instanceof JSONArray) {
                    List<AuditPersonBean> list = new ArrayList<>();

                    JSONArray jsonArray = (JSONArray) object;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Device fields land in person-named fields. device_name goes to userName,
                        // device_type_en and device_type_ch go to the two role names, and
                        // device_id goes to both userId and raRole. Every row starts unchecked.
                        AuditPersonBean auditPersonBean = new AuditPersonBean();
                        auditPersonBean.setUserName(jsonObject.getString("device_name"));
                        auditPersonBean.setRoleNameEn(jsonObject.getString("device_type_en"));
                        auditPersonBean.setRoleName(jsonObject.getString("device_type_ch"));
                        auditPersonBean.setUserId(jsonObject.getString("device_id"));
                        auditPersonBean.setRaRole(jsonObject.getString("device_id"));
                        auditPersonBean.setContractorId(jsonObject.getString("contractor_id"));
                        auditPersonBean.setChecked(false);
                        list.add(auditPersonBean);
                    }

                    return list;

                } else if (object instanceof JSONObject) {
                    // A result object instead of an array means no devices. This Exception is not
                    // a JSONException, so it passes the catch below unchanged.
                    throw new Exception("NO DATA");
                }
            } else {
                //查询数据失败
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
                return dataSuccessBean;
            }
        } catch (JSONException e) {
            Log.e("error", "待关联设备异常：" + e.getMessage());
            throw new Exception(e.getMessage());
        }
        // Reached only on a success reply whose result is neither an array nor an object, such as
        // a string or JSON null; in that case the caller gets null.
        return null;
    }
}
