/*
 * Drives a two-level expandable device list. Groups are the entries of the main list, and each
 * group's children are that entry's InspectionDeviceBean_2List. Selection is kept in two places
 * that onClick updates together: each child bean's flag, and a third list of copied beans that
 * getData returns. getChildView ticks a child when its device id appears in the third list.
 * onClick toggles the tick, flips the flag and adds or removes a copy. Both lists passed in are
 * written to directly, so the caller sees every change.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.util.Log;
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

/**
 * 单行布局的两级列表
 */

public class PTWDeviceAdapter1 extends BaseExpandableListAdapter implements View.OnClickListener {


    /**
     * These holders are scratch fields for the current getGroupView or getChildView call, and each
     * call reassigns them from the row's tag.
     */
    private ParentViewHoler parentViewHoler;
    private ChildrenViewHoler childrenViewHoler;
    /**
     * Holds the selected devices as copies made in onClick. They are matched to children by device
     * id, not by object.
     */
    ArrayList<InspectionDeviceBean> inspectionDeviceBeanList_3;
    ArrayList<InspectionDeviceBean> inspectionDeviceBeanList;

    public PTWDeviceAdapter1(ArrayList<InspectionDeviceBean> inspectionDeviceBeanList, ArrayList<InspectionDeviceBean> inspectionDeviceBeanList_3) {
        this.inspectionDeviceBeanList = inspectionDeviceBeanList;
        this.inspectionDeviceBeanList_3 = inspectionDeviceBeanList_3;
    }


    @Override
    public int getGroupCount() {
        return inspectionDeviceBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The children of a group are the nested list of the entry at groupPosition.
        return inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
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

    /**
     * 父布局视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated and its holder stored as the tag. A recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item1, parent, false);
            parentViewHoler = new ParentViewHoler(convertView);
            convertView.setTag(parentViewHoler);
        } else {
            parentViewHoler = (ParentViewHoler) convertView.getTag();
        }
        // The triangle's selected state is set from isExpanded on every bind, so a recycled row
        // never keeps another group's state.
        if (isExpanded)
            parentViewHoler.triangleImg.setSelected(true);
        else
            parentViewHoler.triangleImg.setSelected(false);

        // A return of 0 shows device_type_ch, and any other value shows device_type_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            parentViewHoler.titleText.setText(inspectionDeviceBeanList.get(groupPosition).getDevice_type_ch());
        } else {
            parentViewHoler.titleText.setText(inspectionDeviceBeanList.get(groupPosition).getDevice_type_en());
        }
        return convertView;
    }

    /**
     * 子布局视图
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptw_safelist_item, parent, false);
            childrenViewHoler = new ChildrenViewHoler(convertView);
            convertView.setTag(childrenViewHoler);
        } else {
            childrenViewHoler = (ChildrenViewHoler) convertView.getTag();

        }


        // The positions travel as tags on the check image, so the one shared onClick can find the
        // bean that was tapped.
        childrenViewHoler.checkImg.setTag(R.id.tag_first, groupPosition);
        childrenViewHoler.checkImg.setTag(R.id.tag_second, childPosition);
        childrenViewHoler.checkImg.setOnClickListener(PTWDeviceAdapter1.this);

        // The flag only sets a starting state. When the third list is non-empty, the loop below
        // overrides it, and the image ends selected only if some entry has the same device id. For
        // example, with third-list ids A and B and a child id of B, the first pass sets false and
        // the second sets true and stops. With an empty third list, the flag alone decides.
        boolean own = inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).isFlag();
        childrenViewHoler.checkImg.setSelected(own);

        //刷新选中状态
        for (int i = 0; i < inspectionDeviceBeanList_3.size(); i++) {
            if (inspectionDeviceBeanList_3.get(i).getDevice_id().equals(inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).getDevice_id())) {
                childrenViewHoler.checkImg.setSelected(true);
                break;
            } else {
                childrenViewHoler.checkImg.setSelected(false);
            }
        }


        childrenViewHoler.deviceName.setText(inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).getDevice_name());
        childrenViewHoler.deviceContent.setText(inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).getDevice_content());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {

        // The tags set in getChildView give the bean, and the image's current selected state
        // decides whether this tap deselects or selects.
        int groupPosition = (int) v.getTag(R.id.tag_first);
        int childPosition = (int) v.getTag(R.id.tag_second);

        // A fresh bean is built on each tap, but only the select branch fills and adds it.
        InspectionDeviceBean inspectionDeviceBean = new InspectionDeviceBean();

        //取消
        if (v.isSelected()) {
            v.setSelected(false);

            Log.e("groupPosition", groupPosition + "");
            Log.e("childPosition", childPosition + "");
            Log.e("AAAAA", "AAAAA");
            inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).setFlag(false);

            Log.e("3集合", inspectionDeviceBeanList_3.toString());
            Log.e("--------------------", "-----------------------------------------------");

            //集合中删除元素
            String device_id_2List = inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).getDevice_id();
            for (int i = 0; i < inspectionDeviceBeanList_3.size(); i++) {
                String device_id_3List = inspectionDeviceBeanList_3.get(i).getDevice_id();
                if (device_id_3List.equals(device_id_2List)) {
                    inspectionDeviceBeanList_3.remove(inspectionDeviceBeanList_3.get(i));
                }

            }

            //选中
        } else if (!v.isSelected()) {
            // Selecting copies the group's type names and type_no plus the child's name and id
            // into the new bean, then appends it to the third list.
            v.setSelected(true);
            Log.e("AAAAA", "BBBBB");
            inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).setFlag(true);

            inspectionDeviceBean.setDevice_type_ch(inspectionDeviceBeanList.get(groupPosition).getDevice_type_ch());
            inspectionDeviceBean.setDevice_type_en(inspectionDeviceBeanList.get(groupPosition).getDevice_type_en());
            inspectionDeviceBean.setType_no(inspectionDeviceBeanList.get(groupPosition).getType_no());
            inspectionDeviceBean.setDevice_name(inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).getDevice_name());
            inspectionDeviceBean.setDevice_id(inspectionDeviceBeanList.get(groupPosition).getInspectionDeviceBean_2List().get(childPosition).getDevice_id());
            inspectionDeviceBeanList_3.add(inspectionDeviceBean);

        }
    }


    /**
     * Holds the group row's title, expand triangle and the view with id view.
     */
    class ParentViewHoler {
        TextView titleText;
        ImageView triangleImg;
        View item;

        public ParentViewHoler(View ve) {
            titleText = (TextView) ve.findViewById(R.id.unitText);
            item = ve.findViewById(R.id.view);
            triangleImg = (ImageView) ve.findViewById(R.id.triangle_img);
        }


    }


    /**
     * Holds the child row's name, content text and check image. The check image carries the
     * position tags and the click listener.
     */
    class ChildrenViewHoler {
        TextView deviceName, deviceContent;
        ImageView checkImg;

        public ChildrenViewHoler(View ve) {
            deviceName = (TextView) ve.findViewById(R.id.device_name_text);
            checkImg = (ImageView) ve.findViewById(R.id.chcekbox_item);
            deviceContent = (TextView) ve.findViewById(R.id.device_content_text);

        }


    }


    /**
     * Returns the third list itself, so later taps keep changing what the caller holds.
     */
    public ArrayList<InspectionDeviceBean> getData() {
        return inspectionDeviceBeanList_3;
    }
}
