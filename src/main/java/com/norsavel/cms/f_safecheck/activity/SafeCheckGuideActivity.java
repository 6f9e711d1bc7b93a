/*
 * Safety-check entry screen showing two tiles in a two-column grid. Tapping the first tile opens
 * SafeCheckListActivity with type "A", and the second with type "B"; both pass a null "list" and
 * position -1. The tile list is built in initGuideData before the adapter that displays it. The
 * activity adds itself to CmsApplication.activityList in initView and removes itself in onDestroy.
 */
package com.norsavel.cms.f_safecheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_accident_handling.adapter.AccidentHandlingGuideAdapter;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandingGuideBean;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

/**
 * 安全检查导航
 */
public class SafeCheckGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tile data built by initGuideData; the tile order decides which type a tap opens.
     */
    private ArrayList<AccidentHandingGuideBean> mGuideList;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_check_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registered in the application's activity list, and removed again in onDestroy.
        CmsApplication.activityList.add(this);
        ImageView titleBarLeftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        titleBarLeftMenu.setOnClickListener(this);
        titleBarLeftMenu.setVisibility(View.VISIBLE);
        RecyclerView mList = (RecyclerView) findViewById(R.id.rv_list_view);
        // Two columns, so the two tiles sit side by side.
        mList.setLayoutManager(new GridLayoutManager(this,2));
        // Must run before the adapter is created, because the adapter takes mGuideList as its
        // data.
        initGuideData();
        AccidentHandlingGuideAdapter guideAdapter = new AccidentHandlingGuideAdapter(R.layout.adapter_qaqc_guide_item, mGuideList);
        mList.setAdapter(guideAdapter);
        // Only taps on the ll_content child react, and positions other than 0 and 1 do nothing.
        guideAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_content){
                if (position == 0){
                    Intent intent = new Intent(this, SafeCheckListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "A");
                    // A null list and position -1 are sent to SafeCheckListActivity together with
                    // the type.
                    bundle.putParcelableArrayList("list",null);
                    bundle.putInt("position",-1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (position == 1){
                    Intent intent = new Intent(this, SafeCheckListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "B");
                    bundle.putParcelableArrayList("list",null);
                    bundle.putInt("position",-1);
                    intent.putExtras(bundle);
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
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_menu){
            finish();
        }
    }

    /**
     * Builds two tiles that share the same icon and label, so only their position tells them
     * apart.
     */
    private void initGuideData() {
        mGuideList = new ArrayList<>();

        AccidentHandingGuideBean bean1 = new AccidentHandingGuideBean();
        bean1.setIcon(R.mipmap.security_progrom);
        bean1.setName(getResources().getString(R.string.safe_checked));

        mGuideList.add(bean1);

        AccidentHandingGuideBean bean2 = new AccidentHandingGuideBean();
        bean2.setIcon(R.mipmap.security_progrom);
        bean2.setName(getResources().getString(R.string.safe_checked));

        mGuideList.add(bean2);
    }


}
