/*
 * Edits one sub-item of an accident-handling form and hands the result back to the screen that
 * opened it. initView finds the widgets, then initData reads the Intent extras and calls
 * initItemVisible, which shows the one editor that matches itemType and fills it from itemValue
 * and itemData. Pressing save goes through onClick to a per-type method. Most of these put the
 * value under "msTypeStr" with "itemId", set a result code for that type and finish. The G type
 * instead posts all of its nested forms to the server through EditAccidentHandlingForm. Photos
 * come from the camera or the album (album files are compressed first), appear as tiles in
 * mPhotosList and are uploaded one at a time, with the returned server paths collected in
 * mTempPhotosList. Nested forms are edited in AccidentHandlingChildItemActivity1 and come back
 * through onActivityResult by list position.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_accident_handling.adapter.A_H_ChildTypeItemMulitySelectedAdapter;
import com.norsavel.cms.f_accident_handling.adapter.A_H_ChildTypeItemSingleSelectedAdapter;
import com.norsavel.cms.f_accident_handling.adapter.A_H_G_TypeAdapter;
import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemStringMulitySelctedBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_CreateFormResultBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_EditGTypeFormRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_G_TypeBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_G_TypeEditBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_G_TypeItemBean;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandlingBasicTempBean;
import com.norsavel.cms.f_accident_handling.bean.EditChildItemBean;
import com.norsavel.cms.f_accident_handling.bean.StringClass;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AccidentHandlingChildTypeItemActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set afresh by each showDateDialog call and wired by setOnlistener, so the arrow listeners
     * always act on the dialog currently shown.
     */
    private ImageView iv_left;

    /**
     * Like iv_left, this belongs to the most recently built date dialog and gets its listener in
     * setOnlistener.
     */
    private ImageView iv_right;
    /**
     * Calendar of the current date dialog; the date click lambda reads the chosen year, month
     * index and day from it.
     */
    private MonthDateView monthDateView;
    /**
     * Kept as fields so the click lambdas created inside each dialog can dismiss the dialog that
     * owns them; each show method builds a new dialog and overwrites the field.
     */
    private AlertDialog PhotoSelectionDialog, dateDialog, showSingleSelectDialog;
    /**
     * Label that shows the chosen single option; a click on it opens showSingleSelectDialog with
     * mStrLists.
     */
    private TextView mRvSingleOptionListView;//单选
    /**
     * Only mTvDate reacts to a pick; it shows selectDate, reformatted when the system version
     * value is 1.
     */
    private TextView mTvDate, mTvDateAndTime;//日期，日期时间
    /**
     * The photo list is a three-column grid of tiles; the G list shows one row per nested form
     * plus an optional trailing add row.
     */
    private RecyclerView mRvPhotoListView, rvGTypeListView;//图片，表单
    /**
     * Rows of the G editor: itemType 0 is a filled or blank form, itemType 1 is the add row, which
     * is always appended last so new forms can be inserted at size() - 1.
     */
    private List<A_H_G_TypeBean> mGTypeLists;
    /**
     * Created only in the P branch; onActivityResult and the delete handler notify it after each
     * change to mPhotosList.
     */
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Created only in the G branch over mGTypeLists; it is notified after every insert or
     * replacement in that list.
     */
    private A_H_G_TypeAdapter mGTypeAdapter;
    /**
     * Multi-line editor used by the A type; AtypeOnclick returns its trimmed text.
     */
    private EditText mEtMultipleLinesContent;

    /**
     * Single-line editor used by the T type; TtypeOnclick returns its trimmed text.
     */
    private EditText mEtSingleContent;//文本，多行文本
    /**
     * The joined value PtypeOnclick returns comes only from this list. A tile whose upload failed
     * or has not finished is shown but has no entry here.
     */
    private List<String> mTempPhotosList;//已上传的图片
    /**
     * Lets the delete handler find the server path of a tile that was uploaded on this screen,
     * because the tile itself keeps its local path.
     */
    private final Map<String, String> mUploadedPaths = new HashMap<>();//本地路径 -> 服务器路径
    /**
     * Tiles on display. Photo tiles use itemType 0, and the trailing add tile uses itemType 1 and
     * an empty pic. New photos are inserted at size() - 1 so the add tile stays last.
     */
    private List<AddPhotoBean> mPhotosList;//显示的图片
    /**
     * Value placed under the "msTypeStr" extra. MSTypeOnclick appends to it, which relies on it
     * still being empty when that method runs, since the activity finishes right after.
     */
    private String msTypeStr = "";
    /**
     * Seeded from itemValue and replaced by a tap in the single-select dialog; StypeOnclick
     * returns it as is.
     */
    private String mSingleOption = "";
    /**
     * Option texts for the S type, taken from the str_value of each StringClass parsed from
     * itemData; it stays null when itemData is empty.
     */
    private List<String> mStrLists;
    /**
     * Multi-select list for the MS type, backed by mDataList through
     * A_H_ChildTypeItemMulitySelectedAdapter.
     */
    private RecyclerView mRvMultipleOptionsListView;//多选
    /**
     * Save bar, shown only when EditOrDetails is "0".
     */
    private LinearLayout llSaveContent;

    /**
     * 从前页面传来的参数
     */
    private List<A_H_ChildItemStringMulitySelctedBean> mDataList;
    /**
     * The project id and name, type, group, data and applyId are copied unchanged into the Intent
     * that opens the nested form editor.
     */
    private String projectId;
    private String projectName;
    /**
     * Also sent as form_id in the G request built by EditAccidentHandlingForm.
     */
    private String type;
    /**
     * Selects the editor in initItemVisible and the save handler in onClick; it is compared with
     * equals there, so the extra must be present.
     */
    private String itemType;//子分项类型
    private String itemGroup;
    /**
     * Returned with every result as "itemId" so the caller can tell which sub-item changed; it is
     * also the item_id of forms parsed from a saved value or returned by the nested editor.
     */
    private String itemId;//子分项编号
    /**
     * JSON list of StringClass whose str_value fields are the option texts for the S and MS types;
     * the G type only forwards it.
     */
    private String itemData;
    /**
     * Current value of the sub-item. Its form depends on the type: plain text, comma-separated
     * options for MS, "|"-separated paths for P, or a JSON array of forms for G.
     */
    private String itemValue;
    /**
     * Read with equals in initData and initItemVisible, so the extra is required. Only the exact
     * string "0" enables the text fields and the save bar, and any other value is treated as
     * read-only.
     */
    private String EditOrDetails;//0-可编辑 1-只读
    /**
     * Field definitions of a G form. The G branch pairs entry n of this list with value n of each
     * saved form, so both must have the same order and at least the same length.
     */
    private List<A_H_ChildItemResultBean.ResultBean.SubItemListBean> mSubItemLists;
    /**
     * Sent to the nested editor and as apply_id in the G request.
     */
    private String applyId;

    /**
     * Created on the first upload and reused for every later one.
     */
    private UploadApi uploadApi;//图片上传
    /**
     * Text for every progress dialog on this screen; initData sets it to the same string resource
     * in both branches.
     */
    private String msg;//加载对话框文字

    /**
     * Basic data of the case, taken from the "basic_info" extra; it is passed on to the nested
     * editor and supplies title, type, company, accident type, mode, location and time to the G
     * request.
     */
    private AccidentHandlingBasicTempBean accidentHandlingBasicTempBean;

    /**
     * Looks up the widgets and attaches click listeners only; the widget values are set later in
     * initData, which needs llSaveContent and the editors found here, so this must run first.
     */
    @Override
    public void initView() {
        // Paired with the removal in onDestroy so the application-wide list does not keep this
        // activity after it is destroyed.
        CmsApplication.activityList.add(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView mIvLeft = findViewById(R.id.title_bar_left_menu);
        // The left title button closes the screen without setting a result.
        mIvLeft.setOnClickListener(this);
        mIvLeft.setVisibility(View.VISIBLE);

        mEtSingleContent = findViewById(R.id.et_single_content);

        mEtMultipleLinesContent = findViewById(R.id.et_multiple_lines_content);


        mRvSingleOptionListView = findViewById(R.id.rv_single_option);
        // The label acts as a button: onClick opens the single-select dialog with the current
        // mStrLists.
        mRvSingleOptionListView.setOnClickListener(this);


        mRvMultipleOptionsListView = findViewById(R.id.rv_multiple_options);


        mTvDate = findViewById(R.id.tv_date);
        mTvDate.setOnClickListener(this);
        mTvDateAndTime = findViewById(R.id.tv_date_and_time);
        mTvDateAndTime.setOnClickListener(this);
        mRvPhotoListView = findViewById(R.id.rv_photo_list);
        rvGTypeListView = findViewById(R.id.rv_g_type_list);

        TextView tv_save = findViewById(R.id.tv_save);
        // Save runs the handler that matches itemType; types with no handler in onClick do nothing
        // on save.
        tv_save.setOnClickListener(this);
        llSaveContent = findViewById(R.id.ll_save_content);

    }

    /**
     * Supplies the layout this activity inflates through BaseActivity.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handling_child_type_item;
    }

    /**
     * Undoes the registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);

    }

    /**
     * Copies every launch extra into fields, sets the save bar from EditOrDetails and then builds
     * the editor; mDataList is created before initItemVisible because the MS branch appends to it.
     */
    @Override
    public void initData() {
        // Both branches read the same resource, so msg does not depend on the system version
        // value.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        projectName = intent.getStringExtra("projectName");
        type = intent.getStringExtra("type");
        itemType = intent.getStringExtra("item_type");
        itemGroup = intent.getStringExtra("item_group");
        itemId = intent.getStringExtra("item_id");
        itemData = intent.getStringExtra("item_data");
        itemValue = intent.getStringExtra("item_value");
        // Unchecked cast of the serializable extra; it stays null when absent, and only the G
        // branch reads it.
        mSubItemLists = (List<A_H_ChildItemResultBean.ResultBean.SubItemListBean>) intent.getSerializableExtra("sub_item_list");
        applyId = intent.getStringExtra("applyId");
        accidentHandlingBasicTempBean = (AccidentHandlingBasicTempBean) intent.getSerializableExtra("basic_info");
        EditOrDetails = intent.getStringExtra("EditOrDetails");
        // Any value other than "0" hides the save bar, so read-only screens can only be left
        // through the back button.
        if (EditOrDetails.equals("0")) {
            llSaveContent.setVisibility(View.VISIBLE);
        } else {
            llSaveContent.setVisibility(View.GONE);
        }
        mDataList = new ArrayList<>();
        initItemVisible();
    }

    /**
     * Routes the clicks of the back button, both date labels, the single-option label and save;
     * the date-time label is accepted but does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_date) {
            showDateDialog();
        } else if (id == R.id.tv_date_and_time) {
            // 日期时间暂不处理
        } else if (id == R.id.rv_single_option) {
            showSingleSelectDialog(mStrLists);
        } else if (id == R.id.tv_save) {
            // Each type handler finishes the activity itself except G, which starts a network
            // request instead.
            if ("MS".equals(itemType)) {
                MSTypeOnclick();
            } else if ("T".equals(itemType)) {
                TtypeOnclick();
            } else if ("A".equals(itemType)) {
                AtypeOnclick();
            } else if ("P".equals(itemType)) {
                PtypeOnclick();
            } else if ("G".equals(itemType)) {
                GtypeOnclick();
            } else if ("D".equals(itemType)) {
                DtypeOnclick();
            } else if ("S".equals(itemType)) {
                StypeOnclick();
            }
        }
    }

    /**
     * Makes exactly one editor visible for the current itemType and fills it from itemValue and
     * itemData; an itemType that matches no branch leaves every widget as the layout defines it.
     */
    private void initItemVisible() {
        Logger.e("itemType==", itemType);
        // Only the two EditTexts are locked here; the other editors get the read-only flag through
        // their adapters or through the missing save bar.
        if (EditOrDetails.equals("0")) {//新建或编辑
            mEtSingleContent.setEnabled(true);
            mEtSingleContent.setFocusable(true);
            mEtMultipleLinesContent.setEnabled(true);
            mEtMultipleLinesContent.setFocusable(true);
        } else {
            mEtSingleContent.setEnabled(false);
            mEtSingleContent.setFocusable(false);
            mEtMultipleLinesContent.setEnabled(false);
            mEtMultipleLinesContent.setFocusable(false);
        }


        // equals is called on itemType, so a missing item_type extra throws here.
        if (itemType.equals("T")) {//文本
            mEtSingleContent.setVisibility(View.VISIBLE);
            mEtMultipleLinesContent.setVisibility(View.GONE);
            mRvSingleOptionListView.setVisibility(View.GONE);
            mRvMultipleOptionsListView.setVisibility(View.GONE);
            mTvDate.setVisibility(View.GONE);
            mTvDateAndTime.setVisibility(View.GONE);
            mRvPhotoListView.setVisibility(View.GONE);
            rvGTypeListView.setVisibility(View.GONE);
            // The T and A editors start with the saved text so that saving without changes returns
            // the same value after trimming.
            mEtSingleContent.setText(itemValue);

        } else if (itemType.equals("A")) {//多行文本
            mEtSingleContent.setVisibility(View.GONE);
            mEtMultipleLinesContent.setVisibility(View.VISIBLE);
            mRvSingleOptionListView.setVisibility(View.GONE);
            mRvMultipleOptionsListView.setVisibility(View.GONE);
            mTvDate.setVisibility(View.GONE);
            mTvDateAndTime.setVisibility(View.GONE);
            mRvPhotoListView.setVisibility(View.GONE);
            rvGTypeListView.setVisibility(View.GONE);
            mEtMultipleLinesContent.setText(itemValue);
        } else if (itemType.equals("S")) {//单选
            mEtSingleContent.setVisibility(View.GONE);
            mEtMultipleLinesContent.setVisibility(View.GONE);
            mRvSingleOptionListView.setVisibility(View.VISIBLE);
            mRvMultipleOptionsListView.setVisibility(View.GONE);
            mTvDate.setVisibility(View.GONE);
            mTvDateAndTime.setVisibility(View.GONE);
            mRvPhotoListView.setVisibility(View.GONE);
            rvGTypeListView.setVisibility(View.GONE);
            Logger.e("itemData==", itemData);
            Logger.e("itemValue==", itemValue);
            // itemData is a JSON list of StringClass. Each option's text is its str_value.
            if (!itemData.isEmpty()) {
                // Each StringClass contributes its str_value, in JSON order, which is also the
                // order shown in the dialog.
                List<StringClass> strLists = GsonUtil.GsonToList(itemData, StringClass.class);
                Logger.e("strLists=", strLists.toString());
                Logger.e("strLists.size()=", strLists.size() + "");
                mStrLists = new ArrayList<>();
                for (int i = 0; i < strLists.size(); i++) {
                    mStrLists.add(strLists.get(i).getStr_value());
                }
            }
            // The saved value fills the label and is what StypeOnclick returns until the selection
            // dialog sets another.
            mSingleOption = itemValue;
            // itemValue is dereferenced here and in the D, MS and P branches, so those types need
            // the item_value extra to be non-null.
            if (!itemValue.isEmpty()) {
                mRvSingleOptionListView.setText(itemValue);
            }
        } else if (itemType.equals("D")) {//日期D
            mEtSingleContent.setVisibility(View.GONE);
            mEtMultipleLinesContent.setVisibility(View.GONE);
            mRvSingleOptionListView.setVisibility(View.GONE);
            mRvMultipleOptionsListView.setVisibility(View.GONE);
            mTvDate.setVisibility(View.VISIBLE);
            mTvDateAndTime.setVisibility(View.GONE);
            mRvPhotoListView.setVisibility(View.GONE);
            rvGTypeListView.setVisibility(View.GONE);
            // Seeding selectDate means saving without touching the calendar returns the stored
            // date, and showDateDialog opens on it.
            selectDate = itemValue;
            if (!selectDate.isEmpty()) {
                int version = Utils.GetSystemCurrentVersion();
                if (version == 0) {
                    mTvDate.setText(selectDate);
                } else if (version == 1) {//中文转英文
                    String str1 = DateFormatUtils.CNStr2ENStrNoTime(selectDate);
                    mTvDate.setText(str1);
                }
            }
        } else if (itemType.equals("MS")) {//多选
            mEtSingleContent.setVisibility(View.GONE);
            mEtMultipleLinesContent.setVisibility(View.GONE);
            mRvSingleOptionListView.setVisibility(View.GONE);
            mRvMultipleOptionsListView.setVisibility(View.VISIBLE);
            mTvDate.setVisibility(View.GONE);
            mTvDateAndTime.setVisibility(View.GONE);
            mRvPhotoListView.setVisibility(View.GONE);
            rvGTypeListView.setVisibility(View.GONE);
            Logger.e("itemData==", itemData);
            Logger.e("itemValue==", itemValue);
            // When itemData is empty, no options are built and no adapter is attached, so the
            // multi-select list stays empty.
            if (!itemData.isEmpty()) {
                List<StringClass> strLists = GsonUtil.GsonToList(itemData, StringClass.class);
                Logger.e("strLists=", strLists.toString());
                Logger.e("strLists.size()=", strLists.size() + "");
                // Empty array by default so an empty itemValue marks nothing as selected.
                String[] split = new String[0];
                if (!itemValue.isEmpty()) {
                    // Matching is an exact string compare. For example, itemValue "a,c" with
                    // options a, b, c selects a and c, but "a, c" would not match c because of the
                    // leading space.
                    split = itemValue.split(",");
                }
                for (int i = 0; i < strLists.size(); i++) {
                    A_H_ChildItemStringMulitySelctedBean object = new A_H_ChildItemStringMulitySelctedBean();
                    object.setName(strLists.get(i).getStr_value());
                    object.setSelected(false);
                    mDataList.add(object);
                }
                // Each option is compared with every saved part; a saved part that names no option
                // is simply ignored.
                if (split.length != 0) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        for (int j = 0; j < split.length; j++) {
                            if (mDataList.get(i).getName().equals(split[j])) {
                                Logger.e("mDataList.get(i).getName()==", mDataList.get(i).getName());
                                Logger.e("split[j]==", split[j]);
                                mDataList.get(i).setSelected(true);

                            }
                        }
                    }
                }

                Logger.e("mDataList.size()=", mDataList.size() + "");
                Logger.e("mDataList.toString()=", mDataList.toString());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRvMultipleOptionsListView.setLayoutManager(layoutManager);
                // The adapter receives EditOrDetails along with the list, so the read-only mode
                // also reaches the option rows.
                A_H_ChildTypeItemMulitySelectedAdapter adapter = new A_H_ChildTypeItemMulitySelectedAdapter(R.layout.adapter_a_h_mulity_selected_item, mDataList, EditOrDetails);
                mRvMultipleOptionsListView.setAdapter(adapter);
                mRvMultipleOptionsListView.setNestedScrollingEnabled(false);
            }
        } else if (itemType.equals("D")) {//日期D
            mEtSingleContent.setVisibility(View.GONE);
            mEtMultipleLinesContent.setVisibility(View.GONE);
            mRvSingleOptionListView.setVisibility(View.GONE);
            mRvMultipleOptionsListView.setVisibility(View.GONE);
            mTvDate.setVisibility(View.VISIBLE);
            mTvDateAndTime.setVisibility(View.GONE);
            mRvPhotoListView.setVisibility(View.GONE);
            rvGTypeListView.setVisibility(View.GONE);
        } else if (itemType.equals("DT")) {//日期时间
            mEtSingleContent.setVisibility(View.GONE);
            mEtMultipleLinesContent.setVisibility(View.GONE);
            mRvSingleOptionListView.setVisibility(View.GONE);
            mRvMultipleOptionsListView.setVisibility(View.GONE);
            mTvDate.setVisibility(View.GONE);
            mTvDateAndTime.setVisibility(View.VISIBLE);
            mRvPhotoListView.setVisibility(View.GONE);
            rvGTypeListView.setVisibility(View.GONE);
        } else if (itemType.equals("P")) {//拍照
            mEtSingleContent.setVisibility(View.GONE);
            mEtMultipleLinesContent.setVisibility(View.GONE);
            mRvSingleOptionListView.setVisibility(View.GONE);
            mRvMultipleOptionsListView.setVisibility(View.GONE);
            mTvDate.setVisibility(View.GONE);
            mTvDateAndTime.setVisibility(View.GONE);
            mRvPhotoListView.setVisibility(View.VISIBLE);
            rvGTypeListView.setVisibility(View.GONE);
            // mTempPhotosList collects the saved paths and those returned by uploads made on this
            // screen. mPhotosList holds the tiles on display.
            mTempPhotosList = new ArrayList<>();
            mPhotosList = new ArrayList<>();
            Logger.e("itemValue==", itemValue);
            if (!itemValue.isEmpty()) {
                // The pipe is escaped because split takes a regex. For example, "x.jpg|y.jpg"
                // gives two tiles and two entries in mTempPhotosList, the same format PtypeOnclick
                // writes back.
                String[] tempImagesStr = itemValue.split("\\|");
                for (int i = 0; i < tempImagesStr.length; i++) {
                    AddPhotoBean object = new AddPhotoBean();
                    object.setItemType(0);
                    object.setPhotoTitle("");
                    object.setPic(tempImagesStr[i]);
                    mPhotosList.add(object);
                    // Saved paths go into both lists as the same string, so deleting such a tile
                    // removes its own path from mTempPhotosList without needing mUploadedPaths.
                    mTempPhotosList.add(tempImagesStr[i]);
                }
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            mRvPhotoListView.setLayoutManager(gridLayoutManager);
            // The adapter gets the same number 9 that limits the add tile below and is passed to
            // the album picker.
            mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, AccidentHandlingChildTypeItemActivity.this, 9);
            mRvPhotoListView.setAdapter(mAddPhotoAdapter);
            mAddPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    // Only the delete and add icons inside a tile are handled; a tap elsewhere on
                    // a tile does nothing here.
                    if (id == R.id.iv_del_photo) {
                        Logger.e("删除照片", "删除照片");
                        String pic = mPhotosList.get(position).getPic();
                        // A tile uploaded on this screen holds its local path, so the server path
                        // is looked up first. A tile whose upload failed is not in either map or
                        // list, and the remove finds nothing.
                        mTempPhotosList.remove(mUploadedPaths.containsKey(pic) ? mUploadedPaths.get(pic) : pic);
                        // The tile is removed after its path is resolved, because position refers
                        // to mPhotosList before the removal.
                        mPhotosList.remove(position);
                        mAddPhotoAdapter.notifyDataSetChanged();
                    } else if (id == R.id.iv_add_photo) {
                        Logger.e("添加照片", "添加照片");
                        showPhotoSelectionDialog();
                    }
                }

            });
            mRvPhotoListView.setNestedScrollingEnabled(false);
            // The add tile is appended only while fewer than nine saved photos exist. For example,
            // three saved paths give four entries, the last being the add tile.
            if (mPhotosList.size() < 9) {
                AddPhotoBean object = new AddPhotoBean();
                object.setItemType(1);
                object.setPhotoTitle("");
                object.setPic("");
                mPhotosList.add(object);
                mAddPhotoAdapter.notifyDataSetChanged();
            }
        } else if (itemType.equals("G")) {//G类型
            mEtSingleContent.setVisibility(View.GONE);
            mEtMultipleLinesContent.setVisibility(View.GONE);
            mRvSingleOptionListView.setVisibility(View.GONE);
            mRvMultipleOptionsListView.setVisibility(View.GONE);
            mTvDate.setVisibility(View.GONE);
            mTvDateAndTime.setVisibility(View.GONE);
            mRvPhotoListView.setVisibility(View.GONE);
            rvGTypeListView.setVisibility(View.VISIBLE);
            mGTypeLists = new ArrayList<>();
            // in_flag is read with equals, so it must be present for the G type. "0" loads the
            // saved forms, and "1" also suppresses the add row further down.
            String inflag = getIntent().getStringExtra("in_flag");
            Logger.e("in_flag===", inflag);
            if (inflag.equals("0")) {
                try {
                    // itemValue is a bare JSON array, so it is wrapped as the "data" field for
                    // Gson. For example, an array of two forms yields two EditChildItemBean data
                    // entries and two rows.
                    String data = "{\n" +
                            "\"data\": " + itemValue + "}";
                    EditChildItemBean lists = new Gson().fromJson(data, EditChildItemBean.class);
                    Logger.e("lists===", lists.toString());

                    // Each saved form becomes one row whose fields are rebuilt from mSubItemLists,
                    // with only the values taken from the saved data.
                    for (int i = 0; i < lists.getData().size(); i++) {
                        A_H_G_TypeBean mA_H_G_TypeBeans = new A_H_G_TypeBean();
                        mA_H_G_TypeBeans.setItemType(0);
                        mA_H_G_TypeBeans.setItem_id(itemId);
                        mA_H_G_TypeBeans.setItem_title("Form");
                        mA_H_G_TypeBeans.setItem_title_en("Form");
                        mA_H_G_TypeBeans.setItem_value("");

                        List<EditChildItemBean.DataBean.ItemBean> item = lists.getData().get(i).getItem();
                        Logger.e("item==", item.toString());
                        List<A_H_G_TypeItemBean> mA_H_G_TypeItemBeans = new ArrayList<>();

                        Logger.e("AccidentHandlingChildTypeItemActivity--mSubItemLists==", mSubItemLists.toString());
                        for (int n = 0; n < mSubItemLists.size(); n++) {
                            A_H_G_TypeItemBean mA_H_G_TypeItemBean = new A_H_G_TypeItemBean();
                            mA_H_G_TypeItemBean.setIs_required(mSubItemLists.get(n).getIs_required() + "");
                            mA_H_G_TypeItemBean.setItem_data(mSubItemLists.get(n).getItem_data());
                            // Values are matched by position. If a saved form has fewer values
                            // than there are definitions, get(n) throws, and the catch below keeps
                            // only the forms already added.
                            mA_H_G_TypeItemBean.setItem_value(item.get(n).getItem_value());
                            mA_H_G_TypeItemBean.setItem_id(mSubItemLists.get(n).getItem_id());
                            mA_H_G_TypeItemBean.setItem_title(mSubItemLists.get(n).getItem_title());
                            mA_H_G_TypeItemBean.setItem_title_en(mSubItemLists.get(n).getItem_title_en());
                            mA_H_G_TypeItemBean.setItem_type(mSubItemLists.get(n).getItem_type());
                            mA_H_G_TypeItemBeans.add(mA_H_G_TypeItemBean);
                        }

                        mA_H_G_TypeBeans.setList_bean(mA_H_G_TypeItemBeans);
                        // Inserting at size() appends, so rows keep the order of the saved array
                        // and the add row, added later, ends up last.
                        mGTypeLists.add(mGTypeLists.size(), mA_H_G_TypeBeans);
                    }
                    Logger.e("mGTypeLists", mGTypeLists.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvGTypeListView.setLayoutManager(layoutManager);
            mGTypeAdapter = new A_H_G_TypeAdapter(mGTypeLists, this);
            rvGTypeListView.setAdapter(mGTypeAdapter);
            rvGTypeListView.setNestedScrollingEnabled(false);
            mGTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    // Opens the nested editor on an existing row. Its fields travel as "form_data"
                    // and its index as "position", which onActivityResult uses to put the edited
                    // form back in the same slot.
                    if (id == R.id.ll_content) {
                        Intent mIntent = new Intent(AccidentHandlingChildTypeItemActivity.this, AccidentHandlingChildItemActivity1.class);
                        mIntent.putExtra("projectId", projectId);
                        mIntent.putExtra("projectName", projectName);
                        mIntent.putExtra("type", type);
                        mIntent.putExtra("item_type", itemType);
                        mIntent.putExtra("item_group", itemGroup);
                        mIntent.putExtra("item_id", itemId);
                        mIntent.putExtra("item_data", itemData);
                        mIntent.putExtra("item_value", "");
                        mIntent.putExtra("applyId", applyId);
                        mIntent.putExtra("position", position);
                        mIntent.putExtra("G_Type_id", mGTypeLists.get(position).getItem_id());
                        mIntent.putExtra("form_data", (Serializable) mGTypeLists.get(position).getList_bean());
                        mIntent.putExtra("basic_info", accidentHandlingBasicTempBean);
                        mIntent.putExtra("EditOrDetails", EditOrDetails);
                        startActivityForResult(mIntent, ConstantValue.AccidentHandlingGTypeAddItemCoode);
                    } else if (id == R.id.ll_add_content) {
                        A_H_G_TypeBean mA_H_G_TypeBeans = new A_H_G_TypeBean();
                        mA_H_G_TypeBeans.setItemType(0);
                        mA_H_G_TypeBeans.setItem_id("");
                        mA_H_G_TypeBeans.setItem_title("Form");
                        mA_H_G_TypeBeans.setItem_title_en("Form");
                        mA_H_G_TypeBeans.setItem_value("");
                        // The blank form has no field list, so the editor receives a null
                        // "form_data"; the row stays blank in the list until a result replaces it.
                        mA_H_G_TypeBeans.setList_bean(null);
                        mGTypeLists.add(mGTypeLists.size() - 1, mA_H_G_TypeBeans);
                        mGTypeAdapter.notifyDataSetChanged();

                        Intent mIntent = new Intent(AccidentHandlingChildTypeItemActivity.this, AccidentHandlingChildItemActivity1.class);
                        mIntent.putExtra("projectId", projectId);
                        mIntent.putExtra("projectName", projectName);
                        mIntent.putExtra("type", type);
                        mIntent.putExtra("item_type", itemType);
                        mIntent.putExtra("item_group", itemGroup);
                        mIntent.putExtra("item_id", itemId);
                        mIntent.putExtra("item_data", itemData);
                        mIntent.putExtra("item_value", "");
                        mIntent.putExtra("applyId", applyId);
                        mIntent.putExtra("position", position);
                        mIntent.putExtra("G_Type_id", mGTypeLists.get(position).getItem_id());
                        mIntent.putExtra("form_data", (Serializable) mGTypeLists.get(position).getList_bean());
                        mIntent.putExtra("basic_info", accidentHandlingBasicTempBean);
                        mIntent.putExtra("EditOrDetails", EditOrDetails);
                        startActivityForResult(mIntent, ConstantValue.AccidentHandlingGTypeAddItemCoode);
                    }
                }
            });
            // The add row is offered only in editable mode and when in_flag is not "1", so
            // read-only screens never show the ll_add_content target.
            if (!inflag.equals("1") && !EditOrDetails.equals("1")) {
                //末尾的添加项
                A_H_G_TypeBean mA_H_G_TypeBeans = new A_H_G_TypeBean();
                ArrayList<A_H_G_TypeItemBean> mA_H_G_TypeItemBeans = new ArrayList<>();
                mA_H_G_TypeBeans.setItemType(1);
                mA_H_G_TypeBeans.setItem_id("");
                mA_H_G_TypeBeans.setItem_title("Form");
                mA_H_G_TypeBeans.setItem_title_en("Form");
                mA_H_G_TypeBeans.setList_bean(mA_H_G_TypeItemBeans);
                mGTypeLists.add(mA_H_G_TypeBeans);
                mGTypeAdapter.notifyDataSetChanged();
            }

        }
    }

    //MS多选类型返回
    private void MSTypeOnclick() {
        // Builds a comma-joined list of the selected option names. For example, options a, b, c
        // with a and c selected give "a,c," and then "a,c". With no selection, or no options, the
        // result is empty.
        Logger.e("mDataList.toString()==", mDataList.toString());
        if (mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).isSelected()) {
                    msTypeStr += mDataList.get(i).getName() + ",";
                }
            }
            // 去掉末尾的逗号（未选中任何项时为空）
            if (msTypeStr.endsWith(",")) {
                msTypeStr = msTypeStr.substring(0, msTypeStr.length() - 1);
            }

            Logger.e("msTypeStr==", msTypeStr);
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("msTypeStr", msTypeStr);
        mIntent.putExtra("itemId", itemId);
        // Each type has its own result code, so the caller can tell which kind of value came back
        // as well as which item through "itemId".
        setResult(ConstantValue.AccidentHandlingMSTypeResultCode, mIntent);
        finish();
    }

    //T文本类型返回
    private void TtypeOnclick() {
        // Surrounding whitespace is trimmed, so text made only of spaces comes back empty.
        msTypeStr = mEtSingleContent.getText().toString().trim();
        Intent mIntent = new Intent();
        mIntent.putExtra("msTypeStr", msTypeStr);
        mIntent.putExtra("itemId", itemId);
        setResult(ConstantValue.AccidentHandlingTTypeResultCode, mIntent);
        finish();
    }

    //A多行文本类型返回
    private void AtypeOnclick() {
        msTypeStr = mEtMultipleLinesContent.getText().toString().trim();
        Intent mIntent = new Intent();
        mIntent.putExtra("msTypeStr", msTypeStr);
        mIntent.putExtra("itemId", itemId);
        setResult(ConstantValue.AccidentHandlingATypeResultCode, mIntent);
        finish();
    }

    //P类型返回
    private void PtypeOnclick() {
        // Joins the collected paths with "|", the separator initItemVisible splits on. For
        // example, [x, y, z] gives "x|y|z", one path gives it alone, and a null list, as on non-P
        // screens, gives "".
        String tempString = "";
        if (mTempPhotosList != null) {
            Log.e("error", "size:" + mTempPhotosList.size());
            for (int i = 0; i < mTempPhotosList.size(); i++) {
                tempString += mTempPhotosList.get(i);
                if (i != mTempPhotosList.size() - 1) {
                    tempString += "|";
                }
            }
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("msTypeStr", tempString);
        mIntent.putExtra("itemId", itemId);
        setResult(ConstantValue.AccidentHandlingPTypeResultCode, mIntent);
        finish();
    }

    //G分项返回
    private void GtypeOnclick() {
        // Only rows with itemType 0 are submitted, which drops the add row; this method neither
        // sets a result nor finishes, and what follows depends on the request callbacks.
        Logger.e("mGTypeLists.toString()==", mGTypeLists.toString());
        List<A_H_G_TypeBean> mFormTypeLists = new ArrayList<>();
        for (int i = 0; i < mGTypeLists.size(); i++) {
            if (mGTypeLists.get(i).getItemType() == 0) {
                mFormTypeLists.add(mGTypeLists.get(i));
            }
        }
        //上传G分项数据
        EditAccidentHandlingForm(mFormTypeLists);
    }

    //D类型
    private void DtypeOnclick() {
        // Returns the stored date or the last pick from the calendar, always in the form
        // selectDate holds rather than the displayed text.
        msTypeStr = selectDate;
        Intent mIntent = new Intent();
        mIntent.putExtra("msTypeStr", msTypeStr);
        mIntent.putExtra("itemId", itemId);
        setResult(ConstantValue.AccidentHandlingDTypeResultCode, mIntent);
        finish();
    }

    //S-select类型--单选
    private void StypeOnclick() {
        // Returns the stored value or the option last tapped in the dialog; an untouched empty
        // value comes back empty.
        msTypeStr = mSingleOption;
        Intent mIntent = new Intent();
        mIntent.putExtra("msTypeStr", msTypeStr);
        mIntent.putExtra("itemId", itemId);
        setResult(ConstantValue.AccidentHandlingSTypeResultCode, mIntent);
        finish();
    }

    /**
     * Uploads one local file. The progress dialog shown here is dismissed in every callback path.
     * On success, all returned paths are appended to mTempPhotosList and the first is linked to
     * the local path for later deletion. Several overlapping uploads append in the order their
     * responses arrive.
     */
    private void UpLoadPic(String PicPath) {
        List<String> upLoadPathList = new ArrayList<>();
        upLoadPathList.add(PicPath);
        // The progress dialog is shown for every upload. uploadApi is created once and reused.
        showProgressDialog(msg);
        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }
        uploadApi.request(upLoadPathList, new UploadApi.IMAGEResultBack() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissProgressDialog();
                try {
                    Object object1 = uploadApi.response(response);
                    Logger.e("图片上传", object1.toString());
                    // The response parser yields a list of paths on success or a DataSuccessBean
                    // describing a server-side error; anything else is ignored after the dialog
                    // closes.
                    if (object1 instanceof List) {
                        List<String> temp = (List<String>) object1;
                        if (temp.size() > 0) {
                            mTempPhotosList.addAll(temp);
                            mUploadedPaths.put(PicPath, temp.get(0));
                        }
                    } else if (object1 instanceof DataSuccessBean) {
                        dismissProgressDialog();
                        DataSuccessBean resultBean = (DataSuccessBean) object1;
                        // Every failure path clears Config.upload_img and shows the same toast;
                        // the tile remains on screen but its path is never returned by
                        // PtypeOnclick.
                        Config.upload_img = false;
                        Common.showToast(AccidentHandlingChildTypeItemActivity.this, getString(R.string.picture_fail));
                        Logger.e("AccidentHandlingChildTypeItemActivity==",
                                "图片上传失败,服务器成功响应：" + resultBean.getErrorNum() + "  " + resultBean.getErrStr());
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                    Config.upload_img = false;
                    Common.showToast(AccidentHandlingChildTypeItemActivity.this, getString(R.string.picture_fail));
                    Logger.e("AccidentHandlingChildTypeItemActivity==",
                            "图片上传失败：" + e.getMessage());
                }
            }

            @Override
            public void OnFail(String msg, String error) {
                dismissProgressDialog();
                Config.upload_img = false;
                Common.showToast(AccidentHandlingChildTypeItemActivity.this, getString(R.string.picture_fail));
                Logger.e("AccidentHandlingChildTypeItemActivity==",
                        "图片上传失败（网络超时或未知原因）：" + msg);
            }
        });
    }

    /**
     * 照片选择
     */
    private final int strs[] = new int[]{R.string.use_camera, R.string.choose_image};

    /**
     * Builds a new dialog on each call with the two options from strs, in the order the switch
     * below expects: 0 takes a photo, 1 opens the album.
     */
    public void showPhotoSelectionDialog() {
        PhotoSelectionDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        ListView lv_photo_selection = view.findViewById(R.id.lv_photo_selection);
        lv_photo_selection.setAdapter(new PhotoSelectionAdapter(strs));
        PhotoSelectionDialog.setView(view);
        PhotoSelectionDialog.show();
        // 监听ListView条目点击事件（弹框）
        lv_photo_selection.setOnItemClickListener((parent, view1, position, id) -> {
            switch (position) {
                case 0:
                    takePhoto();
                    PhotoSelectionDialog.dismiss();
                    break;
                case 1:
                    // Clearing the camera URI matters because onActivityResult recognizes a camera
                    // return by a non-null URI and RESULT_OK alone, without checking the request
                    // code.
                    captureFileUri = null;
                    // The album picker is given 9, the same number used for the tile limit,
                    // regardless of how many photos are already shown.
                    PhotoUtils.SelectMultipleFromAlbum(AccidentHandlingChildTypeItemActivity.this, 9);
                    PhotoSelectionDialog.dismiss();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Non-null only between takePhoto and the handling of its result; it is what routes a
     * RESULT_OK return to the camera branch.
     */
    private Uri captureFileUri = null;

    //拍照
    private void takePhoto() {
        //创建拍照存储的图片文件
        File file = new File(Config.PHOTO_SRC);
        // The photo directory is created on demand, both here and in the album branch, before
        // files are written into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The current time in milliseconds gives each capture its own file name.
        String filename = System.currentTimeMillis() + ".jpg";
        //设置存储路径 跟文件名称
        File outFile = new File(Config.PHOTO_SRC, filename);
        //隐式意图
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same file URI is kept here and passed as EXTRA_OUTPUT, so the camera writes to the
        // file that onActivityResult later reads.
        captureFileUri = Uri.fromFile(outFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        startActivityForResult(intent, 1);
    }
    /**
     * Handles four kinds of returns. A camera photo is matched by URI, an image editor result by
     * its code, album picks by request code, and a nested G form by its code. The order of the
     * checks matters because the camera branch ignores the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && captureFileUri != null) {
            Logger.e("拍照的回调", "拍照的回调");
            Logger.e("拍照选择", "拍照选择");
            try {
                PhotoUtils.DealTakePhoto(captureFileUri);
                //原图
                AddPhotoBean object = new AddPhotoBean();
                object.setItemType(0);
                object.setPhotoTitle("");
                object.setPic(captureFileUri.getPath());
                // Inserted before the add tile. For example, [p0, +] becomes [p0, new, +].
                mPhotosList.add(mPhotosList.size() - 1, object);
                mAddPhotoAdapter.notifyDataSetChanged();
                //上传
                UpLoadPic(captureFileUri.getPath());
                // Cleared after success so later results do not reach this branch. If an exception
                // is thrown before this line, the URI stays set.
                captureFileUri = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == ConstantValue.ImageEditorCode &&
                resultCode == ConstantValue.ImageEditorCode) {
            String ImageEditorFinishPic = data.getStringExtra("ImageEditorFinishPic");
            int position1 = data.getIntExtra("position", -1);
            AddPhotoBean object = new AddPhotoBean();
            object.setItemType(0);
            object.setPhotoTitle("");
            object.setPic(ImageEditorFinishPic);
            mPhotosList.set(position1, object);
            mAddPhotoAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());
                String imagePath = images.get(0);
                File file = new File(Config.PHOTO_SRC);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //压缩
                Luban.with(this)
                        .load(images)
                        .ignoreBy(40)
                        .setTargetDir(file.getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                String filePath = file.getAbsolutePath();
                                Logger.e("onSuccess", filePath);
                                Logger.e("图片路径=", filePath);
                                AddPhotoBean object = new AddPhotoBean();
                                object.setItemType(0);
                                object.setPhotoTitle("");
                                object.setPic(filePath);
                                mPhotosList.add(mPhotosList.size() - 1, object);
                                mAddPhotoAdapter.notifyDataSetChanged();
                                //上传
                                UpLoadPic(filePath);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == ConstantValue.AccidentHandlingGTypeAddItemCoode &&
                resultCode == ConstantValue.AccidentHandlingGTypeAddItemCoode) {
            List<A_H_G_TypeItemBean> tempDatas = (List<A_H_G_TypeItemBean>) data.getSerializableExtra("form_data");
            Logger.e("tempDatas==", tempDatas.toString());
            int position1 = data.getIntExtra("position", -1);
            if (position1 != -1) {
                A_H_G_TypeBean mA_H_G_TypeBeans = new A_H_G_TypeBean();
                mA_H_G_TypeBeans.setItemType(0);
                mA_H_G_TypeBeans.setList_bean(tempDatas);
                mA_H_G_TypeBeans.setItem_id(itemId);
                mA_H_G_TypeBeans.setItem_title("Form");
                mA_H_G_TypeBeans.setItem_title_en("Form");
                // An edited form replaces the one in its own slot. For example, editing F0 in
                // [F0, F1, F2, +] gives [F0', F1, F2, +].
                // Index -1 means no position came back, and the list is left as it was.
                mGTypeLists.set(position1, mA_H_G_TypeBeans);
                mGTypeAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     *  G类型
     * 事故/事件申请编辑属类型B
     */
    private void EditAccidentHandlingForm(List<A_H_G_TypeBean> mFormTypeLists) {
        showProgressDialog(msg);
        try {

            LoginBean loginBean1 = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean loginBean2 = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            A_H_EditGTypeFormRequestBean mA_H_EditGTypeBean = new A_H_EditGTypeFormRequestBean();
            mA_H_EditGTypeBean.setUid(loginBean1.getUid());
            mA_H_EditGTypeBean.setToken(loginBean1.getToken());
            mA_H_EditGTypeBean.setApply_id(applyId);
            mA_H_EditGTypeBean.setRoot_proid(projectId);
            mA_H_EditGTypeBean.setTitle(accidentHandlingBasicTempBean.getTitle());
            mA_H_EditGTypeBean.setApply_contractor_id(loginBean2.getContractor_id());
            mA_H_EditGTypeBean.setApply_contractor_name(loginBean2.getContractor_name());
            mA_H_EditGTypeBean.setType_id(accidentHandlingBasicTempBean.getType_id());
            mA_H_EditGTypeBean.setType_name(accidentHandlingBasicTempBean.getType_name());
            mA_H_EditGTypeBean.setType_name_en(accidentHandlingBasicTempBean.getType_name_en());
            mA_H_EditGTypeBean.setInvolve_company(accidentHandlingBasicTempBean.getInvolve_company());
            mA_H_EditGTypeBean.setAcci_type(accidentHandlingBasicTempBean.getAcci_type());
            mA_H_EditGTypeBean.setAcci_mode(accidentHandlingBasicTempBean.getAcci_mode());
            A_H_EditGTypeFormRequestBean.AccidentInfoBean mAccidentInfo = new A_H_EditGTypeFormRequestBean.AccidentInfoBean();
            mAccidentInfo.setLocation(accidentHandlingBasicTempBean.getLocation());
            mAccidentInfo.setTime(accidentHandlingBasicTempBean.getTime());
            mA_H_EditGTypeBean.setAccident_info(mAccidentInfo);
            mA_H_EditGTypeBean.setForm_id(type);
            //表单填写明细
            List<A_H_G_TypeEditBean> mForm_data = new ArrayList<>();
            A_H_G_TypeEditBean mA_H_G_TypeEdtBeans = new A_H_G_TypeEditBean();
            List<A_H_G_TypeEditBean.A_H_G_TypeEditChildBean> mA_h_editChildbean1 = new ArrayList<>();
            for (int i = 0; i < mFormTypeLists.size(); i++) {
                A_H_G_TypeEditBean.A_H_G_TypeEditChildBean mA_h_editChildbean = new A_H_G_TypeEditBean.A_H_G_TypeEditChildBean();
                List<A_H_G_TypeEditBean.A_H_G_TypeEditChildBean.A_H_G_TypeEditChildBean_3> mItem1 = new ArrayList<>();
                // A form row whose field list is null throws here, and the outer catch dismisses
                // the dialog and shows the error toast.
                for (int n = 0; n < mFormTypeLists.get(i).getList_bean().size(); n++) {
                    A_H_G_TypeEditBean.A_H_G_TypeEditChildBean.A_H_G_TypeEditChildBean_3 mItem = new A_H_G_TypeEditBean.A_H_G_TypeEditChildBean.A_H_G_TypeEditChildBean_3();
                    mItem.setItem_id(mFormTypeLists.get(i).getList_bean().get(n).getItem_id());
                    mItem.setItem_value(mFormTypeLists.get(i).getList_bean().get(n).getItem_value());
                    mItem1.add(mItem);
                }
                mA_h_editChildbean.setItem(mItem1);
                mA_h_editChildbean1.add(mA_h_editChildbean);
            }
            // The shared item id comes from the first form; with no forms, get(0) throws and the
            // outer catch reports the error.
            mA_H_G_TypeEdtBeans.setItem_id(mFormTypeLists.get(0).getItem_id());
            mA_H_G_TypeEdtBeans.setItem_value(mA_h_editChildbean1);
            mForm_data.add(mA_H_G_TypeEdtBeans);
            mA_H_EditGTypeBean.setForm_data(mForm_data);

            // params is the exact request body; logParams is a separate copy with the token
            // removed, so the log line never carries it.
            String params = GsonUtil.GsonString(mA_H_EditGTypeBean);
            JSONObject logParams = new JSONObject(params);
            logParams.remove("token");
            Logger.e("CMSC1021--意外/事件申请（编辑）B类型--上传参数", logParams.toString());
            // Posts the JSON body to the AccidentHandlingCreateForm path; the three callbacks
            // below parse the reply, react to its errno and handle transport errors.
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.AccidentHandlingCreateForm)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is closed as soon as a body arrives, before the
                            // reply is parsed.
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC1021--意外/事件申请（编辑）B类型--返回值", string);
                            return GsonUtil.GsonToBean(string, A_H_CreateFormResultBean.class);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            A_H_CreateFormResultBean resultBean = (A_H_CreateFormResultBean) response;
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        resultBean.getResult();
                                    } else if (resultBean.getErrno() == 2) {//重新登录
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin(AccidentHandlingChildTypeItemActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }

    /**
     * Date held as year-month-day with zero-padded month and day after a pick, or the raw
     * itemValue for the D type.
     */
    private String selectDate = "";
    /**
     * Set by each calendar click and copied into selectDate right away.
     */
    private String selectionDay = "";

    /**
     * 时间选择器
     */
    private void showDateDialog() {
        // Builds a fresh dialog view each time, so the arrow and calendar fields are reassigned
        // before setOnlistener wires them.
        View view = LayoutInflater.from(this).inflate(R.layout.date_select, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(view);
        //指向前一个月
        iv_left = view.findViewById(R.id.iv_left);
        //指向后一个月
        iv_right = view.findViewById(R.id.iv_right);
        //显示日期控件
        monthDateView = view.findViewById(R.id.monthDateView);
        //显示年月控件
        TextView dateText = view.findViewById(R.id.date_text);
        //显示周控件
        TextView week_text = view.findViewById(R.id.week_text);
        // The calendar writes its year-month heading and weekday into these two labels.
        monthDateView.setTextView(dateText, week_text);

        //默认显示日期为当前选中
        if (!selectDate.isEmpty()) {
            Logger.e("selectDate!=空", "selectDate!=空");
            String[] split = selectDate.split("\\-");
            String year = split[0];
            String month = split[1];
            String day = split[2];
            MonthDateView.setCurrentDay(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        } else {
            Logger.e("selectDate==空", "selectDate==空");
        }

        //日期点击监听
        monthDateView.setDateClick(() -> {
            Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
            String day = "";
            // Day and month are zero-padded to two digits. For example, month index 2 and day 5
            // give "-03-05" after the year.
            if (monthDateView.getmSelDay() < 10) {
                day = "0" + monthDateView.getmSelDay();
            } else {
                day = monthDateView.getmSelDay() + "";
            }
            String month = (monthDateView.getmSelMonth() + 1) + "";
            if ((monthDateView.getmSelMonth() + 1) < 10) {
                month = "0" + (monthDateView.getmSelMonth() + 1);
            } else {
                month = (monthDateView.getmSelMonth() + 1) + "";
            }
            //事件日期
            selectionDay = monthDateView.getmSelYear() + "-" + month + "-" + day;
            Logger.e("selectionDay", selectionDay);
            int version = Utils.GetSystemCurrentVersion();
            // Updating selectDate makes save return this pick and makes the next dialog open on
            // it.
            selectDate = selectionDay;
            if (version == 0) {
                mTvDate.setText(selectionDay);
            } else if (version == 1) {//中文转英文
                String str1 = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                mTvDate.setText(str1);
            }
            // dateDialog is assigned only when the dialog is shown below, but a day can only be
            // tapped after that, so the field already refers to this dialog.
            dateDialog.dismiss();
        });
        // Must run after the arrow views of this dialog were found above, because it attaches
        // listeners to the current fields.
        setOnlistener();
        dateDialog = dialog.show();
        // The corner and size helpers run after show(), once the dialog exists.
        Utils.setAlertDialogConner(dateDialog);
        Utils.setAlertDialogSize(this, dateDialog, 0);
    }

    //时间控件监听
    private void setOnlistener() {
        // The arrows step the calendar one month back or forward without changing the selected
        // date.
        iv_left.setOnClickListener(view -> {
            monthDateView.onLeftClick();
        });
        iv_right.setOnClickListener(view -> {
            monthDateView.onRightClick();
        });
    }

    /**
     * Builds a new dialog listing mDatas, reusing the multi-select row layout. A tap on a row
     * stores that option in mSingleOption, shows it on the label and closes the dialog; closing
     * without a tap keeps the previous choice.
     */
    private void showSingleSelectDialog(List<String> mDatas) {
        showSingleSelectDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.adapter_single_dialog, null);
        RecyclerView lv_photo_selection1 = view.findViewById(R.id.lv_photo_selection);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_photo_selection1.setLayoutManager(layoutManager);
        A_H_ChildTypeItemSingleSelectedAdapter adapter = new A_H_ChildTypeItemSingleSelectedAdapter(R.layout.adapter_a_h_mulity_selected_item, mDatas);
        lv_photo_selection1.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_content) {
                    // mSingleOption and the label are updated together, so what StypeOnclick
                    // returns always matches what the label shows.
                    mSingleOption = mDatas.get(position);
                    mRvSingleOptionListView.setText(mDatas.get(position));
                    showSingleSelectDialog.dismiss();
                }
            }
        });
        showSingleSelectDialog.setView(view);
        showSingleSelectDialog.show();
        Utils.setAlertDialogConner(showSingleSelectDialog);
        Utils.setAlertDialogSize(this, showSingleSelectDialog, 0);
    }
}
