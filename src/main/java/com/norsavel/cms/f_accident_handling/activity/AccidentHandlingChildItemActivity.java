/*
 * Shows the items of one group of an accident or incident form, lets the user open each item in a
 * detail screen, and posts the edited values back to the server. initData reads the form, project,
 * group and application ids from the launching intent and shows or hides the save bar. It then
 * calls QueryA_H_ChildItemList, which appends the server's rows to mDataList, the list the adapter
 * displays. Tapping a row starts AccidentHandlingChildTypeItemActivity for a result, and
 * onActivityResult writes the returned value into the row with the matching item_id. Save sends
 * the basic info and staff list from the intent, plus one item_id/item_value pair per row, to the
 * create-form endpoint.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_accident_handling.adapter.A_H_ChildListAdapter;
import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_CreateFormRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_CreateFormResultBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_Edit_SubmitBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_G_TypeBean;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandlingBasicTempBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class AccidentHandlingChildItemActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Form id from the "type" extra; sent as form_id in both requests and forwarded to the item
     * screen.
     */
    private String type;
    private String projectId;
    private String projectName;
    /**
     * Group whose items are queried; comes from the "item_group" extra.
     */
    private String itemGroup;
    /**
     * Application id from the "applyId" extra; sent as apply_id in both requests and passed to
     * each item screen.
     */
    private String applyId;
    private final boolean isFirst = true;
    /**
     * The same list instance is handed to the adapter in initView, so the code changes its
     * contents in place and calls notifyDataSetChanged. Assigning a new list here would detach it
     * from the adapter.
     */
    private List<A_H_ChildItemResultBean.ResultBean> mDataList;
    private A_H_ChildListAdapter a_h_childListAdapter;
    /**
     * Collects form data returned under the G-type result code and is passed to every item screen
     * as "form_data". It is final and only ever appended to, never cleared.
     */
    private final List<A_H_G_TypeBean> mGTypeLists = new ArrayList<>();
    /**
     * Basic form fields (title, type, company, accident type and mode, location, time) from the
     * "basic_info" extra, read when saving.
     */
    private AccidentHandlingBasicTempBean accidentHandlingBasicTempBean;
    /**
     * Staff list from the "safePersonInBeans_2" extra, sent unchanged as staff_list on save.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_2;

    private LinearLayout llSaveContent;
    /**
     * "0" shows the save bar; any other value hides it. The value is also forwarded to each item
     * screen.
     */
    private String EditOrDetails;
    /**
     * Progress-dialog text used by both network calls; set in initData.
     */
    private String msg;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handling_child_item;
    }

    @Override
    public void initView() {
        // Registers this screen in the application-wide activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView titleBarLeftMenu = findViewById(R.id.title_bar_left_menu);
        titleBarLeftMenu.setOnClickListener(this);
        titleBarLeftMenu.setVisibility(View.VISIBLE);

        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);

        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);

        mDataList = new ArrayList<>();
        // The adapter wraps mDataList itself, so later additions show up after
        // notifyDataSetChanged.
        a_h_childListAdapter = new A_H_ChildListAdapter(R.layout.adapter_a_h_child_list_item, mDataList);
        rvList.setAdapter(a_h_childListAdapter);
        // Turns off the list's own nested scrolling so that its scrolling is left to the enclosing
        // layout.
        rvList.setNestedScrollingEnabled(false);

        //recyclerView每一项的点击事件
        a_h_childListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // Only taps on the row's ll_content view open the item screen. The position
                // indexes mDataList directly, which holds because the adapter shows that same
                // list.
                if (i == R.id.ll_content) {
                    Intent intent = new Intent(AccidentHandlingChildItemActivity.this, AccidentHandlingChildTypeItemActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId", projectId);
                    bundle.putString("projectName", projectName);
                    bundle.putString("type", type);
                    bundle.putString("item_type", mDataList.get(position).getItem_type());
                    bundle.putString("item_group", itemGroup);
                    bundle.putString("item_id", mDataList.get(position).getItem_id());
                    // <!-- item 数据 -->
                    bundle.putString("item_data", mDataList.get(position).getItem_data());
                    bundle.putString("item_value", mDataList.get(position).getItem_value());
                    bundle.putString("applyId", applyId);
                    // Passes the live mGTypeLists instance; the cast works because it is an
                    // ArrayList.
                    bundle.putSerializable("form_data", (Serializable) mGTypeLists);
                    bundle.putString("in_flag", "0");
                    bundle.putSerializable("basic_info", accidentHandlingBasicTempBean);
                    bundle.putString("EditOrDetails", EditOrDetails);
                    // Sends the row's sub-items; the cast needs getSub_item_list to return a
                    // Serializable list such as an ArrayList.
                    bundle.putSerializable("sub_item_list", (Serializable) mDataList.get(position).getSub_item_list());
                    intent.putExtras(bundle);
                    // Every result handled in onActivityResult must carry this request code, and
                    // the item screen chooses the result code.
                    startActivityForResult(intent, ConstantValue.AccidentHandlingTypeCode);
                }
            }
        });

        // Looked up here because initData changes its visibility; initData depends on initView
        // having run first.
        llSaveContent = findViewById(R.id.ll_save_content);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }


        // Each value is read from the launching intent. Missing string extras come back as null
        // and are passed on as they are.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        projectId = intent.getStringExtra("projectId");
        projectName = intent.getStringExtra("projectName");
        itemGroup = intent.getStringExtra("item_group");
        applyId = intent.getStringExtra("applyId");
        Logger.e("AccidentHandlingChildItemActivity==","AccidentHandlingChildItemActivity==");
        Logger.e("AccidentHandlingChildItemActivity---applyId==",applyId);
        accidentHandlingBasicTempBean = (AccidentHandlingBasicTempBean) intent.getSerializableExtra("basic_info");
        safePersonInBeans_2 = (ArrayList<SafePersonInBean1>) intent.getSerializableExtra("safePersonInBeans_2");
        EditOrDetails= intent.getStringExtra("EditOrDetails");
        // The launcher must supply EditOrDetails, because equals is called on it directly. "0"
        // means the save bar is shown.
        if(EditOrDetails.equals("0")){
            llSaveContent.setVisibility(View.VISIBLE);
        }else {
            llSaveContent.setVisibility(View.GONE);
        }
        // Loads the rows only after the ids above are set, because the request is built from them.
        QueryA_H_ChildItemList();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_bar_left_menu) {
            finish();
        } else if (i == R.id.tv_save) {
            // Save submits whatever values the rows hold at that moment, including ones written
            // back by onActivityResult.
            EditAccidentHandlingForm();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("requestCode==",""+ConstantValue.AccidentHandlingTypeCode);
        Logger.e("resultCode==",""+ConstantValue.AccidentHandlingMSTypeResultCode);
        // Six of these branches (MS, D, T, A, P and S result codes) do the same work. Each reads
        // msTypeStr and itemId, finds the first row whose item_id equals itemId, and stores
        // msTypeStr as that row's item_value. Example: with rows whose ids are "a" and "b" and
        // itemId "b", the loop stops at position 1 and row 1 gets the new value. If no id matches,
        // position stays -1 and nothing changes.
        if (requestCode == ConstantValue.AccidentHandlingTypeCode && resultCode == ConstantValue.AccidentHandlingMSTypeResultCode) {
            Logger.e("OK====","OK");
            String msTypeStr = data.getStringExtra("msTypeStr");
            String itemId = data.getStringExtra("itemId");
            //获取点击对象item_id
            //将点击对象item_value设置为msTypeStr,并刷新适配
            int position = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getItem_id().equals(itemId)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                mDataList.get(position).setItem_value(msTypeStr);
                // Redraws the list so the row shows its new value.
                a_h_childListAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == ConstantValue.AccidentHandlingTypeCode && resultCode == ConstantValue.AccidentHandlingDTypeResultCode) {
            Logger.e("OK====","OK");
            String msTypeStr = data.getStringExtra("msTypeStr");
            String itemId = data.getStringExtra("itemId");
            //获取点击对象item_id
            //将点击对象item_value设置为msTypeStr,并刷新适配
            int position = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getItem_id().equals(itemId)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                mDataList.get(position).setItem_value(msTypeStr);
                a_h_childListAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == ConstantValue.AccidentHandlingTypeCode && resultCode == ConstantValue.AccidentHandlingTTypeResultCode) {
            String msTypeStr = data.getStringExtra("msTypeStr");
            String itemId = data.getStringExtra("itemId");
            //获取点击对象item_id
            //将点击对象item_value设置为msTypeStr,并刷新适配
            int position = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getItem_id().equals(itemId)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                mDataList.get(position).setItem_value(msTypeStr);
                a_h_childListAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == ConstantValue.AccidentHandlingTypeCode && resultCode == ConstantValue.AccidentHandlingATypeResultCode) {
            String msTypeStr = data.getStringExtra("msTypeStr");
            String itemId = data.getStringExtra("itemId");
            //获取点击对象item_id
            //将点击对象item_value设置为msTypeStr,并刷新适配
            int position = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getItem_id().equals(itemId)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                mDataList.get(position).setItem_value(msTypeStr);
                a_h_childListAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == ConstantValue.AccidentHandlingTypeCode && resultCode == ConstantValue.AccidentHandlingPTypeResultCode) {
            String msTypeStr = data.getStringExtra("msTypeStr");
            String itemId = data.getStringExtra("itemId");
            //获取点击对象item_id
            //将点击对象item_value设置为msTypeStr,并刷新适配
            int position = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getItem_id().equals(itemId)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                mDataList.get(position).setItem_value(msTypeStr);
                a_h_childListAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == ConstantValue.AccidentHandlingTypeCode && resultCode == ConstantValue.AccidentHandlingGTypeResultCode) {
            // The G-type result returns a form_data list instead of a single value.
            List<A_H_G_TypeBean> formData = (List<A_H_G_TypeBean>) data.getSerializableExtra("form_data");
            // Appends instead of replacing, so each G-type return adds its entries after the ones
            // from earlier returns.
            mGTypeLists.addAll(formData);
        } else if (requestCode == ConstantValue.AccidentHandlingTypeCode && resultCode == ConstantValue.AccidentHandlingSTypeResultCode) {
            //接受返回值
            String msTypeStr = data.getStringExtra("msTypeStr");
            String itemId = data.getStringExtra("itemId");
            //获取点击对象item_id
            //将点击对象item_value设置为msTypeStr,并刷新适配
            int position = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getItem_id().equals(itemId)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                mDataList.get(position).setItem_value(msTypeStr);
                a_h_childListAdapter.notifyDataSetChanged();
            }
        }

    }

    private void QueryA_H_ChildItemList() {
        // The dialog is dismissed in parseNetworkResponse, in onError, or in the outer catch if
        // building the request throws.
        showProgressDialog(msg);
        try {
            //获取登录时候保存的loginBean
            String loginBeanStr = Preference.getSysparamFromSp("login_bean");
            //保存的是字符串，需要转换为实体类使用
            LoginBean login_bean = (LoginBean) Utils.stringToObject(loginBeanStr);
            A_H_ChildItemRequestBean a_h_childItemRequestBean = new A_H_ChildItemRequestBean();
            // The uid and token come from the login bean saved at sign-in. If that saved value is
            // missing, the failure lands in the outer catch.
            a_h_childItemRequestBean.setUid(login_bean.getUid());
            a_h_childItemRequestBean.setToken(login_bean.getToken());
            a_h_childItemRequestBean.setForm_id(type);
            a_h_childItemRequestBean.setItem_group(itemGroup);
            // Sends an empty item_id and item_value_flag "1" along with the group and application
            // id.
            a_h_childItemRequestBean.setItem_id("");
            a_h_childItemRequestBean.setApply_id(applyId);
            a_h_childItemRequestBean.setItem_value_flag("1");
            String json = GsonUtil.GsonString(a_h_childItemRequestBean);
            //日志中隐藏token
            String token = login_bean.getToken();
            // Replaces every occurrence of the token in the JSON with "***". The null and empty
            // checks matter because String.replace with an empty target inserts the replacement
            // between every character. For example, {"token":"abc"} is logged as {"token":"***"}.
            Logger.e("CMSC9104--查询分组下ITEM--上传参数", token == null || token.isEmpty() ? json : json.replace(token, "***"));

            OkHttpUtils.postString()
                    .url("https://cms.example/dbcms/dbapi" + ConstantValue.A_H_ChildItem)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC9104--查询分组下ITEM--返回值", string);
                            //空的sub_item_list以对象返回，转换为数组再解析
                            String replace = string.replace("\"sub_item_list\":{}", "\"sub_item_list\":[]");
                            // The returned bean is handed to onResponse as its Object argument.
                            A_H_ChildItemResultBean A_H_ChildItemResultBean = GsonUtil.GsonToBean(replace, com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean.class);
                            return A_H_ChildItemResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // Any exception while handling the bean, including a failed cast, is
                            // caught below and shown as a generic toast.
                            A_H_ChildItemResultBean resultBean = (A_H_ChildItemResultBean) response;
                            try {
                                int isLanguageFlag = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Appends rather than replaces. In the shown code the
                                            // query runs once, from initData, so the list starts
                                            // empty.
                                            mDataList.addAll(resultBean.getResult());
                                            a_h_childListAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {//Token失效，重新登录
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(AccidentHandlingChildItemActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        // errno 7 and any other nonzero errno show the same
                                        // message. A language flag of 0 picks getErrstr_cn, any
                                        // other value picks getErrstr.
                                        if (isLanguageFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }

                                    } else {
                                        if (isLanguageFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    Logger.e("else", "else");
                                    // A null bean, for example when the parsed body is empty,
                                    // gives a plain toast.
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }

    /**
     * Builds id/value-only copies of every row and logs them as a list and as JSON; it makes no
     * network call.
     */
    private void Test() {
        List<A_H_ChildItemResultBean.ResultBean> submitDataList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            A_H_ChildItemResultBean.ResultBean Bean = new A_H_ChildItemResultBean.ResultBean();
            Bean.setItem_id(mDataList.get(i).getItem_id());
            Bean.setItem_value(mDataList.get(i).getItem_value());
            submitDataList.add(Bean);
        }
        Logger.e("submitDataList==",submitDataList.toString());
        String json = GsonUtil.GsonString(submitDataList);
        Logger.e("json==",json);
    }


    /**
     * Rebuilds the whole form request from the saved login bean, the saved user info, the
     * basic-info bean from the intent and the current rows.
     */
    private void EditAccidentHandlingForm() {
        showProgressDialog(msg);
        try {
            //获取登录时候保存的loginBean
            String loginBeanStr = Preference.getSysparamFromSp("login_bean");
            //保存的是字符串，需要转换为实体类使用
            LoginBean login_bean = (LoginBean) Utils.stringToObject(loginBeanStr);
            //获取userInfo信息
            String userInfoStr = Preference.getSysparamFromSp("userInfo");
            // The contractor id and name come from the user info saved at sign-in, not from the
            // intent.
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(userInfoStr);
            A_H_CreateFormRequestBean requestBean = new A_H_CreateFormRequestBean();
            requestBean.setUid(login_bean.getUid());
            requestBean.setToken(login_bean.getToken());
            requestBean.setApply_id(applyId);
            requestBean.setRoot_proid(projectId);
            // accidentHandlingBasicTempBean must be non-null here; otherwise the outer catch shows
            // the generic error.
            requestBean.setTitle(accidentHandlingBasicTempBean.getTitle());
            requestBean.setApply_contractor_id(userInfoBean.getContractor_id());
            requestBean.setApply_contractor_name(userInfoBean.getContractor_name());
            requestBean.setType_id(accidentHandlingBasicTempBean.getType_id());
            requestBean.setType_name(accidentHandlingBasicTempBean.getType_name());
            requestBean.setType_name_en(accidentHandlingBasicTempBean.getType_name_en());
            requestBean.setInvolve_company(accidentHandlingBasicTempBean.getInvolve_company());
            requestBean.setAcci_type(accidentHandlingBasicTempBean.getAcci_type());
            requestBean.setAcci_mode(accidentHandlingBasicTempBean.getAcci_mode());


            // Location and time go into a nested accident_info object instead of sitting at the
            // top level.
            A_H_CreateFormRequestBean.AccidentInfoBean accidentInfoBean = new A_H_CreateFormRequestBean.AccidentInfoBean();
            accidentInfoBean.setLocation(accidentHandlingBasicTempBean.getLocation());
            accidentInfoBean.setTime(accidentHandlingBasicTempBean.getTime());

            requestBean.setAccident_info(accidentInfoBean);
            requestBean.setForm_id(type);
            requestBean.setStaff_list(safePersonInBeans_2);

            List<A_H_Edit_SubmitBean> submitList = new ArrayList<>();
            // Produces one entry per row, in list order, holding only item_id and item_value. For
            // example, rows (x, "1") and (y, null) become two entries, the second with a null
            // value.
            for (int i = 0; i < mDataList.size(); i++) {
                A_H_Edit_SubmitBean submitBean = new A_H_Edit_SubmitBean();
                submitBean.setItem_id(mDataList.get(i).getItem_id());
                submitBean.setItem_value(mDataList.get(i).getItem_value());
                submitList.add(submitBean);
            }
            requestBean.setForm_data(submitList);

            String json = GsonUtil.GsonString(requestBean);
            //日志中隐藏token
            String token = login_bean.getToken();
            // Uses the same token masking as the query log, for the same reason.
            Logger.e("CMSC1021--意外/事件申请（编辑）B类型--上传参数", token == null || token.isEmpty() ? json : json.replace(token, "***"));

            OkHttpUtils.postString()
                    .url("https://cms.example/dbcms/dbapi" + ConstantValue.AccidentHandlingCreateForm)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Closes the dialog before the body is read, so it is already gone
                            // when parsing fails.
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC1021--意外/事件申请（编辑）B类型--返回值", string);
                            A_H_CreateFormResultBean jobLogResultBean = GsonUtil.GsonToBean(string, A_H_CreateFormResultBean.class);
                            return jobLogResultBean;
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            A_H_CreateFormResultBean resultBean2 = (A_H_CreateFormResultBean) response;
                            try {
                                int isLanguageFlag = Utils.GetSystemCurrentVersion();
                                if (resultBean2 != null) {
                                    // On success with a non-null result, the code only redraws the
                                    // list. The rows are left as they are and the screen stays
                                    // open.
                                    if (resultBean2.getErrno() == 0) {
                                        if (resultBean2.getResult() != null) {
                                            a_h_childListAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean2.getErrno() == 2) {//Token失效，重新登录
                                        Logger.e("resultBean.getErrno()", "" + resultBean2.getErrno());
                                        Util.showDialogLogin(AccidentHandlingChildItemActivity.this);
                                    } else if (resultBean2.getErrno() == 7) {
                                        if (isLanguageFlag == 0) {
                                            showToast(resultBean2.getErrstr_cn());
                                        } else {
                                            showToast(resultBean2.getErrstr());
                                        }

                                    } else {
                                        if (isLanguageFlag == 0) {
                                            showToast(resultBean2.getErrstr_cn());
                                        } else {
                                            showToast(resultBean2.getErrstr());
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
                            // Network failures only close the dialog and log; the user sees no
                            // message.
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
}
