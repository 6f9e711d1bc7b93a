/*
 * Lists the check sheets for one device, loading them 20 at a time and fetching the next page when
 * scrolling stops on the last row. Each time the fragment becomes visible, initData takes the
 * project id from stored preferences and the device id from the arguments. It then requests the
 * current page, binds an adapter over the shared result list and installs the scroll listener.
 * queryInspectionList builds a JSON request from the stored login, project, device and page
 * counter and posts it through OkHttpUtils. RoutineInspectionCallback parses the reply, appends
 * its rows and advances the page. Tapping a row opens the detail screen for that check sheet.
 */
package com.norsavel.cms.f_resources.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_checklist.adapter.CheckListDetailsAdapter;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 描述：资料存储-设备检查单
 */

public class CheckListDetailsFragment extends Fragment implements AdapterView.OnItemClickListener{

    private ListView recylerviewRoutineInspectionList;
    /**
     * Final and shared with each adapter created in initData. Pages are appended and never
     * cleared, so rows build up across pages and across repeated initData calls.
     */
    private final ArrayList<RoutineInspectionListResultBean.ResultBean> routineInspectionList = new ArrayList<>();
    private CheckListDetailsAdapter routineInspectionListAdapter;
    private RoutineInspectionListResultBean routineInspectionListResultBean;

    /**
     * Written by onScroll and read when scrolling stops, to detect that the last row is on screen.
     */
    private int lastVisibleItem = 0;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Page number for the next request. It starts at 1 and rises only after an errno 0 reply, so a
     * failed page is asked for again on the next scroll to the end.
     */
    private int InspectionListPage = 1;
    /**
     * Stays null if the stored project cannot be read; queryInspectionList then sends "".
     */
    private String rootProId; //项目ID
    private String deviceId;
    private String checkId = "";
    private String msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.fragment_checklistdetails, null);
        recylerviewRoutineInspectionList = view.findViewById(R.id.lv_checklist);
        return view;
    }

    private void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        //从SP里取保存的项目信息
        try {
            // A serialized object kept in preferences; any failure to read or cast it is caught
            // and leaves rootProId unchanged.
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = projectAndPermissionBean.getProject_id();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requires an arguments bundle; a missing "device_id" key leaves deviceId null.
        deviceId = getArguments().getString("device_id");
        queryInspectionList();

        routineInspectionListAdapter = new CheckListDetailsAdapter(getActivity(), routineInspectionList);
        recylerviewRoutineInspectionList.setAdapter(routineInspectionListAdapter);
        recylerviewRoutineInspectionList.setOnItemClickListener(this);

        recylerviewRoutineInspectionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //判断滚动停止并且已经拖到最后一条
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == (routineInspectionListAdapter.getCount() - 1)) {
                    //加载更多内容
                    queryInspectionList();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the bottom visible row. For example, with firstVisibleItem 12 and
                // visibleItemCount 8, it is 12 + 8 - 1 = 19.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // initData runs again on every show. It makes a new adapter over the same list and keeps
        // the page counter, so a later show continues from the current page and earlier rows
        // remain.
        if (isVisibleToUser) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            };
            //使用handler的postDelayed延时初始化数据
            new Handler().postDelayed(runnable, 20);
        }
    }

    /**
     * 描述：根据设备获取检查单列表
     * CMSC0902
     */
    public void queryInspectionList() {
        Utils.showProgressDialog(getActivity(), msg);
        String url = "https://api.example/dbcms/dbapi" + ConstantValue.RoutineInspectionDeviceList;
        RoutineInspectionListRequestBean inspectionListRequestBean = new RoutineInspectionListRequestBean();
        try{
            // The uid and token come from the stored login. If the login is absent or unreadable,
            // the exception is caught, the dialog closes and no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            inspectionListRequestBean.setUid(loginBean.getUid());
            inspectionListRequestBean.setToken(loginBean.getToken());
            if (rootProId == null) {
                rootProId = "";
            }
            inspectionListRequestBean.setRoot_proid(rootProId);
            inspectionListRequestBean.setModule_type("PTW");
            inspectionListRequestBean.setDevice_id(deviceId);
            inspectionListRequestBean.setType_id("");
            // Page and page size go out as strings; the page size is always 20, which matches the
            // paging that the scroll listener triggers.
            inspectionListRequestBean.setPage(InspectionListPage + "");
            inspectionListRequestBean.setPagesize("20");

            String json = GsonUtil.GsonString(inspectionListRequestBean);
            Logger.e("CMSC0902--获取检查单列表的--上传参数=", json);

            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new RoutineInspectionCallback());
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dismissProgressDialog();
        }
    }

    /**
     * parseNetworkResponse turns the body into a RoutineInspectionListResultBean, and its return
     * value reaches onResponse; network failures go to onError instead.
     */
    public class RoutineInspectionCallback extends Callback {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Dismissed before the body is read, so the dialog also closes when parsing throws.
            Utils.dismissProgressDialog();
            String json = response.body().string();
            Logger.e("CMSC0902--检查单列表--返回值", json);
            // A null parse result leads onResponse to show "No DATA".
            return GsonUtil.GsonToBean(json, RoutineInspectionListResultBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Utils.dismissProgressDialog();
            Log.e("Exception",String.valueOf(e.getMessage()));
        }

        @Override
        public void onResponse(Object response, int id) {
            routineInspectionListResultBean = (RoutineInspectionListResultBean) response;
            if (routineInspectionListResultBean != null) {
                // Only errno 0 appends rows and advances the page; any other errno shows the
                // server's errstr and leaves the page unchanged.
                if (routineInspectionListResultBean.getErrno() == 0) {
                    routineInspectionList.addAll(routineInspectionListResultBean.getResult());
                    InspectionListPage++;
                    routineInspectionListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), routineInspectionListResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "No DATA", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 查看检查单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No row opens until some response has been stored; the position indexes the accumulated
        // list, which the adapter shows in the same order.
        if (routineInspectionListResultBean != null) {
            checkId = routineInspectionList.get(position).getCheck_id();
            Intent intent = new Intent(getActivity(), RoutineInspectionListDetailActivity.class);
            // The detail screen receives the check id and the fixed type "RA".
            intent.putExtra("checkId", checkId);
            intent.putExtra("type", "RA");
            startActivity(intent);
        }
    }
}
