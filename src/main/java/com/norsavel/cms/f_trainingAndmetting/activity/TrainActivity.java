/*
 * Handles one training or meeting record: it creates a new one, edits or submits an existing one,
 * or approves it. The intent extras choose the mode: type 0 is a new record and type 1 is an
 * existing one. Its typeFlag string chooses training or meeting wording. API replies arrive in the
 * callback fields, which post the parsed bean to EventBus; the @Subscribe methods then fill the
 * form, the type list and the photo grid on the main thread. Participants live in TMPersonList,
 * fed by the participant dialog, QR scans and the people query, while hand-typed extra people live
 * in the trainMeetAddPerson lists. Save and submit first upload local photos, then send the
 * "|"-joined photo string; submit chains one more request that closes the screen.
 */
package com.norsavel.cms.f_trainingAndmetting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.api.QueryTrainMeetTypeApi_0707;
import com.norsavel.cms.api.QueryTraindetailApi_0703;
import com.norsavel.cms.api.TrainSubmitApi_0701;
import com.norsavel.cms.api.TrainSubmitApi_0705;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.MeetingPeronResultBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_qa.adapter.QAApplyAddQAChecklistAdapter;
import com.norsavel.cms.f_qa.bean.QAAddSelectedChecklistBean;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_tbm.activity.TBMRejectReasonActivity;
import com.norsavel.cms.f_tbm.adapter.TMExpandableAdapter;
import com.norsavel.cms.f_tbm.adapter.TMMeetingPersonAdapter;
import com.norsavel.cms.f_tbm.bean.TBMApproveResultBean;
import com.norsavel.cms.f_tbm.bean.TrainDetailBean;
import com.norsavel.cms.f_trainingAndmetting.adapter.StepAdapter1;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainMeetAdapter;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainMenmberAdapter;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainMenmberAdapter_2;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingAndMeettingAndDetailsPhotoAdapter;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.f_trainingAndmetting.bean.MsgTrainMeetBean;
import com.norsavel.cms.f_trainingAndmetting.bean.MsgTrainMemberBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainAndMeetingRequestBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainMeetAddPersonBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainMeetTypeBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TraingingSubmitRequestBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainingSubmitResultBean;
import com.norsavel.cms.home.activity.CustomFullScanActivity;
import com.norsavel.cms.home.bean.GeneralRequestBean;
import com.norsavel.cms.imageeditor.ImageEditorActivity;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.ImageUtils;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements OnClickListener for the buttons and fields wired in initData and the dialogs, and
 * OnItemClickListener for the type list shown by showDialog_TYPE. It also implements
 * OnTouchListener so the floating add-person image can be dragged while still reacting to taps.
 */
public class TrainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {

    /**
     * Both coordinates are fixed at zero. They go into each save, submit and approval request as
     * the string "0.0", since a double joined with "" prints one decimal place.
     */
    private final double longitude = 0;
    private final double latitude = 0;
    /**
     * Filled on each save or submit click from fileStr. Paths starting with "/opt" land here as
     * already stored; every other path goes to picStrNotUpload and is sent to UploadApi first.
     */
    private final ArrayList<String> picStrUploaded = new ArrayList<>();
    private final ArrayList<String> picStrNotUpload = new ArrayList<>();
    /**
     * Paths of the real photo items (item type 0) in mPhotosList, rebuilt from scratch on each
     * save or submit click; the add-photo placeholder (item type 1) is left out.
     */
    private final List<String> fileStr = new ArrayList<>();
    /**
     * Selected participants shown by tmMeetingPersonAdapter and sent with both the first-create
     * and the update request. The participant dialog toggles entries and a QR scan adds one. The
     * 4097 result replaces the whole list, and QueryMeetingPerson appends people whose option is
     * "1".
     */
    private final ArrayList<MeetingPeronResultBean.ResultBean> TMPersonList = new ArrayList<>();
    /**
     * Attached documents shown by trainMeetingFilesAdapter. setBasicMsg appends the stored files;
     * the file picker result clears the list and refills it sorted by numeric doc id.
     */
    private final ArrayList<DocBean> allFiles = new ArrayList<>();
    /**
     * Deduplicated copy of trainMeetAddPersonBeanList, built on each save or submit click through
     * a HashSet, so list order is not kept. Repeats merge only as far as TrainMeetAddPersonBean's
     * equals and hashCode allow; submitTrain_0705 sends this copy.
     */
    List<TrainMeetAddPersonBean> trainMeetAddPersonBeanList1 = new ArrayList<>();
    /**
     * Which time field the picker writes: 0 for start, 1 for end, -1 for neither. onClick sets it
     * just before setTime, and setInitTime reads it too.
     */
    private int timeFlag = -1;
    /**
     * Screen mode from the intent extra "type": 0 creates a new record, 1 opens an existing one.
     * trainSubmit_0705ResultCallBack reads it to choose the API object that parses the save reply.
     */
    private int type = -1;
    /**
     * "|"-joined photo paths sent with save. imBack appends to it, and a save without new photos
     * sets it from the kept paths.
     */
    private String pic = "";
    /**
     * Record id, read from the "train_id" extra in mode 1. It keys the detail query, the update,
     * the final submit and the approval request.
     */
    private String trainId = "";
    private String progromId = "";
    private String progromName = "";
    /**
     * Category sent to the type query, read from the "typeFlag" bundle entry in both modes.
     */
    private String typeFlag = "-1";
    /**
     * The picker stores the DatetoCNDate string here whatever the version, and submitTrain sends
     * these two strings, while the start and end buttons may show the DatetoEnDate text instead.
     */
    private String startTimeBtnCN = "";
    private String endTimeBtnCN = "";
    /**
     * True only after the submit button and false after save. The update reply handler reads it to
     * decide whether TrainingSubmit follows; onDestroy clears it.
     */
    private boolean isSaveSuccess = false;
    /**
     * Types from the type query, replaced by setType. typeCurrentPosition indexes into it when
     * submitTrain reads the chosen type's name, id and English name.
     */
    private List<TrainMeetTypeBean> trainMeetTypeBean;
    private TrainMeetAdapter trainMeetAdapter;
    private AlertDialog dialog;
    private TextView startTimeBtn;
    private TextView endTimeBtn;
    private TextView typeChoiceSpinner;
    private TextView docChoiceSpinner;
    private TextView tvTitle;
    private Button submitBtn;
    private Button disagreeBtn;
    private Button agreebtn;
    private Button btTrainingSave;
    private Button btTrainingSubmit;
    private EditText titleEditText;
    private EditText conEditText;
    private TMExpandableAdapter mParticipantsAdapter;
    private ArrayList<MeetingPeronResultBean.ResultBean> mParticipantsList_1;
    /**
     * Drag bounds for the add-person image in pixels; initData subtracts 50 from the height.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Raw screen coordinates of the previous touch event, so each ACTION_MOVE shifts the view by
     * the distance moved since the last event.
     */
    private int lastX;
    private int lastY;
    private MyListView trainMemberList;
    private List<PTWMemberBean> trainMemberBeanList;
    private TrainMenmberAdapter trainMenmberAdapter;
    private LinearLayout addMeetPersonLin;
    private ImageButton addPerIb;
    private ImageButton addPerScan;
    private LinearLayout supernumeraryStaffLayout;//新增名单布局
    private MyListView supernumeraryStaffList;//新增名单列表
    private TrainMenmberAdapter_2 trainMenmberAdapter_2;
    /**
     * Source list of hand-entered extra people. It seeds the add-person dialog rows, is rebuilt by
     * getAddPerson and is sent by submitTrain. Save and submit also append the adapter's data to
     * it before deduplicating.
     */
    private List<TrainMeetAddPersonBean> trainMeetAddPersonBeanList;
    /**
     * Backs trainMenmberAdapter_2, the on-screen list of extra people; getAddPerson and
     * setBasicMsg refill it from the same stored people.
     */
    private List<TrainMeetAddPersonBean> trainMeetAddPersonBeanListData;
    private ImageView addPersonImg;
    private LinearLayout llTrainChecklistContent;//检查清单布局
    private TextView tvTrainChecklist;
    private LinearLayout llChecklistContent;
    private QAApplyAddQAChecklistAdapter mTrainApplyAddQAChecklistAdapter;
    private List<QAAddSelectedChecklistBean> mTrainAddChecklistDatas;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Items of the photo grid. Type 0 is a photo with a local path, type 1 is the add-photo
     * placeholder. New camera and album photos are inserted at size - 1 so the placeholder stays
     * last.
     */
    private List<AddPhotoBean> mPhotosList;
    private QueryTrainMeetTypeApi_0707 queryTrainMeetTypeApi_0707;
    private AlertDialog meetPersonAlertDialog;
    private TextView tvPersonTotal;
    private TextView content;
    private EditText etVenue;
    private TextView tvVenue;
    private TrainingMeetingFilesAdapter trainMeetingFilesAdapter;
    private LinearLayout llCloseApply;
    private LinearLayout llRejectReason;
    private LinearLayout llDocContent;//文件布局
    private String msg;
    private LinearLayout llMeetingPersonHead;
    private TextView tvMeetingPerson;
    private RelativeLayout takePhotoLayout;
    private RelativeLayout rlBottomContent;
    private TextView title;
    private ImageView leftBtn;
    private ImageView delBtn;
    private MyListView MystepList;//审批流水
    private MyListView docListview;
    private String queryPicString;
    /**
     * Pieces of the stored photo string, split by DealPic. DownLoadPic compares the photo count
     * with its length to tell when every download has arrived.
     */
    private String[] picArr;
    private LinearLayout ll_record_id_content;
    private TextView tv_record_id;
    private EditText etEvacuationTime;
    private LinearLayout llEvacuationTime;
    private TextView tv_type_of;
    private AlertDialog dialog_TYPE;
    private View view_TYPE;
    private String rejectReason;
    /**
     * Routes onItemClick. It starts as DIALOG_TYPE and switches to DIALOG_PTWTYPE when the type
     * dialog opens or the type list arrives. chooseSpinnerItemOperation acts only in
     * DIALOG_PTWTYPE.
     */
    private int dialogType = DIALOG_TYPE;
    private String titleResult = "";
    /**
     * Index of the chosen type in trainMeetTypeBean, -1 until one is chosen. setType sets it to 0
     * once a non-empty list arrives, and submitTrain sends nothing while it is -1.
     */
    private int typeCurrentPosition = -1;
    private static final int DIALOG_TYPE = 0x01;

    private static final int DIALOG_PTWTYPE = 0x02;
    /**
     * Which button started the current action: "1" submit in new mode, "2" save, "3" submit, "4"
     * disagree, "5" agree. examinationTrain's reply handler checks it before its success toast.
     */
    private String onClickFlag = "";

    /**
     * Search box of the participant dialog, replaced each time showParticipantsDialog inflates a
     * new dialog.
     */
    private EditText mEtKeywordsName;
    private String mParticipantsKeyWords = "";//参加人员关键字

    /**
     * X positions inside the add-person image at touch down and touch up; onTouch compares them to
     * tell a tap from a drag.
     */
    private int x_frist;
    private int x_end;

    /**
     * Like the other API objects here, created on first use and then reused.
     */
    private TrainSubmitApi_0701 trainSubmitApi;
    private QueryTraindetailApi_0703 queryTraindetailApi;//获取培训/会议详情的API


    /**
     * Upload reply. On success the returned paths are appended to pic after any already-stored
     * paths, then a String event makes setStart send the update. Example: stored [a, b] and
     * returned [c] give "a|b|c"; nothing stored and returned [c, d] give "c|d". The click that
     * started the upload reset pic to "", so appending starts from empty.
     */
    private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject response) {
            dismissProgressDialog();
            try {
                // A List result means the upload worked; a DataSuccessBean means the server
                // reported failure, which only shows a toast and does not send the record.
                Object resultObject = uploadApi.response(response);
                if (resultObject instanceof List) {
                    List<String> backList = (List<String>) resultObject;
                    Logger.e("picStrUploaded==", picStrUploaded.size() + " ");
                    if (picStrUploaded.size() > 0) {
                        for (int i = 0; i < picStrUploaded.size(); i++) {
                            if (i != picStrUploaded.size() - 1) {
                                pic = pic + picStrUploaded.get(i) + "|";
                            } else {
                                pic = pic + picStrUploaded.get(i);
                            }
                        }
                        for (int i = 0; i < backList.size(); i++) {
                            pic = pic + "|" + backList.get(i);
                        }
                    } else {
                        if (backList.size() > 0) {
                            for (int i = 0; i < backList.size(); i++) {
                                if (i != backList.size() - 1) {
                                    pic = pic + backList.get(i) + "|";
                                } else {
                                    pic = pic + backList.get(i);
                                }
                            }
                        }
                        Logger.e("fileSr==" + backList.toString());
                    }
                    // Any String posted on the default EventBus reaches setStart, which calls
                    // submitTrain_0705 on the main thread.
                    EventBus.getDefault().post("start");
                } else if (resultObject instanceof DataSuccessBean) {
                    Common.showToast(TrainActivity.this, getString(R.string.picture_fail));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Common.showToast(TrainActivity.this, getString(R.string.picture_fail));
            }
        }

        @Override
        public void OnFail(String error, String failType) {
            Logger.e("err", "OnFail");
            dismissProgressDialog();
            Common.showToast(TrainActivity.this, getString(R.string.picture_fail));
        }
    };
    private UploadApi uploadApi;
    /**
     * Detail query reply: a TrainDetailBean goes to setBasicMsg through EventBus; an error bean
     * shows its own message.
     */
    private final BaseApi.ResultCallBack resultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            dismissProgressDialog();
            try {
                Object object = queryTraindetailApi.response(response);
                if (object instanceof TrainDetailBean) {
                    TrainDetailBean trainDetailBean = (TrainDetailBean) object;
                    EventBus.getDefault().post(trainDetailBean);
                } else if (object instanceof DataSuccessBean) {
                    DataSuccessBean dataSuccessBean = (DataSuccessBean) object;
                    Common.showToast(TrainActivity.this, dataSuccessBean.getErrStr());
                }
            } catch (Exception e) {
                Common.showToast(TrainActivity.this, getResources().getString(R.string.data_parse_exception));
            }
        }

        @Override
        public void OnFail(String error, String failType) {
            dismissProgressDialog();
            Common.showToast(TrainActivity.this, error);
        }
    };
    private TrainSubmitApi_0705 trainSubmitApi_0705;
    /**
     * Shared reply handler for submitTrain in mode 0 and submitTrain_0705 in mode 1. The parsed
     * result is posted to EventBus and also checked here.
     */
    private final BaseApi.ResultCallBack trainSubmit_0705ResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            dismissProgressDialog();
            try {
                Object result = null;
                // type chooses the parser: 1 uses trainSubmitApi_0705, 0 uses trainSubmitApi. In
                // mode 0 isSaveSuccess stays false, so a successful create takes the plain close
                // path with 4099.
                if (type == 1) {
                    result = trainSubmitApi_0705.response(response);
                    EventBus.getDefault().post(result);
                } else if (type == 0) {
                    result = trainSubmitApi.response(response);
                    EventBus.getDefault().post(result);
                }
                // A DataSuccessBean that is not a success stops here with the server's message and
                // leaves the screen open, so the user can try again.
                if (result instanceof DataSuccessBean && !((DataSuccessBean) result).isSuccess()) {
                    Common.showToast(TrainActivity.this, ((DataSuccessBean) result).getErrStr());
                    return;
                }
                Logger.e("isSaveSuccess", isSaveSuccess + "");
                // isSaveSuccess is set only by the submit button. In that case a successful save
                // is followed by the separate TrainingSubmit request, which closes the screen
                // itself; a plain save closes here with 4099, so the list reloads.
                if (isSaveSuccess) {
                    TrainingSubmit();
                } else {
                    setResult(4099);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Common.showToast(TrainActivity.this, getResources().getString(R.string.data_parse_exception));
            }
        }

        @Override
        public void OnFail(String error, String failType) {
            Logger.e("error", error);
            Logger.e("failType", failType);
            dismissProgressDialog();
            Common.showToast(TrainActivity.this, error);
        }
    };
    /**
     * Type query reply: a List is wrapped in MsgTrainMeetBean and handled by setType; any other
     * result is ignored.
     */
    private final BaseApi.ResultCallBack typeResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            dismissProgressDialog();
            try {
                Object object = queryTrainMeetTypeApi_0707.response(response);
                if (object instanceof List) {
                    EventBus.getDefault().post(new MsgTrainMeetBean((List<TrainMeetTypeBean>) object));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void OnFail(String error, String failType) {
            dismissProgressDialog();
            Common.showToast(TrainActivity.this, error);
        }
    };
    private TMMeetingPersonAdapter tmMeetingPersonAdapter;
    private LinearLayout ll_editor_submit;


    /**
     * Grouped people of the project from QueryMeetingPerson; each group holds a contractor and its
     * person list. Scan handling looks users up here. Replies are appended, and the list is not
     * cleared anywhere in this class.
     */
    private final List<MeetingPeronResultBean.ResultBean> tmPersonList_1 = new ArrayList<>();
    /**
     * Full participant groups, kept to restore the dialog after a keyword search;
     * QueryMeetingPersonCallback fills it only while it is empty.
     */
    private ArrayList<MeetingPeronResultBean.ResultBean> mAllParticipantsList_1;
    /**
     * Set by isOrNotAddPeron when a scanned person is already selected, and reset to false after
     * the scan result has been handled.
     */
    private boolean isInProject = false;

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        EventBus.getDefault().register(this);
        tvTitle = findViewById(R.id.tv_title);
        tvPersonTotal = findViewById(R.id.tv_person_total);
        startTimeBtn = findViewById(R.id.start_time);
        endTimeBtn = findViewById(R.id.end_time);
        tvPersonTotal = findViewById(R.id.tv_person_total);

        typeChoiceSpinner = findViewById(R.id.type_choiceSpinner);
        docChoiceSpinner = findViewById(R.id.doc_choiceSpinner);
        tv_type_of = findViewById(R.id.tv_type_of);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        tvMeetingPerson = findViewById(R.id.tv_meeting_person);
        tvVenue = findViewById(R.id.tv_venue);
        ll_record_id_content = findViewById(R.id.ll_record_id_content);
        tv_record_id = findViewById(R.id.tv_record_id);
        leftBtn = findViewById(R.id.title_bar_left_menu);
        submitBtn = findViewById(R.id.btn_submit);//提交按钮
        disagreeBtn = findViewById(R.id.disagreeBtn);//不同意按钮
        agreebtn = findViewById(R.id.agreebtn);//同意按钮
        btTrainingSave = findViewById(R.id.training_save);//暂存按钮
        btTrainingSubmit = findViewById(R.id.training_submit);//提交按钮
        titleEditText = findViewById(R.id.title_text);//标题输入框
        conEditText = findViewById(R.id.content_text);//内容输入框
        etVenue = findViewById(R.id.et_venue);//地址输入框
        llRejectReason = findViewById(R.id.ll_rejectreason);//拒绝理由布局
        llCloseApply = findViewById(R.id.llCloseApply);//关闭申请单布局
        supernumeraryStaffLayout = findViewById(R.id.supernumerary_staff_layout);//新增名单初始隐藏布局
        llDocContent = findViewById(R.id.ll_doc_content);//新增文件初始隐藏布局

        llMeetingPersonHead = findViewById(R.id.ll_meeting_person_head);//参会人员title

        ll_editor_submit = findViewById(R.id.ll_editor_submit);
        takePhotoLayout = findViewById(R.id.take_photo_layout);

        rlBottomContent = findViewById(R.id.button_lin);
        addPerScan = findViewById(R.id.add_per_scan);
        addPerIb = findViewById(R.id.add_per_ib);
        addPersonImg = findViewById(R.id.add_person_img);
        trainMemberList = findViewById(R.id.train_member_list);
        supernumeraryStaffList = findViewById(R.id.supernumerary_staff_list);
        MystepList = findViewById(R.id.stepList);
        docListview = findViewById(R.id.doc_listview);

        //检查清单
        llTrainChecklistContent = findViewById(R.id.checklist_content);
        tvTrainChecklist = findViewById(R.id.tv_train_checklist);
        tvTrainChecklist.setOnClickListener(this);
        llChecklistContent = findViewById(R.id.ll_train_checklist_content);
        MyListView checklistlistview = findViewById(R.id.train_checklist_listview);
        mTrainAddChecklistDatas = new ArrayList<>();
        mTrainApplyAddQAChecklistAdapter = new QAApplyAddQAChecklistAdapter(mTrainAddChecklistDatas);
        checklistlistview.setAdapter(mTrainApplyAddQAChecklistAdapter);
        // Deleting the last checklist item hides the whole section and clears the list; otherwise
        // only the clicked item is removed.
        mTrainApplyAddQAChecklistAdapter.SetOnChildDelItemClik(position -> {
            if (mTrainAddChecklistDatas.size() == 1) {
                llChecklistContent.setVisibility(View.GONE);
                mTrainAddChecklistDatas.clear();
            } else {
                mTrainAddChecklistDatas.remove(position);
            }
            mTrainApplyAddQAChecklistAdapter.notifyDataSetChanged();
        });
        // Tapping a checklist item opens its detail with type "RA" and the item's data id.
        checklistlistview.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(TrainActivity.this, RoutineInspectionListDetailActivity.class);
            intent.putExtra("checkId", mTrainAddChecklistDatas.get(i).getData_id());
            intent.putExtra("type", "RA");
            startActivity(intent);
        });
        llEvacuationTime = findViewById(R.id.ll_evacuation_time);//疏散演练参与人数
        etEvacuationTime = findViewById(R.id.et_evacuation_time);//疏散演练参与人数

        // The dialog adapter shows mParticipantsList_1, which QueryMeetingPersonCallback replaces
        // on each successful reply; the second list starts empty.
        mParticipantsList_1 = new ArrayList<>();
        mAllParticipantsList_1 = new ArrayList<>();
        ArrayList<MeetingPeronResultBean.ResultBean> mCopyList = new ArrayList<>();
        mParticipantsAdapter = new TMExpandableAdapter(mParticipantsList_1, mCopyList);
    }

    /**
     * Wires the listeners, picks training or meeting wording and builds the adapters and dialogs.
     * It then calls getType, which starts the network requests for the chosen mode.
     */
    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        addPerIb.setOnClickListener(this);
        addPerScan.setOnClickListener(this);
        Intent intent = getIntent();
        // The intent must carry a "typeFlag" string. "1" gives training wording and shows the
        // checklist section; any other value gives meeting wording and hides it. A missing extra
        // leaves titleResult null and the equals call throws.
        titleResult = intent.getStringExtra("typeFlag");
        if (titleResult.equals("1")) {
            tvTitle.setText(getResources().getString(R.string.train));
            tvVenue.setText(getResources().getString(R.string.train_venue));
            tv_type_of.setText(getResources().getString(R.string.type_of_training));
            content.setHint(getResources().getString(R.string.training_content));
            title.setHint(getResources().getString(R.string.training_title));
            etVenue.setHint(getResources().getString(R.string.please_input_training_venue));
            llTrainChecklistContent.setVisibility(View.VISIBLE);//检查清单
        } else {
            tvTitle.setText(getResources().getString(R.string.meeting));
            title.setText(getResources().getString(R.string.meeting_title));
            content.setText(getResources().getString(R.string.meeting_content));
            tvVenue.setText(getResources().getString(R.string.meeting_venue));
            tv_type_of.setText(getResources().getString(R.string.type_of_meeting));
            this.titleEditText.setHint(R.string.please_input_meeting_title);
            this.conEditText.setHint(R.string.please_input_metting_content);
            etVenue.setHint(getResources().getString(R.string.please_input_meeting_venue));
            llTrainChecklistContent.setVisibility(View.GONE);//检查清单
        }
        tvTitle.setOnClickListener(this);

        leftBtn.setVisibility(View.VISIBLE);
        typeChoiceSpinner.setOnClickListener(this);
        docChoiceSpinner.setOnClickListener(this);
        tvMeetingPerson.setOnClickListener(this);
        startTimeBtn.setOnClickListener(this);
        endTimeBtn.setOnClickListener(this);

        trainMeetingFilesAdapter = new TrainingMeetingFilesAdapter(allFiles);
        docListview.setAdapter(trainMeetingFilesAdapter);
        // Only "pdf" in exact lower case opens the PDF viewer, with Config.PDF_CATALOG_PATH_2
        // joined directly to the path. Types listed in Config.img, in any case, open the image
        // viewer with a "/" in between; other types do nothing.
        docListview.setOnItemClickListener((adapterView, view, i, l) -> {
            DocBean docBean = allFiles.get(i);
            String docType = docBean.getDocType();
            String docPath = docBean.getDocPath();
            if (docType.equals("pdf")) {
                Intent intent11 = new Intent(TrainActivity.this, DataBasePDFDActivity.class);
                Bundle b = new Bundle();
                b.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                intent11.putExtras(b);
                startActivity(intent11);
            } else if (judgeColor(docType)) {
                Intent intent12 = new Intent(TrainActivity.this, DatabaseImgActivity.class);
                Bundle b = new Bundle();
                b.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                intent12.putExtras(b);
                startActivity(intent12);
            }
        });

        tmMeetingPersonAdapter = new TMMeetingPersonAdapter(TMPersonList);
        trainMemberList.setAdapter(tmMeetingPersonAdapter);
        // Tapping a participant opens that user's detail screen with qrflag "0".
        trainMemberList.setOnItemClickListener((adapterView, view, i, l) -> {
            //点击的时候，跳转到人员详情界面
            if (TMPersonList != null) {
                Intent idintent = new Intent(TrainActivity.this, ResourceAduitMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", TMPersonList.get(i).getUser_id());
                bundle.putString("qrflag", "0");
                idintent.putExtras(bundle);
                startActivity(idintent);
            }
        });
        // Both dialogs and the type list view are created once here and reused each time they are
        // shown.
        dialog = new AlertDialog.Builder(this).create();
        dialog_TYPE = new AlertDialog.Builder(this).create();
        view_TYPE = getLayoutInflater().inflate(R.layout.list_dialog, null);
        trainMeetTypeBean = new ArrayList<>();
        trainMeetAdapter = new TrainMeetAdapter(trainMeetTypeBean);

        submitBtn.setOnClickListener(this);
        trainMeetAddPersonBeanList = new ArrayList<>();
        trainMeetAddPersonBeanListData = new ArrayList<>();
        disagreeBtn.setOnClickListener(this);
        agreebtn.setOnClickListener(this);
        trainMemberBeanList = new ArrayList<>();


        // Called after the lists and adapters above exist, because the replies it triggers write
        // into them.
        getType();


        btTrainingSave.setOnClickListener(this);
        btTrainingSubmit.setOnClickListener(this);
        addPersonImg.setOnTouchListener(this);
        addPersonImg.setOnClickListener(this);
        // Screen size bounds the drag in onTouch.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - 50;


        // Three-column photo grid, capped at 9 items by the adapter argument. mPhotosList starts
        // empty; for an editable record setBasicMsg or DownLoadPic appends the add-photo
        // placeholder.
        final RecyclerView rv_photo_content = findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_photo_content.setLayoutManager(gridLayoutManager);
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, TrainActivity.this, 9);
        rv_photo_content.setAdapter(mAddPhotoAdapter);
        //点击事情监听
        mAddPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_photo) {
                //这里实现点击预览图片，跳转到图片编辑界面
                Logger.e("图片编辑", "图片编辑");
                String imageEditorPic = mPhotosList.get(position).getPic();
                Intent intent1 = new Intent(TrainActivity.this, ImageEditorActivity.class);
                Bundle b = new Bundle();
                b.putString("imageEditorPic", imageEditorPic);
                b.putInt("position", position);
                intent1.putExtras(b);
                startActivityForResult(intent1, ConstantValue.ImageEditorCode);
            } else if (viewId == R.id.iv_del_photo) {
                Logger.e("删除照片", "删除照片");
                mPhotosList.remove(position);
                mAddPhotoAdapter.notifyDataSetChanged();
            } else if (viewId == R.id.iv_add_photo) {
                Logger.e("添加照片", "添加照片");
                PhotoUtils.showPhotoSelectionDialog(TrainActivity.this, 9, "TRAIN");
            }
        });
        rv_photo_content.setNestedScrollingEnabled(false);

    }

    /**
     * Reads the mode from the intent extras and starts its work. Mode 0 prepares an empty form and
     * queries people, participants and types. Mode 1 stores the record keys and loads the detail;
     * setBasicMsg, which handles that reply, starts the people queries. Without extras nothing is
     * loaded.
     */
    private void getType() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an intent without "type" opens the
            // new-record mode.
            type = bundle.getInt("type");
            Logger.e("type", type + "");
            if (type != -1) {
                if (type == 0) {//如果是点击的新建
                    try {
                        addPersonImg.setVisibility(View.GONE);
                        llRejectReason.setVisibility(View.GONE);
                        supernumeraryStaffLayout.setVisibility(View.GONE);//新增名单隐藏
                        // New mode creates the member adapter here; submitTrain and
                        // submitTrain_0705 send nothing while it is null.
                        trainMenmberAdapter = new TrainMenmberAdapter(trainMemberBeanList, false);//参训人员
                        submitBtn.setVisibility(View.VISIBLE);
                        progromName = bundle.getString("progromName");
                        progromId = bundle.getString("progromId");
                        Logger.e("progromId=", progromId);
                        Logger.e("progromName=", progromName);
                        typeFlag = bundle.getString("typeFlag");
                        QueryMeetingPerson(progromId, trainId);//获取人员列表
                        QueryParticipantsList(progromId, trainId);//获取开会人员
                        queryType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setInitTime();
                } else if (type == 1) {
                    // Mode 1 reads the keys "train_id" and "progrom_id", while mode 0 reads
                    // "progromId", so callers must use the key spelling of the mode they open.
                    trainId = bundle.getString("train_id");
                    progromId = bundle.getString("progrom_id");
                    progromName = bundle.getString("progromName");
                    typeFlag = bundle.getString("typeFlag");
                    typeChoiceSpinner.setVisibility(View.VISIBLE);
                    queryTrainDetail(trainId);
                }
            }
        }
    }

    /**
     * Closes the screen without setting a result.
     */
    public void onFinish(View view) {
        finish();
    }

    /**
     * Replaces the training member list from an MsgTrainMemberBean event. trainMenmberAdapter must
     * already exist, as getType or setBasicMsg creates it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAdapter(MsgTrainMemberBean msg) {
        if (trainMemberBeanList.size() > 0) {
            trainMemberBeanList.clear();
        }
        trainMemberBeanList.addAll(msg.getTrainMemberBeanList());
        trainMenmberAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the new-record form in order: start time, end time, type, title, content. The first
     * empty one shows its toast and stops; only a fully filled form reaches submitTrain. Example:
     * start set and end empty with training wording shows the training end-time toast. With a
     * titleResult other than "1" or "2", an empty time shows no toast but still blocks the submit.
     */
    public void CheckIsNull() {
        String start = startTimeBtn.getText().toString().trim();
        String end = endTimeBtn.getText().toString().trim();
        String type = typeChoiceSpinner.getText().toString().trim();
        String title = titleEditText.getText().toString().trim();
        String content = conEditText.getText().toString().trim();
        if (TextUtils.isEmpty(start)) {
            Logger.e("开始时间", titleResult);
            if (titleResult.equals("1")) {
                Toast.makeText(this, R.string.tring_starttime, Toast.LENGTH_SHORT).show();
            } else if (titleResult.equals("2")) {
                Toast.makeText(this, R.string.meeting_starttime, Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(end)) {
            Logger.e("结束时间", titleResult);
            if (titleResult.equals("1")) {
                Toast.makeText(this, R.string.tring_endtime, Toast.LENGTH_SHORT).show();
            } else if (titleResult.equals("2")) {
                Toast.makeText(this, R.string.meeting_endtime, Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, R.string.tring_type, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.tring_title, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.tring_content, Toast.LENGTH_SHORT).show();
        } else {
            Logger.e("首次创建", "首次创建");
            submitTrain();
        }
    }

    /**
     * Dispatches clicks by view id for the main form and for the add-person dialog, whose images
     * and rows also use this listener.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The scanner returns a user id under SafeCheckQA_Person; onActivityResult adds that
        // person if the project lists them.
        if (viewId == R.id.add_per_scan) {
            Intent intentScan = new Intent(this, CustomFullScanActivity.class);
            intentScan.putExtra("flag", "safecheck");
            startActivityForResult(intentScan, ConstantValue.SafeCheckQA_Person);
        } else if (viewId == R.id.add_per_ib || viewId == R.id.tv_meeting_person) {
            showParticipantsDialog();
        } else if (viewId == R.id.doc_choiceSpinner) {
            // The file picker receives the current selection and the project, and its result
            // replaces allFiles.
            Intent intent0 = new Intent(this, TrainAndMettingFilePlatformActivity.class);
            intent0.putParcelableArrayListExtra("selectedfiles", allFiles);
            intent0.putExtra("project_id", progromId);//传递项目选择的值
            intent0.putExtra("project_name", progromName);//传递项目名称
            startActivityForResult(intent0, ConstantValue.SelectedFiles);
        } else if (viewId == R.id.start_time) {
            timeFlag = 0;
            setTime();
        } else if (viewId == R.id.end_time) {
            timeFlag = 1;
            setTime();
        } else if (viewId == R.id.type_choiceSpinner) {
            // dialogType is set right after showing the dialog and before any item can be tapped,
            // so onItemClick takes the DIALOG_PTWTYPE branch.
            showDialog_TYPE(view_TYPE, trainMeetAdapter);
            dialogType = DIALOG_PTWTYPE;
        } else if (viewId == R.id.tv_train_checklist) {
            Intent intent = new Intent(this, TrainAddChecklistActivity.class);
            intent.putExtra("projectId", progromId);
            startActivityForResult(intent, ConstantValue.TrainingAddChecklist);
        } else if (viewId == R.id.btn_submit) {
            onClickFlag = "1";
            Logger.e("点击的提交按钮", "点击的提交按钮");
            // The single submit button acts only in new mode; in mode 1 it only logs.
            if (type == 0) {
                CheckIsNull();//首次新建
            } else if (type == 1) {
                Logger.e("type==1", type + "");
            }
        } else if (viewId == R.id.agreebtn) {
            // Agree sends approval result "1" at once. Disagree first collects a reason under
            // request code 4098, and only a non-empty reason sends result "2".
            onClickFlag = "5";
            examinationTrain("1");
        } else if (viewId == R.id.disagreeBtn) {
            onClickFlag = "4";
            rejectPTWReason();
        } else if (viewId == R.id.add_person_img) {
            showDialog_MEETPERSON();
        } else if (viewId == R.id.add_btn) {
            addMeetPerson();
        } else if (viewId == R.id.back_img) {
            if (meetPersonAlertDialog != null && meetPersonAlertDialog.isShowing()) {
                meetPersonAlertDialog.dismiss();
            }
            getAddPerson();
        } else if (viewId == R.id.del_img) {
            // Each delete button carries its row as its tag, so the row is removed directly; the
            // lists change only when the dialog is closed.
            View view2 = (View) view.getTag();
            addMeetPersonLin.removeView(view2);
        } else if (viewId == R.id.training_save) {

            onClickFlag = "2";
            isSaveSuccess = false;

            // The adapter's rows are appended to trainMeetAddPersonBeanList on each click, so
            // repeated clicks add them again; the HashSet copy below is what submitTrain_0705
            // sends.
            if (trainMenmberAdapter_2 != null) {
                trainMeetAddPersonBeanList.addAll(trainMenmberAdapter_2.getData());
            }
            HashSet hashSet = new HashSet(trainMeetAddPersonBeanList);
            //去重
            trainMeetAddPersonBeanList1.clear();
            trainMeetAddPersonBeanList1.addAll(hashSet);

            if (fileStr.size() > 0) {
                fileStr.clear();
            }
            // Only photo items are collected; the placeholder has item type 1 and is skipped.
            for (int i = 0; i < mPhotosList.size(); i++) {
                if (mPhotosList.get(i).getItemType() == 0) {
                    fileStr.add(mPhotosList.get(i).getPic());
                }
            }
            picStrNotUpload.clear();
            picStrUploaded.clear();
            pic = "";
            for (int i = 0; i < fileStr.size(); i++) {
                // Example: ["/opt/a.jpg", "b.jpg"] puts "/opt/a.jpg" into picStrUploaded and
                // "b.jpg" into picStrNotUpload. Only b.jpg is uploaded, and imBack then joins both
                // into pic.
                if (!fileStr.get(i).startsWith("/opt")) {
                    picStrNotUpload.add(fileStr.get(i));
                } else {
                    picStrUploaded.add(fileStr.get(i));
                }
            }
            // With nothing to upload, the kept paths are joined into the photo string and the
            // save goes straight out; otherwise the save waits for imBack.
            if (picStrNotUpload.size() > 0) {
                showProgressDialog(msg);
                if (uploadApi == null) {
                    uploadApi = new UploadApi();
                }
                uploadApi.request(picStrNotUpload, imBack);
            } else {
                pic = TextUtils.join("|", picStrUploaded);
                submitTrain_0705();
            }
            // Set at once, before any reply, so the result code 4099 stands even if the user
            // leaves before the request finishes.
            setResult(4099);
        } else if (viewId == R.id.training_submit) {

            // Same photo and people preparation as save, but isSaveSuccess is true, so a
            // successful update is followed by TrainingSubmit instead of closing with 4099.
            onClickFlag = "3";

            isSaveSuccess = true;
            if (trainMenmberAdapter_2 != null) {
                trainMeetAddPersonBeanList.addAll(trainMenmberAdapter_2.getData());
            }
            HashSet hashSet1 = new HashSet(trainMeetAddPersonBeanList);
            //去重
            trainMeetAddPersonBeanList1.clear();
            trainMeetAddPersonBeanList1.addAll(hashSet1);
            if (fileStr.size() > 0) {
                fileStr.clear();
            }
            for (int i = 0; i < mPhotosList.size(); i++) {
                if (mPhotosList.get(i).getItemType() == 0) {
                    fileStr.add(mPhotosList.get(i).getPic());
                }
            }
            picStrNotUpload.clear();
            picStrUploaded.clear();
            pic = "";
            for (int i = 0; i < fileStr.size(); i++) {
                if (!fileStr.get(i).startsWith("/opt")) {
                    picStrNotUpload.add(fileStr.get(i));
                } else {
                    picStrUploaded.add(fileStr.get(i));
                }
            }
            if (picStrNotUpload.size() > 0) {
                showProgressDialog(msg);
                Logger.e("AAA", "开始上传");
                if (uploadApi == null) {
                    uploadApi = new UploadApi();
                }
                uploadApi.request(picStrNotUpload, imBack);
            } else {
                pic = TextUtils.join("|", picStrUploaded);
                submitTrain_0705();
            }
        }
    }

    /**
     * Builds a new dialog on each call over the shared mParticipantsAdapter. Tapping a person
     * toggles them in TMPersonList. The search button reloads the groups filtered by keyword, and
     * dismissing the dialog restores the full groups.
     */
    private void showParticipantsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_train_person_dialog, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.participants);
        mEtKeywordsName = view.findViewById(R.id.et_keywords_name);
        TextView tvSearch = view.findViewById(R.id.tv_search);
        ExpandableListView person_list = view.findViewById(R.id.person_list);

        person_list.setGroupIndicator(null);
        person_list.setAdapter(mParticipantsAdapter);
        person_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String user_id = mParticipantsList_1.get(groupPosition).getList().get(childPosition).getUser_id();
                // 此处判断如果有该人员则移除，没有则添加
                int pos = -1;
                // The loop keeps the index of the last entry with this user id. A found entry is
                // removed; otherwise a new participant is built from the group's contractor and
                // the tapped person.
                for (int i = 0; i < TMPersonList.size(); i++) {
                    if (TMPersonList.get(i).getUser_id().equals(user_id)) {
                        pos = i;
                    }
                }
                if (pos != -1) {
                    TMPersonList.remove(pos);
                    showToast(mParticipantsList_1.get(groupPosition).getList().get(childPosition).getUser_name() + " " + getResources().getString(R.string.removed_successfully));
                } else {
                    MeetingPeronResultBean.ResultBean addMeetBean = new MeetingPeronResultBean.ResultBean();
                    MeetingPeronResultBean.ResultBean.ListBean listBean = mParticipantsList_1.get(groupPosition).getList().get(childPosition);

                    addMeetBean.setContractor_name(mParticipantsList_1.get(groupPosition).getContractor_name());
                    addMeetBean.setUser_id(listBean.getUser_id());//传用户ID
                    addMeetBean.setUser_name(listBean.getUser_name());
                    addMeetBean.setTeam_name(listBean.getUser_name());
                    addMeetBean.setTeam_name_en(listBean.getUser_name());
                    TMPersonList.add(addMeetBean);

                    showToast(mParticipantsList_1.get(groupPosition).getList().get(childPosition).getUser_name() + " " + getResources().getString(R.string.add_successfully));
                }
                // The header shows only while someone is selected, and the total is updated after
                // each toggle.
                if (TMPersonList.size() > 0) {
                    llMeetingPersonHead.setVisibility(View.VISIBLE);
                } else {
                    llMeetingPersonHead.setVisibility(View.GONE);
                }
                tvPersonTotal.setText(TMPersonList.size() + "");
                tmMeetingPersonAdapter.notifyDataSetChanged();

                return true;
            }
        });
        //点击查询
        tvSearch.setOnClickListener(view1 -> {
            // An empty box only shows the hint toast. The trimmed keyword is stored in
            // mParticipantsKeyWords, which QueryParticipantsList sends. The reply replaces the
            // shown groups but not the saved full list.
            if (!TextUtils.isEmpty(mEtKeywordsName.getText().toString())) {
                mParticipantsKeyWords = mEtKeywordsName.getText().toString().trim();
                QueryParticipantsList(progromId, trainId);//获取开会人员
            } else {
                showToast(getResources().getString(R.string.a_h_add_custom_name_hint));//请输入关键字
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //关闭后恢复全部参与人员列表
                Logger.e("onDismiss");
                // Restores the full list saved from the first reply, undoing any keyword filter.
                if (mParticipantsList_1.size() > 0) {
                    mParticipantsList_1.clear();
                }
                mParticipantsList_1.addAll(mAllParticipantsList_1);
                mParticipantsAdapter.notifyDataSetChanged();
            }
        });


        dialog.setView(view);

        dialog.show();

        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0.0);
    }

    /**
     * 拒绝理由
     */
    public void rejectPTWReason() {
        // TBMRejectReasonActivity answers with request and result code 4098 and a "rejectReason"
        // extra.
        Intent intent = new Intent(this, TBMRejectReasonActivity.class);
        startActivityForResult(intent, 4098);
    }

    /**
     * 获取新增人员的信息
     */
    private void getAddPerson() {
        // Rebuilds both extra-people lists from the dialog rows. Rows are inserted at index 0, so
        // any child the layout starts with stays at the end. The loop stops one short of the child
        // count and so skips the last child. Each row holds its name, position and contractor
        // fields as tags.
        if (trainMeetAddPersonBeanListData.size() > 0) {
            trainMeetAddPersonBeanListData.clear();
        }
        if (trainMeetAddPersonBeanList.size() > 0) {
            trainMeetAddPersonBeanList.clear();
        }
        for (int i = 0; i < addMeetPersonLin.getChildCount() - 1; i++) {
            TrainMeetAddPersonBean trainMeetAddPersonBean = new TrainMeetAddPersonBean();

            LinearLayout periLin = (LinearLayout) addMeetPersonLin.getChildAt(i);

            EditText name = (EditText) periLin.getTag(R.id.tag_first);
            EditText position = (EditText) periLin.getTag(R.id.tag_second);
            EditText contractNa = (EditText) periLin.getTag(R.id.tag_three);
            trainMeetAddPersonBean.setName(name.getText().toString());
            trainMeetAddPersonBean.setPositionName(position.getText().toString());
            trainMeetAddPersonBean.setContractorName(contractNa.getText().toString());
            trainMeetAddPersonBeanList.add(trainMeetAddPersonBean);
        }
        // Both branches copy the rows into the displayed list and refresh trainMenmberAdapter_2;
        // only the section visibility differs. That adapter is created in setBasicMsg, whose
        // editable branch is where the add-person image is shown.
        if (trainMeetAddPersonBeanList.size() > 0) {
            trainMeetAddPersonBeanListData.addAll(trainMeetAddPersonBeanList);
            supernumeraryStaffLayout.setVisibility(View.VISIBLE);
            supernumeraryStaffList.setVisibility(View.VISIBLE);
            trainMenmberAdapter_2.notifyDataSetChanged();
        } else {
            trainMeetAddPersonBeanListData.addAll(trainMeetAddPersonBeanList);
            supernumeraryStaffLayout.setVisibility(View.GONE);

            supernumeraryStaffList.setVisibility(View.GONE);
            trainMenmberAdapter_2.notifyDataSetChanged();
        }

    }

    /**
     * dialog 会议添加人员
     */
    private void showDialog_MEETPERSON() {
        // The dialog is set not cancelable, so back presses and outside taps do not close it; the
        // back image, which also reads the rows, closes it.
        meetPersonAlertDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.meet_add_person_layout, null);
        meetPersonAlertDialog.setView(view);
        meetPersonAlertDialog.show();
        Utils.setAlertDialogConner(meetPersonAlertDialog);
        Utils.setAlertDialogSize(this, meetPersonAlertDialog, 0.96);
        meetPersonAlertDialog.setCancelable(false);
        Window window = meetPersonAlertDialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        // setContentView installs a fresh copy of the layout on the window, so the views are
        // looked up on the window rather than on the view inflated above.
        window.setContentView(R.layout.meet_add_person_layout);
        ImageView back_img = window.findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        ImageView addBtn = window.findViewById(R.id.add_btn);
        addBtn.setOnClickListener(this);
        TextView back_txt = window.findViewById(R.id.back_text);
        back_txt.setOnClickListener(this);
        addMeetPersonLin = window.findViewById(R.id.add_meet_person_lin);
        // Fills the row container from the current extra-people list, or with one blank row when
        // that list is empty.
        addMeetPerson_2();
    }

    /**
     * 会议添加人员
     */
    private void addMeetPerson_2() {
        // Each row is inserted at index 0, so the order reverses: list [A, B] shows B above A.
        // getAddPerson reads top to bottom, so opening and closing the dialog flips the stored
        // order each time.
        if (trainMeetAddPersonBeanList.size() > 0) {
            for (int i = 0; i < trainMeetAddPersonBeanList.size(); i++) {
                LinearLayout personLin = (LinearLayout) getLayoutInflater().inflate(R.layout.meet_add_person_item, null);
                EditText name = personLin.findViewById(R.id.name);
                // The three tags are the keys getAddPerson uses to find this row's fields.
                personLin.setTag(R.id.tag_first, name);
                name.setText(trainMeetAddPersonBeanList.get(i).getName());
                EditText position = personLin.findViewById(R.id.position);
                personLin.setTag(R.id.tag_second, position);
                position.setText(trainMeetAddPersonBeanList.get(i).getPositionName());
                EditText contractNa = personLin.findViewById(R.id.contractor_name);
                personLin.setTag(R.id.tag_three, contractNa);
                contractNa.setText(trainMeetAddPersonBeanList.get(i).getContractorName());
                delBtn = personLin.findViewById(R.id.del_img);
                delBtn.setTag(personLin);
                delBtn.setOnClickListener(this);
                addMeetPersonLin.addView(personLin, 0);
            }
        } else {
            addMeetPerson();
        }

    }

    /**
     * 会议添加人员
     */
    private void addMeetPerson() {
        // Adds one blank row at the top; its delete button is tagged with the row so onClick can
        // remove it.
        LinearLayout personLin = (LinearLayout) getLayoutInflater().inflate(R.layout.meet_add_person_item, null);
        EditText name = personLin.findViewById(R.id.name);
        personLin.setTag(R.id.tag_first, name);
        EditText position = personLin.findViewById(R.id.position);
        personLin.setTag(R.id.tag_second, position);
        EditText contractNa = personLin.findViewById(R.id.contractor_name);
        personLin.setTag(R.id.tag_three, contractNa);
        delBtn = personLin.findViewById(R.id.del_img);
        delBtn.setTag(personLin);
        delBtn.setOnClickListener(this);
        addMeetPersonLin.addView(personLin, 0);
    }

    /**
     * Triggered by the String event imBack posts after a successful upload, so the update goes out
     * only once pic holds every photo path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStart(String getStart) {
        submitTrain_0705();
    }

    /**
     * Fills the form from a loaded record and applies its editing rights. The project id and name
     * come from the record. The people queries start here in mode 1 because they need that project
     * id. meeting_flag then picks the read-only, editable or close-apply layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBasicMsg(TrainDetailBean msg) {
        progromId = msg.getRoot_proid();
        progromName = msg.getProgram_name();
        ll_record_id_content.setVisibility(View.VISIBLE);
        tv_record_id.setText(msg.getTraining_id() + "");
        etVenue.setText(msg.getVenue());
        titleEditText.setText(msg.getTitle());
        conEditText.setText(msg.getContent());
        // Stored times are converted with CnStr2EnStr for display. startTimeBtnCN and endTimeBtnCN
        // are not set in this mode, and submitTrain_0705 sends no times.
        String startTimeEN = DateFormatUtils.CnStr2EnStr(msg.getStart_time());
        startTimeBtn.setText(startTimeEN);

        String endTimeEN = DateFormatUtils.CnStr2EnStr(msg.getEnd_time());
        endTimeBtn.setText(endTimeEN);
        if (Utils.GetSystemCurrentVersion() == 0) {
            typeChoiceSpinner.setText(msg.getTypeName());
        } else {
            typeChoiceSpinner.setText(msg.getTypeNameEn());
        }
        // Type id "3" shows the evacuation field with its stored value, the same rule
        // chooseSpinnerItemOperation applies when a type is picked.
        if (msg.getTypeId().equals("3")) {
            llEvacuationTime.setVisibility(View.VISIBLE);
            etEvacuationTime.setText(msg.getEvacuationTime());
        } else {
            llEvacuationTime.setVisibility(View.GONE);
        }

        // Stored files are appended to allFiles, so a second detail event would add them again.
        if (msg.getDocBeanList().size() > 0) {
            allFiles.addAll(msg.getDocBeanList());
            llDocContent.setVisibility(View.VISIBLE);
        } else {
            llDocContent.setVisibility(View.GONE);
        }

        if (msg.getChecklist_list().size() > 0) {
            llChecklistContent.setVisibility(View.VISIBLE);
            mTrainAddChecklistDatas.addAll(msg.getChecklist_list());
            mTrainApplyAddQAChecklistAdapter.notifyDataSetChanged();
        } else {
            llChecklistContent.setVisibility(View.GONE);
        }
        // Kept as the photo string loaded with the detail.
        queryPicString = msg.getPic();
        // The same stored people seed both the dialog's source list and the displayed list.
        trainMeetAddPersonBeanList.addAll(msg.getTrainMeetAddPersonBeanList());
        trainMeetAddPersonBeanListData.addAll(msg.getTrainMeetAddPersonBeanList());
        if (trainMeetAddPersonBeanListData.size() > 0) {
            supernumeraryStaffLayout.setVisibility(View.VISIBLE);
        } else {
            supernumeraryStaffLayout.setVisibility(View.GONE);
        }
        QueryMeetingPerson(progromId, trainId);//获取人员列表
        QueryParticipantsList(progromId, trainId);//获取开会人员
        //显示顶部拒绝理由
        String status = msg.getStatus();
        // Status "-1" hides the reject-reason layout, and "0", "1" and "2" show it; any other
        // value leaves its visibility unchanged.
        if ("-1".equals(status)) {
            llRejectReason.setVisibility(View.GONE);
        } else if ("0".equals(status)) {
            llRejectReason.setVisibility(View.VISIBLE);
        } else if ("1".equals(status)) {
            llRejectReason.setVisibility(View.VISIBLE);
        } else if ("2".equals(status)) {
            llRejectReason.setVisibility(View.VISIBLE);
        }
        StepAdapter1 stepAdapter = new StepAdapter1(msg.getStepList(), getApplicationContext(), msg.getRemark());
        MystepList.setAdapter(stepAdapter); // 审批流程
        // For an existing record the times and type stay fixed at every permission level, and the
        // drop-down icons are removed.
        startTimeBtn.setClickable(false);
        typeChoiceSpinner.setClickable(false);
        startTimeBtn.setCompoundDrawables(null, null, null, null);
        endTimeBtn.setClickable(false);
        endTimeBtn.setCompoundDrawables(null, null, null, null);
        //1可编辑，显示暂存/提交按钮和拍照布局，可添加人员
        //2不可编辑，显示关闭申请布局和照片
        //0不可编辑，隐藏底部按钮，显示照片
        Logger.e("用户权限编码", msg.getMeeting_flag() + "");

        // Read-only: fields are disabled and the adapters are created in read-only form. The
        // bottom buttons are hidden, and the photo grid switches to a display adapter over the
        // stored paths. Example: "a|b" shows two photos, and an empty string shows none.
        if (msg.getMeeting_flag().equals("0")) {
            etVenue.setEnabled(false);
            typeChoiceSpinner.setEnabled(false);
            titleEditText.setFocusable(false);
            titleEditText.setEnabled(false);
            titleEditText.setFocusableInTouchMode(false);
            conEditText.setEnabled(false);
            etEvacuationTime.setEnabled(false);
            tvMeetingPerson.setClickable(false);
            addPerScan.setClickable(false);
            addPerIb.setClickable(false);
            docChoiceSpinner.setClickable(false);

            tvTrainChecklist.setClickable(false);
            trainMenmberAdapter = new TrainMenmberAdapter(trainMemberBeanList, true);//参训人员
            trainMenmberAdapter_2 = new TrainMenmberAdapter_2(trainMeetAddPersonBeanListData, true);
            supernumeraryStaffList.setAdapter(trainMenmberAdapter_2);
            llCloseApply.setVisibility(View.GONE);
            rlBottomContent.setVisibility(View.GONE);
            takePhotoLayout.setVisibility(View.VISIBLE);//显示拍照布局

            final RecyclerView rv_photo_content = findViewById(R.id.rv_photo_view);
            List<String> mDrawingPicList = new ArrayList<>();
            if (!msg.getPic().equals("")) {
                // The "|" is escaped because split takes a regular expression, in which a bare "|"
                // matches the empty string.
                String[] mDrawPicArr = msg.getPic().split("\\|");
                for (String aMDrawPicArr : mDrawPicArr) {
                    mDrawingPicList.add(aMDrawPicArr);
                }
            }
            Logger.e("mDrawingPicList.toString()", mDrawingPicList.toString());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            rv_photo_content.setLayoutManager(gridLayoutManager);
            TrainingAndMeettingAndDetailsPhotoAdapter trainingAndDetailsPhotoAdapter = new TrainingAndMeettingAndDetailsPhotoAdapter(R.layout.details_photo_item, mDrawingPicList, this);
            rv_photo_content.setAdapter(trainingAndDetailsPhotoAdapter);

        } else if (msg.getMeeting_flag().equals("1")) {//可编辑
            addPersonImg.setVisibility(View.VISIBLE);//添加人图片

            trainMenmberAdapter = new TrainMenmberAdapter(trainMemberBeanList, false);//参训人员
            trainMenmberAdapter_2 = new TrainMenmberAdapter_2(trainMeetAddPersonBeanListData, false);
            supernumeraryStaffList.setAdapter(trainMenmberAdapter_2);
            submitBtn.setVisibility(View.GONE);
            ll_editor_submit.setVisibility(View.VISIBLE);
            llCloseApply.setVisibility(View.GONE);
            takePhotoLayout.setVisibility(View.VISIBLE);//显示拍照布局
            // A stored photo string longer than 4 characters goes to DealPic, which downloads each
            // file into an editable item; the placeholder is added once all have arrived. A
            // shorter string gives a grid holding only the placeholder.
            if (msg.getPic().length() > 4) {
                DealPic(msg.getPic());
            } else {
                AddPhotoBean photoBean = new AddPhotoBean();
                photoBean.setItemType(1);
                photoBean.setPhotoTitle("");
                photoBean.setPic("");
                mPhotosList.add(photoBean);
                mAddPhotoAdapter.notifyDataSetChanged();
            }
        } else if (msg.getMeeting_flag().equals("2")) {
            etVenue.setEnabled(false);
            typeChoiceSpinner.setEnabled(false);
            titleEditText.setFocusable(false);
            titleEditText.setEnabled(false);
            titleEditText.setFocusableInTouchMode(false);
            conEditText.setEnabled(false);
            etEvacuationTime.setEnabled(false);
            tvMeetingPerson.setClickable(false);
            addPerScan.setClickable(false);
            addPerIb.setClickable(false);
            docChoiceSpinner.setClickable(false);

            tvTrainChecklist.setClickable(false);
            trainMenmberAdapter = new TrainMenmberAdapter(trainMemberBeanList, true);//参训人员
            trainMenmberAdapter_2 = new TrainMenmberAdapter_2(trainMeetAddPersonBeanListData, true);
            supernumeraryStaffList.setAdapter(trainMenmberAdapter_2);

            titleEditText.setFocusable(false);
            titleEditText.setFocusableInTouchMode(false);
            conEditText.setFocusable(false);//输入框不可以输入
            conEditText.setFocusableInTouchMode(false);//不能获取焦点

            submitBtn.setVisibility(View.GONE);
            ll_editor_submit.setVisibility(View.GONE);
            llCloseApply.setVisibility(View.VISIBLE);
            takePhotoLayout.setVisibility(View.VISIBLE);//显示拍照布局

            docChoiceSpinner.setClickable(false);
            docListview.setClickable(false);
            final RecyclerView rv_photo_content = findViewById(R.id.rv_photo_view);
            List<String> mDrawingPicList = new ArrayList<>();
            if (!msg.getPic().equals("")) {
                String[] mDrawPicArr = msg.getPic().split("\\|");
                for (String aMDrawPicArr : mDrawPicArr) {
                    mDrawingPicList.add(aMDrawPicArr);
                }
            }
            Logger.e("mDrawingPicList.toString()", mDrawingPicList.toString());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            rv_photo_content.setLayoutManager(gridLayoutManager);
            TrainingAndMeettingAndDetailsPhotoAdapter trainingAndDetailsPhotoAdapter = new TrainingAndMeettingAndDetailsPhotoAdapter(R.layout.details_photo_item, mDrawingPicList, this);
            rv_photo_content.setAdapter(trainingAndDetailsPhotoAdapter);
        }


    }

    /**
     * 获取培训/会议详情
     */
    private void queryTrainDetail(String trainId) {
        if (queryTraindetailApi == null) {
            queryTraindetailApi = new QueryTraindetailApi_0703(this);
        }
        // Bundle.getString gives null when "train_id" is missing; a null id skips the request and
        // no progress dialog appears.
        if (trainId != null) {
            showProgressDialog(msg);
            queryTraindetailApi.requeset(trainId, resultCallBack);
        }
    }

    /**
     * 首次创建时提交数据
     */
    private void submitTrain() {
        if (trainSubmitApi == null) {
            trainSubmitApi = new TrainSubmitApi_0701(this);
        }
        // Nothing is sent unless the member adapter exists and a type is chosen; setType picks the
        // first type as soon as a non-empty list arrives. progromId fills both project arguments,
        // and the contractor comes from the stored "userInfo" preference. pic goes out as it
        // stands, since this path uploads no photos.
        if (trainMenmberAdapter != null && typeCurrentPosition != -1) {
            showProgressDialog(msg);
            try {
                String userInfoStr = Preference.getSysparamFromSp("userInfo");
                UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(userInfoStr);
                trainSubmitApi.request(progromId, progromName, progromId, etVenue.getText().toString(), titleEditText.getText().toString(), conEditText.getText().toString(),
                        TMPersonList, trainMeetAddPersonBeanList, userInfoBean.getContractor_id(), userInfoBean.getContractor_name(),
                        "", latitude + "", longitude + "", startTimeBtnCN, endTimeBtnCN,
                        trainMeetTypeBean.get(typeCurrentPosition).getTypeName(),
                        trainMeetTypeBean.get(typeCurrentPosition).getTypeId(),
                        trainMeetTypeBean.get(typeCurrentPosition).getTypeNameEn(), typeFlag, pic, allFiles, mTrainAddChecklistDatas, etEvacuationTime.getText().toString(), trainSubmit_0705ResultCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void submitTrain_0705() {
        if (trainSubmitApi_0705 == null) {
            trainSubmitApi_0705 = new TrainSubmitApi_0705(this);
        }
        // Sends the mode 1 update with trainId, the current texts, the joined photo string pic and
        // the deduplicated extra people; nothing is sent while trainMenmberAdapter is null.
        if (trainMenmberAdapter != null) {
            showProgressDialog(msg);
            trainSubmitApi_0705.requeset(trainId, progromId, etVenue.getText().toString(),
                    titleEditText.getText().toString().trim(), conEditText.getText().toString().trim(), latitude + "", longitude + "",
                    pic, TMPersonList, trainMeetAddPersonBeanList1, allFiles, mTrainAddChecklistDatas, etEvacuationTime.getText().toString(), trainSubmit_0705ResultCallBack);
        }
    }

    /**
     * 设置初始默认时间
     */
    private void setInitTime() {
        SimpleDateFormat sdf;
        String time;
        Date date = new Date();

        // For version 0 the pattern is yyyy-MM-dd hh:mm:ss, whose hh is the 12-hour clock;
        // otherwise it is HH:mm:ss dd-MMM-yyyy with English month names. Only the button chosen by
        // timeFlag is written, -1 writes none, and the startTimeBtnCN and endTimeBtnCN strings are
        // not set here.
        if (Utils.GetSystemCurrentVersion() == 0) {
            sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            switch (timeFlag) {
                case -1:
                    break;
                case 0:
                    startTimeBtn.setText(sdf.format(date));
                    break;
                case 1:
                    endTimeBtn.setText(sdf.format(date));
                    break;
            }
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            time = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.ENGLISH).format(date);
            switch (timeFlag) {
                case -1:
                    break;
                case 0:
                    startTimeBtn.setText(time);
                    break;
                case 1:
                    endTimeBtn.setText(time);
                    break;
            }
        }
    }

    /**
     * Opens a picker from year down to minute, with seconds off, bounded by startDate and endDate
     * and starting at the current time. The DatetoCNDate string always goes into the field chosen
     * by timeFlag. The button shows that same text for version 0 and the DatetoEnDate text
     * otherwise.
     */
    private void setTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so 0 and 11 are the first and last months of the two
        // bounding years.
        startDate.set(1990, 0, 1);
        endDate.set(2100, 11, 31);

        new TimePickerBuilder(this, (date, v) -> {
            String timeStr = "";
            if (Utils.GetSystemCurrentVersion() == 0) {
                timeStr = DateFormatUtils.DatetoCNDate(date);
                switch (timeFlag) {
                    case -1:
                        break;
                    case 0:
                        startTimeBtnCN = timeStr;
                        startTimeBtn.setText(timeStr);
                        break;
                    case 1:
                        endTimeBtnCN = timeStr;
                        endTimeBtn.setText(timeStr);
                        break;
                }
            } else {
                timeStr = DateFormatUtils.DatetoCNDate(date);
                String timeStr1 = DateFormatUtils.DatetoEnDate(date);

                switch (timeFlag) {
                    case -1:
                        break;
                    case 0:
                        startTimeBtnCN = timeStr;
                        startTimeBtn.setText(timeStr1);
                        break;
                    case 1:
                        endTimeBtnCN = timeStr;
                        endTimeBtn.setText(timeStr1);
                        break;
                }
            }

        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("Cancel")//取消按钮文字
                .setSubmitText("Sure")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("Y", "M", "D", "H", "m", "s")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true).build().show();
    }


    /**
     * 培训/会议类型列表
     */
    private void showDialog_TYPE(View view, TrainMeetAdapter trainMeetAdapter) {
        // Reuses dialog_TYPE and view_TYPE on each call. The title follows the training or meeting
        // wording, and item taps go to this activity's onItemClick.
        ListView view2_lv = view.findViewById(R.id.dialog_list);
        TextView title = view.findViewById(R.id.title);
        if (titleResult.equals("1")) {
            title.setText(getResources().getString(R.string.type_of_training));
        } else {
            title.setText(getResources().getString(R.string.type_of_meeting));
        }
        view2_lv.setAdapter(trainMeetAdapter);
        dialog_TYPE.setView(view);
        dialog_TYPE.show();
        view2_lv.setOnItemClickListener(this);
        Utils.setAlertDialogConner(dialog_TYPE);
        Utils.setAlertDialogSize(this, dialog_TYPE, 0.0);
    }

    /**
     * Asks for the types of typeFlag's category; the reply reaches setType through
     * typeResultCallBack and EventBus.
     */
    private void queryType() {
        if (queryTrainMeetTypeApi_0707 == null) {
            queryTrainMeetTypeApi_0707 = new QueryTrainMeetTypeApi_0707(this);
        }
        showProgressDialog(msg);
        queryTrainMeetTypeApi_0707.request(typeFlag, typeResultCallBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setType(MsgTrainMeetBean msg) {
        if (trainMeetTypeBean.size() > 0) {
            trainMeetTypeBean.clear();
        }
        trainMeetTypeBean.addAll(msg.getTrainMeetTypeBean());
        trainMeetAdapter.notifyDataSetChanged();
        dialogType = DIALOG_PTWTYPE;
        chooseSpinnerItemOperation(0);//默认选中第一项
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (dialogType) {
            case DIALOG_TYPE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                chooseSpinnerItemOperation(position);
                break;
            case DIALOG_PTWTYPE:
                if (dialog_TYPE != null) {
                    dialog_TYPE.dismiss();
                }
                chooseSpinnerItemOperation(position);
                break;
        }
    }

    /**
     * 选择下拉列表操作
     */
    private void chooseSpinnerItemOperation(int position) {
        //选择类型
        if (dialogType == DIALOG_PTWTYPE) {
            if (trainMeetTypeBean.size() > 0) {
                typeCurrentPosition = position;
                if (Utils.GetSystemCurrentVersion() == 0) {
                    typeChoiceSpinner.setText(trainMeetTypeBean.get(position).getTypeName());
                } else {
                    typeChoiceSpinner.setText(trainMeetTypeBean.get(position).getTypeNameEn());
                }
                if (trainMeetTypeBean.get(position).getTypeId().equals("3")) {
                    llEvacuationTime.setVisibility(View.VISIBLE);
                } else {
                    llEvacuationTime.setVisibility(View.GONE);
                }


            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        EventBus.getDefault().unregister(this);
        isSaveSuccess = false;
        PreferenceUtils.remove(this, ConstantValue.listPos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch matches a request code with the result code the opened screen returns. A
        // camera photo is compressed with Luban into Config.PHOTO_SRC, where files under 40 KB are
        // not compressed and GIFs and empty paths are filtered out. The result is inserted before
        // the placeholder.
        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            //这里的RESULT_CODE是从上个界面传递下来并又传出去的
            Logger.e("拍照的回调", "拍照的回调");
            try {
                String mCameraPhotoPath = data.getStringExtra("image_path");
                Log.e("拍照的回调==", mCameraPhotoPath);
                PhotoUtils.DealTakePhoto(Utils.DealTakePhoto(mContentResolver, mCameraPhotoPath), mCameraPhotoPath);
                Luban.with(this)
                        .load(mCameraPhotoPath)//需要压缩的文件
                        .ignoreBy(40)//小于该值的图片不压缩
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                //压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                //压缩成功后调用，返回压缩后的图片文件
                                String onSuccess = file.getAbsolutePath();
                                Logger.e("onSuccess", onSuccess);
                                Logger.e("图片路径=", onSuccess);
                                AddPhotoBean photoBean = new AddPhotoBean();
                                photoBean.setItemType(0);
                                photoBean.setPhotoTitle("");
                                photoBean.setPic(onSuccess);
                                mPhotosList.add(mPhotosList.size() - 1, photoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                //压缩失败后调用，返回异常信息
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.ImageEditorCode && resultCode == ConstantValue.ImageEditorCode) {
            //这里的RESULT_CODE是从上个界面传递下来并又传出去的
            String pic = data.getStringExtra("ImageEditorFinishPic");
            // The editor returns the edited path and the position it was given, and that grid item
            // is replaced in place.
            int position = data.getIntExtra("position", -1);
            AddPhotoBean photoBean = new AddPhotoBean();
            photoBean.setItemType(0);
            photoBean.setPhotoTitle("");
            photoBean.setPic(pic);
            mPhotosList.set(position, photoBean);
            mAddPhotoAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.selectPhotoFromAlbum && resultCode == RESULT_OK) {
            try {
                // Album picks are added without compression, using the real file path read from
                // the content URI.
                Uri uri = data.getData();
                Logger.d("Album", "Uri = " + uri);
                String mCameraPhotoPath = ImageUtils.getRealPathFromUri(this, uri);
                Logger.e("图片路径=", mCameraPhotoPath);
                AddPhotoBean photoBean = new AddPhotoBean();
                photoBean.setItemType(0);
                photoBean.setPhotoTitle("");
                photoBean.setPic(mCameraPhotoPath);
                mPhotosList.add(mPhotosList.size() - 1, photoBean);
                mAddPhotoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                // Multi-select results arrive under "select_result". The photo directory is
                // created if needed, and each image is compressed and inserted before the
                // placeholder as it finishes.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());
                File photoDir = new File(Config.PHOTO_SRC);
                if (!photoDir.exists()) {
                    photoDir.mkdirs();
                }
                Luban.with(this)
                        .load(images)
                        .ignoreBy(40)
                        .setTargetDir(photoDir.getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String onSuccess = file.getAbsolutePath();
                                Logger.e("onSuccess", onSuccess);
                                Logger.e("图片路径=", onSuccess);
                                AddPhotoBean photoBean = new AddPhotoBean();
                                photoBean.setItemType(0);
                                photoBean.setPhotoTitle("");
                                photoBean.setPic(onSuccess);
                                mPhotosList.add(mPhotosList.size() - 1, photoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4097 && resultCode == 4097) {
            // Result 4097 replaces every participant with the "list" extra.
            if (TMPersonList.size() > 0) {
                TMPersonList.clear();
            }
            ArrayList<MeetingPeronResultBean.ResultBean> list = data.getParcelableArrayListExtra("list");
            TMPersonList.addAll(list);
            //信息添加成功之后显示一条分割线
            if (TMPersonList.size() > 0) {
                llMeetingPersonHead.setVisibility(View.VISIBLE);
            } else {
                llMeetingPersonHead.setVisibility(View.GONE);
            }
            tvPersonTotal.setText(TMPersonList.size() + "");
            tmMeetingPersonAdapter.notifyDataSetChanged();
        } else if (requestCode == 4098 && resultCode == 4098) {
            // Approval result "2" is sent only with a non-empty reason, which examinationTrain
            // also sends as the remark.
            rejectReason = data.getStringExtra("rejectReason");
            if (!TextUtils.isEmpty(rejectReason)) {
                examinationTrain("2");
            } else {
                Logger.e("error", "没有拍照和写拒绝理由");
            }
        } else if (requestCode == ConstantValue.SelectedFiles && resultCode == ConstantValue.SelectedFiles) {
            // The new selection replaces allFiles and is sorted by numeric doc id, so ids "10" and
            // "9" come out as 9, 10 rather than in string order. A non-numeric id makes parseInt
            // throw.
            if (allFiles.size() > 0) {
                allFiles.clear();
                trainMeetingFilesAdapter.notifyDataSetChanged();
            }
            Logger.e("allFiles.size()添加之前", allFiles.size() + "");
            ArrayList<DocBean> selectedfiles = data.getParcelableArrayListExtra("selectedfiles");
            allFiles.addAll(selectedfiles);
            Collections.sort(allFiles, (a, b) -> Integer.compare(Integer.parseInt(a.getDocId()), Integer.parseInt(b.getDocId())));
            trainMeetingFilesAdapter.notifyDataSetChanged();
            if (allFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
            } else {
                llDocContent.setVisibility(View.GONE);
            }
            trainMeetingFilesAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.SafeCheckQA_Person && resultCode == ConstantValue.SafeCheckQA_Person) {
            //处理扫描结果（在界面上显示）
            String result = data.getStringExtra("uid");
            // An empty uid is ignored. Otherwise isOrNotAddPeron adds the user if the project
            // lists them and they are not yet selected. ToastThePersonWhetherOrNotInProject then
            // reports whether the id is now selected, and isInProject is reset for the next scan.
            if (!TextUtils.isEmpty(result)) {
                isOrNotAddPeron(result);
                ToastThePersonWhetherOrNotInProject(result);
                if (TMPersonList.size() > 0) {
                    llMeetingPersonHead.setVisibility(View.VISIBLE);
                } else {
                    llMeetingPersonHead.setVisibility(View.GONE);
                }
                tvPersonTotal.setText(TMPersonList.size() + "");
                tmMeetingPersonAdapter.notifyDataSetChanged();
                isInProject = false;
            }
        } else if (requestCode == ConstantValue.TrainingAddChecklist && resultCode == ConstantValue.TrainingAddChecklist) {
            //检查清单返回值接收
            List<QAAddSelectedChecklistBean> list = (List<QAAddSelectedChecklistBean>) data.getSerializableExtra("tarinchecklist");
            // Returned checklist items are appended to the current ones, not merged or replaced.
            Logger.e("list.toString()", list.toString());
            mTrainAddChecklistDatas.addAll(list);
            mTrainApplyAddQAChecklistAdapter.notifyDataSetChanged();
            if (mTrainAddChecklistDatas.size() > 0) {
                llChecklistContent.setVisibility(View.VISIBLE);
            } else {
                llChecklistContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks the scanned id up in each group of tmPersonList_1. When it is found and not yet
     * selected, it adds a participant carrying the person's team and the group's contractor. An id
     * missing from every group adds nothing.
     */
    public void isOrNotAddPeron(String result) {
        for (int i = 0; i < tmPersonList_1.size(); i++) {
            for (int j = 0; j < tmPersonList_1.get(i).getList().size(); j++) {
                if (tmPersonList_1.get(i).getList().get(j).getUser_id().equals(result)) {
                    //判断该项目下是否有该用户
                    if (TMPersonList.size() == 0) {
                        Logger.e("===============", "0");
                        MeetingPeronResultBean.ResultBean addMeetBean = new MeetingPeronResultBean.ResultBean();
                        addMeetBean.setUser_id(tmPersonList_1.get(i).getList().get(j).getUser_id());
                        addMeetBean.setUser_name(tmPersonList_1.get(i).getList().get(j).getUser_name());

                        addMeetBean.setTeam_id(tmPersonList_1.get(i).getList().get(j).getTeam_id());
                        addMeetBean.setTeam_name(tmPersonList_1.get(i).getList().get(j).getTeam_name());
                        addMeetBean.setTeam_name_en(tmPersonList_1.get(i).getList().get(j).getTeam_name_en());
                        addMeetBean.setContractor_id(tmPersonList_1.get(i).getContractor_id());
                        addMeetBean.setContractor_name(tmPersonList_1.get(i).getContractor_name());
                        TMPersonList.add(addMeetBean);
                        break;
                    } else {
                        Logger.e("===============", ">0");
                        if (TMPersonList.size() > 0) {
                            Logger.e("AAAA", "判断用户选没选择,");
                            // When people are already selected, the scanned id is compared with
                            // every selected person. A match sets isInProject, which
                            // triggers the "already added" toast below.
                            if (isPersonSelected(result)) {
                                Logger.e("if", "if");
                                isInProject = true;
                            } else {
                                Logger.e("if", "else");
                                //判断该项目下是否有该用户
                                MeetingPeronResultBean.ResultBean addMeetBean = new MeetingPeronResultBean.ResultBean();
                                addMeetBean.setUser_id(tmPersonList_1.get(i).getList().get(j).getUser_id());
                                addMeetBean.setUser_name(tmPersonList_1.get(i).getList().get(j).getUser_name());

                                addMeetBean.setTeam_id(tmPersonList_1.get(i).getList().get(j).getTeam_id());
                                addMeetBean.setTeam_name(tmPersonList_1.get(i).getList().get(j).getTeam_name());
                                addMeetBean.setTeam_name_en(tmPersonList_1.get(i).getList().get(j).getTeam_name_en());
                                addMeetBean.setContractor_id(tmPersonList_1.get(i).getContractor_id());
                                addMeetBean.setContractor_name(tmPersonList_1.get(i).getContractor_name());
                                TMPersonList.add(addMeetBean);
                            }
                        }
                    }
                }
            }
        }
        if (isInProject) {
            Toast.makeText(this, getResources().getString(R.string.train_person_has_already_added), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the success toast when the id is now among the selected people, otherwise the
     * not-in-project toast. The loop leaves i equal to the list size only when no match was found.
     */
    public void ToastThePersonWhetherOrNotInProject(String result) {
        Logger.e("判断的数量", TMPersonList.size() + "|" + TMPersonList.toString());
        if (TMPersonList.size() > 0) {
            int i = 0;
            for (i = 0; i < TMPersonList.size(); i++) {
                if (TMPersonList.get(i).getUser_id().equals(result)) {
                    Toast.makeText(this, R.string.add_success, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            Logger.e("i============", i + "");
            if (i == TMPersonList.size()) {
                Toast.makeText(this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag_move = true;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x_frist = (int) event.getX();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                flag_move = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;
                // 设置不能出界
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - v.getHeight();
                }
                flag_move = true;
                v.layout(left, top, right, bottom);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                x_end = (int) event.getX();
                break;
            default:
                break;
        }
        // A horizontal distance under 50 pixels between the stored down and up positions returns
        // false, so the view's click listener can still run and open the dialog. A larger distance
        // returns true and consumes the event.
        double diff = Math.abs(x_end - x_frist);
        if (diff < 50) {

            return false;
        }
        return flag_move;
    }

    /**
     * True when docType equals any entry of Config.img, ignoring case; decides whether a file
     * opens in the image viewer.
     */
    private boolean judgeColor(String docType) {
        for (int i = 0; i < Config.img.length; i++) {
            if (docType.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any selected participant has this user id.
     */
    private boolean isPersonSelected(String userId) {
        for (MeetingPeronResultBean.ResultBean bean : TMPersonList) {
            if (bean.getUser_id().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the project's people for this record; called from getType in mode 0 and from
     * setBasicMsg. The reply is appended to tmPersonList_1 for scan lookups, and each person whose
     * option is "1" is appended to TMPersonList as already selected.
     */
    public void QueryMeetingPerson(String progromId, String trainId) {
        String url = "https://server.example/dbcms/dbapi" + ConstantValue.queryMeetingPerson;
        try {
            String loginBeanString = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean = (LoginBean) Utils.stringToObject(loginBeanString);
            TrainAndMeetingRequestBean bean = new TrainAndMeetingRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setTraining_id(trainId);
            bean.setRoot_proid(progromId);
            // The request body is the JSON of uid, token, training id and root project id, with
            // the login data read from the "login_bean" preference.
            String param = GsonUtil.GsonString(bean);

            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(param)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError", e.getMessage());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            MeetingPeronResultBean mBean = (MeetingPeronResultBean) response;
                            if (mBean != null) {
                                if (mBean.getErrno() == 0) {
                                    tmPersonList_1.addAll(mBean.getResult());
                                    if (tmPersonList_1.size() > 0) {
                                        for (int i = 0; i < tmPersonList_1.size(); i++) {
                                            for (int j = 0; j < tmPersonList_1.get(i).getList().size(); j++) {
                                                if (tmPersonList_1.get(i).getList().get(j).getOption().equals("1")) {
                                                    MeetingPeronResultBean.ResultBean checkBean = new MeetingPeronResultBean.ResultBean();
                                                    checkBean.setContractor_name(tmPersonList_1.get(i).getContractor_name());
                                                    checkBean.setUser_id(tmPersonList_1.get(i).getList().get(j).getUser_id());
                                                    checkBean.setUser_name(tmPersonList_1.get(i).getList().get(j).getUser_name());
                                                    checkBean.setTeam_name(tmPersonList_1.get(i).getList().get(j).getUser_name());
                                                    checkBean.setTeam_name_en(tmPersonList_1.get(i).getList().get(j).getUser_name());
                                                    TMPersonList.add(checkBean);
                                                }
                                            }
                                        }
                                        if (TMPersonList.size() > 0) {
                                            llMeetingPersonHead.setVisibility(View.VISIBLE);
                                        } else {
                                            llMeetingPersonHead.setVisibility(View.GONE);
                                        }
                                        tvPersonTotal.setText(TMPersonList.size() + "");
                                        tmMeetingPersonAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtils.toastStr(TrainActivity.this, mBean.getErrstr_cn());
                                }
                            } else {
                                ToastUtils.toastNoData(TrainActivity.this);
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Turns the body into the MeetingPeronResultBean that onResponse
                            // receives. There a null bean gives the no-data toast and a non-zero
                            // errno shows the getErrstr_cn text.
                            String str = response.body().string();
                            Logger.e("0706返回值", str);
                            return GsonUtil.GsonToBean(str, MeetingPeronResultBean.class);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final submit after a successful update, started only when isSaveSuccess is true. errno 0
     * closes the screen without setting a result here. Another errno shows "NO DATA" and a null
     * bean shows "Fail", both leaving the screen open. Network errors are only logged.
     */
    public void TrainingSubmit() {
        try {
            String uid_token = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean4LRA = (LoginBean) Utils.stringToObject(uid_token);
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.TrainingSubmit; //提交api
            TraingingSubmitRequestBean bean = new TraingingSubmitRequestBean();
            bean.setUid(loginBean4LRA.getUid());
            bean.setToken(loginBean4LRA.getToken());
            bean.setLatitude(latitude + "");
            bean.setLongitude(longitude + "");
            bean.setTraining_id(trainId);//获取训练的id
            String param = GsonUtil.GsonString(bean);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(param)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError", e.getMessage());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            TrainingSubmitResultBean resultBean = (TrainingSubmitResultBean) response;
                            if (resultBean != null) {
                                if (resultBean.getErrno() == 0) {
                                    TrainActivity.this.finish();
                                } else {
                                    Toast.makeText(TrainActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(TrainActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            Logger.e("result", result);
                            return GsonUtil.GsonToBean(result, TrainingSubmitResultBean.class);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Splits the stored "|"-joined string and downloads each piece from Config.IMG_SHOW_URL; "a|b"
     * starts two downloads. The 10 ms pause between calls runs on the calling thread. It makes
     * each file name, built from System.currentTimeMillis(), differ from the one before.
     */
    private void DealPic(String pic) {
        Logger.e("pic====", pic);
        //图片之间的|分隔
        picArr = pic.split("\\|");
        Logger.e("picArr====", picArr.length + "");
        for (String aPicArr : picArr) {
            Logger.e("图片的地址+i==", Config.IMG_SHOW_URL + aPicArr);
            DownLoadPic(Config.IMG_SHOW_URL + aPicArr);
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one photo into Config.PHOTO_SRC and appends it in completion order, so the grid
     * order can differ from the stored string. When the count reaches picArr.length, the
     * placeholder is added if fewer than 9 photos exist, then the grid refreshes: 3 photos give 4
     * items, 9 give 9. A failed download is only logged and adds nothing.
     */
    private void DownLoadPic(String url) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Config.PHOTO_SRC, System.currentTimeMillis() + ".jpg") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError==", e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Logger.e("onResponse==", response.getAbsolutePath());
                        AddPhotoBean photoBean = new AddPhotoBean();
                        photoBean.setItemType(0);
                        photoBean.setPhotoTitle("");
                        photoBean.setPic(response.getAbsolutePath());
                        mPhotosList.add(photoBean);
                        if (mPhotosList.size() == picArr.length) {
                            if (mPhotosList.size() < 9) {
                                AddPhotoBean photoBean1 = new AddPhotoBean();
                                //全部下载完成后在末尾追加添加照片项
                                photoBean1.setItemType(1);
                                photoBean1.setPhotoTitle("");
                                photoBean1.setPic("");
                                mPhotosList.add(photoBean1);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            } else {
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }
                            Logger.e("mPhotosList.size()====", mPhotosList.size() + "");
                        }
                    }
                });
    }

    /**
     * Sends the approval decision for the record: deal_result "1" agrees, "2" rejects with
     * rejectReason as the remark. errno 0 shows the saved toast and closes the screen, and 2 opens
     * the login dialog. Any other errno shows getErrstr_cn or getErrstr by version.
     */
    private void examinationTrain(String deal_result) {
        showProgressDialog(msg);
        try {
            String uid_token = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean4LRA = (LoginBean) Utils.stringToObject(uid_token);
            GeneralRequestBean bean = new GeneralRequestBean();
            bean.setUid(loginBean4LRA.getUid());
            bean.setToken(loginBean4LRA.getToken());
            bean.setRoot_proid(progromId);//根项目id
            bean.setTraining_id(trainId);
            bean.setLongitude(longitude + "");
            bean.setLatitude(latitude + "");

            bean.setDeal_result(deal_result);//1-同意、2-拒绝
            bean.setRemark(rejectReason);//拒绝理由
            String param = GsonUtil.GsonString(bean);
            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.TMApprove)//审核
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(param)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            // An empty object under "result" is rewritten as an empty array before
                            // parsing, so both reply shapes parse into TBMApproveResultBean.
                            String fixedResult = result.replace("\"result\":{}", "\"result\":[]");
                            Logger.e("CMSC0704-培训/会议审批--返回值", result);
                            return GsonUtil.GsonToBean(fixedResult, TBMApproveResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            TBMApproveResultBean mBean = (TBMApproveResultBean) response;
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                if (mBean.getErrno() == 0) {
                                    if (onClickFlag.equals("1") || onClickFlag.equals("2") || onClickFlag.equals("3") || onClickFlag.equals("4") || onClickFlag.equals("5")) {
                                        Toast.makeText(TrainActivity.this, getResources().getString(R.string.train_save), Toast.LENGTH_SHORT).show();
                                    }
                                    finish();
                                } else if (mBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", mBean.getErrno() + "");
                                    Util.showDialogLogin(TrainActivity.this);
                                } else if (mBean.getErrno() == 7) {
                                    dismissProgressDialog();
                                    if (version == 0) {
                                        showToast(mBean.getErrstr_cn());
                                    } else {
                                        showToast(mBean.getErrstr());
                                    }
                                } else {
                                    if (version == 0) {
                                        showToast(mBean.getErrstr_cn());
                                    } else {
                                        showToast(mBean.getErrstr());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same endpoint as QueryMeetingPerson plus the keyword filter. The reply only refreshes the
     * dialog groups through QueryMeetingPersonCallback and leaves the selection alone.
     */
    public void QueryParticipantsList(String progromId, String trainId) {
        String url = "https://server.example/dbcms/dbapi" + ConstantValue.queryMeetingPerson;
        try {
            String loginBeanString = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean = (LoginBean) Utils.stringToObject(loginBeanString);
            TrainAndMeetingRequestBean bean = new TrainAndMeetingRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setTraining_id(trainId);
            bean.setRoot_proid(progromId);
            bean.setKeywords(mParticipantsKeyWords);
            String param = GsonUtil.GsonString(bean);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(param)
                    .build()
                    .execute(new QueryMeetingPersonCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_train;
    }

    /**
     * Replaces the dialog groups with each successful reply. The reply is also stored in
     * mAllParticipantsList_1 while that list is still empty, so the first unfiltered load becomes
     * the restore point and later keyword replies leave it as it is. A non-zero errno shows the
     * getErrstr_cn text, and a null bean shows the no-data toast.
     */
    public class QueryMeetingPersonCallback extends Callback<MeetingPeronResultBean> {
        @Override
        public void onError(Call call, Exception e, int id) {
            Logger.e("onError", e.getMessage());
        }

        @Override
        public void onResponse(MeetingPeronResultBean maintenancePersonBean, int id) {
            if (maintenancePersonBean != null) {
                if (maintenancePersonBean.getErrno() == 0) {
                    if (mParticipantsList_1.size() > 0) {
                        mParticipantsList_1.clear();
                    }
                    mParticipantsList_1.addAll(maintenancePersonBean.getResult());
                    if (mAllParticipantsList_1.size() == 0) {
                        mAllParticipantsList_1.addAll(maintenancePersonBean.getResult());
                    }
                    mParticipantsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.toastStr(TrainActivity.this, maintenancePersonBean.getErrstr_cn());
                }
            } else {
                ToastUtils.toastNoData(TrainActivity.this);
            }
        }

        @Override
        public MeetingPeronResultBean parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string();
            Logger.e("CMSC0706--开会人员--返回参数", str);
            return GsonUtil.GsonToBean(str, MeetingPeronResultBean.class);
        }
    }
}
