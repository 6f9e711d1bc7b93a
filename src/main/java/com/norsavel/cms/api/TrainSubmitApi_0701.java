/*
 * Submits a training or meeting record. All values arrive as arguments except uid and token, which
 * come from the login bean stored in preferences. The scalar fields go straight into one
 * JSONObject. Four lists become nested arrays: registered staff, temporarily added people,
 * documents and selected checklists. The object is then passed to transmitJson with callBack.
 * response reduces the server answer to a DataSuccessBean.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.MeetingPeronResultBean;
import com.norsavel.cms.f_qa.bean.QAAddSelectedChecklistBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainMeetAddPersonBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TrainSubmitApi_0701 extends BaseApi {

    /**
     * The request URL carries this value as its cmd parameter, so the server receives CMSC0711.
     */
    String cmd = "CMSC0711";

    public TrainSubmitApi_0701(Context context) {
        super(context);
    }

    /**
     * pic arrives already joined, unlike the other submits that join a list themselves.
     * staff_list, zanshi_list, doc_list and checklist_list must be non-null. An exception before
     * transmitJson is passed to callBack's OnFail and nothing is sent.
     */
    public void request(String program_id,String program_name,String rootProid,String venue,String title,String work_content
     ,ArrayList<MeetingPeronResultBean.ResultBean> staff_list,final List<TrainMeetAddPersonBean> zanshi_list,
    String apply_contractor_id,String apply_contractor_name,String main_contractor_id,
      String longitude,String latitude, String startTime,String endTime, String typeName, String typeId,String typeNameEn,
                        String moduleType,String pic,List<DocBean> doc_list, List<QAAddSelectedChecklistBean> checklist_list ,
                        String evacuationTime,
                        ResultCallBack callBack){
        try {
            // If the stored login bean cannot be read or cast, the exception reaches the catch
            // below and callBack's OnFail.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject params = new JSONObject();
            params.put("uid",loginBean.getUid());
            params.put("token",loginBean.getToken());
            //时间
            params.put("start_time" , startTime);
            params.put("end_time" , endTime);

            params.put("program_id" , program_id);
            params.put("program_name" , program_name);
            params.put("root_proid" , rootProid);
            params.put("title" , title);
            params.put("work_content" , work_content);
            params.put("apply_contractor_id" , apply_contractor_id);
            params.put("apply_contractor_name" , apply_contractor_name);
            params.put("main_contractor_id" , main_contractor_id);
            params.put("pic" , pic);
            params.put("longitude" , longitude);
            params.put("latitude" , latitude);

            params.put("type_name" , typeName);  //类型名
            params.put("type_id" , typeId);
            params.put("type_name_en" , typeNameEn);
            params.put("module_type" , moduleType);
            params.put("venue" , venue);  //地点
            params.put("evacuation_time" , evacuationTime);  //紧急疏散时间


            //staff_list
            JSONStringer js2 = new JSONStringer();
            // Registered staff are sent with user_name and user_id, and work_no is always an empty
            // string for every entry.
            js2.array();
            for(int i = 0; i < staff_list.size(); i ++){
                js2.object();
                js2.key("user_name").value(staff_list.get(i).getUser_name());
                js2.key("user_id").value(staff_list.get(i).getUser_id());
                js2.key("work_no").value("");
                js2.endObject();
            }
            js2.endArray();
            JSONArray jsonArray2 = new JSONArray(js2.toString());
            params.put("staff_list",jsonArray2);

            //临时添加选择的人员
            JSONStringer js = new JSONStringer();
            // Temporarily added people have no user id; each is sent as {user_name, role_name,
            // contractor_name} under staff_list_temp, separate from staff_list.
            js.array();
            for(int i = 0; i < zanshi_list.size(); i ++){
                js.object();
                js.key("user_name").value(zanshi_list.get(i).getName());
                js.key("role_name").value(zanshi_list.get(i).getPositionName());
                js.key("contractor_name").value(zanshi_list.get(i).getContractorName());
                js.endObject();
            }
            js.endArray();
            JSONArray jsonArray = new JSONArray(js.toString());
            params.put("staff_list_temp",jsonArray);

            JSONStringer js3 = new JSONStringer();
            // Each document is written with doc_id, doc_name, doc_path and doc_type; as with the
            // other lists, the text is reparsed so doc_list holds a nested array, and an empty
            // list gives [].
            js3.array();
            for(int i = 0; i < doc_list.size(); i ++){
                js3.object();
                js3.key("doc_id").value(doc_list.get(i).getDocId());
                js3.key("doc_name").value(doc_list.get(i).getDocName());
                js3.key("doc_path").value(doc_list.get(i).getDocPath());
                js3.key("doc_type").value(doc_list.get(i).getDocType());
                js3.endObject();
            }
            js3.endArray();
            JSONArray jsonArray3 = new JSONArray(js3.toString());
            params.put("doc_list",jsonArray3);

            JSONStringer js4 = new JSONStringer();
            // Each selected checklist is renamed on the way out, data_id to checklist_id and title
            // to checklist_name, and the array goes under the key checklist.
            js4.array();
            for(int i = 0; i < checklist_list.size(); i ++){
                js4.object();
                js4.key("checklist_id").value(checklist_list.get(i).getData_id());
                js4.key("checklist_name").value(checklist_list.get(i).getTitle());
                js4.endObject();
            }
            js4.endArray();
            JSONArray jsonArray4 = new JSONArray(js4.toString());
            params.put("checklist",jsonArray4);
            // The token is removed only from this reparsed copy before MyLog writes it, so the
            // sent params still carry the token.
            JSONObject logParams = new JSONObject(params.toString());
            logParams.remove("token");
            MyLog.loger("培训提交内容：",logParams.toString());
            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, params, callBack);
        }catch (Exception e){
            e.printStackTrace();
            callBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Success needs errno "0" and errstr "OK"; any other pair sets success false and copies errstr
     * and errno. A missing key is printed, logged and rethrown as a plain Exception keeping only
     * the message.
     */
    public DataSuccessBean response(JSONObject jsonObject) throws Exception {
        DataSuccessBean dataSuccessBean = new DataSuccessBean();
        try {
            String errno = jsonObject.getString("errno");
            if(errno.equals("0") && jsonObject.getString("errstr").equals("OK")) {
                dataSuccessBean.setSuccess(true);
            }else {
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(jsonObject.getString("errstr"));
                dataSuccessBean.setErrorNum(jsonObject.getString("errno"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
            throw new Exception(e.getMessage());
        }
        return dataSuccessBean;
    }
}
