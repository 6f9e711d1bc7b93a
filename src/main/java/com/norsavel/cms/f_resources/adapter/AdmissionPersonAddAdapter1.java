/*
 * A plain RecyclerView adapter for picking approvers, with a header "select all" CheckBox. This
 * adapter is the single click listener for the header box, each row's checkbox and each row body,
 * and tells them apart by view id, reading the row position from the view's tag. Checked state
 * lives on each AuditPersonBean. submitAuditPersonList gathers the beans chosen through clicks,
 * and getList returns it. When auditType is 0, each row also shows a role summary built by
 * setRole.
 */
package com.norsavel.cms.f_resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class AdmissionPersonAddAdapter1 extends RecyclerView.Adapter<AdmissionPersonAddAdapter1.ViewHoler> implements View.OnClickListener {


    /**
     * The caller's list; its beans' checked flags are changed in place by the clicks below.
     */
    private final List<AuditPersonBean> auditPersonBeanList;
    /**
     * The constructor registers this adapter as the box's click listener. The box must carry the
     * id check_all for onClick to react to it.
     */
    private final CheckBox allCheckBox;
    private ItemClick itemClick;
    /**
     * 作为最终提交的审批人员
     */
    private final List<AuditPersonBean> submitAuditPersonList;
    /**
     * Only the value 0 enables the role summary line.
     */
    private int auditType = -1;
    private final Context context;
    /**
     * When true, a person with an empty RA role still gets the summary line shown.
     */
    boolean isRarole = false;

    public AdmissionPersonAddAdapter1(List<AuditPersonBean> auditPersonBeanList, CheckBox allCheckBox, Context context, int auditType, boolean isRarole) {
        this.auditPersonBeanList = auditPersonBeanList;
        this.allCheckBox = allCheckBox;
        this.allCheckBox.setOnClickListener(this);
        this.context = context;
        this.auditType = auditType;
        this.isRarole = isRarole;
        submitAuditPersonList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return auditPersonBeanList.size();
    }

    public interface ItemClick {
        public void itemClick(View v, int position);
    }

    /**
     * Holds one row's views. The content line and date separator start hidden when the holder is
     * created.
     */
    class ViewHoler extends RecyclerView.ViewHolder {
        CheckBox ckbCheck;
        TextView tvDeviceName;
        TextView tvDeviceContent;
        TextView tvPermitStartDate;
        TextView tvPermitEndDate;
        TextView tvPermitDateSplite;
        View view;
        RelativeLayout itemLinearLayout;

        public ViewHoler(View view) {
            super(view);
            ckbCheck = view.findViewById(R.id.ckbCheck);
            tvDeviceName = view.findViewById(R.id.tvDeviceName);
            tvDeviceContent = view.findViewById(R.id.tvDeviceContent);
            tvDeviceContent.setVisibility(View.GONE);
            tvPermitStartDate = view.findViewById(R.id.tvPermitStartDate);
            tvPermitEndDate = view.findViewById(R.id.tvPermitEndDate);
            tvPermitDateSplite = view.findViewById(R.id.tvPermitDateSplite);
            tvPermitDateSplite.setVisibility(View.GONE);
            itemLinearLayout = view.findViewById(R.id.item_rela);
            view.findViewById(R.id.item_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHoler onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptw_devicelst_check_child_item, parent, false);
        ViewHoler viewHoler = new ViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(ViewHoler holer, final int position) {
        // The position is stored as a tag so the shared onClick can find the bean. Listeners are
        // set again on every bind because holders are reused.
        holer.ckbCheck.setTag(position);
        holer.ckbCheck.setOnClickListener(this);
        holer.ckbCheck.setChecked(auditPersonBeanList.get(position).isChecked());
        holer.itemLinearLayout.setTag(position);
        holer.itemLinearLayout.setOnClickListener(this);
        holer.tvDeviceName.setText(auditPersonBeanList.get(position).getUserName());
        // The raw RA role is set here. When auditType is 0, setRole overwrites it; otherwise the
        // line stays hidden as the holder left it.
        holer.tvDeviceContent.setText(auditPersonBeanList.get(position).getRaRole());
        if (auditType == 0) {
            setRole(auditPersonBeanList.get(position), holer.tvDeviceContent);
        }
        if (Utils.GetSystemCurrentVersion() == 0) {
            holer.tvPermitStartDate.setText(auditPersonBeanList.get(position).getRoleName());
        } else {
            holer.tvPermitStartDate.setText(auditPersonBeanList.get(position).getRoleNameEn());
        }
    }

    /**
     * Builds "label: value | " segments for RA role, PTW role, WSH member, meeting and training
     * flags, skipping any flag that is "0" or empty. For example, raRole "2", ptwRole "0",
     * wshMbrFlag "1" and the rest empty give risk_assessment + ": " + leader + " | " +
     * security_council + ": " + yes + " | ", with the trailing separator kept. Each getter must
     * return a non-null value, or equals throws.
     */
    private void setRole(AuditPersonBean auditPersonBean, TextView contentText) {
        String content = "";
        // An empty RA role with isRarole true falls to the else branch. Because "" is not "0", it
        // then adds the risk_assessment label with no value after it.
        if (auditPersonBean.getRaRole().equals("") && !isRarole) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            if (!auditPersonBean.getRaRole().equals("0")) {
                content = context.getString(R.string.risk_assessment) + ": ";
                if (auditPersonBean.getRaRole().equals("1")) {
                    content = content + context.getString(R.string.approver) + " | ";
                } else if (auditPersonBean.getRaRole().equals("2")) {
                    content = content + context.getString(R.string.leader) + " | ";
                } else if (auditPersonBean.getRaRole().equals("3")) {
                    content = content + context.getString(R.string.member) + " | ";
                }
            }
            if (!auditPersonBean.getPtwRole().equals("") && !auditPersonBean.getPtwRole().equals("0")) {
                content = content + context.getString(R.string.license_role) + ": ";
                if (auditPersonBean.getPtwRole().equals("1")) {
                    content = content + context.getString(R.string.applicant) + " | ";
                } else if (auditPersonBean.getPtwRole().equals("2")) {
                    content = content + context.getString(R.string.assessor) + " | ";
                } else if (auditPersonBean.getPtwRole().equals("3")) {
                    content = content + context.getString(R.string.approver) + " | ";
                }
            }
            if (!auditPersonBean.getWshMbrFlag().equals("") && !auditPersonBean.getWshMbrFlag().equals("0")) {
                content = content + context.getString(R.string.security_council) + ": ";
                if (auditPersonBean.getWshMbrFlag().equals("1")) {
                    content = content + context.getString(R.string.yes) + " | ";
                }
            }
            if (!auditPersonBean.getMeetFlag().equals("") && !auditPersonBean.getMeetFlag().equals("0")) {
                content = content + context.getString(R.string.hold_meeting) + ": ";
                if (auditPersonBean.getMeetFlag().equals("1")) {
                    content = content + context.getString(R.string.conducting) + " | ";
                } else if (auditPersonBean.getMeetFlag().equals("2")) {
                    content = content + context.getString(R.string.approver) + " | ";
                }
            }
            if (!auditPersonBean.getTraningFlag().equals("") && !auditPersonBean.getTraningFlag().equals("0")) {
                content = content + context.getString(R.string.hold_training_person) + ": ";
                if (auditPersonBean.getTraningFlag().equals("1")) {
                    content = content + context.getString(R.string.yes) + " | ";
                }
            }
            contentText.setText(content);
            // If every flag was "0" or empty, nothing was appended and the line is hidden again.
            if (content.equals("")) {
                contentText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A row-body tap only forwards the position to itemClick, if one is set; it does not
        // change the selection.
        if (id == R.id.item_rela) { // item
            int pos = (int) v.getTag();
            if (itemClick != null) {
                itemClick.itemClick(v, pos);
            }
        } else if (id == R.id.check_all) { // 全选
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state. Unchecking clears every bean and the submit list; checking marks
            // every bean.
            if (!allCheckBox.isChecked()) {
                allCheckBox.setChecked(false);
                for (AuditPersonBean auditPersonBean : auditPersonBeanList) {
                    auditPersonBean.setChecked(false);
                }
                submitAuditPersonList.clear();
            } else {
                allCheckBox.setChecked(true);
                for (AuditPersonBean auditPersonBean : auditPersonBeanList) {
                    auditPersonBean.setChecked(true);
                }
                if (submitAuditPersonList.size() > 0) {
                    submitAuditPersonList.clear();
                }
                // The submit list is cleared first, then refilled with every bean in list order,
                // so no bean appears twice.
                submitAuditPersonList.addAll(auditPersonBeanList);
            }
            notifyDataSetChanged();
        } else if (id == R.id.ckbCheck) {// item 选中
            CheckBox cb = (CheckBox) v;
            int pos = (int) v.getTag();
            // As with the header, the box has already toggled, so isChecked is the state the user
            // just chose.
            if (cb.isChecked()) {
                cb.setChecked(true);
                auditPersonBeanList.get(pos).setChecked(true);
                submitAuditPersonList.add(auditPersonBeanList.get(pos));
                // Stops at the first unchecked bean, and checks the header only when index size-1
                // is reached. For example, with three rows where rows 0 and 2 are checked,
                // checking row 1 lets the loop reach i=2 and tick the header.
                for (int i = 0; i < auditPersonBeanList.size(); i++) {
                    if (!auditPersonBeanList.get(i).isChecked()) {
                        break;
                    }
                    if (i == auditPersonBeanList.size() - 1 && auditPersonBeanList.get(i).isChecked()) {
                        allCheckBox.setChecked(true);
                    }
                }
            } else {
                cb.setChecked(false);
                auditPersonBeanList.get(pos).setChecked(false);
                // Unchecking any row clears the header. remove(Object) drops the first element
                // equal to this bean.
                if (allCheckBox.isChecked()) {
                    allCheckBox.setChecked(false);
                }
                submitAuditPersonList.remove(auditPersonBeanList.get(pos));
            }
            // Rebinds every row so each checkbox matches its bean's flag after this change.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so later clicks keep changing what the caller
     * holds.
     */
    public List<AuditPersonBean> getList() {
        return submitAuditPersonList;
    }

    /**
     * Receives row-body taps. While it is null, those taps are ignored.
     */
    public void setItemClickListener(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
