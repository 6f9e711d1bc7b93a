/*
 * Assembles a full work-permit submission from state saved in preferences and sends it under
 * command CMSC0401 through transmitJson; response then maps the reply to a DataSuccessBean.
 * request reads three serialized beans: the login bean, the user info, and the draft permit stored
 * under "pyw_basic_info". It merges them with the caller's handler id, next-step type and
 * location. The draft's lists become JSON arrays of devices, safety conditions, blocks, staff,
 * routine inspections and documents, so the draft must be stored before request is called.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_ptw.bean.PTWApplayDateBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_ptw.bean.PTWSafeBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 工作许可证(ptw)提交的api
 */
public class SubmitPTWApi_0401 extends BaseApi {

    String cmd = "CMSC0401";

    public SubmitPTWApi_0401(Context c) {
        super(c);
    }

    public void request(String deal_user_id, String next_deal_type, String latitude,
                        String longitude, String address, ResultCallBack resultCallBack) throws Exception {
        // Any exception while building the body, such as a missing bean or a null list, is caught
        // below and rethrown before transmitJson is reached, so nothing is sent in that case.
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            PTWSubmitBean myPtwSubmitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
            PTWApplayDateBean ptwApplayDateBean = myPtwSubmitBean.getPtwApplayDateBean();
            ProjectBean ptwProjectBean = myPtwSubmitBean.getProjectBean();
            // Two project beans come from the draft: getProjectBean supplies the program id and
            // name, and getPtwProject supplies the work type id and the type names sent in
            // type_name.
            ProjectBean ptwValueBean = myPtwSubmitBean.getPtwProject();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deal_user_id", deal_user_id);
            jsonObject.put("uid", loginBean.getUid());
            jsonObject.put("token", loginBean.getToken());
            jsonObject.put("start_date", ptwApplayDateBean.getStart_date());
            jsonObject.put("end_date", ptwApplayDateBean.getEnd_date());
            jsonObject.put("start_time", ptwApplayDateBean.getStart_time());
            jsonObject.put("end_time", ptwApplayDateBean.getEnd_time());
            jsonObject.put("program_id", ptwProjectBean.getProgramId());//项目ID
            jsonObject.put("program_name", ptwProjectBean.getProgramName());
            // root_proid is sent with the same program id as program_id.
            jsonObject.put("root_proid", ptwProjectBean.getProgramId());
            jsonObject.put("title", myPtwSubmitBean.getTitle());
            jsonObject.put("work_content", myPtwSubmitBean.getContent());
            jsonObject.put("remark", myPtwSubmitBean.getPtw_reamrks());
            jsonObject.put("next_deal_type", next_deal_type);//下一步（请求）的类型
            jsonObject.put("total_working_hours", myPtwSubmitBean.getTotal_working_hours());


            // Image strings are joined with "|" and no trailing separator, so ["a","b","c"]
            // becomes "a|b|c". A null or empty list leaves pic as "".
            String picString = "";
            if (myPtwSubmitBean.getBitmapStringList() != null) {
                Log.e("error", "size:" + myPtwSubmitBean.getBitmapStringList().size());
                for (int i = 0; i < myPtwSubmitBean.getBitmapStringList().size(); i++) {
                    picString = picString + myPtwSubmitBean.getBitmapStringList().get(i);
                    if (i != myPtwSubmitBean.getBitmapStringList().size() - 1) {
                        picString = picString + "|";
                    }
                }
            }
            jsonObject.put("pic", picString);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("address", address);
            jsonObject.put("apply_contractor_id", userInfoBean.getContractor_id());//申请承包商ID
            jsonObject.put("apply_contractor_name", userInfoBean.getContractor_name());
            // main_contractor_id is always sent as an empty string.
            jsonObject.put("main_contractor_id", "");//主要承包商ID
            jsonObject.put("type_id", ptwValueBean.getType_id());//工作类型id

            // 设备的集合
            List<InspectionDeviceBean> deviceList = myPtwSubmitBean.getDeviceBeanList();
            // Each list is written with JSONStringer and then parsed into a JSONArray, so it nests
            // as a real array and not as a quoted string. An empty list yields [], and a null list
            // throws into the catch below.
            JSONStringer json0 = new JSONStringer();
            json0.array();
            for (int i = 0; i < deviceList.size(); i++) {
                json0.object();
                json0.key("type_no").value(deviceList.get(i).getType_no());
                json0.key("device_name").value(deviceList.get(i).getDevice_name());
                json0.key("device_id").value(deviceList.get(i).getDevice_id());
                json0.key("device_type_en").value(deviceList.get(i).getDevice_type_en());
                json0.key("device_type_ch").value(deviceList.get(i).getDevice_type_ch());
                json0.endObject();
            }
            json0.endArray();
            jsonObject.put("device_list", new JSONArray(json0.toString()));

            // 安全集合
            List<PTWSafeBean> mySafeList = myPtwSubmitBean.getPtwSafeList();
            // Reverses the safety-condition list in place before it is written, so stored order A,
            // B, C goes out as C, B, A. Each entry carries its condition id and its check
            // position.
            Collections.reverse(mySafeList);//取反
            JSONStringer json = new JSONStringer();
            json.array();
            for (int i = 0; i < mySafeList.size(); i++) {
                json.object();
                json.key("id").value(mySafeList.get(i).getConditionId());
                json.key("check").value(mySafeList.get(i).getCheckPos());
                json.endObject();
            }
            json.endArray();
            jsonObject.put("safecond", new JSONArray(json.toString()));

            // 块的集合
            List<String> blockStringList = myPtwSubmitBean.getPTWBlockList();
            JSONStringer json1 = new JSONStringer();
            json1.array();
            for (int i = 0; i < blockStringList.size(); i++) {
                json1.object();
                json1.key("block").value(blockStringList.get(i));
                // secondary_region is sent as an empty string for every block.
                json1.key("secondary_region").value("");
                json1.endObject();
            }
            json1.endArray();
            jsonObject.put("block_list", new JSONArray(json1.toString()));


            // 添加人员的集合
            List<PTWMemberBean> myList = myPtwSubmitBean.getMemberList();
            JSONStringer json2 = new JSONStringer();
            json2.array();
            for (int i = 0; i < myList.size(); i++) {
                json2.object();
                json2.key("user_id").value(myList.get(i).getUserId());
                json2.key("work_no").value(myList.get(i).getWorkNo());
                json2.key("user_name").value(myList.get(i).getUserName());
                json2.endObject();
            }
            json2.endArray();
            jsonObject.put("staff_list", new JSONArray(json2.toString()));


            // 例行巡检的集合
            List<RoutineInspectionListResultBean.ResultBean> acipleInspectList = myPtwSubmitBean.getCheckList();
            JSONStringer json3 = new JSONStringer();
            json3.array();
            for (int i = 0; i < acipleInspectList.size(); i++) {
                json3.object();
                json3.key("apply_time").value(acipleInspectList.get(i).getApply_time());
                json3.key("check_id").value(acipleInspectList.get(i).getCheck_id());
                json3.key("contractor_id").value(acipleInspectList.get(i).getContractor_id());
                json3.key("contractor_name").value(acipleInspectList.get(i).getContractor_name());
                json3.key("type_id").value(acipleInspectList.get(i).getType_id());
                json3.key("type_name").value(acipleInspectList.get(i).getType_name());
                json3.key("type_name_en").value(acipleInspectList.get(i).getType_name_en());
                json3.key("device_name").value(acipleInspectList.get(i).getDevice_name());
                json3.endObject();
            }
            json3.endArray();
            jsonObject.put("check_list", new JSONArray(json3.toString()));


            // 文档的集合
            ArrayList<DocBean> doc_files = myPtwSubmitBean.getDoc_files();
            JSONStringer json4 = new JSONStringer();
            json4.array();
            for (int i = 0; i < doc_files.size(); i++) {
                json4.object();
                json4.key("doc_id").value(doc_files.get(i).getDocId());
                json4.key("doc_name").value(doc_files.get(i).getDocName());
                json4.key("doc_path").value(doc_files.get(i).getDocPath());
                json4.key("doc_type").value(doc_files.get(i).getDocType());
                json4.endObject();
            }
            json4.endArray();
            jsonObject.put("doc_list", new JSONArray(json4.toString()));

            //存着PTWSubmitBean中的typeName
            JSONObject type_name = new JSONObject();
            type_name.put("name", ptwValueBean.getType_name());
            type_name.put("name_en", ptwValueBean.getType_name_en());
            jsonObject.put("type_name", type_name);
            // 日志中不输出token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            MyLog.loger("PTW提交的请求参数", logObject + "");

            // transmitJson is the last step, so a request goes out only after every field and
            // array has been built without error.
            String url = "https://server.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url, jsonObject, resultCallBack);

        } catch (Exception e) {
            // The rethrown Exception keeps the message but not the original exception type or
            // stack trace.
            Log.e("aaaa", "************************************");
            Log.e("error", "PTW上传异常：" + e.getMessage());
            throw new Exception(e.getMessage());
        }

    }

    public DataSuccessBean response(JSONObject data) throws Exception {
        DataSuccessBean successBean = new DataSuccessBean();
        try {
            String errno = data.getString("errno");
            String errstr = data.getString("errstr");
            // Success requires errno exactly "0" and errstr exactly "OK"; any other pair is stored
            // as the error text and number.
            if (errno.equals("0") && errstr.equals("OK")) {
                successBean.setSuccess(true);
            } else {
                successBean.setSuccess(false);
                successBean.setErrStr(data.getString("errstr"));
                successBean.setErrorNum(data.getString("errno"));
            }
        } catch (JSONException e) {
            // A missing errno or errstr key ends here and is rethrown as a plain Exception with
            // only the message.
            Log.e("error", e.getMessage());
            throw new Exception(e.getMessage());
        }
        return successBean;
    }

}
