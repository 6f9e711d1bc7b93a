/*
 * Shows a two-column grid of two fixed guide entries, accident and incident. Tapping one opens
 * AccidentHandlingListActivity with that entry's form type and accident type. The entries do not
 * depend on the user, and no company_type extra is sent. initGuideData must run before the adapter
 * is built, because the adapter receives mGuideList itself.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_accident_handling.adapter.AccidentHandlingGuideAdapter;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandingGuideBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class AccidentHandingGuideActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ArrayList<AccidentHandingGuideBean> mGuideList;
    private AccidentHandlingGuideAdapter mGuideAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handing_guide;
    }

    @Override
    public void initView() {
        // Registered in the shared activity list here and removed again in onDestroy.
        CmsApplication.activityList.add(this);
        tvTitle = findViewById(R.id.tv_title);
        ImageView ivFinish = findViewById(R.id.title_bar_left_menu);
        ivFinish.setOnClickListener(this);
        ivFinish.setVisibility(View.VISIBLE);
        RecyclerView mRVList = findViewById(R.id.rv_list_view);
        // Two columns, so the two entries sit side by side in one row.
        mRVList.setLayoutManager(new GridLayoutManager(this, 2));
        initGuideData();
        mGuideAdapter = new AccidentHandlingGuideAdapter(R.layout.adapter_qaqc_guide_item, mGuideList);
        mRVList.setAdapter(mGuideAdapter);
        // position indexes mGuideList directly. Tapping position 0 sends type "ACC-FORM" and
        // acci_type "ACC"; position 1 sends "INC-FORM" and "INC".
        mGuideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_content:
                        Intent intent_detail = new Intent(AccidentHandingGuideActivity.this, AccidentHandlingListActivity.class);
                        intent_detail.putExtra("type", mGuideList.get(position).getType());
                        intent_detail.putExtra("acci_type", mGuideList.get(position).getAcci_type());
                        startActivity(intent_detail);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    /**
     * Nothing to load here; all data is built in initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
        }
    }

    /**
     * Accident comes first and incident second, and both entries use the same icon.
     */
    private void initGuideData() {
        mGuideList = new ArrayList<>();
        AccidentHandingGuideBean bean1 = new AccidentHandingGuideBean();
        bean1.setIcon(R.mipmap.accident_treatment);
        bean1.setName(getResources().getString(R.string.a_h_accident));
        bean1.setType("ACC-FORM");
        bean1.setAcci_type("ACC");
        mGuideList.add(bean1);

        AccidentHandingGuideBean bean4 = new AccidentHandingGuideBean();
        bean4.setIcon(R.mipmap.accident_treatment);
        bean4.setName(getResources().getString(R.string.a_h_incident));
        bean4.setType("INC-FORM");
        bean4.setAcci_type("INC");
        mGuideList.add(bean4);
    }

}
