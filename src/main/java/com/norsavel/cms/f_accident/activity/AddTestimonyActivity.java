/*
 * Shows a form for one testimony (name, position, statement) in a mode chosen by the caller's
 * "AddOrUpdate" extra and returns the entered text as a TestimonyBean. getBundle reads the mode
 * after initView has bound the fields: "1" starts empty, "2" fills the fields from the passed bean
 * and keeps its position, and "3" fills them and locks them with only the close button shown.
 * Submit returns the bean under "testimonyBean" with result code 4097 for a new entry, or 4098
 * plus the position for an edit.
 */
package com.norsavel.cms.f_accident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norsavel.cms.f_accident.bean.TestimonyBean;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

public class AddTestimonyActivity extends Activity implements View.OnClickListener {

	private Button btSubmit, btCancel,btnClosed;//提交、取消、关闭
	private EditText accidentName, accidentPosition, accidentTestimony;
	private TestimonyBean testimonyBean;
	/**
	 * Mode string read from the intent; onClick branches on it too, so the intent must carry
	 * extras with this key.
	 */
	private String AddOrUpdate;
	/**
	 * Read only in mode "2", defaulting to 0 when absent, and returned unchanged with the edited
	 * bean.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_testimony);
		initView();
		getBundle();
	}

	private void initView() {
		CmsApplication.activityList.add(this);
		btSubmit = (Button) findViewById(R.id.btn_submit);
		btSubmit.setOnClickListener(this);
		btCancel = (Button) findViewById(R.id.btn_cancel);
		btCancel.setOnClickListener(this);
		btnClosed = (Button) findViewById(R.id.btn_closed);
		btnClosed.setOnClickListener(this);
		accidentName = (EditText) findViewById(R.id.accident_name);//姓名
		accidentPosition = (EditText) findViewById(R.id.accident_position);//职位
		accidentTestimony = (EditText) findViewById(R.id.accident_testimony);//事件
		// One fresh bean reused for the result; only the three text fields are set on it before it
		// is returned.
		testimonyBean = new TestimonyBean();
	}

	// AddOrUpdate: 1 新增, 2 修改, 3 只读查看
	public void getBundle() {
		Bundle bundle = getIntent().getExtras();
		AddOrUpdate = bundle.getString("AddOrUpdate");
		if (AddOrUpdate.equals("1")) {
			accidentName.setText("");
			accidentPosition.setText("");
			accidentTestimony.setText("");
		} else if (AddOrUpdate.equals("2")) {
			// A missing bean in edit mode leaves the fields blank, but submit still returns an
			// edit at the stored position.
			TestimonyBean bean = (TestimonyBean) bundle.getSerializable("list");
			position = bundle.getInt("position", 0);
			if (bean != null) {
				accidentName.setText(bean.getUser_name());
				accidentPosition.setText(bean.getRole_name_en());
				accidentTestimony.setText(bean.getConfession());
			} else {
				accidentName.setText("");
				accidentPosition.setText("");
				accidentTestimony.setText("");
			}
		} else if (AddOrUpdate.equals("3")) {
			// Disabling every field and removing its focus makes the form view-only; submit and
			// cancel are hidden and the close button takes their place.
			accidentName.setEnabled(false);
			accidentName.setFocusable(false);
			accidentName.setFocusableInTouchMode(false);
			accidentPosition.setEnabled(false);
			accidentPosition.setFocusable(false);
			accidentPosition.setFocusableInTouchMode(false);
			accidentTestimony.setEnabled(false);
			accidentTestimony.setFocusable(false);
			accidentTestimony.setFocusableInTouchMode(false);
			btSubmit.setVisibility(View.GONE);
			btCancel.setVisibility(View.GONE);
			btnClosed.setVisibility(View.VISIBLE);
			TestimonyBean bean = (TestimonyBean) bundle.getSerializable("list");
			if (bean != null) {
				accidentName.setText(bean.getUser_name());
				accidentPosition.setText(bean.getRole_name_en());
				accidentTestimony.setText(bean.getConfession());
			} else {
				accidentName.setText("");
				accidentPosition.setText("");
				accidentTestimony.setText("");
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_submit) {
			if (AddOrUpdate.equals("1")) {
				testimonyBean.setUser_name(accidentName.getText().toString());
				testimonyBean.setRole_name_en(accidentPosition.getText().toString());
				testimonyBean.setConfession(accidentTestimony.getText().toString());
				Intent intent = new Intent();
				Bundle b2 = new Bundle();
				b2.putSerializable("testimonyBean", testimonyBean);
				intent.putExtras(b2);
				setResult(4097, intent);
				finish();
			} else if (AddOrUpdate.equals("2")) {
				testimonyBean.setUser_name(accidentName.getText().toString());
				testimonyBean.setRole_name_en(accidentPosition.getText().toString());
				testimonyBean.setConfession(accidentTestimony.getText().toString());
				Intent intent = new Intent();
				Bundle b2 = new Bundle();
				b2.putSerializable("testimonyBean", testimonyBean);
				b2.putInt("position", position);
				intent.putExtras(b2);
				setResult(4098, intent);
				finish();
			} else if (AddOrUpdate.equals("3")) {
				finish();
			}
		} else if (id == R.id.btn_cancel) {
			finish();
		} else if (id == R.id.btn_closed) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CmsApplication.activityList.remove(this);
	}
}
