/*
 * Fetches one meeting's detail record by its meeting_id and turns the server's JSON reply into a
 * TBMDeatailBean. requeset builds the request from the login bean cached in preferences and hands
 * it to transmitJson with the caller's callback. response then receives the reply JSON and returns
 * either the filled bean or a DataSuccessBean carrying the server's error. Inside response, scalar
 * fields are copied one by one, and four nested arrays (detail_list, staff_list, doc_list,
 * staff_nation) are each mapped into their own bean list before being set on the result.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_tbm.bean.StaffNationBean;
import com.norsavel.cms.f_tbm.bean.TBMDeatailBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询TBM详情
 */

public class QueryTBMDetailApi_0503 extends BaseApi {

    /**
     * Command code sent as the cmd query parameter of the request URL; the other API classes shown
     * here do the same with their own codes.
     */
    String cmd = "CMSC0503";




    public QueryTBMDetailApi_0503(Context context) {
        super(context);
    }


    /**
     * Sends the detail query for meeting_id, and the reply reaches the caller through back. The
     * uid and token come from the LoginBean deserialised from the "login_bean" preference, so a
     * login must have been stored first. Any exception raised in this method is only printed by
     * the catch block and is not passed to back.
     */
    public void requeset(String meeting_id, ResultCallBack back ) {
        try {

            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loginBean.getUid());
            jsonObject.put("token", loginBean.getToken());
            jsonObject.put("meeting_id", meeting_id);


            String url = "https://api.example/dbcms/dbapi?cmd=" + cmd;




            transmitJson(url, jsonObject, back);

            // token不写入日志
            JSONObject logParams = new JSONObject(jsonObject.toString());
            // The copy is made by re-parsing the serialised request, so removing token here leaves
            // the object already passed to transmitJson untouched.
            logParams.remove("token");
            MyLog.loger("CMSC0503--TBM详情--上传参数", logParams.toString());

        } catch (Exception E) {
            E.printStackTrace();
        }
    }



    /**
     * Success needs errno exactly "0" and errstr exactly "OK". A reply with errno "0" but errstr
     * "ok" takes the failure branch. Because getString throws JSONException on a missing key, any
     * absent field, including one inside a list item, aborts the whole parse.
     */
    @Override
    public Object response(JSONObject response) throws Exception {

        MyLog.loger("CMSC0503--TBM详情--返回值",response.toString());
        try {
            if (response.getString("errno").equals("0") && response.getString("errstr").equals("OK")) {

                JSONObject result = response.getJSONObject("result");

                TBMDeatailBean tbmDeatailBean = new TBMDeatailBean();
                // The nested result object holds the meeting fields; its own "result" key is
                // stored as a separate value on the bean.
                tbmDeatailBean.setResult(result.getString("result"));
                tbmDeatailBean.setMeetFlag(result.getString("meeting_flag"));
                tbmDeatailBean.setCurrentStep(result.getString("current_step"));
                tbmDeatailBean.setApplyId(result.getString("apply_user_id"));
                tbmDeatailBean.setWorker_cnt(result.getString("worker_cnt"));
                tbmDeatailBean.setPic(result.getString("pic"));
                // The location key feeds both setVenue here and setLocation further down, so both
                // bean fields hold the same text.
                tbmDeatailBean.setVenue(result.getString("location"));
                tbmDeatailBean.setIncident_info(result.getString("incident_info"));
                tbmDeatailBean.setAddress(result.getString("address"));

                Log.e("拒绝内容",result.getString("remark"));
                tbmDeatailBean.setRemark(result.getString("remark"));


                //审核人列表
                List<StepBean> stepBeanList = new ArrayList<>();
                // detail_list is used only when it is a JSON array. Any other value, such as an
                // object or a string, leaves stepBeanList empty, and that empty list is still set
                // on the bean. An empty array gives the same result.
                Object object1 = result.get("detail_list");
                if (object1 instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) object1;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        StepBean stepBean = new StepBean();
                        stepBean.setStep(jsonObject.getString("step"));
                        stepBean.setName(jsonObject.getString("user_name"));
                        // Every step gets the fixed act "Applicant", whatever its step, role or
                        // status values are.
                        stepBean.setAct("Applicant");
                        stepBean.setDealUserId(jsonObject.getString("deal_user_id"));
                        stepBean.setDealTime(jsonObject.getString("deal_time"));
                        stepBean.setStatus(jsonObject.getString("status"));
                        stepBean.setRole_name(jsonObject.getString("role_name"));
                        stepBean.setRole_name_en(jsonObject.getString("role_name_en"));
                        stepBean.setContractor_name(jsonObject.getString("contractor_name"));
                        stepBean.setDealType(jsonObject.getString("deal_type"));
                        stepBean.setAddress(jsonObject.getString("address"));


                        stepBeanList.add(stepBean);
                    }

                }

                tbmDeatailBean.setStepList(stepBeanList);
                tbmDeatailBean.setMeettingDate(result.getString("meeting_date"));
                tbmDeatailBean.setLocation(result.getString("location"));
                tbmDeatailBean.setProgromId(result.getString("program_id"));
                tbmDeatailBean.setMainProid(result.getString("main_proid"));
                tbmDeatailBean.setUserName(result.getString("user_name"));
                tbmDeatailBean.setStartTime(result.getString("start_time"));
                tbmDeatailBean.setMeettingContent(result.getString("content"));
                tbmDeatailBean.setMeettingTitle(result.getString("title"));
                tbmDeatailBean.setEndTime(result.getString("end_time"));
                tbmDeatailBean.setMainProName(result.getString("main_proname"));


                //PTW成员
                List<PTWMemberBean> ptwMemberBeanList = new ArrayList<>();
                // staff_list follows the same rule, so a value that is not an array yields an
                // empty member list. Each entry's worker_id becomes the member's userId.
                Object object2 = result.get("staff_list");
                if (object2 instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) object2;


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PTWMemberBean member = new PTWMemberBean();
                        member.setWorkNo(jsonObject.getString("work_no"));
                        member.setUserId(jsonObject.getString("worker_id"));
                        member.setUserName(jsonObject.getString("user_name"));
                        member.setRoleNameCn(jsonObject.getString("role_name"));
                        member.setRoleNameEn(jsonObject.getString("role_name_en"));
                        ptwMemberBeanList.add(member);
                    }

                }
                //重新设置成员

                tbmDeatailBean.setPtwMemberList(ptwMemberBeanList);
                tbmDeatailBean.setMeettingId(result.getString("meeting_id"));
                tbmDeatailBean.setProgromName(result.getString("program_name"));


                //附件列表
                ArrayList<DocBean> docFiles = new ArrayList<>();
                // doc_list is mapped the same way into DocBean items, which hold the id, name,
                // path and type strings exactly as sent.
                Object object4 = result.get("doc_list");
                if (object4 instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) object4;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        DocBean docFile = new DocBean();
                        docFile.setDocId(jsonObject.getString("doc_id"));
                        docFile.setDocName(jsonObject.getString("doc_name"));
                        docFile.setDocPath(jsonObject.getString("doc_path"));
                        docFile.setDocType(jsonObject.getString("doc_type"));

                        docFiles.add(docFile);
                    }

                }
                //重新设置附件列表
                tbmDeatailBean.setDocFiles(docFiles);




                ArrayList<StaffNationBean> staffNationBeans = new ArrayList<>();

                // staff_nation entries become StaffNationBean pairs with counts kept as strings,
                // so {"count":"3","nation":"X"} yields count "3" rather than a number.
                Object result3 = result.get("staff_nation");

                if (result3 instanceof JSONArray) {

                    JSONArray jsonArray1 = (JSONArray) result3;

                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(i);
                        StaffNationBean staffNationBean = new StaffNationBean();

                        staffNationBean.setCount(jsonObject.getString("count"));
                        staffNationBean.setNation(jsonObject.getString("nation"));

                        staffNationBeans.add(staffNationBean);
                    }

                }



                tbmDeatailBean.setStaff_nation(staffNationBeans);

                return tbmDeatailBean;

            } else {
                //查询数据失败
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                // The server's errstr and errno are copied unchanged so the caller can show or
                // test them.
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
                return dataSuccessBean;
            }
        } catch (JSONException e) {
            // The error is logged, then rethrown as a plain Exception that keeps only the message,
            // so the JSONException type and its stack trace are not carried along.
            Log.e("error", "TBM详情Exception:" + e.getMessage());
            throw new Exception(e.getMessage());
        }
    }
}
