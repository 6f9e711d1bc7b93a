/*
 * Lists routine check type entries in text_item rows, showing each entry's getType_name_en text
 * with the triangle icon hidden. The count and every row read the result list passed to the
 * constructor, which is kept by reference. falg only decides whether num_text is looked up in
 * getView, and msgList is stored alongside it.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.MsgList;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionRoutineCheckTypeResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class DialogNonDeviceTypeAdapter extends BaseAdapter {

    private final List<RoutineInspectionRoutineCheckTypeResultBean.ResultBean> result;
    ViewHoler viewHoler;
    boolean falg;
    private final ArrayList<MsgList> msgList;

    public DialogNonDeviceTypeAdapter(List<RoutineInspectionRoutineCheckTypeResultBean.ResultBean> result, boolean falg, ArrayList<MsgList> msgList) {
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
        if (convertView == null) {
            // Inflated against parent without attaching, so the list adds the row itself while the
            // parent's layout params still apply.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            convertView.setTag(viewHoler = new ViewHoler());
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        // Lookups repeat on every bind, recycled or not, keeping the holder's views tied to this
        // convertView.
        viewHoler.textView = convertView.findViewById(R.id.unitText);
        viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
        viewHoler.imageView.setVisibility(View.GONE);
        if (falg) {
            viewHoler.numTextView = convertView.findViewById(R.id.num_text);
        }
        // Unlike the work type adapters, no language check is made: the English type name is
        // always used.
        viewHoler.textView.setText(result.get(position).getType_name_en());

        return convertView;
    }

    class ViewHoler {
        TextView textView, numTextView;
        ImageView imageView;
    }
}
