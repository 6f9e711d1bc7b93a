/*
 * Requests one page of PTW applications and maps the reply to a list of PtwBean. The filters are
 * project, contractor, type, date range, status, me_flag, a block range and ordering. request
 * copies the filters into the body, joins the two block ends into one block value and posts
 * through transmitJson. response, the BaseApi override, checks errno and errstr, then builds one
 * PtwBean per result element. It derives each bean's reject flag and item type from string codes.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_ptw.bean.PtwBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryPTWListApi_0402 extends BaseApi {

    /**
     * Sent as the cmd query parameter of the request URL.
     */
    String cmd="CMSC0402";

    public QueryPTWListApi_0402(Context c){
        super(c);
    }

    /**
     * blockStart and blockEnd must not be null. isEmpty on null throws, the exception is passed
     * to callBack's OnFail, and nothing is sent.
     */
    public void request(String page, String pagesize, String refer_proid, String contractor_id, String type_id, String apply_date, String end_date, String status, String me_flag, String blockStart, String blockEnd, String order_by, ResultCallBack callBack) {

        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("uid",loginBean.getUid());
            jsonObject.put("token",loginBean.getToken());
            jsonObject.put("page",page);
            jsonObject.put("pagesize",pagesize);
            jsonObject.put("refer_proid",refer_proid);
            jsonObject.put("contractor_id",contractor_id);
            jsonObject.put("type_id",type_id);
            jsonObject.put("apply_date",apply_date);
            jsonObject.put("end_date",end_date);
            jsonObject.put("status",status);
            jsonObject.put("me_flag",me_flag);
            jsonObject.put("order_by",order_by);

            // block range is sent only when both ends are given
            if(blockStart.isEmpty()||blockEnd.isEmpty()){
                // With either end empty, block is still sent, as an empty string, rather than left
                // out.
                jsonObject.put("block","");
            }else{
                // For example, blockStart "B01" and blockEnd "B05" give "B01---B05". The ends are
                // joined exactly as given, with no ordering or trimming.
                jsonObject.put("block",blockStart+"---"+blockEnd);
            }
            // secondary_region is always present in this request and always empty.
            jsonObject.put("secondary_region","");

            // log a copy without the session token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Log.e("CMSC0402--PTW列表--上传的参数",""+logObject);
            transmitJson("https://cms-server.example/dbcms/dbapi?cmd="+cmd,jsonObject, callBack);
        }catch (Exception e){
            e.printStackTrace();
            callBack.OnFail(e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }

    }

    @Override
    public Object response(JSONObject data) throws Exception {
        MyLog.loger("CMSC0402--PTW列表--返回值",data.toString());
        try
        {
            // As in the detail query, success needs errno "0" together with errstr "OK". Anything
            // else takes the DataSuccessBean branch.
            if(data.getString("errno").equals("0")&&data.getString("errstr").equals("OK")){
                Object obj=data.get("result");
                if(obj instanceof JSONArray){
                    List<PtwBean> ptwList=new ArrayList<>();
                    JSONArray array=(JSONArray) obj;
                    for(int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        PtwBean p=new PtwBean();
                        p.setPtwName(jsonObject.getString("title"));
                        p.setProgromId(jsonObject.getString("program_id"));
                        // The server's result field is stored as the PTW status, and record_time
                        // is stored as the PTW time.
                        p.setPtwStatus(jsonObject.getString("result"));
                        p.setPtwTime(jsonObject.getString("record_time"));
                        p.setApplyId(jsonObject.getString("apply_id"));
                        p.setProgromName(jsonObject.getString("program_name"));
                        p.setContractor_name(jsonObject.getString("contractor_name"));
                        p.setCurrentStep(jsonObject.getString("current_step"));
                        p.setDealStatus(jsonObject.getString("enddealstatus"));
                        p.setDealType(jsonObject.getString("enddealtype"));
                        p.setEndDealStep(jsonObject.getString("enddealstep"));
                        // isreject "0" sets reject to false and "1" sets it to true. Any other
                        // value, such as "2" or an empty string, leaves setReject uncalled.
                        String isreject=jsonObject.getString("isreject");
                        if(isreject.equals("0")){
                            p.setReject(false);
                        }else if(isreject.equals("1")){
                            p.setReject(true);
                        }
                        p.setPtw_mode(jsonObject.getString("ptw_mode"));
                        // ptw_mode picks the item type: "A" gives 0, "B" gives 1 and "C" gives 2.
                        // Any other mode, for example "D", leaves setItemType uncalled, though the
                        // mode string itself is still stored above.
                        if(jsonObject.getString("ptw_mode").equals("A")){
                            p.setItemType(0);
                        }else if(jsonObject.getString("ptw_mode").equals("B")){
                            p.setItemType(1);
                        }else if(jsonObject.getString("ptw_mode").equals("C")){
                            p.setItemType(2);
                        }


                        ptwList.add(p);
                    }
                    // Items keep the order of the result array.
                    return ptwList;
                }else if(obj instanceof JSONObject){
                    // An object result such as {} is thrown as NO DATA. The JSONException handler
                    // below does not catch it, because it is a plain Exception.
                    throw new Exception("NO DATA");
                }

            }else{
                DataSuccessBean bean=new DataSuccessBean();
                bean.setSuccess(false);
                bean.setErrStr(data.getString("errstr"));
                bean.setErrorNum(data.getString("errno"));
                return bean;
            }
        }catch (JSONException e){
            // As in the other query classes, a JSONException here is printed and then thrown on
            // to the caller.
            e.printStackTrace();
            throw e;
        }

        // Reached only when errno and errstr signal success but result is neither an array nor an
        // object, for example JSON null. The caller then gets null.
        return null;
    }
}
