/*
 * Builds and sends the training submission request for command CMSC0705, then turns the server's
 * reply into a success flag. requeset reads the saved login for uid and token, copies the scalar
 * fields into one JSON object, and turns each of four lists into a nested JSON array of selected
 * fields. It then hands that object and the callback to transmitJson. response is a separate step
 * that reads errno and errstr from a reply into a DataSuccessBean.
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
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 0705 提交培训信息
 */
public class TrainSubmitApi_0705 extends BaseApi {

    /**
     * Appended as the cmd query parameter of the endpoint address in requeset.
     */
    String cmd = "CMSC0705";

    public TrainSubmitApi_0705(Context context) {
        super(context);
    }

    /**
     * Every list argument must be non-null, because size() is called on each. Any exception,
     * including a null list or a missing login, is caught below: nothing is sent and
     * resultCallBack's OnFail is called. Empty lists are sent as [].
     */
    public void requeset(String training_id, String root_proid, String venue, String title, String work_content, String longitude, String latitude,
                         String pic, ArrayList<MeetingPeronResultBean.ResultBean> staffList, List<TrainMeetAddPersonBean> tempStaffList, List<DocBean> docList,
                         List<QAAddSelectedChecklistBean> checklist, String evacuationTime,
                         ResultCallBack resultCallBack) {
        Logger.e("TrainSubmitApi_0705", "TrainSubmitApi_0705");
        try {
            // The login is stored as a serialized string. A missing entry leaves lb null, so
            // reading the uid below throws; a stored object of another type fails the cast. Both
            // cases end in OnFail.
            LoginBean lb = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            JSONObject req = new JSONObject();
            req.put("uid", lb.getUid());
            req.put("token", lb.getToken());
            req.put("training_id", training_id);
            req.put("root_proid", root_proid);
            req.put("title", title);
            req.put("work_content", work_content);
            req.put("longitude", longitude);
            req.put("latitude", latitude);
            req.put("pic", pic);
            req.put("venue", venue);
            req.put("evacuation_time", evacuationTime);

            // Each list is written out with a JSONStringer and then reparsed into a JSONArray, so
            // put nests a real array in req rather than a quoted string.
            JSONStringer picWeb = new JSONStringer();
            picWeb.array();
            for (int i = 0; i < staffList.size(); i++) {
                picWeb.object();
                picWeb.key("user_id").value(staffList.get(i).getUser_id());
                // work_no is sent as an empty string for every staff entry; only user_id and
                // user_name come from the bean.
                picWeb.key("work_no").value("");
                picWeb.key("user_name").value(staffList.get(i).getUser_name());
                picWeb.endObject();
            }
            picWeb.endArray();
            JSONArray picArr = new JSONArray(picWeb.toString());

            req.put("staff_list", picArr);

            JSONStringer picWeb1 = new JSONStringer();
            picWeb1.array();
            // Temporary staff carry no user id; name, position and contractor name are sent under
            // the server's key names.
            for (int i = 0; i < tempStaffList.size(); i++) {
                picWeb1.object();
                picWeb1.key("user_name").value(tempStaffList.get(i).getName());
                picWeb1.key("role_name").value(tempStaffList.get(i).getPositionName());
                picWeb1.key("contractor_name").value(tempStaffList.get(i).getContractorName());
                picWeb1.endObject();
            }
            picWeb1.endArray();
            JSONArray picArr1 = new JSONArray(picWeb1.toString());

            req.put("staff_list_temp", picArr1);

            JSONStringer docWeb1 = new JSONStringer();
            docWeb1.array();
            for (int i = 0; i < docList.size(); i++) {
                docWeb1.object();
                docWeb1.key("doc_id").value(docList.get(i).getDocId());
                docWeb1.key("doc_name").value(docList.get(i).getDocName());
                docWeb1.key("doc_path").value(docList.get(i).getDocPath());
                docWeb1.key("doc_type").value(docList.get(i).getDocType());
                docWeb1.endObject();
            }
            docWeb1.endArray();
            JSONArray docArr = new JSONArray(docWeb1.toString());

            req.put("doc_list", docArr);

            JSONStringer checklistStringer = new JSONStringer();
            checklistStringer.array();
            for (int i = 0; i < checklist.size(); i++) {
                checklistStringer.object();
                // The bean's data_id and title are renamed to checklist_id and checklist_name in
                // the request.
                checklistStringer.key("checklist_id").value(checklist.get(i).getData_id());
                checklistStringer.key("checklist_name").value(checklist.get(i).getTitle());
                checklistStringer.endObject();
            }
            checklistStringer.endArray();
            JSONArray checklistArray = new JSONArray(checklistStringer.toString());
            req.put("checklist", checklistArray);

            // log the request without the session token
            JSONObject logReq = new JSONObject(req.toString());
            // Removal acts on the reparsed copy, so req itself still carries the token when it is
            // transmitted below.
            logReq.remove("token");
            Log.e("train 0705修改提交：", logReq.toString());
            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, req, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            // The first argument is the exception's simple class name, for example
            // NullPointerException for a null list; the message may be null.
            resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    public DataSuccessBean response(JSONObject response) throws Exception {
        Logger.e("error", "创建培训:" + response.toString());
        DataSuccessBean dataSuccessBean = new DataSuccessBean();
        try {
            // Success needs both errno "0" and errstr exactly "OK". The comparison is
            // case-sensitive, so errno "0" with errstr "ok" is reported as a failure that carries
            // those two values.
            if (response.getString("errno").equals("0") && response.getString("errstr").equals("OK")) {
                dataSuccessBean.setSuccess(true);
            } else {
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("catch", "catch");
            Log.e("error", e.getMessage());
            // A missing errno or errstr makes getString throw; it is rethrown as a plain Exception
            // that keeps only the message.
            throw new Exception(e.getMessage());
        }
        return dataSuccessBean;
    }
}
