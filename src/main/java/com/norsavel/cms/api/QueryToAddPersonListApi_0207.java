/*
 * Lists the people who can be added for a program, returned as AuditPersonBean rows that all start
 * unchecked. requese sends the query with page 1, page size 5000 and the cached contractor id, and
 * passes any local failure to the callback's OnFail. response maps each person in the reply, or
 * returns a DataSuccessBean for a server error.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryToAddPersonListApi_0207 extends BaseApi {

    String cmd = "CMSC0207";


    public QueryToAddPersonListApi_0207(Context context) {
        super(context);

    }

    /**
     * If reading the cached beans or building the JSON throws, OnFail receives the exception's
     * simple class name, for example "NullPointerException", and its message, so a local failure
     * still reaches the caller.
     */
    public void requese(String programId, String rootProid,ResultCallBack resultCallBack){
        try {

            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loginBean.getUid());
            jsonObject.put("token", loginBean.getToken());
            jsonObject.put("page", "1");
            jsonObject.put("pagesize", "5000");
            jsonObject.put("program_id", programId);

            jsonObject.put("root_proid", rootProid);

            // contractor_id is taken from the signed-in user's cached UserInfoBean rather than
            // passed in as an argument.
            jsonObject.put("contractor_id", userInfoBean.getContractor_id());




            String url = "https://api.example/dbcms/dbapi?cmd=" + cmd;

            transmitJson(url, jsonObject, resultCallBack);
        }catch (Exception e){
            e.printStackTrace();
            resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }
    @Override
    public Object response(JSONObject response) throws Exception {

        try {
            // Success needs both errno "0" and errstr "OK". Any other pair returns the server's
            // values in a DataSuccessBean with success false.
            if (response.getString("errno").equals("0") && response.getString("errstr").equals("OK")) {
                Object object = response.get("result");
                if (object instanceof JSONArray) {
                    List<AuditPersonBean> list = new ArrayList<>();

                    JSONArray jsonArray = (JSONArray) object;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AuditPersonBean auditPersonBean = new AuditPersonBean();
                        auditPersonBean.setUserName(jsonObject.getString("user_name"));
                        auditPersonBean.setRoleNameEn(jsonObject.getString("role_name_en"));
                        auditPersonBean.setRoleName(jsonObject.getString("role_name"));
                        auditPersonBean.setTeamName(jsonObject.getString("team_name"));
                        auditPersonBean.setTeamNameEn(jsonObject.getString("team_name_en"));
                        auditPersonBean.setUserId(jsonObject.getString("user_id"));
                        // role_id goes to raRoleId, while raRole and the remaining role and flag
                        // fields start as empty strings rather than null.
                        auditPersonBean.setRaRoleId(jsonObject.getString("role_id"));
                        auditPersonBean.setRaRole("");
                        auditPersonBean.setPtwRole("");
                        auditPersonBean.setWshMbrFlag("");
                        auditPersonBean.setMeetFlag("");
                        auditPersonBean.setTraningFlag("");
                        auditPersonBean.setFristRole("");
                        auditPersonBean.setContractorId(jsonObject.getString("contractor_id"));


                        auditPersonBean.setChecked(false);
                        list.add(auditPersonBean);
                    }

                    return list;

                } else {
                    // Any result that is not an array, whether an object, a string or JSON null,
                    // throws NO DATA. As a result, this method returns a list, returns a
                    // DataSuccessBean or throws, and never returns null.
                    throw new Exception("NO DATA");
                }
            } else {
                //查询数据失败
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
                return  dataSuccessBean;
            }

        } catch (JSONException e) {
            // A missing key in any entry fails the whole list and surfaces as a plain Exception
            // carrying only the JSONException message.
            throw  new Exception(e.getMessage());
        }
    }
}
