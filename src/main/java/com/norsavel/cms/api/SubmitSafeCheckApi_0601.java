/*
 * Submits a new safety check as command CMSC0601 and reads back the created check. request puts
 * the login uid and token and every scalar argument into one JSONObject. It joins the pictures
 * into a |-separated string and serializes four lists into nested arrays: liable persons, devices,
 * documents and the safety team. It then passes the object to transmitJson with callBack. reponse
 * returns a CheckListBean on success and a DataSuccessBean on failure, so its caller has to test
 * the returned type.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.CheckListBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SubmitSafeCheckApi_0601 extends BaseApi {
    /**
     * The command code is appended to the endpoint URL as the cmd query parameter.
     */
    String cmd = "CMSC0601";

    public SubmitSafeCheckApi_0601(Context context) {
        super(context);
    }

    /**
     * picList may be null, but liablePersonList, deviceList, docList and safetyTeam must not be,
     * since size() is called on them without a check. Any exception is passed to callBack's
     * OnFail and nothing is sent.
     */
    public void request(String root_proid, String root_proname, String block, String secondary_region,
                        String work_location, String title, String safety_level, String stipulation_time_long,
                        String person_in_charge_id, String person_contractor_id, List<String> picList,
                        String description, ArrayList<SafePersonInBean1> liablePersonList, List<InspectionDeviceBean> deviceList,
                        String type_id, String type_name, String type_name_en, String findings_id, String findings_name,
                        String findings_name_en, ArrayList<DocBean> docList, String eshv_no, String violation_amount,
                        String ins_mode, String level_desc, ArrayList<SafePersonInBean1> safetyTeam, String review_uid,
                        String deadline, ResultCallBack callBack){
        try {
            String imgs = "";
            // uid and token come from the login bean serialized in preferences; if it cannot be
            // read or cast, the catch below reports the failure to callBack.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject params = new JSONObject();
            params.put("uid", loginBean.getUid());
            params.put("token", loginBean.getToken());
            params.put("root_proid", root_proid);
            params.put("root_proname", root_proname);
            params.put("block", block);
            params.put("secondary_region", secondary_region);
            params.put("work_location", work_location);
            params.put("title", title);
            params.put("safety_level", safety_level);
            params.put("stipulation_time_long", stipulation_time_long);
            params.put("person_in_charge_id", person_in_charge_id);
            params.put("person_contractor_id", person_contractor_id);
            params.put("description", description);
            params.put("type_id", type_id);
            params.put("type_name", type_name);
            params.put("type_name_en", type_name_en);
            params.put("findings_id", findings_id);
            params.put("findings_name", findings_name);
            params.put("findings_name_en", findings_name_en);
            params.put("eshv_no", eshv_no);
            params.put("violation_amount", violation_amount);
            params.put("ins_mode", ins_mode);
            params.put("level_desc", level_desc);
            params.put("review_uid", review_uid);
            params.put("deadline", deadline);
            // The size is logged as the text "null" when no picture list is given, so this line
            // does not fail on a null list.
            Logger.e("pic.size()", picList != null ? picList.size() + "" : "null");
            if (picList != null){
                Log.e("error", "size:" + picList.size());
                // Example: three pictures x, y, z give pic = x|y|z; the separator is skipped after
                // the last index.
                for(int i = 0; i < picList.size(); i++){
                    imgs += picList.get(i);
                    if(i != picList.size() - 1){
                        imgs += "|";
                    }
                }
            }
            params.put("pic", imgs);

            // Only user_id and user_name are sent for each liable person, even though the same
            // type is used for safety_team.
            JSONStringer personjs = new JSONStringer();
            personjs.array();
            // Every list is serialized the same way: JSONStringer writes the text and it is parsed
            // back into a JSONArray, so each key holds a real nested array; an empty list gives
            // [].
            for(int i = 0; i < liablePersonList.size(); i ++){
                personjs.object();
                personjs.key("user_id").value(liablePersonList.get(i).getUser_id());
                personjs.key("user_name").value(liablePersonList.get(i).getUser_name());
                personjs.endObject();
            }
            personjs.endArray();
            JSONArray jsonArray = new JSONArray(personjs.toString());
            params.put("person_liable_list",jsonArray);

            JSONStringer devicejs = new JSONStringer();
            devicejs.array();
            // Each device becomes {device_id, device_name}; device order follows deviceList.
            for(int i = 0; i < deviceList.size(); i ++){
                devicejs.object();
                devicejs.key("device_id").value(deviceList.get(i).getDevice_id());
                devicejs.key("device_name").value(deviceList.get(i).getDevice_name());
                devicejs.endObject();
            }
            devicejs.endArray();
            JSONArray deviceJsonArray = new JSONArray(devicejs.toString());
            params.put("device_list",deviceJsonArray);

            JSONStringer dociejs = new JSONStringer();
            dociejs.array();
            // Each document carries four fields, doc_id, doc_name, doc_path and doc_type, in
            // docList order.
            for(int i = 0; i < docList.size(); i ++){
                dociejs.object();
                dociejs.key("doc_id").value(docList.get(i).getDocId());
                dociejs.key("doc_name").value(docList.get(i).getDocName());
                dociejs.key("doc_path").value(docList.get(i).getDocPath());
                dociejs.key("doc_type").value(docList.get(i).getDocType());
                dociejs.endObject();
            }
            dociejs.endArray();
            JSONArray docJsonArray = new JSONArray(dociejs.toString());
            params.put("doc_list",docJsonArray);

            JSONStringer safetyTeamjs = new JSONStringer();
            safetyTeamjs.array();
            // safety_team uses the same two-field shape as person_liable_list.
            for(int i = 0; i < safetyTeam.size(); i ++){
                safetyTeamjs.object();
                safetyTeamjs.key("user_id").value(safetyTeam.get(i).getUser_id());
                safetyTeamjs.key("user_name").value(safetyTeam.get(i).getUser_name());
                safetyTeamjs.endObject();
            }
            safetyTeamjs.endArray();
            JSONArray safetyTeamArray = new JSONArray(safetyTeamjs.toString());
            params.put("safety_team",safetyTeamArray);
            // Reparsing params gives a separate copy, so removing token for the log does not touch
            // the object that transmitJson sends.
            JSONObject logParams = new JSONObject(params.toString());
            logParams.remove("token");
            Logger.e("CMSC0601--安全检查提交--上传参数", logParams.toString());
            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, params, callBack);
        }catch (Exception e){
            e.printStackTrace();
            callBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Success, meaning errno "0" and errstr "OK", returns a CheckListBean holding
     * stipulation_time, apply_time and check_id from the result object. Any other pair returns a
     * DataSuccessBean with success false and the server's errstr and errno. Callers must check
     * which type they received.
     */
    public Object reponse(JSONObject jsonObject) throws Exception {
        Log.e("AAA",jsonObject+"");
        try {
            if (jsonObject.getString("errno").equals("0") &&
                    jsonObject.getString("errstr").equals("OK"))
            {
                CheckListBean data = new CheckListBean();
                // getJSONObject throws if result is missing or not an object, and the catch below
                // turns that, like any other missing field, into a plain Exception.
                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                data.setStipulationTime(jsonObject1. getString("stipulation_time"));
                data.setApplyTime(jsonObject1. getString("apply_time"));
                data.setCheckId(jsonObject1. getString("check_id"));
                return data;
            }else {
                Log.e("AAA","else");
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(jsonObject.getString("errstr"));
                dataSuccessBean.setErrorNum(jsonObject.getString("errno"));
                return dataSuccessBean;
            }
        } catch (JSONException e) {
            Log.e("AAA","Exception");
            throw new Exception(e.getMessage());
        }
    }
}
