/*
 * Binds one contractor row per result and shows the contractor name and total. It then builds a
 * nested vertical list of that contractor's teams with ContactMemberRvAdaper3_2, handing on the
 * project id, activity and approve role it was given. Tapping the row header toggles the nested
 * list, which starts hidden after every bind. The total is prefixed with an empty string so
 * setText gets text rather than a resource id.
 */
package com.norsavel.cms.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.bean.QueryContactorResultBean;
import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/*
* 人员入场出场审批 统计 adapter
* */
public class ContactMemberRvAdaper3 extends BaseQuickAdapter<QueryContactorResultBean.ResultBean, BaseViewHolder> {

    /**
     * These three values are only passed through to each nested team adapter.
     */
    private final String rootProId;
    private final AdmissionActivity activity;
    private final String member_approve_role;

    public ContactMemberRvAdaper3(int push_list_item3,
                                  List<QueryContactorResultBean.ResultBean> list,
                                  String rootProId,
                                  AdmissionActivity activity,
                                  String member_approve_role) {
        super(push_list_item3, list);
        this.rootProId = rootProId;
        this.activity = activity;
        this.member_approve_role = member_approve_role;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final QueryContactorResultBean.ResultBean bean) {
        // 拆商名称
        baseViewHolder.setText(R.id.unitText, bean.getContractor_name());
        // 合计人数
        baseViewHolder.setText(R.id.tv_num_count, "" + bean.getTotal());
        baseViewHolder.setVisible(R.id.tv_num_count, true);

        // A fresh layout manager and team adapter are set on every bind, so a recycled row's
        // nested list always shows the current contractor's teams.
        final RecyclerView rvChildView = baseViewHolder.getView(R.id.rv_child_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChildView.setLayoutManager(linearLayoutManager);

        // 班组
        ContactMemberRvAdaper3_2 adapter = new ContactMemberRvAdaper3_2(R.layout.device3_child_item, bean.getList(), rootProId, activity, member_approve_role);
        rvChildView.setAdapter(adapter);

        //设置班组点击事件
        baseViewHolder.setOnClickListener(R.id.rl_parent_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is true only when the view and all its ancestors are visible, so a tap
                // hides a shown list and otherwise shows it.
                if (rvChildView.isShown()) {
                    rvChildView.setVisibility(View.GONE);

                } else {
                    rvChildView.setVisibility(View.VISIBLE);
                }
            }
        });

        // This runs on every bind, so a recycled or rebound row comes back collapsed; the open
        // state is not remembered.
        rvChildView.setVisibility(View.GONE);
    }
}
