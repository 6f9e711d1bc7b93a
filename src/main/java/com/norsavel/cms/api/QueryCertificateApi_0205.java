/*
 * Fetches a user's certificates with CMSC0205 and turns each array entry into a CertificateBean.
 * requeset sends uid, token and user_id through transmitJson with the given callback. response,
 * unlike several similar readers, does not return null on a parse error but rethrows it as a plain
 * Exception, so a caller sees either a list, a failure bean or an exception.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.CertificateBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法摘要：人员证书
 * 功能描述：人员证书
 */
public class QueryCertificateApi_0205 extends BaseApi {
    String cmd = "CMSC0205";

    public QueryCertificateApi_0205(Context context) {
        super(context);
    }

    /**
     * Any error while restoring the login bean or building the body is caught and printed, and
     * transmitJson is then not called.
     */
    public void requeset(String user_id, ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //请求参数
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uid", loginBean.getUid());
            jsonObj.put("token", loginBean.getToken());
            jsonObj.put("user_id", user_id);
            // 通过网络请求。
            transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, jsonObj, callBack);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The outcome depends on the reply: a List of CertificateBean on success, a DataSuccessBean on
     * a bad status, or an Exception for a missing key or an object result. Null is returned only
     * when result is neither an array nor an object.
     */
    public Object response(JSONObject jsonObject) throws Exception {
        MyLog.loger("人员证书", jsonObject + "");
        Object object = null;
        try {
            if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
                Object obj = jsonObject.get("result");
                if (obj instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) obj;
                    List<CertificateBean> dataBeans = new ArrayList<>();
                    // An empty array yields an empty list, not an exception.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        CertificateBean bean = new CertificateBean();
                        // aptitude_photo is stored as the image URL and certificate_type as the
                        // type; all eight keys must be present or the whole list fails.
                        bean.setImgUrl(jsonObject2.getString("aptitude_photo"));
                        bean.setType(jsonObject2.getString("certificate_type"));
                        bean.setContent(jsonObject2.getString("aptitude_content"));
                        bean.setAptitudeName(jsonObject2.getString("aptitude_name"));
                        bean.setStartDate(jsonObject2.getString("permit_startdate"));
                        bean.setEndDate(jsonObject2.getString("permit_enddate"));
                        bean.setCertificate_name(jsonObject2.getString("certificate_name"));
                        bean.setCertificate_name_en(jsonObject2.getString("certificate_name_en"));
                        dataBeans.add(bean);
                    }
                    object = dataBeans;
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
        } catch (JSONException e) {
            // Rethrowing keeps only the message of the JSONException, for example the name of the
            // missing key, and drops its type and stack.
            throw new Exception(e.getMessage());
        }
        return object;
    }
}
