/*
 * Fetches the training and meeting types for a module and returns them as a list of
 * TrainMeetTypeBean items. request sends uid, token and module_type. response checks the server
 * status and maps each type's id and its two names.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainMeetTypeBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:查询培训会议类型
 */
public class QueryTrainMeetTypeApi_0707 extends BaseApi {

    String cmd = "CMSC0707";

    public QueryTrainMeetTypeApi_0707(Context context) {
        super(context);
    }

    /**
     * The request is logged without its token before it is sent. A local exception is printed and
     * also passed to OnFail with the exception's simple class name and message.
     */
    public void request(String module_type, ResultCallBack resultCallBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loginBean.getUid());
            jsonObject.put("token", loginBean.getToken());
            jsonObject.put("module_type", module_type);

            // token不写入日志
            JSONObject logParams = new JSONObject(jsonObject.toString());
            logParams.remove("token");
            Log.e("error","类型参数："+logParams.toString());

            String url = "https://api.example/dbcms/dbapi?cmd=" + cmd;
            transmitJson(url, jsonObject, resultCallBack);

        } catch (Exception e) {
            e.printStackTrace();
            resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Success needs errno "0" and errstr "OK". A result array becomes one bean per entry holding
     * type_id, type_name and type_name_en. A result object throws NO DATA, and any other result
     * type falls through to return null.
     */
    public Object response(JSONObject response) throws Exception {

        Log.e("error","类型："+response.toString());
        try {
            if (response.getString("errno").equals("0") && response.getString("errstr").equals("OK")) {
                Object object = response.get("result");
                if (object instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) object;
                    List<TrainMeetTypeBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        TrainMeetTypeBean bean = new TrainMeetTypeBean();
                        bean.setTypeId(jsonObject.getString("type_id"));
                        bean.setTypeName(jsonObject.getString("type_name"));
                        bean.setTypeNameEn(jsonObject.getString("type_name_en"));
                        list.add(bean);

                    }
                    return list;
                } else if (object instanceof JSONObject) {
                    throw new Exception("NO DATA");
                }
            } else {
                //查询数据失败
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                // Error replies come back as a DataSuccessBean with success false and the server's
                // errstr and errno.
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
                return dataSuccessBean;
            }
        } catch (JSONException e) {
            // A missing key in any entry fails the whole list, and only the JSONException message
            // is kept.
            throw new Exception(e.getMessage());
        }
        return null;
    }
}
