/*
 * Shows one project's permit-to-work drafts read from the local database and starts the apply
 * screen when a draft is tapped. initView takes the project id from the arguments, attaches the
 * adapter to mDataList, builds the database helper and loads the first rows. refreshUI repeats
 * that load on demand. mDataList is the same object the adapter displays, so it is refilled in
 * place and the adapter is notified after each change.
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
 * ptw我要发起草稿列表
 */

public class PTWDraft_D_TypeFragment extends BaseVisibleInitFragment {

    private String progromId;
    private String projectName;
    private List<SafeListNoSubmittedBean> mDataList;
    private PTWListDraftAdapter rvListAdapter;
    private String msg;
    private CMSDataEveryMethod cmsDataEveryMethod;

    @Override
    public void initView(View view) {
        // Throws if the fragment has no arguments Bundle, since getArguments then returns null;
        // the Bundle must hold "projectId".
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
                        // Resets the shared paste flag, then passes COPY false, apply_type "1" and
                        // the tapped draft's id so the apply screen loads that record.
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
        // Has to come before QueryDatabasesData, which dereferences cmsDataEveryMethod.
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
     * Queries the row count for progromId in ptw_list_datas; when it is positive, loads every row,
     * sets isSelect to "0" on each and swaps them into mDataList. For example, 2 stored drafts
     * yield 2 unselected rows, and a count of 0 clears the list so old rows are not left on
     * screen.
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
     * Re-runs the database load; it depends on initView having created the helper and the list
     * first.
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
