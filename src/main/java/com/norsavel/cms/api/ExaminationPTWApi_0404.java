/*
 * Builds and sends the CMSC0404 PTW approval request and turns the server reply into a
 * DataSuccessBean. request restores the logged-in user's uid and token from preferences and adds
 * the approval fields. It serialises the checklist into a nested JSON array, logs a copy without
 * the token, and hands the body and the caller's callback to the inherited transmitJson. response
 * is a separate step that reads a reply object and marks success only when errno is "0" and errstr
 * is "OK".
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_ptw.bean.PTWApplyChecklistJsonBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 方法摘要：PTW详情-审批
 * 功能描述：PTW详情-审批
 */
public class ExaminationPTWApi_0404 extends BaseApi {
    /**
     * Command code appended to the shared endpoint URL as the cmd query parameter; among these API
     * classes it is the only part of the URL that differs.
     */
    String cmd = "CMSC0404";

    public ExaminationPTWApi_0404(Context context) {
        super(context);
    }

    /**
     * If deal_type or check_list_json is null, the call throws before transmitJson is reached, and
     * the catch below only prints the stack trace.
     */
    public void request(String deal_user_id, String next_deal_type, String deal_type, String apply_id, String longitude, String latitude, String pic, String deal_result, String remark, List<PTWApplyChecklistJsonBean> check_list_json,
                        String lag, String lng, String select_position, ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //请求参数
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uid", loginBean.getUid());
            jsonObj.put("token", loginBean.getToken());
            jsonObj.put("deal_user_id", deal_user_id);
            // For any other deal_type the next_deal_type key is left out entirely rather than sent
            // empty; deal_type itself never goes into the body.
            if (deal_type.equals("C")) {//deal_type为C时传next_deal_type参数
                jsonObj.put("next_deal_type", next_deal_type);
            }
            jsonObj.put("apply_id", apply_id);
            // The longitude and latitude keys are filled from lng and lag, the values passed near
            // the end of the parameter list.
            jsonObj.put("longitude", lng);
            jsonObj.put("latitude", lag);
            jsonObj.put("address", select_position);
            jsonObj.put("pic", pic);
            jsonObj.put("deal_result", deal_result);
            jsonObj.put("remark", remark);
            // The checklist is written as text and reparsed into a JSONArray so that check_list
            // goes out as a nested array, not a quoted string. An empty list gives [], and each
            // entry carries only check_id, type_name and type_name_en.
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.array();
            for (int i = 0; i < check_list_json.size(); i++) {
                jsonStringer.object();
                jsonStringer.key("check_id").value(check_list_json.get(i).getCheck_id());
                jsonStringer.key("type_name").value(check_list_json.get(i).getType_name());
                jsonStringer.key("type_name_en").value(check_list_json.get(i).getType_name_en());
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
            jsonObj.put("check_list", new JSONArray(jsonStringer.toString()));
            //日志中不输出token
            JSONObject logObj = new JSONObject(jsonObj.toString());
            logObj.remove("token");
            Logger.e("CMSC0404--PTW审批--上传参数：", logObj.toString());
            // 通过网络请求。
            transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, jsonObj, callBack);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns null when errno or errstr is missing, because that JSONException is only printed.
     * Otherwise both raw values are kept; for example errno "0" with errstr "FAIL" still yields
     * success false.
     */
    public DataSuccessBean response(JSONObject jsonObject) {
        Logger.e("CMSC0404--PTW审批--返回参数：", jsonObject.toString());
        DataSuccessBean result = null;
        try {
            if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
                result = new DataSuccessBean();
                result.setSuccess(true);
                result.setErrStr(jsonObject.getString("errstr"));
                result.setErrorNum(jsonObject.getString("errno"));
            } else {
                result = new DataSuccessBean();
                result.setSuccess(false);
                result.setErrStr(jsonObject.getString("errstr"));
                result.setErrorNum(jsonObject.getString("errno"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
