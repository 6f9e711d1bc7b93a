/*
 * Sends a request carrying the stored login's uid and token plus an apply_id, then turns the reply
 * into one PTWDetailBean. requeset builds the JSON body and posts it through transmitJson, and any
 * local exception goes to the callback's OnFail. response, the BaseApi override, checks the
 * reply's errno and errstr. On success it fills the bean from scalar fields of the result object
 * and from eight list-valued keys, each of which becomes a list that is empty when the value is
 * not a JSON array. On a server error it returns a DataSuccessBean describing the error.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_ptw.bean.PTWACtionBean;
import com.norsavel.cms.f_ptw.bean.PTWDetailBean;
import com.norsavel.cms.f_ptw.bean.PTWLockBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_ptw.bean.PTWSafeBean;
import com.norsavel.cms.f_ptw.bean.PTWStepMsgBean;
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

public class QueryPTWDetailApi_0433 extends BaseApi {

    /**
     * Sent as the cmd query parameter of the request URL.
     */
    String cmd = "CMSC0433";

    public QueryPTWDetailApi_0433(Context c) {
        super(c);
    }

    /**
     * Any exception here goes to callBack's OnFail and nothing is sent. That includes a stored
     * login bean that comes back null, where getUid throws.
     */
    public void requeset(String apply_id,ResultCallBack callBack) {
        try {
            // Restores the login bean, which is kept as a string in preferences under login_bean.
            // Its uid and token are the first two fields of the request body.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid",loginBean.getUid());
            jsonObject.put("token",loginBean.getToken());
            jsonObject.put("apply_id",apply_id);
            // log a copy without the session token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Logger.e("CMSC0433--PTW详情--上传的参数",""+logObject.toString());
            transmitJson("https://cms-server.example/dbcms/dbapi?cmd="+cmd,jsonObject,callBack);
        }catch (Exception e){
            e.printStackTrace();
            // The exception's simple class name is passed as the first argument. Its message,
            // which may be null, is passed as the second.
            callBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }

    }

    @Override
    public Object response(JSONObject data) throws Exception {
        MyLog.loger("CMSC0433--PTW详情--返回值",""+data);
        try{
            // Success needs both errno "0" and errstr "OK". A reply with errno "0" and any other
            // errstr falls to the failure branch and becomes a DataSuccessBean. A missing errno or
            // errstr throws JSONException, which the catch at the end handles.
            if(data.getString("errno").equals("0")&&data.getString("errstr").equals("OK")){

                PTWDetailBean ptw=new PTWDetailBean();
                // Every scalar field is read with getString, which throws JSONException when the
                // key is absent. A result missing any one of them, for example pic, fails the
                // whole response instead of giving a partial bean. Numeric values are coerced to
                // their string form.
                JSONObject jsonObject0 = data.getJSONObject("result");
                ptw.setTitle(jsonObject0.getString("title"));
                ptw.setWorkContent(jsonObject0.getString("work_content"));
                ptw.setProgromId(jsonObject0.getString("program_id"));
                ptw.setPtw_mode(jsonObject0.getString("ptw_mode"));
                ptw.setTotal_working_hours(jsonObject0.getString("total_working_hours"));
                ptw.setCurrentStep(jsonObject0.getString("current_step"));
                ptw.setApplyAddress(jsonObject0.getString("address"));
                ptw.setApply_contractor_id(jsonObject0.getString("apply_contractor_id"));
                ptw.setPic(jsonObject0.getString("pic"));
                ptw.setPtw_remarks(jsonObject0.getString("ptw_remark"));

                List<PTWStepMsgBean> ptwStepMsgBeen=new ArrayList<>();
                // get throws if detail_list is absent. A JSON null, an object or a string is
                // accepted and leaves the step list empty, because only a JSON array is walked.
                Object obj = jsonObject0.get("detail_list");
                //说明数据是数组
                if (obj instanceof JSONArray ){
                    JSONArray jsonArray = (JSONArray) obj;
                    // Each array element must be an object, since getJSONObject throws otherwise.
                    // Steps are added in array order, so list index j matches element j of the
                    // reply.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                        PTWStepMsgBean p=new PTWStepMsgBean();
                        p.setAddress(jsonObject1.getString("address"));
                        p.setDetail_check_list(jsonObject1.getString("check_list"));
                        p.setContractor_name(jsonObject1.getString("contractor_name"));
                        p.setDealTime(jsonObject1.getString("deal_time"));
                        p.setDealUserId(jsonObject1.getString("deal_user_id"));
                        p.setRemark(jsonObject1.getString("remark"));
                        p.setPic(jsonObject1.getString("pic"));
                        p.setRole_name(jsonObject1.getString("role_name"));
                        p.setRole_name_en(jsonObject1.getString("role_name_en"));
                        p.setStep(jsonObject1.getString("step"));
                        p.setUserName(jsonObject1.getString("user_name"));
                        p.setPtwRole(jsonObject1.getString("ptw_role"));
                        p.setStatus(jsonObject1.getString("status"));
                        p.setStatus_name(jsonObject1.getString("status_name"));
                        p.setStatus_name_en(jsonObject1.getString("status_name_en"));
                        ptwStepMsgBeen.add(p);
                    }
                }
                // The step list is always set, possibly empty, so this field never receives null
                // from this method.
                ptw.setPtwStepMsgBeanList(ptwStepMsgBeen);

                List<InspectionDeviceBean> inspectionDeviceBeen = new ArrayList<>();

                // device_list is handled the same way: an absent key throws and a non-array value
                // leaves an empty list. Each device here is flat, unlike the grouped devices
                // returned by the device query.
                Object obj1=jsonObject0.get("device_list");
                if(obj1 instanceof JSONArray && obj1!=null){
                    JSONArray array = (JSONArray) obj1;
                    for(int i=0;i<array.length();i++){
                        JSONObject json = array.getJSONObject(i);
                        InspectionDeviceBean device=new InspectionDeviceBean();
                        device.setDevice_type_ch(json.getString("device_type_ch"));
                        device.setType_no(json.getString("type_no"));
                        device.setDevice_name(json.getString("device_name"));
                        device.setDevice_id(json.getString("device_id"));
                        device.setDevice_type_en(json.getString("device_type_en"));
                        inspectionDeviceBeen.add(device);
                    }
                }

                ptw.setDevList(inspectionDeviceBeen);
                ptw.setTypeNameEn(jsonObject0.getString("type_name_en"));
                ptw.setProgramName(jsonObject0.getString("program_name"));
                ptw.setTypeNameCn(jsonObject0.getString("type_name"));
                ptw.setTypeID(jsonObject0.getString("type_id"));
                ptw.setRootProID(jsonObject0.getString("root_proid"));
                ptw.setStartTime(jsonObject0.getString("start_time"));
                ptw.setEndTime(jsonObject0.getString("end_time"));
                ptw.setNext_user_name("");
                ptw.setRootProName(jsonObject0.getString("root_proname"));

                List<PTWSafeBean> ptwSafeBeen = new ArrayList<>();
                //说明数据是JSONArray数组
                Object obj2=jsonObject0.get("condition_set");

                if (obj2 instanceof JSONArray && obj2!=null) {
                    JSONArray array=(JSONArray) obj2;
                    for(int i=0;i<array.length();i++){
                        JSONObject jsonObject_array=array.getJSONObject(i);
                        PTWSafeBean p=new PTWSafeBean();
                        p.setConditionId(jsonObject_array.getString("id"));
                        p.setConditionNameCn(jsonObject_array.getString("name"));
                        p.setConditionNameEn(jsonObject_array.getString("name_en"));
                        p.setCheckPos(jsonObject_array.getString("check"));
                        ptwSafeBeen.add(p);
                    }
                }

                ptw.setPtwSafeList(ptwSafeBeen);

                List<PTWMemberBean> list_ptw=new ArrayList<>();
                Object obj2_1=jsonObject0.get("staff_list");
                if(obj2_1 instanceof JSONArray && obj2_1!=null){
                    JSONArray array=(JSONArray)obj2_1;
                    for(int i=0;i<array.length();i++){
                        PTWMemberBean memberBean=new PTWMemberBean();
                        JSONObject json=array.getJSONObject(i);
                        memberBean.setUserId(json.getString("user_id"));
                        memberBean.setUserName(json.getString("user_name"));
                        memberBean.setWorkNo(json.getString("work_no"));
                        memberBean.setRoleNameCn(json.getString("role_name"));
                        memberBean.setRoleNameEn(json.getString("role_name_en"));
                        list_ptw.add(memberBean);
                    }
                }

                ptw.setPtwMemberList(list_ptw);

                List<RoutineInspectionListResultBean.ResultBean> list=new ArrayList<>();
                // In check_list, device_name is the only key whose absence is tolerated. has()
                // guards it and stores an empty string instead, while every other key of an
                // element must still be present.
                Object obj3 = jsonObject0.get("check_list");
                if (obj3 instanceof JSONArray && obj3!=null) {
                    JSONArray jsonArray_detail = (JSONArray) obj3;
                    for (int i = 0; i < jsonArray_detail.length(); i++) {
                        RoutineInspectionListResultBean.ResultBean resultBean = new RoutineInspectionListResultBean.ResultBean();
                        JSONObject object = jsonArray_detail.getJSONObject(i);
                        resultBean.setApply_time(object.getString("apply_time"));
                        resultBean.setCheck_id(object.getString("check_id"));
                        resultBean.setContractor_id(object.getString("contractor_id"));
                        resultBean.setContractor_name(object.getString("contractor_name"));
                        resultBean.setType_id(object.getString("type_id"));
                        resultBean.setType_name(object.getString("type_name"));
                        resultBean.setType_name_en(object.getString("type_name_en"));
                        if(object.has("device_name")){
                            resultBean.setDevice_name(object.getString("device_name"));
                        }else {
                            resultBean.setDevice_name("");
                        }
                        list.add(resultBean);
                    }
                }

                ptw.setChecklist(list);

                ArrayList<PTWLockBean> ptwLockBeen=new ArrayList<>();

                // block_list entries become PTWLockBean objects, which are attached through
                // setWorkLocationList. block becomes the lock name and secondary_region is copied
                // as given.
                Object obj4=jsonObject0.get("block_list");
                if(obj4 instanceof JSONArray && obj4!=null){
                    JSONArray array=(JSONArray)obj4;
                    for(int i=0;i<array.length();i++){
                        PTWLockBean ptwLockBean=new PTWLockBean();
                        JSONObject jsonObject=array.getJSONObject(i);
                        ptwLockBean.setLockName(jsonObject.getString("block"));
                        ptwLockBean.setSecondary_region(jsonObject.getString("secondary_region"));
                        ptwLockBeen.add(ptwLockBean);
                    }
                }
                ptw.setWorkLocationList(ptwLockBeen);

                ArrayList<DocBean> docBeen=new ArrayList<>();

                // Document entries are copied field by field. doc_path is stored exactly as
                // received and no path is built from it here.
                Object obj5=jsonObject0.get("doc_list");
                if(obj5 instanceof JSONArray && obj5!=null){
                    JSONArray array=(JSONArray)obj5;
                    for(int i=0;i<array.length();i++){
                        JSONObject json=array.getJSONObject(i);
                        DocBean d=new DocBean();
                        d.setDocId(json.getString("doc_id"));
                        d.setDocName(json.getString("doc_name"));
                        d.setDocPath(json.getString("doc_path"));
                        d.setDocType(json.getString("doc_type"));
                        docBeen.add(d);
                    }
                }


                ptw.setDocFiles(docBeen);


                ArrayList<PTWACtionBean> ptwacTionBeen=new ArrayList<>();
                // action entries map action_id, both action names and action_type into
                // PTWACtionBean, keeping array order.
                Object obj6=jsonObject0.get("action");
                if(obj6 instanceof JSONArray && obj6!=null){
                    JSONArray array=(JSONArray)obj6;
                    for(int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        PTWACtionBean ptwaCtionBean=new PTWACtionBean();
                        ptwaCtionBean.setAction_id(jsonObject.getString("action_id"));
                        ptwaCtionBean.setAction_name(jsonObject.getString("action_name"));
                        ptwaCtionBean.setAction_name_en(jsonObject.getString("action_name_en"));
                        ptwaCtionBean.setAction_type(jsonObject.getString("action_type"));
                        ptwacTionBeen.add(ptwaCtionBean);
                    }
                }
                ptw.setAction(ptwacTionBeen);

                // These scalar fields are read only after all the lists are built. A missing
                // ptw_declare, for example, still throws and discards everything parsed so far.
                ptw.setDeclare(jsonObject0.getString("ptw_declare"));
                ptw.setDeclare_en(jsonObject0.getString("ptw_declare_en"));
                ptw.setStartDate(jsonObject0.getString("start_date"));
                ptw.setEndDate(jsonObject0.getString("end_date"));
                ptw.setApplyId(jsonObject0.getString("apply_id"));
                ptw.setStartTime(jsonObject0.getString("start_time"));
                ptw.setEndTime(jsonObject0.getString("end_time"));
                ptw.setTypeNameEn(jsonObject0.getString("type_name_en"));


                return ptw;
            }else{
                //请求失败
                DataSuccessBean bean=new DataSuccessBean();
                bean.setSuccess(false);
                bean.setErrStr(data.getString("errstr"));
                bean.setErrorNum(data.getString("errno"));
                return bean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error",  e.getMessage());
            // Only JSONException is caught. It is rewrapped as a plain Exception that carries just
            // its message, so the original type does not reach the caller. Other exceptions pass
            // through unchanged.
            throw new Exception(e.getMessage());
        }

    }
}
