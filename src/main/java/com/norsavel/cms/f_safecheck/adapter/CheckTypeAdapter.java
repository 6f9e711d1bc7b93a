/*
 * Binds a list of findings-type result beans to filter_item rows, one name per row, with the row
 * count equal to the list size. getView picks between the plain and the _en name getter from the
 * value Utils.GetSystemCurrentVersion returns each time a row is bound.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.bean.MsgList;
import com.norsavel.cms.f_safecheck.bean.SafeCheckApplyTypeOfFindingsResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class CheckTypeAdapter  extends BaseAdapter {

    private ArrayList<MsgList> msgList;
    private final List<SafeCheckApplyTypeOfFindingsResultBean.ResultBean> proList;
    ViewHoler viewHoler;
    boolean falg=false;

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show on the next
     * getCount and getView.
     */
    public CheckTypeAdapter(ArrayList<SafeCheckApplyTypeOfFindingsResultBean.ResultBean> proList){
        this.proList = proList;
    }
    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_item,viewGroup,false);
            viewHoler=new ViewHoler();
            view.setTag(viewHoler);
        }else{
            viewHoler= (ViewHoler) view.getTag();
        }
        viewHoler.textView= (TextView) view.findViewById(R.id.tv_unitText);
        int sysTemVersion = Utils.GetSystemCurrentVersion();
        if(sysTemVersion==0){
            viewHoler.textView.setText(proList.get(i).getFindings_name());
        }else{
            viewHoler.textView.setText(proList.get(i).getFindings_name_en());
        }
        return view;
    }
    class  ViewHoler{
        TextView textView;

    }
}
