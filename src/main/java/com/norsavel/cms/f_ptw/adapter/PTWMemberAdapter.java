/*
 * Lists members with a checkbox each and keeps an external select-all checkbox consistent with
 * them. Each member's check state lives on its PTWMemberBean. It is written by the per-row
 * checkbox listener, setAllCheck and setMemberChecked, and read back by getAllMember. Taps on a
 * row body are forwarded by position to a MemberItemClik callback. The tapped row's flag goes into
 * ptwMemberBeanList, while the select-all state is computed over tempLists.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_ptw.activity.PTWMemberActivity;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class PTWMemberAdapter extends RecyclerView.Adapter<PTWMemberAdapter.ViewHolder> implements View.OnClickListener {

    private final List<PTWMemberBean> ptwMemberBeanList;
    CheckBox checkBox;
    PTWMemberActivity ptwMemberActivity;
    private final List<PTWMemberBean> tempLists;

    public PTWMemberAdapter(List<PTWMemberBean> ptwMemberBeanList, CheckBox checkBox,PTWMemberActivity ptwMemberActivity,List<PTWMemberBean> tempLists) {
        this.ptwMemberBeanList = ptwMemberBeanList;
        this.checkBox = checkBox;
        this.ptwMemberActivity = ptwMemberActivity;
        this.tempLists = tempLists;
    }

    @Override
    public int getItemCount() {
        return ptwMemberBeanList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.itemLinearLayout.setTag(position);
        viewHolder.itemLinearLayout.setOnClickListener(this);
        // The tag must be set before setChecked. setChecked fires the row's listener when a
        // recycled box changes state, and that listener reads the position from this tag.
        viewHolder.ckbCheck.setTag(position);
        viewHolder.ckbCheck.setChecked(ptwMemberBeanList.get(position).isCheck());
        viewHolder.tvDeviceName.setText(ptwMemberBeanList.get(position).getUserName());
        // The language flag is read on every bind: 0 shows getRoleNameCn, and anything else shows
        // getRoleNameEn.
        if (Utils.GetSystemCurrentVersion() == 0){
            viewHolder.tvPos.setText(ptwMemberBeanList.get(position).getRoleNameCn());
        }else {
            viewHolder.tvPos.setText(ptwMemberBeanList.get(position).getRoleNameEn());
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.check_member_item, viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * For each user in data, marks the first tempLists entry with the same user id as checked.
     * Entries are never unchecked here, and a null data is ignored. Nothing is notified, so
     * visible rows show the change only after their next bind.
     */
    public void setMemberChecked(List<PTWMemberBean> data) {
        if (data != null){
            for (int i = 0; i < data.size(); i++) {
                String userId = data.get(i).getUserId();
                for (int j = 0; j < tempLists.size(); j++) {
                    if (userId.equals(tempLists.get(j).getUserId())){
                        tempLists.get(j).setCheck(true);
                        break;
                    }
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox ckbCheck;
        TextView tvDeviceName, tvPos;
        LinearLayout itemLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ckbCheck = itemView.findViewById(R.id.checkbox);
            tvDeviceName = itemView.findViewById(R.id.tv_name);
            tvPos = itemView.findViewById(R.id.tv_pos);
            ckbCheck.setOnCheckedChangeListener(onCheckedChangeListener);
            itemLinearLayout = itemView.findViewById(R.id.item_linear);
        }


    }
    // Keeps the "select all" box in sync with the individual item checks
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        int position = (Integer) buttonView.getTag();
        PTWMemberAdapter.this.ptwMemberBeanList.get(position).setCheck(isChecked);

        // Walks tempLists in order. The select-all box is checked only when the last index is
        // reached with every entry checked. At the first unchecked entry, if the box is checked,
        // setCheckbox() is called on the activity and the box is cleared, and the walk stops. With
        // an empty tempLists the box is left as it is.
        for (int i = 0; i < PTWMemberAdapter.this.tempLists.size(); i++) {
            if (PTWMemberAdapter.this.tempLists.get(i).isCheck()) {
                if (i == PTWMemberAdapter.this.tempLists.size() - 1) {
                    checkBox.setChecked(true);
                }
            } else {
                if (checkBox.isChecked()) {
                    ptwMemberActivity.setCheckbox();
                    checkBox.setChecked(false);
                }
                break;
            }
        }
    };

    private ViewHolder viewHolder;
    public void setMemberItemClick(MemberItemClik memberItemClik) {
        this.memberItemClik = memberItemClik;
    }

    public void setAllCheck(boolean b) {
        for (int i = 0; i < tempLists.size(); i++) {
            tempLists.get(i).setCheck(b);
        }
        // Rebinding visible rows updates their checkboxes and, where a box changes state, runs the
        // row listener above.
        this.notifyDataSetChanged();
    }
    private MemberItemClik memberItemClik;
    public List<PTWMemberBean> getAllMember() {

        // Collects checked beans from ptwMemberBeanList, not tempLists, into a new list that holds
        // the same bean objects.
        List<PTWMemberBean> ptwMemberBeans = new ArrayList<>();
        for (PTWMemberBean ptwMemberBean : ptwMemberBeanList) {
            if (ptwMemberBean.isCheck()){
                ptwMemberBeans.add(ptwMemberBean);
            }
        }

        return ptwMemberBeans;
    }

    @Override
    public void onClick(View v) {
        if (null != memberItemClik) {
            // The tag is the position stored on itemLinearLayout in onBindViewHolder. Taps are
            // dropped while no callback is set.
            memberItemClik.itemClik(v, (Integer) v.getTag());
        }
    }

    public interface MemberItemClik {
        void itemClik(View view, int pos);
    }
}
