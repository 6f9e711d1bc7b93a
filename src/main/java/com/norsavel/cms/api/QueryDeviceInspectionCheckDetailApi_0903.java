/*
 * Loads the detail of one routine device inspection with command CMSC0903 and assembles a
 * RoutineInspectionChecklDetailBean from the reply. request sends the login uid and token plus
 * check_id through BaseApi.transmitJson, and any failure while building the request goes to the
 * callback's OnFail. response first reads the result object's scalar fields, then three nested
 * arrays. condition_list becomes RoutineInspectionConditionBean items, block_list becomes
 * PTWLockBean work locations and list becomes RoutineInspectionStepBean steps, and all three lists
 * are attached to the bean. A reply whose errstr and errno are not "OK" and "0" becomes an
 * unsuccessful DataSuccessBean instead.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionChecklDetailBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionConditionBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionStepBean;
import com.norsavel.cms.f_ptw.bean.PTWLockBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日常设备点检--详情
 */
public class QueryDeviceInspectionCheckDetailApi_0903 extends BaseApi {
    /**
     * Command code sent as the cmd query value of the shared endpoint.
     */
    String cmd="CMSC0903";

    public QueryDeviceInspectionCheckDetailApi_0903(Context context) {
        super(context);
    }

    /**
     * Exceptions raised while building the request are caught and passed to the callback's
     * OnFail.
     */
    public void request(String checkId,ResultCallBack resultCallBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject json = new JSONObject();
            json.put("uid", loginBean.getUid());
            json.put("token", loginBean.getToken());
            json.put("check_id",checkId);
            // the token is left out of the log
            JSONObject logJson = new JSONObject(json.toString());
            logJson.remove("token");
            Logger.e("CMSC0903--checklist详情--上传参数",""+logJson);
            transmitJson("https://server.example/dbcms/dbapi?cmd="+cmd, json, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception's simple class name, such as JSONException, goes as the first argument
            // and its message as the second.
            resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public Object response(JSONObject jsonObject) throws Exception{
        MyLog.loger("详情界面：" , jsonObject.toString());
        try {
            if ("OK".equals(jsonObject.getString("errstr"))&& "0".equals(jsonObject.getString("errno"))) {
                // getJSONObject throws when result is missing or is not an object, so an array or
                // string result ends in the rewrapped Exception rather than an empty bean.
                JSONObject object = jsonObject.getJSONObject("result");
                //基本信息
                RoutineInspectionChecklDetailBean bean=new RoutineInspectionChecklDetailBean();
                // Every scalar field is read with getString, so a reply missing any one of them
                // fails the whole parse.
                bean.setDeviceName(object.getString("device_name"));
                bean.setApplyTime(object.getString("apply_time"));
                bean.setApplyUserId(object.getString("apply_user_id"));
                bean.setContractorName(object.getString("contractor_name"));
                bean.setPower(object.getString("power"));
                bean.setStatus(object.getString("status"));
                bean.setTypeName(object.getString("type_name"));
                bean.setDeviceId(object.getString("device_id"));
                bean.setApplyUserName(object.getString("apply_user_name"));
                bean.setCheckId(object.getString("check_id"));
                bean.setCheck_kind(object.getString("check_kind"));
                bean.setRootProname(object.getString("root_proname"));
                bean.setRootProid(object.getString("root_proid"));
                bean.setTypeId(object.getString("type_id"));
                bean.setTypeNameEn(object.getString("type_name_en"));
                bean.setAddress(object.getString("address"));
                bean.setContractorId(object.getString("contractor_id"));
                bean.setRemark(object.getString("remark"));
                bean.setCheck_remark(object.getString("check_remark"));
                bean.setPic(object.getString("pic"));
                //条件列表
                Object conditionListObject=object.get("condition_list");
                List<RoutineInspectionConditionBean> conditionList=new ArrayList<>();
                if(conditionListObject instanceof JSONArray){
                    JSONArray jsonArray= (JSONArray) conditionListObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        RoutineInspectionConditionBean conditionBean=new RoutineInspectionConditionBean();
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        conditionBean.setCondition_id(jsonObject1.getString( "condition_id"));
                        conditionBean.setCondition_name(jsonObject1.getString( "condition_name"));
                        conditionBean.setCondition_name_en(jsonObject1.getString("condition_name_en"));
                        conditionBean.setFlatStatus(jsonObject1.getString("flatStatus"));
                        conditionBean.setType_id(jsonObject1.getString( "type_id"));
                        // remarks is the only optional item field here. An item without it gets
                        // remarks "" instead of failing the parse.
                        if(jsonObject1.has("remarks")){
                            conditionBean.setRemarks(jsonObject1.getString("remarks"));
                        }else{
                            conditionBean.setRemarks("");
                        }
                        conditionList.add(conditionBean);
                    }
                }
                //步骤
                Object stepObject=object.get("list");
                //工作位置
                ArrayList<PTWLockBean> workLocationList=new ArrayList<>();
                Object locationObject=object.get("block_list");
                if(locationObject instanceof JSONArray) {
                    JSONArray jsonArray= (JSONArray) locationObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PTWLockBean locationBean=new PTWLockBean();
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        // Each location's block name is stored as the PTWLockBean lock name,
                        // together with its secondary region.
                        locationBean.setLockName(jsonObject1.getString( "block"));
                        locationBean.setSecondary_region(jsonObject1.getString( "secondary_region"));
                        workLocationList.add(locationBean);
                    }
                }

                bean.setWorkLocationList(workLocationList);
                List<RoutineInspectionStepBean> stepBeanList=new ArrayList<>();
                if(stepObject instanceof JSONArray){
                    JSONArray jsonArray= (JSONArray) stepObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        RoutineInspectionStepBean stepBean=new RoutineInspectionStepBean();
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        stepBean.setDeal_time(jsonObject1.getString( "deal_time"));
                        stepBean.setDeal_type(jsonObject1.getString( "deal_type"));
                        stepBean.setDeal_user_id(jsonObject1.getString( "deal_user_id"));
                        stepBean.setRemark(jsonObject1.getString( "remark"));
                        stepBean.setStep(jsonObject1.getString( "step"));
                        stepBean.setDeal_user_name(jsonObject1.getString( "deal_user_name"));
                        stepBean.setRole_name(jsonObject1.getString( "role_name"));
                        stepBean.setRole_name_en(jsonObject1.getString( "role_name_en"));
                        stepBean.setContractor_name(jsonObject1.getString( "contractor_name"));
                        stepBeanList.add(stepBean);
                    }
                }
                // The condition list is stored through the device-list setter. The step list is
                // attached next, after the work locations already set above.
                bean.setRoutineInspectionDeviceListBeanList(conditionList);
                bean.setRoutineInspectionStepBeanList(stepBeanList);
                return bean;
            } else {
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(jsonObject.getString("errstr"));
                dataSuccessBean.setErrorNum(jsonObject.getString("errno"));
                return dataSuccessBean;
            }
        }catch (JSONException e){
            // Only the message survives, so callers see a plain Exception for any missing key or
            // wrong type in the reply.
            throw new Exception(e.getMessage());
        }
    }
}
