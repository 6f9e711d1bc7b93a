/*
 * Lists devices in a selection dialog. Each row shows the device name, the device number and the
 * contractor name taken from a result bean, and the triangle icon is hidden. The row layout is
 * inflated once per view and reused afterwards, with a holder kept as the view's tag.
 */
package com.norsavel.cms.f_checklist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.MsgList;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionOrNonDeviceListTypeResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class ChecklistDialogDeviceTypeAdapter extends BaseAdapter {
    private final List<RoutineInspectionOrNonDeviceListTypeResultBean.ResultBean> result;

    /**
     * When true, getView also looks up num_text into the holder; no code here sets its text.
     */
    boolean falg;
    private final ArrayList<MsgList> msgList;


    public ChecklistDialogDeviceTypeAdapter(List<RoutineInspectionOrNonDeviceListTypeResultBean.ResultBean> result, boolean falg, ArrayList<MsgList> msgList) {
        this.result = result;
        this.falg = falg;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHoler {
        TextView textView, numTextView,deviceId,device_contractor;
        ImageView imageView;
    }

    /**
     * A single holder field is shared by the whole adapter and is reassigned to the holder of
     * whichever row is being bound.
     */
    ViewHoler viewHoler;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_device_item, parent, false);
            viewHoler = new ViewHoler();
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        // Child views are looked up again on every bind, recycled rows included, so the holder
        // always points at the current row's views.
        viewHoler.textView = (TextView) convertView.findViewById(R.id.unitText);
        viewHoler.imageView = (ImageView) convertView.findViewById(R.id.triangle_img);
        viewHoler.deviceId = (TextView) convertView.findViewById(R.id.device_id);
        viewHoler.device_contractor = (TextView) convertView.findViewById(R.id.device_contractor);
        // The triangle icon is hidden on every row.
        viewHoler.imageView.setVisibility(View.GONE);
        if (falg) {
            viewHoler.numTextView = (TextView) convertView.findViewById(R.id.num_text);
        }
        viewHoler.textView.setText(result.get(position).getDevice_name());
        viewHoler.deviceId.setText(result.get(position).getDevice_no());
        viewHoler.device_contractor.setText(result.get(position).getContractor_name());

        return convertView;
    }


}
