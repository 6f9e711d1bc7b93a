/*
 * Shows the accident applications of the saved top-level project as a paged list, loads more as
 * the user scrolls to the end, and opens the apply or details screen for a tapped row. initView
 * wires the list, adapter and scroll listener; initData then reads the saved project, sets
 * rootProId and makes the first queryAccidentList call, which every later load goes through.
 * AccidentPage and isClear are shared state: refresh paths reset the page to 1 and set isClear so
 * the response replaces the rows, while scrolling clears isClear so the response appends. onResume
 * reloads from page 1 on every return except the first, which initData already covered.
 */
package com.norsavel.cms.f_accident.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident.adapter.AccidentApplyListAdapter;
import com.norsavel.cms.f_accident.bean.AccidentApplyListRequestBean;
import com.norsavel.cms.f_accident.bean.AccidentApplyListResultBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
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

public class AccidentListActivity extends BaseActivity implements View.OnClickListener,  AccidentApplyListAdapter.OnItemClickLitener{//意外列表

	private TextView tvProjectList;//工程
	/**
	 * Backing list shared by reference with the adapter; queryAccidentList changes it in place and
	 * then notifies, so assigning a new list here would detach it from the adapter.
	 */
	private List<AccidentApplyListResultBean.ResultBean> AccidentApplyList;
	private RecyclerView accidentApplyList;//意外列表
	private AccidentApplyListAdapter accidentApplyListAdapter;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Adapter position of the last visible row, refreshed on every scroll and compared with the
	 * item count once scrolling stops.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Next page to request, starting at 1; it advances only after a response with a non-null
	 * result, so an empty or failed request asks for the same page again.
	 */
	private int AccidentPage = 1;
	private ImageView addPtwBtn;
	private String rootProId = "";//最顶层项目Id
	private String msg = "";
	/**
	 * When true, the next successful response empties the list before adding; refresh and onResume
	 * set it, the scroll loader clears it.
	 */
	private boolean isClear=false;//刷新列表
	/**
	 * Skips the reload in the first onResume, since initData has already started the first query.
	 */
	private boolean isFirst = true;//onResume第一次加载调用回调

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_accident_list;
	}

	@Override
	public void initView() {
		CmsApplication.activityList.add(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.accident);
		addPtwBtn = (ImageView) findViewById(R.id.title_bar_right_menu);
		addPtwBtn.setOnClickListener(this);
		ImageView ivRefreshList = (ImageView) findViewById(R.id.refresh_btn);
		ivRefreshList.setVisibility(View.VISIBLE);
		ivRefreshList.setOnClickListener(this);
		ImageView leftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
		leftMenu.setOnClickListener(this);
		leftMenu.setVisibility(View.VISIBLE);
		tvProjectList = (TextView) findViewById(R.id.tv_projectlist);//工程名
		AccidentApplyList = new ArrayList<>();
		accidentApplyList = (RecyclerView) findViewById(R.id.accidentapply_list);
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		accidentApplyList.setLayoutManager(linearLayoutManager);
		accidentApplyListAdapter = new AccidentApplyListAdapter(this, AccidentApplyList);
		accidentApplyList.setAdapter(accidentApplyListAdapter);
		accidentApplyList.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
			}
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//SCROLL_STATE_IDLE闲置状态
				if (newState == RecyclerView.SCROLL_STATE_IDLE && ((lastVisibleItem + 1) == accidentApplyListAdapter.getItemCount())) {
					isClear=false;
					queryAccidentList();
				}
			}
		});
		accidentApplyListAdapter.setOnItemClickLitener(this);
	}

	@Override
	public void initData() {
		if(Utils.GetSystemCurrentVersion()==0){
			msg=getString(R.string.processing);
		}else {
			msg=getString(R.string.processing);
		}
		Intent he = getIntent();
		int code = he.getIntExtra("position", -1);
		Log.e("bundlePos", code+"");
		try {
			// rootProId must be set before the first query because the request sends it; if
			// reading the saved project throws, the catch skips both the query and the permission
			// check.
			ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
			rootProId = projectAndPermissionBean.getProject_id();
			String project_name = projectAndPermissionBean.getProject_name();
			tvProjectList.setText(project_name);
			if (AccidentApplyList.size()>0){
				AccidentApplyList.clear();
			}
			queryAccidentList();
			//判断用户是否有编辑权限
			UserInProjectRoleBean userInProjectRole = (UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"));
			String accidentRole = userInProjectRole.getAcci_role();
			// 0:无权限 1:编辑权限
			if (accidentRole.equals("1")){
				addPtwBtn.setVisibility(View.VISIBLE);
			}else {
				addPtwBtn.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.title_bar_left_menu) {
			finish();
		// 刷新意外列表
		} else if (id == R.id.refresh_btn) {
			// Page 1 plus isClear makes the first page overwrite the rows already shown instead of
			// being appended after them.
			isClear=true;
			AccidentPage = 1;
			queryAccidentList();
		// 新增意外
		} else if (id == R.id.title_bar_right_menu) {
			Intent intent = new Intent(AccidentListActivity.this, AccidentApplyActivity.class);
			// "-2" marks a new application; existing rows open the same screen with their own
			// status and an apply_id.
			intent.putExtra("status", "-2");
			startActivity(intent);
		}
	}

	public void queryAccidentList() {
		// The dialog is closed when the response is parsed, on a network error, or in the catch
		// below.
		showProgressDialog(msg);
		String accidentListURL = "https://server.example/dbcms/dbapi" + ConstantValue.AccidentApplyList;
		LoginBean loginBean;
		try {
			// The saved login supplies uid and token; if it cannot be read, the catch closes the
			// dialog and shows the no-data toast without sending anything.
			loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
			AccidentApplyListRequestBean accidentListRequestBean = new AccidentApplyListRequestBean();
			accidentListRequestBean.setUid(loginBean.getUid());
			accidentListRequestBean.setToken(loginBean.getToken());
			accidentListRequestBean.setRoot_proid(rootProId);
			accidentListRequestBean.setPage(AccidentPage + "");
			// Each request asks for 20 rows of page AccidentPage.
			accidentListRequestBean.setPagesize("20");
			String str = GsonUtil.GsonString(accidentListRequestBean);
			Logger.e("CMSC1002--意外列表--上传参数", "root_proid=" + rootProId + ", page=" + AccidentPage);
			OkHttpUtils.postString().url(accidentListURL)
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(str).build().execute(new Callback<AccidentApplyListResultBean>() {

				@Override
				public AccidentApplyListResultBean parseNetworkResponse(Response response, int i) throws Exception {
					dismissProgressDialog();
					String result = response.body().string();
					MyLog.loger("CMSC1002--请求到的数据",result);
					return GsonUtil.GsonToBean(result, AccidentApplyListResultBean.class);
				}

				@Override
				public void onError(Call call, Exception e, int i) {
					dismissProgressDialog();
					Log.e("onError", String.valueOf(e.getMessage()), e);
				}

				@Override
				public void onResponse(AccidentApplyListResultBean accidentApplyListResultBean, int i) {
					if (accidentApplyListResultBean != null) {
						if (accidentApplyListResultBean.getResult() != null) {
							// The old rows are cleared only once a new result is in hand, so a
							// failed refresh leaves them on screen.
							if(isClear)
								AccidentApplyList.clear();
							AccidentApplyList.addAll(accidentApplyListResultBean.getResult());
							accidentApplyListAdapter.notifyDataSetChanged();
							AccidentPage++;
						} else {
							ToastUtils.toastNoData(AccidentListActivity.this);
						}
					} else {
						ToastUtils.toastNoData(AccidentListActivity.this);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgressDialog();
			ToastUtils.toastNoData(AccidentListActivity.this);
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// An unreadable login or a null status or applicant id throws here, is caught, and the tap
		// is ignored.
		try {
			LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
			// 草稿
			if (AccidentApplyList.get(position).getStatus().equals("-1")) {
				//判断当前用户是否为申请人
				if (AccidentApplyList.get(position).getApply_user_id().equals(loginBean.getUid())) {
					Intent intent = new Intent(AccidentListActivity.this, AccidentApplyActivity.class);
					intent.putExtra("status", "-1");
					intent.putExtra("apply_id", AccidentApplyList.get(position).getApply_id());
					startActivity(intent);
				} else {
					Intent intent = new Intent(AccidentListActivity.this, AccidentDetailsActivity.class);
					intent.putExtra("apply_id", AccidentApplyList.get(position).getApply_id());
					startActivity(intent);
				}
				// 待处理
			} else if (AccidentApplyList.get(position).getStatus().equals("0")) {
				Intent intent = new Intent(AccidentListActivity.this, AccidentDetailsActivity.class);
				intent.putExtra("apply_id", AccidentApplyList.get(position).getApply_id());
				startActivity(intent);
				//退回
			} else if (AccidentApplyList.get(position).getStatus().equals("1")) {
				if (AccidentApplyList.get(position).getApply_user_id().equals(loginBean.getUid())) {
					Intent intent = new Intent(AccidentListActivity.this, AccidentApplyActivity.class);
					intent.putExtra("status", "1");
					intent.putExtra("apply_id", AccidentApplyList.get(position).getApply_id());
					startActivity(intent);
				} else {
					Intent intent = new Intent(AccidentListActivity.this, AccidentDetailsActivity.class);
					intent.putExtra("apply_id", AccidentApplyList.get(position).getApply_id());
					startActivity(intent);
				}
				// 关闭
			} else if (AccidentApplyList.get(position).getStatus().equals("2")) {
				if (AccidentApplyList.get(position).getApply_user_id().equals(loginBean.getUid())) {
					Intent intent = new Intent(AccidentListActivity.this, AccidentApplyActivity.class);
					intent.putExtra("status", "2");
					intent.putExtra("apply_id", AccidentApplyList.get(position).getApply_id());
					startActivity(intent);

				} else {
					Intent intent = new Intent(AccidentListActivity.this, AccidentDetailsActivity.class);
					intent.putExtra("apply_id", AccidentApplyList.get(position).getApply_id());
					startActivity(intent);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isFirst){
			isFirst=false;
		}else {
			// Returning from the apply or details screen reloads from page 1 and replaces the
			// list, so changes made there show up.
			isClear=true;
			AccidentPage = 1;
			queryAccidentList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CmsApplication.activityList.remove(this);
	}
}
