/*
 * Shows routine inspection items, each with a type name in the current app language and a device
 * name. The caller's list is kept by reference and backs getCount, getItem and getView. getData
 * returns that same list object to the caller.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

/*
    ISO Checklist适配器
 */
public class PTWCheckListAdapter1 extends BaseAdapter {

    private final ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckListData = new ArrayList<>();
    private final ArrayList<RoutineInspectionListResultBean.ResultBean> routineInspectionList;

    public PTWCheckListAdapter1(ArrayList<RoutineInspectionListResultBean.ResultBean> routineInspectionList) {
        this.routineInspectionList = routineInspectionList;
    }


    @Override
    public int getCount() {
        return routineInspectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return routineInspectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){

            // The holder stores both text views when the row is inflated, so later binds only set
            // text.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ralistitem1, parent, false);
            holder = new ViewHolder();
            holder.tvTitle=(TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDevice=(TextView) convertView.findViewById(R.id.tv_device);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Read on every bind, so a language change appears on the next redraw; 0 selects type_name
        // and any other value selects type_name_en.
        int language = Utils.GetSystemCurrentVersion();
        if (language == 0){
            holder.tvTitle.setText(routineInspectionList.get(position).getType_name());
        }else{
            holder.tvTitle.setText(routineInspectionList.get(position).getType_name_en());
        }

        holder.tvDevice.setText(routineInspectionList.get(position).getDevice_name());


        return convertView;
    }

    class ViewHolder {
        public TextView tvTitle;
        public TextView tvDevice;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show after
     * notifyDataSetChanged.
     */
    public ArrayList<RoutineInspectionListResultBean.ResultBean> getData() {
        return routineInspectionList;
    }
}
