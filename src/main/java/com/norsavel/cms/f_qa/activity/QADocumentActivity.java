/*
 * Shows a three-page document browser. Each page is a QAPdfFileFragment started with its own page
 * code and the shared allFiles list, and three title views with matching indicator views track the
 * selected page. Tapping the project title requests the contractor's project list, shows it in a
 * list dialog, and passes the chosen project's root id to the third fragment. Title taps and
 * swipes both end in setTitleUnSelected, which highlights titleList and viewList in step by index.
 * An image path returned from a child screen is passed back to the caller, and this screen then
 * closes.
 */
package com.norsavel.cms.f_qa.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.adapter.PlatFileFragViewpagerAdapter;
import com.norsavel.cms.adapter.QADocumentProjectAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_qa.fragment.QAPdfFileFragment;
import com.norsavel.cms.home.bean.QueryProjectListRequestBean;
import com.norsavel.cms.home.bean.QueryProjectListResultBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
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

public class QADocumentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private ViewPager filefragViewpager;
	/**
	 * One list handed to all three fragments' arguments and again to changeDocFile whenever the
	 * project page is opened; the field is final, so each use in this activity reads the same
	 * list.
	 */
	private final ArrayList<DocBean> allFiles = new ArrayList<>();
	/**
	 * Projects from the last query; after initView it is only cleared and refilled in place, never
	 * reassigned, so the adapter built with it and the positions reaching onItemClick both refer
	 * to this list.
	 */
	private ArrayList<QueryProjectListResultBean.ResultBean> proList;
	/**
	 * Title views in page order: index 0 qualification, 1 basic, 2 project. setTitleUnSelected
	 * relies on this matching viewList and the pager's pages index by index.
	 */
	private List<TextView> titleList;
	private List<View> viewList;
	private QAPdfFileFragment fileFragment_3;
	/**
	 * Dialog content, inflated once in initView and reused by showDialog after each successful
	 * query.
	 */
	private View view;
	private AlertDialog dialog;
	private QADocumentProjectAdapter adapter;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CmsApplication.activityList.remove(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.file_platfrom_layout;
	}

	@Override
	public void initView() {
		CmsApplication.activityList.add(this);
		viewList = new ArrayList<View>();
		ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		filefragViewpager = (ViewPager) findViewById(R.id.filefrag_viewpager);
		View viewItem1 = findViewById(R.id.item_view1);
		View viewItem2 = findViewById(R.id.item_view2);
		View viewItem3 = findViewById(R.id.item_view3);
		viewItem1.setOnClickListener(this);
		viewItem2.setOnClickListener(this);
		viewItem3.setOnClickListener(this);
		viewList.add(viewItem1);
		viewList.add(viewItem2);
		viewList.add(viewItem3);

		TextView basicMsg = (TextView) findViewById(R.id.basic_msg);
		TextView qualificationMsg = (TextView) findViewById(R.id.qualification_msg);
		TextView projectMsg = (TextView) findViewById(R.id.project_msg);
		TextView function_text = (TextView) findViewById(R.id.function_text);


		basicMsg.setOnClickListener(this);
		qualificationMsg.setOnClickListener(this);
		projectMsg.setOnClickListener(this);

		tv_title.setText(getResources().getString(R.string.database));
		title_bar_left_menu.setVisibility(View.VISIBLE);
		function_text.setVisibility(View.GONE);
		function_text.setText(R.string.submit);
		function_text.setOnClickListener(this);
		// A limit of 3 covers every page, so all three fragments are kept alive instead of being
		// recreated as the user moves between pages.
		filefragViewpager.setOffscreenPageLimit(3);
		titleList = new ArrayList<>();
		titleList.add(qualificationMsg);
		titleList.add(basicMsg);
		titleList.add(projectMsg);
		List<Fragment> fragmentList = new ArrayList<>();
		//平台第一页布局
		QAPdfFileFragment fragmentOne = new QAPdfFileFragment();
		Bundle bundleOne = new Bundle();
		// Page 0 carries pagePosition 2 and page 1 carries pagePosition 1, so this argument is not
		// the pager index.
		bundleOne.putInt("pagePosition", 2);
		bundleOne.putParcelableArrayList("allFiles", allFiles);
		fragmentOne.setArguments(bundleOne);
		fragmentList.add(fragmentOne);
		//平台第二页布局
		QAPdfFileFragment fragmentTwo = new QAPdfFileFragment();
		Bundle bundleTwo = new Bundle();
		bundleTwo.putInt("pagePosition", 1);
		bundleTwo.putParcelableArrayList("allFiles", allFiles);
		fragmentTwo.setArguments(bundleTwo);
		fragmentList.add(fragmentTwo);
		//平台第三页布局
		fileFragment_3 = new QAPdfFileFragment();
		Bundle bundleTree = new Bundle();
		// Only the third page gets pagePosition 3 and a flag of "0".
		bundleTree.putInt("pagePosition", 3);
		bundleTree.putString("flag", "0");
		bundleTree.putParcelableArrayList("allFiles", allFiles);
		fileFragment_3.setArguments(bundleTree);
		fragmentList.add(fileFragment_3);


		PlatFileFragViewpagerAdapter platFileFragViewpagerAdapter = new PlatFileFragViewpagerAdapter(getSupportFragmentManager(), fragmentList);
		filefragViewpager.setAdapter(platFileFragViewpagerAdapter);
		// Page changes from swipes or setCurrentItem reach onPageSelected, which updates the title
		// highlight.
		filefragViewpager.setOnPageChangeListener(this);

		// Created once here; it is only given its view and shown after a project query succeeds.
		dialog = new AlertDialog.Builder(QADocumentActivity.this).create();
		view = getLayoutInflater().inflate(R.layout.list_dialog, null);

		proList = new ArrayList<>();
		adapter = new QADocumentProjectAdapter(proList, null);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.basic_msg) {
			filefragViewpager.setCurrentItem(1);
		} else if (id == R.id.qualification_msg) {
			filefragViewpager.setCurrentItem(0);
		} else if (id == R.id.project_msg) {
			// The query only starts the request, so the page switch below runs at once, before any
			// response arrives. A failure to start is logged and does not block the switch.
			try {
				QueryProject();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the project page is already showing, only its file list is refreshed; otherwise
			// the pager moves to page 2 first, which also triggers onPageSelected.
			if (filefragViewpager.getCurrentItem() == 2) {
				fileFragment_3.changeDocFile(allFiles);
			} else {
				filefragViewpager.setCurrentItem(2);
				fileFragment_3.changeDocFile(allFiles);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	/**
	 * Has the signature that an android:onClick layout attribute needs, and closes the screen.
	 */
	public void onFinish(View view) {
		finish();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setTitleUnSelected(position);
	}

	/**
	 * The title at position is marked selected, plays the scale animation and gets a blue
	 * indicator; every other title is unselected and gets a white indicator. For example, position
	 * 2 highlights projectMsg and item_view3 and resets the other two. Both lists must hold one
	 * entry per page.
	 */
	private void setTitleUnSelected(int position) {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
		for (int i = 0; i < titleList.size(); i++) {
			if (i == position) {
				titleList.get(i).setSelected(true);
				titleList.get(i).startAnimation(anim);
				anim.start();
				viewList.get(i).setBackgroundResource(R.color.blue_background);
				continue;
			}
			titleList.get(i).setSelected(false);
			viewList.get(i).setBackgroundResource(R.color.white);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.e("onActivityResult", "onActivityResult");
		Logger.e("测试", "" + ConstantValue.chooseNetPDFPhotoImg);
		Logger.e("requestCode", "" + ConstantValue.chooseNetPDFPhotoImg);
		Logger.e("resultCode", "" + ConstantValue.chooseNetPDFPhotoImg);
		// A result is handled only when both the request code and the result code equal
		// chooseNetPDFPhotoImg; any other result is ignored.
		if (requestCode == ConstantValue.chooseNetPDFPhotoImg && resultCode == ConstantValue.chooseNetPDFPhotoImg) {
			Logger.e("1", "onActivityResult");

			// The path arrives as pic_path and is passed on under the key path, with the same code
			// as the result, so the screen that opened this one receives it when this one
			// finishes.
			String img_path = data.getStringExtra("pic_path");
			Intent intent = new Intent();
			intent.putExtra("path", img_path);
			/**
			 * 调用 setResult()将结束后传递给前面 Activity 的信息进行设定
			 * 参数一，返回码，此返回码将与返回信息一同传递给前面的 Activity
			 * 参数二，返回信息，也就是需要传递的数据
			 */
			setResult(ConstantValue.chooseNetPDFPhotoImg, intent);
			finish();
		}
	}

	/**
	 * Binds the adapter to the dialog's list, sets the shared view as the dialog's content and
	 * shows it; item taps come back to onItemClick.
	 */
	private void showDialog(View view, QADocumentProjectAdapter adapter) {

		ListView dialog_list = (ListView) view.findViewById(R.id.dialog_list);
		dialog_list.setAdapter(adapter);
		dialog.setView(view);
		dialog.show();
		dialog_list.setOnItemClickListener(this);
	}


	/**
	 * An empty list or position -1 means no choice, and nothing is sent. Otherwise the project's
	 * root_proid is made into a string and passed with the value 3; for example, a root id of 42
	 * becomes "42".
	 */
	private void chooseSpinnerItemOperation(int position) {
		if (proList.size() > 0 && position != -1) {
			String itemString = "" + proList.get(position).getRoot_proid();
			fileFragment_3.changeProgrom(3, itemString);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (dialog != null) {

			// The dialog closes before the choice is applied. The position indexes proList because
			// the dialog's list shows the adapter built over it.
			dialog.dismiss();
		}
		chooseSpinnerItemOperation(position);
	}


	/**
	 * Posts one request for up to 5000 projects of the current contractor (page 1), built from the
	 * login and user records stored in preferences. Any exception while building the request,
	 * including a missing or unreadable stored record, reaches the outer catch, which closes the
	 * progress dialog and shows a generic message.
	 */
	private void QueryProject() {
		showProgressDialog("");
		try {
			LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
			UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));


			QueryProjectListRequestBean queryProjectListRequestBean = new QueryProjectListRequestBean();
			queryProjectListRequestBean.setUid(loginBean.getUid());
			queryProjectListRequestBean.setToken(loginBean.getToken());
			queryProjectListRequestBean.setPage("1");
			queryProjectListRequestBean.setPagesize("5000");
			queryProjectListRequestBean.setContractor_id(userInfoBean.getContractor_id());

			String jsonString = GsonUtil.GsonString(queryProjectListRequestBean);
			// keep the session token out of the log
			String logString = loginBean.getToken() == null || String.valueOf(loginBean.getToken()).isEmpty()
					? jsonString
					: jsonString.replace(String.valueOf(loginBean.getToken()), "***");
			// When a token exists, each occurrence of it in the JSON is replaced with "***", so
			// "token":"abc" is logged as "token":"***". The null and empty check matters because
			// String.replace with an empty target would insert "***" between every character.
			Logger.e("CMSC0101--查询项目列表--上传参数", logString);
			OkHttpUtils
					.postString()
					.url("https://api.example/dbcms/dbapi" + ConstantValue.QueryProjectList)
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(jsonString)
					.build()
					.execute(new Callback() {

						@Override
						public Object parseNetworkResponse(Response response, int id) throws Exception {
							// The progress dialog closes as soon as a response arrives, before
							// parsing.
							dismissProgressDialog();
							String string = response.body().string();
							// An empty object in the result field is rewritten as an empty array
							// so Gson can map it to the list type: {"errno":0,"result":{}} becomes
							// {"errno":0,"result":[]}. The log shows the raw text.
							String replace = string.replace("\"result\":{}", "\"result\":[]");
							Logger.e("CMSC0101--查询项目列表--返回值", string);
							QueryProjectListResultBean queryProjectListResultBean = GsonUtil.GsonToBean(replace, QueryProjectListResultBean.class);
							return queryProjectListResultBean;
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							// On a request failure the progress dialog closes and the error is
							// logged; proList and the dialog are left unchanged.
							dismissProgressDialog();
							e.printStackTrace();
							Logger.e("onError", "onError");
						}

						@Override
						public void onResponse(Object response, int id) {
							QueryProjectListResultBean resultBean = (QueryProjectListResultBean) response;
							try {
								// Chooses the message field: 0 shows errstr_cn, and any other
								// value shows errstr.
								int currentVersion = Utils.GetSystemCurrentVersion();

								if (resultBean.getErrno() == 0) {
									//0: success
									if (resultBean.getResult() != null) {

										// Old entries are replaced rather than added to, so
										// repeated taps on the project title do not duplicate
										// projects.
										if (proList.size() > 0) {
											proList.clear();
										}

										proList.addAll(resultBean.getResult());
										showDialog(view, adapter);
										chooseSpinnerItemOperation(-1);
									}

								} else if (resultBean.getErrno() == 2) {//2: Token invalid
									Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
									// Errno 2 goes to Util.showDialogLogin, and the list is left
									// unchanged.
									Util.showDialogLogin(QADocumentActivity.this);
								} else if (resultBean.getErrno() == 7) {
									dismissProgressDialog();
									if (currentVersion == 0) {
										showToast(resultBean.getErrstr_cn());
									} else {
										showToast(resultBean.getErrstr());
									}

									// Errno 7, like any other non-zero code, shows the message and
									// empties the list, so later positions cannot point at stale
									// projects.
									if (proList.size() > 0) {
										proList.clear();
									}
								} else {
									if (currentVersion == 0) {
										showToast(resultBean.getErrstr_cn());
									} else {
										showToast(resultBean.getErrstr());
									}
									if (proList.size() > 0) {
										proList.clear();
									}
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
