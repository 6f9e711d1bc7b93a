/*
 * Read-only view of the seven incident-category values of a TBMAccidentBean from the launching
 * intent. The fields use the same view ids as the edit screen but are plain TextViews. initView
 * binds them and registers the activity in the application-wide list, and onDestroy removes it.
 * initData copies each bean value into its text view. The only action is back, which finishes.
 */
package com.norsavel.cms.f_tbm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_tbm.bean.TBMAccidentBean;
import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

public class TBMAccidentDetailsActivity extends BaseActivity implements View.OnClickListener {

    //事故
    private TextView mEtAccident;
    //事件
    private TextView mEtIncident;
    //险肇事故
    private TextView mEtNearMiss;
    //人身受伤
    private TextView mEtPersonalInjury;
    //急救个案
    private TextView mEtFirstAid;
    //疫病
    private TextView mEtSickness;
    //感染病
    private TextView mEtInfecttion;


    @Override
    public void initView() {
        // Paired with the remove in onDestroy, the same way the edit screen does it.
        CmsApplication.activityList.add(this);
        //标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.home_tbm_submit));
        //返回键
        ImageView titleBarLeftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        titleBarLeftMenu.setOnClickListener(this);
        //显示返回键
        titleBarLeftMenu.setVisibility(View.VISIBLE);

        //控件
        mEtAccident = (TextView) findViewById(R.id.et_accident);
        mEtIncident = (TextView) findViewById(R.id.et_incident);
        mEtNearMiss = (TextView) findViewById(R.id.et_near_miss);
        mEtPersonalInjury = (TextView) findViewById(R.id.et_personal_injury);
        mEtFirstAid = (TextView) findViewById(R.id.et_first_aid);
        mEtSickness = (TextView) findViewById(R.id.et_sickness);
        mEtInfecttion = (TextView) findViewById(R.id.et_infecttion);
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
        return R.layout.activity_tbm_accident_details;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled. No result is set before finishing.
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                this.finish();
                break;

        }
    }

    private void initAccidentInfo() {
        // The "tbm_accident_bean" extra must be present. If it is missing, bean is null and the
        // log call throws.
        TBMAccidentBean bean = (TBMAccidentBean) getIntent().getSerializableExtra("tbm_accident_bean");
        Logger.e("bean==", bean.toString());
        // Values are shown exactly as stored. An empty value shows as blank text, with no hint
        // substituted as the edit screen does.
        mEtAccident.setText(bean.getAccident());
        mEtIncident.setText(bean.getIncident());
        mEtNearMiss.setText(bean.getNear_miss());
        mEtPersonalInjury.setText(bean.getPersonal_injury());
        mEtFirstAid.setText(bean.getFirst_aid_case());
        mEtSickness.setText(bean.getSickness());
        mEtInfecttion.setText(bean.getInfection());
    }
}
