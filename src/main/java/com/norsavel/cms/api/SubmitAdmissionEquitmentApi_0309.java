/*
 * Submits a list of devices for one program and root project to the server and returns the
 * server's status strings. request reads both the stored login session and the stored user info,
 * builds the device_list array from AuditPersonBean entries and posts it through
 * BaseApi.transmitJson. response copies errno, errstr and errstr_cn into a DataSuccessBean without
 * judging success.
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
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SubmitAdmissionEquitmentApi_0309 extends BaseApi {
    String cmd = "CMSC0309";

    public SubmitAdmissionEquitmentApi_0309(Context context) {
        super(context);
    }

    public void request(String programId, String rootProId, List<AuditPersonBean> list, ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // The top-level contractor_id comes from the stored user info, while each device entry
            // takes its contractor id from its own bean, so the two can differ.
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            JSONObject param = new JSONObject();
            param.put("uid", loginBean.getUid());
            param.put("token", loginBean.getToken());
            param.put("contractor_id", userInfoBean.getContractor_id());
            param.put("program_id", programId);
            param.put("root_proid", rootProId);
            // Each device travels in an AuditPersonBean: the role names hold the device type, the
            // user name holds the device name and the user id holds the device id.
            JSONStringer stringer = new JSONStringer();
            stringer.array();
            for (AuditPersonBean bean : list) {
                //device_list
                stringer.object();
                stringer.key("device_type_en").value(bean.getRoleNameEn());
                stringer.key("device_name").value(bean.getUserName());
                stringer.key("device_type_ch").value(bean.getRoleName());
                // type_no, both permit dates, permit_img, device_content and device_img are always
                // sent as empty strings by this request.
                stringer.key("type_no").value("");
                stringer.key("permit_enddate").value("");
                stringer.key("permit_img").value("");
                stringer.key("device_content").value("");
                stringer.key("device_img").value("");
                stringer.key("permit_startdate").value("");
                stringer.key("device_id").value(bean.getUserId());
                stringer.key("contractor_id").value(bean.getContractorId());
                stringer.endObject();
            }
            stringer.endArray();
            // Reparsing the stringer output gives a real JSONArray, so device_list nests as an
            // array and not as one quoted string. An empty input list still sends device_list as
            // [].
            JSONArray array = new JSONArray(stringer.toString());
            param.put("device_list", array);
            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url, param, callBack);
            // log a copy without the session token
            JSONObject logParam = new JSONObject(param.toString());
            logParam.remove("token");
            Logger.e("CMSC0309--设备审核提交--上传参数--"+logParam.toString());
        } catch (Exception e) {
            // A failure before transmitJson, such as a missing stored session or user info, means
            // nothing is sent; the error is only logged and printed.
            Log.e("error", "设备审核提交：" + e.getMessage());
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
