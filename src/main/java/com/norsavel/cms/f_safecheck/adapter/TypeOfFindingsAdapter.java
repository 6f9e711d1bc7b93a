/*
 * Shows finding-type result beans as one text row each in an adapter-backed list. getCount returns
 * the list size. getView inflates a text_item row, or reuses a recycled one, and fills its
 * unitText with the plain or the _en finding name. It then hides the row's triangle image. The
 * holder is stored as the row's tag, but both views are still looked up again on every call.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.MsgList;
import com.norsavel.cms.f_safecheck.bean.SafeCheckApplyTypeOfFindingsResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别：  类型
 */
public class TypeOfFindingsAdapter extends BaseAdapter {
    /**
     * Assigned straight from the constructor argument without copying, so the adapter reads
     * whatever the caller's list holds at the time getCount or getView runs.
     */
    private final List<SafeCheckApplyTypeOfFindingsResultBean.ResultBean> proList;

    boolean falg;
    private final ArrayList<MsgList> msgList;

    public TypeOfFindingsAdapter(ArrayList<SafeCheckApplyTypeOfFindingsResultBean.ResultBean> resultBeans, boolean falg, ArrayList<MsgList> mg) {
        this.proList = resultBeans;
        this.falg = falg;
        this.msgList = mg;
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

    /**
     * Shared by every getView call, so it always points at the holder of the row bound most
     * recently.
     */
    ViewHoler viewHoler;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            // The new holder becomes the row's tag so the else branch can fetch it back when the
            // list hands this row in again as convertView.
            convertView.setTag(viewHoler = new ViewHoler());
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        viewHoler.textView = (TextView) convertView.findViewById(R.id.unitText);
        // A return value of 0 selects getFindings_name; any other value selects
        // getFindings_name_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            viewHoler.textView.setText(proList.get(position).getFindings_name());
        } else {
            viewHoler.textView.setText(proList.get(position).getFindings_name_en());
        }

        viewHoler.imageView = (ImageView) convertView.findViewById(R.id.triangle_img);
        // GONE rather than INVISIBLE, so the arrow image takes no space in these plain rows.
        viewHoler.imageView.setVisibility(View.GONE);
        return convertView;

    }

    class ViewHoler {
        TextView textView;
        TextView numTextView;
        ImageView imageView;
    }
}
