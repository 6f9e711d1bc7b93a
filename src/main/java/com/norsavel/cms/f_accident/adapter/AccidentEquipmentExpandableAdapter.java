/*
 * Shows device groups as expandable headers with checkable devices beneath them, and keeps a
 * second list of chosen devices that the caller reads back through getData. Both lists are held by
 * reference, and the chosen list is the constructor's second argument, so its owner sees every
 * change. getChildView tags each check image with its group and child positions. The shared
 * onClick uses those tags to find the device, flip its flag, and add or remove a matching entry in
 * the chosen list. Later rebinds draw each check from the chosen list by device_id.
 */
package com.norsavel.cms.f_accident.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_accident.bean.AccidentEquipmentBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class AccidentEquipmentExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Groups, each carrying its child devices in getList(). Child flags are written by onClick.
     */
    List<AccidentEquipmentBean.ResultBean> inspectionDeviceBeanList;
    /**
     * Chosen devices: onClick adds one new ResultBean per selection and removes entries by
     * device_id on deselection. getData returns this same object.
     */
    List<AccidentEquipmentBean.ResultBean> inspectionDeviceBeanList_3;


    public AccidentEquipmentExpandableAdapter(List<AccidentEquipmentBean.ResultBean> inspectionDeviceBeanList, List<AccidentEquipmentBean.ResultBean> inspectionDeviceBeanList_2) {
        this.inspectionDeviceBeanList = inspectionDeviceBeanList;
        this.inspectionDeviceBeanList_3 = inspectionDeviceBeanList_2;

    }

    @Override
    public int getGroupCount() {
        return inspectionDeviceBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return inspectionDeviceBeanList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return inspectionDeviceBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            holer = new ParentViewHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ParentViewHoler) convertView.getTag();
        }
        // The triangle's selected state follows whether the group is expanded.
        holer.triangleImg.setSelected(isExpanded);
        // Version 0 shows getDevice_type_ch as the title, and any other value shows
        // getDevice_type_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            holer.titleText.setText(inspectionDeviceBeanList.get(groupPosition).getDevice_type_ch());
        } else {
            holer.titleText.setText(inspectionDeviceBeanList.get(groupPosition).getDevice_type_en());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.safe_device_item, parent, false);
            holer = new ChildrenViewHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ChildrenViewHoler) convertView.getTag();
        }
        // Positions are stored on the view because onClick is shared by every child row and has
        // only the view to go on. Each bind rewrites them, so recycled rows carry current
        // positions.
        holer.checkImg.setTag(R.id.tag_first, groupPosition);
        holer.checkImg.setTag(R.id.tag_second, childPosition);
        holer.checkImg.setOnClickListener(this);
        boolean flag = inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition).isFlag();
        // The flag only sets the starting state, because when the chosen list is not empty the
        // loop below overrides it.
        holer.checkImg.setSelected(flag);
        // Selected becomes true if any chosen entry has this child's device_id, and false
        // otherwise. Example: with chosen ids A, B and child B, m 0 sets false, then m 1 matches,
        // sets true and breaks. With an empty list the loop never runs and the flag stands.
        for (int m = 0; m < inspectionDeviceBeanList_3.size(); m++) {
            if (inspectionDeviceBeanList_3.get(m).getDevice_id().equals(inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition).getDevice_id())) {
                holer.checkImg.setSelected(true);
                break;
            } else {
                holer.checkImg.setSelected(false);
            }
        }
        holer.deviceName.setText(inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition).getDevice_name());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ParentViewHoler {
        TextView titleText;
        ImageView triangleImg;
        View item;

        public ParentViewHoler(View rootview) {
            titleText = (TextView) rootview.findViewById(R.id.unitText);
            item = rootview.findViewById(R.id.view);
            triangleImg = (ImageView) rootview.findViewById(R.id.triangle_img);
        }
    }

    class ChildrenViewHoler {
        TextView deviceName;
        ImageView checkImg;

        public ChildrenViewHoler(View rootview) {
            deviceName = (TextView) rootview.findViewById(R.id.device_name_text);
            checkImg = (ImageView) rootview.findViewById(R.id.chcekbox_item);
        }
    }

    @Override
    public void onClick(View v) {
        int groupPosition = (int) v.getTag(R.id.tag_first);
        int childPosition = (int) v.getTag(R.id.tag_second);
        AccidentEquipmentBean.ResultBean resultBean = new AccidentEquipmentBean.ResultBean();

        // The view's own selected state decides which way the toggle goes, and the child bean's
        // flag is set to match.
        if (v.isSelected()) {
            v.setSelected(false);
            inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition).setFlag(false);
            String eqpId = inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition).getDevice_id();
            // Scans the chosen list and removes entries whose device_id equals this child's.
            for (int n = 0; n < inspectionDeviceBeanList_3.size(); n++) {
                if (inspectionDeviceBeanList_3.get(n).getDevice_id().equals(eqpId)) {
                    inspectionDeviceBeanList_3.remove(inspectionDeviceBeanList_3.get(n));
                }
            }

        } else if (!v.isSelected()) {
            v.setSelected(true);
            inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition).setFlag(true);
            // The new entry copies the group's type names and type_no along with the child's name
            // and id, flattening the two levels into one row per device.
            resultBean.setDevice_type_ch((inspectionDeviceBeanList.get(groupPosition).getDevice_type_ch()));
            resultBean.setDevice_type_en((inspectionDeviceBeanList.get(groupPosition).getDevice_type_en()));
            resultBean.setType_no((inspectionDeviceBeanList.get(groupPosition).getType_no()));
            resultBean.setDevice_name((inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition).getDevice_name()));
            resultBean.setDevice_id((inspectionDeviceBeanList.get(groupPosition).getList().get(childPosition).getDevice_id()));
            inspectionDeviceBeanList_3.add(resultBean);

        }
    }

    /**
     * Returns the live chosen list itself, not a copy.
     */
    public List<AccidentEquipmentBean.ResultBean> getData() {
        return inspectionDeviceBeanList_3;
    }
}
