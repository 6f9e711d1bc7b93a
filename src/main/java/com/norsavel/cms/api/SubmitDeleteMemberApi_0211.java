/*
 * Sends a list of staff members for one root project to the server under command CMSC0211 and
 * reports whether the server accepted it. request reads the stored login session and user info,
 * turns each AuditPersonBean into a staff_list entry and posts everything through
 * BaseApi.transmitJson. response returns a DataSuccessBean whose success flag is true only for
 * errno "0" with errstr "OK".
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SubmitDeleteMemberApi_0211 extends BaseApi {

    String cmd = "CMSC0211";

    public SubmitDeleteMemberApi_0211(Context context) {
        super(context);
    }

    public void request(String root_proid, List<AuditPersonBean> list, ResultCallBack callBack) {
        try{
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));

            JSONObject object = new JSONObject();
            object.put("uid",loginBean.getUid());
            object.put("token",loginBean.getToken());
            // Only root_proid identifies the project here; no program_id is sent.
            object.put("root_proid",root_proid);
            object.put("contractor_id", userInfoBean.getContractor_id());

            JSONStringer stringer = new JSONStringer();
            stringer.array();
            for (int i = 0; i < list.size(); i++) {
                // Each entry sends eight fields: team names, user name and id, role names, the RA
                // role id as role_id, and the bean's own contractor id. It sends none of the role
                // flags used by the admission submit.
                stringer.object();
                stringer.key("team_name_en").value(list.get(i).getTeamNameEn());
                stringer.key("user_name").value(list.get(i).getUserName());
                stringer.key("team_name").value(list.get(i).getTeamName());
                stringer.key("role_name_en").value(list.get(i).getRoleNameEn());
                stringer.key("user_id").value(list.get(i).getUserId());
                stringer.key("role_id").value(list.get(i).getRaRoleId());
                stringer.key("role_name").value(list.get(i).getRoleName());
                stringer.key("contractor_id").value(list.get(i).getContractorId());
                stringer.endObject();
            }
            stringer.endArray();
            // The stringer output is reparsed so that staff_list is a nested array; an empty list
            // sends [].
            JSONArray jsonArray = new JSONArray(stringer.toString());
            object.put("staff_list",jsonArray);

            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url,object,callBack);
            // log a copy without the session token
            JSONObject logObject = new JSONObject(object.toString());
            logObject.remove("token");
            Log.e("error","submitDelete:"+logObject.toString());
        }catch (Exception e)
        {
            // Failures before transmitJson, such as a missing stored bean, mean no request is
            // sent; the caller is not told.
            e.printStackTrace();
        }
    }

    @Override
    public Object response(JSONObject result) throws Exception {
        try{
            // Both errno "0" and errstr "OK" are needed for success, and either branch throws if
            // either key is absent.
            if (result.getString("errno").equals("0") && result.getString("errstr").equals("OK")) {
                DataSuccessBean bean = new DataSuccessBean();
                //数据解析
                bean.setSuccess(true);
                bean.setErrStr(result.getString("errstr"));
                bean.setErrorNum(result.getString("errno"));

                return bean;
            } else {
                DataSuccessBean bean = new DataSuccessBean();
                bean.setSuccess(false);
                bean.setErrStr(result.getString("errstr"));
                bean.setErrorNum(result.getString("errno"));
                return bean;
            }
        }catch (JSONException e)
        {
            // The JSONException message is kept after a fixed prefix in the thrown Exception.
            throw new Exception("数据解析异常："+e.getMessage());
        }
    }
}
