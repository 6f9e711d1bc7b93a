/*
 * Loads the items that belong to one item group of an accident-handling form and shows them in a
 * vertical list. Launch extras name the form, group, item and application; initData copies them
 * into fields and then sends one JSON POST built from them and the stored login's uid and token.
 * The progress dialog is shown before the request and closed either from the response parser or
 * from an error path. On success the returned items are appended to mDataList, which the adapter
 * holds, and the adapter is notified. Other error codes lead to a login dialog or a localized
 * toast.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.adapter.A_H_G_Item_TypeListAdapter;
import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean;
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

/**
 * 事故处理中，大项组下的项
 * */
public class AccidentHandlingItemGTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView over mDataList, so initView must run before the response arrives, or
     * onResponse would hit a null adapter.
     */
    private A_H_G_Item_TypeListAdapter mAHGItemTypeListAdapter;
    /**
     * This same list instance is handed to the adapter, so rows change only by mutating it and
     * calling notifyDataSetChanged; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<A_H_ChildItemResultBean.ResultBean> mDataList;
    /**
     * All except msg are filled from launch extras in initData and are null when the extra is
     * absent; msg is the progress-dialog text.
     */
    private String msg,type , itemType ,itemGroup,itemId,itemData,itemValue,applyId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handling_item_gtype;
    }

    @Override
    public void initView() {
        // Paired with the remove in onDestroy so the shared activity list only holds live
        // instances.
        CmsApplication.activityList.add(this);
        //初始化
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView title_bar_left_menu =  findViewById(R.id.title_bar_left_menu);   //返回
        title_bar_left_menu.setOnClickListener(this);
        title_bar_left_menu.setVisibility(View.VISIBLE);

        RecyclerView rvListView = findViewById(R.id.rv_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListView.setLayoutManager(linearLayoutManager);
        mDataList = new ArrayList<>();
        // The adapter inflates adapter_a_h_g_item_type_item for every row of mDataList.
        mAHGItemTypeListAdapter = new A_H_G_Item_TypeListAdapter(R.layout.adapter_a_h_g_item_type_item, mDataList);
        rvListView.setAdapter(mAHGItemTypeListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);

    }

    @Override
    public void initData() {
        if(Utils.GetSystemCurrentVersion()==0){
            msg = this.getString(R.string.processing);
        }else{
            msg = this.getString(R.string.processing);
        }
        //接收数据
        Intent intent = getIntent();
        // The "type" extra is sent to the server as form_id, not as an item type.
        type = intent.getStringExtra("type");
        itemType = intent.getStringExtra("item_type");
        itemGroup = intent.getStringExtra("item_group");
        itemId = intent.getStringExtra("item_id");
        itemData = intent.getStringExtra("item_data");
        itemValue = intent.getStringExtra("item_value");
        applyId = intent.getStringExtra("applyId");

        // Called once per initData; results are appended, so a second call without clearing
        // mDataList would duplicate rows.
        QueryA_H_ChildItemList();
    }

    //监听点击事件
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_left_menu) {//返回
            finish();
        }
    }


      /**
     * 查询项列表
     */
    private void QueryA_H_ChildItemList() {
        // The dialog is closed in parseNetworkResponse or onError. If the code below throws before
        // the request is sent, the outer catch closes it.
        showProgressDialog(msg);
        try {
            // If no login bean is stored, the cast or getUid throws, the outer catch shows an error,
            // and no request is made.
            LoginBean loginBean= (LoginBean) Utils.
                    stringToObject(Preference.getSysparamFromSp("login_bean"));
            // Of the launch extras, only type, itemGroup, itemId and applyId go into the request;
            // item_value_flag is always "1".
            A_H_ChildItemRequestBean qaChildItemRequestBean = new A_H_ChildItemRequestBean();
            qaChildItemRequestBean.setUid(loginBean.getUid());
            qaChildItemRequestBean.setToken(loginBean.getToken());
            qaChildItemRequestBean.setForm_id(type);
            qaChildItemRequestBean.setItem_group(itemGroup);
            qaChildItemRequestBean.setItem_id(itemId);
            qaChildItemRequestBean.setApply_id(applyId);
            qaChildItemRequestBean.setItem_value_flag("1");
            String jsonString = GsonUtil.GsonString(qaChildItemRequestBean);
            // 日志中隐藏令牌
            String token = loginBean.getToken();
            // An empty or null token is left unmasked because String.replace with an empty target
            // would insert the mask between every character of the JSON.
            Logger.e("CMSC9104--查询分组下ITEM--上传参数",
                    token == null || token.isEmpty() ? jsonString : jsonString.replace(token, "***"));
            // The endpoint is the fixed base URL plus the path held in
            // ConstantValue.A_H_ChildItem.
            OkHttpUtils.postString()
                    .url("https://api.example/dbcms/dbapi"+ ConstantValue.A_H_ChildItem)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    dismissProgressDialog();//这里是子线程
                    String string = response.body().string();
                    MyLog.loger("CMSC9104--查询分组下ITEM--返回值",string);
                    // The bean returned here is what onResponse receives as its Object argument,
                    // which is why onResponse casts it back.
                    return GsonUtil.GsonToBean(string,A_H_ChildItemResultBean.class);
                }

                @Override
                public void onError(Call call, Exception error, int id) {
                    dismissProgressDialog();
                    error.printStackTrace();
                    Logger.e("onError", "onError");
                }

                @Override
                public void onResponse(Object response, int id) {
                    //在这里执行成功获取数据的逻辑，已经是在主线程了，所以更新UI
                    A_H_ChildItemResultBean resultBean = (A_H_ChildItemResultBean) response;
                    try {
                        int systemVersion = Utils.GetSystemCurrentVersion();
                        // errno 0 appends the items (a null result list adds nothing), 2 opens the
                        // login dialog, and every other code shows the server message, the
                        // errstr_cn text when the system version is 0 and errstr otherwise.
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {
                                if(resultBean.getResult() != null){
                                    // addAll appends to rows already present instead of replacing
                                    // them.
                                    mDataList.addAll(resultBean.getResult());
                                    mAHGItemTypeListAdapter.notifyDataSetChanged();
                                }
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                Util.showDialogLogin(AccidentHandlingItemGTypeActivity.this);
                            }else if (resultBean.getErrno() == 7) {
                                if(systemVersion==0){
                                    showToast(resultBean.getErrstr_cn());
                                }else{
                                    showToast(resultBean.getErrstr());
                                }
                            } else {
                                if(systemVersion==0){
                                    showToast(resultBean.getErrstr_cn());
                                }else{
                                    showToast(resultBean.getErrstr());
                                }
                            }
                        } else {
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

}
