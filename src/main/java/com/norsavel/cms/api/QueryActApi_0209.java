/*
 * Requests one page of the account's identity list with CMSC0209 and converts the reply into role
 * beans. request sends uid, token, page and pagesize to the shared endpoint through transmitJson.
 * reponse returns one of three shapes depending on the reply, so callers have to check the type of
 * what comes back.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.JurisdictionRoleNameBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法摘要： 账号身份列表
 * 功能描述：账号身份列表
 */
public class QueryActApi_0209 extends BaseApi {
    String cmd = "CMSC0209";

    public QueryActApi_0209(Context context) {
        super(context);
    }

    /**
     * page and pagesize are passed through as the given strings; no log line is written for this
     * request.
     */
    public void request(String page, String pagesize, ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //请求参数
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uid", loginBean.getUid());
            jsonObj.put("token", loginBean.getToken());
            jsonObj.put("page", page);
            jsonObj.put("pagesize", pagesize);
            // 通过网络请求。
            transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, jsonObj, callBack);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns a List of JurisdictionRoleNameBean on success or a DataSuccessBean when errno and
     * errstr are not "0" and "OK". It throws Exception("NO DATA") when result is an object, and
     * returns null when result is any other type or a JSONException is caught.
     */
    public Object reponse(JSONObject jsonObject) throws Exception {
        Object object = null;
        try {
            if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
                Object obj = jsonObject.get("result");
                // An empty result array still takes this branch and yields an empty list, not the
                // NO DATA exception.
                if (obj instanceof JSONArray) {
                    List<JurisdictionRoleNameBean> jurisdictionRoleNameBeanList = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) obj;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject resultObject = jsonArray.getJSONObject(i);
                        JurisdictionRoleNameBean jurisdictionRoleNameBean = new JurisdictionRoleNameBean();
                        // Each entry needs all five keys; one missing key raises a JSONException
                        // that aborts the whole list and leads to a null return.
                        jurisdictionRoleNameBean.setRoleId(resultObject.getString("role_id"));
                        jurisdictionRoleNameBean.setRoleNameCN(resultObject.getString("role_name"));
                        jurisdictionRoleNameBean.setRoleNameEN(resultObject.getString("role_name_en"));
                        jurisdictionRoleNameBean.setTeamName(resultObject.getString("team_name"));
                        jurisdictionRoleNameBean.setTeamNameEn(resultObject.getString("team_name_en"));
                        jurisdictionRoleNameBeanList.add(jurisdictionRoleNameBean);
                    }
                    object = jurisdictionRoleNameBeanList;
                } else if (obj instanceof JSONObject) {//无数据
                    // This is not a JSONException, so the catch below does not swallow it and it
                    // reaches the caller.
                    throw new Exception("NO DATA");
                }
            } else {
                // The failure bean only ever has success false, with the server's errstr and errno
                // copied in.
                DataSuccessBean result = new DataSuccessBean();
                result.setSuccess(false);
                result.setErrStr(jsonObject.getString("errstr"));
                result.setErrorNum(jsonObject.getString("errno"));
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
