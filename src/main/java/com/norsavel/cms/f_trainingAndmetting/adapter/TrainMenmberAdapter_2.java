/*
 * Works as a selectable member list for TrainMeetAddPersonBean entries, storing the selection in
 * each bean's checked flag. A tap on a row's check image toggles that bean, scans the whole list
 * to see if all are checked, passes that result to OnCheckedAllListenr if one is set, then
 * refreshes the rows. setAllCheck applies one value to every bean and refreshes without invoking
 * the listener, and getData returns the checked beans. Rows show contractor name, position name
 * and person name; a true falg at construction hides the check column.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.f_trainingAndmetting.bean.TrainMeetAddPersonBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class TrainMenmberAdapter_2 extends BaseAdapter implements View.OnClickListener {
    List<TrainMeetAddPersonBean> trainMeetAddPersonBeanListData;
    OnCheckedAllListenr onCheckedAllListenr;
    boolean falg;

    public TrainMenmberAdapter_2(List<TrainMeetAddPersonBean> listData,boolean falg) {
        this.trainMeetAddPersonBeanListData = listData;
        this.falg=falg;
    }

    @Override
    public void onClick(View v) {
        // The index is read from the tag_first tag that getView sets on the image each time it
        // binds a row.
        int position = (int) v.getTag(R.id.tag_first);
        if (trainMeetAddPersonBeanListData.get(position).isChecked()) {
            trainMeetAddPersonBeanListData.get(position).setChecked(false);
        } else {
            if (!trainMeetAddPersonBeanListData.get(position).isChecked()) {
                trainMeetAddPersonBeanListData.get(position).setChecked(true);
            }
        }
        // An empty list leaves this true. With four beans where the first is unchecked, the loop
        // stops at index 0 and the listener gets false.
        boolean allChecked = true;
        for (int i = 0; i < trainMeetAddPersonBeanListData.size(); i++) {
            if (!trainMeetAddPersonBeanListData.get(i).isChecked()) {
                allChecked = false;
                break;
            }
        }
        if (onCheckedAllListenr != null) {
            onCheckedAllListenr.onChecked(allChecked);
        }
        // Rebinds every visible row so the check images pick up the changed flags.
        notifyDataSetChanged();
    }

    public void setAllCheck(boolean flag) {
        for (int i = 0; i < trainMeetAddPersonBeanListData.size(); i++) {
            trainMeetAddPersonBeanListData.get(i).setChecked(flag);
        }
        // The listener is not told about this change.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trainMeetAddPersonBeanListData.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_member_item, parent, false);
            trainMemberViewHoler = new TrainMemberViewHoler(convertView);
            convertView.setTag(trainMemberViewHoler);
        } else {
            trainMemberViewHoler = (TrainMemberViewHoler) convertView.getTag();
        }
        TrainMeetAddPersonBean bean = trainMeetAddPersonBeanListData.get(position);
        trainMemberViewHoler.checkImg.setSelected(bean.isChecked());
        // falg never changes after construction, so hiding without an else still gives every
        // reused row the same state.
        if (falg){
            trainMemberViewHoler.checkLin.setVisibility(View.GONE);
        }
        trainMemberViewHoler.checkImg.setTag(R.id.tag_first, position);
        trainMemberViewHoler.checkImg.setOnClickListener(this);

        trainMemberViewHoler.contractorText.setText(bean.getContractorName());
        // The teamText view carries the position name here.
        trainMemberViewHoler.teamText.setText(bean.getPositionName());
        trainMemberViewHoler.nameText.setText(bean.getName());

        return convertView;
    }

    //定义一个基础显示
    public void setBasic() {
        // Only the holder stored by the last getView call is touched, and the field is null until
        // getView has run once.
        trainMemberViewHoler.checkLin.setVisibility(View.GONE);
    }


    public void setOnCheckedAll(OnCheckedAllListenr onCheckedAllListenr) {
        this.onCheckedAllListenr = onCheckedAllListenr;
    }

    class TrainMemberViewHoler {
        ImageView checkImg;
        TextView teamText;
        TextView contractorText;
        TextView nameText;
        LinearLayout checkLin;

        public TrainMemberViewHoler(View view) {
            checkImg = (ImageView) view.findViewById(R.id.chcekbox_item);
            teamText = (TextView) view.findViewById(R.id.team_text);
            nameText = (TextView) view.findViewById(R.id.name_text);
            checkLin = (LinearLayout) view.findViewById(R.id.check_lin);
            contractorText = (TextView) view.findViewById(R.id.contractor_text);
        }
    }

    /**
     * Set in getView to the holder of the row being bound; setBasic reads it.
     */
    TrainMemberViewHoler trainMemberViewHoler;

    //创建全部被点击的接口
    public interface OnCheckedAllListenr {
        void onChecked(boolean flag);
    }

    /**
     * Builds a fresh list on each call holding the checked beans in list order; it is empty when
     * nothing is checked.
     */
    public List<TrainMeetAddPersonBean> getData() {
        List<TrainMeetAddPersonBean> myWorkers = new ArrayList<>();
        for (int i = 0; i < trainMeetAddPersonBeanListData.size(); i++) {
            if (trainMeetAddPersonBeanListData.get(i).isChecked()) {
                myWorkers.add(trainMeetAddPersonBeanListData.get(i));
            }
        }
        return myWorkers;
    }
}
