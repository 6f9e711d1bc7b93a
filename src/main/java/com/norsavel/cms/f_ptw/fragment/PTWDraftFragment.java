/*
 * Lists the permit-to-work drafts stored in the local database for one project and opens the apply
 * screen for a tapped draft. initView reads the project id, binds the adapter to mDataList,
 * creates the database helper and then loads the rows. refreshUI reloads them later. The adapter
 * and QueryDatabasesData share the same mDataList instance, so the list is changed in place and
 * the adapter is notified afterwards.
 */
package com.norsavel.cms.f_ptw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.db.CMSDataEveryMethod;
import com.norsavel.cms.f_ptw.activity.PTWAppalyActivity;
import com.norsavel.cms.f_qa.adapter.PTWListDraftAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeListNoSubmittedBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ptw 我要发起草稿列表类型
 */

public class PTWDraftFragment extends BaseVisibleInitFragment {

    private String progromId;
    private String projectName;
    private List<SafeListNoSubmittedBean> mDataList;
    private PTWListDraftAdapter rvListAdapter;
    private String msg;
    private CMSDataEveryMethod cmsDataEveryMethod;

    @Override
    public void initView(View view) {
        // getArguments returns null when the fragment was created without a Bundle, which would
        // throw here; the Bundle must carry "projectId".
        progromId = getArguments().getString("projectId");
        Logger.e("progromId=======", "progromId==" + progromId);
        RecyclerView rv_ptw_list = view.findViewById(R.id.ptw_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_ptw_list.setLayoutManager(layoutManager);


        mDataList = new ArrayList<>();

        rvListAdapter = new PTWListDraftAdapter(R.layout.ptw_list_draft_item, mDataList);
        rv_ptw_list.setAdapter(rvListAdapter);

        //子item监听点击事件
        rvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //子item点击事件
                switch (view.getId()) {
                    case R.id.rl_content:
                        // Clears the shared paste flag and sends COPY false, apply_type "1" and
                        // the draft id, which tell the apply screen which record to open.
                        Config.PTW_PASTE = false;
                        Intent intent = new Intent(getActivity(), PTWAppalyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("COPY", false);
                        bundle.putString("id", mDataList.get(position).getId());
                        bundle.putString("apply_type", "1");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    default:
                        break;
                }
            }
        });
        // Must run before QueryDatabasesData, which calls cmsDataEveryMethod and would throw on a
        // null helper.
        initDatabase();

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        //初始化数据库获取数据
        QueryDatabasesData();

    }

    private void initDatabase() {
        cmsDataEveryMethod = new CMSDataEveryMethod(getActivity());
    }

    /**
     * Counts rows for progromId in ptw_list_datas and, if any exist, loads them, resets each
     * isSelect to "0" and replaces the contents of mDataList. With a count of 3, three unselected
     * rows are shown; with 0, the list is emptied so stale rows disappear.
     */
    private void QueryDatabasesData() {
        int inspectionCount = cmsDataEveryMethod.getCSDDataCount("ptw_list_datas", progromId);
        Logger.e("inspectionCount", inspectionCount + "");
        if (inspectionCount > 0) {
            List<SafeListNoSubmittedBean> getdatalist = cmsDataEveryMethod.queryPTWListAllData("ptw_list_datas", progromId);
            for (int i = 0; i < getdatalist.size(); i++) {
                getdatalist.get(i).setIsSelect("0");
            }
            MyLog.loger("查询检查类型库数据", getdatalist.toString());
            if (mDataList.size() > 0) {
                mDataList.clear();
            }
            mDataList.addAll(getdatalist);
            rvListAdapter.notifyDataSetChanged();
        } else {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reloads from the database; calling it before initView has run finds the helper and list null
     * and throws.
     */
    public void refreshUI() {
        QueryDatabasesData();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ptw_draft_record;
    }


    @Override
    public void initData() {


    }

}
