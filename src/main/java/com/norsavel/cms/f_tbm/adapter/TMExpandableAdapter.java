/*
 * Drives a two-level expandable list of people, with each group built from one entry in
 * tmPersonList and its children taken from that entry's nested getList(). Tapping a child's check
 * image toggles that person in or out of safePersonInBeans_3. That selection list is the one
 * passed to the constructor and is edited in place, so the caller and getData() see every change.
 * getChildView shows a row as checked when the person's flag is set or when their user_id already
 * appears in the selection list. Each row view is reused through a holder stored in its tag.
 */
package com.norsavel.cms.f_tbm.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.MeetingPeronResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

/**
 * 安全人员(承-商)显示的adapter
 */

public class TMExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Selection list shared with the caller. onClick adds a new bean built from a group's
     * contractor fields and a child's person fields, and removes beans by user_id.
     */
    private final ArrayList<MeetingPeronResultBean.ResultBean> safePersonInBeans_3;
    /**
     * Group source: each element gives the header's contractor name and, through getList(), the
     * people shown as children.
     */
    private final ArrayList<MeetingPeronResultBean.ResultBean> tmPersonList;
    /**
     * These holder fields are overwritten on every getGroupView or getChildView call and are only
     * read within that same call.
     */
    private ParentViewHoler parentViewHoler;
    private ChildrenViewHoler childrenViewHoler;

    public TMExpandableAdapter(ArrayList<MeetingPeronResultBean.ResultBean> tmPersonList,
                               ArrayList<MeetingPeronResultBean.ResultBean> safePersonInBeans) {
        this.tmPersonList = tmPersonList;
        this.safePersonInBeans_3 = safePersonInBeans;
    }

    @Override
    public int getGroupCount() {
        return tmPersonList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's nested list, so every group must return a
        // non-null getList().
        return tmPersonList.get(groupPosition).getList().size();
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
        // All ids returned above are 0, so reporting ids as unstable matches them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A holder is created only for a newly inflated row. A recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            parentViewHoler = new ParentViewHoler(convertView);
            convertView.setTag(parentViewHoler);
        } else {
            parentViewHoler = (ParentViewHoler) convertView.getTag();
        }
        // The indicator image's selected state follows isExpanded, so a state-based drawable can
        // show whether the group is open.
        parentViewHoler.triangleImg.setSelected(isExpanded);
        parentViewHoler.titleText.setText(tmPersonList.get(groupPosition).getContractor_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.safecheck_person_item1, parent, false);
            childrenViewHoler = new ChildrenViewHoler(convertView);
            convertView.setTag(childrenViewHoler);
        } else {
            childrenViewHoler = (ChildrenViewHoler) convertView.getTag();
        }
        // The positions are stored on the image because this adapter is the single click listener
        // for every row, and onClick reads them back to find the person. They are rewritten on
        // each bind, so a recycled row points at its current person.
        childrenViewHoler.checkImg.setTag(R.id.tag_first, groupPosition);
        childrenViewHoler.checkImg.setTag(R.id.tag_second, childPosition);
        childrenViewHoler.checkImg.setOnClickListener(this);
        boolean flag = tmPersonList.get(groupPosition).getList().get(childPosition).isFlag();
        // The loop below can only raise this state to selected, never clear it. For example, if
        // flag is false but user_id "A" is already in the selection list, the row still shows as
        // checked.
        childrenViewHoler.checkImg.setSelected(flag);

        //给二级列表上增加一个对号
        for (int i = 0; i < safePersonInBeans_3.size(); i++) {
            if (safePersonInBeans_3.get(i).getUser_id().equals(tmPersonList.get(groupPosition).getList().get(childPosition).getUser_id())) {
                childrenViewHoler.checkImg.setSelected(true);
                break;
            }
        }
        childrenViewHoler.Name.setText(tmPersonList.get(groupPosition).getList().get(childPosition).getUser_name());
        // When GetSystemCurrentVersion returns 0 the row shows team_name, and for any other value
        // it shows team_name_en.
        int version = Utils.GetSystemCurrentVersion();
        if(version == 0)
            childrenViewHoler.RoleName.setText(tmPersonList.get(groupPosition).getList().get(childPosition).getTeam_name());
        else
            childrenViewHoler.RoleName.setText(tmPersonList.get(groupPosition).getList().get(childPosition).getTeam_name_en());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // These tags were set in getChildView; the casts unbox the Integer positions stored there.
        int groupPosition = (int) v.getTag(R.id.tag_first);
        int childPosition = (int) v.getTag(R.id.tag_second);
        // The bean is created on every click but is only filled and added in the selecting branch.
        MeetingPeronResultBean.ResultBean resultBean = new MeetingPeronResultBean.ResultBean();
        // The toggle follows the view's selected state, not the flag. A row checked only because
        // its user_id was in the selection list therefore deselects on the first tap, which clears
        // the flag and option and drops that user_id from the list.
        if (v.isSelected()) {
            v.setSelected(false);
            tmPersonList.get(groupPosition).getList().get(childPosition).setFlag(false);
            tmPersonList.get(groupPosition).getList().get(childPosition).setOption("");
            Log.e("3集合", safePersonInBeans_3.toString());
            Log.e("--------------------", "-----------------------------------------------");
            String id = tmPersonList.get(groupPosition).getList().get(childPosition).getUser_id();
            // The loop walks backwards so that removing an element does not shift the ones not yet
            // visited, and every entry with this user_id is removed, including duplicates.
            for (int i = safePersonInBeans_3.size() - 1; i >= 0; i--) {
                if (safePersonInBeans_3.get(i).getUser_id().equals(id)) {
                    safePersonInBeans_3.remove(safePersonInBeans_3.get(i));
                }
            }

        } else if (!v.isSelected()) {
            // Selecting sets the flag and appends a new bean. It takes the contractor id and name
            // from the group, and the team names, user id and user name from the child.
            v.setSelected(true);
            tmPersonList.get(groupPosition).getList().get(childPosition).setFlag(true);
            resultBean.setContractor_id(tmPersonList.get(groupPosition).getContractor_id());
            resultBean.setContractor_name(tmPersonList.get(groupPosition).getContractor_name());
            resultBean.setTeam_name(tmPersonList.get(groupPosition).getList().get(childPosition).getTeam_name());
            resultBean.setTeam_name_en(tmPersonList.get(groupPosition).getList().get(childPosition).getTeam_name_en());
            resultBean.setUser_id(tmPersonList.get(groupPosition).getList().get(childPosition).getUser_id());
            resultBean.setUser_name(tmPersonList.get(groupPosition).getList().get(childPosition).getUser_name());
            // The bean is appended without checking for an existing entry with the same user_id;
            // the backward loop above removes all such entries when the person is deselected.
            safePersonInBeans_3.add(resultBean);
        }
    }

    /**
     * Returns the same list object the constructor received, including every addition and removal
     * made by onClick.
     */
    public ArrayList<MeetingPeronResultBean.ResultBean> getData() {
        return safePersonInBeans_3;
    }

    /**
     * Holder for the group header row inflated from text_item.
     */
    class ParentViewHoler {

        TextView titleText;
        View item;
        //三角指示器
        ImageView triangleImg;

        public ParentViewHoler(View parent) {
            titleText = parent.findViewById(R.id.unitText);
            item = parent.findViewById(R.id.view);
            triangleImg = parent.findViewById(R.id.triangle_img);
        }

    }

    /**
     * Holder for a child row: Name is bound to the team_text view and shows the user name, while
     * RoleName is bound to name_text and shows a team name.
     */
    class ChildrenViewHoler {
        TextView Name, RoleName;
        ImageView checkImg;

        public ChildrenViewHoler(View parent) {
            Name = parent.findViewById(R.id.team_text);
            checkImg = parent.findViewById(R.id.chcekbox_item);
            RoleName = parent.findViewById(R.id.name_text);
        }
    }
}
