/*
 * Binds a list of ProjectBean entries to text_item rows for a dialog list, showing each program
 * name with the triangle icon hidden. When falg is true and msgList is non-null, getView compares
 * the row's program id with each MsgList entry's getProgromId and shows the matching entry's
 * message count in num_text. The lists are kept by reference, so every bind reads their current
 * contents.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.MsgList;
import com.norsavel.cms.bean.ProjectBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class DialogContentAdapter extends BaseAdapter {

    private final List<ProjectBean> proList;
    /**
     * Holder of the row most recently bound, shared across getView calls rather than kept per row,
     * so it is only meaningful inside one getView.
     */
    ViewHoler viewHoler;
    /**
     * Fixed at construction; only when true does getView look up and fill the count badge.
     */
    boolean falg;
    private final ArrayList<MsgList> msgList;

    public DialogContentAdapter(List<ProjectBean> proList, boolean falg, ArrayList<MsgList> msgList) {
        this.proList = proList;
        this.falg = falg;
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
        // Row ids are the positions themselves, so an id follows the slot, not the project, when
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row gets a new ViewHoler as its tag; recycled rows take back the
        // one stored there.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            convertView.setTag(viewHoler = new ViewHoler());
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        // Views are looked up again on every bind, recycled or not, so the holder's fields always
        // point into this convertView.
        viewHoler.textView = convertView.findViewById(R.id.unitText);
        viewHoler.textView.setText(proList.get(position).getProgramName());
        viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
        viewHoler.imageView.setVisibility(View.GONE);
        if (falg) {
            viewHoler.numTextView = convertView.findViewById(R.id.num_text);
            if (msgList != null) {
                // Scans msgList in order and stops at the first entry with the same program id,
                // and each earlier mismatch hides the badge. Example: with entries for ids A then
                // B, a row for B hides the badge on A, then shows B's count and stops.
                for (int i = 0; i < msgList.size(); i++) {
                    if (proList.get(position).getProgramId().equals(msgList.get(i).getProgromId())) {
                        viewHoler.numTextView.setVisibility(View.VISIBLE);
                        // Counts above 99 show as an ellipsis: "120" shows ···, while "99" shows
                        // 99. getMsgNum must parse as an int, because Integer.parseInt throws
                        // otherwise.
                        if (Integer.parseInt(msgList.get(i).getMsgNum()) > 99) {
                            viewHoler.numTextView.setText("···");
                            break;
                        } else {
                            viewHoler.numTextView.setText(msgList.get(i).getMsgNum());
                            break;
                        }
                    } else {
                        viewHoler.numTextView.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    class ViewHoler {
        TextView textView, numTextView;
        ImageView imageView;
    }
}
