/*
 * Requests CMSC0609 for the devices of a root project and maps the reply into device types, each
 * with its devices. request fills uid and token from the cached login and passes the JSON to
 * BaseApi's transmitJson. response reads result as an array of types, each holding a list of
 * devices. A server error returns a DataSuccessBean with success false. A JSONException is
 * rethrown as a plain Exception, and an object result raises NO DATA.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CMSC0609
 * 查询责任设备接口0609
 * */

public class QuerySafeDeviceApi_0609 extends BaseApi{

    String cmd = "CMSC0609";

    public QuerySafeDeviceApi_0609(Context context) {
        super(context);
    }

    /**
     * Sends root_proid with a single page of up to 500000 rows. Exceptions before transmitJson are
     * passed to resultCallBack's OnFail and nothing is sent.
     */
    public void request(String root_proid,String devicer_type,String search_txt,ResultCallBack resultCallBack) {

        try {
            String userValue = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean = (LoginBean) Utils.stringToObject(userValue);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid",loginBean.getUid());
            jsonObject.put("token",loginBean.getToken());
            jsonObject.put("root_proid",root_proid);
            jsonObject.put("page","1");
            jsonObject.put("pagesize","500000");

            transmitJson("https://server.example/dbcms/dbapi?cmd="+cmd,jsonObject,resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }

    }

    @Override
    public Object response(JSONObject response) throws Exception {

        Log.e("error","查询责任设备："+response.toString());
        try {
            if (response.getString("errno").equals("0")&&response.getString("errstr").equals("OK")) {
                // An array result is parsed and an object result throws NO DATA. Any other type
                // falls through to return null.
                Object obj = response.get("result");
                if(obj instanceof JSONArray){

                    List<InspectionDeviceBean> deviceList= new ArrayList<>();
                    JSONArray array = (JSONArray)obj;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        InspectionDeviceBean bean = new InspectionDeviceBean();
                        bean.setDevice_type_ch(jsonObject.getString("device_type_ch"));
                        bean.setDevice_type_en(jsonObject.getString("device_type_en"));
                        bean.setType_no(jsonObject.getString("type_no"));


                        // A non-array list value gives the type an empty device list, while a
                        // missing list key throws.
                        Object list1 = jsonObject.get("list");
                        ArrayList<InspectionDeviceBean.InspectionDeviceBean_2> beanList2 = new ArrayList<>();
                        if (list1 instanceof JSONArray) {
                            JSONArray array1 = (JSONArray) list1;
                            for (int j = 0; j < array1.length(); j++) {
                                JSONObject jsonObject1 = array1.getJSONObject(j);

                                // InspectionDeviceBean_2 is an inner class, so each child needs a
                                // new InspectionDeviceBean as its enclosing instance.
                                InspectionDeviceBean.InspectionDeviceBean_2 beanChild = new InspectionDeviceBean().new InspectionDeviceBean_2();
                                beanChild.setDevice_id(jsonObject1.getString("device_id"));
                                beanChild.setDevice_name(jsonObject1.getString("device_name"));
                                beanChild.setDevice_no(jsonObject1.getString("device_no"));
                                // Every device is created with flag false, and nothing in this
                                // response sets it to true.
                                beanChild.setFlag(false);

                                beanList2.add(beanChild);
                            }
                        }
                        bean.setInspectionDeviceBean_2List(beanList2);
                        deviceList.add(bean);
                    }
                    return deviceList;
                }
                else if (obj instanceof JSONObject) {
                    // This exception is not a JSONException, so it passes the catch below
                    // untouched and reaches the caller.
                    throw new Exception("NO DATA");
                }
            }else {
                // When errno is not 0 or errstr is not OK, both values are returned in a
                // DataSuccessBean marked unsuccessful.
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
                return dataSuccessBean;
            }

        } catch (JSONException e) {
            // A missing key or wrong type in any row is rethrown as a plain Exception that carries
            // only the message, so the caller gets neither the JSONException type nor its stack.
            Log.e("error","查询请求设备："+e.getMessage());
            throw new Exception(e.getMessage());
        }

        return null;
    }
}
