/*
 * Shows and edits the list of form items that belong to one accident-handling item group, then
 * hands the edited values back to the screen that opened it. In edit mode ("0") the rows come from
 * the "form_data" extra when "G_Type_id" is non-empty, and otherwise from the CMSC9104 query; any
 * other mode only displays the passed rows and hides the save area. Tapping a row opens
 * AccidentHandlingChildTypeItemActivity for that item, and onActivityResult writes the returned
 * value into the matching row by item id. Saving copies every row into A_H_G_TypeItemBean objects
 * and returns them together with the incoming position. mDataList is the one list that the
 * adapter, the network callbacks, the result handler and the save step all read and change.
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
import com.norsavel.cms.f_accident_handling.adapter.A_H_ChildListAdapter1;
import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_CreateFormRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_CreateFormResultBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_Edit_SubmitBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_G_TypeItemBean;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandlingBasicTempBean;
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

/**
 * 事故管理子菜单类别、分组列表界面
 */
public class AccidentHandlingChildItemActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Progress-dialog text, set in initData before any request shows the dialog.
     */
    private String msg;
    /**
     * These come from the launching intent. type is sent as form_id in both requests and passed on
     * to the child screen, and projectId becomes root_proid in the edit request.
     */
    private String type, projectId, projectName, itemGroup, itemId, applyId;
    private String EditOrDetails;//编辑/详情标识：0编辑，其他详情
    private LinearLayout llSaveContent;//保存按钮区域

    private RecyclerView rvList;
    /**
     * This is the same list instance handed to the adapter in initView, so code changes it in
     * place and then calls notifyDataSetChanged rather than handing the adapter a new list.
     */
    private List<A_H_ChildItemResultBean.ResultBean.SubItemListBean> mDataList;
    private A_H_ChildListAdapter1 a_h_childListAdapter;

    /**
     * Basic accident data received as "basic_info". It is forwarded to each child screen and
     * supplies the header fields of the edit request.
     */
    private AccidentHandlingBasicTempBean accidentHandlingBasicTempBean;

    /**
     * The caller's index for this group, read from the "position" extra. It is returned unchanged
     * on save so the caller knows which entry to replace, and stays -1 when the extra is absent.
     */
    private int position = -1;

    //初始化控件
    @Override
    public void initView() {
        // Registers this screen in the application-wide activity list, and onDestroy removes it
        // again, so the two calls must stay paired.
        CmsApplication.activityList.add(AccidentHandlingChildItemActivity1.this);
        //公共标题部分
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        //左上角返回按钮
        ImageView ivLeftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        // The back arrow is handled in onClick, where it finishes without setting a result.
        ivLeftMenu.setOnClickListener(this);
        ivLeftMenu.setVisibility(View.VISIBLE);

        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);

        // A vertical LinearLayoutManager gives one row per form item.
        rvList = findViewById(R.id.rv_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AccidentHandlingChildItemActivity1.this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(mLayoutManager);
        //数据源
        mDataList = new ArrayList<>();
        // The adapter must exist before initData runs, because initData fills mDataList and
        // notifies this adapter.
        a_h_childListAdapter = new A_H_ChildListAdapter1(R.layout.adapter_a_h_child_list_item, mDataList);
        rvList.setAdapter(a_h_childListAdapter);
        //点击事件
        a_h_childListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_content://点击类型中的每一条数据
                        Intent intent = new Intent(AccidentHandlingChildItemActivity1.this, AccidentHandlingChildTypeItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", type);
                        bundle.putString("item_type", mDataList.get(position).getItem_type());
                        bundle.putString("item_group", itemGroup);
                        bundle.putString("item_id", mDataList.get(position).getItem_id());
                        bundle.putString("item_data", mDataList.get(position).getItem_data());
                        bundle.putString("item_value", mDataList.get(position).getItem_value());
                        bundle.putString("applyId", applyId);
                        bundle.putString("in_flag", "1");//进入标识
                        // The child screen receives the same basic info and edit/detail flag, so
                        // it can follow the same mode as this screen.
                        bundle.putSerializable("basic_info", accidentHandlingBasicTempBean);
                        bundle.putSerializable("sub_item_list", (Serializable) mDataList.get(position));
                        bundle.putString("EditOrDetails", EditOrDetails);
                        bundle.putSerializable("sub_item_list", (Serializable) mDataList);
                        intent.putExtras(bundle);
                        // Every child result arrives with the request code
                        // AccidentHandlingTypeCode, and the result code tells onActivityResult
                        // which kind of item it was.
                        startActivityForResult(intent, ConstantValue.AccidentHandlingTypeCode);
                        break;
                    default:
                        break;
                }
            }
        });

        // llSaveContent is looked up here and used in initData to show or hide the save area, so
        // initView must run before initData.
        llSaveContent = findViewById(R.id.ll_save_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(AccidentHandlingChildItemActivity1.this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handling_child_item;
    }

    /**
     * Reads the launch extras and fills the list. The caller must supply "EditOrDetails", and in
     * edit mode also "G_Type_id", because both are dereferenced without a null check.
     */
    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        Intent intent = getIntent();
        // Defaults to -1 when the caller sends no position.
        position = intent.getIntExtra("position", -1);
        type = intent.getStringExtra("type");
        projectId = intent.getStringExtra("projectId");
        projectName = intent.getStringExtra("projectName");
        itemGroup = intent.getStringExtra("item_group");
        itemId = intent.getStringExtra("item_id");
        applyId = intent.getStringExtra("applyId");
        String G_Type_id = intent.getStringExtra("G_Type_id");
        accidentHandlingBasicTempBean = (AccidentHandlingBasicTempBean) intent.getSerializableExtra("basic_info");
        EditOrDetails = intent.getStringExtra("EditOrDetails");
        Logger.e("AccidentHandlingChildItemActivity1--EditOrDetails==", EditOrDetails);
        // Only the exact string "0" means edit mode. Any other value, including an empty string,
        // falls through to read-only detail display.
        if (EditOrDetails.equals("0")) {
            llSaveContent.setVisibility(View.VISIBLE);
            // When G_Type_id is non-empty, "form_data" must be present, since its size is read
            // directly.
            List<A_H_G_TypeItemBean> form_data = (List<A_H_G_TypeItemBean>) intent.getSerializableExtra("form_data");
            Logger.e("!G_Type_id.isEmpty()==", !G_Type_id.isEmpty() + "");
            // A non-empty G_Type_id means the caller already holds this group's rows, so they are
            // copied instead of being fetched again. An empty G_Type_id triggers the server query
            // instead.
            if (!G_Type_id.isEmpty()) {//使用传入的表单数据
                for (int i = 0; i < form_data.size(); i++) {
                    // Each row is converted field by field into the adapter's row type. The seven
                    // fields copied here are the same seven that the save step copies back.
                    A_H_ChildItemResultBean.ResultBean.SubItemListBean subItemListBean = new A_H_ChildItemResultBean.ResultBean.SubItemListBean();
                    subItemListBean.setItem_id(form_data.get(i).getItem_id());
                    subItemListBean.setItem_title(form_data.get(i).getItem_title());
                    subItemListBean.setItem_title_en(form_data.get(i).getItem_title_en());
                    subItemListBean.setItem_value(form_data.get(i).getItem_value());
                    subItemListBean.setItem_type(form_data.get(i).getItem_type());
                    subItemListBean.setItem_data(form_data.get(i).getItem_data());
                    subItemListBean.setIs_required(form_data.get(i).getIs_required());
                    mDataList.add(subItemListBean);
                    // The adapter is notified after each added row. Because the list is shared, a
                    // single call after the loop would show the same final content.
                    a_h_childListAdapter.notifyDataSetChanged();
                }
            } else {
                //查询接口
                QueryA_H_ChildItemList();
            }
        } else {
            // In detail mode the save area is hidden, so the rows can be viewed but not returned.
            // The rows always come from "form_data", which must be present.
            llSaveContent.setVisibility(View.GONE);
            List<A_H_G_TypeItemBean> form_data = (List<A_H_G_TypeItemBean>) intent.getSerializableExtra("form_data");
            for (int i = 0; i < form_data.size(); i++) {
                A_H_ChildItemResultBean.ResultBean.SubItemListBean subItemListBean = new A_H_ChildItemResultBean.ResultBean.SubItemListBean();
                subItemListBean.setItem_id(form_data.get(i).getItem_id());
                subItemListBean.setItem_title(form_data.get(i).getItem_title());
                subItemListBean.setItem_title_en(form_data.get(i).getItem_title_en());
                subItemListBean.setItem_value(form_data.get(i).getItem_value());
                subItemListBean.setItem_type(form_data.get(i).getItem_type());
                subItemListBean.setItem_data(form_data.get(i).getItem_data());
                subItemListBean.setIs_required(form_data.get(i).getIs_required());
                mDataList.add(subItemListBean);
                a_h_childListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
            // The save step rebuilds the caller's row type from the current rows. Values edited
            // through child screens are therefore included, because onActivityResult wrote them
            // into mDataList.
            case R.id.tv_save:
                Logger.e("mDataList.toString()==", mDataList.toString());
                //解析成返回上一级所需的数据类型
                List<A_H_G_TypeItemBean> submitDataList = new ArrayList<>();
                for (int i = 0; i < mDataList.size(); i++) {
                    A_H_G_TypeItemBean a_h_g_typeItemBean = new A_H_G_TypeItemBean();
                    a_h_g_typeItemBean.setItem_id(mDataList.get(i).getItem_id());
                    a_h_g_typeItemBean.setItem_title(mDataList.get(i).getItem_title());
                    a_h_g_typeItemBean.setItem_title_en(mDataList.get(i).getItem_title_en());
                    a_h_g_typeItemBean.setItem_value(mDataList.get(i).getItem_value());
                    a_h_g_typeItemBean.setItem_type(mDataList.get(i).getItem_type());
                    a_h_g_typeItemBean.setItem_data(mDataList.get(i).getItem_data());
                    a_h_g_typeItemBean.setIs_required(mDataList.get(i).getIs_required());
                    submitDataList.add(a_h_g_typeItemBean);
                }
                Intent intent = new Intent();
                intent.putExtra("form_data", (Serializable) submitDataList);
                intent.putExtra("position", position);
                // The result code AccidentHandlingGTypeAddItemCoode and the echoed position let
                // the caller match this result to the group it opened.
                setResult(ConstantValue.AccidentHandlingGTypeAddItemCoode, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each of the four accepted result codes is handled the same way. The handler reads
     * "msTypeStr" and "itemId", finds the first row whose item_id equals itemId, stores msTypeStr
     * as that row's item_value and refreshes the list. Results with any other code pair are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("requestCode==", ConstantValue.AccidentHandlingTypeCode + "");
        Logger.e("resultCode==", ConstantValue.AccidentHandlingMSTypeResultCode + "");
        if (requestCode == ConstantValue.AccidentHandlingTypeCode && resultCode == ConstantValue.AccidentHandlingMSTypeResultCode) {
            Logger.e("OK====", "OK");
            String msTypeStr = data.getStringExtra("msTypeStr");
            String itemId = data.getStringExtra("itemId");
            // This local position hides the field of the same name, so matching a row here never
            // changes the position returned on save.
            int position = -1;
            // The search is linear and stops at the first match. If items were "A", "B" and "C"
            // and the result named "B", index 1 is updated. If no row matches, position stays -1
            // and nothing changes.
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

    //CMSC9104子菜单节点分组下ITEM列表
    private void QueryA_H_ChildItemList() {
        // The dialog is closed in parseNetworkResponse or onError, or in the outer catch if
        // building the request fails.
        showProgressDialog(msg);
        try {
            // The login session is stored in preferences as a serialized string. If it is missing
            // or cannot be restored, the resulting exception reaches the outer catch, which closes
            // the dialog and shows an error toast.
            LoginBean tempFile = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            A_H_ChildItemRequestBean requestBean = new A_H_ChildItemRequestBean();
            requestBean.setUid(tempFile.getUid());
            requestBean.setToken(tempFile.getToken());
            requestBean.setForm_id(type);
            requestBean.setItem_group(itemGroup);
            requestBean.setItem_id(itemId);
            requestBean.setApply_id(applyId);
            // item_value_flag is always sent as "1" for this query.
            requestBean.setItem_value_flag("1");
            String json = GsonUtil.GsonString(requestBean);

            //日志中隐去token
            String token = tempFile.getToken();
            Logger.e("CMSC9104--查询分组下ITEM--上传参数",
                    token == null || token.isEmpty() ? json : json.replace(token, "***"));
            // The endpoint is the fixed base URL plus the ConstantValue.A_H_ChildItem path, and
            // the request bean is posted as a JSON body.
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.A_H_ChildItem)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json).build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    dismissProgressDialog();
                    String rsp = response.body().string();
                    MyLog.loger("CMSC9104--查询分组下ITEM--返回值", rsp);
                    // An empty group may come back as an object, {}, where Gson expects an array.
                    // Rewriting the exact text "sub_item_list": {} to [] lets it parse as an empty
                    // list. The match needs exactly one space after the colon, so other spacing is
                    // left unchanged.
                    rsp = rsp.replace("\"sub_item_list\": {}", "\"sub_item_list\": []");
                    // Only the first element of result is read, both here and in onResponse. An
                    // empty result list throws at get(0).
                    A_H_ChildItemResultBean resultBean = GsonUtil.GsonToBean(rsp, A_H_ChildItemResultBean.class);
                    //在获取到数据后将item_value置为空
                    for (int i = 0; i < resultBean.getResult().get(0).getSub_item_list().size(); i++) {
                        resultBean.getResult().get(0).getSub_item_list().get(i).setItem_value("");
                    }
                    // The parsed bean returned here is the object that onResponse receives.
                    return resultBean;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    e.printStackTrace();
                    Logger.e("onError", "onError");
                }

                @Override
                public void onResponse(Object response, int id) {
                    // onResponse adds the fetched rows to the shared list. Because the same list
                    // is read on save, the server rows reach the caller only after the user saves.
                    A_H_ChildItemResultBean resultBean = (A_H_ChildItemResultBean) response;
                    try {
                        // A return value of 0 selects the errstr_cn message, and any other value
                        // selects errstr.
                        int i = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {
                                if (resultBean.getResult() != null) {
                                    // addAll appends to what is already in mDataList rather than
                                    // replacing it. An empty result list throws at get(0), and the
                                    // catch below turns that into the error toast.
                                    mDataList.addAll(resultBean.getResult().get(0).getSub_item_list());
                                    a_h_childListAdapter.notifyDataSetChanged();
                                }
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                Util.showDialogLogin(AccidentHandlingChildItemActivity1.this);
                            } else if (resultBean.getErrno() == 7) {
                                //判断系统默认的版本
                                if (i == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            } else {
                                if (i == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            }
                        } else {
                            // A null bean is reported with a fixed English toast.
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
     * Converts each row to a ResultBean that holds only item_id and item_value, then logs the list
     * and its JSON form.
     */
    private void Test() {
        //解析成接口对应的数据类型
        List<A_H_ChildItemResultBean.ResultBean> submitDataList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            A_H_ChildItemResultBean.ResultBean resultBean = new A_H_ChildItemResultBean.ResultBean();
            resultBean.setItem_id(mDataList.get(i).getItem_id());
            resultBean.setItem_value(mDataList.get(i).getItem_value());
            submitDataList.add(resultBean);
        }
        Logger.e("submitDataList==", submitDataList.toString());
        String json = GsonUtil.GsonString(submitDataList);
        Logger.e("json==", json);
    }


    /**
     * Builds the CMSC1021 edit request. The header fields come from basic_info and from the stored
     * userInfo, and the form data is each row's item_id and item_value in list order. Both stored
     * session objects must deserialize, otherwise the outer catch closes the dialog and shows the
     * error toast.
     */
    private void EditAccidentHandlingForm() {
        showProgressDialog(msg);
        try {
            LoginBean tempFile = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // Supplies the contractor id and name sent as the applicant.
            UserInfoBean userInfo = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            A_H_CreateFormRequestBean createFormRequestBean = new A_H_CreateFormRequestBean();
            createFormRequestBean.setUid(tempFile.getUid());
            createFormRequestBean.setToken(tempFile.getToken());
            createFormRequestBean.setApply_id(applyId);
            createFormRequestBean.setRoot_proid(projectId);
            createFormRequestBean.setTitle(accidentHandlingBasicTempBean.getTitle());
            createFormRequestBean.setApply_contractor_id(userInfo.getContractor_id());
            createFormRequestBean.setApply_contractor_name(userInfo.getContractor_name());
            createFormRequestBean.setType_id(accidentHandlingBasicTempBean.getType_id());
            createFormRequestBean.setType_name(accidentHandlingBasicTempBean.getType_name());
            createFormRequestBean.setType_name_en(accidentHandlingBasicTempBean.getType_name_en());
            createFormRequestBean.setInvolve_company(accidentHandlingBasicTempBean.getInvolve_company());
            createFormRequestBean.setAcci_type(accidentHandlingBasicTempBean.getAcci_type());
            createFormRequestBean.setAcci_mode(accidentHandlingBasicTempBean.getAcci_mode());
            // Location and time are nested under accident_info rather than sent at the top level
            // of the request.
            A_H_CreateFormRequestBean.AccidentInfoBean accidentInfoBean = new A_H_CreateFormRequestBean.AccidentInfoBean();
            accidentInfoBean.setLocation(accidentHandlingBasicTempBean.getLocation());
            accidentInfoBean.setTime(accidentHandlingBasicTempBean.getTime());
            createFormRequestBean.setAccident_info(accidentInfoBean);
            createFormRequestBean.setForm_id(type);
            //Item信息
            //解析成接口对应的数据类型
            List<A_H_Edit_SubmitBean> submitDataList = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                A_H_Edit_SubmitBean a_h_edit_submitBean = new A_H_Edit_SubmitBean();
                a_h_edit_submitBean.setItem_id(mDataList.get(i).getItem_id());
                a_h_edit_submitBean.setItem_value(mDataList.get(i).getItem_value());
                submitDataList.add(a_h_edit_submitBean);
            }
            createFormRequestBean.setForm_data(submitDataList);

            String json = GsonUtil.GsonString(createFormRequestBean);

            //日志中隐去token
            String token = tempFile.getToken();
            Logger.e("CMSC1021--意外/事件申请（编辑）B类型--上传参数",
                    token == null || token.isEmpty() ? json : json.replace(token, "***"));
            // This posts to the AccidentHandlingCreateForm path with the same base URL and JSON
            // body format as the query.
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.AccidentHandlingCreateForm)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json).build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    dismissProgressDialog();
                    String rsp = response.body().string();
                    Logger.e("CMSC1021--意外/事件申请（编辑）B类型--返回值", rsp);
                    // Parsed with no rewriting, unlike the query response, because
                    // A_H_CreateFormResultBean is read as is.
                    A_H_CreateFormResultBean resultBean = GsonUtil.GsonToBean(rsp, A_H_CreateFormResultBean.class);
                    return resultBean;
                }

                @Override
                public void onResponse(Object response, int id) {
                    A_H_CreateFormResultBean resultBean = (A_H_CreateFormResultBean) response;
                    try {
                        int i = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            // On success the list is only refreshed, with no navigation or toast.
                            if (resultBean.getErrno() == 0) {
                                if (resultBean.getResult() != null) {
                                    a_h_childListAdapter.notifyDataSetChanged();
                                }
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                Util.showDialogLogin(AccidentHandlingChildItemActivity1.this);
                            } else if (resultBean.getErrno() == 7) {
                                //判断系统默认的版本
                                if (i == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            } else {
                                if (i == 0) {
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
}
