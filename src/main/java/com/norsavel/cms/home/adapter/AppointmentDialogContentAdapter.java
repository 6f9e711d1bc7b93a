/*
 * Feeds a list view with project names, each in a text_item row with its arrow image hidden. When
 * the flag given to the constructor is set, a row also shows an unread count badge if its program
 * id matches an entry in the message list.
 */
package com.norsavel.cms.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.MsgList;
import com.norsavel.cms.home.bean.QueryProjectListResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentDialogContentAdapter extends BaseAdapter {
    private final List<QueryProjectListResultBean.ResultBean> proList;
    ViewHoler viewHoler;
    boolean falg;
    private final ArrayList<MsgList> msgList;

    public AppointmentDialogContentAdapter(List<QueryProjectListResultBean.ResultBean> QueryProjectListResultBean,boolean falg,ArrayList<MsgList> msgList) {
        this.proList = QueryProjectListResultBean;
        this.falg=falg;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int position) {
        return proList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to recycle, but the holder's views are
        // still looked up on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHoler = new ViewHoler();
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        viewHoler.textView = convertView.findViewById(R.id.unitText);
        viewHoler.textView.setText(proList.get(position).getProgram_name());
        viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
        viewHoler.imageView.setVisibility(View.GONE);
        if(falg) {
            viewHoler.numTextView = convertView.findViewById(R.id.num_text);
            // With no message list, the row is returned without touching the badge.
            if (msgList == null)  return convertView;

            // The scan stops at the first entry whose progromId equals the row's program id. Each
            // non-matching entry before it hides the badge, so a row with no match ends with the
            // badge hidden.
            for (int i = 0; i < msgList.size(); i++) {
                if (proList.get(position).getProgram_id().equals(msgList.get(i).getProgromId())) {
                    viewHoler.numTextView.setVisibility(View.VISIBLE);
                    // Counts above 99 show as ···, so 120 shows ··· and 7 shows 7. getMsgNum must
                    // be a numeric string, or parseInt throws.
                    if (Integer.parseInt(msgList.get(i).getMsgNum()) > 99) {
                        viewHoler.numTextView.setText("···");
                        return convertView;
                    }
                    viewHoler.numTextView.setText(msgList.get(i).getMsgNum());
                    return convertView;
                } else {
                    viewHoler.numTextView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    class ViewHoler {
        TextView textView;
        TextView numTextView;
        ImageView imageView;

    }
}
