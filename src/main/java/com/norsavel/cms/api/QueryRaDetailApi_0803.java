/*
 * Requests CMSC0803 for one RA record by ra_swp_id and maps the reply into a RaDetailBean. request
 * reads uid and token from the cached login and hands the JSON to BaseApi's transmitJson. response
 * copies the fields of the result object and merges the separate file path fields into two
 * pipe-joined path strings. It then builds the member list from list and the approval steps from
 * detail_list. A server error returns a DataSuccessBean with success false, and a JSONException
 * during parsing is logged and gives null.
 */
package com.norsavel.cms.api;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.f_ra.bean.RaDetailBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CMSC0803
 * 查询RA明细 接口0803
 * */

public class QueryRaDetailApi_0803 extends BaseApi{
    String cmd = "CMSC0803";
    public QueryRaDetailApi_0803(Context context) {
        super(context);
    }

    /**
     * Sends only uid, token and ra_swp_id. Any exception before transmitJson is passed to
     * resultCallBack's OnFail and nothing is sent.
     */
    public void request(String ra_swp_id,ResultCallBack resultCallBack) {
        try {
            String userValue = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean = (LoginBean) Utils.stringToObject(userValue);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid",loginBean.getUid());
            jsonObject.put("token",loginBean.getToken());
            jsonObject.put("ra_swp_id",ra_swp_id);

            // Token is removed from a parsed copy before logging, so the body passed to
            // transmitJson still carries it.
            JSONObject logParams = new JSONObject(jsonObject.toString());
            logParams.remove("token");
            Log.e("RA查询详情上传的参数",""+logParams);

            transmitJson("https://server.example/dbcms/dbapi?cmd="+cmd,jsonObject,resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public Object response(JSONObject response) throws Exception {
        Logger.e("raDetail:",response.toString());
        try {
            if (response.getString("errno").equals("0")&&response.getString("errstr").equals("OK")) {

                // result must be a JSON object. Any other type, or a missing key among the fields
                // read below, throws JSONException and the method returns null.
                JSONObject obj = response.getJSONObject("result");

                RaDetailBean raDetailBean = new RaDetailBean();
                raDetailBean.setApplyTime(obj.getString("apply_time"));
                raDetailBean.setPdfPath(obj.getString("pdf_path"));
                raDetailBean.setApproveUserId(obj.getString("approve_user_id"));
                raDetailBean.setStatus(obj.getString("status"));
                raDetailBean.setTypeName(obj.getString("type_name"));
                raDetailBean.setApprove_flag(obj.getString("approve_flag"));
                raDetailBean.setRootProname(obj.getString("root_proname"));
                raDetailBean.setApproveUserName(obj.getString("approve_user_name"));
                raDetailBean.setProgramName(obj.getString("program_name"));
                raDetailBean.setAddUserName(obj.getString("add_user_name"));
                raDetailBean.setTypeId(obj.getString("type_id"));
                raDetailBean.setRootProid(obj.getString("root_proid"));
                raDetailBean.setRaSwpId(obj.getString("ra_swp_id"));
                raDetailBean.setTypeNameEn(obj.getString("type_name_en"));
                raDetailBean.setProgramId(obj.getString("program_id"));
                raDetailBean.setAddUserId(obj.getString("add_user_id"));
                raDetailBean.setValidTime(obj.getString("valid_time"));
                raDetailBean.setRaPath(obj.getString("ra_path"));
                raDetailBean.setSwpPath(obj.getString("swp_path"));
                raDetailBean.setLp_path(obj.getString("lp_path"));
                raDetailBean.setMs_path(obj.getString("ms_path"));
                raDetailBean.setFp_path(obj.getString("fp_path"));
                raDetailBean.setOther_path(obj.getString("other_path"));
                raDetailBean.setRemark(obj.getString("remark"));

                // The raw path strings are read back from the bean, so the merged strings are
                // built without altering the individual path fields already set.
                String raPath = raDetailBean.getRaPath();
                String SwpPath = raDetailBean.getSwpPath();
                String lpPath = raDetailBean.getLp_path();
                String msPath = raDetailBean.getMs_path();
                String fpPath = raDetailBean.getFp_path();
                String tabhlPath = raDetailBean.getOther_path();

                // RA and SWP paths are joined into the "all" path; LP, MS, FP and other paths into the "other" path
                if (raPath.equals("")){
                    // An empty RA path becomes null so that it is skipped when joining. Example:
                    // ra_path "a.pdf" and swp_path "b.pdf" give "a.pdf|b.pdf", and ra_path "" with
                    // swp_path "b.pdf" gives "b.pdf". If both are empty, SwpPath stays null.
                    raPath = null;
                }
                if (SwpPath.equals("")){
                    SwpPath = raPath;
                }else {
                    if (raPath != null){
                        SwpPath = raPath+"|"+SwpPath;
                    }
                }
                // This chain carries forward the last non-null value. Each step either takes the
                // previous merged string when its own path is empty, or prefixes its path with
                // that string and a pipe. Example: lp "l", ms "", fp "f" and other "o" give
                // "l|f|o".
                if (lpPath.equals("")){
                    lpPath = null;
                }
                if (msPath.equals("")){
                    msPath = lpPath;
                }else {
                    if (lpPath != null){
                        msPath = lpPath+"|"+msPath;
                    }
                }
                if (fpPath.equals("")){
                    fpPath = msPath;
                }else {
                    if (msPath != null){
                        fpPath = msPath+"|"+fpPath;
                    }
                }
                if (tabhlPath.equals("")){
                    tabhlPath = fpPath;
                }else {
                    if (fpPath != null){
                        tabhlPath = fpPath+"|"+tabhlPath;
                    }
                }

                // When every path in a chain is empty, the merged value stays null and the setter
                // is not called, so allPath or otherPath keeps its initial value in RaDetailBean.
                if (SwpPath != null) {
                    raDetailBean.setAllPath(SwpPath);
                }
                if (tabhlPath != null) {
                    raDetailBean.setOtherPath(tabhlPath);
                }
                // pdfName is filled from title, not from pdf_path.
                String title = obj.getString("title");
                raDetailBean.setPdfName(title);

                List<RaDetailBean.RaDetailMemberBean> raDetailMemberBeans = new ArrayList<>();
                // A list value that is not an array leaves the member list empty, while a missing
                // list key throws and ends in null.
                Object obj1 = obj.get("list");
                if(obj1 instanceof JSONArray){
                    JSONArray array1 = (JSONArray) obj1;
                    for (int j = 0; j < array1.length(); j++) {
                        JSONObject jsonObject1 = array1.getJSONObject(j);
                        // RaDetailMemberBean is an inner class, so a throwaway RaDetailBean is
                        // created as its enclosing instance for each member.
                        RaDetailBean.RaDetailMemberBean raDetailMemberBean = new RaDetailBean().new RaDetailMemberBean();
                        raDetailMemberBean.setUserId(jsonObject1.getString("user_id"));
                        raDetailMemberBean.setUserName(jsonObject1.getString("user_name"));
                        raDetailMemberBeans.add(raDetailMemberBean);
                    }
                }
                raDetailBean.setRaDetailMemberBeanList(raDetailMemberBeans);

                List<StepBean> stepBeans = new ArrayList<>();
                // detail_list holds the approval steps in the order the server sends them; a
                // non-array value gives an empty step list.
                Object obj2 = obj.get("detail_list");
                if (obj2 instanceof JSONArray){
                    JSONArray array = (JSONArray) obj2;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        StepBean stepBean = new StepBean();

                        stepBean.setStep(jsonObject.getString("step"));
                        stepBean.setDealUserId(jsonObject.getString("deal_user_id"));
                        stepBean.setDealTime(jsonObject.getString("deal_time"));
                        stepBean.setStatus(jsonObject.getString("status"));
                        stepBean.setDealType(jsonObject.getString("deal_type"));
                        // user_name is optional per step and defaults to an empty string. Every
                        // other step field is required and throws if missing.
                        if (jsonObject.has("user_name")){
                            stepBean.setName(jsonObject.getString("user_name"));
                        }else {
                            stepBean.setName("");
                        }
                        stepBean.setRole_name(jsonObject.getString("role_name"));
                        stepBean.setRole_name_en(jsonObject.getString("role_name_en"));
                        stepBean.setContractor_name(jsonObject.getString("contractor_name"));

                        stepBeans.add(stepBean);
                    }
                }
                raDetailBean.setStepList(stepBeans);
                return raDetailBean;
            } else {
                // On a server error, errno and errstr come back in a DataSuccessBean with success
                // false.
                DataSuccessBean dataSuccessBean = new DataSuccessBean();
                dataSuccessBean.setSuccess(false);
                dataSuccessBean.setErrStr(response.getString("errstr"));
                dataSuccessBean.setErrorNum(response.getString("errno"));
                return dataSuccessBean;
            }

        } catch (JSONException e) {
            // Only JSONException is caught here. It is logged and the method falls through to
            // return null, while other exceptions reach the caller.
            Log.e("AAA", "eeeee");
            e.printStackTrace();
        }
        return null;
    }
}
