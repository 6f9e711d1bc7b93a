/*
 * Backs a plain ListView of inspection devices, showing each row as a 1-based sequence number and
 * the device name. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.norsavel.cms.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.bean.InspectionDeviceBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

//自定义Adapter继承BaseAdapter
public class DeviceMyListViewAdapter extends BaseAdapter {
    //将设备集合传过来
    private final ArrayList<InspectionDeviceBean> inspectionDeviceBeanList;

    //构造方法将集合传过来
    public  DeviceMyListViewAdapter(ArrayList<InspectionDeviceBean> inspectionDeviceBeanList){
        this.inspectionDeviceBeanList=inspectionDeviceBeanList;
    }

    //得到总数
    @Override
    public int getCount() {
        return inspectionDeviceBeanList.size();
    }

    //按索引得到对象
    @Override
    public Object getItem(int i) {
        return inspectionDeviceBeanList.get(i);
    }

    //得到条目Id
    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids shift when items are inserted or removed.
        return i;
    }
 //创建条目视图
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // 定义一个视图对象
        //  为了解决listview加载的卡顿，引入了viewholder，相当于创建了缓存
        View itemView;
        ViewHolder viewHolder;

        // 如果缓存convertView为空，则需要创建View
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.members_item,null);
            //获取item条目上的控件
            viewHolder.textView1 = (TextView)itemView.findViewById(R.id.seq);
            viewHolder.textView2 = (TextView)itemView.findViewById(R.id.name);
            itemView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
            itemView=view;
        }
        //序号和设备名称
        viewHolder.textView1.setText( (i+1)+"");
        viewHolder.textView2.setText(inspectionDeviceBeanList.get(i).getDevice_name());
        // The background is reset on every bind, so recycled rows all look the same.
        itemView.setBackgroundColor(Color.TRANSPARENT);

        return itemView;
    }

    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
    }

}
