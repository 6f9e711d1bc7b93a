/*
 * Binds each device-type row under a contractor, naming the type by version and nesting a
 * DeviceRvChildAdaper3 list of that type's devices. When member_approve_role is "1", a swipe touch
 * listener is added to the inner list. Tapping a device's delete button calls DeviceForceOut with
 * that device's id. The request carries uid and token from the stored login bean plus rootProId
 * and the device id. On errno 0 the activity's alreadyAdmissionFragment queries the devices again.
 */
package com.norsavel.cms.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.bean.DeviceForceOutRequestBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.PersonForceOutResultBean;
import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.bean.QueryAlreadayDeviceListBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.view.SwipeItemLayout;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class DeviceRvAdaper3_2 extends BaseQuickAdapter<QueryAlreadayDeviceListBean.ResultBean.ListBeanX,BaseViewHolder> {

    private final String rootProId;
    private final AdmissionActivity activity;
    private final String member_approve_role;

    public DeviceRvAdaper3_2(int layoutResId,  List<QueryAlreadayDeviceListBean.ResultBean.ListBeanX> data, String rootProId, AdmissionActivity activity, String member_approve_role) {
        super(layoutResId, data);
        this.rootProId=rootProId;
        this.activity = activity;
        this.member_approve_role=member_approve_role;
        // The role is logged on every construction, and one instance is created per bind of a
        // contractor row.
        Logger.e("member_approve_role==","member_approve_role="+member_approve_role);
    }
    @Override
    protected void convert(BaseViewHolder helper, QueryAlreadayDeviceListBean.ResultBean.ListBeanX item) {

        // Version 0 shows device_type_ch and sets the color to black_textcolor_333333. Otherwise
        // device_type_en is shown and the color is left as the layout or a previous bind set it.
        if(Utils.GetSystemCurrentVersion()==0) {
            helper.setText(R.id.unitText, item.getDevice_type_ch());
            helper.setTextColor(R.id.unitText,mContext.getResources().getColor(R.color.black_textcolor_333333));
        }else{
            helper.setText(R.id.unitText, item.getDevice_type_en());
        }
        ImageView imgContent = helper.getView(R.id.triangle_img);
        // The triangle is hidden with INVISIBLE rather than GONE, which keeps its space so the
        // title stays aligned.
        imgContent.setVisibility(View.INVISIBLE);

        RecyclerView rvChildView= helper.getView(R.id.rv_child_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvChildView.setLayoutManager(layoutManager);
        // The inner device adapter gets only rootProId; deletion is handled here through its
        // child-click listener.
        DeviceRvChildAdaper3 adaper=new DeviceRvChildAdaper3(R.layout.adapter_device3_child_item,item.getList(),rootProId);

        rvChildView.setAdapter(adaper);
        //有审批权限时允许侧滑删除
        if (member_approve_role.equals("1")){
            // The listener is stored under the rv_child_view tag key, so a recycled inner
            // RecyclerView gets it only once; adding it on every bind would stack duplicate touch
            // listeners.
            if (rvChildView.getTag(R.id.rv_child_view) == null) {
                SwipeItemLayout.OnSwipeItemTouchListener swipeListener = new SwipeItemLayout.OnSwipeItemTouchListener(mContext);
                rvChildView.addOnItemTouchListener(swipeListener);
                rvChildView.setTag(R.id.rv_child_view, swipeListener);
            }
        }

        // The lambda captures this row's item, so position indexes this device type's list and
        // picks the tapped device's id.
        adaper.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_delete) {
                DeviceForceOut(""+item.getList().get(position).getDevice_id(),mContext);
            }
        });

    }
    //设备强制退场
    private void DeviceForceOut(String device_id,Context mContext){
        try {
            LoginBean logbean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DeviceForceOutRequestBean bean = new DeviceForceOutRequestBean();
            bean.setUid(logbean.getUid());
            bean.setToken(logbean.getToken());
            bean.setProgram_id(rootProId);
            bean.setDevice_id(device_id);

            final String paramJson = GsonUtil.GsonString(bean);
            Logger.e("CMSC0319--设备入场出场审批-->强制退场--上传参数","device_id="+device_id);

            OkHttpUtils
                    .postString()
                    .url("https://cms-server.example/dbcms/dbapi"+ConstantValue.DeviceForceOut)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(paramJson)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // An OkHttp response body can be read only once, so the same string is
                            // both logged and parsed into PersonForceOutResultBean, which
                            // onResponse receives as Object.
                            String result = response.body().string();
                            MyLog.loger("CMSC0319--设备入场出场审批-->强制退场--返回值", result);
                            return GsonUtil.GsonToBean(result, PersonForceOutResultBean.class);
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("CMSC0319--设备入场出场审批-->强制退场--错误", String.valueOf(e));
                            // String.valueOf turns a null exception message into the text "null"
                            // instead of throwing.
                            ToastUtils.toastStr(activity, String.valueOf(e.getMessage()));
                        }
                        @Override
                        public void onResponse(Object response, int id) {

                            PersonForceOutResultBean bean = (PersonForceOutResultBean) response;
                            try {
                                int currentversion = Utils.GetSystemCurrentVersion();
                                if (bean != null) {
                                    // errno 0 shows the Chinese message and reloads the
                                    // admitted-device list through the activity's fragment, so the
                                    // lists rebind from fresh data. errno 2 shows nothing, and 7
                                    // shows person_out_complered. Any other code shows errstr_cn
                                    // or errstr by version.
                                    if (bean.getErrno()==0){
                                        ToastUtils.toastStr(activity, bean.getErrstr_cn());
                                        activity.alreadyAdmissionFragment.QueryDevice();
                                    }else if(bean.getErrno()==2){

                                    }else if(bean.getErrno()==7){
                                        if (currentversion == 0){
                                            ToastUtils.toastStr(activity, mContext.getResources().getString(R.string.person_out_complered));
                                        } else{
                                            ToastUtils.toastStr(activity, mContext.getResources().getString(R.string.person_out_complered));
                                        }
                                    }else{
                                        if(currentversion==0){
                                            ToastUtils.toastStr(activity, bean.getErrstr_cn());
                                        }else{
                                            ToastUtils.toastStr(activity, bean.getErrstr());
                                        }
                                    }
                                } else {
                                    // A null bean after parsing is only logged, and the user sees
                                    // no message.
                                    Logger.e("No DATA====","NO DATA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
