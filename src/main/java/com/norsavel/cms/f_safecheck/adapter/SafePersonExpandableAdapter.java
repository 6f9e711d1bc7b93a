/*
 * Backs a two-level expandable list of people grouped by contractor. Each group is a
 * SafePersonInBean1 and its rows come from getSafePersonBean2List. Both lists are held by
 * reference and changed in place: tapping a row's check image flips the row's flag and adds or
 * removes a flattened SafePersonInBean1 in selectedPersonList, which getData returns. getChildView
 * marks a row checked when its flag is set or its user id is in the selected list, so people
 * selected before construction appear checked. Role names switch between role_name and
 * role_name_en on Utils.GetSystemCurrentVersion.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class SafePersonExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Contractor groups; onClick writes row flags back into their nested lists.
     */
    private final ArrayList<SafePersonInBean1> safePersonList;
    /**
     * Shared selection list, matched to rows by user id and returned as is by getData.
     */
    private final ArrayList<SafePersonInBean1> selectedPersonList;

    public SafePersonExpandableAdapter(ArrayList<SafePersonInBean1> safePersonList, ArrayList<SafePersonInBean1> selectedPersonList) {
        this.safePersonList = safePersonList;
        this.selectedPersonList = selectedPersonList;
    }

    @Override
    public int getGroupCount() {
        return safePersonList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The count comes from the nested list, so a contractor with an empty nested list expands
        // to no rows.
        return safePersonList.get(i).getSafePersonBean2List().size();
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
        // The holder is a local, so each call works only on the view it binds.
        ParentViewHoler parentViewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false);
            parentViewHolder = new ParentViewHoler(view);
            view.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHoler) view.getTag();
        }

        // b is the expanded state, so the triangle image's selected state follows whether the
        // group is open.
        parentViewHolder.triangleImg.setSelected(b);
        parentViewHolder.titleText.setText(safePersonList.get(i).getContractor_name());
        // The text color is set on every bind, so new and recycled title views get the same color.
        parentViewHolder.titleText.setTextColor(viewGroup.getContext().getResources().getColor(R.color.black_textcolor_666666));

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildrenViewHoler childrenViewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.safecheck_person_item, viewGroup, false);
            childrenViewHolder = new ChildrenViewHoler(view);
            view.setTag(childrenViewHolder);
        } else {
            childrenViewHolder = (ChildrenViewHoler) view.getTag();
        }


        // Group and child indexes are stored on the check image for onClick and rewritten on each
        // bind, since a recycled view may now show another row.
        childrenViewHolder.checkImg.setTag(R.id.tag_first, i);
        childrenViewHolder.checkImg.setTag(R.id.tag_second, i1);
        childrenViewHolder.checkImg.setOnClickListener(this);
        boolean flag = safePersonList.get(i).getSafePersonBean2List().get(i1).isFlag();
        // The flag sets the starting state; the loop below can only turn it on when a user id
        // matches, so with no match the flag value stands.
        childrenViewHolder.checkImg.setSelected(flag);
        for (int j = 0; j < selectedPersonList.size(); j++) {
            if (selectedPersonList.get(j).getUser_id().equals(safePersonList.get(i).getSafePersonBean2List().get(i1).getUser_id())) {
                childrenViewHolder.checkImg.setSelected(true);
                break;
            }
        }

        childrenViewHolder.Name.setText(safePersonList.get(i).getSafePersonBean2List().get(i1).getUser_name());
        // A return of 0 shows getRole_name; any other value shows getRole_name_en.
        if(Utils.GetSystemCurrentVersion()==0){
            childrenViewHolder.RoleName.setText(safePersonList.get(i).getSafePersonBean2List().get(i1).getRole_name());
        }else{
            childrenViewHolder.RoleName.setText(safePersonList.get(i).getSafePersonBean2List().get(i1).getRole_name_en());
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Reads back the indexes set in getChildView; e.g. tags 0 and 2 address the third person
        // of the first contractor.
        int first = (int) v.getTag(R.id.tag_first);
        int second = (int) v.getTag(R.id.tag_second);

        // Filled and stored only when the tap selects a row.
        SafePersonInBean1 safePersonBean1 = new SafePersonInBean1();
        // The image's current selected state picks the direction, so each tap toggles it.
        if (v.isSelected()) {
            v.setSelected(false);
            safePersonList.get(first).getSafePersonBean2List().get(second).setFlag(false);
            String user_id = safePersonList.get(first).getSafePersonBean2List().get(second).getUser_id();
            // Walks from the end so removals don't shift entries not yet checked, and drops every
            // entry with this user id, duplicates included.
            for (int l = selectedPersonList.size() - 1; l >= 0; l--) {
                if (selectedPersonList.get(l).getUser_id().equals(user_id)) {
                    selectedPersonList.remove(selectedPersonList.get(l));
                }
            }

        } else if (!v.isSelected()) {
            v.setSelected(true);
            safePersonList.get(first).getSafePersonBean2List().get(second).setFlag(true);
            // Contractor id and name come from the group, role and user fields from the row, and
            // company_name reuses the contractor name, giving a flat entry.
            safePersonBean1.setContractor_id(safePersonList.get(first).getContractor_id());
            safePersonBean1.setContractor_name(safePersonList.get(first).getContractor_name());
            safePersonBean1.setRole_name(safePersonList.get(first).getSafePersonBean2List().get(second).getRole_name());
            safePersonBean1.setRole_name_en(safePersonList.get(first).getSafePersonBean2List().get(second).getRole_name_en());
            safePersonBean1.setUser_id(safePersonList.get(first).getSafePersonBean2List().get(second).getUser_id());
            safePersonBean1.setUser_name(safePersonList.get(first).getSafePersonBean2List().get(second).getUser_name());
            safePersonBean1.setCompany_name(safePersonList.get(first).getContractor_name());

            selectedPersonList.add(safePersonBean1);

        }

    }

    class ParentViewHoler {

        TextView titleText;
        View item;
        ImageView triangleImg;

        public ParentViewHoler(View convertView) {
            titleText = convertView.findViewById(R.id.unitText);
            item = convertView.findViewById(R.id.view);
            triangleImg = convertView.findViewById(R.id.triangle_img);
        }
    }

    /**
     * Row views looked up once per inflated row and kept in its tag.
     */
    class ChildrenViewHoler {
        TextView Name;
        ImageView checkImg;
        TextView RoleName;

        public ChildrenViewHoler(View view) {
            Name = view.findViewById(R.id.team_text);
            checkImg = view.findViewById(R.id.chcekbox_item);
            RoleName = view.findViewById(R.id.name_text);
        }
    }

    /**
     * Returns the same list given to the constructor, with all changes made by taps, not a copy.
     */
    public ArrayList<SafePersonInBean1> getData() {
        return selectedPersonList;
    }

}
