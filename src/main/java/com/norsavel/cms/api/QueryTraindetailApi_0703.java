/*
 * Fetches the detail record of one training by id and turns the server reply into a
 * TrainDetailBean. requeset reads the stored login session and posts uid, token and training_id to
 * the dbapi endpoint through BaseApi.transmitJson, handing over the caller's callback; response
 * then parses the reply JSON. On a success reply, response builds the bean with its step, document
 * and checklist lists and two staff lists. On any other reply it returns a DataSuccessBean marked
 * unsuccessful, so callers must check which type they got back.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_qa.bean.QAAddSelectedChecklistBean;
import com.norsavel.cms.f_tbm.bean.TrainDetailBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainMeetAddPersonBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryTraindetailApi_0703 extends BaseApi{
    /**
     * Command code appended as the cmd query parameter of the request URL.
     */
    String cmd = "CMSC0713";

    public QueryTraindetailApi_0703(Context context) {
        super(context);
    }

    /**
     * Any failure here is caught and printed, for example no stored login bean (a null LoginBean
     * throws on getUid) or a JSON error. In that case transmitJson is not reached and the caller
     * gets no exception from this method.
     */
    public void requeset(String id,ResultCallBack callBack) {
        try{
            // The session is kept as a serialized string under "login_bean" and rebuilt here; its
            // uid and token authenticate the request.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject param = new JSONObject();
            param.put("uid",loginBean.getUid());
            param.put("token",loginBean.getToken());
            param.put("training_id",id);
            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            // The request is handed off before the log copy is made, so a failure while logging
            // does not stop a request that was already sent.
            transmitJson(url, param, callBack);
            // log a copy without the session token
            JSONObject logParam = new JSONObject(param.toString());
            logParam.remove("token");
            Logger.e("培训查询详情上传的参数",logParam+"");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public Object response(JSONObject result) throws Exception {
        try {
            MyLog.loger("编辑培训的返回值", result + "");
            // Success needs both errno "0" and errstr "OK". For example, errno "0" with errstr
            // "FAIL" goes to the else branch.
            if (result.getString("errno").equals("0") && result.getString("errstr").equals("OK")) {
                JSONObject jsonObject = result.getJSONObject("result");
                TrainDetailBean bean = new TrainDetailBean();

                // Each getString on this object throws when its key is missing, so one absent
                // required field fails the whole parse instead of leaving a blank in the bean.
                bean.setTypeId(jsonObject.getString("type_id"));
                bean.setTypeName(jsonObject.getString("type_name"));
                bean.setTypeNameEn(jsonObject.getString("type_name_en"));

                bean.setResult(jsonObject.getString("result"));
                bean.setMeeting_flag(jsonObject.getString("meeting_flag"));
                bean.setCurrent_step(jsonObject.getString("current_step"));
                bean.setApply_user_id(jsonObject.getString("apply_user_id"));
                bean.setStatus(jsonObject.getString("status"));
                // venue and evacuation_time are the only optional top-level fields; when they are
                // absent their setters are not called.
                if (jsonObject.has("venue")) {
                    bean.setVenue(jsonObject.getString("venue"));
                }
                if(jsonObject.has("evacuation_time")) {
                    bean.setEvacuationTime(jsonObject.getString("evacuation_time"));
                }
                bean.setPic(jsonObject.getString("pic"));
                bean.setRemark(jsonObject.getString("remark"));
//                stepList
                List<StepBean> stepBeans = new ArrayList<>();
                // get throws if detail_list is missing. Any value that is not a JSON array, for
                // example an empty string, just leaves the step list empty.
                Object stepsObj = jsonObject.get("detail_list");
                if(stepsObj instanceof JSONArray){
                    JSONArray stepArray = (JSONArray) stepsObj;
                    for(int i = 0; i <stepArray.length();i++){
                        JSONObject stepObj = stepArray.getJSONObject(i);
                        StepBean stepBean = new StepBean();
                        stepBean.setStep(stepObj.getString("step"));
                        stepBean.setName(stepObj.getString("user_name"));
                        // Every step gets the fixed act "Applicant", whatever its status or role
                        // in the reply.
                        stepBean.setAct("Applicant");
                        stepBean.setDealUserId(stepObj.getString("deal_user_id"));
                        stepBean.setDealTime(stepObj.getString("deal_time"));
                        stepBean.setStatus(stepObj.getString("status"));
                        stepBean.setDealType(stepObj.getString("deal_type"));
                        stepBean.setRole_name(stepObj.getString("role_name"));
                        stepBean.setRole_name_en(stepObj.getString("role_name_en"));
                        stepBean.setContractor_name(stepObj.getString("contractor_name"));
                        stepBeans.add(stepBean);
                    }
                }
                bean.setStepList(stepBeans);



                bean.setProgram_id(jsonObject.getString("program_id"));
                bean.setRoot_proid(jsonObject.getString("root_proid"));
                bean.setUser_name(jsonObject.getString("user_name"));
                bean.setStart_time(jsonObject.getString("start_time"));
                bean.setContent(jsonObject.getString("content"));
                bean.setTitle(jsonObject.getString("title"));
                bean.setEnd_time(jsonObject.getString("end_time"));


                //doc_list
                List<DocBean> docBeans = new ArrayList<>();
                // doc_list follows the same rule as detail_list: a non-array value gives an empty
                // document list.
                Object docsObj = jsonObject.get("doc_list");
                if(docsObj instanceof JSONArray){
                    JSONArray docArray = (JSONArray) docsObj;
                    for(int i = 0;i < docArray.length();i++){
                        JSONObject docObj = docArray.getJSONObject(i);
                        DocBean docBean = new DocBean();
                        docBean.setDocId(docObj.getString("doc_id"));
                        docBean.setDocName(docObj.getString("doc_name"));
                        docBean.setDocPath(docObj.getString("doc_path"));
                        docBean.setDocType(docObj.getString("doc_type"));
                        docBeans.add(docBean);
                    }
                }
                bean.setDocBeanList(docBeans);
                //checklist_list
                List<QAAddSelectedChecklistBean> selectedChecklistBeans = new ArrayList<>();
                Object checklistObj = jsonObject.get("checklist");
                if(checklistObj instanceof JSONArray){
                    JSONArray checkArray = (JSONArray) checklistObj;
                    for(int i = 0; i < checkArray.length();i++){
                        JSONObject obj = checkArray.getJSONObject(i);
                        QAAddSelectedChecklistBean bean1 = new QAAddSelectedChecklistBean();
                        // The checklist id becomes the bean's data_id and the checklist name its
                        // title; no other checklist fields are read.
                        bean1.setData_id(obj.getString("checklist_id"));
                        bean1.setTitle(obj.getString("checklist_name"));
                        selectedChecklistBeans.add(bean1);
                    }
                }
                bean.setChecklist_list(selectedChecklistBeans);

                List<TrainMeetAddPersonBean> trainMeetAddPersonBeans = new ArrayList<>();
                // staff_list_temp entries become selectable person rows with name, role and
                // contractor only, each starting unchecked.
                Object staffObj =  jsonObject.get("staff_list_temp");
                if(staffObj instanceof JSONArray){
                    JSONArray staffArray = (JSONArray) staffObj;
                    for(int i = 0; i <staffArray.length();i++){
                        JSONObject sObj = staffArray.getJSONObject(i);
                        TrainMeetAddPersonBean personBean = new TrainMeetAddPersonBean();
                        personBean.setName(sObj.getString("user_name"));
                        personBean.setPositionName(sObj.getString("role_name"));
                        personBean.setContractorName(sObj.getString("contractor_name"));
                        personBean.setChecked(false);
                        trainMeetAddPersonBeans.add(personBean);
                    }
                }
               bean.setTrainMeetAddPersonBeanList(trainMeetAddPersonBeans);

                //staffBeanList
                List<PTWMemberBean> staffBeanList = new ArrayList<>();
                // staff_list is parsed apart from staff_list_temp into member beans that keep work
                // number, ids and team fields; worker_id becomes the user id.
                Object objStaff = jsonObject.get("staff_list");
                if(objStaff instanceof JSONArray){
                    JSONArray arrStarff = (JSONArray) objStaff;
                    for(int i= 0;i < arrStarff.length();i++){
                        JSONObject staffObj2 = arrStarff.getJSONObject(i);
                        PTWMemberBean staffBean = new PTWMemberBean();
                        staffBean.setWorkNo(staffObj2.getString("work_no"));
                        staffBean.setUserId(staffObj2.getString("worker_id"));
                        staffBean.setUserName(staffObj2.getString("user_name"));
                        staffBean.setRoleNameCn(staffObj2.getString("role_name"));
                        staffBean.setRoleNameEn(staffObj2.getString("role_name_en"));
                        staffBean.setContractorName(staffObj2.getString("contractor_name"));
                        staffBean.setTeam(staffObj2.getString("team_name"));
                        staffBean.setTeamEn(staffObj2.getString("team_name_en"));
                        staffBean.setTeamId(staffObj2.getString("team_id"));
                        staffBeanList.add(staffBean);
                    }
                }
                bean.setPtwMemberList(staffBeanList);
                // These two keys are read after all the lists are built. If either is missing, the
                // bean built so far is discarded and the JSONException path is taken.
                bean.setTraining_id(jsonObject.getString("training_id"));
                bean.setProgram_name(jsonObject.getString("program_name"));

                return bean;
            } else {
                // The error bean carries the server's errstr and errno. This branch needs both
                // keys as well, or it also ends in the JSONException path.
                DataSuccessBean transmitBean = new DataSuccessBean();
                transmitBean.setSuccess(false);
                transmitBean.setErrStr(result.getString("errstr"));
                transmitBean.setErrorNum(result.getString("errno"));
                return transmitBean;
            }
        } catch (JSONException e) {
            // Logged under the tag "error" before being rethrown, so the failure shows in logcat
            // even if the caller ignores it.
            Log.e("error", "Train:" + e.getMessage());
            throw new Exception(e.getMessage());
        }
    }
}
