/*
 * Sends the CMSC0302 request for a project's equipment list and turns the reply into a flat list
 * for a grouped display. request takes uid and token from the saved login bean, adds the program
 * id, paging fields and check_status, and hands the body and callback to transmitJson from
 * BaseApi. response turns the reply into AuditPersonBean rows. A title row starts each run of
 * consecutive records with the same contractor name, and each record then adds one device row.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**查询设备迁入--    */
public class AuditEquipmentListApi_0302 extends BaseApi {
  /**
   * Command code appended to the endpoint URL as the cmd query parameter.
   */
  String cmd = "CMSC0302";

  public AuditEquipmentListApi_0302(Context context) {
    super(context);
  }

  /**
   * unit_id_from is sent under check_status. If an exception occurs before transmitJson, such as a
   * failure to restore the saved login bean, no request is sent and the catch only prints the
   * stack trace.
   */
  public void requeset(String program_id, String unit_id_from, ResultCallBack resultCallBack) {
    try {
      LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("uid", loginBean.getUid());
      jsonObject.put("token", loginBean.getToken());
      jsonObject.put("program_id", program_id);
      // Page 1 with a page size of 100000 asks for the whole list in a single reply; both values
      // are sent as strings.
      jsonObject.put("page", "1");
      jsonObject.put("pagesize", "100000");
      jsonObject.put("check_status", unit_id_from);

      transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, jsonObject, resultCallBack);
      // token stays out of the log
      JSONObject logObject = new JSONObject(jsonObject.toString());
      // The copy is parsed from the JSON text, so removing token from it leaves the sent object
      // unchanged. The log line is written only after transmitJson returns.
      logObject.remove("token");
      Logger.e("CMSC0302--查询设备待入场列表--上传参数" + logObject.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns a List<AuditPersonBean> on success. Returns a DataSuccessBean with success false when
   * errno/errstr are not "0"/"OK". Returns null when result is neither an object nor an array, and
   * throws the JSONException when JSON parsing fails. An object result or an empty array throws
   * "NO DATA" to the caller.
   */
  public Object response(JSONObject jsonObject) throws Exception {
    // Logs the full reply, including every device entry, at error level.
    Log.e("error=CMSC0302", "EQUIPMENT:" + jsonObject.toString());
    try {
      // Success needs errno "0" and errstr "OK" together; any other pair becomes a
      // DataSuccessBean.
      if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
        Object objectResult = jsonObject.get("result");
        if (objectResult instanceof JSONObject) {
          throw new Exception("NO DATA");
        } else if (objectResult instanceof JSONArray) {
          JSONArray jsonArray = jsonObject.getJSONArray("result");
          if (jsonArray.length() <= 0) {
            throw new Exception("NO DATA");
          }
          List<AuditPersonBean> dataList = new ArrayList<AuditPersonBean>();
          for (int i = 0; i < jsonArray.length(); i++) {
            // Every key read below must be present; a missing one throws JSONException, which is
            // passed on to the caller.
            JSONObject data = jsonArray.getJSONObject(i);
            // The grouping test compares with the entry at size - 2. Each record appends either a
            // device row or a title plus a device row, so the list holds at least two entries here
            // and its last two always carry the newest group's name. Example: contractors X, X, Y
            // give [title X, X device, X device, title Y, Y device]. Records of one contractor
            // that are not adjacent get a second title row.
            if (dataList.size() > 0) {
              if (data.getString("contractor_name").equals(dataList.get(dataList.size() - 2).getGroupName())) {
                AuditPersonBean auditData = new AuditPersonBean();
                auditData.setGroupName(data.getString("contractor_name"));
                auditData.setGroupTitle(false);
                auditData.setUserName(data.getString("device_name"));
                auditData.setUserId(data.getString("device_id"));
                auditData.setCheckStatus(data.getString("check_status"));
                auditData.setDeviceTypeCn(data.getString("device_type_ch"));
                auditData.setDeviceTypeEn(data.getString("device_type_en"));
                dataList.add(auditData);
              } else {
                AuditPersonBean auditData = new AuditPersonBean();
                auditData.setGroupName(data.getString("contractor_name"));
                // Title rows store contractor_name as both the group name and the English team
                // name, and carry no device fields.
                auditData.setTeamNameEn(data.getString("contractor_name"));
                auditData.setGroupTitle(true);
                dataList.add(auditData);
                auditData = new AuditPersonBean();
                auditData.setGroupName(data.getString("contractor_name"));
                auditData.setGroupTitle(false);
                auditData.setUserName(data.getString("device_name"));
                auditData.setUserId(data.getString("device_id"));
                auditData.setCheckStatus(data.getString("check_status"));
                auditData.setDeviceTypeCn(data.getString("device_type_ch"));
                auditData.setDeviceTypeEn(data.getString("device_type_en"));
                dataList.add(auditData);
              }
            } else {
              // The first record always opens a group with a title row.
              AuditPersonBean auditData = new AuditPersonBean();
              auditData.setGroupName(data.getString("contractor_name"));
              auditData.setTeamNameEn(data.getString("contractor_name"));
              auditData.setGroupTitle(true);
              dataList.add(auditData);
              auditData = new AuditPersonBean();
              auditData.setGroupName(data.getString("contractor_name"));
              auditData.setGroupTitle(false);
              auditData.setUserName(data.getString("device_name"));
              auditData.setUserId(data.getString("device_id"));
              auditData.setCheckStatus(data.getString("check_status"));
              auditData.setDeviceTypeCn(data.getString("device_type_ch"));
              auditData.setDeviceTypeEn(data.getString("device_type_en"));
              dataList.add(auditData);
            }
          }
          return dataList;
        }
      } else {
        DataSuccessBean person = new DataSuccessBean();
        person.setSuccess(false);
        person.setErrStr(jsonObject.getString("errstr"));
        person.setErrorNum(jsonObject.getString("errno"));
        return person;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      throw e;
    }

    return null;
  }

}
