/*
 * Fills a ListView with routine inspection conditions. Each row shows the condition name in
 * Chinese or English by version, the result as YES, NO or not applicable, and the remark. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_checklist.bean.RoutineInspectionConditionBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class DeviceSafeAdapter extends BaseAdapter {
    //将检查条件集合传过来
    private final List<RoutineInspectionConditionBean> routineInspectionConditionBeanList;
    //构造方法将集合传过来
    public DeviceSafeAdapter(List<RoutineInspectionConditionBean> routineInspectionConditionBeanList){
        this.routineInspectionConditionBeanList=routineInspectionConditionBeanList;
    }
    //得到总数
    @Override
    public int getCount() {

        return routineInspectionConditionBeanList.size();
    }

    //按索引得到对象
    @Override
    public Object getItem(int i) {
        // No item object or id is provided; getView reads the list by position directly.
        return null;
    }

    //得到条目Id
    @Override
    public long getItemId(int i) {

        return 0;
    }

    //创建条目视图
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // 定义一个视图对象
        //  为了解决listview加载的卡顿，引入了viewholder，相当于创建了缓存
        final View itemView;
        ViewHolder viewHolder;

        // 如果缓存convertView为空，则需要创建View
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.checklist_safety_item,null);
            //获取item条目上的控件
            viewHolder.textView1 = (TextView)itemView.findViewById(R.id.condition);
            viewHolder.textView2 = (TextView)itemView.findViewById(R.id.result);
            viewHolder.tv_add_remark = (TextView)itemView.findViewById(R.id.tv_add_remark);
            itemView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
            itemView=view;
        }

        //当前为中文版本 Start
        if(Utils.GetSystemCurrentVersion()==0) {

            //检查条件名称
            viewHolder.textView1.setText(routineInspectionConditionBeanList.get(i).getCondition_name());
            // flatStatus maps 0 to YES, 1 to not applicable and 2 to NO; this branch writes "N/A"
            // and the English one "NA". Any other value leaves the result text a recycled row
            // showed before, and a null flatStatus throws on equals.
            String flatStatus=routineInspectionConditionBeanList.get(i).getFlatStatus();
            if (flatStatus.equals("0")) {
                viewHolder.textView2.setText("YES");//是
            } else if(flatStatus.equals("1")){
                viewHolder.textView2.setText("N/A");//不适用
            } else if(flatStatus.equals("2")){
                viewHolder.textView2.setText("NO");//否
            }

        }else{//当前为英文版本 Start
            //检查条件名称
            viewHolder.textView1.setText(routineInspectionConditionBeanList.get(i).getCondition_name_en());
            // Same mapping as above, except that status 1 is written as "NA".
            String flatStatus=routineInspectionConditionBeanList.get(i).getFlatStatus();
            if (flatStatus.equals("0")) {
                viewHolder.textView2.setText("YES");//YES
            } else if(flatStatus.equals("1")){
                viewHolder.textView2.setText("NA");//NA
            } else if(flatStatus.equals("2")){
                viewHolder.textView2.setText("NO");//NO
            }
        }

          //备注
          viewHolder.tv_add_remark.setText(routineInspectionConditionBeanList.get(i).getRemarks());


        // Returns the inflated or recycled row, now bound to this condition.
        return itemView;
    }

    /**
     * Cached row views, kept in the row's tag between binds.
     */
    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
        public TextView textView3;
        public TextView tv_add_remark;
    }
}
