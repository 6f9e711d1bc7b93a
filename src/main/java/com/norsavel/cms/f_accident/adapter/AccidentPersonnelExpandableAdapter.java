/*
 * Shows contractors as expandable groups, each listing its people as child rows with a check
 * image, and records which people are picked. Selection lives in two places: the flag on each
 * child bean and the selectedPersons list, which the caller passes in and which is changed in
 * place and handed back by getData. getChildView draws a child as checked when its flag is set or
 * its user id is already in selectedPersons. The adapter is itself the click listener on every
 * check image and toggles both places on a tap.
 */
package com.norsavel.cms.f_accident.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_accident.bean.AccidentPersonnelBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class AccidentPersonnelExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private final ArrayList<AccidentPersonnelBean.ResultBean> contractors;
    /**
     * Shared holders, reassigned on every group or child bind; each one points only at the holder
     * of the most recently bound row, so they mean nothing outside a getView call.
     */
    private ParentViewHoler parentViewHoler;
    private ChildrenViewHoler childrenViewHoler;
    /**
     * The same list object the caller supplied; selections are appended to it or removed from it
     * here, so the caller sees them even without calling getData.
     */
    private final ArrayList<AccidentPersonnelBean.ResultBean> selectedPersons;

    public AccidentPersonnelExpandableAdapter(ArrayList<AccidentPersonnelBean.ResultBean> contractors, ArrayList<AccidentPersonnelBean.ResultBean> selected_persons) {
        this.contractors = contractors;
        this.selectedPersons = selected_persons;
    }

    @Override
    public int getGroupCount() {
        return contractors.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each group's getList() must be non-null; an empty list gives a group with no children.
        return contractors.get(i).getList().size();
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
    public View getGroupView(int i, boolean isExpand, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false);
            parentViewHoler = new ParentViewHoler(view);
            view.setTag(parentViewHoler);
        } else {
            parentViewHoler = (ParentViewHoler) view.getTag();
        }

        // Mirrors the group's expanded state onto the arrow image's selected state.
        parentViewHoler.triangleImg.setSelected(isExpand);
        parentViewHoler.titleText.setText(contractors.get(i).getContractor_name());
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.safecheck_person_item, viewGroup, false);
            childrenViewHoler = new ChildrenViewHoler(view);
            view.setTag(childrenViewHoler);
        } else {
            childrenViewHoler = (ChildrenViewHoler) view.getTag();
        }

        // Group and child positions are stored on the check image because one listener serves all
        // rows and views are recycled; they are rewritten on every bind, so tags 1 and 2 make a
        // tap act on child 2 of contractor 1.
        childrenViewHoler.checkImg.setTag(R.id.tag_first, i);
        childrenViewHoler.checkImg.setTag(R.id.tag_second, i1);
        childrenViewHoler.checkImg.setOnClickListener(this);
        boolean selected = contractors.get(i).getList().get(i1).isFlag();

        childrenViewHoler.checkImg.setSelected(selected);

        // If any selected person has this child's user id the row is forced to checked, so people
        // preselected by the caller appear ticked even when their flag is false.
        for (int j = 0; j < selectedPersons.size(); j++) {
            if (selectedPersons.get(j).getUser_id().equals(contractors.get(i).getList().get(i1).getUser_id())) {
                childrenViewHoler.checkImg.setSelected(true);
                break;
            }
        }

        childrenViewHoler.Name.setText(contractors.get(i).getList().get(i1).getUser_name());
        // When GetSystemCurrentVersion returns 0 the plain role name is shown, otherwise the
        // role_name_en value.
        if (Utils.GetSystemCurrentVersion() == 0) {
            childrenViewHoler.RoleName.setText(contractors.get(i).getList().get(i1).getRole_name());
        } else {
            childrenViewHoler.RoleName.setText(contractors.get(i).getList().get(i1).getRole_name_en());
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The tags are Integers set in getChildView and unboxed here, so the view must have been
        // bound by getChildView first.
        int groupPosition = (int) v.getTag(R.id.tag_first);
        int childPosition = (int) v.getTag(R.id.tag_second);

        AccidentPersonnelBean.ResultBean resultBean = new AccidentPersonnelBean.ResultBean();//创建模板
        // The toggle follows the view's selected state, not the flag, so a row shown checked only
        // because its id was in selectedPersons is unchecked on a tap, its flag cleared and its
        // matching entries removed.
        if (v.isSelected()) {
            v.setSelected(false);//改变子视图状态
            contractors.get(groupPosition).getList().get(childPosition).setFlag(false);//改变数据源状态

            //根据用户id来删除用户
            String user_id = contractors.get(groupPosition).getList().get(childPosition).getUser_id();
            // Matches by user id rather than by object, because the selected entries are fresh
            // copies built in the other branch, not the child beans themselves.
            for (int i = 0; i < selectedPersons.size(); i++) {
                if (selectedPersons.get(i).getUser_id().equals(user_id)) {
                    selectedPersons.remove(selectedPersons.get(i));
                }
            }

        } else if (!v.isSelected()) {
            v.setSelected(true);//改变子视图状态
            contractors.get(groupPosition).getList().get(childPosition).setFlag(true);//改变数据源状态

            // The new entry takes the contractor fields from the group and the person fields from
            // the child, so it stands apart from the contractors tree; it is appended without
            // looking for an entry with the same id.
            resultBean.setContractor_id(contractors.get(groupPosition).getContractor_id());
            resultBean.setContractor_name(contractors.get(groupPosition).getContractor_name());
            resultBean.setRole_name(contractors.get(groupPosition).getList().get(childPosition).getRole_name());
            resultBean.setRole_name_en(contractors.get(groupPosition).getList().get(childPosition).getRole_name_en());
            resultBean.setUser_id(contractors.get(groupPosition).getList().get(childPosition).getUser_id());
            resultBean.setUser_name(contractors.get(groupPosition).getList().get(childPosition).getUser_name());
            selectedPersons.add(resultBean);
        }
    }

    /**
     * Returns the same list passed to the constructor, not a copy.
     */
    public ArrayList<AccidentPersonnelBean.ResultBean> getData() {
        return selectedPersons;
    }

    //父视图控件
    class ParentViewHoler {
        TextView titleText;
        View item;
        ImageView triangleImg;

        public ParentViewHoler(View view) {
            titleText = view.findViewById(R.id.unitText);
            item = view.findViewById(R.id.view);
            triangleImg = view.findViewById(R.id.triangle_img);
        }
    }

    //子视图控件
    class ChildrenViewHoler {
        TextView Name;
        TextView RoleName;
        ImageView checkImg;

        public ChildrenViewHoler(View view) {
            Name = view.findViewById(R.id.team_text);
            checkImg = view.findViewById(R.id.chcekbox_item);
            RoleName = view.findViewById(R.id.name_text);
        }
    }
}
