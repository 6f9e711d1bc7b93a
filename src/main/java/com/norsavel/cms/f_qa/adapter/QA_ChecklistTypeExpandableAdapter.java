/*
 * Feeds the same type-and-form tree as QATypeListAdapter, but groups and children both inflate
 * R.layout.text_item and share the TitleViewHoler class. Child rows are set apart only by styling
 * applied on each bind: the triangle is hidden, the text is indented 50 px, and it is grey at size
 * 14. Text comes from the plain or the _en fields, decided by Utils.GetSystemCurrentVersion.
 * getGroup and getChild return null and every id is 0, so callers reach item data only through the
 * list.
 */
package com.norsavel.cms.f_qa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QATypeListResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class QA_ChecklistTypeExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the holder of the row bound most recently. Each get*View call reassigns it before use,
     * so it carries no state between calls.
     */
    private TitleViewHoler titleViewHoler;
    private final List<QATypeListResultBean.ResultBean> mQA_ChecklistTypeList;
    /**
     * Used for inflation and for the grey colour resource, not the parent's context.
     */
    Context context;

    public QA_ChecklistTypeExpandableAdapter(List<QATypeListResultBean.ResultBean> mQA_ChecklistTypeList, Context context) {
        this.mQA_ChecklistTypeList = mQA_ChecklistTypeList;
        this.context = context;

    }

    @Override
    public int getGroupCount() {
        return mQA_ChecklistTypeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from form_list, so an empty form list leaves the group with no
        // rows.
        return mQA_ChecklistTypeList.get(groupPosition).getForm_list().size();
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The layout is the same for groups and children, and the holder is created once per
        // inflated row.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.text_item,parent,false);
            titleViewHoler= new  TitleViewHoler(convertView);
            convertView.setTag(titleViewHoler);
        }else {
            titleViewHoler= (TitleViewHoler) convertView.getTag();
        }
        // Keeps the triangle's selected state in step with expansion on every bind.
        titleViewHoler.triangleImg.setSelected(isExpanded);

        // 0 shows type_name; any other value shows type_name_en.
        if (Utils.GetSystemCurrentVersion()==0){
            titleViewHoler.titleText.setText(mQA_ChecklistTypeList.get(groupPosition).getType_name());
        }else {
            titleViewHoler.titleText.setText(mQA_ChecklistTypeList.get(groupPosition).getType_name_en());
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.text_item,parent,false);
            titleViewHoler= new  TitleViewHoler(convertView);
            convertView.setTag(titleViewHoler);
        }else {
            titleViewHoler= (TitleViewHoler) convertView.getTag();
        }
        // Styling is reapplied on every bind because text_item carries the group look. The padding
        // is in pixels, and setTextSize(14) is read as sp.
        titleViewHoler.triangleImg.setVisibility(View.GONE);
        titleViewHoler.titleText.setPadding(50,0,0,0);
        titleViewHoler.titleText.setTextColor(context.getResources().getColor(R.color.gray));
        titleViewHoler.titleText.setTextSize(14);

        // 0 shows form_name; any other value shows form_name_en.
        if (Utils.GetSystemCurrentVersion()==0){
            titleViewHoler.titleText.setText(mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name());
        }else {
            titleViewHoler.titleText.setText(mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name_en());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows report clicks through ExpandableListView.
        return true;
    }

    /**
     * Looks up the title text, the view R.id.view and the triangle once per inflated text_item
     * row.
     */
    class TitleViewHoler {
        TextView titleText;
        View item;
        ImageView triangleImg;

        public TitleViewHoler(View recyclerViewItem) {

            this.titleText = (TextView) recyclerViewItem.findViewById(R.id.unitText);
            this.item = recyclerViewItem.findViewById(R.id.view);
            this.triangleImg = (ImageView) recyclerViewItem.findViewById(R.id.triangle_img);

        }
    }
}
