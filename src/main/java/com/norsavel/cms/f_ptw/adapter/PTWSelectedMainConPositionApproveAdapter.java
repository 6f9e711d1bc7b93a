/*
 * Shows the roles of one main contractor, each row holding a collapsible nested list of the users
 * in that role. The role bean is passed along with its user list to
 * PTWSelectedMainConUserApproveAdapter, which needs the role's ptw_role when a user is picked.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_ptw.activity.PTWSelectedApproveListActivity;
import com.norsavel.cms.f_ptw.bean.PTWSelectedApproveListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWSelectedMainConPositionApproveAdapter extends BaseQuickAdapter<PTWSelectedApproveListResultBean.ResultBean.MCBean.UserListBean, BaseViewHolder> {
    private final PTWSelectedApproveListActivity activity;
    public PTWSelectedMainConPositionApproveAdapter(int mLayoutResId, List<PTWSelectedApproveListResultBean.ResultBean.MCBean.UserListBean> approveConMCBeans,
                                                    PTWSelectedApproveListActivity activity) {
        super(mLayoutResId, approveConMCBeans);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, PTWSelectedApproveListResultBean.ResultBean.MCBean.UserListBean approveConMCBean) {

        helper.setText(R.id.tv_name,approveConMCBean.getPtw_role_name());

        final ImageView iv_arrow= (ImageView) helper.getView(R.id.iv_arrow);
        final RecyclerView recyclerView=helper.getView(R.id.rv_list);
        // The inner adapter is rebuilt on each bind, so the nested list always matches the bound
        // role, for recycled rows as well.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new PTWSelectedMainConUserApproveAdapter(R.layout.adapter_ptw_select_approve_user_item,approveConMCBean.getList(),activity,approveConMCBean));

        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the role name toggles the nested list. When the list isn't shown it
                // becomes VISIBLE with the triangle_bottom arrow; otherwise it becomes GONE with
                // arrow_right_normal. isShown also counts the visibility of ancestors, not just
                // the list's own flag.
                if (!recyclerView.isShown()){
                    iv_arrow.setBackgroundResource(R.mipmap.triangle_bottom);
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    iv_arrow.setBackgroundResource(R.mipmap.arrow_right_normal);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
