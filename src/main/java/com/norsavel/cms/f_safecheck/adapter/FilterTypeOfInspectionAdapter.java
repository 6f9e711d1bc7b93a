/*
 * Fills filter_item rows with the type name of each inspection-type result bean, one row per
 * element of the list passed in. Like the findings-type adapter, getView reuses a tagged holder on
 * recycled views. It chooses getType_name or getType_name_en from Utils.GetSystemCurrentVersion
 * each time a row is bound.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafeCheckApplyTypeOfInspectionResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class FilterTypeOfInspectionAdapter  extends BaseAdapter {
    private final List<SafeCheckApplyTypeOfInspectionResultBean.ResultBean> proList;
    ViewHoler viewHoler;
    /**
     * Stores the list by reference; getCount reports its size and getView indexes it by position.
     */
    public FilterTypeOfInspectionAdapter(List<SafeCheckApplyTypeOfInspectionResultBean.ResultBean> proList){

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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_item,viewGroup,false);
            viewHoler=new ViewHoler();
            view.setTag(viewHoler);
        }else{
            viewHoler= (ViewHoler) view.getTag();
        }
        viewHoler.textView=(TextView) view.findViewById(R.id.tv_unitText);
        int sysTemVersion = Utils.GetSystemCurrentVersion();
        if(sysTemVersion == 0 ){
            viewHoler.textView.setText(proList.get(i).getType_name());
        }else{
            viewHoler.textView.setText(proList.get(i).getType_name_en());
        }
        return view;
    }

    class  ViewHoler{
        TextView textView;
        TextView numTextView;
        ImageView imageView;
    }
}
