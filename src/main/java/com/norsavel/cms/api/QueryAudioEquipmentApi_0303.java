/*
 * Looks up one device with CMSC0303 and maps the first record of the reply into an
 * AudioEquipmentBean. request sends uid, token, device_id and qr_flag through transmitJson.
 * response returns the bean, a failure DataSuccessBean, null, or throws NO DATA, depending on the
 * status fields and the type of result.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AudioEquipmentBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法摘要： 设备信息接口
 * 功能描述：设备信息接口
 */
public class QueryAudioEquipmentApi_0303 extends BaseApi {
    /**
     * Command code that becomes the cmd query parameter of the request URL.
     */
    String cmd = "CMSC0303";

    public QueryAudioEquipmentApi_0303(Context context) {
        super(context);
    }

    /**
     * The separate catch blocks all do the same thing, printing the trace, so any failure while
     * reading the login bean or building the body just ends the call without sending.
     */
    public void request(String device_id, String qr_flag, ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //请求参数
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uid", loginBean.getUid());
            jsonObj.put("token", loginBean.getToken());
            jsonObj.put("device_id", device_id);
            jsonObj.put("qr_flag", qr_flag);//是否为扫码查询
            // 通过网络请求
            transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, jsonObj, callBack);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object response(JSONObject jsonObject) throws Exception {
        MyLog.loger("设备信息", jsonObject.toString());
        Object object = null;
        try {
            if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
                // Only a JSONArray result is parsed; a JSONObject result means no data, and any
                // other type leaves the return value null.
                Object obj = jsonObject.get("result");
                if (obj instanceof JSONArray) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Only index 0 is used, so a reply listing several devices yields just the
                    // first; an empty array raises a JSONException and the method returns null.
                    JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                    AudioEquipmentBean bean = new AudioEquipmentBean();
                    // Each of the thirteen keys is required; one absent key abandons the bean
                    // through the JSONException path.
                    bean.setPermitEnddate(jsonObject2.getString("permit_enddate"));
                    bean.setTypeNo(jsonObject2.getString("type_no"));
                    bean.setDeviceName(jsonObject2.getString("device_name"));
                    bean.setDeviceId(jsonObject2.getString("device_id"));
                    bean.setContractorName(jsonObject2.getString("contractor_name"));
                    bean.setPermitImg(jsonObject2.getString("permit_img"));
                    bean.setDeviceContent(jsonObject2.getString("device_content"));
                    bean.setContractorId(jsonObject2.getString("contractor_id"));
                    bean.setDeviceTypeCh(jsonObject2.getString("device_type_ch"));
                    bean.setDeviceTypeEn(jsonObject2.getString("device_type_en"));
                    bean.setPermitStartdate(jsonObject2.getString("permit_startdate"));
                    bean.setDeviceImg(jsonObject2.getString("device_img"));
                    bean.setDevice_no(jsonObject2.getString("device_no"));
                    object = bean;
                } else if (obj instanceof JSONObject) {//无数据
                    throw new Exception("NO DATA");
                }
            } else {
                // Reached whenever errno is not "0" or errstr is not "OK"; the bean keeps both raw
                // values with success false.
                DataSuccessBean result = new DataSuccessBean();
                result.setSuccess(false);
                result.setErrStr(jsonObject.getString("errstr"));
                result.setErrorNum(jsonObject.getString("errno"));
                return result;
            }
        } catch (JSONException e) {
            // Parse failures are written to the error log with the message and then swallowed, so
            // the caller receives null, not an exception.
            Log.e("error", "设备信息：" + e.getMessage());
            e.printStackTrace();
        }
        return object;
    }
}
