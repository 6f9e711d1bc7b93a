/*
 * Fetches the documents filed under one label with command CMSC2003 and hands them to one
 * registered listener as DocBean objects. request builds a JSON body from the stored login info
 * plus label id and program id and sends it via transmitJson. The shared resultCallBack then
 * parses the reply and calls isSuccess_2 followed by Success_2, or isSuccess_2 followed by
 * error_2. Until setFilePlatFormModleInterface_2 is called, replies are ignored.
 */
package com.norsavel.cms.interfaces.model;

import android.content.Context;
import android.util.Log;

import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2003 取得标签下的文档
 */
public class FilePlatformApi_2003 extends BaseApi {
	String cmd = "CMSC2003";
	/**
	 * The only receiver of results; while null, both callback paths do nothing.
	 */
	FilePlatFormModleInterface_2 filePlatFormModleInterface_2;
	public FilePlatformApi_2003(Context context) {
		super(context);
	}

	/**
	 * Needs only the stored login info. Any exception, including a missing stored value, is passed
	 * to the error callback.
	 */
	public void request(String labelId, String programId) {
		try {
			// 获取登录信息
			LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference
					.getSysparamFromSp("login_bean"));
			JSONObject json = new JSONObject();
			json.put("uid", loginBean.getUid());
			json.put("token", loginBean.getToken());
			json.put("label_id", labelId);
			json.put("program_id", programId);
			Log.e("CMSC2003 上传参数", "label_id=" + labelId + ", program_id=" + programId);
			transmitJson("https://api.example/dbcms/dbapi?cmd=" + cmd, json, resultCallBack);
		} catch (Exception e) {
			e.printStackTrace();
			// Reports the exception's simple class name as the error code, so a null stored login
			// bean reaches the listener as NullPointerException.
			resultCallBack.OnFail(e.getClass().getSimpleName(), e.getMessage());
		}
	}

	/**
	 * Shared by every request and also called directly by request when building the body fails.
	 */
	private final ResultCallBack resultCallBack = new ResultCallBack() {
		@Override
		public void onSuccess(JSONObject result) {
			MyLog.loger("CMSC2003 result=", "" + result);
			if (isNull()) {
				filePlatFormModleInterface_2.isSuccess_2(true);
				filePlatFormModleInterface_2.Success_2(AnalysicData(result));
			}
		}

		@Override
		public void OnFail(String errorCode, String errorMsg) {
			if (isNull()) {
				filePlatFormModleInterface_2.isSuccess_2(false);
				filePlatFormModleInterface_2.error_2(errorCode, errorMsg);
			}
		}
	};

	/**
	 * Returns true when a listener is set, false when it is null.
	 */
	private boolean isNull() {
		if (null != filePlatFormModleInterface_2) {
			return true;
		}
		return false;
	}

	public interface FilePlatFormModleInterface_2 {
		void Success_2(List<DocBean> labels);

		void error_2(String error, String errorMsg);

		void isSuccess_2(boolean b);
	}

	public void setFilePlatFormModleInterface_2(FilePlatFormModleInterface_2 filePlatFormModleInterface_2) {
		this.filePlatFormModleInterface_2 = filePlatFormModleInterface_2;
	}

	/**
	 * Returns an empty list, never null, unless errno is "0", errstr is OK ignoring case and
	 * result is a JSON array. A JSONException partway through keeps the documents parsed before
	 * it.
	 */
	private List<DocBean> AnalysicData(JSONObject obj) {
		List<DocBean> list = new ArrayList<DocBean>();
		try {
			String error_code = obj.getString("errno");
			if (error_code.equals("0")
					&& obj.getString("errstr").equalsIgnoreCase("OK")) {
				Object result = obj.get("result");

				if (result instanceof JSONArray) {
					JSONArray contentArray = (JSONArray) result;

					for (int i = 0; i < contentArray.length(); i++) {
						JSONObject jsonObject = contentArray.getJSONObject(i);
						DocBean re = new DocBean();
						re.setDocId(jsonObject.getString("doc_id"));
						re.setDocName(jsonObject.getString("doc_name"));
						re.setDocPath(jsonObject.getString("doc_path"));
						re.setDocType(jsonObject.getString("doc_type"));
						// new_flag is required like the other keys; an entry lacking it throws and
						// ends parsing at that entry.
						re.setNewFlag(jsonObject.getString("new_flag"));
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
