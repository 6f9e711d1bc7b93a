/*
 * Fetches the member list for a program with command CMSC0213 and turns the reply into
 * AuditPersonBean objects. request rebuilds the logged-in user's uid and token from the serialized
 * login bean kept in preferences. It adds the program id and paging fields, logs a copy and posts
 * the JSON through BaseApi.transmitJson together with the callback. response, the BaseApi
 * override, accepts a reply only when errstr is "OK" and errno is "0". Any other reply comes back
 * as a DataSuccessBean marked unsuccessful.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryDeleteMemberListApi_0213 extends BaseApi {
    /**
     * Command code appended to the shared endpoint URL as the cmd query value.
     */
    String cmd = "CMSC0213";

    public QueryDeleteMemberListApi_0213(Context context) {
        super(context);
    }

    /**
     * Nothing here catches, so any exception leaves this method and reaches the caller, including
     * one from reading or casting the stored login bean.
     */
    public void request(String uid, String programId, String page, String pagesize, ResultCallBack resultCallBack) throws ClassNotFoundException, IOException, Exception {
        LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
        JSONObject json = new JSONObject();
        json.put("uid", loginBean.getUid());
        json.put("token", loginBean.getToken());
        json.put("program_id", programId);
        json.put("page", "1");
        json.put("pagesize", "5000");
        // the token is left out of the log
        JSONObject logJson = new JSONObject(json.toString());
        // The copy was parsed from json's text and shares no map with it, so removing the token
        // here leaves json, which is sent below, with its token.
        logJson.remove("token");
        Logger.e("CMSC0213--查询出场人员列表--上传参数",logJson.toString());
        transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd,json, resultCallBack);
    }

    @Override
    public Object response(JSONObject jsonObject) throws Exception {
        MyLog.loger("0213查询出场人员列表=", jsonObject.toString());
        try {
            // Both checks must pass, so errno "0" with any other errstr takes the failure branch.
            // A reply missing errstr or errno throws JSONException, which is rewrapped below.
            if ("OK".equals(jsonObject.getString("errstr")) && "0".equals(jsonObject.getString("errno"))) {
                Object result = jsonObject.get("result");
                if (result instanceof JSONArray) {
                    List<AuditPersonBean> auditPersonBeanList = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) result;
                    // getString throws on a missing key, so one item lacking any of these fields
                    // aborts the whole list with an exception instead of skipping that item.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        AuditPersonBean auditPersonBean = new AuditPersonBean();
                        auditPersonBean.setMeetFlag(object.getString("meeting_flag"));
                        auditPersonBean.setWshMbrFlag(object.getString("wsh_mbr_flag"));
                        auditPersonBean.setRaRole(object.getString("ra_role"));
                        auditPersonBean.setUserId(object.getString("user_id"));
                        auditPersonBean.setProgramRole(object.getString("program_id"));
                        auditPersonBean.setUserName(object.getString("user_name"));
                        auditPersonBean.setContractorId(object.getString("contractor_id"));
                        auditPersonBean.setTeamNameEn(object.getString("team_name_en"));
                        auditPersonBean.setRoleName(object.getString("role_name"));
                        auditPersonBean.setTraningFlag(object.getString("training_flag"));
                        auditPersonBean.setTeamName(object.getString("team_name"));
                        auditPersonBean.setProgramRole(object.getString("program_role"));
                        auditPersonBean.setPtwRole(object.getString("ptw_role"));
                        auditPersonBean.setRoleNameEn(object.getString("role_name_en"));
                        auditPersonBean.setPhone(object.getString("user_phone"));
                        auditPersonBean.setFaceImg(object.getString("face_img"));
                        auditPersonBean.setRole_desc(object.getString("role_desc"));
                        auditPersonBean.setRole_desc_en(object.getString("role_desc_en"));
                        auditPersonBeanList.add(auditPersonBean);
                    }
                    return auditPersonBeanList;
                } else if (result instanceof JSONObject) {
                    // An object in place of the array means no members, e.g.
                    // {"errno":"0","errstr":"OK","result":{}}. This Exception is not a
                    // JSONException, so it passes the catch below unchanged.
                    throw new Exception("NO DATA");
                } else {
                    // Any other result type, such as a string or JSON null, yields null rather
                    // than an empty list.
                    return null;
                }
            } else {
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(jsonObject.getString("errstr"));
                dataSuccessBean.setErrorNum(jsonObject.getString("errno"));
                return dataSuccessBean;
            }
        } catch (JSONException e) {
            // Only the message is kept, so callers see a plain Exception for a malformed reply.
            throw new Exception(e.getMessage());
        }

    }
}
