/*
 * Lists the VR URLs of the currently stored project in a pull-to-refresh list. initData reads the
 * project saved in preferences, shows its name and calls getVRURL. That request posts the login
 * uid, token and project id, and on errno 0 it replaces the list contents and refreshes the
 * adapter. Pulling down reruns getVRURL. Tapping an item opens VRActivity1 with that item's
 * vr_url.
 */
package com.norsavel.cms.f_vr.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_vr.adapter.VRURLListAdapter;
import com.norsavel.cms.f_vr.bean.GetVRURLRequestBean;
import com.norsavel.cms.f_vr.bean.GetVRURLResultBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 项目VR URL列表页面
 */
public class VRListActivity extends BaseActivity implements View.OnClickListener {
	private String msg;

	private String projectId;

	private TextView choiceSpinner;

	private SwipeRefreshLayout mSwiplayout;

	/**
	 * Created in initView and handed to the adapter. getVRURL changes it only with clear and
	 * addAll, each followed by notifyDataSetChanged, and item clicks read from it by position.
	 */
	private List<GetVRURLResultBean.ResultBean> mVRURLListData;
	private VRURLListAdapter mVRURLListAdapter;

	@Override
	public void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.home_vr);
		choiceSpinner = (TextView) findViewById(R.id.choiceSpinner);
		ImageView back = (ImageView) findViewById(R.id.title_bar_left_menu);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		mVRURLListData = new ArrayList<>();

		// 刷新容器
		mSwiplayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		// RecyclerView
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_project_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		mVRURLListAdapter = new VRURLListAdapter(R.layout.adapter_vr_url_list_item, mVRURLListData);
		recyclerView.setAdapter(mVRURLListAdapter);
		// Only clicks on the rl_vr_item_content child react. They start VRActivity1 with the
		// project id, an empty project name and the vr_url at the tapped position, which
		// VRActivity1 then loads.
		mVRURLListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			if (view.getId() == R.id.rl_vr_item_content) {
				// VR URL列表Item 点击事件
				Intent intent = new Intent(VRListActivity.this, VRActivity1.class);
				intent.putExtra("projectId", projectId);
				intent.putExtra("projectName", "");
				intent.putExtra("vrUrl", mVRURLListData.get(position).getVr_url());
				startActivity(intent);
			}
		});
		// 设置下拉进度的背景颜色
		mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
		//===================数据加载===================
		mSwiplayout.setProgressViewOffset(true, 0, 80);
		// 设定下拉圆圈的颜色
		mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// 刷新监听。
		mSwiplayout.setOnRefreshListener(this::getVRURL);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void initData() {
		if (Utils.GetSystemCurrentVersion() == 0) {
			msg = getString(R.string.processing);
		} else {
			msg = getString(R.string.processing);
		}

		try {
			// 获取项目及权限
			ProjectAndPermissionBean bean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
			// 获取项目Id
			projectId = bean.getProject_id();

			String projectName = bean.getProject_name();
			choiceSpinner.setText(projectName);

			getVRURL();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left_menu) {
			finish();
		}
	}

	/**
	 * 获取VR URL
	 */
	public void getVRURL() {
		// The dialog appears on every call, pull-to-refresh included.
		showProgressDialog(msg);
		try {
			// 获取LoginBean
			LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

			GetVRURLRequestBean requestBean = new GetVRURLRequestBean();
			requestBean.setUid(loginBean.getUid());
			requestBean.setToken(loginBean.getToken());
			requestBean.setProject_id(projectId);

			// 上传参数 json字符串
			String body = GsonUtil.GsonString(requestBean);
			Logger.e("CMSC0109--获取VR URL--上传参数", "project_id=" + projectId);

			OkHttpUtils
					.postString()
					.url("https://api.example/dbcms/dbapi" + ConstantValue.getVRURL)
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(body)
					.build()
					.execute(new Callback() {
						@Override
						public Object parseNetworkResponse(Response response, int id) throws Exception {
							// Runs before onResponse. It dismisses the dialog as soon as a reply
							// arrives, then reads the body once and parses it.
							dismissProgressDialog();
							String json = response.body().string();
							Logger.e("CMSC0109--获取VR URL--返回值", json);
							return GsonUtil.GsonToBean(json, GetVRURLResultBean.class);
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							dismissProgressDialog();
							mSwiplayout.setRefreshing(false);
						}

						@Override
						public void onResponse(Object response, int id) {
							// Stopped first so the indicator ends for every parsed reply, whatever
							// its errno.
							mSwiplayout.setRefreshing(false);
							// 获取的数据
							GetVRURLResultBean bean = (GetVRURLResultBean) response;

							try {
								// 0，中文；1，英文
								int flat = Utils.GetSystemCurrentVersion();

								if (bean != null) {
									if (bean.getErrno() == 0) {// 成功
										// Clearing before addAll makes a refresh replace the list
										// rather than append to it: three shown items followed by
										// a reply of two leave two. A null result makes addAll
										// throw, which the catch below turns into an "Unknown
										// Error" toast.
										if (mVRURLListData.size() > 0) {
											mVRURLListData.clear();
										}

										mVRURLListData.addAll(bean.getResult());
										mVRURLListAdapter.notifyDataSetChanged();
									} else if (bean.getErrno() == 2) {
										// 重新登录
										Util.showDialogLogin(VRListActivity.this);
									} else if (bean.getErrno() == 7) {
										// For errno 7 and other nonzero codes, the message is
										// shown in the language the flag picks, and then the list
										// is emptied.
										if (flat == 0) {
											showToast(bean.getErrstr_cn());
										} else {
											showToast(bean.getErrstr());
										}
										mVRURLListData.clear();
										mVRURLListAdapter.notifyDataSetChanged();
									} else {
										if (flat == 0) {
											showToast(bean.getErrstr_cn());
										} else {
											showToast(bean.getErrstr());
										}
										mVRURLListData.clear();
										mVRURLListAdapter.notifyDataSetChanged();
									}
								} else {
									// A null bean leaves the previous items in place.
									showToast("NO DATA");
									mVRURLListAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
								showToast("Unknown Error");
							}
						}
					});
		} catch (Exception e) {
			// A failure before sending, such as missing login data, dismisses the dialog, stops
			// the refresh indicator and shows the data_parse_exception message.
			e.printStackTrace();
			dismissProgressDialog();
			mSwiplayout.setRefreshing(false);
			showToast(getString(R.string.data_parse_exception));
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_vrlist;
	}
}
