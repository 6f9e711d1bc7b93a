/*
 * Fetches the profile of one user with CMSC0203 and maps it into an AuditPersonBean. request sends
 * uid, token, user_id and qr_flag, logs the body without the token, and passes it to transmitJson
 * with the callback. response yields the filled bean, a failure DataSuccessBean, a thrown NO DATA
 * exception, or null, depending on the reply's status and on the type and content of result.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法摘要：用户的信息
 * 功能描述：用户的信息
 */
public class QueryAduitPersonMsgApi_0203 extends BaseApi {
    String cmd = "CMSC0203";

    public QueryAduitPersonMsgApi_0203(Context context) {
        super(context);
    }

    /**
     * A failed restore of the login bean or any JSON error is caught and printed, and in that case
     * nothing is sent.
     */
    public void request(String user_id, String qr_flag, ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //请求参数
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uid", loginBean.getUid());
            jsonObj.put("token", loginBean.getToken());
            jsonObj.put("user_id", user_id);
            jsonObj.put("qr_flag", qr_flag);
            //日志中不输出token
            JSONObject logObj = new JSONObject(jsonObj.toString());
            logObj.remove("token");
            Logger.e("CMSC0203--用户的基本信息--上传参数===", logObj + "");
            // 通过网络请求。
            transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, jsonObj, callBack);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Only a status of errno "0" with errstr "OK" reaches the parsing branch; every other pair
     * produces the failure bean built below.
     */
    public Object response(JSONObject jsonObject) throws Exception {
        Logger.e("CMSC0203--用户的基本信息--返回值", jsonObject + "");
        Object object = null;
        try {
            if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
                Object obj = jsonObject.get("result");
                // If result is neither an array nor an object, no branch matches and null is
                // returned.
                if (obj instanceof JSONArray) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Only the first array element is read; any further entries are ignored, and
                    // an empty array throws a JSONException here that ends in a null return.
                    JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                    // Every field below is read with getString, so a single absent key aborts the
                    // whole bean, and the method returns null rather than a partly filled object.
                    AuditPersonBean rcanPersonBean = new AuditPersonBean();
                    //人员名称
                    rcanPersonBean.setUserName(jsonObject2.getString("user_name"));
                    //性别
                    rcanPersonBean.setGender(jsonObject2.getString("gender"));
                    //人员电话
                    rcanPersonBean.setPhone(jsonObject2.getString("user_phone"));
                    //国籍
                    rcanPersonBean.setNationality(jsonObject2.getString("nationality"));
                    //人员角色CN
                    rcanPersonBean.setRoleName(jsonObject2.getString("role_name"));
                    //人员角色EN
                    rcanPersonBean.setRoleNameEn(jsonObject2.getString("role_name_en"));
                    //兵团名称CN
                    rcanPersonBean.setTeamName(jsonObject2.getString("team_name"));
                    //兵团名称EN
                    rcanPersonBean.setTeamNameEn(jsonObject2.getString("team_name_en"));
                    //人员所属承包商
                    rcanPersonBean.setContractorName(jsonObject2.getString("contractor_name"));
                    //BCA PASS NO 证件编号
                    rcanPersonBean.setBcaPassNo(jsonObject2.getString("bca_pass_no"));
                    //bcs证件类型
                    rcanPersonBean.setBcaPassType(jsonObject2.getString("bca_pass_type"));
                    //bcs证件发行日期
                    rcanPersonBean.setBcaIssueDate(jsonObject2.getString("bca_issue_date"));
                    //ca证件有效期
                    rcanPersonBean.setBcaExpireDate(jsonObject2.getString("bca_expire_date"));
                    //csoc证件编号
                    rcanPersonBean.setCsocNo(jsonObject2.getString("csoc_no"));
                    //csoc证件编号证件发行日期
                    rcanPersonBean.setCscoIssueDate(jsonObject2.getString("csoc_issue_date"));
                    //csoc证件编号证件有效期
                    rcanPersonBean.setCscoExpireDate(jsonObject2.getString("csoc_expire_date"));
                    //安全证字号
                    rcanPersonBean.setInsScyNo(jsonObject2.getString("ins_scy_no"));
                    //高空证字号
                    rcanPersonBean.setInsAdtNo(jsonObject2.getString("ins_adt_no"));
                    //健康证
                    rcanPersonBean.setInsMedNo(jsonObject2.getString("ins_med_no"));
                    //安全证字号发行时间
                    rcanPersonBean.setInsScyIssueDate(jsonObject2.getString("ins_scy_issue_date"));
                    //高空证字号发行日期
                    rcanPersonBean.setInsAdtIssueDate(jsonObject2.getString("ins_adt_issue_date"));
                    //健康证发行日期
                    rcanPersonBean.setInsMedIssueDate(jsonObject2.getString("ins_med_issue_date"));
                    //安全证字号有效期
                    rcanPersonBean.setInsScyExpireDate(jsonObject2.getString("ins_scy_expire_date"));
                    //健康证有效期
                    rcanPersonBean.setInsMedExpireDate(jsonObject2.getString("ins_med_expire_date"));
                    //高空证字号有效期
                    rcanPersonBean.setInsAdtExpireDate(jsonObject2.getString("ins_adt_expire_date"));
                    //bca证书图片
                    rcanPersonBean.setBca_photo(jsonObject2.getString("bca_photo"));
                    //csoc证书图片
                    rcanPersonBean.setCsoc_photo(jsonObject2.getString("csoc_photo"));
                    //出生日期
                    rcanPersonBean.setBirthDate(jsonObject2.getString("birth_date"));
                    //home_id_photo
                    rcanPersonBean.setHomeIdPhote(jsonObject2.getString("home_id_photo"));
                    //face_img
                    rcanPersonBean.setFaceImg(jsonObject2.getString("face_img"));
                    //角色标识
                    rcanPersonBean.setMeetFlag(jsonObject2.getString("meeting_flag"));
                    // Role and flag fields are copied as raw strings; their values are not checked
                    // or converted here.
                    rcanPersonBean.setProgramRole(jsonObject2.getString("program_role"));
                    rcanPersonBean.setRaRole(jsonObject2.getString("ra_role"));
                    rcanPersonBean.setPtwRole(jsonObject2.getString("ptw_role"));
                    rcanPersonBean.setWshMbrFlag(jsonObject2.getString("wsh_mbr_flag"));
                    rcanPersonBean.setTraningFlag(jsonObject2.getString("training_flag"));
                    // The bean is only assigned once every field has been read, so object is
                    // either complete or still null.
                    object = rcanPersonBean;
                } else if (obj instanceof JSONObject) {//无数据
                    // Thrown as a plain Exception, which the JSONException catch does not
                    // intercept, so the caller receives it.
                    throw new Exception("NO DATA");
                }
            } else {
                // Unlike the other replies handled here, this failure bean also takes errstr_cn;
                // if that key is missing, the JSONException makes the method return null instead
                // of the bean.
                DataSuccessBean result = new DataSuccessBean();
                result.setSuccess(false);
                result.setEttstrCn(jsonObject.getString("errstr_cn"));
                result.setErrStr(jsonObject.getString("errstr"));
                result.setErrorNum(jsonObject.getString("errno"));
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
