/*
 * Shows one project VR page in an X5WebView, with a progress dialog while each page loads.
 * initView sets up the title bar, the back button and the web client. initData reads the
 * "projectId" and "vrUrl" extras and loads the URL; it uses mX5WebView, so initView must run
 * first. getVRURL posts the login uid, token and project id as JSON, and GetVRURLCallback parses
 * and handles the reply. The back key steps back through web history before it leaves the page,
 * and onDestroy destroys the web view.
 */
package com.norsavel.cms.f_vr.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_vr.bean.GetVRURLRequestBean;
import com.norsavel.cms.f_vr.bean.GetVRURLResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.cms.view.X5WebView;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 *
 * Description ：项目VR URL页面
 *
 */
public class VRActivity1 extends BaseActivity implements View.OnClickListener {
	/**
	 * Text for the progress dialog, set in initData; it is shown at each page start and before
	 * each getVRURL request.
	 */
	private String msg;

	private X5WebView mX5WebView;

	/**
	 * Taken from the intent extras and sent as project_id by getVRURL.
	 */
	private String projectId;

	@Override
	public void initView() {
		// 开启硬件加速
		initHardwareAccelerate();

		((TextView) findViewById(R.id.tv_title)).setText(R.string.home_vr);
		ImageView back = (ImageView) findViewById(R.id.title_bar_left_menu);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		mX5WebView = (X5WebView) findViewById(R.id.wv_webview);
		// Each page start, redirects included, shows the progress dialog, and each page finish
		// dismisses it.
		mX5WebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				super.onPageStarted(webView, s, bitmap);
				showProgressDialog(msg);
			}

			@Override
			public void onPageFinished(WebView webView, String s) {
				super.onPageFinished(webView, s);
				dismissProgressDialog();
			}

		});
	}

	@Override
	public void initData() {
		if (Utils.GetSystemCurrentVersion() == 0) {
			msg = getString(R.string.processing);
		} else {
			msg = getString(R.string.processing);
		}

		// The caller must start this activity with extras: getExtras returns null when none were
		// put.
		Bundle bundle = getIntent().getExtras();
		projectId = bundle.getString("projectId");

		String vrUrl = bundle.getString("vrUrl");
		mX5WebView.loadUrl(vrUrl);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left_menu) {
			finish();
		}
	}

	/**
	 * 开启硬件加速
	 */
	@SuppressLint("ObsoleteSdkInt")
	private void initHardwareAccelerate() {
		try {
			// Build.VERSION.SDK is the API level as a string. Passing the same value as both flags
			// and mask changes only that window flag, and a parse failure is caught and printed.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				getWindow().setFlags(0x1000000, 0x1000000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_vr1;
	}


	/**
	 * 获取VR URL
	 */
	public void getVRURL() {
		showProgressDialog(msg);
		// Failures while building the request, such as missing stored login data, are caught and
		// printed here.
		try {
			// 获取LoginBean
			LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

			GetVRURLRequestBean requestBean = new GetVRURLRequestBean();
			requestBean.setUid(loginBean.getUid());
			requestBean.setToken(loginBean.getToken());
			requestBean.setProject_id(projectId);

			// 上传参数 json字符串
			String body = GsonUtil.GsonString(requestBean);
			Logger.e("CMSC0106--获取VR URL--上传参数", "project_id=" + projectId);

			// Sends the JSON body to the base URL joined with ConstantValue.getVRURL. The reply
			// goes to a new GetVRURLCallback.
			OkHttpUtils
					.postString()
					.url("https://api.example/dbcms/dbapi" + ConstantValue.getVRURL)
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(body)
					.build()
					.execute(new GetVRURLCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The callback library calls parseNetworkResponse first: it dismisses the dialog, reads and
	 * logs the body, and parses it into a GetVRURLResultBean. That object then reaches onResponse,
	 * and transport failures go to onError, which only dismisses the dialog.
	 */
	public class GetVRURLCallback extends Callback {
		/**
		 * 解析返回数据
		 */
		@Override
		public Object parseNetworkResponse(Response response, int id) throws Exception {
			dismissProgressDialog();
			String json = response.body().string();
			Logger.e("CMSC0106--获取VR URL--返回值", json);
			return GsonUtil.GsonToBean(json, GetVRURLResultBean.class);
		}

		/**
		 * 请求失败
		 */
		@Override
		public void onError(Call call, Exception e, int id) {
			dismissProgressDialog();
		}

		/**
		 * 请求成功后的下一步
		 */
		@Override
		public void onResponse(Object response, int id) {
			// 获取的数据
			GetVRURLResultBean bean = (GetVRURLResultBean) response;

			try {
				// 0，中文；1，英文
				int flat = Utils.GetSystemCurrentVersion();

				// errno 2 opens the re-login dialog. errno 7 and any other nonzero code toast the
				// Chinese message when the language flag is 0, else the English one.
				if (bean != null) {
					if (bean.getErrno() == 0) {// 成功

					} else if (bean.getErrno() == 2) {
						// 重新登录
						Util.showDialogLogin(VRActivity1.this);
					} else if (bean.getErrno() == 7) {
						if (flat == 0) {
							showToast(bean.getErrstr_cn());
						} else {
							showToast(bean.getErrstr());
						}
					} else {
						if (flat == 0) {
							showToast(bean.getErrstr_cn());
						} else {
							showToast(bean.getErrstr());
						}
					}
				} else {
					showToast("NO DATA");
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("Unknown Error");
			}
		}
	}

	//======================Webview操作Start==========================
	/**
	 * 设置回退 覆盖默认的后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With web history, the back key goes back a page, so after following one link the first
		// back returns to the vrUrl page. Otherwise the key falls through to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mX5WebView != null && mX5WebView.canGoBack()) {
				mX5WebView.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before super.onDestroy.
		if (mX5WebView != null) {
			mX5WebView.destroy();
		}
		super.onDestroy();
	}

	//======================Webview操作End==========================
}
