/*
 * Fetches the certificates of one device with command CMSC0306 and maps each reply entry to a
 * CertificateBean. requeset posts the login uid and token plus device_id through
 * BaseApi.transmitJson and sends any failure while building the request to the callback's OnFail.
 * response, the BaseApi override, checks for errno "0" and errstr "OK" before parsing. Otherwise
 * it returns an unsuccessful DataSuccessBean.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.CertificateBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryEquipmentCertificationApi_0306 extends BaseApi {
    /**
     * Command code appended as the cmd query value of the shared endpoint.
     */
    String cmd = "CMSC0306";

    public QueryEquipmentCertificationApi_0306(Context context) {
        super(context);
    }

    /**
     * Only device_id is sent, and the request parameters are never logged. Failures while building
     * the request are caught and passed to callback's OnFail.
     */
    public void requeset(String deviceId,ResultCallBack callback) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject json = new JSONObject();
            json.put("uid", loginBean.getUid());
            json.put("token", loginBean.getToken());
            json.put("device_id",deviceId);
            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, json, callback);

        } catch (Exception e) {
            e.printStackTrace();
            // The callback receives the exception's simple class name and its message, the same
            // pair the inspection detail request reports.
            callback.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public Object response(JSONObject jsonObject) throws Exception{
        Log.e("error 证书信息：",jsonObject.toString());
        try {
            if ("0".equals(jsonObject.getString("errno"))  && "OK".equals(jsonObject.getString("errstr"))) {
                Object result=jsonObject.get("result");
                if(result instanceof JSONArray){
                    JSONArray jsonArray= (JSONArray) result;
                    List<CertificateBean> certificateBeen =new ArrayList<>();
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.getJSONObject(i);
                        CertificateBean bean=new CertificateBean();
                        // Photo, type, content and permit start and end dates map to imgUrl, type,
                        // content, startDate and endDate. Every key is read with getString, so an
                        // entry missing one of them fails the whole list.
                        bean.setImgUrl(object.getString("certificate_photo"));
                        bean.setType(object.getString("certificate_type"));
                        bean.setContent(object.getString("certificate_content"));
                        bean.setStartDate(object.getString("permit_startdate"));
                        bean.setEndDate(object.getString("permit_enddate"));
                        bean.setCertificate_name(object.getString("certificate_name"));
                        bean.setCertificate_name_en(object.getString("certificate_name_en"));
                        certificateBeen.add(bean);
                    }
                    return certificateBeen;
                }else{
                    // An object result, e.g. {}, throws "NO DATA", which is not a JSONException
                    // and so passes the catch below. Any other non-array value returns null, and
                    // the caller has to handle that.
                    if(result instanceof  JSONObject){
                        throw new Exception("NO DATA");
                    }else {
                        return null;
                    }
                }
            } else {
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(jsonObject.getString("errstr"));
                dataSuccessBean.setErrorNum(jsonObject.getString("errno"));
                return dataSuccessBean;
            }
        }catch (JSONException e){
            // Only the message is kept, so a malformed reply reaches callers as a plain Exception.
            throw new Exception(e.getMessage());
        }
    }
}
