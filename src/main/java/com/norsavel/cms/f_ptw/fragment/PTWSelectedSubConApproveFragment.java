/*
 * Lists the subcontractor approver entries for approver selection, using the same layout as the
 * main-contractor list. Data arrives only through setData, called by the host activity, because
 * initData does nothing.
 */
package com.norsavel.cms.f_ptw.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.f_ptw.activity.PTWSelectedApproveListActivity;
import com.norsavel.cms.f_ptw.adapter.PTWSelectedSubConApproveAdapter;
import com.norsavel.cms.f_ptw.bean.PTWSelectedApproveListResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

//PTW选择审批人--分包列表
public class PTWSelectedSubConApproveFragment extends BaseFragment {
    private RecyclerView rv_list;
    private PTWSelectedSubConApproveAdapter rvlistAdapter;
    /**
     * The adapter was built around this list, so updates go into it rather than into a replacement
     * list.
     */
    private List<PTWSelectedApproveListResultBean.ResultBean.SCBean> mContentDataList;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ptw_selected_approve;
    }

    @Override
    public void initView(View view) {
        rv_list = view.findViewById(R.id.ptw_list);//RV
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        mContentDataList = new ArrayList<>();//Content
        // The host must be PTWSelectedApproveListActivity, or the cast fails; the adapter is
        // handed that activity.
        rvlistAdapter = new PTWSelectedSubConApproveAdapter(R.layout.adapter_ptw_select_approve_contractor_item, mContentDataList, (PTWSelectedApproveListActivity) getActivity());
        rv_list.setAdapter(rvlistAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Clears any earlier entries, adds the new ones and redraws; initView has to have run first so
     * the list and adapter exist.
     */
    public void setData(List<PTWSelectedApproveListResultBean.ResultBean.SCBean> subcontractor_info) {
        if (mContentDataList.size() > 0) {
            mContentDataList.clear();
        }
        mContentDataList.addAll(subcontractor_info);
        rvlistAdapter.notifyDataSetChanged();
    }
}
