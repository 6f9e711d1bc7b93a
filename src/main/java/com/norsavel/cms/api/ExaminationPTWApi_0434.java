/*
 * Sends the CMSC0434 PTW approval action and reads its reply as a DataSuccessBean. request takes
 * uid and token from the stored login bean, adds the application, program, position, photo and
 * remark fields plus the checklist as a nested array, then logs a token-free copy before handing
 * the body and callback to transmitJson. response treats a reply as successful only when errno is
 * "0" and errstr is "OK".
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
 * 方法摘要：PTW审批
 * 功能描述：PTW审批
 */
public class ExaminationPTWApi_0434 extends BaseApi {
    String cmd = "CMSC0434";

    public ExaminationPTWApi_0434(Context context) {
        super(context);
    }

    /**
     * Any exception while building the body, including a null check_list_json or a failed restore
     * of the login bean, is caught and printed before transmitJson runs.
     */
    public void request(String program_id, String apply_id, String pic, String remark, List<PTWApplyChecklistJsonBean> check_list_json,
                        String lag, String lng, String select_position, String deal_result, String deal_type, ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //请求参数
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uid", loginBean.getUid());
            jsonObj.put("token", loginBean.getToken());
            jsonObj.put("apply_id", apply_id);
            jsonObj.put("program_id", program_id);
            // The JSON longitude comes from lng and latitude from lag, and address takes
            // select_position.
            jsonObj.put("longitude", lng);
            jsonObj.put("latitude", lag);
            jsonObj.put("address", select_position);
            jsonObj.put("pic", pic);
            jsonObj.put("remark", remark);
            //checklist数据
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
            // deal_result and deal_type are sent under the keys action_id and action_type.
            jsonObj.put("action_id", deal_result);//行为ID
            jsonObj.put("action_type", deal_type);//行为类型
            //日志中不输出token
            JSONObject logObj = new JSONObject(jsonObj.toString());
            logObj.remove("token");
            Logger.e("CMSC0434--PTW审批--上传参数：", logObj.toString());
            // 通过网络请求。
            transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, jsonObj, callBack);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * A reply lacking errno or errstr makes this return null after printing the JSONException;
     * otherwise the bean carries both values and success is true only for the exact pair "0" and
     * "OK".
     */
    public DataSuccessBean response(JSONObject jsonObject) {
        Logger.e("CMSC0434--PTW审批--返回参数：", jsonObject.toString());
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
