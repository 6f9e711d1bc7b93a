/*
 * Builds and posts the CMSC0103 project contact request, then turns the reply into contacts
 * grouped by team. request reads uid and token from the cached login and sends program_id with
 * page 1 and pagesize 5000 through BaseApi's transmitJson. response checks errstr and errno, then
 * folds each flat row of result into one ProjectContactBean per team_name, each holding its
 * ContactMsgBean entries. A server error comes back as a DataSuccessBean with success false. Any
 * exception while parsing comes back as null.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.ContactMsgBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectContactBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
**CMSC0103--项目通讯录接口
* */
public class QueryProjectContactApi_0103 extends BaseApi {
    private final String cmd = "CMSC0103";
    public QueryProjectContactApi_0103(Context context) {
        super(context);
    }

    /**
     * Exceptions from reading the cached login or building the JSON propagate to the caller rather
     * than reaching resultCallBack. Only uid, token and program_id are sent, with page 1 and
     * pagesize 5000.
     */
    public void request(String root_proid, String search_txt, String program_id, String page, String pagesize,ResultCallBack resultCallBack) throws ClassNotFoundException, IOException, Exception {

        String userValue = Preference.getSysparamFromSp("login_bean");
        // Uid and token come from the LoginBean deserialized from the login_bean preference
        // string.
        LoginBean loginBean = (LoginBean) Utils.stringToObject(userValue);

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uid",loginBean.getUid());
        jsonObject.put("token",loginBean.getToken());
        jsonObject.put("program_id",program_id);
        jsonObject.put("page","1");
        jsonObject.put("pagesize","5000");

        transmitJson("https://server.example/dbcms/dbapi?cmd="+cmd,jsonObject,resultCallBack);

        // The log copy is written only after transmitJson returns. It is a separately parsed
        // JSONObject, so removing token from it does not alter the body that was sent.
        JSONObject logParams = new JSONObject(jsonObject.toString());
        logParams.remove("token");
        Logger.e("CMSC0103--项目通讯录--上传参数"+logParams.toString());
    }

    @Override
    public Object response(JSONObject response) throws Exception {
        try {
            // Both errstr OK and errno 0 are required. getString throws if either key is missing,
            // and the catch below then returns null.
            if (response.getString("errstr").equals("OK") && response.getString("errno").equals("0")) {
                MyLog.loger("CMSC0103--项目通讯录--返回值","" + response);
                List<ProjectContactBean> mList = new ArrayList<>();

                // Only an array result is parsed, and an empty array yields an empty list.
                Object obj2Result = response.get("result");
                if (obj2Result instanceof JSONArray) {

                    JSONArray result = (JSONArray) obj2Result;
                    // Each row is one contact carrying its own team_name. Rows are grouped by
                    // exact team_name match, with teams kept in order of first appearance.
                    // Example: rows with teams A, B, A give two beans: A with two contacts and B
                    // with one.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject conList = result.getJSONObject(i);
                        // flag records whether the row joined an existing team, which decides
                        // below whether a new team bean is created.
                        boolean flag=false;

                        if(mList.size()>0){

                            // This is a linear search of the teams built so far. The first bean
                            // with an equal team name receives the contact, and the break stops
                            // the scan.
                            for (ProjectContactBean bean:mList){
                                if(conList.getString("team_name").equals(bean.getTeamName())){

                                    // The same ten fields are copied in all three branches, so a
                                    // field that is added or renamed must be changed in each of
                                    // them.
                                    ContactMsgBean contactMsgBean = new ContactMsgBean();
                                    contactMsgBean.setFaceImg(conList.getString("face_img"));
                                    contactMsgBean.setUid(conList.getString("user_id"));
                                    contactMsgBean.setUserName(conList.getString("user_name"));
                                    contactMsgBean.setUserPhone(conList.getString("user_phone"));
                                    contactMsgBean.setProType(conList.getString("contractor_type"));
                                    contactMsgBean.setRoleName(conList.getString("role_name"));
                                    contactMsgBean.setRoleNameEn(conList.getString("role_name_en"));
                                    contactMsgBean.setWpNo(conList.getString("work_no"));
                                    contactMsgBean.setContractor_name(conList.getString("contractor_name"));
                                    contactMsgBean.setProgromName(conList.getString("program_name"));

                                    // The contact is appended to the list the bean already holds,
                                    // and setConList puts that same list back.
                                    List<ContactMsgBean> conLists = bean.getConList();
                                    conLists.add(contactMsgBean);
                                    bean.setConList(conLists);

                                    flag = true;
                                    break;
                                }
                            }

                            if(flag==false){

                                // A new team takes team_name_en from its first row; later rows of
                                // the same team do not change it.
                                ProjectContactBean projectContactBean = new ProjectContactBean();
                                projectContactBean.setTeamName(conList.getString("team_name"));
                                projectContactBean.setTeamNameEn(conList.getString("team_name_en"));

                                List<ContactMsgBean> conLists = new ArrayList<>();
                                ContactMsgBean contactMsgBean = new ContactMsgBean();
                                contactMsgBean.setFaceImg(conList.getString("face_img"));
                                contactMsgBean.setUid(conList.getString("user_id"));
                                contactMsgBean.setUserName(conList.getString("user_name"));
                                contactMsgBean.setUserPhone(conList.getString("user_phone"));
                                contactMsgBean.setProType(conList.getString("contractor_type"));
                                contactMsgBean.setRoleName(conList.getString("role_name"));
                                contactMsgBean.setRoleNameEn(conList.getString("role_name_en"));
                                contactMsgBean.setWpNo(conList.getString("work_no"));
                                contactMsgBean.setContractor_name(conList.getString("contractor_name"));
                                contactMsgBean.setProgromName(conList.getString("program_name"));

                                conLists.add(contactMsgBean);
                                projectContactBean.setConList(conLists);

                                mList.add(projectContactBean);
                            }

                        }else {
                            // The first row always starts a new team, since there is nothing yet
                            // to match.
                            ProjectContactBean projectContactBean = new ProjectContactBean();
                            projectContactBean.setTeamName(conList.getString("team_name"));

                            projectContactBean.setTeamNameEn(conList.getString("team_name_en"));

                            List<ContactMsgBean> conLists = new ArrayList<>();
                            ContactMsgBean contactMsgBean = new ContactMsgBean();
                            contactMsgBean.setFaceImg(conList.getString("face_img"));
                            contactMsgBean.setUid(conList.getString("user_id"));
                            contactMsgBean.setUserName(conList.getString("user_name"));
                            contactMsgBean.setUserPhone(conList.getString("user_phone"));
                            contactMsgBean.setProType(conList.getString("contractor_type"));
                            contactMsgBean.setRoleName(conList.getString("role_name"));
                            contactMsgBean.setRoleNameEn(conList.getString("role_name_en"));
                            contactMsgBean.setWpNo(conList.getString("work_no"));
                            contactMsgBean.setContractor_name(conList.getString("contractor_name"));
                            contactMsgBean.setProgromName(conList.getString("program_name"));

                            conLists.add(contactMsgBean);
                            projectContactBean.setConList(conLists);

                            mList.add(projectContactBean);
                        }

                    }
                }else {

                    // A result that is not an array raises this exception, which the catch below
                    // turns into a null return rather than an empty list.
                    throw new Exception("No DATA");
                }
                return mList;
            } else {
                // On a server error, errno and errstr are returned in a DataSuccessBean with
                // success false instead of a list.
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
                return dataSuccessBean;
            }
        }catch (Exception e){
            // Every exception inside the try, including a missing key in any row, is logged and
            // discarded. The caller then sees null and gets no partial list.
            e.printStackTrace();
            Log.e("error","error:"+e.getLocalizedMessage());
            return null;
        }
    }

}
