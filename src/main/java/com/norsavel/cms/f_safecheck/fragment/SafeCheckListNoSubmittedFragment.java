/*
 * Lists a project's locally saved safety-check records that have not yet reached the server, and
 * submits the ones the user ticks, one record at a time. Rows come from the local table
 * safecheck_list_datas into mDataList. The adapter displays that list, and the submit button reads
 * its isSelect flags. Submitting runs as a chain: upLoadPic takes the first id in tempLists and
 * uploads that record's photos, then submitSafeChecked posts the check with the returned picture
 * list and deletes the local row. Each step hands control on by posting message 1 to handler after
 * 500 ms, which drops the head id and either starts the next record or reloads the list once
 * tempLists is empty.
 */
package com.norsavel.cms.f_safecheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.api.SubmitSafeCheckApi_0601;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.CheckListBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.db.CMSDataEveryMethod;
import com.norsavel.cms.f_qa.adapter.SafecheckListNoSubmittedAdapter;
import com.norsavel.cms.f_safecheck.activity.SafeApplyActivity1;
import com.norsavel.cms.f_safecheck.bean.SafeListDatabaseBean;
import com.norsavel.cms.f_safecheck.bean.SafeListNoSubmittedBean;
import com.norsavel.cms.f_safecheck.bean.SafeSaveDatabaseBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ralvaro.oa1.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Must be created with the arguments projectId, projectName and type, which initView reads from
 * getArguments().
 */
public class SafeCheckListNoSubmittedFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the same list object as mDataList, so changes to that list appear only after
     * notifyDataSetChanged is called.
     */
    private SafecheckListNoSubmittedAdapter rvListAdapter;
    /**
     * Cleared and refilled in place, never reassigned, because the adapter keeps a reference to
     * this exact list.
     */
    private List<SafeListNoSubmittedBean> mDataList;

    //未提交的安全检查表的项目id（改变）
    private String progromId;
    /**
     * Passed to the apply screen as progromName when a row is opened.
     */
    private String projectName;
    /**
     * Shown or hidden by QueryDatabasesData only when the inspection type is B; for other types
     * its visibility is left as the layout sets it.
     */
    private LinearLayout ll_content;

    //检查类型
    private String inspectionType;

    /**
     *  改变项目的id和名称，并重新查询数据。
     */
    public void changeProject(String projectId, String projectName){
        // Also the entry point for switching projects from outside; progromId must be set before
        // the query below, which filters rows by it.
        this.progromId=projectId;
        this.projectName=projectName;
        QueryDatabasesData();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_safecheck_no_submitted;
    }

    @Override
    public void initView(View view) {
        // getArguments() must be non-null here, since every setting of this fragment comes from
        // the arguments bundle.
        progromId=getArguments().getString("projectId");
        Logger.e("progromId=======", "progromId=="+progromId);
        projectName=getArguments().getString("projectName");

        // Must not be null, because QueryDatabasesData calls equals on it.
        inspectionType=getArguments().getString("type");

        ll_content= (LinearLayout) view.findViewById(R.id.ll_content);

        TextView tv_submit= (TextView) view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        RecyclerView rv_list= (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        mDataList=new ArrayList<>();
        rvListAdapter=new SafecheckListNoSubmittedAdapter(R.layout.adapter_safecheck_list_no_submitted_item, mDataList,inspectionType);
        rv_list.setAdapter(rvListAdapter);
        rvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

               // Only a tap on rl_content reacts; it opens the apply screen for that stored
               // record, identified by its id.
               switch (view.getId()){
                   case R.id.rl_content:
                       Intent intent=new Intent(getActivity(),SafeApplyActivity1.class);
                       Bundle bundle=new Bundle();
                       bundle.putString("progromName",projectName);
                       // The same project id is sent as both the root and the project id.
                       bundle.putString("rootProId", progromId);
                       bundle.putString("progromId", progromId);
                       bundle.putString("id", mDataList.get(position).getId());
                       bundle.putString("type", inspectionType);
                       // An explicit null is stored under inspection_details_bean, so the screen
                       // receives the key but no bean.
                       bundle.putSerializable("inspection_details_bean", null);
                       intent.putExtras(bundle);
                       startActivity(intent);

                       break;
               }

            }
        });

        // Must run before changeProject below, which queries through cmsDataEveryMethod.
        initDatabase();
        // Both branches pick the same string; msg is the text of both progress dialogs shown by
        // this fragment.
        if (Utils.GetSystemCurrentVersion()==0){
            msg=getString(R.string.processing);
        }else {
            msg=getString(R.string.processing);
        }

        // Loads the list for the project taken from the arguments.
        changeProject(progromId, projectName);
    }

    /**
     * Null until initView creates it, so no query may run before that.
     */
    private CMSDataEveryMethod cmsDataEveryMethod;
    private void initDatabase() {
        cmsDataEveryMethod=new CMSDataEveryMethod(getActivity());
    }
    /**
     *  查询数据库数据
     */
    private void QueryDatabasesData() {

        // Counts the project's rows first and reads them only when the count is above zero.
        int inspectionCount=cmsDataEveryMethod.getCSDDataCount("safecheck_list_datas",progromId);
        Logger.e("inspectionCount",inspectionCount+"");
        if (inspectionCount>0){
            List<SafeListNoSubmittedBean> safeListNoSubmittedBeans=cmsDataEveryMethod.queryInpectionListAllData("safecheck_list_datas",progromId);
            for (int i = 0; i < safeListNoSubmittedBeans.size(); i++) {
                // Every loaded row starts unselected, so the reload at the end of a submit chain
                // clears all ticks.
                safeListNoSubmittedBeans.get(i).setIsSelect("0");

            }
            MyLog.loger("查询检查类型库数据", safeListNoSubmittedBeans.toString());
            if (mDataList.size() > 0) {
                mDataList.clear();
            }
            mDataList.addAll(safeListNoSubmittedBeans);
            rvListAdapter.notifyDataSetChanged();

            // With rows present, only type B shows ll_content.
            if (inspectionType.equals("B")){
                ll_content.setVisibility(View.VISIBLE);
            }

        }else {
            // With no rows the list is still emptied, so switching to an empty project never
            // leaves the previous project's records on screen.
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();

            if (inspectionType.equals("B")){
                ll_content.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initData() {

    }
    /**
     * 提交选中的多个表：收集选中项的id，然后逐个上传提交。
     */
    private List<String> tempLists;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // A fresh list on each press, holding the ids of rows whose isSelect is "1", in
                // list order.
                tempLists=new ArrayList<>();
                for (int i = 0; i < mDataList.size() ; i++) {
                    if (mDataList.get(i).getIsSelect().equals("1")){
                        tempLists.add(mDataList.get(i).getId());
                    }
                }
                // Nothing happens when no row is ticked; otherwise the chain starts with the first
                // id.
                if (tempLists.size() > 0) {
                    upLoadPic();
                }
                break;

        }
    }

    /**
     * Created on the first upload and reused for later records.
     */
    private UploadApi uploadApi;
    private String msg;
    /**
     * 上传第一个待提交表的图片，成功后提交该表
     */
    private void upLoadPic() {
        // Always works on the head of tempLists; only handler removes that head, and it then calls
        // back in here for the next id.
        final String databases_item_id = tempLists.get(0);
        //根据id查询本地存储的数据
        String string = cmsDataEveryMethod.queryInpectionListAllDataForId("safecheck_list_datas",databases_item_id);
        Logger.e("json",string);
        // The stored JSON row is parsed into SafeListDatabaseBean, whose saved form holds the
        // fields and photos to submit.
        SafeListDatabaseBean inspection_details_bean = GsonUtil.GsonToBean(string, SafeListDatabaseBean.class);

        final SafeSaveDatabaseBean saveDatabaseBean = inspection_details_bean.getSafeSaveDatabaseBean();

        final List<String> mPhotosList=new ArrayList<>();
        List<AddPhotoBean> list = saveDatabaseBean.getPhoto_list();
        for (int i = 0; i < list.size(); i++) {
            // Only entries with item type 0 count as photos to upload; for example, a photo list
            // with types 0, 1, 0 yields two paths.
            if (list.get(i).getItemType()==0){
                mPhotosList.add(list.get(i).getPic());
            }
        }
        Logger.e("mPhotosList.toString()", mPhotosList.toString());
        // Uploading runs only when at least one photo was found.
        if (mPhotosList.size()>0){
            showProgressDialog(msg);
            if (uploadApi==null){
                uploadApi=new UploadApi();
            }
            uploadApi.request(mPhotosList, new UploadApi.IMAGEResultBack() {
                @Override
                public void onSuccess(final JSONObject jsonObject) {
                    // The result is handled inside runOnUiThread because it touches the dialog,
                    // toasts and handler.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            List<String> mPicsResultLists = new ArrayList<>();
                            try {
                                // A List result is taken as the uploaded picture strings; a
                                // DataSuccessBean result is treated as a failed upload.
                                Object response = uploadApi.response(jsonObject);
                                if (response instanceof List) {
                                    Logger.e("if", "if");
                                    mPicsResultLists.addAll((List<String>) response);
                                    // An empty picture list is not submitted; the record stays in
                                    // the database and the chain moves on.
                                    if (mPicsResultLists.size() > 0) {
                                        submitPreparation(mPicsResultLists,saveDatabaseBean,databases_item_id);
                                    }else {
                                        handler.sendEmptyMessageDelayed(1, 500);
                                    }
                                }else if(response instanceof DataSuccessBean){
                                    Logger.e("else if", "else if");
                                    Common.showToast(getActivity(), getString(R.string.picture_fail));
                                    handler.sendEmptyMessageDelayed(1, 500);
                                }

                            } catch (Exception e) {
                                // Any exception while handling the result, including one thrown by
                                // the synchronous part of submitPreparation, shows the failure
                                // toast and advances the chain.
                                dismissProgressDialog();
                                Logger.e("Exception", "Exception");
                                e.printStackTrace();
                                Logger.e("error", "异常：" + e.getMessage());
                                Common.showToast(getActivity(), getString(R.string.picture_fail));
                                handler.sendEmptyMessageDelayed(1, 500);
                            }
                        }
                    });

                }

                @Override
                public void OnFail(String error, String failType) {
                    Logger.e("error==", error);
                    Logger.e("failType==", failType);
                    dismissProgressDialog();
                    Common.showToast(getActivity(), getString(R.string.picture_fail));
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            });
        }else {
            // The apply screen submits no check without a photo, so this one is skipped.
            Common.showToast(getActivity(), getString(R.string.please_take_a_picture_first));
            handler.sendEmptyMessageDelayed(1, 500);
        }

    }
    /**
     *   提交检查表的准备工作（从存储的数据中取出提交网络的参数）
     * @param mPicsResultLists 上传后返回的图片列表
     */
    private void submitPreparation(List<String> mPicsResultLists,SafeSaveDatabaseBean safeSaveDatabaseBean,String databases_item_id) {

        // Unpacks the saved form field by field into the 0601 call; only the picture list comes
        // from the upload, and inspectionType comes from this fragment rather than from the stored
        // record.
        submitSafeChecked(safeSaveDatabaseBean.getRootProId(),
                safeSaveDatabaseBean.getProgromName(),
                safeSaveDatabaseBean.getBlock_1(),
                safeSaveDatabaseBean.getBlock_2(),
                safeSaveDatabaseBean.getWork_location(),
                safeSaveDatabaseBean.getEdTitle(),
                safeSaveDatabaseBean.getSafetyLevelId(),
                safeSaveDatabaseBean.getStipulationTimeLong(),
                safeSaveDatabaseBean.getPersonInChargeId(),
                safeSaveDatabaseBean.getPersonInChargeConId(),
                mPicsResultLists,
                safeSaveDatabaseBean.getEdContent(),
                safeSaveDatabaseBean.getInspectionId(),
                safeSaveDatabaseBean.getInspectionTypeName(),
                safeSaveDatabaseBean.getInspectionTypeNameEn(),
                safeSaveDatabaseBean.getFindingsId(),
                safeSaveDatabaseBean.getFindingsName(),
                safeSaveDatabaseBean.getFindingsNameEn(),
                safeSaveDatabaseBean.getDoc_files(),
                safeSaveDatabaseBean.getEtEshvNo(),
                safeSaveDatabaseBean.getEtViolationAmount(),
                inspectionType,
                safeSaveDatabaseBean.getSafe_level_content(),
                safeSaveDatabaseBean,
                safeSaveDatabaseBean.getReview_uid(),
                safeSaveDatabaseBean.getDeadline(),
                databases_item_id
                );

    }

    private SubmitSafeCheckApi_0601 submitSafeCheckApi;
    /**
     * 提交安全检查 （接口0601）.
     */
    private void submitSafeChecked(String rootProId, String progromName, String block_1, String block_2, String positionInfo, String edTitle, String safetyLevelId, String stipulationTimeLong, String personInChargeId, String personInChargeConId, List<String> mPicsResultLists, String edContent, String inspectionId, String inspectionTypeName, String inspectionTypeNameEn, String findingsId, String findingsName, String findingsNameEn, ArrayList<DocBean> doc_files, String etEshvNo, String etViolationAmount, final String inspectionType, String safe_level_content, final SafeSaveDatabaseBean inspection_details_info,String review_uid,String deadline,final String databases_item_id) {
        // Created once with the activity and reused for later records.
        if (submitSafeCheckApi == null) {
            submitSafeCheckApi = new SubmitSafeCheckApi_0601(getActivity());
        }

        // The upload dialog was already dismissed before this call, so this one covers only the
        // submit request.
        showProgressDialog(msg);
        //提交安全检查
        submitSafeCheckApi.request(rootProId, progromName, block_1, block_2, positionInfo, edTitle,
                safetyLevelId, stipulationTimeLong, personInChargeId, personInChargeConId, mPicsResultLists,
                edContent, inspection_details_info.getSafePersonInBeans_2(),inspection_details_info.getInspectionDeviceBeanList_2(),
                inspectionId, inspectionTypeName,
                inspectionTypeNameEn, findingsId, findingsName, findingsNameEn, doc_files, etEshvNo,
                etViolationAmount, inspectionType,safe_level_content,inspection_details_info.getSafePersonInBeans_3(),review_uid,deadline,new BaseApi.ResultCallBack() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                try {
                                    // A DataSuccessBean result is treated as a server-side refusal
                                    // and shown by its error text; a CheckListBean result is
                                    // treated as success.
                                    Object o = submitSafeCheckApi.reponse(jsonObject);
                                    if (o instanceof DataSuccessBean){
                                        DataSuccessBean dataSuccessBean= (DataSuccessBean) o;
                                        Toast.makeText(getActivity(),dataSuccessBean.getErrStr(),Toast.LENGTH_SHORT).show();
                                        handler.sendEmptyMessageDelayed(1, 500);
                                    }else if (o instanceof CheckListBean){
                                        //提交成功后，删除本地数据库的那一组数据
                                        cmsDataEveryMethod.DeleteSelectedDataById("safecheck_list_datas",databases_item_id);
                                        // The recount is only logged; the visible list is not
                                        // reloaded until the whole chain ends.
                                        int inspectionCount=cmsDataEveryMethod.getCSDDataCount("safecheck_list_datas",progromId);
                                        Logger.e("存储数据之后行数=", inspectionCount+"");

                                        //提交成功后，按需发送短信通知
                                       if (inspection_details_info.isSendCMS()){
                                           // SMSText must be set before SendSMSToIdentifying runs,
                                           // because the sending thread reads this field rather
                                           // than a parameter.
                                           SMSText="【CMS】INSPECTION: You have received a new notification from "
                                                   +inspection_details_info.getPersonInChargeConShortName()+". Please check on CMS SHELL.";
                                           Logger.e("SMSTEXT", SMSText);
                                           // A +65 prefix is added to the stored phone number; the
                                           // SMS goes out on its own thread, so the chain does not
                                           // wait for it.
                                           SendSMSToIdentifying("+65"+inspection_details_info.getPersonInChargeUserPhone());
                                       }

                                        // The success toast and the next step follow whether or
                                        // not an SMS was sent.
                                        Toast.makeText(getActivity(), getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                                        handler.sendEmptyMessageDelayed(1, 500);
                                    }

                                } catch (Exception e) {
                                    // Errors while reading the result or deleting the row show the
                                    // exception message, and the chain still advances.
                                    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                                    handler.sendEmptyMessageDelayed(1, 500);
                                }

                            }
                        });


                    }

                    @Override
                    public void OnFail(final String errorMsg, String failType) {
                        // On a failed request the record stays stored and the next id is taken.
                        dismissProgressDialog();
                        Common.showToast(getActivity(), errorMsg);
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                });

    }

    /**
     * Written just before each SMS send and read later by the sending thread.
     */
    private String SMSText;

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment; message 1 is the only one handled.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) {
                // Removes the record just handled, whether it was submitted or skipped; with ids
                // [a, b], the first message leaves [b] and uploads b, and the second leaves [] and
                // reloads the list.
                tempLists.remove(0);
                Logger.e("handleMessage  tempLists.size()==", tempLists.size() + "");
                if (tempLists.size() != 0) {
                    upLoadPic();
                }else {

                    //全部提交完毕后刷新列表
                    QueryDatabasesData();
                }
            }
        }
    };

    //通过云片短信平台发送短信
    private void SendSMSToIdentifying(final String phoneNum) {
        // execute() below blocks, so the request runs on a new thread.
        new Thread() {
            public void run() {
                // The form carries the configured API key, the shared SMSText and the prefixed
                // number.
                RequestBody formBody = new FormEncodingBuilder()
                        .add("apikey", Config.YunPianApikey)
                        .add("text", SMSText)
                        .add("mobile", phoneNum)
                        .build();
                Request request = new Request.Builder()
                        .url("https://us.yunpian.com/v2/sms/single_send.json")
                        .post(formBody)
                        .build();
                try {
                    // A synchronous call on the shared client; a status outside 200 to 299 becomes
                    // an IOException, which is only printed.
                    Response response=client.newCall(request).execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                    } finally {
                        // The body is closed in finally so the connection is released on both
                        // outcomes.
                        response.body().close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A single client shared by every SMS send.
     */
    private final OkHttpClient client = new OkHttpClient();
}
