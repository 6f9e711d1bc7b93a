/*
 * Fetches the full details of one accident application from the server and turns the JSON reply
 * into a result bean. requeset reads the stored login bean, sends uid, token and apply_id through
 * transmitJson from BaseApi with the caller's callback, and logs a copy of the body without the
 * token. response accepts the reply object and returns either an
 * AccidentApplyInformationResultBean1 (success) or a DataSuccessBean with success false, so
 * whoever receives the result must check which type it got. The success path copies the scalar
 * fields, then fills five nested lists: staff, devices, confessions, sick leave and approval
 * details.
 */
package com.norsavel.cms.f_accident;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident.bean.AccidentApplyInformationResultBean1;
import com.norsavel.cms.f_accident.bean.AccidentEquipmentBean;
import com.norsavel.cms.f_accident.bean.AccidentPersonnelBean;
import com.norsavel.cms.f_accident.bean.SickLeaveBean;
import com.norsavel.cms.f_accident.bean.TestimonyBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能 事故详情
 * @参数 uid	Y	用户uid
 * token	Y	校验口令
 * apply_id	Y	申请编号
 */
public class QueryApplyInformation_1003 extends BaseApi {
    /**
     * Appended to the request URL as the cmd query parameter; it selects which server command
     * answers this request.
     */
    String cmd = "CMSC1003";

    public QueryApplyInformation_1003(Context context) {
        super(context);
    }

    /**
     * Any exception here is printed and swallowed, and this method returns nothing, so a failure
     * before transmitJson means no request is sent and the caller gets no signal from this method.
     */
    public void requeset(String id, ResultCallBack resultCallBack_) {
        try {
            // The login bean is kept in preferences as a serialized string; if it cannot be read
            // back, the getUid call throws and the catch below swallows it.
            LoginBean login_bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", login_bean.getUid());
            jsonObject.put("token", login_bean.getToken());
            jsonObject.put("apply_id", id);
            String url = "https://api.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url, jsonObject, resultCallBack_);
            //日志中不输出token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Logger.e("CMSC1003意外上传的参数",logObject+"");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both errno "0" and errstr "OK" are needed for success; any JSONException from a missing key
     * or a wrong type is rethrown as a plain Exception that carries only the message.
     */
    public Object response(JSONObject jsonObject) throws Exception {
        try {
            MyLog.loger("意外的详情返回值",jsonObject+"");
            // Comparison is exact and case-sensitive: errno "0" with errstr "ok" takes the failure
            // branch, as does errno "1" with errstr "OK".
            if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
                JSONObject result = jsonObject.getJSONObject("result");
                AccidentApplyInformationResultBean1 resultBean = new AccidentApplyInformationResultBean1();
                // Every field uses getString, which throws when the key is absent, so one missing
                // key aborts the whole parse instead of leaving that field empty.
                resultBean.setAcci_details(result.getString("acci_details"));
                resultBean.setAcci_location(result.getString("acci_location"));
                resultBean.setAcci_pic(result.getString("acci_pic"));
                resultBean.setAcci_time(result.getString("acci_time"));
                resultBean.setAcci_process(result.getString("acci_process"));
                resultBean.setApply_contractor_id(result.getString("apply_contractor_id"));
                resultBean.setApply_contractor_name(result.getString("apply_contractor_name"));
                resultBean.setApply_id(result.getString("apply_id"));
                resultBean.setApply_time(result.getString("apply_time"));
                resultBean.setApply_user_id(result.getString("apply_user_id"));
                resultBean.setApply_user_name(result.getString("apply_user_name"));
                resultBean.setDescription(result.getString("description"));
                resultBean.setMode(result.getString("mode"));
                resultBean.setPower(result.getString("power"));
                resultBean.setRoot_proid(result.getString("root_proid"));
                resultBean.setRoot_proname(result.getString("root_proname"));
                resultBean.setSick_leave_days(result.getString("sick_leave_days"));
                resultBean.setStatus(result.getString("status"));
                resultBean.setTitle(result.getString("title"));
                resultBean.setType_id(result.getString("type_id"));
                resultBean.setType_name(result.getString("type_name"));
                resultBean.setType_name_en(result.getString("type_name_en"));
                //涉及人员信息
                ArrayList<AccidentPersonnelBean.ResultBean> staff_list = new ArrayList<>();
                // get throws if staff_list is absent; if it is present but not an array, for
                // example an empty string, the list simply stays empty.
                Object personnel_list = result.get("staff_list");
                if (personnel_list instanceof JSONArray) {
                    JSONArray personnel_jar = (JSONArray) personnel_list;
                    for (int i = 0; i < personnel_jar.length(); i++) {
                        // Each element must be a JSON object; getJSONObject throws otherwise,
                        // which ends the parse.
                        JSONObject jo = personnel_jar.getJSONObject(i);
                        AccidentPersonnelBean.ResultBean ap_bean = new AccidentPersonnelBean.ResultBean();
                        ap_bean.setUser_id(jo.getString("user_id"));
                        ap_bean.setUser_name(jo.getString("user_name"));
                        ap_bean.setRole_name(jo.getString("role_name"));
                        ap_bean.setRole_name_en(jo.getString("role_name_en"));
                        ap_bean.setContractor_id(jo.getString("contractor_id"));
                        ap_bean.setContractor_name(jo.getString("contractor_name"));
                        staff_list.add(ap_bean);
                    }
                }
                // The list is set even when empty, so on this path the bean never carries a null
                // staff list.
                resultBean.setStaff_list(staff_list);
                //涉及设备信息
                ArrayList<AccidentEquipmentBean.ResultBean> device_list = new ArrayList<>();
                // Same rule as staff_list: a missing key throws, and a non-array value leaves an
                // empty device list.
                Object equipment_list = result.get("device_list");
                if (equipment_list instanceof JSONArray) {
                    JSONArray equipment_jar = (JSONArray) equipment_list;
                    for (int i = 0; i < equipment_jar.length(); i++) {
                        JSONObject jo = equipment_jar.getJSONObject(i);
                        AccidentEquipmentBean.ResultBean ae_bean = new AccidentEquipmentBean.ResultBean();
                        ae_bean.setDevice_id(jo.getString("device_id"));
                        ae_bean.setDevice_name(jo.getString("device_name"));
                        ae_bean.setDevice_type_ch(jo.getString("device_type_ch"));
                        ae_bean.setDevice_type_en(jo.getString("device_type_en"));
                        ae_bean.setType_no(jo.getString("type_no"));
                        device_list.add(ae_bean);
                    }
                }
                resultBean.setDevice_list(device_list);
                //证言信息
                ArrayList<TestimonyBean> confession_list = new ArrayList<>();
                // Confession entries keep only user_name, confession and role_name_en; any other
                // keys in each element are ignored.
                Object Testimony_list = result.get("confession_list");
                if (Testimony_list instanceof JSONArray) {
                    JSONArray testimony_jar = (JSONArray) Testimony_list;
                    for (int i = 0; i < testimony_jar.length(); i++) {
                        JSONObject jo = testimony_jar.getJSONObject(i);
                        TestimonyBean t_bean = new TestimonyBean();
                        t_bean.setUser_name(jo.getString("user_name"));
                        t_bean.setConfession(jo.getString("confession"));
                        t_bean.setRole_name_en(jo.getString("role_name_en"));
                        confession_list.add(t_bean);
                    }
                }
                resultBean.setConfession_list(confession_list);
                //病假单信息
                ArrayList<SickLeaveBean> sick_leave_info = new ArrayList<>();
                // The sick leave activity copies this list into its table when it opens a stored
                // application for editing.
                Object SickLeave_list = result.get("sick_leave_info");
                if (SickLeave_list instanceof JSONArray) {
                    JSONArray sickLeave_jar = (JSONArray) SickLeave_list;
                    for (int i = 0; i < sickLeave_jar.length(); i++) {
                        JSONObject jo = sickLeave_jar.getJSONObject(i);
                        SickLeaveBean sickLeaveBean = new SickLeaveBean();
                        sickLeaveBean.setUser_id(jo.getString("user_id"));
                        sickLeaveBean.setUser_name(jo.getString("user_name"));
                        sickLeaveBean.setStart_time(jo.getString("start_time"));
                        sickLeaveBean.setSick_leave_days(jo.getString("sick_leave_days"));
                        sickLeaveBean.setPic(jo.getString("pic"));
                        sickLeaveBean.setEnd_time(jo.getString("end_time"));
                        sick_leave_info.add(sickLeaveBean);
                    }
                }
                // Set even when empty, so that activity sees an empty list rather than null when
                // the server sends no array.
                resultBean.setSick_leave_info(sick_leave_info);
                //审批明细
                ArrayList<AccidentApplyInformationResultBean1.DetailListBean> detail_list = new ArrayList<>();
                // Approval detail rows need all eleven keys; one missing key in any row fails the
                // whole response.
                Object Detail_list = result.get("detail_list");
                if (Detail_list instanceof JSONArray) {
                    JSONArray detailList_jar = (JSONArray) Detail_list;
                    for (int i = 0; i < detailList_jar.length(); i++) {
                        JSONObject jo = detailList_jar.getJSONObject(i);
                        AccidentApplyInformationResultBean1.DetailListBean detailListBean = new AccidentApplyInformationResultBean1.DetailListBean();
                        detailListBean.setUser_name(jo.getString("user_name"));
                        detailListBean.setStep(jo.getString("step"));
                        detailListBean.setStatus(jo.getString("status"));
                        detailListBean.setPtw_role(jo.getString("ptw_role"));
                        detailListBean.setDeal_user_id(jo.getString("deal_user_id"));
                        detailListBean.setDeal_type(jo.getString("deal_type"));
                        detailListBean.setDeal_time(jo.getString("deal_time"));
                        detailListBean.setRemarks(jo.getString("remarks"));
                        detailListBean.setRole_name(jo.getString("role_name"));
                        detailListBean.setRole_name_en(jo.getString("role_name_en"));
                        detailListBean.setContractor_name(jo.getString("contractor_name"));
                        detail_list.add(detailListBean);
                    }
                }
                resultBean.setDetail_list(detail_list);
                return resultBean;
            } else {
                // Failure result: both errno and errstr are copied as text, and getString throws
                // if either is missing, which is then rethrown below.
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(jsonObject.getString("errstr"));
                dataSuccessBean.setErrorNum(jsonObject.getString("errno"));
                return dataSuccessBean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", "意外列表" + e.getMessage());
            throw new Exception(e.getMessage());
        }
    }
}
