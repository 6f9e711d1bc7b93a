/*
 * Lists audit persons with a tick box each and keeps a second list of the persons ticked, which
 * the caller reads through getList. Binding puts the row position in the tags of the tick box and
 * the row, and the shared onClick reads that tag back to find the bean. Row taps go to the
 * ItemClick listener, if one is set. Tick-box and "select all" clicks update each bean's checked
 * flag and the submit list, keep the "select all" box in step and rebind every row. The bean list
 * is used in place, so its checked flags are what the rows show.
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

public class AdmissionPersonDelAdapter extends RecyclerView.Adapter<AdmissionPersonDelAdapter.ViewHoler> implements View.OnClickListener {

    /**
     * Shared with the caller; each bean's checked flag decides whether its row's tick box is
     * ticked.
     */
    private final List<AuditPersonBean> auditPersonBeanList;
    /**
     * Beans ticked so far, in the order they were ticked; changed only by onClick.
     */
    private final List<AuditPersonBean> submitAuditPersonList;
    private ItemClick itemClick;
    /**
     * The caller's "select all" box, ticked here when every bean is checked and cleared when any
     * bean is unticked.
     */
    private final CheckBox allCheckBox;
    private final Context context;
    /**
     * Only 0 lets the role description row show.
     */
    private int auditType = -1;
    boolean isRarole = false;

    public AdmissionPersonDelAdapter(List<AuditPersonBean> auditPersonBeanList, CheckBox fullCheckBox , Context context, int auditType, boolean isRarole){
        this.auditPersonBeanList = auditPersonBeanList;
        allCheckBox = fullCheckBox;
        // onClick tells this box apart by view id, so its clicks take effect only if its id is
        // R.id.check_all.
        fullCheckBox.setOnClickListener(this);
        this.context = context;
        this.auditType = auditType;
        this.isRarole = isRarole;

        // Starts empty even if some beans arrive already checked, so such beans are not in getList
        // until they are ticked again or "select all" is used.
        submitAuditPersonList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return auditPersonBeanList.size();
    }


    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptw_devicelst_check_child_item, parent, false);
        return new ViewHoler(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHoler holer, int position) {
        // The tags carry the adapter position so the one shared onClick can find the bean; they
        // are set on every bind because holders are reused.
        holer.ckbCheck.setTag(position);
        holer.ckbCheck.setOnClickListener(this);
        // setChecked does not fire the click listener, so binding only restores the tick from the
        // bean and never changes the submit list.
        holer.ckbCheck.setChecked(auditPersonBeanList.get(position).isChecked());

        holer.itemLinearLayout.setTag(position);
        holer.itemLinearLayout.setOnClickListener(this);

        holer.tvDeviceName.setText(auditPersonBeanList.get(position).getUserName());
        // Made visible first on every bind and hidden below where no description applies, since a
        // reused holder may arrive hidden.
        holer.tvDeviceContent.setVisibility(View.VISIBLE);
        // Version 0 shows getRoleName and getRole_desc, otherwise getRoleNameEn and
        // getRole_desc_en. The description row shows only for auditType 0 with a non-empty
        // description for that version, which must not be null.
        if(Utils.GetSystemCurrentVersion() == 0){
            holer.tvPermitStartDate.setText(auditPersonBeanList.get(position).getRoleName());

            if(auditType == 0){
                if(auditPersonBeanList.get(position).getRole_desc().isEmpty())
                {
                    holer.tvDeviceContent.setVisibility(View.GONE);
                }
                else
                {
                    holer.tvDeviceContent.setText(auditPersonBeanList.get(position).getRole_desc());
                }
            }
            else
            {
                holer.tvDeviceContent.setVisibility(View.GONE);
            }
        }else {
            holer.tvPermitStartDate.setText(auditPersonBeanList.get(position).getRoleNameEn());

            if(auditType == 0){
                if(auditPersonBeanList.get(position).getRole_desc_en().isEmpty())
                {
                    holer.tvDeviceContent.setVisibility(View.GONE);
                }
                else
                {
                    holer.tvDeviceContent.setText(auditPersonBeanList.get(position).getRole_desc_en());
                }
            }
            else
            {
                holer.tvDeviceContent.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Builds a " | "-separated summary of the person's roles from the bean's code strings. The
     * risk-assessment group is added whenever raRole is not "0"; each later group (licence role,
     * safety council, meeting, training) only when its code is neither "" nor "0". An unlisted
     * code adds the group label with no value. For example raRole "2" and ptwRole "1" give "<risk
     * assessment>: <leader> | <licence role>: <applicant> | ". The view is hidden when raRole is
     * "" and isRarole is false, or when nothing was added.
     */
    private void setRole(AuditPersonBean auditPersonBean, TextView tvpermit)
    {
        String str_r = "";
        if(auditPersonBean.getRaRole().equals("")&&!isRarole)
        {
            tvpermit.setVisibility(View.GONE);

        }else{
            tvpermit.setVisibility(View.VISIBLE);
            if(!auditPersonBean.getRaRole().equals("0"))
            {
                str_r = context.getString(R.string.risk_assessment) + ": ";
                if(auditPersonBean.getRaRole().equals("1"))
                {
                    str_r += context.getString(R.string.approver) +" | ";
                }
                else if(auditPersonBean.getRaRole().equals("2"))
                {
                    str_r += context.getString(R.string.leader) +" | ";
                }
                else if(auditPersonBean.getRaRole().equals("3"))
                {
                    str_r += context.getString(R.string.member) +" | ";
                }

            }

            if(!(auditPersonBean.getPtwRole().equals("")||auditPersonBean.getPtwRole().equals("0")))
            {
                str_r += context.getString(R.string.license_role) + ": ";
                if (auditPersonBean.getPtwRole().equals("1")) {
                    str_r += context.getString(R.string.applicant)+ " | ";
                } else if (auditPersonBean.getPtwRole().equals("2")) {
                    str_r += context.getString(R.string.assessor)+ " | ";
                } else if (auditPersonBean.getPtwRole().equals("3")) {
                    str_r += context.getString(R.string.approver)+ " | ";
                }
            }

            if(!(auditPersonBean.getWshMbrFlag().equals("")||auditPersonBean.getWshMbrFlag().equals("0")))
            {
                str_r += context.getString(R.string.security_council)+ ": ";
                if(auditPersonBean.getWshMbrFlag().equals("1"))
                {
                    str_r += context.getString(R.string.yes)+ " | ";
                }
            }

            if(!(auditPersonBean.getMeetFlag().equals("")||auditPersonBean.getMeetFlag().equals("0")))
            {
                str_r += context.getString(R.string.hold_meeting)+ ": ";
                if(auditPersonBean.getMeetFlag().equals("1"))
                {
                    str_r += context.getString(R.string.conducting) + " | ";
                } else if(auditPersonBean.getMeetFlag().equals("2"))
                {
                    str_r += context.getString(R.string.approver)+ " | ";
                }
            }

            if(!(auditPersonBean.getTraningFlag().equals("")||auditPersonBean.getTraningFlag().equals("0")))
            {
                str_r += context.getString(R.string.hold_training_person)+ ": ";
                if(auditPersonBean.getTraningFlag().equals("1"))
                {
                    str_r += context.getString(R.string.yes)+ " | ";
                }
            }

            tvpermit.setText(str_r);
            if(str_r.equals(""))
            {
                tvpermit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves row taps, tick boxes and the select-all box; the branch is chosen by
        // view id.
        int id = v.getId();
        if (id == R.id.item_rela) {
            int item_position = (int) v.getTag();
            if (itemClick != null) {
                itemClick.itemClick(v, item_position);
            }
        } else if (id == R.id.ckbCheck) {
            // When onClick runs, the box has already toggled, so isChecked is the new state the
            // user chose.
            CheckBox selectedCheck = (CheckBox) v;
            final int current_position = (int) v.getTag();
            if (!selectedCheck.isChecked()) {
                selectedCheck.setChecked(false);
                auditPersonBeanList.get(current_position).setChecked(false);
                if (allCheckBox.isChecked())
                    allCheckBox.setChecked(false);
                // List.remove uses equals and drops the first matching bean; a bean not in the
                // list leaves it unchanged.
                submitAuditPersonList.remove(auditPersonBeanList.get(current_position));
            } else {
                selectedCheck.setChecked(true);
                auditPersonBeanList.get(current_position).setChecked(true);
                submitAuditPersonList.add(auditPersonBeanList.get(current_position));
                // Scans in list order and stops at the first unchecked bean, so "select all" is
                // ticked only when the scan reaches the last bean. With three beans where 0 and 2
                // are already ticked, ticking 1 gives i=0, 1 and 2 all checked, and i==2 ticks the
                // box.
                for (int i = 0; i < auditPersonBeanList.size(); i++) {
                    if (auditPersonBeanList.get(i).isChecked()) {
                        if (i == auditPersonBeanList.size() - 1 && auditPersonBeanList.get(i).isChecked()) {
                            allCheckBox.setChecked(true);
                        }
                    } else
                        break;
                }
            }
            // Rebinds every row so each tick box shows its bean's flag again.
            notifyDataSetChanged();
        } else if (id == R.id.check_all) {
            // The box has already toggled here. Unticking clears every bean and the submit list.
            // Ticking marks every bean and replaces the submit list with the whole bean list, so
            // no bean is added twice. With no beans, both paths leave the submit list empty.
            if (!allCheckBox.isChecked()) {
                allCheckBox.setChecked(false);
                for (AuditPersonBean s : auditPersonBeanList) {
                    s.setChecked(false);
                }
                submitAuditPersonList.clear();
            } else {
                allCheckBox.setChecked(true);
                for (AuditPersonBean s : auditPersonBeanList) {
                    s.setChecked(true);
                }
                if (submitAuditPersonList.size() > 0)
                    submitAuditPersonList.clear();
                submitAuditPersonList.addAll(auditPersonBeanList);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's own list, not a copy, so later clicks keep changing what the caller
     * holds.
     */
    public List<AuditPersonBean> getList(){
        return submitAuditPersonList;
    }

    /**
     * Finds the row views once. tvPermitStartDate carries the role name, and the date splitter and
     * description start hidden.
     */
    class ViewHoler extends RecyclerView.ViewHolder {
        CheckBox ckbCheck;
        TextView tvDeviceName,tvDeviceContent,tvPermitStartDate,tvPermitEndDate,tvPermitDateSplite;
        RelativeLayout itemLinearLayout;
        View view;
        public ViewHoler(View itemView) {
            super(itemView);

            ckbCheck = (CheckBox) itemView.findViewById(R.id.ckbCheck);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tvDeviceName);
            tvDeviceContent = (TextView) itemView.findViewById(R.id.tvDeviceContent);
            tvDeviceContent.setVisibility(View.GONE);
            tvPermitStartDate = (TextView) itemView.findViewById(R.id.tvPermitStartDate);
            tvPermitEndDate = (TextView) itemView.findViewById(R.id.tvPermitEndDate);
            tvPermitDateSplite = (TextView) itemView.findViewById(R.id.tvPermitDateSplite);
            tvPermitDateSplite.setVisibility(View.GONE);
            itemLinearLayout = (RelativeLayout) itemView.findViewById(R.id.item_rela);
            itemView.findViewById(R.id.item_view).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Receives row taps with the tapped adapter position.
     */
    public interface ItemClick {
        public void itemClick(View v, int itemposition);
    }

    public void setItemClickListener(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
