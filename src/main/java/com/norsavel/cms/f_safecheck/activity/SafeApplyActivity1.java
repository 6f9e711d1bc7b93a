/*
 * Lets a user fill in, save as a local draft, and submit a safety inspection record for one
 * project. On start it reads the project, draft id and inspection type from the intent extras. It
 * then queries the server for locations, people in charge, project staff, equipment, findings
 * types, inspection types, reviewers and safety levels, and caches each successful result per
 * project in local tables; without a network it also fills the pickers from those tables. A draft
 * id other than "-1" is restored from the list table, and a passed detail bean is copied into the
 * form once the safety levels arrive. Submitting validates the picks, uploads the photos, then
 * sends the record with the values the upload returns; success deletes the draft, optionally texts
 * the person in charge, and closes the screen.
 */
package com.norsavel.cms.f_safecheck.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.adapter.DeviceMyListViewAdapter;
import com.norsavel.cms.adapter.DialogContentAdapter;
import com.norsavel.cms.adapter.DialogSafeAdapter;
import com.norsavel.cms.adapter.PersonInChargeExpandableAdapter;
import com.norsavel.cms.adapter.PersonMyListViewAdapter;
import com.norsavel.cms.adapter.PersonReviewByExpandableAdapter;
import com.norsavel.cms.api.QueryPersonInChargeApi_0607;
import com.norsavel.cms.api.QuerySafeDeviceApi_0609;
import com.norsavel.cms.api.QuerySafePersonInApi_0218;
import com.norsavel.cms.api.QuerySafePersonInApi_0608;
import com.norsavel.cms.api.QuerySafeProgromBlockApi_0606;
import com.norsavel.cms.api.SafeLevelApi_0605;
import com.norsavel.cms.api.SubmitSafeCheckApi_0601;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.CheckListBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.bean.PersonInChargeBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.db.CMSDataEveryMethod;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_safecheck.adapter.SafeBlockAdapter;
import com.norsavel.cms.f_safecheck.adapter.TypeOfFindingsAdapter;
import com.norsavel.cms.f_safecheck.adapter.TypeOfInspectionAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckApplyTypeOfFindingsResultBean;
import com.norsavel.cms.f_safecheck.bean.SafeCheckApplyTypeOfInspectionResultBean;
import com.norsavel.cms.f_safecheck.bean.SafeCheckBTypeDetailResultBean;
import com.norsavel.cms.f_safecheck.bean.SafeLevelBean;
import com.norsavel.cms.f_safecheck.bean.SafeListDatabaseBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.f_safecheck.bean.SafeSaveDatabaseBean;
import com.norsavel.cms.f_trainingAndmetting.activity.TrainAndMettingFilePlatformActivity;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.home.activity.CustomFullScanActivity;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.ImageUtils;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Screen that collects one inspection record. It is its own click listener for buttons, for the
 * flat picker list (onItemClick) and for the grouped person pickers (onChildClick). Selections are
 * held in the String and list fields below and read back by submitPreparation, saveDataToDatabase
 * and initDatabaseData, so a new form field must be wired into all three to survive submit, save
 * and restore.
 */
public class SafeApplyActivity1 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Local store for the per-project cache tables and the "safecheck_list_datas" draft table. It
     * is created in initDatabase, which initData calls before any query is fired, so every
     * callback that caches data can use it.
     */
    private CMSDataEveryMethod cmsDataEveryMethod;
    private TextView title;
    private ImageView leftBtn;
    private EditText edTitle, tvContent;
    private TextView progromSpinner, safeSpinner, blockSpinner, TypeOfFindings, chargePersonSpinner, submitBtn, addPersonBtn, addDeviceBtn, TypeOfInspection;
    private CheckBox ivCMSButton;
    private MyListView deviceMyList, personMyList, docListview;
    private ImageButton addPerScan,addPerIb, addEquipmentScan,addEquipmentIb;
    private DialogContentAdapter adapter;
    private DialogSafeAdapter dialogSafeAdapter;
    private SafeBlockAdapter blockAdapter;
    private PersonInChargeExpandableAdapter personInChargeExpandableAdapter;
    private PersonReviewByExpandableAdapter personReviewByExpandableAdapter;
    private PersonMyListViewAdapter personMyListViewAdapter;
    private DeviceMyListViewAdapter deviceMyListViewAdapter;

    /**
     * Tells showDialog, onItemClick and onChildClick which picker is open: 0 project, 1 location
     * block, 2 person in charge, 3 safety level, 4 inspection type, 5 findings type, 6 reviewer.
     * It must be set before showDialog runs, because both the dialog content and the meaning of a
     * later tap depend on it.
     */
    private int spinnerFlag = -1;
    private AlertDialog dialog;

    private ArrayList<ProjectBean> proList;// 获取的项目
    private List<String> progromBlockBeanList;//获取区块
    private List<SafeLevelBean> safeBeanList;//安全等级
    private List<PersonInChargeBean> personInChargeBeanList;//责任人

    private SafeLevelApi_0605 safeLevelApi;
    private QuerySafeProgromBlockApi_0606 querySafeProgromBlockApi;
    private QueryPersonInChargeApi_0607 queryPersonInChargeApi;

    private ArrayList<SafeCheckApplyTypeOfInspectionResultBean.ResultBean> typeOfInspectionList;
    private TypeOfInspectionAdapter typeOfInspectionAdapter;
    private ArrayList<SafeCheckApplyTypeOfFindingsResultBean.ResultBean> typeOfFindingsList;
    private TypeOfFindingsAdapter typeOfFindingsAdapter;
    private TrainingMeetingFilesAdapter trainMeetingFilesAdapter;

    /**
     * rootProId starts as the intent's progromId and is the project sent with queries and the
     * submit. progromId stays the intent value and keys every cache table. databases_item_id is
     * "-1" for a new form and a draft row id otherwise. inspectionType is the intent "type" value;
     * "B" switches the form layout in initData.
     */
    private String progromName = "", rootProId = "",progromId = "",databases_item_id = "", inspectionType = "";
    private Bundle infoBundle;

    /**
     * _2 holds the offenders picked for this record and _3 the inspected-by people; both are sent
     * on submit, stored in drafts and shown by their own list adapters.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_2, safePersonInBeans_3;

    private PersonMyListViewAdapter personMyListViewAdapter3;

    private MyListView mv_inspectied_by_view;
    /**
     * Devices chosen for this record. It is filled by the add-device screen, by QR scans and by
     * intCopyData, and is sent on submit and stored in drafts.
     */
    private final ArrayList<InspectionDeviceBean> inspectionDeviceBeanList_2 = new ArrayList<>();
    private final String XML = "application/json; charset=utf-8";
    /**
     * Set by the toggle button or a restored draft. When it is true, a successful submit also
     * sends an SMS to the person in charge.
     */
    private boolean isSendCMS = false;
    /**
     * Documents attached to the record. It is kept sorted by numeric docId and is sent on submit,
     * stored in drafts and shown by trainMeetingFilesAdapter.
     */
    private final ArrayList<DocBean> allFiles = new ArrayList<>();

    /**
     * The personInCharge* values are copied from the picked child of personInChargeBeanList, or
     * restored from a draft. personInChargeUserPhone and personInChargeConShortName later feed the
     * SMS number and text. msg is the progress-dialog text, set in initData.
     */
    private String msg, safetyLevelId = "", stipulationTimeLong = "",
            levelDescription = "", levelDescriptionEn = "",
            inspectionId = "", inspectionTypeName = "", inspectionTypeNameEn = "",
            findingsId = "", findingsName = "", findingsNameEn = "",
            workLocation = "", personInChargeId = "", personInChargeUserName = "",
            personInChargeConShortName = "", personInChargeConId = "", personInChargeUserPhone = "",
            SMSText,review_uid = "",review_name = "";
    /**
     * Shows the selected safety level's stipulation time with an "h" suffix.
     */
    private TextView timeText;//限定完成时间

    private EditText mEtLevelContent,etLocation,etEshvNo,etOfFindings, etViolationAmount;
    /**
     * The two halves of a location string of the form "block---secondary". They are split out of
     * workLocation before submit and save, and are filled directly when a draft or detail bean is
     * restored.
     */
    private String block_1 = "", block_2 = "";
    /**
     * Deadline in the "yyyy-MM-dd HH:mm" form that setDateTime parses back. tv_deadline shows an
     * English-formatted copy of the same value.
     */
    private String deadlineDay = "";
    /**
     * True when the picked findings type is an "Others" entry. In that case the findings names are
     * read from the free-text field at submit and save time, not from the picked entry.
     */
    private boolean typeOfFindingIsEditText = false;
    /**
     * All project staff returned by the server, grouped by contractor. A scanned user id is looked
     * up here before it is added to the offenders list.
     */
    private final ArrayList<SafePersonInBean1> safePersonInBeans_1 = new ArrayList<>();
    /**
     * All project devices returned by the server, grouped by device type. A scanned device id is
     * looked up here before it is added to inspectionDeviceBeanList_2.
     */
    private final ArrayList<InspectionDeviceBean> inspectionDeviceBeanList = new ArrayList<>();

    /**
     * Photo grid items. itemType 0 marks a real photo, itemType 1 the trailing "add photo" tile.
     * Only itemType 0 entries are uploaded, and album picks are inserted just before the tile.
     */
    private List<AddPhotoBean> mPhotosList;
    private LinearLayout ll_add_inspection_by_content, ll_inspection_by_per_content;

    /**
     * Holds the last SMS request's response. It is written from the background thread in
     * SendSMSToIdentifying.
     */
    private Response response;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Handles the submit response on the UI thread. A DataSuccessBean carries the server's error
     * text, which is shown as a toast. A CheckListBean means success: the local draft is removed,
     * the optional SMS is sent, and the screen closes. Any exception while parsing is shown as a
     * toast.
     */
    private final BaseApi.ResultCallBack safeCheckedResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            runOnUiThread(() -> {
                dismissProgressDialog();

                try {
                    Object object = submitSafeCheckApi.reponse(jsonObject);
                    if (object instanceof DataSuccessBean) {
                        DataSuccessBean dataSuccessBean = (DataSuccessBean) object;
                        Toast.makeText(SafeApplyActivity1.this, dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();

                    } else if (object instanceof CheckListBean) {

                        (cmsDataEveryMethod).DeleteSelectedDataById("safecheck_list_datas", databases_item_id);
                        if (isSendCMS) {
                            // The phone is empty when the person in charge came from intCopyData,
                            // which sets only the id and name. In that case the contractor name
                            // and phone are looked up in personInChargeBeanList by that id.
                            if (TextUtils.isEmpty(personInChargeUserPhone)) {
                                fillPersonInChargeContact();
                            }
                            // SMSText is a field because the SMS thread reads it rather than
                            // taking it as a parameter, so it must be set before
                            // SendSMSToIdentifying starts.
                            SMSText = "【CMS】INSPECTION: You have received a new notification from "+personInChargeConShortName+". Please check on CMS SHELL.";
                            Logger.e("SMSTEXT",SMSText);
                            // The stored phone has the "+65" prefix prepended. If no match was
                            // found, the number sent is that prefix alone.
                            SendSMSToIdentifying("+65" + personInChargeUserPhone);
                        }
                        Toast.makeText(SafeApplyActivity1.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();


                        // The screen closes only on the success branch. After a server error toast
                        // the form stays open with its data, so the user can retry.
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(SafeApplyActivity1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void OnFail(String s, String s1) {
            dismissProgressDialog();
            Common.showToast(SafeApplyActivity1.this, s);
        }
    };
    private SubmitSafeCheckApi_0601 submitSafeCheckApi;
    /**
     * Replaces personInChargeBeanList with the server's grouped list, caches it under
     * "safecheck_person_in_charge", and refreshes the person-in-charge picker on the UI thread.
     */
    private final BaseApi.ResultCallBack personInChargeResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            runOnUiThread(() -> {
                dismissProgressDialog();

                try {
                    Object object = queryPersonInChargeApi.response(jsonObject);
                    if (object instanceof List) {
                        // Clearing first keeps a reload from stacking a second copy on top of
                        // offline-cache entries or a previous response.
                        if (personInChargeBeanList.size() > 0) {
                            personInChargeBeanList.clear();
                        }
                        personInChargeBeanList.addAll((List) object);

                        saveOfflineData("safecheck_person_in_charge", personInChargeBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The refresh runs even when parsing fails, so the picker always redraws whatever
                // the list holds at that point.
                personInChargeExpandableAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void OnFail(String s, String s1) {
            dismissProgressDialog();
            Common.showToast(SafeApplyActivity1.this, s);
        }
    };
    /**
     * Replaces safeBeanList with the server's safety levels for inspectionType and caches them. It
     * then applies any "inspection_details_bean" from the intent. The list is cleared before
     * parsing, so a failed parse leaves the picker empty.
     */
    private final BaseApi.ResultCallBack safeLevelResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

            runOnUiThread(() -> {
                dismissProgressDialog();

                if (safeBeanList.size() > 0) {
                    safeBeanList.clear();
                }
                try {
                    Object object = safeLevelApi.reponse(jsonObject);
                    if (object instanceof List) {
                        safeBeanList.addAll((List) object);

                        saveOfflineData("safecheck_severity_level", safeBeanList);

                        // intCopyData is run here, not in initData, because it resolves the
                        // detail's safety level key against safeBeanList, which is only filled at
                        // this point.
                        SafeCheckBTypeDetailResultBean.ResultBean inspectionDetailsBean = (SafeCheckBTypeDetailResultBean.ResultBean) infoBundle.getSerializable("inspection_details_bean");
                        Logger.e("inspectionDetailsBean==null",""+(inspectionDetailsBean==null));
                        if (inspectionDetailsBean != null) {
                            intCopyData(inspectionDetailsBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // safeBeanList and dialogSafeAdapter are assigned in initData right after
                // querySafeLevel is called; this callback runs later, on the UI thread.
                dialogSafeAdapter.notifyDataSetChanged();
            });

        }

        @Override
        public void OnFail(String s, String s1) {
            dismissProgressDialog();
            Common.showToast(SafeApplyActivity1.this, s);
        }
    };
    /**
     * Replaces the location list with the server's block strings and caches them under
     * "safecheck_location". Each string is later split on "---" into block_1 and block_2.
     */
    private final BaseApi.ResultCallBack blockResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            runOnUiThread(() -> {
                dismissProgressDialog();
                try {
                    Object object = querySafeProgromBlockApi.response(jsonObject);
                    if (object instanceof List) {
                        if (progromBlockBeanList.size() > 0) {
                            progromBlockBeanList.clear();
                        }
                        progromBlockBeanList.addAll((List) object);

                        saveOfflineData("safecheck_location", progromBlockBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blockAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void OnFail(String s, String s1) {
            dismissProgressDialog();
            Common.showToast(SafeApplyActivity1.this, s);
        }
    };
    /**
     * Loads the project's grouped devices into inspectionDeviceBeanList and caches them. This list
     * is the lookup table for scanned device ids. A null parse result shows a no-data toast, and
     * any other non-list result is ignored.
     */
    private final BaseApi.ResultCallBack deviceResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            Logger.e("onSuccess", "onSuccess");
            dismissProgressDialog();
            try {
                Object object = querySafeDeviceApi_0609.response(jsonObject);
                if(object != null){
                    if (object instanceof List) {
                        if (inspectionDeviceBeanList.size() > 0) {
                            inspectionDeviceBeanList.clear();
                        }
                        inspectionDeviceBeanList.addAll((List<InspectionDeviceBean>) object);
                        Logger.e("项目里面的设备", inspectionDeviceBeanList.toString());

                        saveOfflineData("safecheck_add_equipment", inspectionDeviceBeanList);
                    }
                }else {
                    ToastUtils.toastNoData(SafeApplyActivity1.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
                Logger.e("catch_Exception", "catch_Exception");
            }
        }

        @Override
        public void OnFail(String s, String s2) {
            dismissProgressDialog();
            Logger.e("OnFail", "OnFail");
        }
    };
    private QuerySafeDeviceApi_0609 querySafeDeviceApi_0609;

    private TextView docChoiceSpinner, tv_review_by,tv_deadline;

    private LinearLayout llDeviceContent, llPerContent, llDocContent;

    private AddPhotoAdapter mAddPhotoAdapter;

    private UploadApi uploadApi;//上传

    private RecyclerView photoRecyclerView;
    private QuerySafePersonInApi_0218 queryReviewByPersonInApi;
    /**
     * Reviewer candidates grouped like the staff list. Picking a child in the reviewer dialog
     * (flag 6) sets review_uid and review_name.
     */
    private final ArrayList<SafePersonInBean1> safePersonInBeans_6 = new ArrayList<>();
    /**
     * Local paths of the real photos to upload. It is rebuilt on each submit attempt from
     * mPhotosList.
     */
    private List<String> fileStr = new ArrayList<>();

    /**
     * Upload result handler. A non-empty list of returned photo values continues to
     * submitPreparation. A DataSuccessBean, a failure, or an exception shows the picture-failure
     * toast and stops the submit. An empty list stops silently.
     */
    private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

            runOnUiThread(() -> {
                dismissProgressDialog();

                List<String> stringList = new ArrayList<>();
                try {
                    Object object = uploadApi.response(jsonObject);
                    if (object instanceof List) {
                        Logger.e("if", "if");

                        stringList.addAll((List<String>) object);

                        if (stringList.size() > 0) {
                            // The values returned by the upload replace local paths in the
                            // submitted record; submission never starts before the upload has
                            // answered.
                            submitPreparation(stringList);
                        }

                    } else if (object instanceof DataSuccessBean) {
                        Logger.e("else if", "else if");
                        Common.showToast(SafeApplyActivity1.this, getString(R.string.picture_fail));
                    }
                } catch (Exception e) {
                    dismissProgressDialog();

                    Logger.e("Exception", "Exception");
                    e.printStackTrace();
                    Logger.e("error", "异常：" + e.getMessage());
                    Common.showToast(SafeApplyActivity1.this, getString(R.string.picture_fail));
                }
            });
        }

        @Override
        public void OnFail(String s, String s1) {
            dismissProgressDialog();
            Common.showToast(SafeApplyActivity1.this, getString(R.string.picture_fail));
        }
    };

    //提交的准备
    private void submitPreparation(List<String> stringList) {
        // Gathers the remaining form fields and calls submitSafeChecked with the uploaded photo
        // values. For an "Others" findings type, both the name and the English name are taken from
        // the free-text field, so the entry picked in the dialog is not what gets sent.
        if (typeOfFindingIsEditText) {
            this.findingsName = etOfFindings.getText().toString();
            this.findingsNameEn = etOfFindings.getText().toString();
        }

        // The argument order must match submitSafeChecked's parameter list exactly, because most
        // of its parameters are Strings and a swapped pair would still compile.
        submitSafeChecked(rootProId, progromName, block_1, block_2, etLocation.getText().toString().trim(),
                edTitle.getText().toString(), safetyLevelId, stipulationTimeLong,
                personInChargeId, personInChargeConId, stringList,
                tvContent.getText().toString(),
                inspectionId, inspectionTypeName, inspectionTypeNameEn,
                findingsId, findingsName, findingsNameEn, allFiles,etEshvNo.getText().toString(),etViolationAmount.getText().toString(),
                inspectionType, mEtLevelContent.getText().toString(),review_uid,deadlineDay);
    }

    /**
     * 检查测安全巡查页面数据的完整性
     */
    private void checkDataIsEmpty() {

        // Splits the selected location into its two parts. For "Tower A---Level 3", block_1
        // becomes "Tower A" and block_2 becomes "Level 3". A string without "---" yields one
        // element, so the earlier block values are kept.
        if (progromBlockBeanList.size() > 0) {
            String[] blockStr = workLocation.split("---");
            Logger.e("blockStr", "" + blockStr.length);
            if (blockStr.length > 1) {
                block_1 = blockStr[0];
                block_2 = blockStr[1];
            }
        }

        // Checks the required picks in a fixed order and shows a toast for the first one missing:
        // inspection type, findings type, person in charge, safety level, title, then content.
        // Nothing is uploaded until all of them pass.
        if (inspectionId.isEmpty()) {
            ToastUtils.toastStr(this, getResources().getString(R.string.safe_check_type_of_inspection1_empty));
        } else if (findingsId.isEmpty()) {
            ToastUtils.toastStr(this, getResources().getString(R.string.safe_check_type_of_findings_empty));
        }
        else if (personInChargeId.isEmpty()) {
            ToastUtils.toastStr(this, getResources().getString(R.string.safe_check_person_in_charge_empty));
        }
        else if (safetyLevelId.isEmpty()) {
            ToastUtils.toastStr(this, getResources().getString(R.string.safe_check_safety_grade_empty));
        } else if (edTitle.getText().toString().trim().isEmpty()) {
            ToastUtils.toastStr(this, getResources().getString(R.string.safe_check_title_empty));
        } else if (tvContent.getText().toString().trim().isEmpty()) {
            ToastUtils.toastStr(this, getResources().getString(R.string.safe_check_content_empty));
        }
        else {


            // Clearing here keeps paths from an earlier failed attempt from being uploaded twice.
            if (fileStr.size() > 0) {//如果要重新上传，就要将fileStr移除所有元素
                fileStr.clear();
            }

            // With no network the form stays as it is; the user can keep it with the save button
            // instead.
            boolean b = Utils.isNetworkAvailable(this);
            Logger.e("networkAvailable", "" + b);
            if (b) {

                // Collects only real photos. For a grid of [photo1, photo2, add tile], fileStr
                // becomes [photo1, photo2].
                for (int i = 0; i < mPhotosList.size(); i++) {

                    if (mPhotosList.get(i).getItemType() == 0) {
                        fileStr.add(mPhotosList.get(i).getPic());
                    }
                }

                Logger.e("fileStr.toString()", fileStr.toString());

                // At least one photo is required; with zero photos no upload or submit request is
                // made.
                if (fileStr.size() > 0) {
                    showProgressDialog(msg);
                    if (uploadApi == null) {
                        uploadApi = new UploadApi();
                    }
                    // The upload is created lazily and reused. Its result arrives in imBack, which
                    // continues the submit chain.
                    uploadApi.request(fileStr, imBack);

                } else {
                    Toast.makeText(this, "Photo is required", Toast.LENGTH_SHORT).show();
                }
            } else {
                showToast(getResources().getString(R.string.safe_check_please_check_net));
            }

        }
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_safe;
    }

    @Override
    public void initView() {
        // Registered in the application's shared activity list and removed again in onDestroy.
        CmsApplication.activityList.add(this);

        title = findViewById(R.id.tv_title);
        progromSpinner = findViewById(R.id.progrom_spinner);
        safeSpinner = findViewById(R.id.safe_level_spinner);
        blockSpinner = findViewById(R.id.block_spinner);
        TypeOfFindings = findViewById(R.id.type_of_findings);
        chargePersonSpinner = findViewById(R.id.charge_person_spinner);
        submitBtn = findViewById(R.id.submit_btn);
        addPersonBtn = findViewById(R.id.add_per_btn);
        addPersonBtn.setText(getString(R.string.safe_check_select_offender));
        addDeviceBtn = findViewById(R.id.add_equipment_btn);
        addDeviceBtn.setText(getString(R.string.safe_check_select_related_equipment));
        TypeOfInspection = findViewById(R.id.type_of_inspection);
        docChoiceSpinner = findViewById(R.id.doc_choiceSpinner);

        timeText = findViewById(R.id.time_level_spinner);
        mEtLevelContent = findViewById(R.id.et_level_content);
        tv_deadline = findViewById(R.id.tv_deadline);
        tv_deadline.setOnClickListener(this);
        etLocation = findViewById(R.id.et_location);
        etOfFindings = findViewById(R.id.et_of_findings);

        edTitle = findViewById(R.id.et_title);
        tvContent = findViewById(R.id.et_content);
        leftBtn = findViewById(R.id.title_bar_left_menu);
        ivCMSButton = findViewById(R.id.iv_cms_button);
        llDeviceContent = findViewById(R.id.ll_device_content);
        llPerContent = findViewById(R.id.ll_per_content);
        llDocContent = findViewById(R.id.ll_doc_content);
        deviceMyList = findViewById(R.id.listview_device);
        personMyList = findViewById(R.id.listview_person);
        docListview = findViewById(R.id.doc_listview);

        addPerScan = findViewById(R.id.add_per_scan);
        addPerIb = findViewById(R.id.add_per_ib);
        addEquipmentScan = findViewById(R.id.add_equipment_scan);
        addEquipmentIb = findViewById(R.id.add_equipment_ib);
        docChoiceSpinner.setOnClickListener(this);

        etEshvNo = findViewById(R.id.et_eshv_no);
        etViolationAmount = findViewById(R.id.et_violation_amount);

        photoRecyclerView = findViewById(R.id.rv_photo_view);
        // Starts empty. The trailing add tile is appended later by UseOfflineData for a new form,
        // or comes back with a restored draft's stored photo list.
        mPhotosList = new ArrayList<>();
        //创建布局管理
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //创建适配器，并且设置
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 9);
        // The 9 given to the adapter is the same value given to the photo selection dialog below.
        photoRecyclerView.setAdapter(mAddPhotoAdapter);
        // Child clicks in the grid: the photo opens the editor with its position, the delete icon
        // removes that entry, and the add tile opens the picker. The editor's result comes back
        // through onActivityResult with the same position.
        mAddPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_photo) {
                Logger.e("图片编辑", "图片编辑");

                PhotoUtils.ImageEditor(SafeApplyActivity1.this, mPhotosList.get(position).getPic(), position);

            } else if (viewId == R.id.iv_del_photo) {
                Logger.e("删除照片", "删除照片");

                // Removes by adapter position, so position must index mPhotosList directly; the
                // add tile sits in that same list.
                mPhotosList.remove(position);
                mAddPhotoAdapter.notifyDataSetChanged();
            } else if (viewId == R.id.iv_add_photo) {
                Logger.e("添加照片", "添加照片");

                PhotoUtils.showPhotoSelectionDialog(SafeApplyActivity1.this, 9, "INSPECTION");
            }
        });


        // Turned off so the grid scrolls with the outer page rather than on its own.
        photoRecyclerView.setNestedScrollingEnabled(false);


        ll_add_inspection_by_content = findViewById(R.id.ll_add_inspection_by_content);
        ll_add_inspection_by_content.setOnClickListener(this);//添加

        tv_review_by = findViewById(R.id.tv_review_by);
        tv_review_by.setOnClickListener(this);

        ll_inspection_by_per_content = findViewById(R.id.ll_inspection_by_per_content);
        mv_inspectied_by_view = findViewById(R.id.mv_inspectied_by_view);
        safePersonInBeans_3 = new ArrayList<>();

        personMyListViewAdapter3 = new PersonMyListViewAdapter(safePersonInBeans_3);
        mv_inspectied_by_view.setAdapter(personMyListViewAdapter3);
        // Opens the person detail screen for an inspected-by entry with qrflag "6". The offenders
        // list uses qrflag "0".
        mv_inspectied_by_view.setOnItemClickListener((parent, view, position, id) -> {

            //进入人员详细信息的界面
            Intent intent = new Intent(SafeApplyActivity1.this, ResourceAduitMsgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", safePersonInBeans_3.get(position).getUser_id());
            bundle.putString("qrflag", "6");
            intent.putExtras(bundle);
            startActivity(intent);

        });


        TextView tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

    }

    @Override
    public void initData() {

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        ivCMSButton.setOnClickListener(this);
        title.setText(getResources().getString(R.string.safe_checked));
        leftBtn.setVisibility(View.VISIBLE);

        addPersonBtn.setOnClickListener(this);
        addDeviceBtn.setOnClickListener(this);
        // The extras are required: progromName, progromId, id and type are all read here, and
        // inspectionType is compared with equals below.
        infoBundle = this.getIntent().getExtras();
        progromName = infoBundle.getString("progromName");
        progromId = infoBundle.getString("progromId");
        databases_item_id = infoBundle.getString("id");
        // The assignment inside the log call is what sets inspectionType; removing this line would
        // leave it empty.
        Logger.e("inspectionType==",inspectionType = infoBundle.getString("type"));

        // Type "B" shows the level-content field, the inspected-by section and the reviewer
        // picker, and hides the free-text location. Every other type does the reverse.
        if(inspectionType.equals("B")){
            mEtLevelContent.setVisibility(View.VISIBLE);
            etLocation.setVisibility(View.GONE);
            ll_add_inspection_by_content.setVisibility(View.VISIBLE);
            tv_review_by.setVisibility(View.VISIBLE);
        }else {
            mEtLevelContent.setVisibility(View.GONE);
            etLocation.setVisibility(View.VISIBLE);
            ll_add_inspection_by_content.setVisibility(View.GONE);
            tv_review_by.setVisibility(View.GONE);
        }

        // The submit and all the queries use rootProId; it starts equal to the project passed in.
        rootProId = progromId;
        progromSpinner.setText(progromName);

        addPerScan.setOnClickListener(this);//跳转到扫描二维码界面
        addPerIb.setOnClickListener(this);
        addEquipmentScan.setOnClickListener(this);//跳转到扫描二维码界面
        addEquipmentIb.setOnClickListener(this);
        // Tapping a selected device opens its detail screen with its device id and the current
        // project.
        deviceMyListViewAdapter = new DeviceMyListViewAdapter(inspectionDeviceBeanList_2);
        deviceMyList.setAdapter(deviceMyListViewAdapter);
        deviceMyList.setOnItemClickListener((parent, view, position, id) -> {

            if (inspectionDeviceBeanList_2 != null) {
                //进入设备详细信息的界面
                Intent intent = new Intent(SafeApplyActivity1.this, AudioEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("device_id", inspectionDeviceBeanList_2.get(position).getDevice_id());
                bundle.putString("rootProId", rootProId);
                intent.putExtra("qrflag", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // proList backs the project picker (flag 0). Nothing shown in this class adds to it, so
        // chooseSpinnerItemOperation returns at once while it is empty.
        proList = new ArrayList<>();
        adapter = new DialogContentAdapter(proList, true, null);

        // Requests the levels for inspectionType before the level list exists; the reply is
        // handled later on the UI thread.
        querySafeLevel();//获取安全等级

        safeBeanList = new ArrayList<>();
        dialogSafeAdapter = new DialogSafeAdapter(safeBeanList);

        safeSpinner.setOnClickListener(this);
        //获取区块

        progromBlockBeanList = new ArrayList<>();
        blockAdapter = new SafeBlockAdapter(progromBlockBeanList);

        blockSpinner.setOnClickListener(this);
        //获取责任人
        personInChargeBeanList = new ArrayList<>();
        personInChargeExpandableAdapter = new PersonInChargeExpandableAdapter(personInChargeBeanList, this);


        chargePersonSpinner.setOnClickListener(this);

        //复查人
        personReviewByExpandableAdapter = new PersonReviewByExpandableAdapter(safePersonInBeans_6, this);


        //检查类型
        typeOfInspectionList = new ArrayList<>();
        typeOfInspectionAdapter = new TypeOfInspectionAdapter(typeOfInspectionList);
        TypeOfInspection.setOnClickListener(this);

        //类型种类
        typeOfFindingsList = new ArrayList<>();
        typeOfFindingsAdapter = new TypeOfFindingsAdapter(typeOfFindingsList, true, null);
        TypeOfFindings.setOnClickListener(this);

        submitBtn.setOnClickListener(this);
        safePersonInBeans_2 = new ArrayList<>();
        personMyListViewAdapter = new PersonMyListViewAdapter(safePersonInBeans_2);
        personMyList.setAdapter(personMyListViewAdapter);
        // Opens the person detail screen for a selected offender.
        personMyList.setOnItemClickListener((parent, view, position, id) -> {
            //进入人员详细信息的界面
            Intent intent = new Intent(SafeApplyActivity1.this, ResourceAduitMsgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", safePersonInBeans_2.get(position).getUser_id());
            bundle.putString("qrflag", "0");
            intent.putExtras(bundle);
            startActivity(intent);

        });

        trainMeetingFilesAdapter = new TrainingMeetingFilesAdapter(allFiles);
        docListview.setAdapter(trainMeetingFilesAdapter);
        // PDFs open in the PDF viewer and image types in the image viewer; any other document type
        // does nothing. The image path has an extra "/" between the catalog path and the document
        // path, while the PDF path does not.
        docListview.setOnItemClickListener((parent, view, position, id) -> {

            DocBean docBean = allFiles.get(position);
            String docType = docBean.getDocType();
            String docPath = docBean.getDocPath();
            Logger.e("docType", docType);
            Logger.e("点击事件", "点击事件");
            if (docType.equals("pdf")) {
                //进入pdf浏览界面
                Intent intent = new Intent(SafeApplyActivity1.this, DataBasePDFDActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                if (judgeColor(docType)) {
                    //进入图片浏览界面
                    Intent intent = new Intent(SafeApplyActivity1.this, DatabaseImgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //离线数据
        initDatabase();
        // The server queries always run. UseOfflineData then decides whether cached tables are
        // also loaded and how the photo grid and draft are set up. It is called with the same
        // network flag in both branches.
        initQueryData();
        boolean b = Utils.isNetworkAvailable(this);
        Logger.e("networkAvailable", "" + b);
        if (b) {
            UseOfflineData(b);
        } else {
            UseOfflineData(b);
        }

    }

    //判断是否是图片格式
    private boolean judgeColor(String docType) {
        // Returns true when docType matches any entry of Config.img, ignoring case. For example,
        // "JPG" matches an entry "jpg".
        boolean decide = false;
        for (int i = 0; i < Config.img.length; i++) {
            if (docType.equalsIgnoreCase(Config.img[i])) {
                decide = true;
                break;
            }
        }
        return decide;
    }

    public void onFinish(View v) {
        finish();
    }

    /**
     * 按钮点击操作
     */
    @Override
    public void onClick(View v) {
        // Picker fields set spinnerFlag before opening the shared dialog. The other buttons start
        // child screens whose result codes (4097, 4098, 4099, the scan codes, SelectedFiles) are
        // matched in onActivityResult.
        int id = v.getId();
        if (id == R.id.progrom_spinner) {
            spinnerFlag = 0;
            showDialog();
        } else if (id == R.id.block_spinner) {
            spinnerFlag = 1;
            showDialog();
        } else if (id == R.id.charge_person_spinner) {
            spinnerFlag = 2;
            showDialog();
        } else if (id == R.id.safe_level_spinner) {
            spinnerFlag = 3;
            showDialog();
        } else if (id == R.id.type_of_inspection) {
            spinnerFlag = 4;
            showDialog();
        } else if (id == R.id.type_of_findings) {
            spinnerFlag = 5;
            showDialog();
        } else if (id == R.id.doc_choiceSpinner) {
            //进入文件选择界面

            Intent intent2 = new Intent(SafeApplyActivity1.this, TrainAndMettingFilePlatformActivity.class);
            // Passes the current document selection to the file platform screen, so the user edits
            // it rather than starting over.
            intent2.putParcelableArrayListExtra("selectedfiles", allFiles);
            intent2.putExtra("project_id", progromId);
            intent2.putExtra("project_name", progromName);
            startActivityForResult(intent2, ConstantValue.SelectedFiles);

        } else if (id == R.id.submit_btn) {

            checkDataIsEmpty();

        } else if (id == R.id.add_per_btn) {
            //进入添加人员界面
            Intent intent = new Intent(SafeApplyActivity1.this, SafeCheckApplyAddPersonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("rootProId", rootProId);
            bundle.putParcelableArrayList("list", safePersonInBeans_2);
            intent.putExtras(bundle);
            // The add-person screen gets the current offenders and must reply with result code
            // 4097 for onActivityResult to accept its list.
            startActivityForResult(intent, 4097);

        } else if (id == R.id.add_per_scan) {//添加单位人员二维码
            Intent intent6 = new Intent(this, CustomFullScanActivity.class);
            // The scan screen must return with the same request code as its result code and a
            // "uid" extra; otherwise the result is ignored.
            intent6.putExtra("flag", "safecheck");
            startActivityForResult(intent6, ConstantValue.SafeCheckQA_Person);
        } else if (id == R.id.add_per_ib) {
            Intent intent10 = new Intent(SafeApplyActivity1.this, SafeCheckApplyAddPersonActivity.class);
            Bundle bundle5 = new Bundle();
            bundle5.putString("rootProId", rootProId);
            bundle5.putParcelableArrayList("list", safePersonInBeans_2);
            intent10.putExtras(bundle5);
            startActivityForResult(intent10, 4097);
        } else if (id == R.id.add_equipment_btn) {
            ///进入添加设备界面
            Intent intent7 = new Intent(SafeApplyActivity1.this, SafeCheckApplyAddDeviceActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putString("rootProId", rootProId);
            bundle2.putParcelableArrayList("device_list", inspectionDeviceBeanList_2);
            intent7.putExtras(bundle2);
            startActivityForResult(intent7, 4098);

        } else if (id == R.id.add_equipment_scan) {//进入扫描二维码界面

            Intent intent9 = new Intent(this, CustomFullScanActivity.class);
            intent9.putExtra("flag", "safecheck");
            startActivityForResult(intent9, ConstantValue.SafeCheckQA_Equipment);
        } else if (id == R.id.add_equipment_ib) {
            ///进入添加设备界面
            Intent intent11 = new Intent(SafeApplyActivity1.this, SafeCheckApplyAddDeviceActivity.class);
            Bundle bundle6 = new Bundle();
            bundle6.putString("rootProId", rootProId);
            bundle6.putParcelableArrayList("device_list", inspectionDeviceBeanList_2);
            intent11.putExtras(bundle6);
            startActivityForResult(intent11, 4098);
        } else if (id == R.id.iv_cms_button) {
            // Flips isSendCMS on each tap. The value takes effect at submit time and is stored
            // with drafts.
            if (!isSendCMS) {
                isSendCMS = true;
                ivCMSButton.setBackgroundResource(R.drawable.safecheck_cms);
                Logger.e("isSendCMS", isSendCMS + "");
            } else {
                isSendCMS = false;
                ivCMSButton.setBackgroundResource(R.drawable.safecheck_cms);
                Logger.e("isSendCMS", isSendCMS + "");

            }

        } else if (id == R.id.ll_add_inspection_by_content) {
            //进入添加巡查人员页面
            Intent intent2 = new Intent(SafeApplyActivity1.this, SafeCheckApplyAddInspectedByPersonActivity.class);
            Bundle bundle3 = new Bundle();
            bundle3.putString("rootProId", rootProId);
            bundle3.putParcelableArrayList("list", safePersonInBeans_3);
            intent2.putExtras(bundle3);
            // Inspected-by selection. The reply is accepted with result code 4097, not 4099.
            startActivityForResult(intent2, 4099);

        } else if (id == R.id.tv_save) {

            // Stores the form as a draft and closes the screen, whether or not any field is
            // filled.
            saveDataToDatabase();

        } else if (id == R.id.tv_review_by) {

            // The reviewer picker uses the grouped list, so its choice is handled in onChildClick
            // and not in onItemClick.
            spinnerFlag = 6;
            showDialog();

        } else if (id == R.id.tv_deadline) {

            try {
                setDateTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a year-to-minute picker starting at the current deadline, or at now when there is
     * none. The chosen date is kept in deadlineDay in the parsable form and shown in English form
     * in tv_deadline.
     */
    private void setDateTime() throws ParseException {
        Calendar selectedDate;
        // The pattern here must match the form written by DateFormatUtils.Date2CNStrNoss and
        // restored from drafts; a different form makes parse throw, and onClick only logs that.
        if(!deadlineDay.isEmpty()){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sdf.parse(deadlineDay);

            selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);

        }else {
            selectedDate = Calendar.getInstance();
        }
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the allowed range is 1 January 1990 to 31 December
        // 2100.
        startDate.set(1990, 0, 1);
        endDate.set(2100, 11, 31);

        // Both formats come from the same picked Date: one is kept for saving and submitting, the
        // other is only displayed.
        TimePickerView timePicker = new TimePickerBuilder(this, (date, v) -> {

            String cnDate = DateFormatUtils.Date2CNStrNoss(date);
            String enDate = DateFormatUtils.DatetoEnDateNoSS(date);
            deadlineDay = cnDate;
            tv_deadline.setText(enDate);

        }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("Cancel")
                .setSubmitText("Sure").setTitleSize(20).setTitleText("")
                .setOutSideCancelable(true).isCyclic(true).setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLabel("Y", "M", "D", "H", "m", "s")
                .isCenterLabel(false).isDialog(true).build();
        // Seconds are excluded by the last false in setType, so stored deadlines have minute
        // precision.
        timePicker.show();
    }

    /**
     * Builds a new dialog from list_dialog on each call and loads the adapter for the current
     * spinnerFlag. Flags 2 and 6 hide the flat list and show the expandable one.
     */
    private void showDialog() {
        dialog = new AlertDialog.Builder(this).create();

        View contentView = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView title = contentView.findViewById(R.id.title);
        ListView dialogList = contentView.findViewById(R.id.dialog_list);
        final ExpandableListView additional_exList = contentView.findViewById(R.id.expand_list);

        if (spinnerFlag == 0) {
            title.setText(getResources().getString(R.string.home_project_list));
            dialogList.setAdapter(adapter);

        } else if (spinnerFlag == 1) {
            title.setText(getResources().getString(R.string.block));
            dialogList.setAdapter(blockAdapter);

        } else if (spinnerFlag == 2) {
            // Grouped pickers report taps through onChildClick, which is this activity.
            dialogList.setVisibility(View.GONE);
            additional_exList.setVisibility(View.VISIBLE);
            title.setText(getResources().getString(R.string.person_in_charge));
            additional_exList.setAdapter(personInChargeExpandableAdapter);
            additional_exList.setGroupIndicator(null);
            additional_exList.setOnChildClickListener(this);

        } else if (spinnerFlag == 3) {
            title.setText(getResources().getString(R.string.safety_grade));
            dialogList.setAdapter(dialogSafeAdapter);

        } else if (spinnerFlag == 4) {
            title.setText(getResources().getString(R.string.safe_check_type_of_inspection));
            dialogList.setAdapter(typeOfInspectionAdapter);

        } else if (spinnerFlag == 5) {
            title.setText(getResources().getString(R.string.safe_check_type_of_findings));
            dialogList.setAdapter(typeOfFindingsAdapter);

        } else if (spinnerFlag == 6) {
            dialogList.setVisibility(View.GONE);
            additional_exList.setVisibility(View.VISIBLE);
            title.setText(getResources().getString(R.string.select_reviewer));
            additional_exList.setAdapter(personReviewByExpandableAdapter);
            additional_exList.setGroupIndicator(null);
            additional_exList.setOnChildClickListener(this);

        }
        dialog.setView(contentView);
        // Clears the project field's selected state whenever the dialog closes, however it is
        // closed.
        dialog.setOnDismissListener(dialog -> {
            if (progromSpinner.isSelected()) {
                progromSpinner.setSelected(false);
            }
        });
        dialog.show();
        // The flat-list listener is attached for every flag. For flags 2 and 6 that list is
        // hidden, so only child clicks arrive.
        dialogList.setOnItemClickListener(this);
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0d);
    }

    /**
     * @param programId 根据项目的id查区块信息
     */
    private void queryProgromBlock(String programId) {
        // Fetches the location blocks for the given project id. The API object is created lazily
        // and reused, and the reply goes to blockResultCallBack.
        if (querySafeProgromBlockApi == null) {
            querySafeProgromBlockApi = new QuerySafeProgromBlockApi_0606(this);
        }

        showProgressDialog(msg);

        querySafeProgromBlockApi.request(programId, blockResultCallBack);
    }

    //获取安全等级数据
    private void querySafeLevel() {
        // Levels are requested by inspectionType, not by project, so they are the same for every
        // project of one type.
        if (safeLevelApi == null) {
            safeLevelApi = new SafeLevelApi_0605(this);
        }
        showProgressDialog(msg);
        safeLevelApi.request(inspectionType,safeLevelResultCallBack);
    }


    /**
     * 获取责任人的信息
     */
    private void queryPersonInCharge(String programId) {
        // Fetches the grouped people in charge for the project; the reply refills
        // personInChargeBeanList.
        if (queryPersonInChargeApi == null) {
            queryPersonInChargeApi = new QueryPersonInChargeApi_0607(this);
        }
        showProgressDialog(msg);
        queryPersonInChargeApi.request(programId, "1",personInChargeResultCallBack);
    }

    private void submitSafeChecked(String root_proID,
                                   String progroName,
                                   String block_1,
                                   String block_2,
                                   String work_location,
                                   String title,
                                   String safetyLevelId,
                                   String stipulation_time,
                                   String person_in_charge_id,
                                   String person_in_charge_contractor_id,
                                   List<String> photoList,
                                   String content,
                                   String inspectionId,
                                   String inspectionTypeName,
                                   String inspectionTypeNameEn,
                                   String findingsId,
                                   String findingsName,
                                   String findingsNameEn, ArrayList<DocBean> doc_list, String eshvNo,String violation, String type, String levelContent,String examineReviewerId,String deadline) {

        // Sends the whole record in one request. Offenders, devices and inspected-by people are
        // read from the fields at call time rather than passed in, so their current contents are
        // what gets submitted.
        if (submitSafeCheckApi == null) {
            submitSafeCheckApi = new SubmitSafeCheckApi_0601(this);
        }
        showProgressDialog(msg);
        submitSafeCheckApi.request(root_proID,
                progroName,
                block_1,
                block_2,
                work_location,
                title,
                safetyLevelId,
                stipulation_time,
                person_in_charge_id,
                person_in_charge_contractor_id,
                photoList,
                content,
                safePersonInBeans_2,
                inspectionDeviceBeanList_2,

                inspectionId,
                inspectionTypeName,
                inspectionTypeNameEn,

                findingsId,
                findingsName,
                findingsNameEn, doc_list,eshvNo,violation,type,levelContent, safePersonInBeans_3,examineReviewerId,deadline,safeCheckedResultCallBack);

    }


    /**
     * 选择项目弹出的dialog列表的操作方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles taps in the flat picker list. The dialog is closed first, then the tap is routed
        // by spinnerFlag. Flag 2 only logs here because that picker uses the expandable list.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (spinnerFlag == 0) {
            chooseSpinnerItemOperation(position);
        } else if (spinnerFlag == 1) {
            chooseBlockSpinnerItemOperation(position);
        } else if (spinnerFlag == 2) {
            Logger.e("2", "2");

        } else if (spinnerFlag == 3) {
            chooseSafeSpinnerItemOperation(position);
        } else if (spinnerFlag == 4) {
            choosTypeOfInspectionItemOperation(position);
        } else if (spinnerFlag == 5) {
            chooseTypeOfFindingsItemOperation(position);
        }
    }

    /**
     * Switching project reloads every project-bound list for the new rootProId: locations, people
     * in charge, staff, equipment, findings types, inspection types and reviewers. Nothing happens
     * while proList is empty.
     */
    private void chooseSpinnerItemOperation(int position) {

        if (proList.size() > 0) {
            // onItemClick always passes a real position; the -1 check lets the reload run without
            // changing the project.
            if (position != -1) {
                progromSpinner.setText(proList.get(position).getProgramName());
                rootProId = proList.get(position).getProgramId();
                progromName = proList.get(position).getProgramName();
            }

            //重新获取区块
            if (progromBlockBeanList.size() > 0) {
                progromBlockBeanList.clear();
            }
            // Each list is cleared before its query so that a slow or failed request leaves the
            // picker empty rather than showing the previous project's entries.
            queryProgromBlock(rootProId);

            //重新获取姓名
            if (personInChargeBeanList.size() > 0) {
                personInChargeBeanList.clear();
            }
            queryPersonInCharge(rootProId);

            // 重新获取人员

            if (safePersonInBeans_1.size() > 0) {
                safePersonInBeans_1.clear();
            }

            querySafePerson(rootProId);

            //重新获取设备
            //  队设备进行空判
            if (inspectionDeviceBeanList.size() > 0) {
                inspectionDeviceBeanList.clear();
            }
            querySafeEquipment(rootProId);

            // 巡查类型（findings）
            if (typeOfFindingsList.size() > 0) {
                typeOfFindingsList.clear();
            }
            queryTypeOfFindings(rootProId);

            //巡查类型（inspection）
            if (typeOfInspectionList.size() > 0) {
                typeOfInspectionList.clear();
            }
            queryTypeOfInspection();

            queryReviewByPerson(rootProId);
        }
    }

    /**
     * Copies id, stipulation time and both descriptions from the tapped level. The description is
     * shown in the plain or English variant depending on the system language value; with an empty
     * list the hours label is cleared.
     */
    private void chooseSafeSpinnerItemOperation(int position) {
        if (safeBeanList.size() > 0) {
            safetyLevelId = safeBeanList.get(position).getSafeLevel();
            stipulationTimeLong = safeBeanList.get(position).getStipulationTimeLong();
            levelDescription = safeBeanList.get(position).getDescription();
            levelDescriptionEn = safeBeanList.get(position).getDescriptionEn();

            if (Utils.GetSystemCurrentVersion() == 0) {
                safeSpinner.setText(safeBeanList.get(position).getDescription());
            } else {
                safeSpinner.setText(safeBeanList.get(position).getDescriptionEn());
            }
            // If the picked level's stipulation time is "24", the label reads "24h".
            timeText.setText(safeBeanList.get(position).getStipulationTimeLong() + "h");


        } else {
            timeText.setText("");
        }
    }

    /**
     * Copies the tapped inspection type's id and names and shows the name for the current language
     * value.
     */
    private void choosTypeOfInspectionItemOperation(int position) {

        inspectionId = typeOfInspectionList.get(position).getType_id();
        inspectionTypeName = typeOfInspectionList.get(position).getType_name();
        inspectionTypeNameEn = typeOfInspectionList.get(position).getType_name_en();
        if (Utils.GetSystemCurrentVersion() == 0) {
            TypeOfInspection.setText(typeOfInspectionList.get(position).getType_name());
        } else {
            TypeOfInspection.setText(typeOfInspectionList.get(position).getType_name_en());
        }

        // Only these three type ids show the ESHV number and violation amount fields. Any other
        // type hides and clears them, so stale values are not saved or submitted.
        if (inspectionId.equals("EHS001") || inspectionId.equals("EHS002") || inspectionId.equals("EHS003")) {
            etEshvNo.setVisibility(View.VISIBLE);
            etViolationAmount.setVisibility(View.VISIBLE);
        } else {
            etEshvNo.setVisibility(View.GONE);
            etViolationAmount.setVisibility(View.GONE);
            etEshvNo.setText("");
            etViolationAmount.setText("");
        }
    }

    /**
     * Stores the findings id. An entry whose English name contains "Others" switches to free text;
     * any other entry stores its names and hides the text field.
     */
    private void chooseTypeOfFindingsItemOperation(int position) {
        findingsId = typeOfFindingsList.get(position).getFindings_id();
        //代表是 others的时候 ， 选择的时候是进行 输入文本框
        if (typeOfFindingsList.get(position).getFindings_name_en().contains("Others")) {
            // The names are left as they were here; submitPreparation and saveDataToDatabase fill
            // them from etOfFindings.
            typeOfFindingIsEditText = true;
            etOfFindings.setVisibility(View.VISIBLE);
            TypeOfFindings.setText(getResources().getString(R.string.safe_check_others));

        } else {
            typeOfFindingIsEditText = false;
            etOfFindings.setVisibility(View.GONE);
            findingsName = typeOfFindingsList.get(position).getFindings_name();
            findingsNameEn = typeOfFindingsList.get(position).getFindings_name_en();
            if (Utils.GetSystemCurrentVersion() == 0) {
                TypeOfFindings.setText(typeOfFindingsList.get(position).getFindings_name());
            } else {
                TypeOfFindings.setText(typeOfFindingsList.get(position).getFindings_name_en());
            }

        }

    }

    /**
     * The chosen block string is shown as it is and kept whole in workLocation; it is split into
     * block_1 and block_2 only at submit or save.
     */
    private void chooseBlockSpinnerItemOperation(int position) {
        if (progromBlockBeanList.size() > 0) {
            blockSpinner.setText(progromBlockBeanList.get(position));
            workLocation = progromBlockBeanList.get(position);
        } else {
            blockSpinner.setText("");
        }
    }

    /**
     * Copies contractor and user details from the tapped child. The phone and contractor short
     * name kept here are what the SMS uses.
     */
    private void choosePersonInChargeSpinnerItemOperation(int groupPosition, int childPositon) {

        // Skips groups without members, so a tap cannot index an empty child list.
        if (personInChargeBeanList.size() > 0 && personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().size() > 0) {

            personInChargeConShortName = personInChargeBeanList.get(groupPosition).getCon_short_name();
            personInChargeConId = personInChargeBeanList.get(groupPosition).getContractorId();
            personInChargeId = personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().get(childPositon).getUserId();
            personInChargeUserName = personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().get(childPositon).getUserName();
            personInChargeUserPhone = personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().get(childPositon).getUser_phone();

            chargePersonSpinner.setText(personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().get(childPositon).getUserName());

        } else {
            chargePersonSpinner.setText("");

        }
    }

    /**
     * 获取相册或相机返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code, and most branches also require the result code
        // to equal the request code. Photo sources add to mPhotosList, while the person, device
        // and document branches replace or append to their selections and toggle their sections'
        // visibility.
        super.onActivityResult(requestCode, resultCode, data);


        // The camera screen returns the request code as its result code with an "image_path"
        // extra. The photo is processed and then compressed into the grid through PhotoUtils.
        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调", "拍照的回调");
            try {
                String DirPath = data.getStringExtra("image_path");

                Log.e("拍照的回调==", DirPath);
                PhotoUtils.DealTakePhoto(Utils.DealTakePhoto(mContentResolver, DirPath), DirPath);
                ArrayList<String> photoList = new ArrayList<>();
                photoList.add(DirPath);
                PhotoUtils.ImageLubanCompression(this, photoList, mPhotosList, mAddPhotoAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.ImageEditorCode) {
            // The editor returns the edited path and the position it was opened with; -1 is used
            // when the extra is missing.
            if (resultCode == RESULT_OK) {

                String imagePath = data.getStringExtra("key_image_path");
                int position = data.getIntExtra("position", -1);
                PhotoUtils.ImageShow(imagePath, mPhotosList, mAddPhotoAdapter, position);

            } else if (resultCode == -111) {
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ConstantValue.selectPhotoFromAlbum && data != null) {
            try {
                Uri mImageCaptureUri = data.getData();
                Logger.d("AlbumPick", "Uri = " + mImageCaptureUri);
                String realPathFromUri = ImageUtils.getRealPathFromUri(this, mImageCaptureUri);

                Logger.e("图片路径=", realPathFromUri);

                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(realPathFromUri);

                // Inserting at size - 1 keeps the add tile last. For [photo1, add tile], the new
                // photo goes to index 1, giving [photo1, photo2, add tile]. This relies on the
                // tile already being in the list.
                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                mAddPhotoAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                // Multi-select results come back as a path list that is compressed and added to
                // the grid through PhotoUtils.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());

                PhotoUtils.ImageLubanCompression(this, images, mPhotosList, mAddPhotoAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4097 && resultCode == 4097) {
            //添加人的返回

            if (safePersonInBeans_2.size() > 0) {
                // The returned list replaces the previous selection rather than being merged with
                // it.
                safePersonInBeans_2.clear();
            }
            // The add screen received the current selection, so its reply is the complete new
            // list.
            ArrayList<SafePersonInBean1> safePersonInBeans = data.getParcelableArrayListExtra("list");
            safePersonInBeans_2.addAll(safePersonInBeans);

            if (safePersonInBeans_2.size() > 0) {
                personMyList.setVisibility(View.VISIBLE);
                llPerContent.setVisibility(View.VISIBLE);
            } else {
                personMyList.setVisibility(View.GONE);
                llPerContent.setVisibility(View.GONE);
            }

            personMyListViewAdapter.notifyDataSetChanged();


        } else if (requestCode == 4098 && resultCode == 4098) {
            //添加设备的返回

            if (inspectionDeviceBeanList_2.size() > 0) {
                inspectionDeviceBeanList_2.clear();
            }
            ArrayList<InspectionDeviceBean> deviceBeanList = data.getParcelableArrayListExtra("list");
            // The device screen must send its list under "list", even though it was given
            // "device_list".
            inspectionDeviceBeanList_2.addAll(deviceBeanList);
            Logger.e("AAA", inspectionDeviceBeanList_2.toString());
            if (inspectionDeviceBeanList_2.size() > 0) {
                deviceMyList.setVisibility(View.VISIBLE);
                llDeviceContent.setVisibility(View.VISIBLE);
            } else {
                deviceMyList.setVisibility(View.GONE);
                llDeviceContent.setVisibility(View.GONE);
            }

            deviceMyListViewAdapter.notifyDataSetChanged();

        } else if (requestCode == ConstantValue.SafeCheckQA_Person && resultCode == ConstantValue.SafeCheckQA_Person) {
            //获取二维码扫描人员的返回值
            String uid = data.getStringExtra("uid");
            // An empty uid is ignored. Otherwise the person is looked up in the staff list and
            // added if found, and a toast reports whether the uid is now among the offenders.
            if (!TextUtils.isEmpty(uid)) {
                // Each match is appended, so scanning the same person twice adds them twice.
                isOrNotAddPeron(uid);
                ToastThePersonWhetherOrNotInProject(uid);
                if (safePersonInBeans_2.size() > 0) {
                    personMyList.setVisibility(View.VISIBLE);
                    llPerContent.setVisibility(View.VISIBLE);
                } else {
                    personMyList.setVisibility(View.GONE);
                    llPerContent.setVisibility(View.GONE);
                }

                personMyListViewAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == ConstantValue.SafeCheckQA_Equipment && resultCode == ConstantValue.SafeCheckQA_Equipment) {
            //获取设备的返回结果
            String did = data.getStringExtra("did");
            if (!TextUtils.isEmpty(did)) {
                isOrNotAddEquipment(did);
                ToastTheEquipmentWhetherOrNotInProject(did);
                if (inspectionDeviceBeanList_2.size() > 0) {
                    deviceMyList.setVisibility(View.VISIBLE);
                    llDeviceContent.setVisibility(View.VISIBLE);
                } else {
                    deviceMyList.setVisibility(View.GONE);
                    llDeviceContent.setVisibility(View.GONE);
                }

                deviceMyListViewAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == ConstantValue.SelectedFiles && resultCode == ConstantValue.SelectedFiles) {
            Logger.e("文档选择", "文档选择");

            // The document selection is replaced by the returned set.
            if (allFiles.size() > 0) {
                allFiles.clear();
                trainMeetingFilesAdapter.notifyDataSetChanged();
            }
            ArrayList<DocBean> docBeanList = data.getParcelableArrayListExtra("selectedfiles");
            allFiles.addAll(docBeanList);
            // Sorts by docId as a number, so ids "2", "10", "9" end up as 2, 9, 10 rather than the
            // string order "10", "2", "9". A non-numeric id makes parseInt throw here.
            Collections.sort(allFiles, (o1, o2) -> {
                String s1 = o1.getDocId();
                String s2 = o2.getDocId();
                int i1 = Integer.parseInt(s1);
                int i2 = Integer.parseInt(s2);
                return Integer.compare(i1, i2);
            });
            trainMeetingFilesAdapter.notifyDataSetChanged();

            if (allFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
            } else {
                llDocContent.setVisibility(View.GONE);
            }


            trainMeetingFilesAdapter.notifyDataSetChanged();
        }else if(requestCode == 4099 && resultCode == 4097){
            //添加巡查人员的返回
            try {
                if (safePersonInBeans_3.size() > 0) {
                    safePersonInBeans_3.clear();
                }
                ArrayList<SafePersonInBean1> safePersonInBeans = data.getParcelableArrayListExtra("list");
                safePersonInBeans_3.addAll(safePersonInBeans);

                if (safePersonInBeans_3.size() > 0) {
                    mv_inspectied_by_view.setVisibility(View.VISIBLE);
                    ll_inspection_by_per_content.setVisibility(View.VISIBLE);
                } else {
                    mv_inspectied_by_view.setVisibility(View.GONE);
                    ll_inspection_by_per_content.setVisibility(View.GONE);
                }

                personMyListViewAdapter3.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        CmsApplication.activityList.remove(this);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Handles taps in the grouped pickers. The dialog is closed first, then spinnerFlag 2 sets
        // the person in charge and 6 sets the reviewer.
        if (dialog.isShowing()) {
            dialog.dismiss();//关闭dialog
        }

        if (spinnerFlag == 2) {
            if (personInChargeBeanList.size() > 0) {
                choosePersonInChargeSpinnerItemOperation(groupPosition, childPosition);
            }
        }else if(spinnerFlag == 6){
            // Reviewer values come from the group's child list, so groupPosition and childPosition
            // must refer to safePersonInBeans_6 as currently loaded.
            review_uid = safePersonInBeans_6.get(groupPosition).getSafePersonBean2List().get(childPosition).getUser_id();
            review_name = safePersonInBeans_6.get(groupPosition).getSafePersonBean2List().get(childPosition).getUser_name();
            tv_review_by.setText(review_name);
        }

        // Returning true marks the click as handled by this listener.
        return true;
    }

    /**
     * Posts the stored login uid and token as JSON to the inspection-type endpoint. errno 0
     * replaces typeOfInspectionList, refreshes its picker and caches the list; any other errno
     * shows the server's message; a null bean shows "NO DATA". Request failures only close the
     * progress dialog and log.
     */
    public void queryTypeOfInspection() {
        showProgressDialog(msg);
        try {

            String url = "https://server.example/dbcms/dbapi" + ConstantValue.SafeCheckApplyQueryTypeOfInspection;

            //上传的Json串数据
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // The stored "login_bean" preference must exist; without it this throws, and the outer
            // catch only prints the error.
            NetRequestBean localeCode = new NetRequestBean();
            localeCode.setUid(loginBean.getUid());
            localeCode.setToken(loginBean.getToken());
            String jsonString = GsonUtil.GsonString(localeCode);

            // parseNetworkResponse turns the body into a result bean, and onResponse receives that
            // bean as its Object.
            OkHttpUtils.postString().url(url)
                    .mediaType(MediaType.parse(XML))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception=", e.getMessage());
                        }


                        @Override
                        public void onResponse(Object response, int id) {

                            // The cast is safe only because parseNetworkResponse above always
                            // returns this bean type or null.
                            SafeCheckApplyTypeOfInspectionResultBean safeCheckLevelResultBean = (SafeCheckApplyTypeOfInspectionResultBean) response;

                            if (safeCheckLevelResultBean != null) {
                                if (safeCheckLevelResultBean.getErrno() == 0) {
                                    if (typeOfInspectionList.size() > 0) {
                                        typeOfInspectionList.clear();
                                    }

                                    typeOfInspectionList.addAll(safeCheckLevelResultBean.getResult());

                                    typeOfInspectionAdapter.notifyDataSetChanged();

                                    // Cached under progromId, the intent's project, even when
                                    // rootProId was changed through the project picker.
                                    saveOfflineData("safecheck_inspection", typeOfInspectionList);

                                } else {
                                    Toast.makeText(SafeApplyActivity1.this, safeCheckLevelResultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();

                                }

                            } else {
                                Toast.makeText(SafeApplyActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();

                            }

                        }

                        @Override
                        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                            // The progress dialog is closed as soon as the body arrives, before
                            // the result is checked.
                            dismissProgressDialog();

                            String string = response.body().string();
                            Logger.e("查询inspection类型", string);
                            return GsonUtil.GsonToBean(string, SafeCheckApplyTypeOfInspectionResultBean.class);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as queryTypeOfInspection, with the project id added to the request body. A
     * successful reply refills typeOfFindingsList and caches it under "safecheck_findings".
     */
    public void queryTypeOfFindings(String rootProid) {
        showProgressDialog(msg);
        try {
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.SafeCheckApplyQueryTypeOfFindings;

            //上传的Json串数据
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean localeCode = new NetRequestBean();
            localeCode.setUid(loginBean.getUid());
            localeCode.setToken(loginBean.getToken());
            // The findings list depends on the project, unlike the inspection types, which are
            // requested without a project id.
            localeCode.setRoot_proid(rootProid);
            String jsonString = GsonUtil.GsonString(localeCode);
            Logger.e("CMSC0611--查询findings--上传的参数=", rootProid);

            OkHttpUtils.postString().url(url)
                    .mediaType(MediaType.parse(XML))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception=", e.getMessage());
                        }


                        @Override
                        public void onResponse(Object response, int id) {

                            SafeCheckApplyTypeOfFindingsResultBean safeCheckLevelResultBean = (SafeCheckApplyTypeOfFindingsResultBean) response;

                            if (safeCheckLevelResultBean != null) {
                                if (safeCheckLevelResultBean.getErrno() == 0) {
                                    if (typeOfFindingsList.size() > 0) {
                                        typeOfFindingsList.clear();
                                    }

                                    typeOfFindingsList.addAll(safeCheckLevelResultBean.getResult());

                                    typeOfFindingsAdapter.notifyDataSetChanged();

                                    saveOfflineData("safecheck_findings", typeOfFindingsList);
                                } else {
                                    Toast.makeText(SafeApplyActivity1.this, safeCheckLevelResultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();

                                }

                            } else {
                                Toast.makeText(SafeApplyActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();

                            }

                        }

                        @Override
                        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                            dismissProgressDialog();

                            String string = response.body().string();
                            Logger.e("CMSC0611--查询findings--返回值=", string);
                            return GsonUtil.GsonToBean(string, SafeCheckApplyTypeOfFindingsResultBean.class);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private QuerySafePersonInApi_0608 querySafePersonInApi;

    /**
     * Fetches the grouped project staff used to resolve scanned user ids. No progress dialog is
     * opened for this call.
     */
    private void querySafePerson(String rootProid) {
        if (querySafePersonInApi == null) {
            querySafePersonInApi = new QuerySafePersonInApi_0608(this);
        }

        querySafePersonInApi.request(rootProid, "1", safePersonResultCallBack);
    }

    /**
     * Fetches the grouped project devices used to resolve scanned device ids. The two empty
     * strings are sent as they are.
     */
    public void querySafeEquipment(String rootProid) {
        showProgressDialog(msg);
        if (querySafeDeviceApi_0609 == null) {
            querySafeDeviceApi_0609 = new QuerySafeDeviceApi_0609(this);
        }
        querySafeDeviceApi_0609.request(rootProid, "", "", deviceResultCallBack);
    }

    /**
     * Replaces safePersonInBeans_1 with the server's grouped staff and caches it under
     * "safecheck_add_person". Failures are ignored.
     */
    private final BaseApi.ResultCallBack safePersonResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            try {
                Object object = querySafePersonInApi.response(jsonObject);
                if (object instanceof List) {
                    if (safePersonInBeans_1.size() > 0) {
                        safePersonInBeans_1.clear();
                    }
                    safePersonInBeans_1.addAll((List<SafePersonInBean1>) object);

                    saveOfflineData("safecheck_add_person", safePersonInBeans_1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void OnFail(String s, String s2) {


        }
    };

    /**
     * Walks every contractor group and member. Each member whose user id equals uid is copied,
     * with the group's contractor id and name, into the offenders list. An unknown uid adds
     * nothing.
     */
    public void isOrNotAddPeron(String uid) {
        for (int m = 0; m < safePersonInBeans_1.size(); m++) {
            for (int n = 0; n < safePersonInBeans_1.get(m).getSafePersonBean2List().size(); n++) {
                //判断是否是项目中的人员
                if (safePersonInBeans_1.get(m).getSafePersonBean2List().get(n).getUser_id().equals(uid)) {
                    // A new bean is built because the offenders list stores one flat entry per
                    // person carrying the contractor details that live on the group.
                    SafePersonInBean1 safePersonInBean = new SafePersonInBean1();
                    safePersonInBean.setUser_id(safePersonInBeans_1.get(m).getSafePersonBean2List().get(n).getUser_id());
                    safePersonInBean.setUser_name(safePersonInBeans_1.get(m).getSafePersonBean2List().get(n).getUser_name());
                    safePersonInBean.setRole_name(safePersonInBeans_1.get(m).getSafePersonBean2List().get(n).getRole_name());
                    safePersonInBean.setRole_name_en(safePersonInBeans_1.get(m).getSafePersonBean2List().get(n).getRole_name_en());
                    safePersonInBean.setContractor_id(safePersonInBeans_1.get(m).getContractor_id());
                    safePersonInBean.setContractor_name(safePersonInBeans_1.get(m).getContractor_name());
                    //加入到添加的集合中
                    safePersonInBeans_2.add(safePersonInBean);
                }
            }
        }
    }

    /**
     * Shows "added" when uid is among the selected offenders, otherwise "not in the selected
     * item". The check runs after isOrNotAddPeron, so a found person always reads as added.
     */
    public void ToastThePersonWhetherOrNotInProject(String uid) {

        if (safePersonInBeans_2.size() > 0) {
            int flag;
            // The loop counter doubles as a found flag: break leaves it below the size, and a full
            // pass leaves it equal to the size.
            for (flag = 0; flag < safePersonInBeans_2.size(); flag++) {

                if (safePersonInBeans_2.get(flag).getUser_id().equals(uid)) {
                    Toast.makeText(this, R.string.add_success, Toast.LENGTH_SHORT).show();
                    break;
                }
            }

            // With 3 offenders and no match, flag ends at 3 == size and the not-found toast is
            // shown.
            if (flag == safePersonInBeans_2.size()) {
                Toast.makeText(this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Walks every device-type group and device. Each device whose id equals did is copied, with
     * its group's type names and number, into the selected devices; an unknown id adds nothing and
     * a repeated scan adds the device again.
     */
    public void isOrNotAddEquipment(String did) {
        for (int x = 0; x < inspectionDeviceBeanList.size(); x++) {
            for (int y = 0; y < inspectionDeviceBeanList.get(x).getInspectionDeviceBean_2List().size(); y++) {
                if (inspectionDeviceBeanList.get(x).getInspectionDeviceBean_2List().get(y).getDevice_id().equals(did)) {
                    InspectionDeviceBean inspectionDeviceBean = new InspectionDeviceBean();
                    inspectionDeviceBean.setDevice_type_ch(inspectionDeviceBeanList.get(x).getDevice_type_ch());
                    inspectionDeviceBean.setDevice_type_en(inspectionDeviceBeanList.get(x).getDevice_type_en());
                    inspectionDeviceBean.setType_no(inspectionDeviceBeanList.get(x).getType_no());
                    inspectionDeviceBean.setDevice_name(inspectionDeviceBeanList.get(x).getInspectionDeviceBean_2List().get(y).getDevice_name());
                    inspectionDeviceBean.setDevice_id(inspectionDeviceBeanList.get(x).getInspectionDeviceBean_2List().get(y).getDevice_id());

                    //加入到添加的集合中
                    inspectionDeviceBeanList_2.add(inspectionDeviceBean);
                }
            }
        }
    }

    /**
     * Same found-flag loop as the person version, applied to the selected devices. Because it runs
     * after isOrNotAddEquipment, a device found in the project always reports as added.
     */
    public void ToastTheEquipmentWhetherOrNotInProject(String did) {

        if (inspectionDeviceBeanList_2.size() > 0) {
            int flag;
            for (flag = 0; flag < inspectionDeviceBeanList_2.size(); flag++) {

                if (inspectionDeviceBeanList_2.get(flag).getDevice_id().equals(did)) {
                    Toast.makeText(this, R.string.add_success, Toast.LENGTH_SHORT).show();
                    break;
                }
            }

            if (flag == inspectionDeviceBeanList_2.size()) {
                Toast.makeText(this, R.string.this_equipment_is_not_in_int_selected_item, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, R.string.this_equipment_is_not_in_int_selected_item, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Searches the people-in-charge groups for personInChargeId and copies that user's phone and
     * the group's contractor short name. It stops at the first match; with no match both fields
     * keep their values.
     */
    private void fillPersonInChargeContact() {
        for (int g = 0; g < personInChargeBeanList.size(); g++) {
            for (int c = 0; c < personInChargeBeanList.get(g).getPersonInChargeBeanList().size(); c++) {
                if (personInChargeId.equals(personInChargeBeanList.get(g).getPersonInChargeBeanList().get(c).getUserId())) {
                    personInChargeConShortName = personInChargeBeanList.get(g).getCon_short_name();
                    personInChargeUserPhone = personInChargeBeanList.get(g).getPersonInChargeBeanList().get(c).getUser_phone();
                    return;
                }
            }
        }
    }

    /**
     * Posts the SMS form (service key, SMSText, number) on a new background thread, so the submit
     * handler can close the screen without waiting. The body is closed right after the call; a
     * non-success status is raised as an IOException, which is caught and printed like a network
     * failure.
     */
    private void SendSMSToIdentifying(final String phoneNum) {
        new Thread() {
            @Override
            public void run() {
                // SMSText is read when the thread runs, so it must be assigned before start is
                // called.
                RequestBody formBody = new FormEncodingBuilder()
                        .add("apikey", Config.YunPianApikey)//短信服务的apikey
                        .add("text", SMSText)//要发送的短信内容
                        .add("mobile", phoneNum)
                        .build();
                Request request = new Request.Builder()
                        .url("https://us.yunpian.com/v2/sms/single_send.json")
                        .post(formBody)
                        .build();
                try {
                    response = client.newCall(request).execute();
                    response.body().close();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }.start();
    }

    //***************************************offline data**************************************************
    private void initDatabase() {
        // Must run before initQueryData and UseOfflineData, which both use the store.
        cmsDataEveryMethod = new CMSDataEveryMethod(this);
    }

    /**
     * 存储离线数据
     */
    private void saveOfflineData(String tableName, List data) {

        // Keeps one row per table and project: any existing rows for progromId are deleted and the
        // list is inserted again as JSON. A refresh therefore replaces the cache rather than
        // adding to it.
        if (cmsDataEveryMethod.getCSDDataCount(tableName, progromId) > 0) {
            cmsDataEveryMethod.DeleteSelectedDataByProjectId(tableName, progromId);
        }

        String dataJson = GsonUtil.GsonString(data);
        cmsDataEveryMethod.InsAddListInsertData(tableName, progromId, dataJson);
    }

    /**
     * @param isNetWorkLink 网络是否连接，未连接时使用离线数据
     */
    private void UseOfflineData(boolean isNetWorkLink) {
        // Offline, each cached table that has rows for progromId is parsed and appended to its
        // picker list. In both branches the form is then restored from a draft, or given a fresh
        // add tile when the id is "-1".
        if (!isNetWorkLink) {

            //巡查类型数据库数据查询
            if (cmsDataEveryMethod.getCSDDataCount("safecheck_inspection", progromId) > 0) {
                // These appends run after initQueryData has cleared the lists, so cached entries
                // stand in for the server replies that will not come.
                String inspection_data = cmsDataEveryMethod.queryInpectionAllData("safecheck_inspection", progromId);
                MyLog.loger("查询检查类型库数据", inspection_data);
                List<SafeCheckApplyTypeOfInspectionResultBean.ResultBean> resultBeanList11 = GsonUtil.parseString2List(inspection_data, SafeCheckApplyTypeOfInspectionResultBean.ResultBean.class);
                MyLog.loger("查询检查类型库数据转换成的json串", resultBeanList11.toString());

                typeOfInspectionList.addAll(resultBeanList11);
                typeOfInspectionAdapter.notifyDataSetChanged();
            }

            //finding 数据库数据查询
            if (cmsDataEveryMethod.getCSDDataCount("safecheck_findings", progromId) > 0) {
                String findings_data = cmsDataEveryMethod.queryInpectionAllData("safecheck_findings", progromId);
                MyLog.loger("查询findings数据库数据", findings_data);
                List<SafeCheckApplyTypeOfFindingsResultBean.ResultBean> resultBeen = GsonUtil.parseString2List(findings_data, SafeCheckApplyTypeOfFindingsResultBean.ResultBean.class);
                MyLog.loger("查询findings转换成的json串", resultBeen.toString());
                typeOfFindingsList.addAll(resultBeen);
                typeOfFindingsAdapter.notifyDataSetChanged();
            }

            //location 数据库数据查询

            if (cmsDataEveryMethod.getCSDDataCount("safecheck_location", progromId) > 0) {
                String location_data = cmsDataEveryMethod.queryInpectionAllData("safecheck_location", progromId);
                MyLog.loger("查询location数据库数据", location_data);
                // Locations are cached as plain strings, so they parse straight back into the
                // block list.
                List<String> locationBean = GsonUtil.parseString2List(location_data, String.class);
                MyLog.loger("查询location转换成的json串", locationBean.toString());

                progromBlockBeanList.addAll(locationBean);
                blockAdapter.notifyDataSetChanged();
            }

            //查询persin_in_charge 数据

            if (cmsDataEveryMethod.getCSDDataCount("safecheck_person_in_charge", progromId) > 0) {
                String persin_in_charge_data = cmsDataEveryMethod.queryInpectionAllData("safecheck_person_in_charge", progromId);
                MyLog.loger("查询persin_in_charge数据库数据", persin_in_charge_data);
                List<PersonInChargeBean> persin_in_charge = GsonUtil.parseString2List(persin_in_charge_data, PersonInChargeBean.class);
                MyLog.loger("查询persin_in_charge转换成的json串", persin_in_charge.toString());

                personInChargeBeanList.addAll(persin_in_charge);
                personInChargeExpandableAdapter.notifyDataSetChanged();
            }

            //查询安全等级数据

            if (cmsDataEveryMethod.getCSDDataCount("safecheck_severity_level", progromId) > 0) {
                String safe_level_data = cmsDataEveryMethod.queryInpectionAllData("safecheck_severity_level", progromId);
                MyLog.loger("查询安全等级数据库数据", safe_level_data);
                List<SafeLevelBean> safeLevelBean = GsonUtil.parseString2List(safe_level_data, SafeLevelBean.class);
                MyLog.loger("查询安全等级转换成的json串", safeLevelBean.toString());

                safeBeanList.addAll(safeLevelBean);
                dialogSafeAdapter.notifyDataSetChanged();
            }

            //如果添加数据的itemId值不为-1,就表示传递列表的数据库数据
            if (!databases_item_id.equals("-1")) {
                // A restored draft brings back its own photo list; it was saved from mPhotosList,
                // so the add tile comes with it and none is appended here.
                initDatabaseData();
            } else {

                //添加照片
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                // itemType 1 with an empty pic is the add tile; it is skipped at upload time.
                addPhotoBean.setItemType(1);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic("");
                mPhotosList.add(addPhotoBean);
                mAddPhotoAdapter.notifyDataSetChanged();
            }


        } else {
            // The online branch skips the cache tables and relies on the server replies from
            // initQueryData.
            if (!databases_item_id.equals("-1")) {
                initDatabaseData();
            } else {

                //添加照片
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(1);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic("");
                mPhotosList.add(addPhotoBean);
                mAddPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies every field, selection list, photo item and document into a draft bean and writes it
     * to "safecheck_list_datas". An existing draft id updates its row, and "-1" inserts a new row
     * under progromId. No field is checked, and the screen closes afterwards.
     */
    private void saveDataToDatabase() {

        SafeSaveDatabaseBean safeSaveDatabaseBean = new SafeSaveDatabaseBean();
        safeSaveDatabaseBean.setRootProId(rootProId);
        safeSaveDatabaseBean.setProgromName(progromName);
        safeSaveDatabaseBean.setInspectionId(inspectionId);
        safeSaveDatabaseBean.setInspectionTypeName(inspectionTypeName);
        safeSaveDatabaseBean.setInspectionTypeNameEn(inspectionTypeNameEn);
        safeSaveDatabaseBean.setEtEshvNo(etEshvNo.getText().toString().trim());
        safeSaveDatabaseBean.setEtViolationAmount(etViolationAmount.getText().toString().trim());
        safeSaveDatabaseBean.setDeadline(deadlineDay);

        safeSaveDatabaseBean.setFindingsId(findingsId);
        // The free-text findings name is resolved here just as at submit, so the draft stores what
        // the user typed.
        if (typeOfFindingIsEditText) {
            this.findingsName = etOfFindings.getText().toString().trim();
            this.findingsNameEn = etOfFindings.getText().toString().trim();
        }
        safeSaveDatabaseBean.setFindingsName(findingsName);
        safeSaveDatabaseBean.setFindingsNameEn(findingsNameEn);
        safeSaveDatabaseBean.setTypeOfFindingIsEditText(typeOfFindingIsEditText);

        // Splits the location exactly as checkDataIsEmpty does, so a draft stores the same block
        // values a submit would send.
        if (progromBlockBeanList.size() > 0) {
            String[] blockStr = workLocation.split("---");
            Logger.e("blockStr", "" + blockStr.length);
            if (blockStr.length > 1) {
                block_1 = blockStr[0];
                block_2 = blockStr[1];
            }
        }

        safeSaveDatabaseBean.setBlock_1(block_1);
        safeSaveDatabaseBean.setBlock_2(block_2);
        safeSaveDatabaseBean.setWork_location(etLocation.getText().toString().trim());
        safeSaveDatabaseBean.setPersonInChargeId(personInChargeId);
        safeSaveDatabaseBean.setPersonInChargeUserName(personInChargeUserName);
        safeSaveDatabaseBean.setPersonInChargeUserPhone(personInChargeUserPhone);
        safeSaveDatabaseBean.setPersonInChargeConId(personInChargeConId);
        safeSaveDatabaseBean.setPersonInChargeConShortName(personInChargeConShortName);
        safeSaveDatabaseBean.setSafetyLevelId(safetyLevelId);
        safeSaveDatabaseBean.setStipulationTimeLong(stipulationTimeLong);
        safeSaveDatabaseBean.setDescription(levelDescription);
        safeSaveDatabaseBean.setDescriptionEn(levelDescriptionEn);
        // The selection lists are stored as they are, and initDatabaseData appends them back on
        // restore.
        safeSaveDatabaseBean.setSafePersonInBeans_2(safePersonInBeans_2);

        safeSaveDatabaseBean.setInspectionDeviceBeanList_2(inspectionDeviceBeanList_2);
        safeSaveDatabaseBean.setEdTitle(edTitle.getText().toString().trim());
        safeSaveDatabaseBean.setEdContent(tvContent.getText().toString().trim());
        safeSaveDatabaseBean.setPhoto_list(mPhotosList);
        safeSaveDatabaseBean.setSendCMS(isSendCMS);
        safeSaveDatabaseBean.setSafePersonInBeans_3(safePersonInBeans_3);

        safeSaveDatabaseBean.setSafe_level_content(mEtLevelContent.getText().toString().trim());

        // Only the title sits on the outer list bean; the inner bean carries the full form.
        SafeListDatabaseBean safeListDatabaseBean = new SafeListDatabaseBean();
        safeListDatabaseBean.setTitle(edTitle.getText().toString().trim());
        safeSaveDatabaseBean.setDoc_files(allFiles);

        safeSaveDatabaseBean.setReview_uid(review_uid);
        safeSaveDatabaseBean.setReview_name(review_name);

        safeListDatabaseBean.setSafeSaveDatabaseBean(safeSaveDatabaseBean);


        // databases_item_id decides between updating an existing draft row and inserting a new
        // one.
        if (!databases_item_id.equals("-1")) {
            String listJson = GsonUtil.GsonString(safeListDatabaseBean);
            Logger.e("更新的listJson", listJson);
            (cmsDataEveryMethod).UpdateAddListData("safecheck_list_datas", databases_item_id, listJson);

        } else {
            String listJson = GsonUtil.GsonString(safeListDatabaseBean);
            Logger.e("i存储的listJson", listJson);
            (cmsDataEveryMethod).InsAddListInsertData("safecheck_list_datas", progromId, listJson);

        }

        // The screen closes right after the write, so the list screen shows the saved draft.
        finish();
    }

    /**
     * Rebuilds the form from a stored draft. Each group of fields is restored only when its id in
     * the draft is non-empty, and labels follow the same language value as the pickers. Lists are
     * appended to the current ones, which are empty on this path.
     */
    private void initDatabaseData() {
        int i = Utils.GetSystemCurrentVersion();
        String safeDataJson = (cmsDataEveryMethod).queryInpectionListAllDataForId("safecheck_list_datas", databases_item_id);

        Logger.e("json", safeDataJson);

        // The stored JSON for databases_item_id must exist and parse; a missing row would make the
        // next line fail.
        SafeListDatabaseBean safeListDatabaseBean = GsonUtil.GsonToBean(safeDataJson, SafeListDatabaseBean.class);
        SafeSaveDatabaseBean safeSaveDatabaseBean = safeListDatabaseBean.getSafeSaveDatabaseBean();

        // Reapplies the same ESHV rule as the inspection-type picker, refilling the two fields
        // from the draft when they are visible.
        if (!safeSaveDatabaseBean.getInspectionId().isEmpty()) {
            inspectionId = safeSaveDatabaseBean.getInspectionId();
            inspectionTypeName = safeSaveDatabaseBean.getInspectionTypeName();
            inspectionTypeNameEn = safeSaveDatabaseBean.getInspectionTypeNameEn();
            if (i == 0) {
                TypeOfInspection.setText(inspectionTypeName);
            } else {
                TypeOfInspection.setText(inspectionTypeNameEn);
            }
            if (inspectionId.equals("EHS001") || inspectionId.equals("EHS002") || inspectionId.equals("EHS003")) {
                etEshvNo.setVisibility(View.VISIBLE);
                etViolationAmount.setVisibility(View.VISIBLE);
                etEshvNo.setText(safeSaveDatabaseBean.getEtEshvNo());
                etViolationAmount.setText(safeSaveDatabaseBean.getEtViolationAmount());
            } else {
                etEshvNo.setVisibility(View.GONE);
                etViolationAmount.setVisibility(View.GONE);
            }
        }

        if (!safeSaveDatabaseBean.getFindingsId().isEmpty()) {
            findingsId = safeSaveDatabaseBean.getFindingsId();
            // The "Others" flag is restored as saved, so the free-text field shows again with the
            // name that was typed.
            typeOfFindingIsEditText = safeSaveDatabaseBean.isTypeOfFindingIsEditText();
            findingsName = safeSaveDatabaseBean.getFindingsName();
            findingsNameEn = safeSaveDatabaseBean.getFindingsNameEn();

            if (typeOfFindingIsEditText) {
                etOfFindings.setVisibility(View.VISIBLE);
                TypeOfFindings.setText(getResources().getString(R.string.safe_check_others));
                etOfFindings.setText(findingsName);

            } else {
                etOfFindings.setVisibility(View.GONE);
                if (i == 0) {
                    TypeOfFindings.setText(findingsName);

                } else {
                    TypeOfFindings.setText(findingsNameEn);
                }
            }

        }

        // workLocation is rebuilt as "block_1---block_2" so that a later save or submit splits it
        // back into the same two values.
        if (!safeSaveDatabaseBean.getBlock_1().isEmpty()) {
            workLocation = safeSaveDatabaseBean.getBlock_1() + "---" + safeSaveDatabaseBean.getBlock_2();
            block_1 = safeSaveDatabaseBean.getBlock_1();
            block_2 = safeSaveDatabaseBean.getBlock_2();
            blockSpinner.setText(workLocation);
        }
        etLocation.setText(safeSaveDatabaseBean.getWork_location());
        if (!safeSaveDatabaseBean.getPersonInChargeId().isEmpty()) {
            personInChargeId = safeSaveDatabaseBean.getPersonInChargeId();
            personInChargeUserName = safeSaveDatabaseBean.getPersonInChargeUserName();
            personInChargeConShortName = safeSaveDatabaseBean.getPersonInChargeConShortName();
            personInChargeConId = safeSaveDatabaseBean.getPersonInChargeConId();
            personInChargeUserPhone = safeSaveDatabaseBean.getPersonInChargeUserPhone();
            chargePersonSpinner.setText(personInChargeUserName);

        }

        // Restores both the flag and the checkbox state, so the next submit sends the SMS only if
        // the draft had it on.
        if (safeSaveDatabaseBean.isSendCMS()) {
            isSendCMS = true;
            ivCMSButton.setChecked(true);

        } else {
            isSendCMS = false;
            ivCMSButton.setChecked(false);

        }

        if (!safeSaveDatabaseBean.getSafetyLevelId().isEmpty()) {
            safetyLevelId = safeSaveDatabaseBean.getSafetyLevelId();
            stipulationTimeLong = safeSaveDatabaseBean.getStipulationTimeLong();
            levelDescription = safeSaveDatabaseBean.getDescription();
            levelDescriptionEn = safeSaveDatabaseBean.getDescriptionEn();

            if (i == 0) {
                safeSpinner.setText(levelDescription);
            } else {
                safeSpinner.setText(levelDescriptionEn);
            }
        }


        // Offenders are appended, and the section is shown only when the list ends up non-empty.
        if (safeSaveDatabaseBean.getSafePersonInBeans_2().size() > 0) {

            safePersonInBeans_2.addAll(safeSaveDatabaseBean.getSafePersonInBeans_2());

            personMyListViewAdapter.notifyDataSetChanged();
            if (safePersonInBeans_2.size() > 0) {
                personMyList.setVisibility(View.VISIBLE);
                llPerContent.setVisibility(View.VISIBLE);
            } else {
                personMyList.setVisibility(View.GONE);
                llPerContent.setVisibility(View.GONE);
            }
        }

        if (safeSaveDatabaseBean.getInspectionDeviceBeanList_2().size() > 0) {

            inspectionDeviceBeanList_2.addAll(safeSaveDatabaseBean.getInspectionDeviceBeanList_2());

            deviceMyListViewAdapter.notifyDataSetChanged();

            if (inspectionDeviceBeanList_2.size() > 0) {
                deviceMyList.setVisibility(View.VISIBLE);
                llDeviceContent.setVisibility(View.VISIBLE);
            } else {
                deviceMyList.setVisibility(View.GONE);
                llDeviceContent.setVisibility(View.GONE);
            }
        }


        edTitle.setText(safeSaveDatabaseBean.getEdTitle());
        tvContent.setText(safeSaveDatabaseBean.getEdContent());
        // The stored photos include the add tile saved with them, so the grid comes back with its
        // tile at the end.
        mPhotosList.addAll(safeSaveDatabaseBean.getPhoto_list());
        mAddPhotoAdapter.notifyDataSetChanged();

        mEtLevelContent.setText(safeSaveDatabaseBean.getSafe_level_content());
        if(safeSaveDatabaseBean.getSafePersonInBeans_3().size() > 0){

            safePersonInBeans_3.addAll(safeSaveDatabaseBean.getSafePersonInBeans_3());

            personMyListViewAdapter3.notifyDataSetChanged();

            if (safePersonInBeans_3.size() > 0) {
                mv_inspectied_by_view.setVisibility(View.VISIBLE);
                ll_inspection_by_per_content.setVisibility(View.VISIBLE);
            } else {
                mv_inspectied_by_view.setVisibility(View.GONE);
                ll_inspection_by_per_content.setVisibility(View.GONE);
            }
        }

        // Restored documents are re-sorted by numeric docId, just like a fresh selection.
        if (safeSaveDatabaseBean.getDoc_files().size() > 0) {
            allFiles.addAll(safeSaveDatabaseBean.getDoc_files());
            Collections.sort(allFiles, (o1, o2) -> {
                String s1 = o1.getDocId();
                String s2 = o2.getDocId();
                int i1 = Integer.parseInt(s1);
                int i2 = Integer.parseInt(s2);
                return Integer.compare(i1, i2);
            });
            trainMeetingFilesAdapter.notifyDataSetChanged();

            if (allFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
            } else {
                llDocContent.setVisibility(View.GONE);
            }


            trainMeetingFilesAdapter.notifyDataSetChanged();
        }

        review_uid = safeSaveDatabaseBean.getReview_uid();
        review_name = safeSaveDatabaseBean.getReview_name();
        tv_review_by.setText(review_name);

        // The assignment restores deadlineDay; only a non-empty deadline is converted to English
        // form for display.
        if (!(deadlineDay = safeSaveDatabaseBean.getDeadline()).isEmpty()) {
            String enStr = DateFormatUtils.CNStr2ENStrNoss(deadlineDay);
            tv_deadline.setText(enStr);
        }

    }

    /**
     * 获取复查人员
     *
     * @param rootProid 项目id
     */
    private void queryReviewByPerson(String rootProid) {
        // Fetches reviewer candidates for the project. The list update and cache write are posted
        // to the UI thread, and failures only close the progress dialog.
        showProgressDialog(msg);

        if (queryReviewByPersonInApi == null) {
            // Built with the application context, unlike the other query APIs, which get the
            // activity.
            queryReviewByPersonInApi = new QuerySafePersonInApi_0218(getApplicationContext());
        }

        queryReviewByPersonInApi.request(rootProid, "1", new BaseApi.ResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismissProgressDialog();
                try {
                    Object object = queryReviewByPersonInApi.response(jsonObject);
                    if (object instanceof List) {

                        // The list behind the reviewer picker is changed on the UI thread, where
                        // its adapter is notified.
                        runOnUiThread(() -> {
                            if (safePersonInBeans_6.size() > 0) {
                                safePersonInBeans_6.clear();
                            }
                            safePersonInBeans_6.addAll((List<SafePersonInBean1>) object);
                            personReviewByExpandableAdapter.notifyDataSetChanged();

                            // Cached under "safecheck_review_by_person"; UseOfflineData does not
                            // read this table back.
                            saveOfflineData("safecheck_review_by_person", safePersonInBeans_6);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(String s, String s2) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Runs the same reloads as a project switch, for the starting rootProId. Each list is cleared
     * before its request, so its picker stays empty until a reply or the offline cache fills it.
     */
    private void initQueryData() {
        //重新获取区块
        if (progromBlockBeanList.size() > 0) {
            progromBlockBeanList.clear();
        }
        queryProgromBlock(rootProId);

        //重新获取姓名
        if (personInChargeBeanList.size() > 0) {
            personInChargeBeanList.clear();
        }
        queryPersonInCharge(rootProId);

        // 重新获取人员

        if (safePersonInBeans_1.size() > 0) {
            safePersonInBeans_1.clear();
        }

        querySafePerson(rootProId);

        //重新获取设备
        //  队设备进行空判
        if (inspectionDeviceBeanList.size() > 0) {
            inspectionDeviceBeanList.clear();
        }
        querySafeEquipment(rootProId);

        // 巡查类型（findings）
        if (typeOfFindingsList.size() > 0) {
            typeOfFindingsList.clear();
        }
        queryTypeOfFindings(rootProId);

        //巡查类型（inspection）
        if (typeOfInspectionList.size() > 0) {
            typeOfInspectionList.clear();
        }
        queryTypeOfInspection();

        queryReviewByPerson(rootProId);

    }

    /**
     * 用巡查详情填充页面
     */
    private void intCopyData(SafeCheckBTypeDetailResultBean.ResultBean inspectionDetailsBean) {
        //B型检查巡查

        int i = Utils.GetSystemCurrentVersion();


        // Fills the form from a server inspection detail: type, findings, location, person in
        // charge, safety level, deadline, level text, offenders, devices, documents, safety team,
        // reviewer, title and content. It must run after safeBeanList is filled, which is why only
        // the level callback calls it.
        inspectionId = inspectionDetailsBean.getType_id();
        inspectionTypeName = inspectionDetailsBean.getType_name();
        inspectionTypeNameEn = inspectionDetailsBean.getType_name_en();
        if (inspectionId.equals("EHS001") || inspectionId.equals("EHS002") || inspectionId.equals("EHS003")) {
            etEshvNo.setVisibility(View.VISIBLE);
            etViolationAmount.setVisibility(View.VISIBLE);
        } else {
            etEshvNo.setVisibility(View.GONE);
            etViolationAmount.setVisibility(View.GONE);
            etEshvNo.setText("");
            etViolationAmount.setText("");
        }

        if (i == 0) {
            TypeOfInspection.setText(inspectionTypeName);
        } else {
            TypeOfInspection.setText(inspectionTypeNameEn);
        }


        findingsId = inspectionDetailsBean.getFindings_id();
        findingsName = inspectionDetailsBean.getFindings_name();
        findingsNameEn = inspectionDetailsBean.getFindings_name_en();


        // The same "Others" rule as the findings picker: the stored name goes into the free-text
        // field so it is sent again on submit.
        if (findingsNameEn.contains("Others")) {
            typeOfFindingIsEditText = true;
            etOfFindings.setText(findingsName);
            etOfFindings.setVisibility(View.VISIBLE);
            TypeOfFindings.setText(getResources().getString(R.string.safe_check_others));


        } else {
            typeOfFindingIsEditText = false;
            etOfFindings.setVisibility(View.GONE);

            if (i == 0) {
                TypeOfFindings.setText(findingsName);

            } else {
                TypeOfFindings.setText(findingsNameEn);
            }
        }

        etLocation.setText(inspectionDetailsBean.getWork_location());
        // Rebuilt in the "block---secondary" form, so a later split gives back the detail's block
        // and secondary region.
        workLocation = inspectionDetailsBean.getBlock() + "---" + inspectionDetailsBean.getSecondary_region();
        block_1 = inspectionDetailsBean.getBlock();
        block_2 = inspectionDetailsBean.getSecondary_region();
        blockSpinner.setText(workLocation);
        personInChargeId = inspectionDetailsBean.getPerson_in_charge_id();
        chargePersonSpinner.setText(inspectionDetailsBean.getPerson_in_charge_name());

        personInChargeConId = inspectionDetailsBean.getContractor_id();
        String safety_level_key = inspectionDetailsBean.getSafety_level_key();

        // Finds the level whose key matches the detail's key. If none matches, j stays 0 and the
        // first level in the list is used; an empty list makes the lookups below throw.
        int j = 0;
        for (int i1 = 0; i1 < safeBeanList.size(); i1++) {
            if (safety_level_key.equals(safeBeanList.get(i1).getSafeLevel())) {
                j = i1;
                break;
            }
        }

        // Stored like a picker tap, so submit and save send the resolved level and its stipulation
        // time.
        safetyLevelId = safeBeanList.get(j).getSafeLevel();
        stipulationTimeLong = safeBeanList.get(j).getStipulationTimeLong();
        levelDescription = safeBeanList.get(j).getDescription();
        levelDescriptionEn = safeBeanList.get(j).getDescriptionEn();

        if (i == 0) {
            safeSpinner.setText(safeBeanList.get(j).getDescription());
        } else {
            safeSpinner.setText(safeBeanList.get(j).getDescriptionEn());
        }
        timeText.setText(safeBeanList.get(j).getStipulationTimeLong() + "h");
        // The detail's stipulation time becomes the editable deadline and is shown in English form
        // when it is not empty.
        if(!(deadlineDay = inspectionDetailsBean.getStipulation_time()).isEmpty()){
            String enStr = DateFormatUtils.CNStr2ENStrNoss(deadlineDay);
            tv_deadline.setText(enStr);
        }

        //level content的设置
        mEtLevelContent.setText(inspectionDetailsBean.getLevel_desc());

        // Offenders from the detail carry only id and name, so contractor and role fields stay
        // unset on these entries.
        if (inspectionDetailsBean.getPerson_liable_list().size() > 0) {

            for (int j1 = 0; j1 < inspectionDetailsBean.getPerson_liable_list().size(); j1++) {

                SafePersonInBean1 safePersonInBean = new SafePersonInBean1();
                safePersonInBean.setUser_id(inspectionDetailsBean.getPerson_liable_list().get(j1).getUser_id());
                safePersonInBean.setUser_name(inspectionDetailsBean.getPerson_liable_list().get(j1).getUser_name());
                safePersonInBeans_2.add(safePersonInBean);
            }
            personMyListViewAdapter.notifyDataSetChanged();
            if (safePersonInBeans_2.size() > 0) {
                personMyList.setVisibility(View.VISIBLE);
                llPerContent.setVisibility(View.VISIBLE);
            } else {
                personMyList.setVisibility(View.GONE);
                llPerContent.setVisibility(View.GONE);
            }
        }

        if (inspectionDetailsBean.getDevice_list().size() > 0) {

            for (int j1 = 0; j1 < inspectionDetailsBean.getDevice_list().size(); j1++) {
                InspectionDeviceBean inspectionDeviceBean = new InspectionDeviceBean();
                inspectionDeviceBean.setDevice_id(inspectionDetailsBean.getDevice_list().get(j1).getDevice_id());
                inspectionDeviceBean.setDevice_name(inspectionDetailsBean.getDevice_list().get(j1).getDevice_name());
                inspectionDeviceBeanList_2.add(inspectionDeviceBean);
            }
            deviceMyListViewAdapter.notifyDataSetChanged();
            if (inspectionDeviceBeanList_2.size() > 0) {
                deviceMyList.setVisibility(View.VISIBLE);
                llDeviceContent.setVisibility(View.VISIBLE);
            } else {
                deviceMyList.setVisibility(View.GONE);
                llDeviceContent.setVisibility(View.GONE);
            }
        }

        // Documents from the detail are marked checked, so the file platform screen treats them as
        // already selected.
        if (inspectionDetailsBean.getDoc_list().size() > 0) {

            for (int j1 = 0; j1 < inspectionDetailsBean.getDoc_list().size(); j1++) {
                DocBean docBean = new DocBean();
                docBean.setDocId(inspectionDetailsBean.getDoc_list().get(j1).getDoc_id());
                docBean.setDocName(inspectionDetailsBean.getDoc_list().get(j1).getDoc_name());
                docBean.setDocPath(inspectionDetailsBean.getDoc_list().get(j1).getDoc_path());
                docBean.setDocType(inspectionDetailsBean.getDoc_list().get(j1).getDoc_type());
                // setNewFlag("") marks the entries; they are sorted by numeric docId afterwards,
                // as in the other paths.
                docBean.setCheck(true);
                docBean.setNewFlag("");
                allFiles.add(docBean);
            }

            Collections.sort(allFiles, (o1, o2) -> {
                String s1 = o1.getDocId();
                String s2 = o2.getDocId();
                int i3 = Integer.parseInt(s1);
                int i4 = Integer.parseInt(s2);
                return Integer.compare(i3, i4);
            });

            if (allFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
            } else {
                llDocContent.setVisibility(View.GONE);
            }

            trainMeetingFilesAdapter.notifyDataSetChanged();
        }

        // The detail's safety team fills the inspected-by list.
        if(inspectionDetailsBean.getSafety_team().size() > 0){
            for(int j1 = 0;j1 < inspectionDetailsBean.getSafety_team().size(); j1++){
                SafePersonInBean1 safePersonInBean1 = new SafePersonInBean1();
                safePersonInBean1.setUser_id(inspectionDetailsBean.getSafety_team().get(j1).getUser_id());
                safePersonInBean1.setUser_name(inspectionDetailsBean.getSafety_team().get(j1).getUser_name());
                safePersonInBeans_3.add(safePersonInBean1);
            }

            personMyListViewAdapter3.notifyDataSetChanged();
            if (safePersonInBeans_3.size() > 0) {
                mv_inspectied_by_view.setVisibility(View.VISIBLE);
                ll_inspection_by_per_content.setVisibility(View.VISIBLE);
            } else {
                mv_inspectied_by_view.setVisibility(View.GONE);
                ll_inspection_by_per_content.setVisibility(View.GONE);
            }
        }

        // Only the reviewer id is stored; the name is shown but review_name is left as it was.
        review_uid = inspectionDetailsBean.getReview_uid();
        Logger.e("review_uid==" + review_uid);
        Logger.e("inspectionDetailsBean.getReview_id()==" + inspectionDetailsBean.getReview_uid());
        tv_review_by.setText(inspectionDetailsBean.getReview_name());

        edTitle.setText(inspectionDetailsBean.getTitle());
        // The content comes from the first detail entry, so the detail list must have at least one
        // element.
        tvContent.setText(inspectionDetailsBean.getDetail().get(0).getDescription());
    }
}
