/*
 * Builds and sends the CMSC0604 reply to a safety check, and separately parses a server answer
 * into a DataSuccessBean. request reads uid and token from the login bean stored in preferences
 * and adds the reply fields. It then adds the liable persons as a nested JSON array and the
 * pictures joined into one string. The finished object goes to transmitJson from BaseApi together
 * with callBack.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SubmitReplyApi_0604 extends BaseApi{
    String cmd = "CMSC0604";

    public SubmitReplyApi_0604(Context context) {
        super(context);
    }

    /**
     * Any exception before transmitJson, including a null personList, is printed and ends the
     * call, so nothing is sent and callBack's OnFail is called. An empty personList still sends
     * person_liable_list as [].
     */
    public void request(String check_id, List<String> picList, String description, String dealResult, String longitude,
                        String latitude, List<SafePersonInBean> personList, ResultCallBack callBack){
        try {
            String imgs = "";
            // The stored login bean is deserialized and cast here; if it is missing or of another
            // type, the exception that follows lands in the catch below and reaches callBack.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject params = new JSONObject();
            params.put("uid", loginBean.getUid());
            params.put("token", loginBean.getToken());
            params.put("check_id", check_id);
            params.put("description", description);
            params.put("deal_result", dealResult);
            params.put("longitude", longitude);
            params.put("latitude", latitude);

            // Each person is written with JSONStringer and the text is parsed back into a
            // JSONArray, so person_liable_list goes out as a nested array rather than a quoted
            // string; two persons give [{user_id,user_name,role_name,role_name_en},{...}].
            JSONStringer personjs = new JSONStringer();
            personjs.array();
            for(int i = 0; i < personList.size(); i ++){
                SafePersonInBean data = personList.get(i);
                personjs.object();
                personjs.key("user_id").value(data.getUserId());
                personjs.key("user_name").value(data.getUserName());
                personjs.key("role_name").value(data.getRoleName());
                personjs.key("role_name_en").value(data.getRoleNameEn());
                personjs.endObject();
            }
            personjs.endArray();
            JSONArray jsonArray = new JSONArray(personjs.toString());
            params.put("person_liable_list",jsonArray);

            // violation_record repeats description, so the server gets the same text under both
            // keys.
            params.put("violation_record", description);
            // Pictures are joined with | and no trailing separator: [a.jpg, b.jpg] gives
            // a.jpg|b.jpg, while a null or empty list leaves pic as an empty string.
            if (picList != null){
                Log.e("error", "size:" + picList.size());
                for(int i = 0; i < picList.size(); i++){
                    imgs += picList.get(i);
                    if(i != picList.size() - 1){
                        imgs += "|";
                    }
                }
            }
            params.put("pic", imgs);
            // The log copy is made by reparsing params, so removing token from the copy still
            // leaves the token in what is sent.
            JSONObject logParams = new JSONObject(params.toString());
            logParams.remove("token");
            Log.e("安全检查详情回复上传参数", logParams + "");
            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, params, callBack);
        }catch (Exception e){
            e.printStackTrace();
            callBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Success needs both errno "0" and errstr "OK"; any other pair marks failure and copies both
     * values into the bean. A missing key raises JSONException, which is rethrown as a plain
     * Exception that keeps only the message.
     */
    public DataSuccessBean response(JSONObject jsonObject) throws Exception {
        Log.e("安全检查详情回复获取的参数", jsonObject + "");
        DataSuccessBean dataSuccessBean = new DataSuccessBean();
        try {
            String errno = jsonObject.getString("errno");
            if(errno.equals("0") && jsonObject.getString("errstr").equals("OK")) {
                dataSuccessBean.setSuccess(true);
            }else {
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(jsonObject.getString("errstr"));
                dataSuccessBean.setErrorNum(jsonObject.getString("errno"));
            }
        } catch (JSONException e) {
            Log.e("error", e.getMessage());
            throw new Exception(e.getMessage());
        }
        return dataSuccessBean;
    }
}
