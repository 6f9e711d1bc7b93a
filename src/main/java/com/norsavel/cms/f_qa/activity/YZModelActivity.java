/*
 * Lets the user confirm a model and returns it to the calling screen as a one-entry list. initData
 * shows or hides the submit action according to the isSelected extra. A submit tap copies the
 * model's id, file, download URL and GUID from the intent extras into a BIMAXModelEntryBean, sets
 * the result and finishes.
 */
package com.norsavel.cms.f_qa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_qa.bean.BIMAXModelEntryBean;
import com.norsavel.cms.utils.ConstantValue;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YZModelActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvSubmit;
    /**
     * Holds the entries returned to the caller; it is created in initData, so a submit tap relies
     * on initData having run.
     */
    private List<BIMAXModelEntryBean> mModelList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ezmodel;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.qa_name);
        ImageView leftMenu = findViewById(R.id.title_bar_left_menu);
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.setOnClickListener(this);
        tvSubmit = findViewById(R.id.function_text);
        tvSubmit.setOnClickListener(this);
        tvSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setText(getResources().getString(R.string.btn_submit));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Only the exact value "0" hides the submit action; a missing extra makes the equals call
        // throw.
        String isSelected = getIntent().getExtras().getString("isSelected");
        if (isSelected.equals("0"))
            tvSubmit.setVisibility(View.GONE);
        else tvSubmit.setVisibility(View.VISIBLE);

        mModelList = new ArrayList<>();

        initModelView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
            case R.id.function_text:
                // Cleared first so that the result holds exactly one entry, even if the tap fires
                // again before the activity closes.
                if (mModelList.size() > 0) {
                    mModelList.clear();
                }
                // The opened model goes back to the caller, which waits for "model_list" under
                // BIMAXModeSelected.
                Bundle extras = getIntent().getExtras();
                BIMAXModelEntryBean entry = new BIMAXModelEntryBean();
                entry.setModel_id(extras.getString("model_id"));
                entry.setModel_file(extras.getString("model_file"));
                entry.setDownload_url(extras.getString("download_url"));
                entry.setGUID(extras.getString("model_guid"));
                mModelList.add(entry);
                Intent data = new Intent();
                // The ArrayList is cast to Serializable so it can travel as a single intent extra.
                data.putExtra("model_list", (Serializable) mModelList);
                // BIMAXModeSelected is passed as the result code itself.
                setResult(ConstantValue.BIMAXModeSelected, data);
                finish();
                break;
        }
    }

    private void initModelView() {
    }

}
