/*
 * Lists the users of one main-contractor role with their name and role name, and sends a tap on a
 * row to the activity as a chosen approver. The enclosing role bean is kept so that the tap can
 * turn its ptw_role into the code passed to selectedApproverOk.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.View;

import com.norsavel.cms.f_ptw.activity.PTWSelectedApproveListActivity;
import com.norsavel.cms.f_ptw.bean.PTWSelectedApproveListResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWSelectedMainConUserApproveAdapter extends BaseQuickAdapter<PTWSelectedApproveListResultBean.ResultBean.MCBean.UserListBean.ListBean, BaseViewHolder> {
    private int sysVersion = 0;
    private final PTWSelectedApproveListActivity activity;
    private final PTWSelectedApproveListResultBean.ResultBean.MCBean.UserListBean PTWRoleItems;
    public PTWSelectedMainConUserApproveAdapter(int mLayoutResId, List<PTWSelectedApproveListResultBean.ResultBean.MCBean.UserListBean.ListBean> approveConMCBeans,
                                                PTWSelectedApproveListActivity activity, PTWSelectedApproveListResultBean.ResultBean.MCBean.UserListBean approveConMCBean) {
        super(mLayoutResId, approveConMCBeans);
        // Read only once here, so every row of this adapter uses the same choice until a new
        // adapter is built. A value of 0 shows getRole_name and other values show getRole_name_en.
        sysVersion = Utils.GetSystemCurrentVersion();
        this.activity=activity;
        this.PTWRoleItems=approveConMCBean;
    }
    @Override
    protected void convert(BaseViewHolder helper, final PTWSelectedApproveListResultBean.ResultBean.MCBean.UserListBean.ListBean approveConMCBean) {

        helper.setText(R.id.tv_name, approveConMCBean.getUser_name());
        if (sysVersion == 0) {
            helper.setText(R.id.tv_role_name, approveConMCBean.getRole_name());
        } else {
            helper.setText(R.id.tv_role_name, approveConMCBean.getRole_name_en());
        }

        helper.setOnClickListener(R.id.rel_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ptw_role "2" and "4" both send "1", "3" sends "2", and "5" sends "10"; any other
                // role makes the tap do nothing. The user id becomes a string by concatenation, so
                // an id of 42 is sent as "42". ptw_role must be non-null because equals is called
                // on it.
                if(PTWRoleItems.getPtw_role().equals("2")){
                    activity.selectedApproverOk(approveConMCBean.getUser_id()+"",approveConMCBean.getUser_name(),"1");
                }else if(PTWRoleItems.getPtw_role().equals("3")){
                    activity.selectedApproverOk(approveConMCBean.getUser_id()+"",approveConMCBean.getUser_name(),"2");
                }else if(PTWRoleItems.getPtw_role().equals("4")){
                    activity.selectedApproverOk(approveConMCBean.getUser_id()+"",approveConMCBean.getUser_name(),"1");
                }else if(PTWRoleItems.getPtw_role().equals("5")){
                    activity.selectedApproverOk(approveConMCBean.getUser_id()+"",approveConMCBean.getUser_name(),"10");
                }
            }
        });
    }
}
