/*
 * Lists people in rows that show each user name and a role label derived from ptw_role, with the
 * row's triangle image hidden. The caller's list is kept by reference. getItem and getItemId
 * return fixed placeholders, so callers must index the list themselves. The row layout is the same
 * one PTWApproveAdapter uses.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.PTWApproveResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

/*
    选择人员适配器
 */
public class PTWAddPersonAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes show after notifyDataSetChanged.
     */
    private final List<PTWApproveResultBean.ResultBean> progromBlockBeanList;
    PTWAddPersonAdapter.ViewHoler viewHoler;


    public PTWAddPersonAdapter(List<PTWApproveResultBean.ResultBean> proList) {
        this.progromBlockBeanList =proList;
    }

    @Override public int getCount() {
        return progromBlockBeanList.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_ptw_approve_text_item, parent, false);
            viewHoler=new PTWAddPersonAdapter.ViewHoler();

            convertView.setTag(viewHoler);
        }else{
            viewHoler=(PTWAddPersonAdapter.ViewHoler) convertView.getTag();
        }

        // Both text views are looked up again on every bind, so a reused row always points at its
        // own views.
        viewHoler.textView=(TextView) convertView.findViewById(R.id.unitText);
        viewHoler.tv_role_name=(TextView) convertView.findViewById(R.id.tv_role_name);
        viewHoler.textView.setText(progromBlockBeanList.get(position).getUser_name());
        // "2" maps to assessor, "3" to approver and "5" to checker. Any other value clears the
        // label. ptw_role must not be null,
        // because equals is called on it.
        String ptw_role = progromBlockBeanList.get(position).getPtw_role();
        if (ptw_role.equals("2")){
            viewHoler.tv_role_name.setText(R.string.ptw_assessor);
        }else if (ptw_role.equals("3")){
            viewHoler.tv_role_name.setText(R.string.ptw_approver);
        }else if (ptw_role.equals("5")){
            viewHoler.tv_role_name.setText(R.string.ptw_checker);
        }else {
            // Clearing the label stops a reused row from keeping the role of the person it showed
            // before.
            viewHoler.tv_role_name.setText("");
        }

        // The triangle is hidden on every row, since this list only displays people and expands
        // nothing.
        viewHoler.imageView =(ImageView) convertView.findViewById(R.id.triangle_img);
        viewHoler.imageView.setVisibility(View.GONE);


        return convertView;
    }
    class ViewHoler{
        TextView textView,numTextView,tv_role_name;
        ImageView imageView;
    }

}
