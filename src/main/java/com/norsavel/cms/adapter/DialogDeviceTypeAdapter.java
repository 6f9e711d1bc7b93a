/*
 * Shows routine inspection device entries as checklist_device_item rows, each carrying one
 * ResultBean's device name, device number and contractor name, with the triangle icon hidden.
 * getCount follows the size of the list passed in, and getView reads the entry at the requested
 * position, so the list must not shrink while the adapter is attached. falg and msgList are stored
 * at construction, and falg only decides whether num_text is looked up.
 */
package com.norsavel.cms.adapter;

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

public class DialogDeviceTypeAdapter extends BaseAdapter {

    /**
     * Held by reference: rows read it at bind time, so edits appear once the list is bound again.
     */
    private final List<RoutineInspectionOrNonDeviceListTypeResultBean.ResultBean> result;
    ViewHoler viewHoler;
    boolean falg;
    private final ArrayList<MsgList> msgList;

    public DialogDeviceTypeAdapter(List<RoutineInspectionOrNonDeviceListTypeResultBean.ResultBean> result, boolean falg, ArrayList<MsgList> msgList) {
        this.result = result;
        this.falg = falg;
        this.msgList = msgList;
    }


    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get a fresh ViewHoler as their tag; recycled rows take theirs back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_device_item, parent, false);
            convertView.setTag(viewHoler = new ViewHoler());
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        // All four views are found again on each bind, so the holder never keeps views that belong
        // to another row.
        viewHoler.textView = convertView.findViewById(R.id.unitText);
        viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
        viewHoler.deviceId = convertView.findViewById(R.id.device_id);
        viewHoler.device_contractor = convertView.findViewById(R.id.device_contractor);
        viewHoler.imageView.setVisibility(View.GONE);

        if (falg) {
            viewHoler.numTextView = convertView.findViewById(R.id.num_text);
        }
        // Each text comes straight from the bean at this position; nothing is cached between
        // binds.
        viewHoler.textView.setText(result.get(position).getDevice_name());
        viewHoler.deviceId.setText(result.get(position).getDevice_no());
        viewHoler.device_contractor.setText(result.get(position).getContractor_name());

        return convertView;
    }

    class ViewHoler {
        TextView textView, numTextView,device_contractor,deviceId;
        ImageView imageView;
    }
}
