/*
 * Submits a staff list for one program and root project to the server and returns the server's
 * status strings. request needs both the stored login session and the stored user info. It turns
 * each AuditPersonBean into one staff_list entry and posts the whole object through
 * BaseApi.transmitJson. response copies errno, errstr and errstr_cn into a DataSuccessBean without
 * judging success.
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

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 提交审核人员信息
 */
public class SubmitAdmissionPersonApi_0208 extends BaseApi {
    String cmd = "CMSC0208";

    public SubmitAdmissionPersonApi_0208(Context context) {
        super(context);
    }

    public void request(String programId, String rootProId, List<AuditPersonBean> list, ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            JSONObject param = new JSONObject();
            param.put("uid", loginBean.getUid());
            param.put("token", loginBean.getToken());
            // This contractor_id comes from the logged-in user's info; each staff entry below
            // carries its own bean's contractor id instead.
            param.put("contractor_id", userInfoBean.getContractor_id());
            param.put("program_id", programId);
            param.put("root_proid", rootProId);
            JSONStringer stringer = new JSONStringer();
            stringer.array();
            for (AuditPersonBean bean : list) {
                //staff_list
                stringer.object();
                stringer.key("team_name_en").value(bean.getTeamNameEn());
                stringer.key("user_name").value(bean.getUserName());
                stringer.key("team_name").value(bean.getTeamName());
                stringer.key("role_name_en").value(bean.getRoleNameEn());
                stringer.key("user_id").value(bean.getUserId());
                // role_id is filled from the bean's RA role id, while ra_role, ptw_role and the
                // meeting, training and WSH member flags are sent as separate keys.
                stringer.key("role_id").value(bean.getRaRoleId());
                stringer.key("role_name").value(bean.getRoleName());
                stringer.key("contractor_id").value(bean.getContractorId());
                stringer.key("ra_role").value(bean.getRaRole());
                stringer.key("ptw_role").value(bean.getPtwRole());
                stringer.key("wsh_mbr_flag").value(bean.getWshMbrFlag());
                stringer.key("meeting_flag").value(bean.getMeetFlag());
                stringer.key("training_flag").value(bean.getTraningFlag());
                stringer.key("program_role_first").value(bean.getFristRole());
                // Only the first program role comes from the bean; the second and third are always
                // sent blank.
                stringer.key("program_role_second").value("");
                stringer.key("program_role_third").value("");
                stringer.endObject();
            }
            stringer.endArray();
            // Reparsing makes staff_list a nested JSON array; an empty input list sends [].
            JSONArray array = new JSONArray(stringer.toString());
            param.put("staff_list", array);

            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url, param, callBack);
        } catch (Exception e) {
            // Any failure, for example a null stored bean or a null list, is only printed. No
            // request is sent and the caller gets no exception.
            e.printStackTrace();
        }
    }

    @Override
    public DataSuccessBean response(JSONObject result) throws Exception {
        DataSuccessBean bean = new DataSuccessBean();
        try {
            bean.setErrorNum(result.getString("errno"));
            bean.setErrStr(result.getString("errstr"));
            bean.setEttstrCn(result.getString("errstr_cn"));
            return bean;
        } catch (JSONException e) {
            throw new Exception(e.getMessage());
        }
    }
}
