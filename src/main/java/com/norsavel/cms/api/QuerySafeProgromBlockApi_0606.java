/*
 * Fetches the blocks of a project with command CMSC0606 and returns them as display strings.
 * request sends the stored session's uid and token with the project id through the inherited
 * transmitJson, reporting any exception through OnFail. response overrides the BaseApi hook. It
 * parses each result item into a ProgromBlockBean, then joins each bean's two fields into one
 * string. A server error becomes a DataSuccessBean with success false instead.
 */
package com.norsavel.cms.api;

import android.content.Context;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProgromBlockBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuerySafeProgromBlockApi_0606 extends BaseApi {

    String cmd = "CMSC0606";

    public QuerySafeProgromBlockApi_0606(Context mContext) {
        super(mContext);
    }

    public void request(String proid, ResultCallBack callBack) {
        try {

            // The cast throws ClassCastException if the stored object is not a LoginBean, and that
            // error reaches OnFail.
            LoginBean userInfo = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject m = new JSONObject();
            m.put("uid", userInfo.getUid());
            m.put("token", userInfo.getToken());
            m.put("root_proid",proid);
            transmitJson("https://server.example/dbcms/dbapi?cmd=" + cmd, m,callBack);

        } catch (Exception e) {
            e.printStackTrace();
            callBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Success needs both errno "0" and errstr "OK"; otherwise a DataSuccessBean with success false
     * is returned. A missing key prints the JSONException and throws it to the caller.
     */
    @Override
    public Object response(JSONObject jsonObject) throws Exception {
        try {
            // Both keys must be present: errno always, and errstr either in this test or in the
            // else branch.
            if(jsonObject.getString("errno").equals("0")&&jsonObject.getString("errstr").equals("OK")){
                Object obj = jsonObject.get("result");
                // Any result that is not an array throws "NO DATA", so, unlike the list queries,
                // this method has no null return. An empty array yields an empty list.
                if(obj instanceof  JSONArray){
                    List<ProgromBlockBean> list1 = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) obj;
                    for(int i =0;i<jsonArray.length();i++){
                        JSONObject item = jsonArray.getJSONObject(i);
                        ProgromBlockBean progromBlockBean = new ProgromBlockBean();
                        progromBlockBean.setBlockName(item.getString("block"));
                        progromBlockBean.setSecondaryRegion(item.getString("secondary_region"));
                        list1.add(progromBlockBean);
                    }
                    // The beans are only an intermediate step, and the caller receives strings in
                    // result order. Block "A" with secondary region "North" becomes "A---North".
                    List<String> list2 = new ArrayList<>();
                    for(int k = 0;k<list1.size();k++){
                           list2.add(list1.get(k).getBlockName()+"---"+list1.get(k).getSecondaryRegion());
                    }
                    return list2;
                }else {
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
            // The JSONException is printed and rethrown unchanged, while the plain "NO DATA"
            // Exception bypasses this handler.
            e.printStackTrace();
            throw e;
        }
    }

}
