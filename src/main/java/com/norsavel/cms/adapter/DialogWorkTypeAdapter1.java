/*
 * Shows permit-to-work query type entries as text_item rows with the triangle icon hidden. The
 * label is getType_name when Utils.GetSystemCurrentVersion() returns 0 and getType_name_en for any
 * other value. Both the count and each bind read the constructor's list directly; falg and msgList
 * are kept, but getView never reads them.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.MsgList;
import com.norsavel.cms.f_ptw.bean.QueryTypeResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class DialogWorkTypeAdapter1 extends BaseAdapter {

    /**
     * Kept by reference, so the list's size at each getCount call sets how many rows exist.
     */
    private final List<QueryTypeResultBean.ResultBean> proList;
    ViewHoler viewHoler;
    boolean falg;
    private final ArrayList<MsgList> msgList;


    public DialogWorkTypeAdapter1(List<QueryTypeResultBean.ResultBean> proList, boolean falg, ArrayList<MsgList> msgList) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A missing convertView means a new row: it is inflated without attaching and given a new
        // ViewHoler as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            convertView.setTag(viewHoler = new ViewHoler());
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        // Looked up on every bind, so the holder never points at a view from an earlier row.
        viewHoler.textView = convertView.findViewById(R.id.unitText);

        // The name getter is chosen per bind from the returned value: 0 picks getType_name, any
        // other value picks getType_name_en.
        if (Utils.GetSystemCurrentVersion()==0){
            viewHoler.textView.setText(proList.get(position).getType_name());
        }else {
            viewHoler.textView.setText(proList.get(position).getType_name_en());
        }

        viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
        viewHoler.imageView.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHoler {
        TextView textView, numTextView;
        ImageView imageView;
    }
}
