/*
 * Backs a ListView of safety levels. Each row shows the level's description in one of two
 * languages and a colour block chosen from the level code. Rows use the text_item layout with its
 * triangle icon hidden and the colour block shown. The single viewHoler field is overwritten on
 * every getView call and only refers to the row being bound. Level codes "0" to "5" map to gray,
 * blue, green, yellow, orange and red colour resources.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QAQuerySafetyLeavelResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class QAApplySafetyLeavelAdapter extends BaseAdapter{
    /**
     * Holds the holder of the row currently being bound, not per-row state, and each getView
     * replaces it.
     */
    private ViewHoler viewHoler;
    private final List<QAQuerySafetyLeavelResultBean.ResultBean> safeBeanList;

    public QAApplySafetyLeavelAdapter(List<QAQuerySafetyLeavelResultBean.ResultBean> safeBeanList) {
        this.safeBeanList = safeBeanList;
    }

    @Override
    public int getCount() {
        return safeBeanList.size();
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
        if (convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHoler=new ViewHoler();
            convertView.setTag(viewHoler);
        }else{
            viewHoler= (ViewHoler) convertView.getTag();
        }

        viewHoler.textView = convertView.findViewById(R.id.unitText);
        //分语言的赋值
        int currentVersion = Utils.GetSystemCurrentVersion();
        // Version 0 shows description, and any other value shows description_en.
        if (currentVersion == 0) {
            viewHoler.textView.setText(safeBeanList.get(position).getDescription());
        }else{
            viewHoler.textView.setText(safeBeanList.get(position).getDescription_en());
        }

        viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
        // The triangle is hidden and the block shown on every bind, so each row displays a colour
        // block whatever state the inflated or recycled view had.
        viewHoler.imageView.setVisibility(View.GONE);
        viewHoler.colorView = convertView.findViewById(R.id.safe_level_block);
        viewHoler.colorView.setVisibility(View.VISIBLE);


        String safety_level = safeBeanList.get(position).getSafety_level();
        // Codes are matched as exact strings against the constants below. A code outside "0" to
        // "5" sets no colour, so the block keeps whatever background it already had, for example
        // from a recycled row.
        if (safety_level.equals(STATUS_GRAY)){//灰色是 0
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.gray));
        }else if(safety_level.equals(STATUS_BLUE)) {//蓝色是 1
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.blue_background));
        }else if(safety_level.equals(STATUS_GREEN)) {//绿色是 2
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.green_textcolor_4BB406));
        }else if(safety_level.equals(STATUS_YELLOW)) {//黄色是 3
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.yellow));
        }else if(safety_level.equals(STATUS_ORANGE)) {//橙色是 4
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.orange_textcolor_FFB93B));
        }else if(safety_level.equals(STATUS_RED)) {//红色是 5
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.red_textcolor_f56c6c));
        }


        return convertView;
    }

    class ViewHoler {
        TextView textView;
        TextView numTextView;
        ImageView imageView;
        View colorView;// 安全等级色块
    }

    /**
     * Level codes compared by string value in getView, ordered from gray at "0" up to red at "5".
     */
    private final String STATUS_GRAY = "0";
    private final String STATUS_BLUE = "1";
    private final String STATUS_GREEN = "2";
    private final String STATUS_YELLOW = "3";
    private final String STATUS_ORANGE = "4";
    private final String STATUS_RED = "5";

}
