/*
 * Sends the CMSC0217 request for a project's personnel entries and turns the reply into a flat
 * list of AuditPersonBean rows grouped by team. request builds the body from the saved login bean
 * and passes it to transmitJson from BaseApi, and reports any earlier failure through the
 * callback's OnFail. response checks errno and errstr, then walks the result array. It inserts a
 * title row before each run of consecutive records with the same team name, and adds one person
 * row per record carrying names, roles, flags and descriptions. Error replies come back as a
 * DataSuccessBean, while empty results and object-shaped results throw.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员入场
 */
public class AuditPersonApi_0202 extends BaseApi {
  /**
   * Command code sent as the cmd query parameter of the endpoint URL.
   */
  String cmd = "CMSC0217";

  public AuditPersonApi_0202(Context context) {
    super(context);
  }

  /**
   * Sends uid, token, program_id and flag (as check_status), with no paging fields. Failures
   * before transmitJson, such as a missing login bean, go to OnFail and no request is sent.
   */
  public void request(String programId, String flag, ResultCallBack resultCallBack) {
    try {
      LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("uid", loginBean.getUid());
      jsonObject.put("token", loginBean.getToken());
      jsonObject.put("program_id", programId);
      jsonObject.put("check_status", flag);

      // token stays out of the log
      JSONObject logObject = new JSONObject(jsonObject.toString());
      // Removing token from the reparsed copy leaves jsonObject, the object that is sent,
      // unchanged. The log is written before sending, so it appears even if transmitJson then
      // fails.
      logObject.remove("token");
      Log.e("CMSC0217--人员入场--上传参数", "" + logObject);
      transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, jsonObject, resultCallBack);
    } catch (Exception e) {
      e.printStackTrace();
      // OnFail receives the exception's simple class name and its message, which may be null.
      resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
    }
  }

  public Object response(JSONObject jsonObject) throws Exception {
    // Logs the whole reply through MyLog.
    MyLog.loger("0217人员入场返回值", jsonObject.toString());
    try {
      // Success needs errno "0" and errstr "OK" together; any other pair goes to the else branch.
      if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
        Object objectResult = jsonObject.get("result");
        // An object result counts as no data. This Exception is not a JSONException, so the catch
        // below lets it pass unchanged.
        if (objectResult instanceof JSONObject) {
          throw new Exception("NO DATA");
        } else if (objectResult instanceof JSONArray) {
          JSONArray jsonArray = jsonObject.getJSONArray("result");
          // An empty array also throws "NO DATA", so this method never returns an empty list.
          if (jsonArray.length() <= 0) {
            throw new Exception("NO DATA");
          }
          List<AuditPersonBean> dataList = new ArrayList<>();
          for (int i = 0; i < jsonArray.length(); i++) {
            // Every field below is read with getString. A record missing any of these keys, or an
            // array entry that is not an object, throws a JSONException, which the catch below
            // converts.
            JSONObject data = jsonArray.getJSONObject(i);
            if (dataList.size() > 0) {
              // The entry at size - 2 always holds the last group's name. Each record adds either
              // one person row or a title row plus a person row, so the list holds at least two
              // entries here. Example: teams T, T, U yield [title T, T person, T person, title U,
              // U person]. Only consecutive records merge, so a team that appears again later gets
              // a new title row.
              if (data.getString("team_name").equals(dataList.get(dataList.size() - 2).getGroupName())) {
                AuditPersonBean auditData = new AuditPersonBean();
                auditData.setGroupName(data.getString("team_name"));
                auditData.setGroupTitle(false);
                auditData.setUserName(data.getString("user_name"));
                auditData.setContractorName(data.getString("contractor_name"));
                auditData.setRoleName(data.getString("role_name"));
                auditData.setUserId(data.getString("user_id"));
                auditData.setRoleNameEn(data.getString("role_name_en"));
                auditData.setCheckStatus(data.getString("check_status"));
                auditData.setTeamNameEn(data.getString("team_name_en"));
                auditData.setMeetFlag(data.getString("meeting_flag"));
                auditData.setProgramRole(data.getString("program_role"));
                auditData.setRaRole(data.getString("ra_role"));
                auditData.setPtwRole(data.getString("ptw_role"));
                auditData.setWshMbrFlag(data.getString("wsh_mbr_flag"));
                auditData.setTraningFlag(data.getString("training_flag"));
                auditData.setRole_desc(data.getString("role_desc"));
                auditData.setRole_desc_en(data.getString("role_desc_en"));
                dataList.add(auditData);
              } else {
                AuditPersonBean auditData = new AuditPersonBean();
                auditData.setGroupName(data.getString("team_name"));
                // Title rows carry only the team name, its English name and the title flag.
                auditData.setTeamNameEn(data.getString("team_name_en"));
                auditData.setGroupTitle(true);
                dataList.add(auditData);
                auditData = new AuditPersonBean();
                auditData.setGroupName(data.getString("team_name"));
                auditData.setGroupTitle(false);
                auditData.setUserName(data.getString("user_name"));
                auditData.setContractorName(data.getString("contractor_name"));
                auditData.setRoleName(data.getString("role_name"));
                auditData.setUserId(data.getString("user_id"));
                auditData.setRoleNameEn(data.getString("role_name_en"));
                auditData.setCheckStatus(data.getString("check_status"));
                auditData.setTeamNameEn(data.getString("team_name_en"));
                auditData.setMeetFlag(data.getString("meeting_flag"));
                auditData.setProgramRole(data.getString("program_role"));
                auditData.setRaRole(data.getString("ra_role"));
                auditData.setPtwRole(data.getString("ptw_role"));
                auditData.setWshMbrFlag(data.getString("wsh_mbr_flag"));
                auditData.setTraningFlag(data.getString("training_flag"));
                auditData.setRole_desc(data.getString("role_desc"));
                auditData.setRole_desc_en(data.getString("role_desc_en"));
                dataList.add(auditData);
              }
            } else {
              // The first record always opens a group with a title row.
              AuditPersonBean auditData = new AuditPersonBean();
              auditData.setGroupName(data.getString("team_name"));
              auditData.setTeamNameEn(data.getString("team_name_en"));
              auditData.setGroupTitle(true);
              dataList.add(auditData);
              auditData = new AuditPersonBean();
              auditData.setGroupName(data.getString("team_name"));
              auditData.setGroupTitle(false);
              auditData.setUserName(data.getString("user_name"));
              auditData.setContractorName(data.getString("contractor_name"));
              auditData.setRoleName(data.getString("role_name"));
              auditData.setUserId(data.getString("user_id"));
              auditData.setRoleNameEn(data.getString("role_name_en"));
              auditData.setCheckStatus(data.getString("check_status"));
              auditData.setTeamNameEn(data.getString("team_name_en"));
              auditData.setMeetFlag(data.getString("meeting_flag"));
              auditData.setProgramRole(data.getString("program_role"));
              auditData.setRaRole(data.getString("ra_role"));
              auditData.setPtwRole(data.getString("ptw_role"));
              auditData.setWshMbrFlag(data.getString("wsh_mbr_flag"));
              auditData.setTraningFlag(data.getString("training_flag"));
              auditData.setRole_desc(data.getString("role_desc"));
              auditData.setRole_desc_en(data.getString("role_desc_en"));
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
      // The JSONException becomes a plain Exception with the same message, so callers do not see
      // the JSONException type.
      throw new Exception(e.getMessage());
    }
    // Reached only with success codes and a result that is neither an object nor an array, such as
    // a string or a number.
    return null;
  }
}
