/*
 * Shows one row per JurisdictionRoleNameBean, pairing its Chinese role name with a Spinner whose
 * options come from that bean's nested list. The adapter is also the selection listener of every
 * row: each spinner carries its row position as a tag, and onItemSelected records the chosen index
 * in positionList under that tag before passing position_0, the row and the index to the
 * SpinnerItemClick callback. positionList is the caller's map, so the caller sees the same
 * choices, and getView restores them when a row is bound again.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.JurisdictionRoleNameBean;
import com.ralvaro.oa1.R;

import java.util.List;
import java.util.Map;

public class JurisdictionItemAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {
    private final List<JurisdictionRoleNameBean> jurisdictionRoleNameBeansList;
    private ViewHoler viewHoler;
    private SpinnerItemClick spinnerItemClick;
    /**
     * Passed back unchanged as the first callback argument; setPosition_0 replaces it.
     */
    int position_0;
    private final AuditPersonBean itemAuditPersonBean;
    /**
     * Maps a row position to its selected spinner index; rows without an entry keep the spinner's
     * default choice.
     */
    Map<Integer, Integer> positionList;

    public JurisdictionItemAdapter(List<JurisdictionRoleNameBean> jurisdictionRoleNameBeansList, Map<Integer, Integer> positionList, int position_0, AuditPersonBean itemAuditPersonBean) {
        this.jurisdictionRoleNameBeansList = jurisdictionRoleNameBeansList;
        this.positionList = positionList;
        this.position_0 = position_0;
        this.itemAuditPersonBean = itemAuditPersonBean;
    }

    @Override
    public int getCount() {
        return jurisdictionRoleNameBeansList.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jurisdiction_item, parent, false);
            convertView.setTag(viewHoler = new ViewHoler(convertView));
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        viewHoler.itemText.setText(jurisdictionRoleNameBeansList.get(position).getRoleNameCN());
        // The tag is how onItemSelected, which every row shares, knows which row fired.
        viewHoler.spinner.setTag(position);
        // Setting a new adapter on every bind resets the spinner's choice, so the stored choice is
        // applied after it. A Spinner also reports its initial selection, so the callback can run
        // without a user tap.
        viewHoler.spinner.setAdapter(new JurisdictionAdapter(jurisdictionRoleNameBeansList.get(position).getJurisdictionRoleNameBeans()));
        Integer selected = positionList.get(position);
        if (selected != null) {
            // Passing false for animate moves straight to the stored index.
            viewHoler.spinner.setSelection(selected, false);
        }
        viewHoler.spinner.setOnItemSelectedListener(this);
        return convertView;
    }


    class ViewHoler {
        TextView itemText;
        Spinner spinner;

        public ViewHoler(View convertView) {
            itemText = convertView.findViewById(R.id.jurisdiction_text);
            spinner = convertView.findViewById(R.id.jurisdiction_spinner);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The tag must be the Integer set in getView, because unboxing a missing tag would throw.
        int tag = (int) parent.getTag();
        // The map is updated before the callback runs, so the callback already sees the new
        // choice. Example: choosing option 2 in row 3 puts 3→2, then calls
        // spinnerItemClick(position_0, 3, 2).
        positionList.put(tag, position);
        // With no callback set, the choice is only recorded in positionList.
        if (spinnerItemClick != null) {
            spinnerItemClick.spinnerItemClick(position_0, tag, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Selections reach the caller only once this is set; a later call replaces the listener.
     */
    public void setSpinnserClick(SpinnerItemClick spinnerItemClick) {
        this.spinnerItemClick = spinnerItemClick;
    }

    public void setPosition_0(int position_0) {
        this.position_0 = position_0;
    }

    public interface SpinnerItemClick {
        void spinnerItemClick(int parentPosition, int position, int itemPosition);
    }

}
