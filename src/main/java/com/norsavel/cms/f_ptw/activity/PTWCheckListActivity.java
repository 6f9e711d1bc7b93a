/*
 * Lets the user pick checklists for a permit-to-work submission and then hands them on to a submit
 * screen. Checklists come from the server one page at a time, filtered by project, checklist type
 * and device. The filter fields TypeId, DeviceId, InspectionListPage and isClear are shared state
 * that queryInspectionList reads, and RoutineInspectionCallback updates PTWCheckList and the page
 * number. Type and device dialogs and the filter dialog change that state and then reload. On
 * Next, the adapter's data is merged into the submit bean stored in preferences, and the flow
 * moves to one of two submit activities.
 */
package com.norsavel.cms.f_ptw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.DialogDeviceSelectedAdapter;
import com.norsavel.cms.adapter.PTWCheckListAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_checklist.adapter.RoutineInspectionTypeAdapter;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeResultBean;
import com.norsavel.cms.f_ptw.adapter.PTWChecklistFilterRecordAdapter;
import com.norsavel.cms.f_ptw.bean.PTWChecklistRecordFilterBean;
import com.norsavel.cms.f_ptw.bean.PTWDetailBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.f_ptw.bean.PTWTypeBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class PTWCheckListActivity extends BaseActivity
        implements View.OnClickListener,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {
    /**
     * Shows the chosen checklist type name; tvDeviceType below shows the chosen device and is
     * hidden when a non-device type is chosen.
     */
    private TextView tvInspectionList;
    private TextView tvDeviceType;
    /**
     * Devices taken from the saved submit bean in initData; the device dialog lists them and
     * indexes into them by click position.
     */
    private List<InspectionDeviceBean> deviceSelectedList;
    /**
     * Last dialog built by showDialog; type, group and device handlers dismiss this shared
     * reference.
     */
    private AlertDialog dialog;
    /**
     * When true, the next successful list response replaces PTWCheckList instead of appending to
     * it; scrolling sets it false to add a page.
     */
    private boolean isClear = false;
    /**
     * 1 selects the checklist type dialog and 4 the device dialog; showDialog and its item handler
     * branch on it.
     */
    private int ChooseFlag = -1;
    /**
     * Handed to the adapter by reference; setCheckListSelect appends the saved checklist into it.
     */
    private ArrayList<RoutineInspectionListResultBean.ResultBean> ptwCopyCheckList;
    /**
     * Sent as root_proid with every list request; copied from the progromId extra.
     */
    private String ProjectSelect = "";
    /**
     * Sent as device_id; set from the device dialog and cleared to empty when a type with no
     * device_type is chosen.
     */
    private String DeviceId = "";
    /**
     * Page sent with the next list request; reset to 1 when a filter changes, and incremented
     * after each successful response.
     */
    private int InspectionListPage = 1;
    private String TypeId = "";
    private PTWCheckListAdapter ptwCheckListAdapter;
    /**
     * device_type of the chosen type; an empty value marks a non-device checklist type.
     */
    private String isdevice = "";
    /**
     * Entries for the filter dialog, built in initData: "all" with date_type "" and "daily" with
     * date_type "1".
     */
    private ArrayList<PTWChecklistRecordFilterBean> checklistFilterTypeLists;
    private PTWTypeBean ptwTypeBean;
    /**
     * Backing list shared with ptwCheckListAdapter, so callback changes show after
     * notifyDataSetChanged.
     */
    private final ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckList = new ArrayList<>();
    private RoutineInspectionTypeResultBean routineInspectionTypeResultBean;
    /**
     * Groups for the type dialog, filled once by queryInspectionTypesList from the same result
     * that routineInspectionTypeResultBean keeps, so dialog positions index both alike.
     */
    private final ArrayList<RoutineInspectionTypeResultBean.ResultBean> CheckListTypeList = new ArrayList<>();
    private String progromId = "";
    ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckListTemp = new ArrayList<>();
    /**
     * Becomes true once a non-device type has been chosen; onGroupClick checks it.
     */
    private boolean onclickNonDevice = false;
    private String checkId = "";
    /**
     * Lets onResume skip its reload on the first resume, because initData already issues the first
     * query.
     */
    private boolean isFirst = true;

    private String msg;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView so the shared activity list does not keep this
        // finished screen.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0)
            msg = getString(R.string.processing);
        else
            msg = getString(R.string.processing);

        // Extras carry the PTW type bean and project id; the project id also scopes every request
        // through ProjectSelect.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ptwTypeBean = (PTWTypeBean) bundle.getSerializable("PTWTYPE");
            progromId = bundle.getString("progromId");
            ProjectSelect = progromId;

        }
        // Both calls start asynchronous requests; a throw from the first would skip the type
        // query, and the catch keeps setup going.
        try {
            queryInspectionList();
            queryInspectionTypesList(ProjectSelect);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reads the submit bean saved by the earlier screen; if it is missing or cannot be
            // cast, the catch leaves deviceSelectedList null.
            PTWSubmitBean submitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
            deviceSelectedList = submitBean.getDeviceBeanList();
            Log.e("上个界面选择的设备", deviceSelectedList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Two filter choices are offered, and their order sets their positions in the filter
        // dialog.
        checklistFilterTypeLists = new ArrayList<>();
        PTWChecklistRecordFilterBean dischecklistFilterTypeBean = new PTWChecklistRecordFilterBean();
        dischecklistFilterTypeBean.setDate_type("");
        dischecklistFilterTypeBean.setTitle(R.string.ptw_checklist_all_checklist);
        checklistFilterTypeLists.add(dischecklistFilterTypeBean);

        dischecklistFilterTypeBean = new PTWChecklistRecordFilterBean();
        dischecklistFilterTypeBean.setDate_type("1");
        dischecklistFilterTypeBean.setTitle(R.string.ptw_checklist_daily_checklist);
        checklistFilterTypeLists.add(dischecklistFilterTypeBean);

    }

    @Override
    public void initView() {

        // Registers this screen in the application-wide list; onDestroy removes it.
        CmsApplication.activityList.add(this);

        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.routine_inspection);

        ImageView back = findViewById(R.id.title_bar_left_menu);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);

        // The title bar's refresh button is reused as a filter button that opens showFilterRecord.
        final ImageView ptwlist = findViewById(R.id.refresh_btn);
        ptwlist.setImageResource(R.mipmap.filter_blue_img);
        ptwlist.setOnClickListener(this);

        final TextView tvNext = findViewById(R.id.btn_next);
        tvNext.setOnClickListener(this);

        tvInspectionList = findViewById(R.id.tv_inspectionlist);
        tvDeviceType = findViewById(R.id.tv_devicetype);
        // 检查表数据
        ListView lvPTWFatureList = findViewById(R.id.lv_ptw_checklist);

        tvInspectionList.setOnClickListener(this);
        tvDeviceType.setOnClickListener(this);

        ptwCopyCheckList = new ArrayList<>();

        // The adapter receives the lists themselves rather than copies made here, so later clear
        // and addAll calls on these fields reach it.
        ptwCheckListAdapter = new PTWCheckListAdapter(PTWCheckList, ptwCopyCheckList, PTWCheckListTemp, false);
        lvPTWFatureList.setAdapter(ptwCheckListAdapter);
        // Opens the detail screen for the tapped checklist with type "PTW"; the size check avoids
        // indexing an empty list.
        ptwCheckListAdapter.setItemClickListener((view, postion) -> {


            if (PTWCheckList.size() > 0) {
                checkId = PTWCheckList.get(postion).getCheck_id();
                Intent intent1 = new Intent(PTWCheckListActivity.this, RoutineInspectionListDetailActivity.class);
                intent1.putExtra("checkId", checkId);
                intent1.putExtra("type", "PTW");
                startActivity(intent1);
            }
        });
        // Infinite scroll: once scrolling stops with the last row visible, the next page is
        // requested and appended. For example, after page 1 returns 20 rows the page becomes 2,
        // and stopping at row index 19 requests page 2.
        lvPTWFatureList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到最后一条时加载下一页
                int lastItemId = view.getLastVisiblePosition();
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItemId == (view.getCount() - 1)) {
                    isClear = false;
                    queryInspectionList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptwcheck_list;
    }

    /**
     * Applies a child chosen in the type dialog. It shows type_name when GetSystemCurrentVersion
     * is 0 and type_name_en otherwise, stores the type id and device_type, and reloads with
     * isClear set so the list is replaced. The page number is not reset here, because onClick on
     * tv_inspectionlist already set it to 1 before the dialog opened.
     */
    private void chooseRoutineInspectionTypeItemOperation(int groupPosition, int childPosition) {
        if (routineInspectionTypeResultBean.getResult().size() > 0) {
            if (routineInspectionTypeResultBean.getResult().get(groupPosition).getList().size() > 0) {
                isClear = true;

                if (Utils.GetSystemCurrentVersion() == 0) {
                    tvInspectionList.setText(routineInspectionTypeResultBean.getResult().get(groupPosition).getList().get(childPosition).getType_name());
                } else {
                    tvInspectionList.setText(routineInspectionTypeResultBean.getResult().get(groupPosition).getList().get(childPosition).getType_name_en());
                }

                TypeId = routineInspectionTypeResultBean.getResult().get(groupPosition).getList().get(childPosition).getType_id();
                isdevice = routineInspectionTypeResultBean.getResult().get(groupPosition).getList().get(childPosition).getDevice_type();

                tvDeviceType.setVisibility(View.VISIBLE);

                // An empty device_type means a non-device type, so the device filter is dropped
                // and its view hidden. Otherwise the current device stays in the filter, and a
                // prompt appears if none is chosen yet.
                if (isdevice.equals("")) {
                    onclickNonDevice = true;
                    DeviceId = "";
                    tvDeviceType.setVisibility(View.GONE);
                    tvDeviceType.setText(R.string.routine_inspection_non_equipment_check_list_type);
                    Log.e("查询非设备列表", "查询非设备列表");
                    queryInspectionList();

                } else {
                    if (DeviceId.isEmpty())
                        tvDeviceType.setText(getResources().getString(R.string.ptw_checklist_please_selected_deivce));

                    queryInspectionList();
                }
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_inspectionlist:
                // Resets paging before the type dialog opens so that whichever type or group is
                // picked queries from page 1.
                InspectionListPage = 1;
                ChooseFlag = 1;
                showDialog();
                // showDialog marks the view selected; this listener clears that mark however the
                // dialog closes.
                dialog.setOnDismissListener(dialog -> {
                    if (tvInspectionList.isSelected())
                        tvInspectionList.setSelected(false);
                });
                break;

            case R.id.tv_devicetype:

                // The page is not reset here; the device item handler resets it when a device is
                // actually picked.
                ChooseFlag = 4;
                showDialog();
                dialog.setOnDismissListener(dialog -> {
                    if (tvDeviceType.isSelected())
                        tvDeviceType.setSelected(false);
                });
                break;
            case R.id.title_bar_left_menu:
                finish();
                break;
            case R.id.btn_next:

                try {


                    // Builds the new checklist with the adapter's current data first, followed by
                    // the checklist already stored in the submit bean, and saves it back under the
                    // same key before navigating. If the bean is missing or getCheckList returns
                    // null, the outer catch logs the error and no screen opens.
                    PTWSubmitBean submitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
                    ArrayList<RoutineInspectionListResultBean.ResultBean> submitChecklistTemp = ptwCheckListAdapter.getData();
                    List<RoutineInspectionListResultBean.ResultBean> submitChecklist = submitBean.getCheckList();
                    List<RoutineInspectionListResultBean.ResultBean> submitChecklistNew = new ArrayList<>();
                    submitChecklistNew.addAll(submitChecklistTemp);
                    submitChecklistNew.addAll(submitChecklist);

                    submitBean.setCheckList(submitChecklistNew);


                    try {
                        Preference.saveSysparamsToSp("pyw_basic_info", Utils.objectToString(submitBean));


                        // PTW type "D" goes to PTWSubmitActivity1 and every other type to
                        // PTWSubmitActivity; both receive the same type bean and project id.
                        if (Util.getPTWType().equals("D")) {

                            Intent intent1 = new Intent(PTWCheckListActivity.this, PTWSubmitActivity1.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PTWTYPE", ptwTypeBean);
                            bundle.putString("progromId", progromId);
                            intent1.putExtras(bundle);
                            startActivity(intent1);

                        } else {

                            Intent intent = new Intent(PTWCheckListActivity.this, PTWSubmitActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PTWTYPE", ptwTypeBean);
                            bundle.putString("progromId", progromId);
                            intent.putExtras(bundle);
                            startActivity(intent);


                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.e("Exception", "保存checklist列表1：" + e.getMessage());
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    Log.e("Exception", "保存checklist列表异常2：" + e.getMessage());
                }


                break;
            case R.id.refresh_btn:
                showFilterRecord();
                break;


            default:
                break;
        }
    }

    /**
     * Shows the filter choices in a RecyclerView dialog. Tapping an entry's rel_bg area resets
     * paging, sets the list to be replaced, reloads, and closes the dialog.
     */
    private void showFilterRecord() {

        // Kept local, separate from the dialog field, so the type and device handlers never
        // dismiss this dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.ptw_list_dialog, null);
        RecyclerView lv = view.findViewById(R.id.dialog_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv.setLayoutManager(layoutManager);

        TextView title = view.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.app_name));

        PTWChecklistFilterRecordAdapter ptwChecklistFilterRecordAdapter = new PTWChecklistFilterRecordAdapter(R.layout.text_item, checklistFilterTypeLists);
        lv.setAdapter(ptwChecklistFilterRecordAdapter);
        dialog.setView(view);
        dialog.show();
        ptwChecklistFilterRecordAdapter.setOnItemChildClickListener((adapter, view1, position) -> {

            switch (view1.getId()) {
                case R.id.rel_bg:

                    isClear = true;
                    InspectionListPage = 1;
                    queryInspectionList();
                    dialog.dismiss();
                    break;

            }
        });

        // Corner and size helpers are applied after show().
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);


    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        chooseRoutineInspectionTypeItemOperation(groupPosition, childPosition);
        // Returning false leaves the ExpandableListView's default click handling in place.
        return false;
    }

    /**
     * Only the first group acts as an "all types" choice: it shows that group's name, clears
     * TypeId and isdevice, shows the device prompt again, reloads from page 1 and closes the
     * dialog. Other groups return false, so the list performs its default expand or collapse.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        if (groupPosition == 0) {
            if (Utils.GetSystemCurrentVersion() == 0) {
                tvInspectionList.setText(routineInspectionTypeResultBean.getResult().get(groupPosition).getName());
            } else {
                tvInspectionList.setText(routineInspectionTypeResultBean.getResult().get(groupPosition).getName_en());
            }
            InspectionListPage = 1;
            isClear = true;
            isdevice = "";
            if (onclickNonDevice) {
                DeviceId = "";
                tvDeviceType.setText(getResources().getString(R.string.ptw_checklist_please_selected_deivce));
                tvDeviceType.setVisibility(View.VISIBLE);
            } else {
                tvDeviceType.setText(getResources().getString(R.string.ptw_checklist_please_selected_deivce));
                tvDeviceType.setVisibility(View.VISIBLE);
            }
            TypeId = "";
            queryInspectionList();
            dialog.dismiss();
        }
        return false;
    }

    /**
     * Builds the shared dialog from list_dialog. With ChooseFlag 1 it shows the type tree, with
     * this activity handling group and child clicks. With ChooseFlag 4 it shows the saved devices
     * in the plain list. The type adapter is built from CheckListTypeList as it stands at open
     * time.
     */
    private void showDialog() {

        dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        ListView lv = view.findViewById(R.id.dialog_list);


        TextView title = view.findViewById(R.id.title);
        ExpandableListView expandList = view.findViewById(R.id.expand_list);
        if (ChooseFlag == 1) {
            tvInspectionList.setSelected(true);
            lv.setVisibility(View.GONE);
            expandList.setVisibility(View.VISIBLE);
            title.setText(R.string.checklist_type);
            expandList.setAdapter(new RoutineInspectionTypeAdapter(CheckListTypeList));
            expandList.setGroupIndicator(null);
            expandList.setOnGroupClickListener(this);
            expandList.setOnChildClickListener(this);
        } else if (ChooseFlag == 4) {
            tvDeviceType.setSelected(true);
            lv.setVisibility(View.VISIBLE);
            expandList.setVisibility(View.GONE);
            title.setText(R.string.checklist_equipment_list);
            lv.setAdapter(new DialogDeviceSelectedAdapter(deviceSelectedList));
        }
        dialog.setView(view);
        dialog.show();
        // Picking a device resets paging, replaces the list and reloads; TypeId is left as it was,
        // so type and device filter together.
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            if (null != dialog) {
                dialog.dismiss();
            }
            if (ChooseFlag == 0) {
                tvDeviceType.setVisibility(View.GONE);
                tvInspectionList.setText(R.string.routine_inspection_all_type);
                tvDeviceType.setText(R.string.routine_inspection_all_type);
                isClear = true;
            } else if (ChooseFlag == 4) {
                Log.e("点击条目获取的选中的集合", ptwCheckListAdapter.getData().toString());
                isClear = true;
                InspectionListPage = 1;
                tvDeviceType.setText(deviceSelectedList.get(position).getDevice_name());
                DeviceId = deviceSelectedList.get(position).getDevice_id();
                queryInspectionList();
            }

        });

        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);


    }

    /**
     * @param string 项目id
     */
    public void queryInspectionTypesList(String string) {

        String urlString = "https://cms.example/dbcms/dbapi" + ConstantValue.RoutineInspectionType;
        // The progress dialog is closed in parseNetworkResponse or onError.
        showProgressDialog(msg);

        try {
            RoutineInspectionTypeRequestBean checkTypeRequestBean = new RoutineInspectionTypeRequestBean();
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            checkTypeRequestBean.setUid(loginBean.getUid());
            checkTypeRequestBean.setToken(loginBean.getToken());
            checkTypeRequestBean.setRoot_proid(string);
            String jsonString = GsonUtil.GsonString(checkTypeRequestBean);

            OkHttpUtils.postString().url(urlString).mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Log.e("Exception", String.valueOf(e.getMessage()), e);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // Kept in a field because the click handlers later read names and ids
                            // from it by group and child position.
                            routineInspectionTypeResultBean = (RoutineInspectionTypeResultBean) response;
                            if (routineInspectionTypeResultBean != null) {
                                if (routineInspectionTypeResultBean.getErrno() == 0) {
                                    if (null != routineInspectionTypeResultBean.getResult()) {

                                        CheckListTypeList.addAll(routineInspectionTypeResultBean.getResult());
                                    } else {
                                        Toast.makeText(PTWCheckListActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(PTWCheckListActivity.this, routineInspectionTypeResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PTWCheckListActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            return GsonUtil.GsonToBean(response.body().string(), RoutineInspectionTypeResultBean.class);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles list responses for every queryInspectionList call. On errno 0 it replaces or appends
     * rows according to isClear and advances the page. On a non-zero errno it only shows errstr,
     * leaving rows and page as they were. On a null response it empties the list only when a
     * replacement was requested.
     */
    public class RoutineInspectionCallback extends Callback {
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissProgressDialog();
            Log.e("Exception", String.valueOf(e.getMessage()), e);
        }

        @Override
        public void onResponse(Object response, int id) {
            RoutineInspectionListResultBean routineInspectionListResultBean = (RoutineInspectionListResultBean) response;
            if (routineInspectionListResultBean != null) {
                if (routineInspectionListResultBean.getErrno() == 0) {
                    if (isClear) {
                        PTWCheckList.clear();
                    }
                    PTWCheckList.addAll(routineInspectionListResultBean.getResult());
                    // Advances only on success, so a failed page is requested again on the next
                    // scroll. For example, page 3 arriving makes the next request ask for page 4.
                    InspectionListPage++;

                    ptwCheckListAdapter.initCheckedMap();
                    ptwCheckListAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(PTWCheckListActivity.this, routineInspectionListResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (isClear) {
                    PTWCheckList.clear();
                    ptwCheckListAdapter.notifyDataSetChanged();
                }
                Toast.makeText(PTWCheckListActivity.this, "No DATA", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The progress dialog closes as soon as the body arrives, before parsing; the raw body
            // is logged.
            dismissProgressDialog();
            String string = response.body().string();
            MyLog.loger("检查单列表=", string);
            return GsonUtil.GsonToBean(string,
                    RoutineInspectionListResultBean.class);
        }

    }

    //请求检查单列表数据
    public void queryInspectionList() {
        showProgressDialog(msg);

        String urlString = "https://cms.example/dbcms/dbapi" + ConstantValue.RoutineInspectionDeviceList;

        RoutineInspectionListRequestBean checkListRequestBean = new RoutineInspectionListRequestBean();

        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            checkListRequestBean.setUid(loginBean.getUid());
            checkListRequestBean.setToken(loginBean.getToken());
            checkListRequestBean.setRoot_proid(ProjectSelect);
            checkListRequestBean.setModule_type("PTW");
            checkListRequestBean.setDevice_id(DeviceId);
            checkListRequestBean.setType_id(TypeId);
            // The request bean takes page and page size as strings.
            checkListRequestBean.setPage(InspectionListPage + "");
            checkListRequestBean.setPagesize("20");

            String CheckListString = GsonUtil.GsonString(checkListRequestBean);
            // 日志中不输出token
            Logger.e("CMSC0902--获取检查单列表--上传参数=", "root_proid=" + ProjectSelect + ", device_id=" + DeviceId
                    + ", type_id=" + TypeId + ", page=" + InspectionListPage);
            OkHttpUtils.postString().url(urlString).mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(CheckListString)
                    .build()
                    .execute(new RoutineInspectionCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returning from the detail or submit screens reloads page 1 and replaces the list, so
     * server-side changes show; the first resume is skipped because initData already started the
     * query.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            InspectionListPage = 1;
            isClear = true;
            queryInspectionList();
        }

    }

    /**
     * Appends the checklist stored in the detail bean under "pyw_basic_save_info" to the adapter's
     * copy list and redraws; a missing or uncastable bean is caught and leaves the list unchanged.
     */
    public void setCheckListSelect() {
        try {
            PTWDetailBean ptwDetailBean = (PTWDetailBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_save_info"));
            ptwCopyCheckList.addAll(ptwDetailBean.getChecklist());
            ptwCheckListAdapter.notifyDataSetChanged();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
