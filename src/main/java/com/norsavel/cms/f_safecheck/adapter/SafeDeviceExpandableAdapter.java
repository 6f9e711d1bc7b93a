/*
 * Backs a two-level expandable list of devices. Each group is an entry of
 * inspectionDeviceBeanList, and its rows come from that entry's getInspectionDeviceBean_2List. The
 * adapter keeps both lists the caller passes in and changes them in place: tapping a row's check
 * image flips the row's flag and adds or removes a flattened copy in selectedDeviceBeanList, which
 * getData hands back. getChildView draws each check mark from that selected list, so devices
 * selected before construction appear checked. Group titles switch between the _ch and _en type
 * names on Utils.GetSystemCurrentVersion.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class SafeDeviceExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * These are the groups to show; each element's getInspectionDeviceBean_2List supplies the rows
     * under it, and onClick writes the row flags back into it.
     */
    ArrayList<InspectionDeviceBean> inspectionDeviceBeanList;
    /**
     * Shared selection list, also returned by getData; it holds one flat bean per checked device,
     * matched to rows by device id.
     */
    ArrayList<InspectionDeviceBean> selectedDeviceBeanList;
    /**
     * Reused across calls, so it only points at the holder of the last group view bound.
     */
    private ParentViewHoler parentViewHoler;
    private ChildrenViewHoler childrenViewHoler;

    public SafeDeviceExpandableAdapter(ArrayList<InspectionDeviceBean> inspectionDeviceList, ArrayList<InspectionDeviceBean> selectedDeviceBeanList) {
        this.inspectionDeviceBeanList = inspectionDeviceList;
        this.selectedDeviceBeanList = selectedDeviceBeanList;
    }

    @Override
    public int getGroupCount() {
        return inspectionDeviceBeanList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The count comes straight from the nested list, so a group whose nested list is empty
        // expands to no rows.
        return inspectionDeviceBeanList.get(i).getInspectionDeviceBean_2List().size();
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // A recycled view already carries its holder in its tag, so inflation and view lookups run
        // only for new views.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false);
            parentViewHoler = new ParentViewHoler(view);
            view.setTag(parentViewHoler);
        } else {
            parentViewHoler = (ParentViewHoler) view.getTag();
        }

        // b is the group's expanded state, so the triangle image's selected state follows whether
        // the group is open.
        parentViewHoler.triangleImg.setSelected(b);
        // A return of 0 shows the _ch type name; any other value shows the _en name.
        if(Utils.GetSystemCurrentVersion()==0){
            parentViewHoler.titleText.setText(inspectionDeviceBeanList.get(i).getDevice_type_ch());
        }else {
            parentViewHoler.titleText.setText(inspectionDeviceBeanList.get(i).getDevice_type_en());
        }

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.safe_device_item, viewGroup, false);
            childrenViewHoler = new ChildrenViewHoler(view);
            view.setTag(childrenViewHoler);
        } else {
            childrenViewHoler = (ChildrenViewHoler) view.getTag();
        }


        // The group and child indexes are stored on the check image so the one shared onClick can
        // find its row; they are rewritten on every bind because a recycled view may now show
        // another row, e.g. group 1 child 3.
        childrenViewHoler.checkImg.setTag(R.id.tag_first, i);
        childrenViewHoler.checkImg.setTag(R.id.tag_second, i1);
        childrenViewHoler.checkImg.setOnClickListener(this);
        boolean flag = inspectionDeviceBeanList.get(i).getInspectionDeviceBean_2List().get(i1).isFlag();
        childrenViewHoler.checkImg.setSelected(flag);
        // When the selected list has entries it decides the state: a matching device id ends
        // checked, and with no match the last pass leaves it unchecked. With an empty list the
        // flag set above stands.
        for (int j = 0; j < selectedDeviceBeanList.size(); j++) {
            if (selectedDeviceBeanList.get(j).getDevice_id().equals(inspectionDeviceBeanList.get(i).getInspectionDeviceBean_2List().get(i1).getDevice_id())) {
                childrenViewHoler.checkImg.setSelected(true);
                break;
            }
            childrenViewHoler.checkImg.setSelected(false);
        }

        childrenViewHoler.deviceName.setText(inspectionDeviceBeanList.get(i).getInspectionDeviceBean_2List().get(i1).getDevice_name());

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Reads back the indexes set in getChildView; e.g. tags 2 and 0 address the first child of
        // the third group.
        int first = (int) v.getTag(R.id.tag_first);
        int second = (int) v.getTag(R.id.tag_second);

        // Filled and stored only when the tap selects a row.
        InspectionDeviceBean inspectionDeviceBean = new InspectionDeviceBean();
        // The image's current selected state picks the direction, so each tap toggles it.
        if (v.isSelected()) {
            v.setSelected(false);
            inspectionDeviceBeanList.get(first).getInspectionDeviceBean_2List().get(second).setFlag(false);
            String device_id = inspectionDeviceBeanList.get(first).getInspectionDeviceBean_2List().get(second).getDevice_id();
            // Walks from the end so removals don't shift entries not yet checked, and drops every
            // entry with this device id, duplicates included.
            for (int l = selectedDeviceBeanList.size() - 1; l >= 0; l--) {
                if (selectedDeviceBeanList.get(l).getDevice_id().equals(device_id)) {
                    selectedDeviceBeanList.remove(selectedDeviceBeanList.get(l));
                }
            }

        } else if (!v.isSelected()) {
            v.setSelected(true);

            inspectionDeviceBeanList.get(first).getInspectionDeviceBean_2List().get(second).setFlag(true);
            // The new entry takes type fields from the group and name, id and number from the row,
            // so the selected list stays flat with no nesting.
            inspectionDeviceBean.setDevice_type_ch(inspectionDeviceBeanList.get(first).getDevice_type_ch());
            inspectionDeviceBean.setDevice_type_en(inspectionDeviceBeanList.get(first).getDevice_type_en());
            inspectionDeviceBean.setType_no(inspectionDeviceBeanList.get(first).getType_no());
            inspectionDeviceBean.setDevice_name(inspectionDeviceBeanList.get(first).getInspectionDeviceBean_2List().get(second).getDevice_name());
            inspectionDeviceBean.setDevice_id(inspectionDeviceBeanList.get(first).getInspectionDeviceBean_2List().get(second).getDevice_id());
            inspectionDeviceBean.setDevice_no(inspectionDeviceBeanList.get(first).getInspectionDeviceBean_2List().get(second).getDevice_no());

            selectedDeviceBeanList.add(inspectionDeviceBean);

        }

    }

    /**
     * Views of a group row, looked up once per inflated row.
     */
    class ParentViewHoler {

        TextView titleText;
        View item;
        ImageView triangleImg;

        public ParentViewHoler(View convertView) {
            titleText = (TextView) convertView.findViewById(R.id.unitText);
            item = convertView.findViewById(R.id.view);
            triangleImg = (ImageView) convertView.findViewById(R.id.triangle_img);
        }
    }

    class ChildrenViewHoler {
        TextView deviceName;
        ImageView checkImg;

        public ChildrenViewHoler(View view) {
            deviceName = (TextView) view.findViewById(R.id.device_name_text);
            checkImg = (ImageView) view.findViewById(R.id.chcekbox_item);
        }
    }

    /**
     * Returns the same list given to the constructor, with all changes made by taps, not a copy.
     */
    public ArrayList<InspectionDeviceBean> getData() {
        return selectedDeviceBeanList;
    }
}
