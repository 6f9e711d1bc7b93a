package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.PersonInChargeBean;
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
 * CMSC0607
 * 查询负责人接口0607
 * */

public class QueryPersonInChargeApi_0607 extends BaseApi {
    String cmd = "CMSC0607";
    public QueryPersonInChargeApi_0607(Context context) {
        super(context);
    }

    /**
     * Reads the cached login for uid and token, then posts CMSC0607 for one page of up to 5000
     * rows. Any exception before transmitJson is passed to resultCallBack's OnFail and nothing is
     * sent.
     */
    public void request(String root_proid,String page,ResultCallBack resultCallBack) {
        try {
            String userValue = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean = (LoginBean) Utils.stringToObject(userValue);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid",loginBean.getUid());
            jsonObject.put("token",loginBean.getToken());
            jsonObject.put("root_proid",root_proid);
            jsonObject.put("page","1");
            jsonObject.put("pagesize","5000");
            JSONObject logParams = new JSONObject(jsonObject.toString());
            logParams.remove("token");
            Logger.e("CMSC0607--查询负责人--上传参数",logParams.toString());

            transmitJson("https://server.example/dbcms/dbapi?cmd="+cmd,jsonObject,resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Returns a list of contractors on success. When errno is not "0" or errstr is not "OK", it
     * returns a DataSuccessBean with success false. A JSONException is passed on to the caller;
     * it returns null when result is neither array nor object. The "NO DATA" exception also
     * reaches the caller.
     */
    @Override
    public Object response(JSONObject response) throws Exception {


        MyLog.loger("CMSC0607--查询负责人--上传参数",response.toString());

        try {
            if (response.getString("errno").equals("0")&&response.getString("errstr").equals("OK")) {
                Object obj = response.get("result");
                if(obj instanceof JSONArray){

                    List<PersonInChargeBean> lists = new ArrayList<>();
                    JSONArray array = (JSONArray)obj;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        PersonInChargeBean personInChargeBean = new PersonInChargeBean();

                        // A missing "list" key throws and fails the whole response; a non-array
                        // value gives the contractor an empty child list.
                        Object list1 = jsonObject.get("list");
                        List<PersonInChargeBean> personInChargeBeans = new ArrayList<>();
                        if (list1 instanceof JSONArray){
                            JSONArray array1 = (JSONArray)list1;
                            for (int j = 0; j < array1.length(); j++) {
                                JSONObject jsonObject1 = array1.getJSONObject(j);

                                PersonInChargeBean beanChild = new PersonInChargeBean();
                                beanChild.setUserId(jsonObject1.getString("user_id"));
                                beanChild.setUserName(jsonObject1.getString("user_name"));
                                beanChild.setRoleName(jsonObject1.getString("role_name"));
                                beanChild.setRoleNameEn(jsonObject1.getString("role_name_en"));

                                personInChargeBeans.add(beanChild);
                                // Set after the add, but the list holds the same object, so the
                                // phone still appears on the added child.
                                beanChild.setUser_phone(jsonObject1.getString("user_phone"));

                            }
                        }
                        // These keys are required; one missing on any row discards every row
                        // parsed so far.
                        personInChargeBean.setContractorName(jsonObject.getString("contractor_name"));
                        personInChargeBean.setCon_short_name(jsonObject.getString("short_name"));
                        personInChargeBean.setContractorId(jsonObject.getString("contractor_id"));
                        personInChargeBean.setPersonInChargeBeanList(personInChargeBeans);
                        lists.add(personInChargeBean);
                    }
                    // get(0) is only valid on a non-empty list.
                    if (!lists.isEmpty()) {
                        Log.e("error","负责人数量："+lists.get(0).getPersonInChargeBeanList().size());
                    }
                    return lists;
                }
                else if (obj instanceof JSONObject) {
                    throw new Exception("NO DATA");
                }
            }else {
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
                return dataSuccessBean;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        return null;
    }
}
