/*
 * Lists the members of an RA detail record as numbered rows of ra_member_item, each showing a
 * 1-based index and the member's user name. The holder is built once per inflated row and is
 * recovered from the view tag when a row is recycled.
 */
package com.norsavel.cms.f_ra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_ra.bean.RaDetailBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class RadetailMemebrAdapter extends BaseAdapter {
    List<RaDetailBean.RaDetailMemberBean> raDetailMemberBeanList;
    RaDetailMemberViewHoler  raDetailMemberViewHoler;

    public RadetailMemebrAdapter(List<RaDetailBean.RaDetailMemberBean> raDetailMemberBeanList) {
        this.raDetailMemberBeanList = raDetailMemberBeanList;
    }

    @Override
    public int getCount() {
        return raDetailMemberBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            view = from.inflate(R.layout.ra_member_item, viewGroup, false);
            raDetailMemberViewHoler = new RaDetailMemberViewHoler(view);

            view.setTag(raDetailMemberViewHoler);
        } else {
            raDetailMemberViewHoler = (RaDetailMemberViewHoler) view.getTag();
        }

        // The shown index is position plus one, so the first row reads "1". Joining it with ""
        // makes a String, so setText takes text rather than the int overload that expects a
        // resource id.
        raDetailMemberViewHoler. idText.setText(""+(i+1));
        raDetailMemberViewHoler.  nameText.setText(raDetailMemberBeanList.get(i).getUserName());



        return view;
    }

    static class  RaDetailMemberViewHoler{
        TextView   idText;
        TextView nameText;

        public RaDetailMemberViewHoler(View view) {
            this.idText=view.findViewById(R.id.id_text);
            this.nameText=view.findViewById(R.id.name_text);

        }
    }
}
