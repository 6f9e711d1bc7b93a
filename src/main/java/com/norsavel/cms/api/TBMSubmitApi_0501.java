/*
 * Submits a toolbox meeting as command CMSC0501. Most of the payload is not passed in as arguments
 * but read from three serialized objects in preferences: the login bean for uid and token, the
 * stored meeting details under tbm_basic_info, and the stored user info for the applying
 * contractor. The meeting details also supply the pictures, the staff list and the documents.
 * response parses the server answer into a DataSuccessBean in the same way as the other submit
 * APIs.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_tbm.bean.TBMDeatailBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TBMSubmitApi_0501 extends BaseApi {
    String cmd = "CMSC0501";
    public TBMSubmitApi_0501(Context context) {
        super(context);
    }

    public void request(String dealUserId, String tbmMode, String workerCnt, String latitude, String longitude,
                        String address, final ResultCallBack callBack){
        try {
            String imgs = "";
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // The meeting details must already be saved under tbm_basic_info before request is
            // called; if they are absent, the exception ends in the catch below.
            TBMDeatailBean tbmDeatailBean = (TBMDeatailBean) Utils.stringToObject(Preference.getSysparamFromSp("tbm_basic_info"));
            // The applying contractor id and name are taken from this stored user info, not from
            // the login bean.
            UserInfoBean loginBean1 = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            JSONObject params = new JSONObject();
            params.put("uid",loginBean.getUid());
            params.put("tbm_mode",tbmMode);
            params.put("deal_user_id",dealUserId);
            params.put("meeting_date",tbmDeatailBean.getDate());
            params.put("start_time",tbmDeatailBean.getStartTime());
            params.put("end_time",tbmDeatailBean.getEndTime());
            params.put("program_id", tbmDeatailBean.getProgromId());
            params.put("program_name", tbmDeatailBean.getProgromName());
            params.put("root_proid", tbmDeatailBean.getProgromId()); //这个值和上面是一样的
            params.put("title",tbmDeatailBean.getMeettingTitle());
            // "-1" stands for no worker count and is sent as an empty string; a null workerCnt
            // throws here and aborts the submit.
            if (workerCnt.equals("-1")){
                params.put("worker_cnt","");
            }else {
                params.put("worker_cnt",workerCnt);
            }

            params.put("location",tbmDeatailBean.getVenue());
            // GsonUtil serializes the accident bean to a JSON string, so incident_info is sent as
            // quoted text, not as a nested object.
            params.put("incident_info", GsonUtil.GsonString(tbmDeatailBean.getTbm_accident_bean()));
            params.put("work_content",tbmDeatailBean.getMeettingContent());
            params.put("apply_contractor_id",loginBean1.getContractor_id());
            params.put("apply_contractor_name",loginBean1.getContractor_name());
            // main_contractor_id is always sent empty from this call.
            params.put("main_contractor_id","");
            params.put("token",loginBean.getToken());
            // Picture strings from the stored details are joined with |, for example [p1, p2]
            // gives p1|p2; when the list is null, pic is sent as an empty string.
            if (tbmDeatailBean.getBitmapStringList() != null){
                Log.e("error", "size:" + tbmDeatailBean.getBitmapStringList().size());
                for(int i = 0; i < tbmDeatailBean.getBitmapStringList().size(); i++){
                    imgs += tbmDeatailBean.getBitmapStringList().get(i);
                    if(i != tbmDeatailBean.getBitmapStringList().size() - 1){
                        imgs += "|";
                    }
                }
            }
            params.put("pic", imgs);
            Log.e("error", "bitmap:=" + imgs);
            params.put("longitude",longitude);
            params.put("latitude",latitude);
            params.put("address",address);

            //临时添加选择的人员
            List<PTWMemberBean> ptwMemberBeans = tbmDeatailBean.getPtwMemberList();
            // Each stored member becomes {user_id, work_no, user_name}; getPtwMemberList must not
            // return null, or size() throws and nothing is sent.
            JSONStringer js = new JSONStringer();
            js.array();
            for(int i = 0; i < ptwMemberBeans.size(); i ++){
                js.object();
                js.key("user_id").value(ptwMemberBeans.get(i).getUserId());
                js.key("work_no").value(ptwMemberBeans.get(i).getWorkNo());
                js.key("user_name").value(ptwMemberBeans.get(i).getUserName());
                js.endObject();
            }
            js.endArray();
            JSONArray jsonArray = new JSONArray(js.toString());
            params.put("staff_list",jsonArray);


            //文件
            ArrayList<DocBean> documents = tbmDeatailBean.getDocFiles();
            // Documents are serialized in stored order, each with doc_id, doc_name, doc_path and
            // doc_type; the stored document list must also be non-null.
            JSONStringer js1 = new JSONStringer();
            js1.array();
            for(int i = 0; i < documents.size(); i ++){
                js1.object();
                js1.key("doc_id").value(documents.get(i).getDocId());
                js1.key("doc_name").value(documents.get(i).getDocName());
                js1.key("doc_path").value(documents.get(i).getDocPath());
                js1.key("doc_type").value(documents.get(i).getDocType());
                js1.endObject();
            }
            js1.endArray();
            JSONArray jsonArray1 = new JSONArray(js1.toString());
            params.put("doc_list",jsonArray1);
            // The log copy is reparsed from params, so dropping token from it does not change the
            // request.
            JSONObject logParams = new JSONObject(params.toString());
            logParams.remove("token");
            Log.e("TBM上传的参数=", logParams.toString());
            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, params, callBack);
        }catch (Exception e){
            // Failures here are only printed and logged; callBack receives no OnFail, so the
            // caller hears nothing when the submit is not sent.
            e.printStackTrace();
            Log.e("error", "TBM submit:" + e.getMessage());
        }
    }

    /**
     * Success requires errno "0" and errstr "OK"; otherwise both values are copied into the bean,
     * and a missing key becomes a plain Exception with the JSONException message.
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
            Log.e("error", e.getMessage());
            throw new Exception(e.getMessage());
        }
        return dataSuccessBean;
    }
}
