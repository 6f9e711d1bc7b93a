/*
 * Binds a mixed list of group-title rows and person or device rows for admission audit, with
 * optional tick boxes. Ticks are written to the shown list's beans and copied by userId into
 * tempLists, which also decides whether the caller's "select all" box is ticked; the fragment is
 * told when that box is cleared. setCheckedMap must run before binding to get Chinese titles and
 * duty text, since only it sets isChinese. Callers read the result through getCheckedData or
 * getAllMember, which scan the shown list.
 */
package com.norsavel.cms.f_resources.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.f_resources.fragment.BeAdmissionListFragment;
import com.norsavel.cms.view.FocusableTextView;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceAduitAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Activity activity;
    private final List<AuditPersonBean> auditPersonList;


    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int title = 0;
    private final int content = 1;
    private final boolean isShow = false;
    private ItemClick itemClick;
    /**
     * Keyed by list position; setCheckedMap fills it with false for each non-title row.
     */
    private final Map<Integer, Boolean> isChecked;
    /**
     * Second list kept in step with ticks by userId; it drives the "select all" state and the bulk
     * setters.
     */
    private List<AuditPersonBean> tempLists;
    private int auditType = -1;
    BeAdmissionListFragment beAdmissionListFragment;
    /**
     * Set only by setCheckedMap; while false, titles show the English team name and auditType 1
     * rows show the English device type.
     */
    private boolean isChinese = false;
    private boolean isShowCheckbox = false;
    private CheckBox checkallBox;


    public ResourceAduitAdapter1(Activity activity, List<AuditPersonBean> auditPersonList, int auditType, BeAdmissionListFragment beAdmissionListFragment, List<AuditPersonBean> tempLists, CheckBox checkBox) {
        this.activity = activity;
        this.auditPersonList = auditPersonList;
        this.auditType = auditType;
        this.beAdmissionListFragment = beAdmissionListFragment;
        isChecked = new HashMap<>();
        this.tempLists = tempLists;
        this.checkallBox = checkBox;
    }

    @Override
    public int getItemCount() {
        return auditPersonList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows get type 0 and a TitleHolder; all other rows get a ViewHoler.
        if (auditPersonList.get(position).isGroupTitle()) {
            return title;
        }
        return content;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            if (isChinese == true)
                ((TitleHolder) holder).titleText.setText(auditPersonList.get(position).getGroupName());
            else
                ((TitleHolder) holder).titleText.setText(auditPersonList.get(position).getTeamNameEn());
        }
        // The tick box tag must be set before setChecked, because a change of state fires
        // onCheckedChangeListener, which reads the tag to find the row. Setting the tick also runs
        // that listener, which writes the same value back and rechecks the select-all box.
        if (holder instanceof ViewHoler) {
            // The tick box and status show only after setIsShowCheckBox(true) and a rebind.
            if (isShowCheckbox == true) {
                ((ViewHoler) holder).checkBox.setVisibility(View.VISIBLE);
                ((ViewHoler) holder).statusText.setVisibility(View.VISIBLE);
            } else {
                ((ViewHoler) holder).checkBox.setVisibility(View.GONE);
                ((ViewHoler) holder).statusText.setVisibility(View.GONE);
            }
            ((ViewHoler) holder).checkBox.setTag(position);
            ((ViewHoler) holder).item.setTag(position);
            ((ViewHoler) holder).item.setOnClickListener(this);
            ((ViewHoler) holder).checkBox.setChecked(auditPersonList.get(position).isCheck());
            ((ViewHoler) holder).nameText.setText(auditPersonList.get(position).getUserName());
            //10已安全准入，20 已外观审核
            if (auditPersonList.get(position).getCheckStatus().equals("10"))
            {
                ((ViewHoler) holder).statusText.setText(activity.getResources().getString(R.string.admission_audit));
                ((ViewHoler) holder).statusText.setSelected(true);
            }
            else if (auditPersonList.get(position).getCheckStatus().equals("20"))
            {
                ((ViewHoler) holder).statusText.setText(activity.getResources().getString(R.string.apperace_audit));
                ((ViewHoler) holder).statusText.setSelected(false);
            }
            // auditType 0 rows are persons with contractor name, role and role description.
            // auditType 1 rows are devices with their type name. Other values fill only the name
            // and status.
            if (auditType == 0) {

                if (isChinese == true)
                    ((ViewHoler) holder).dutyText.setText(auditPersonList.get(position).getContractorName());
                else
                    ((ViewHoler) holder).dutyText.setText(auditPersonList.get(position).getContractorName());

                // The role view is made visible and focusable on each bind, since the holder hides
                // it at creation.
                AuditPersonBean auditPersonBean = auditPersonList.get(position);
                ((ViewHoler) holder).ltdText.setVisibility(View.VISIBLE);
                ((ViewHoler) holder).ltdText.setFocusable(true);
                ((ViewHoler) holder).ltdText.setFocusableInTouchMode(true);

                // Descriptions shorter than 5 characters are hidden. The description shown for the
                // version must not be null.
                if ((Utils.GetSystemCurrentVersion() == 0 ? auditPersonList.get(position).getRole_desc() : auditPersonList.get(position).getRole_desc_en()).length() < 5)
                    ((ViewHoler) holder).tvRoleDesc.setVisibility(View.GONE);
                else
                    ((ViewHoler) holder).tvRoleDesc.setVisibility(View.VISIBLE);

                if (Utils.GetSystemCurrentVersion() == 0) {
                    ((ViewHoler) holder).ltdText.setText(auditPersonList.get(position).getRoleName());
                    ((ViewHoler) holder).tvRoleDesc.setText(auditPersonList.get(position).getRole_desc());
                } else {
                    ((ViewHoler) holder).ltdText.setText(auditPersonList.get(position).getRoleNameEn());
                    ((ViewHoler) holder).tvRoleDesc.setText(auditPersonList.get(position).getRole_desc_en());
                }
            } else if (auditType == 1) {
                if (isChinese == true)
                    ((ViewHoler) holder).dutyText.setText(auditPersonList.get(position).getDeviceTypeCn());
                else
                    ((ViewHoler) holder).dutyText.setText(auditPersonList.get(position).getDeviceTypeEn());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the content type gets the audit row layout; any other type, which means a title,
        // gets the plain text row.
        if (viewType == content) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aduit_item, parent, false);
            return new ViewHoler(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
        return new TitleHolder(view);
    }

    /****** checkBox监听********/
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the adapter position set during bind.
            int position = (int) buttonView.getTag();
            auditPersonList.get(position).setCheck(isChecked);
            // Every tempLists entry with the same userId gets both flags, so all entries sharing
            // that userId follow the tick.
            for (int i = 0; i < tempLists.size(); i++) {
                if (auditPersonList.get(position).getUserId().equals(tempLists.get(i).getUserId())) {
                    tempLists.get(i).setCheck(isChecked);
                    tempLists.get(i).setChecked(isChecked);
                }
            }
            // Once the tick is mirrored above, "Select all" is set only when the scan reaches the
            // last tempLists entry ticked. At the first unticked entry, a checked "select all" box
            // is cleared, and the fragment is told first.
            for (int i = 0; i < tempLists.size(); i++) {
                if (tempLists.get(i).isCheck()) {
                    if (i == tempLists.size() - 1) {
                        checkallBox.setChecked(true);
                    }
                } else {
                    if (checkallBox.isChecked()) {
                        beAdmissionListFragment.setCheckbox();
                        checkallBox.setChecked(false);
                    }
                    break;
                }
            }

        }
    };

    /**
     * 设置全选
     */
    public void setSelectedAll(boolean isAll) {
        Logger.e("tempLists.size()=" + tempLists.size());
        // Sets only isCheck on tempLists and leaves the checked flag alone. The rebind shows ticks
        // from auditPersonList, so the rows change only where the two lists hold the same objects.
        for (int i = 0; i < tempLists.size(); i++) {
            this.tempLists.get(i).setCheck(isAll);
        }
        notifyDataSetChanged();

    }

    /**
     * Group header row; the triangle image is always hidden here.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView triangleImg;
        RelativeLayout relativeLayoutBg;

        public TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.unitText);
            triangleImg = (ImageView) itemView.findViewById(R.id.triangle_img);
            triangleImg.setVisibility(View.GONE);
            relativeLayoutBg = itemView.findViewById(R.id.rel_bg);
        }
    }


    class ViewHoler extends RecyclerView.ViewHolder {
        RelativeLayout item;
        CheckBox checkBox;
        TextView nameText, dutyText, statusText,tvRoleDesc;
        FocusableTextView ltdText;

        public ViewHoler(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            checkBox = (CheckBox) itemView.findViewById(R.id.aduit_check);
            // The listener is attached once per holder, so onBindViewHolder must keep each box's
            // tag current.
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            nameText = (TextView) itemView.findViewById(R.id.name);
            dutyText = (TextView) itemView.findViewById(R.id.duty);
            ltdText = (FocusableTextView) itemView.findViewById(R.id.ltd);
            ltdText.setVisibility(View.GONE);
            statusText = (TextView) itemView.findViewById(R.id.audit_status);
            tvRoleDesc = (TextView) itemView.findViewById(R.id.tv_role_desc);

        }

    }

    @Override
    public void onClick(View v) {
        // Only the row container is registered here; the tick box reports through
        // onCheckedChangeListener instead.
        if (v.getId() == R.id.item) {
            int item_position = (int) v.getTag();
            if (itemClick != null) {
                itemClick.itemClick(v, item_position);

            }
        }
    }


    /**
     * Receives taps on person or device rows with their adapter position.
     */
    public interface ItemClick {
        void itemClick(View v, int itemposition);
    }


    public void setItemClickListener(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    /**
     * 把数据源中选中的数据以boolean的形式表示 false
     */
    public void setCheckedMap() {
        // Cleared first so positions from an earlier list do not remain. For example [title, A, B]
        // gives {1:false, 2:false}.
        isChecked.clear();
        for (int i = 0; i < auditPersonList.size(); i++) {
            if (!auditPersonList.get(i).isGroupTitle()) {
                isChecked.put(i, false);
            }
        }
        // Version 0 selects the Chinese fields; this is the only place isChinese changes.
        isChinese = Utils.GetSystemCurrentVersion() == 0;
    }

    /**
     * 拿到被选中的数据
     */
    public List<String> getCheckedData() {
        // Collects userIds of ticked beans in list order; the list is empty, not null, when
        // nothing is ticked.
        List<String> listID = new ArrayList<String>();
        for (AuditPersonBean auditPersonBean : auditPersonList) {
            if (auditPersonBean.isCheck()) {
                listID.add(auditPersonBean.getUserId());
            }
        }
        return listID;
    }

    /**
     * 是否展示checkbox
     *
     */
    public void setIsShowCheckBox(final boolean isShowCheckbox) {
        // Does not rebind; visible rows change only after notifyDataSetChanged or a later bind.
        this.isShowCheckbox = isShowCheckbox;
    }


    /**
     * 全选和反选
     *
     */
    public void setAllCheck(final boolean isCheck) {
        // Does the same as setSelectedAll, without the log line.
        for (int i = 0; i < tempLists.size(); i++) {
            this.tempLists.get(i).setCheck(isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取被选中人员或设备
     *
     */
    public List<AuditPersonBean> getAllMember() {
        // Uses the same scan as getCheckedData but returns the adapter's beans themselves.
        List<AuditPersonBean> auditPersonBeans = new ArrayList<>();
        for (AuditPersonBean auditPersonBean : auditPersonList) {
            if (auditPersonBean.isCheck()) {
                auditPersonBeans.add(auditPersonBean);
            }
        }
        return auditPersonBeans;
    }

}
