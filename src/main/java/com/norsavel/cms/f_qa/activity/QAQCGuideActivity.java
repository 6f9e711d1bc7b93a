/*
 * Shows a fixed list of three guide entries and opens QAListActivity for the one tapped. initView
 * sets tvTitle and builds the list and its click handler, and initData then sets the title from
 * the intent's type extra, so initView must run first. A tap opens the next screen only when type
 * is "QA"; otherwise it does nothing.
 */
package com.norsavel.cms.f_qa.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_qa.adapter.QAQCGuideAdapter;
import com.norsavel.cms.f_qa.bean.QAQCGuideBean;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class QAQCGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read in initData; the click handler compares it with "QA", so it has to be set before any
     * row is tapped.
     */
    private String type;
    /**
     * Sent with each tap to QAListActivity under the keys projectId and projectName.
     */
    private String projectId = "";
    private String projectName = "";
    private TextView tvTitle;
    private ArrayList<QAQCGuideBean> mGuideList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qa_qc_guide;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        tvTitle = findViewById(R.id.tv_title);
        ImageView leftMenu = findViewById(R.id.title_bar_left_menu);
        leftMenu.setOnClickListener(this);
        leftMenu.setVisibility(View.VISIBLE);
        RecyclerView listView = findViewById(R.id.rv_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);

        // The list must exist before the adapter is created, because the adapter receives this
        // exact list.
        initGuideData();
        QAQCGuideAdapter rvAdapter = new QAQCGuideAdapter(R.layout.adapter_qaqc_guide_item, mGuideList);
        listView.setAdapter(rvAdapter);
        rvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_content) {
                if (type.equals("QA")) {
                    Intent intent = new Intent(QAQCGuideActivity.this, QAListActivity.class);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("projectName", projectName);
                    // position indexes mGuideList, so rows 0, 1 and 2 pass the types A, B and C.
                    intent.putExtra("type", mGuideList.get(position).getType());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // If getExtras() returns null or the type extra is missing, this line or the equals call
        // below throws a NullPointerException.
        type = getIntent().getExtras().getString("type");
        if (type.equals("QA"))
            tvTitle.setText(getResources().getString(R.string.qa_name));
        else
            tvTitle.setText(getResources().getString(R.string.qa_checklist_title));
    }

    /**
     * Builds the entries in display order; each entry's type code is what QAListActivity receives.
     */
    private void initGuideData() {
        mGuideList = new ArrayList<>();
        QAQCGuideBean localBean = new QAQCGuideBean();
        localBean.setIcon(R.mipmap.qa_site);
        localBean.setName(getResources().getString(R.string.qa_qc_guide_local_title));
        localBean.setType("A");
        mGuideList.add(localBean);

        QAQCGuideBean ppvcBean = new QAQCGuideBean();
        ppvcBean.setIcon(R.mipmap.qa_ppvc);
        ppvcBean.setName(getResources().getString(R.string.qa_qc_guide_ppvc_title));
        ppvcBean.setType("B");
        mGuideList.add(ppvcBean);

        QAQCGuideBean pvbBean = new QAQCGuideBean();
        pvbBean.setIcon(R.mipmap.qa_pvb);
        pvbBean.setName(getResources().getString(R.string.qa_qc_guide_pvb_title));
        pvbBean.setType("C");
        mGuideList.add(pvbBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
        }
    }

}
