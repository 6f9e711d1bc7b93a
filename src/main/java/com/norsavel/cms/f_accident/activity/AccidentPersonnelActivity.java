/*
 * Lets the user pick accident personnel for the project named in the intent and returns the chosen
 * people to the caller. getBundle copies the caller's list into safePersonInBeans_2 and starts
 * queryAccidentPersonnel, which fills safePersonInBeans_1 with the project's people; the
 * expandable adapter is built on both lists. On submit the adapter's data is reduced to one entry
 * per user_id and sent back under "list" with result code 4097; cancel finishes with no result
 * set.
 */
package com.norsavel.cms.f_accident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident.adapter.AccidentPersonnelExpandableAdapter;
import com.norsavel.cms.f_accident.bean.AccidentPersonnelBean;
import com.norsavel.cms.f_accident.bean.AccidentRequestBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.CustomExpandableListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class AccidentPersonnelActivity extends Activity implements View.OnClickListener {

	private LoginBean loginBean;
	/**
	 * List 1 holds the people fetched from the server and list 2 those passed in by the caller;
	 * the adapter keeps both by reference, so they are filled in place rather than reassigned.
	 */
	private ArrayList<AccidentPersonnelBean.ResultBean> safePersonInBeans_1, safePersonInBeans_2;
	private AccidentPersonnelExpandableAdapter personAdapter;
	/**
	 * Stays at page 1, and the request asks for 5000 rows, so the whole list comes back in one
	 * call.
	 */
	private final int accidentPersonnelPage = 1;
	private String msg;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_accident_person);
		initView();
	}

	private void initView() {
		CmsApplication.activityList.add(this);
		CustomExpandableListView tvPersonList = (CustomExpandableListView) findViewById(R.id.person_list);//人员列表
		Button btSubmit = (Button) findViewById(R.id.btn_submit);//添加
		Button btCancel = (Button) findViewById(R.id.btn_cancel);//关闭
		btSubmit.setOnClickListener(this);
		btCancel.setOnClickListener(this);
		// Created before getBundle runs, because getBundle adds the caller's list to it.
		safePersonInBeans_2 = new ArrayList<>();
		if(Utils.GetSystemCurrentVersion()==0){
			msg=getString(R.string.processing);
		}else {
			msg=getString(R.string.processing);
		}
		getBundle();
		safePersonInBeans_1 = new ArrayList<>();
		// 实例化Adapter，添加到ExpandableListView中
		personAdapter = new AccidentPersonnelExpandableAdapter(safePersonInBeans_1, safePersonInBeans_2);
		tvPersonList.setGroupIndicator(null);//不显示小箭头
		tvPersonList.setAdapter(personAdapter);
		personAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// 提交按钮
		if (id == R.id.btn_submit) {
			ArrayList<AccidentPersonnelBean.ResultBean> data = new ArrayList<>();
			// Copied into a new list so the removals below leave whatever getData returned
			// untouched.
			data.addAll(personAdapter.getData());
			Log.e("data2", data.size()+"");
			//去除重复数据
			for (int a = 0; a < (data.size() - 1); a++) {
				for (int b = data.size() - 1; b > a; b--) {
					if (data.get(b).getUser_id().equals(data.get(a).getUser_id())) {
						data.remove(data.get(b));
					}
				}
			}
			Log.e("data2", data.size()+"");
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("list", data);
			setResult(4097, intent);
			finish();
		// 关闭按钮
		} else if (id == R.id.btn_cancel) {
			finish();
		}
	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is preselected and no query is sent, so the fetched list stays
		// empty.
		if (bundle != null) {
			//获取安全人员列表
			ArrayList<AccidentPersonnelBean.ResultBean> list = bundle.getParcelableArrayList("list");
			safePersonInBeans_2.addAll(list);
			String root_proid = bundle.getString("rootProId");
			Log.e("AAA", root_proid);
			queryAccidentPersonnel(root_proid);
		}
	}

	public void queryAccidentPersonnel(String root_proid) {
		Utils.showProgressDialog(this,msg);
		try {
			loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String accidentPersonnelURL = "https://server.example/dbcms/dbapi" + ConstantValue.AccidentApplyQueryAccidentPersonnel;
		AccidentRequestBean accidentRequestBean = new AccidentRequestBean();
		accidentRequestBean.setUid(loginBean.getUid());
		accidentRequestBean.setToken(loginBean.getToken());
		accidentRequestBean.setRoot_proid(root_proid);
		accidentRequestBean.setPage(accidentPersonnelPage);
		accidentRequestBean.setPagesize("5000");
		final String str = GsonUtil.GsonString(accidentRequestBean);
		OkHttpUtils.postString().url(accidentPersonnelURL).mediaType(MediaType.parse("application/json; charset=utf-8")).content(str).build().execute(new Callback<AccidentPersonnelBean>() {
			@Override
			public AccidentPersonnelBean parseNetworkResponse(Response response, int i) throws Exception {
				Utils.dismissProgressDialog();
				String result = response.body().string();
				return GsonUtil.GsonToBean(result, AccidentPersonnelBean.class);
			}

			@Override
			public void onError(Call call, Exception e, int i) {
				Utils.dismissProgressDialog();
				Log.e("onError", String.valueOf(e.getMessage()), e);
			}

			@Override
			public void onResponse(AccidentPersonnelBean accidentPersonnelBean, int i) {
				if (accidentPersonnelBean != null) {
					if (accidentPersonnelBean.getResult() != null) {
						// Replaces the fetched rows rather than appending, so a repeated query
						// cannot double them.
						if (safePersonInBeans_1.size() > 0) {
							safePersonInBeans_1.clear();
						}
						safePersonInBeans_1.addAll(accidentPersonnelBean.getResult());
						// The adapter is notified on the UI thread.
						runOnUiThread(() -> personAdapter.notifyDataSetChanged());
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CmsApplication.activityList.remove(this);
	}
}
