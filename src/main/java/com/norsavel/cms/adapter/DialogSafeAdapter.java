/*
 * Fills text_item rows with safety risk levels, one per SafeLevelBean: a description chosen by
 * Utils.GetSystemCurrentVersion() and a coloured block whose colour follows the bean's level code.
 * Level codes "0" to "5" map to gray, blue, green, yellow, orange and red colour resources, and
 * any other code sets no colour on this bind. Codes are compared as strings, so "1" matches but
 * "01" or " 1" does not.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafeLevelBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class DialogSafeAdapter extends BaseAdapter {
    private final List<SafeLevelBean> safeBeanList;
    private ViewHoler viewHoler;
    /**
     * Each constant is compared with equals against getSafeLevel and selects one of the colour
     * blocks below.
     */
    private final String STATUS_GRAY = "0", STATUS_BLUE = "1", STATUS_GREEN = "2", STATUS_YELLOW = "3", STATUS_ORANGE = "4", STATUS_RED = "5";//安全风险等级

    public DialogSafeAdapter(List<SafeLevelBean> safeBeanList) {
        this.safeBeanList = safeBeanList;
    }

    @Override
    public int getCount() {
        return safeBeanList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            convertView.setTag(viewHoler = new ViewHoler());
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        viewHoler.textView = convertView.findViewById(R.id.unitText);
        // A return of 0 picks getDescription; any other value picks getDescriptionEn.
        if (Utils.GetSystemCurrentVersion() == 0) {
            viewHoler.textView.setText(safeBeanList.get(position).getDescription());
        } else {
            viewHoler.textView.setText(safeBeanList.get(position).getDescriptionEn());
        }
        viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
        viewHoler.imageView.setVisibility(View.GONE);
        viewHoler.colorView = convertView.findViewById(R.id.safe_level_block);
        // Made visible on each bind, because this adapter always shows the colour block.
        viewHoler.colorView.setVisibility(View.VISIBLE);

        // getSafeLevel must be non-null, since equals is called on it and a null level would throw
        // NullPointerException.
        String safeLevel = safeBeanList.get(position).getSafeLevel();
        // The six checks are separate ifs, but at most one can match because the constants differ.
        // Example: level "3" passes only the yellow check.
        if (safeLevel.equals(STATUS_GRAY)) {//灰
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.gray));
        }
        if (safeLevel.equals(STATUS_BLUE)) {//蓝
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.blue_background));
        }
        if (safeLevel.equals(STATUS_GREEN)) {//绿
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.green_textcolor_4BB406));
        }
        if (safeLevel.equals(STATUS_YELLOW)) {//黄
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.yellow));
        }

        if (safeLevel.equals(STATUS_ORANGE)) {//橙
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.orange_textcolor_FFB93B));
        }
        if (safeLevel.equals(STATUS_RED)) {//红
            viewHoler.colorView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.red_textcolor_f56c6c));
        }
        return convertView;
    }

    class ViewHoler {
        TextView textView, numTextView;
        ImageView imageView;
        View colorView;
    }
}
