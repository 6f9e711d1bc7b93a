/*
 * Asks the server for the safety levels of one inspection mode and turns the reply into a list of
 * SafeLevelBean. request posts uid, token and ins_mode, taken from the stored login session,
 * through BaseApi.transmitJson. reponse turns the reply into that list, an unsuccessful
 * DataSuccessBean, a thrown exception or null, depending on its shape.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_safecheck.bean.SafeLevelBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeLevelApi_0605 extends BaseApi {

    String cmd = "CMSC0605";

    public SafeLevelApi_0605(Context context) {
        super(context);
    }

    /**
     * Exceptions here, including a missing stored login, are caught and printed, so no request is
     * sent and the caller is not told.
     */
    public void request(String insMode,ResultCallBack callBack) {
        try{
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject param = new JSONObject();
            param.put("uid",loginBean.getUid());
            param.put("token",loginBean.getToken());
            param.put("ins_mode",insMode);
            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url,param,callBack);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public Object reponse(JSONObject result) throws Exception {
        try {
            // Success needs both errno "0" and errstr "OK"; any other pair returns the
            // unsuccessful DataSuccessBean below.
            if (result.getString("errno").equals("0") && result.getString("errstr").equals("OK")) {
                Object object = result.get("result");
                // Each array element must carry all five keys read below, or getString throws and
                // the whole list is lost.
                if(object instanceof JSONArray){
                    List<SafeLevelBean> safeLevelBeans = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) object;
                    for(int i = 0 ; i <jsonArray.length();i++){
                        JSONObject o = jsonArray.getJSONObject(i);
                        SafeLevelBean safeLevelBean = new SafeLevelBean();
                        safeLevelBean.setSafeLevel(o.getString("safety_level"));
                        safeLevelBean.setStipulationTimeLong(o.getString("stipulation_time_long"));
                        safeLevelBean.setSource(o.getString("source"));
                        safeLevelBean.setDescription(o.getString("description"));
                        safeLevelBean.setDescriptionEn(o.getString("description_en"));
                        safeLevelBeans.add(safeLevelBean);
                    }
                    return safeLevelBeans;
                }else if(object instanceof JSONObject){
                    // An object result is treated as no data and thrown, not returned as an empty
                    // list.
                    throw  new Exception("NO DATA");
                }
            } else {
                DataSuccessBean bean = new DataSuccessBean();
                bean.setSuccess(false);
                bean.setErrStr(result.getString("errstr"));
                bean.setErrorNum(result.getString("errno"));
                return bean;
            }
        } catch (JSONException e) {
            throw new Exception(e.getMessage());
        }
        // Reached only on a success reply whose result is neither an array nor an object, for
        // example a string, so callers can receive null.
        return null;
    }
}
