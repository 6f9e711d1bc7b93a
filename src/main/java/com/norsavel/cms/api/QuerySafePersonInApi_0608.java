/*
 * Fetches the people of a project, grouped by contractor, with command CMSC0608 in one large page.
 * request sends the stored session's uid and token, the project id and fixed paging values through
 * the inherited transmitJson. response overrides the BaseApi hook: it returns SafePersonInBean1
 * entries holding SafePeronBean2 people, a DataSuccessBean on a server error, or an exception. It
 * returns null when result is neither an array nor an object.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuerySafePersonInApi_0608 extends BaseApi {

    String cmd = "CMSC0608";
    public QuerySafePersonInApi_0608(Context mContext) {
        super(mContext);
    }

    public void request(String proid, String page, ResultCallBack callBack) {
        try {

            // If the stored session is absent or anything throws, the exception is passed to
            // callBack's OnFail.
            LoginBean userInfo = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject m = new JSONObject();
            m.put("uid", userInfo.getUid());
            m.put("token", userInfo.getToken());
            m.put("root_proid",proid);
            // With these fixed values one call returns up to 5000 entries, whatever page the
            // caller passes.
            m.put("page","1");//页码
            m.put("pagesize","5000"); //每页显示数量

            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, m,callBack);

        } catch (Exception e) {
            e.printStackTrace();
            callBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public Object response(JSONObject jsonObject) throws Exception {

        // The raw reply is logged under the tag "error" at error level on every call, successful
        // or not.
        Log.e("error","查询责任人："+jsonObject.toString());

        try {
            // A reply missing errno or errstr throws JSONException, which the catch converts to a
            // plain Exception.
            if(jsonObject.getString("errno").equals("0")&&jsonObject.getString("errstr").equals("OK")){

                Object obj = jsonObject.get("result");
                if(obj instanceof JSONArray){
                    List<SafePersonInBean1> list = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) obj;
                    for(int i =0;i<jsonArray.length();i++){
                        JSONObject item = jsonArray.getJSONObject(i);
                        SafePersonInBean1 safePersonInBean1 =  new SafePersonInBean1();
                        safePersonInBean1.setContractor_id(item.getString("contractor_id"));
                        safePersonInBean1.setContractor_name(item.getString("contractor_name"));
                        safePersonInBean1.setStaff_data("");
                        // A list value that isn't an array leaves the contractor with an empty
                        // person list; a missing list key throws.
                        Object obj2 = item.get("list");
                        ArrayList<SafePersonInBean1.SafePeronBean2> arrayList2 = new ArrayList<>();
                        if(obj2 instanceof  JSONArray){
                            JSONArray jsonArray2 = (JSONArray) obj2;
                            for(int j =0;j<jsonArray2.length();j++){
                                JSONObject item2 = jsonArray2.getJSONObject(j);
                                // An inner-class instance needs an outer SafePersonInBean1, so a
                                // throwaway one is created for each person.
                                SafePersonInBean1.SafePeronBean2 safePeronBean2 = new SafePersonInBean1().new SafePeronBean2();
                                safePeronBean2.setUser_id(item2.getString("user_id"));
                                safePeronBean2.setUser_name(item2.getString("user_name"));
                                safePeronBean2.setRole_name(item2.getString("role_name"));
                                safePeronBean2.setRole_name_en(item2.getString("role_name_en"));
                                safePeronBean2.setFlag(false);
                                arrayList2.add(safePeronBean2);
                            }
                        }
                        safePersonInBean1.setSafePersonBean2List(arrayList2);
                        list.add(safePersonInBean1);
                    }
                      return list;
                }else if( obj instanceof  JSONObject){
                      // "NO DATA" is a plain Exception, so the JSONException handler below does
                      // not catch it.
                      throw new Exception("NO DATA");
                }
            }else {
                DataSuccessBean bean = new DataSuccessBean();
                bean.setSuccess(false);
                bean.setErrStr(jsonObject.getString("errstr"));
                bean.setErrorNum(jsonObject.getString("errno"));
                return bean;
            }
        } catch (JSONException e) {
            // Only the message survives: the JSONException is rethrown as a generic Exception.
            Log.e("error","查询请求责任人："+e.getMessage());
            throw new Exception(e.getMessage());
        }
        return null;
    }

}
