/*
 * Shows the roles of one sub-contractor, each with a collapsible nested list of its users built by
 * PTWSelectedSubConUserApproveAdapter. Unlike the main-contractor role list, the role at position
 * 0 opens by itself when it has users; the other roles open on a tap.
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

public class PTWSelectedSubConPositionApproveAdapter extends BaseQuickAdapter<PTWSelectedApproveListResultBean.ResultBean.SCBean.UserListBeanX, BaseViewHolder> {
    private final PTWSelectedApproveListActivity activity;
    public PTWSelectedSubConPositionApproveAdapter(int mLayoutResId, List<PTWSelectedApproveListResultBean.ResultBean.SCBean.UserListBeanX> approveConSCBeans,
                                                   PTWSelectedApproveListActivity activity) {
        super(mLayoutResId, approveConSCBeans);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, PTWSelectedApproveListResultBean.ResultBean.SCBean.UserListBeanX approveConSCBean) {

        helper.setText(R.id.tv_name,approveConSCBean.getPtw_role_name());

        final ImageView iv_arrow= (ImageView) helper.getView(R.id.iv_arrow);
        final RecyclerView recyclerView=helper.getView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The inner adapter is built on every bind and handed the role bean, so the user rows can
        // read this role's ptw_role when one of them is tapped.
        recyclerView.setAdapter(new PTWSelectedSubConUserApproveAdapter(R.layout.adapter_ptw_select_approve_user_item,approveConSCBean.getList(),activity,approveConSCBean));

        // the first role with users starts expanded
        if (approveConSCBean.getList().size()>0&&helper.getAdapterPosition()==0){
            // For example, a role at position 0 with 3 users opens here, while one at position 0
            // with an empty list is left as the view already was. getList must be non-null for
            // size() to be called.
            iv_arrow.setBackgroundResource(R.mipmap.triangle_bottom);
            recyclerView.setVisibility(View.VISIBLE);
        }

        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reverses the current state, so the first role, opened automatically,
                // closes on its first tap. The arrow icon changes together with the list's
                // visibility.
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
