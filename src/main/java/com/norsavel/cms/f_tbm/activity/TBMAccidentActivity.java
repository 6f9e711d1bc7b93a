/*
 * Edit form for seven incident-category values carried in a TBMAccidentBean. initView binds the
 * title bar and the seven EditTexts, and adds the activity to the application-wide list. initData
 * then prefills the fields from the bean in the launching intent, so initView must have run first.
 * Submit builds a new bean from the trimmed inputs, returns it under the same extra key with
 * ConstantValue.TBMAccidentInfoCode, and finishes. Back finishes without calling setResult.
 */
package com.norsavel.cms.f_tbm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_tbm.bean.TBMAccidentBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

public class TBMAccidentActivity extends BaseActivity implements View.OnClickListener {

    //事故
    private EditText mEtAccident;
    //事件
    private EditText mEtIncident;
    //险肇事故
    private EditText mEtNearMiss;
    //人身受伤
    private EditText mEtPersonalInjury;
    //急救个案
    private EditText mEtFirstAid;
    //疫病
    private EditText mEtSickness;
    //感染病
    private EditText mEtInfecttion;


    @Override
    public void initView() {
        // Each add to CmsApplication.activityList is paired with the remove in onDestroy.
        CmsApplication.activityList.add(this);
        //标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.home_tbm_submit));
        //返回键
        ImageView titleBarLeftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        // This activity is the click listener for both the back button and submit, and onClick
        // tells them apart by view id.
        titleBarLeftMenu.setOnClickListener(this);
        //显示返回键
        titleBarLeftMenu.setVisibility(View.VISIBLE);

        //控件
        mEtAccident = (EditText) findViewById(R.id.et_accident);
        mEtIncident = (EditText) findViewById(R.id.et_incident);
        mEtNearMiss = (EditText) findViewById(R.id.et_near_miss);
        mEtPersonalInjury = (EditText) findViewById(R.id.et_personal_injury);
        mEtFirstAid = (EditText) findViewById(R.id.et_first_aid);
        mEtSickness = (EditText) findViewById(R.id.et_sickness);
        mEtInfecttion = (EditText) findViewById(R.id.et_infecttion);

        View tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        initAccidentInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbm_accident;
    }

    @Override
    public void onClick(View v) {
        // Only submit hands data back. The back branch closes the screen without setting a result
        // here.
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                this.finish();
                break;
            case R.id.tv_submit:
                SaveAccidentData();
                break;
        }
    }

    private void initAccidentInfo() {
        // The "tbm_accident_bean" extra is required. If it is missing, bean is null and
        // bean.toString throws. Every getter must also return non-null, because isEmpty is called
        // on each value.
        TBMAccidentBean bean = (TBMAccidentBean) getIntent().getSerializableExtra("tbm_accident_bean");
        Logger.e("bean==", bean.toString());
        // An empty value shows the "please input" hint instead of text. For example, an accident
        // value of "" leaves the field blank with the hint, while "2" prefills "2". The same rule
        // repeats for the other six fields.
        if (bean.getAccident().isEmpty())
            mEtAccident.setHint(getResources().getString(R.string.tbm_please_input));
        else
            mEtAccident.setText(bean.getAccident());
        if (bean.getIncident().isEmpty())
            mEtIncident.setHint(getResources().getString(R.string.tbm_please_input));
        else
            mEtIncident.setText(bean.getIncident());
        if (bean.getNear_miss().isEmpty())
            mEtNearMiss.setHint(getResources().getString(R.string.tbm_please_input));
        else
            mEtNearMiss.setText(bean.getNear_miss());
        if (bean.getPersonal_injury().isEmpty())
            mEtPersonalInjury.setHint(getResources().getString(R.string.tbm_please_input));
        else
            mEtPersonalInjury.setText(bean.getPersonal_injury());
        if (bean.getFirst_aid_case().isEmpty())
            mEtFirstAid.setHint(getResources().getString(R.string.tbm_please_input));
        else
            mEtFirstAid.setText(bean.getFirst_aid_case());
        if (bean.getSickness().isEmpty())
            mEtSickness.setHint(getResources().getString(R.string.tbm_please_input));
        else
            mEtSickness.setText(bean.getSickness());
        if (bean.getInfection().isEmpty())
            mEtInfecttion.setHint(getResources().getString(R.string.tbm_please_input));
        else
            mEtInfecttion.setText(bean.getInfection());
    }

    /**
     * Builds a fresh bean from the current inputs. Trimming means a field holding only spaces
     * comes back as "", and the next time this screen opens, that field shows the hint.
     */
    private void SaveAccidentData() {
        TBMAccidentBean bean = new TBMAccidentBean();
        bean.setAccident(mEtAccident.getText().toString().trim());
        bean.setIncident(mEtIncident.getText().toString().trim());
        bean.setNear_miss(mEtNearMiss.getText().toString().trim());
        bean.setPersonal_injury(mEtPersonalInjury.getText().toString().trim());
        bean.setFirst_aid_case(mEtFirstAid.getText().toString().trim());
        bean.setSickness(mEtSickness.getText().toString().trim());
        bean.setInfection(mEtInfecttion.getText().toString().trim());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Uses the same key that initAccidentInfo reads, so the returned bean can be passed
        // straight back into this screen or the details screen.
        bundle.putSerializable("tbm_accident_bean", bean);
        intent.putExtras(bundle);
        // The result code is TBMAccidentInfoCode, not RESULT_OK, so the caller must match on that
        // constant to read the bean.
        this.setResult(ConstantValue.TBMAccidentInfoCode, intent);
        finish();
    }
}
