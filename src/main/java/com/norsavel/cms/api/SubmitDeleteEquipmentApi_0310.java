/*
 * Sends a list of devices for one root project to the server under command CMSC0310 and reports
 * whether the server accepted it. request takes the session and contractor id from stored
 * preferences, builds device_list from AuditPersonBean entries and posts it through
 * BaseApi.transmitJson. response returns a DataSuccessBean whose success flag mirrors the server's
 * errno and errstr.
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

public class SubmitDeleteEquipmentApi_0310 extends BaseApi {
    String cmd = "CMSC0310";

    public SubmitDeleteEquipmentApi_0310(Context context) {
        super(context);
    }

    /**
     * Unlike the admission submit, this request sends no program_id, only root_proid and the
     * contractor id.
     */
    public void request(String root_proid, List<AuditPersonBean> list, ResultCallBack callBack) {
        try{
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));

            JSONObject object = new JSONObject();
            object.put("uid",loginBean.getUid());
            object.put("token",loginBean.getToken());
            object.put("root_proid",root_proid);
            object.put("contractor_id", userInfoBean.getContractor_id());

            JSONStringer stringer = new JSONStringer();
            stringer.array();
            for (int i = 0; i < list.size(); i++) {
                stringer.object();
                // Each entry reuses AuditPersonBean fields: permit dates, type number and content
                // come from their getters, the user name and id carry the device name and id, and
                // the face image carries device_img.
                stringer.key("permit_enddate").value(list.get(i).getPermitEnddate());
                stringer.key("type_no").value(list.get(i).getTypeNo());
                stringer.key("device_name").value(list.get(i).getUserName());
                stringer.key("device_id").value(list.get(i).getUserId());
                // permit_img is always sent blank, even though device_img is filled from the bean.
                stringer.key("permit_img").value("");
                stringer.key("device_content").value(list.get(i).getDeviceContent());
                stringer.key("device_type_ch").value(list.get(i).getRoleName());
                stringer.key("device_type_en").value(list.get(i).getRoleNameEn());
                stringer.key("device_img").value(list.get(i).getFaceImg());
                stringer.key("permit_startdate").value(list.get(i).getPermitStartdate());
                stringer.key("contractor_id").value(list.get(i).getContractorId());
                stringer.endObject();
            }
            stringer.endArray();
            // Reparsing the stringer text yields a JSONArray, so device_list nests as an array.
            JSONArray jsonArray = new JSONArray(stringer.toString());
            object.put("device_list",jsonArray);

            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url,object,callBack);
            // log a copy without the session token
            JSONObject logObject = new JSONObject(object.toString());
            logObject.remove("token");
            Log.e("error","DEVICE>>>>>>>>>:"+logObject.toString());
        }catch (Exception e)
        {
            // A missing stored session or user info ends here: nothing is sent and only a stack
            // trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public Object response(JSONObject result) throws Exception {
        try{
            // success is true only when errno is "0" and errstr is "OK"; for example errno "0"
            // with errstr "WARN" gives false. Both branches still need both keys present.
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
            // Parse failures are rethrown with a fixed message prefix followed by the original
            // message.
            throw new Exception("数据解析异常："+e.getMessage());
        }
    }
}
