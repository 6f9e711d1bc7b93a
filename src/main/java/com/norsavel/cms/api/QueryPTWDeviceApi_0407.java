/*
 * Queries the devices of one root project, optionally filtered by keywords, and returns them
 * grouped by device type. request posts uid, token, root_proid, keywords and a single page through
 * transmitJson. response, the BaseApi override, turns each result element into an
 * InspectionDeviceBean whose nested list holds that group's devices, each starting with flag
 * false. A server error becomes a DataSuccessBean, and an object result such as {} becomes an
 * exception.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryPTWDeviceApi_0407 extends BaseApi {

    /**
     * Sent as the cmd query parameter of the request URL. It also prefixes the upload log tag and
     * the reply log message.
     */
    String cmd = "CMSC0415";

    public QueryPTWDeviceApi_0407(Context c) {
        super(c);
    }

    public void request(String root_proid,String keywords,ResultCallBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loginBean.getUid());
            jsonObject.put("token", loginBean.getToken());
            jsonObject.put("root_proid", root_proid);
            // Asks for page 1 with a page size of 500000. No later page is ever requested by this
            // class.
            jsonObject.put("page","1");
            jsonObject.put("pagesize","500000");
            jsonObject.put("keywords",keywords);
            transmitJson("https://cms-server.example/dbcms/dbapi?cmd=" + cmd, jsonObject, callBack);
            // log a copy without the session token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Log.e(cmd+"ptw device查询设备上传参数:",""+logObject);
        } catch (Exception e) {
            // Any exception in this block, including one caused by a missing login bean, is only
            // logged and printed. callBack is not called from here.
            Log.e("error", String.valueOf(e.getMessage()), e);
            e.printStackTrace();
        }
    }

    @Override
    public Object response(JSONObject data) throws Exception {
        MyLog.loger("error", cmd + "ptw device 查询责任设备：" + data.toString());
        try {
            if(data.getString("errno").equals("0")&&data.getString("errstr").equals("OK")){
                Object obj=data.get("result");
                //数组
                if (obj instanceof JSONArray) {
                    List<InspectionDeviceBean> list = new ArrayList<>();
                    JSONArray array = (JSONArray) obj;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        InspectionDeviceBean device=new InspectionDeviceBean();
                        device.setDevice_type_ch(jsonObject.getString("device_type_ch"));
                        device.setDevice_type_en(jsonObject.getString("device_type_en"));
                        device.setType_no(jsonObject.getString("type_no"));
                        // Each group's devices sit under list. An absent key throws, but a
                        // non-array value gives the group an empty device list.
                        Object objList=jsonObject.get("list");
                        ArrayList<InspectionDeviceBean.InspectionDeviceBean_2> device2=new ArrayList<>();
                        if(objList instanceof JSONArray){
                           JSONArray arrayList=(JSONArray) objList;
                           for(int j=0;j<arrayList.length();j++){
                               JSONObject o=arrayList.getJSONObject(j);
                               // InspectionDeviceBean_2 is an inner class and needs an enclosing
                               // instance. A new InspectionDeviceBean is created for that purpose,
                               // rather than using the group object device.
                               InspectionDeviceBean.InspectionDeviceBean_2 d=new InspectionDeviceBean().new InspectionDeviceBean_2();
                               d.setDevice_id(o.getString("device_id"));
                               d.setDevice_name(o.getString("device_name"));
                               d.setDevice_content(o.getString("device_content"));
                               d.setFlag(false);
                               device2.add(d);
                           }
                        }
                        device.setInspectionDeviceBean_2List(device2);
                        list.add(device);
                    }
                    return list;
                } else if (obj instanceof JSONObject) {
                    //返回为{}
                    throw new Exception("NO DATA");
                } else {
                    // A result that is neither an array nor an object, such as JSON null or a
                    // string, returns null rather than an empty list.
                    return null;
                }
            }else{
                //其他
                DataSuccessBean bean=new DataSuccessBean();
                bean.setSuccess(false);
                bean.setErrStr(data.getString("errstr"));
                bean.setErrorNum(data.getString("errno"));
                return bean;
            }

        } catch (JSONException e) {
            Log.e("error", "查询请求设备：" + e.getMessage());
            // Only JSONException is rewrapped, keeping just its message. The NO DATA exception
            // above is not a JSONException, so it passes through as thrown.
            throw new Exception(e.getMessage());
        }
    }
}
