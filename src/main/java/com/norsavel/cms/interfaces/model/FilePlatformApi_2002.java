/*
 * Fetches document labels from the server with command CMSC2002 and hands them to one registered
 * listener. request reads the stored login and user info, builds a JSON body with uid, token,
 * types, contractor id and program id, and sends it through the inherited transmitJson with the
 * shared resultCallBack. On success that callback parses the reply into LabelBean objects and
 * calls isSuccess then Success; on failure it calls isSuccess then error. If no listener has been
 * set through setFilePlatFormModleInterface, results and failures are dropped without notice.
 */
package com.norsavel.cms.interfaces.model;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2002 取得文档标签
 */
public class FilePlatformApi_2002 extends BaseApi {
	/**
	 * Appended as the cmd query parameter of the endpoint URL.
	 */
	String cmd = "CMSC2002";
	/**
	 * The only receiver of results; while null, both callback paths do nothing.
	 */
	FilePlatFormModleInterface filePlatFormModleInterface;

	public FilePlatformApi_2002(Context context) {
		super(context);
	}

	/**
	 * Builds the request from the stored login and user info. Any exception, including a missing
	 * stored value, ends the call with no request and reports the failure to the listener.
	 */
	public void request(String types, String programId) {
		try {
			// 获取登录信息
			LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference
					.getSysparamFromSp("login_bean"));
			// 获取用户信息
			UserInfoBean userInfoBean = (UserInfoBean) Utils
					.stringToObject(Preference
							.getSysparamFromSp("userInfo"));
			JSONObject json = new JSONObject();
			json.put("uid", loginBean.getUid());
			json.put("token", loginBean.getToken());
			json.put("types", types);
			json.put("contractor_id", userInfoBean.getContractor_id());
			json.put("program_id", programId);
			Log.e("CMSC2002 上传参数", "types=" + types + ", program_id=" + programId);
			Logger.e("CMSC2002 上传参数====", "https://api.example/dbcms/dbapi?cmd=" + cmd);
			transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, json, resultCallBack);
		} catch (Exception e) {
			// Uses the exception's simple class name as the error code, e.g. NullPointerException
			// when a stored bean is null and its getter is called.
			resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
		}
	}

	/**
	 * Shared by every request; request also calls OnFail on it directly when building the body
	 * throws, so local and network failures reach the listener by the same route.
	 */
	private final ResultCallBack resultCallBack = new ResultCallBack() {
		@Override
		public void onSuccess(JSONObject result) {
			Log.e("CMSC2002 result=", "" + result);
			if (isNull()) {
				filePlatFormModleInterface.isSuccess(true);
				filePlatFormModleInterface.Success(AnalysicData(result));
			}
		}

		@Override
		public void OnFail(String errorCode, String errorMsg) {
			if (isNull()) {
				filePlatFormModleInterface.isSuccess(false);
				filePlatFormModleInterface.error(errorCode, errorMsg);
			}
		}
	};

	/**
	 * Returns true when a listener is set, false when it is null.
	 */
	private boolean isNull() {
		if (null != filePlatFormModleInterface) {
			return true;
		}
		return false;
	}

	public interface FilePlatFormModleInterface {
		void Success(List<LabelBean> labels);

		void error(String error, String errorMsg);

		void isSuccess(boolean b);
	}

	public void setFilePlatFormModleInterface(
			FilePlatFormModleInterface filePlatFormModleInterface) {
		this.filePlatFormModleInterface = filePlatFormModleInterface;
	}

	/**
	 * Returns an empty list, never null, when errno is not "0", errstr is not OK ignoring case, or
	 * result is not a JSON array. If a key is missing the JSONException stops the loop, and the
	 * labels parsed before it stay in the list. E.g. a result array of three objects, each with
	 * label_id, label_name and label_name_cn, gives three LabelBeans.
	 */
	private List<LabelBean> AnalysicData(JSONObject obj) {
		Log.e("文档标签返回值", "" + obj);
		List<LabelBean> list = new ArrayList<LabelBean>();
		try {
			String error_code = obj.getString("errno");
			if (error_code.equals("0")
					&& obj.getString("errstr").equalsIgnoreCase("OK")) {
				Object result = obj.get("result");

				if (result instanceof JSONArray) {
					JSONArray contentArray = (JSONArray) result;

					for (int i = 0; i < contentArray.length(); i++) {
						JSONObject jsonObject = contentArray.getJSONObject(i);
						LabelBean re = new LabelBean();
						re.setLabelId(jsonObject.getString("label_id"));
						re.setLabelName(jsonObject.getString("label_name"));
						re.setLabelNameCN(jsonObject
								.getString("label_name_cn"));
						// Both branches clear the flag, so every label starts unselected.
						if (i == 0) {
							re.setSelected(false);
						} else {
							re.setSelected(false);
						}
						list.add(re);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
