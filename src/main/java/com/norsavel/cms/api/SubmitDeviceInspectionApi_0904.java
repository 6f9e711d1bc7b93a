/*
 * Builds an approve-or-reject submission for one inspection record and hands it to BaseApi's
 * transmitJson under command CMSC0904. request reads the stored login bean for uid and token and
 * adds the caller's check id, result and remark. response is the matching parser: it turns the
 * server's reply into a DataSuccessBean.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备巡检 ——同意或者拒绝-提交
 */
public class SubmitDeviceInspectionApi_0904 extends BaseApi {

    String cmd = "CMSC0904";


    public SubmitDeviceInspectionApi_0904(Context c) {
        super(c);
    }

    public void request(String check_id,String deal_result, String remark, ResultCallBack resultCallBack) {
        try {
            // The login bean is read back from preferences on every call. If it is absent, getUid
            // throws and the catch below only prints the trace, so resultCallBack is not notified
            // from this method.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loginBean.getUid());
            jsonObject.put("token", loginBean.getToken());
            jsonObject.put("check_id", check_id);
            jsonObject.put("deal_result", deal_result);
            jsonObject.put("remark", remark);

            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url, jsonObject, resultCallBack);
            // 日志中不输出token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Log.e("CMSC0904--同意或者拒绝--上传的参数", "" + logObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DataSuccessBean response(JSONObject data) throws Exception {
        DataSuccessBean successBean = new DataSuccessBean();
        try {
            String errno = data.getString("errno");
            String errstr = data.getString("errstr");
            // Success needs both exact strings: errno "0" with errstr "ok" still counts as a
            // failure.
            if (errno.equals("0") && errstr.equals("OK")) {
                successBean.setSuccess(true);
            } else {
                successBean.setSuccess(false);
                successBean.setErrStr(data.getString("errstr"));
                successBean.setErrorNum(data.getString("errno"));
            }
        } catch (JSONException e) {
            // A missing errno or errstr key ends here and is rethrown as a plain Exception that
            // carries only the message.
            Log.e("error", e.getMessage());
            throw new Exception(e.getMessage());
        }
        return successBean;
    }

}
