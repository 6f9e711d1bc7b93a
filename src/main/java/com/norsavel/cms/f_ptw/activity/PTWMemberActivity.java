/*
 * Loads the member list for a PTW or TBM task into a RecyclerView and lets the user filter it by
 * name, tick members (one by one, all at once, or by scanning a person's code), and then carry the
 * selection to the next screen. initView reads the FLAG extra to set up the screen and starts
 * queryPTWMember; the callback fills both the displayed list and TempLists, then may re-tick
 * members saved earlier in preferences. Name filtering rebuilds the displayed list from TempLists.
 * The next button runs submitTBM, which writes the chosen members into a serialized bean in
 * preferences before starting the following activity.
 */
package com.norsavel.cms.f_ptw.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.api.QueryPTWMemberApi_0408;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_ptw.adapter.PTWMemberAdapter;
import com.norsavel.cms.f_ptw.bean.PTWDetailBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.f_ptw.bean.PTWTypeBean;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_tbm.activity.TBMSubmitActivity;
import com.norsavel.cms.f_tbm.bean.TBMDeatailBean;
import com.norsavel.cms.home.activity.CustomFullScanActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 施工人力 Activity 类
 */

@SuppressLint("NonConstantResourceId")
public class PTWMemberActivity extends BaseActivity implements View.OnClickListener, PTWMemberAdapter.MemberItemClik{
    /**
     * Mirrors selectOrInputMember; onClick sets its checked state explicitly each time the flag
     * flips.
     */
    private CheckBox ivButton;
    /**
     * The displayed list, shared by reference with the adapter; filtering clears and refills it,
     * so adapter positions always index this filtered list.
     */
    private List<PTWMemberBean> ptwMemberBeanList;
    /**
     * Filled once in onSuccess after the reversal, so it keeps the reversed order that filtering
     * then preserves.
     */
    private final List<PTWMemberBean> TempLists = new ArrayList<>();// 完整名单列表（未按关键字筛选）
    private PTWMemberAdapter pywMemberAdapter;
    private TextView btnNext;
    private QueryPTWMemberApi_0408 queryPTWMemberApi;
    /**
     * Text for the progress dialog shown while the member query runs.
     */
    private String msg;
    private String progromId = null;                // TBM&PTW 任务Id
    private String flag = null;                     // "PTW", "TBM"
    private final String TAG = "PTWMemberActivity";
    private EditText etMembers;
    private TextView tbFlagTextView;
    /**
     * Not read here; it is only forwarded unchanged to PTWDeviceListActivity in submitTBM.
     */
    PTWTypeBean ptwTypeBean;                        //作业票PTW类型

    /**
     * Stays "" unless the TBM branch reads the extra, so the mode "B" check in onClick is false
     * for PTW.
     */
    private String tbmMode = "";
    /**
     * True means members are typed into et_members instead of ticked; submitTBM skips the
     * empty-selection check and sends the typed text.
     */
    private boolean selectOrInputMember = false;

    @Override
    public void initView() {
        // Registered in the application-wide activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        TextView titleText= (TextView) findViewById(R.id.tv_title);
        ImageView left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        RecyclerView member_content = (RecyclerView) findViewById(R.id.member_content);
        CheckBox right_menu = (CheckBox) findViewById(R.id.title_member_right_menu);
        left_menu.setVisibility(View.VISIBLE);

        btnNext = (TextView) findViewById(R.id.btn_next3);
        btnNext.setOnClickListener(this);

        ivButton = (CheckBox) findViewById(R.id.iv_button);
        ivButton.setOnClickListener(this);

        RelativeLayout rl_input_member_content = (RelativeLayout) findViewById(R.id.rl_input_member_content);//手动输入人员姓名
        etMembers = findViewById(R.id.et_members);
        //添加人员扫描
        ImageButton add_per_scan = (ImageButton) findViewById(R.id.add_per_scan);
        add_per_scan.setOnClickListener(this);

        LinearLayout ll_declare_content = (LinearLayout) findViewById(R.id.ll_declare_content);//Declare a layout
        // tb_flag imitate  CheckBox
        tbFlagTextView = (TextView) findViewById(R.id.tb_flag);
        tbFlagTextView.setOnClickListener(this);

        // Both branches load the same string, so the version check does not change the dialog
        // text.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        // With no extras, flag stays null and queryPTWMember falls into its empty-flag branch.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            flag = arguments.getString("FLAG");
            ptwTypeBean = (PTWTypeBean) arguments.getSerializable("PTWTYPE");
            if (flag.equals("PTW")) {
                // PTW reads the id under "progromId", while TBM uses "progrom_id".
                progromId = arguments.getString("progromId");
                titleText.setText(getResources().getString(R.string.home_ptw_submit));
                btnNext.setBackgroundResource(R.drawable.new_button_next_shape);
                rl_input_member_content.setVisibility(View.GONE);
            } else if (flag.equals("TBM")) {
                progromId = arguments.getString("progrom_id");
                tbmMode = arguments.getString("tbmMode");
                titleText.setText(getResources().getString(R.string.home_tbm_submit));
                rl_input_member_content.setVisibility(View.VISIBLE);
                // Mode "B" shows the declaration row and starts with the shape1 button background,
                // which onClick swaps to the normal shape only once tb_flag is selected; manual
                // name input is hidden in this mode.
                if (tbmMode.equals("B")) {
                    ll_declare_content.setVisibility(View.VISIBLE);
                    btnNext.setBackgroundResource(R.drawable.new_button_next_shape1);
                    rl_input_member_content.setVisibility(View.GONE);
                } else {
                    ll_declare_content.setVisibility(View.GONE);
                    btnNext.setBackgroundResource(R.drawable.new_button_next_shape);
                    rl_input_member_content.setVisibility(View.VISIBLE);
                }
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        member_content.setLayoutManager(linearLayoutManager);

        // The list is created before the adapter because the adapter keeps this same instance,
        // together with TempLists and the select-all box.
        ptwMemberBeanList = new ArrayList<>();
        pywMemberAdapter = new PTWMemberAdapter(ptwMemberBeanList,right_menu,this,TempLists);
        pywMemberAdapter.setMemberItemClick(this);
        // Only issues the request; the list is filled later in ptwMemberResultCallBack.
        queryPTWMember();
        right_menu.setChecked(false);//是否全选
        // The box has already toggled when the click arrives, so its new state is passed on to
        // tick or untick every item.
        right_menu.setOnClickListener(v -> {
            CheckBox CheckState = (CheckBox) v;
            pywMemberAdapter.setAllCheck(CheckState.isChecked());
        });
        member_content.setAdapter(pywMemberAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Both the keyboard search action and every text change run DealNameToSelected, so the
        // list narrows as the user types.
        final EditText et_keywords_name = (EditText) findViewById(R.id.et_keywords_name);//姓名关键字
        et_keywords_name.setOnClickListener(this);
        et_keywords_name.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; other actions fall through to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 按了“搜索”
                DealNameToSelected(et_keywords_name.getText().toString());
                return true;
            } else
                return false;
        });
        // 只要编辑框内容有变化就会调用该方法，s为编辑框变化后的内容
        et_keywords_name.addTextChangedListener(new TextWatcher() {
            @Override                                                               // 编辑框内容变化之前
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override                                                               // 编辑框内容变化时
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keywords = et_keywords_name.getText().toString();
                DealNameToSelected(keywords);

            }

            @Override                                                                // 编辑框内容变化之后
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 返回 Finish
    public void onFinish(View view) {
        this.finish();
    }

    /**
     * 作用:从服务器获取人员列表之后，按已复制的作业票信息勾选成员
     */
    private void setMemberSelect() {
        // Reads a PTWDetailBean serialized under "pyw_basic_save_info" and ticks its members; a
        // missing value or failed cast lands in the catch, leaving nothing ticked.
        try {
            PTWDetailBean ptwDetailBean = (PTWDetailBean) Utils
                    .stringToObject(Preference.getSysparamFromSp("pyw_basic_save_info"));
            Log.e("AAA",ptwDetailBean.getPtwMemberList().toString());
            pywMemberAdapter.setMemberChecked(ptwDetailBean.getPtwMemberList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取剪贴的 成员信息
    private void setTBMMemberSelect() {

        try {
            // Same as setMemberSelect but reads "tbm_basic_save_info" and skips ticking when
            // nothing was stored.
            TBMDeatailBean tbmDeatailBean = (TBMDeatailBean) Utils.stringToObject(Preference.getSysparamFromSp("tbm_basic_save_info"));
            if (tbmDeatailBean != null) {
                pywMemberAdapter.setMemberChecked(tbmDeatailBean.getPtwMemberList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调取接口获取数据
     */
    private void queryPTWMember() {
        // Created lazily once and reused for later requests.
        if (queryPTWMemberApi == null) {
            queryPTWMemberApi = new QueryPTWMemberApi_0408(this);
        }
        showProgressDialog(msg);
        //flag(判断是作业票还是 TBM)
        if (flag != null && !flag.equals("")) {
            queryPTWMemberApi.request(progromId, flag, ptwMemberResultCallBack);
        } else {
            dismissProgressDialog();
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                this.finish();
                break;
            case R.id.btn_next3:/*按钮下一步*/
                // In mode "B" the button does nothing until tb_flag is selected; every other mode
                // submits directly.
                if (tbmMode.equals("B")) {/*B 模式需先勾选声明*/
                    if (tbFlagTextView.isSelected()) {
                        submitTBM();
                    }
                } else {
                    submitTBM();
                }
                break;
            case R.id.add_per_scan:
                Intent intent = new Intent(this, CustomFullScanActivity.class);
                intent.putExtra("flag", "safecheck");
                startActivityForResult(intent, ConstantValue.SafeCheckQA_Person);
                break;
            // Toggles the selected state and the button look together, so the normal shape means
            // submission is enabled in mode "B".
            case R.id.tb_flag:/*有口头任务*/
                if (tbFlagTextView.isSelected()) {
                    tbFlagTextView.setSelected(false);
                    btnNext.setBackgroundResource(R.drawable.new_button_next_shape1);
                } else {
                    tbFlagTextView.setSelected(true);
                    btnNext.setBackgroundResource(R.drawable.new_button_next_shape);
                }
                break;
            case R.id.iv_button:/*是否手动输入人员*/
                if (!selectOrInputMember) {
                    selectOrInputMember = true;
                    ivButton.setChecked(true);
                } else {
                    selectOrInputMember = false;
                    ivButton.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    private void submitTBM() {
        // TBM path: unless names are typed by hand, the list returned by getAllMember must be
        // non-empty.
        if (flag.equals("TBM")) {
            try {
                if (!selectOrInputMember) {
                    //选择人员
                    if (pywMemberAdapter.getAllMember().size() == 0) {
                        showToast(getResources().getString(R.string.ptw_people_not_null));
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Restores the full roster into the displayed list, so any active name filter is
                // dropped before the members are read.
                if (ptwMemberBeanList.size() > 0) {
                    ptwMemberBeanList.clear();
                }
                ptwMemberBeanList.addAll(TempLists);
                pywMemberAdapter.notifyDataSetChanged();

                // The base TBM bean is read back from preferences under "tbm_basic_info", updated
                // with the members and saved under the same key.
                TBMDeatailBean tbmDeatailBean = (TBMDeatailBean) Utils
                        .stringToObject(Preference.getSysparamFromSp("tbm_basic_info"));
                List<PTWMemberBean> withCheckBoxMemberList = pywMemberAdapter.getAllMember();
                if (selectOrInputMember) {//手动输入人员
                    // In manual mode the member list is emptied before saving, and the names
                    // travel as text instead.
                    withCheckBoxMemberList.clear();
                }
                tbmDeatailBean.setPtwMemberList(withCheckBoxMemberList);
                try {
                    Preference.saveSysparamsToSp("tbm_basic_info",
                            Utils.objectToString(tbmDeatailBean));

                    Intent intent1 = new Intent(this, TBMSubmitActivity.class);
                    intent1.putExtra("tbmMode", tbmMode);
                    // "tbm_member" carries the trimmed typed names in manual mode and "-1"
                    // otherwise.
                    if (selectOrInputMember) {//手动输入人员
                        intent1.putExtra("tbm_member", etMembers.getText().toString().trim());
                    } else {
                        intent1.putExtra("tbm_member", "-1");
                    }
                    startActivity(intent1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag.equals("PTW")) {
            // PTW path: at least one member is required, then the members are stored into the
            // PTWSubmitBean under "pyw_basic_info".
            if (pywMemberAdapter.getAllMember().size() == 0) {
                showToast(getResources().getString(R.string.ptw_people_not_null));
                return;
            }
            try {
                PTWSubmitBean ptwSubmitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
                ptwSubmitBean.setMemberList(pywMemberAdapter.getAllMember());
                try {
                    Preference.saveSysparamsToSp("pyw_basic_info", Utils.objectToString(ptwSubmitBean));
                    // PTWDeviceListActivity receives the PTW type and task id; if reading or
                    // saving the bean fails, the error is only logged and no screen opens.
                    Intent intent = new Intent(this, PTWDeviceListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PTWTYPE", ptwTypeBean);
                    bundle.putString("progromId", progromId);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } catch (Exception e) {
                    Log.e(TAG, "保存选中人员列表异常：" + e.getMessage());
                }
            } catch (Exception e) {
                Log.e(TAG, "存储选中人员时异常（取参数）：" + e.getMessage());

            }
        }
    }

    /**
     * Receives the result of queryPTWMember; the dialog is closed first and parsing then runs on
     * the UI thread.
     */
    private final BaseApi.ResultCallBack ptwMemberResultCallBack = new BaseApi.ResultCallBack() {

        @Override
        public void onSuccess(JSONObject response) {
            PTWMemberActivity.this.dismissProgressDialog();
            runOnUiThread(() -> {
                try {
                    // The parsed result is either a member list or a DataSuccessBean carrying an
                    // error string; a parse exception hides the next button.
                    Object object = queryPTWMemberApi.response(response);
                    if (object instanceof List<?>) {
                        //List<PTWMemberBean>
                        ptwMemberBeanList.addAll((List<PTWMemberBean>) object);
                        // Reverses in place, so a response A, B, C is shown as C, B, A.
                        Collections.reverse(ptwMemberBeanList);//将“名单”列表 倒序显示
                        pywMemberAdapter.notifyDataSetChanged();

                        // Appends the already-reversed list, so TempLists keeps the displayed
                        // order.
                        TempLists.addAll(ptwMemberBeanList);
                        // COPY_TAG 0 re-ticks saved PTW members and 1 re-ticks saved TBM members,
                        // each only when the matching paste check returns true.
                        if (Config.COPY_TAG == 0) {
                            Log.e("Common.ptwPaste()",Util.ptwPaste()+"");
                            if (Util.ptwPaste()) {//粘贴方
                                setMemberSelect();//剪贴人员列表
                            }
                        } else if (Config.COPY_TAG == 1) {//TBM
                            if (Util.tbmPaste()) {
                                setTBMMemberSelect();
                            }
                        }
                    } else if (object instanceof DataSuccessBean) {
                        Common.showToast(PTWMemberActivity.this, ((DataSuccessBean) object).getErrStr());
                    }
                } catch (Exception e) {
                    PTWMemberActivity.this.btnNext.setVisibility(View.GONE);
                    // The exception message "NO DATA" gets its own toast; any other parse failure
                    // shows the generic parse error.
                    if ("NO DATA".equals(e.getMessage())) {
                        Toast.makeText(PTWMemberActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PTWMemberActivity.this, PTWMemberActivity.this.getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void OnFail(String code, String msg) {
            PTWMemberActivity.this.dismissProgressDialog();
            // Only the failure code is shown; msg is not displayed.
            Common.showToast(PTWMemberActivity.this, code);
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_check_member;
    }


    public void setCheckbox() {

    }

    @Override
    public void itemClik(View view, int clikPosition) {
        Intent intent = new Intent(this, ResourceAduitMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", ptwMemberBeanList.get(clikPosition).getUserId());
        bundle.putString("qrflag", "0");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Scratch list for one scan; UserIdIsOrNotInProject empties it after every use.
     */
    private final List<PTWMemberBean> ptwMemberBeanListScan = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal SafeCheckQA_Person, and an empty
        // uid is ignored.
        if (requestCode == ConstantValue.SafeCheckQA_Person && resultCode == ConstantValue.SafeCheckQA_Person) {
            String uId = data.getStringExtra("uid");
            if (!TextUtils.isEmpty(uId)) {
                UserIdIsOrNotInProject(uId);
            }
        }
    }


    public void UserIdIsOrNotInProject(String uId) {

        // Only the displayed list is searched, so the user must be visible under the current
        // filter; for example, scanning a user hidden by the typed keyword gives the not-in-item
        // toast.
        for (int i = 0; i < ptwMemberBeanList.size(); i++) {
            if (uId.equals(ptwMemberBeanList.get(i).getUserId())) {
                ptwMemberBeanListScan.add(ptwMemberBeanList.get(i));
                Toast.makeText(PTWMemberActivity.this, R.string.add_success, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        if (ptwMemberBeanListScan.size() == 0) {
            Toast.makeText(PTWMemberActivity.this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
        }
        // Passes the found member, or an empty list when nothing matched, to the adapter before
        // the scratch list is cleared.
        pywMemberAdapter.setMemberChecked(ptwMemberBeanListScan);
        pywMemberAdapter.notifyDataSetChanged();
        ptwMemberBeanListScan.clear();

    }

    /*根据 关键字匹配 名单*/
    private void DealNameToSelected(String ownName) {
        // Case-insensitive substring match against the full roster: "AN" keeps "Dan" and "Anna",
        // and an empty keyword keeps everyone.
        if (ptwMemberBeanList.size() > 0) {
            ptwMemberBeanList.clear();//清空原名单
        }
        for (int position = 0; position < TempLists.size(); position++) {
            if (TempLists.get(position).getUserName().toLowerCase().contains(ownName.toLowerCase()))
                ptwMemberBeanList.add(TempLists.get(position));
        }
        pywMemberAdapter.notifyDataSetChanged();
    }
}
