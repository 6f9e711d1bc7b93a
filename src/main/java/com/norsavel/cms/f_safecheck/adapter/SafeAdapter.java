/*
 * Shows a list of safety conditions, each row pairing a condition name with a check result read
 * from its checkPos code. getView inflates safety_item only for a new view and caches both text
 * views in a holder tag. When Utils.GetSystemCurrentVersion returns 0, the row uses
 * getConditionNameCn and string resources for the result. Otherwise it logs the English name and
 * uses getConditionNameEn.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.PTWSafeBean;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class SafeAdapter extends BaseAdapter {

    private final List<PTWSafeBean> ptwSafeBeanList;

    /**
     * Stores the list by reference; getCount reports its size and getView indexes it by position.
     */
    public SafeAdapter(List<PTWSafeBean> ptwSafeBeanList){
        this.ptwSafeBeanList = ptwSafeBeanList;
    }

    @Override
    public int getCount() {
        return ptwSafeBeanList.size();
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
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.safety_item, null);
            viewHolder.textView1 = (TextView) view.findViewById(R.id.condition);
            viewHolder.textView2 = (TextView) view.findViewById(R.id.result);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int sysTemVersion = Utils.GetSystemCurrentVersion();
        if(sysTemVersion == 0) {
            viewHolder.textView1.setText(ptwSafeBeanList.get(i).getConditionNameCn());
            // checkPos must not be null, since equals is called on it. "0" means yes, "1" no and
            // "2" NA. An empty string or any other value shows an empty result.
            String result = ptwSafeBeanList.get(i).getCheckPos();
            // Clearing the result first matters for recycled rows: a code outside 0 to 2 would
            // otherwise keep the text the view showed before. For example, a view that showed "0"
            // and is rebound to a row with "5" ends blank.
            viewHolder.textView2.setText("");
            if (result.equals("")) {
                viewHolder.textView2.setText("");
            } else if (result.equals("0")) {
                viewHolder.textView2.setText(viewGroup.getContext().getResources().getString(R.string.yes));
            } else if (result.equals("1")) {
                viewHolder.textView2.setText(viewGroup.getContext().getResources().getString(R.string.no));
            } else if (result.equals("2")) {
                viewHolder.textView2.setText(viewGroup.getContext().getResources().getString(R.string.na));
            }
        }else
        {
            // Logs the English condition name at error level on every bind in this branch.
            Logger.e("安全条件=="+ptwSafeBeanList.get(i).getConditionNameEn());
            viewHolder.textView1.setText(ptwSafeBeanList.get(i).getConditionNameEn());
            // This branch uses fixed English labels instead of string resources and has no
            // empty-string case. "" and unknown codes show an empty result.
            String result = ptwSafeBeanList.get(i).getCheckPos();
            // Same reset as the Chinese branch, so unknown codes never inherit a recycled row's
            // label.
            viewHolder.textView2.setText("");
            if (result.equals("0")) {
                viewHolder.textView2.setText("YES");
            } else if (result.equals("1")) {
                viewHolder.textView2.setText("NO");
            } else if (result.equals("2")) {
                viewHolder.textView2.setText("NA");
            }
        }
        return view;
    }

    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
        public TextView textView3;
    }
}
