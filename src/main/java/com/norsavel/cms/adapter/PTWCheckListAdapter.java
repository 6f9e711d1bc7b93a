/*
 * Shows permit check records in a ListView with a checkbox on each row and collects the checked
 * ones. getView fills the title, contractor, device and apply time, sets the checkbox from
 * mCheckedResult, and binds a listener that toggles the record in that map by check id. getData
 * copies the checked records out. A click elsewhere on the row passes its position to the
 * RvItemClickListener, which must be set through setItemClickListener first.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean.ResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PTWCheckListAdapter extends BaseAdapter {
    private RvItemClickListener rvItemClickListener;
    private ArrayList<RoutineInspectionListResultBean.ResultBean> pTWCheckListTemp = new ArrayList<>();
    private final Map<String, Map<Integer, RoutineInspectionListResultBean.ResultBean>> ptwCheckedMap = new HashMap<>();
    private final HashMap<Integer, RoutineInspectionListResultBean.ResultBean> mSelectedPosition = new HashMap<>();
    /**
     * Checked records keyed by check id. Every bind reads the checkbox state back from here, so a
     * check survives scrolling and row reuse. Records that share a check id share one entry.
     */
    private final Map<String, RoutineInspectionListResultBean.ResultBean> mCheckedResult = new HashMap<>();

    private final ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckList;
    private final ArrayList<RoutineInspectionListResultBean.ResultBean> ptwCopyCheckList;
    private final boolean ishaveArrow;

    public PTWCheckListAdapter(ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckList, ArrayList<RoutineInspectionListResultBean.ResultBean> ptwCopyCheckList, ArrayList<RoutineInspectionListResultBean.ResultBean> pTWCheckListTemp, boolean ishaveArrow) {
        this.PTWCheckList = PTWCheckList;
        this.ptwCopyCheckList = ptwCopyCheckList;
        this.pTWCheckListTemp = pTWCheckListTemp;
        this.ishaveArrow = ishaveArrow;
    }

    /**
     * Adds an empty position-to-record map for each distinct device name in PTWCheckList. Names
     * already present keep their maps and contents, so calling this again after the list grows
     * only adds new devices.
     */
    public void initCheckedMap() {

        for (int i = 0; i < this.PTWCheckList.size(); i++) {
            if (!ptwCheckedMap.containsKey(this.PTWCheckList.get(i).getDevice_name())) {
                HashMap<Integer, RoutineInspectionListResultBean.ResultBean> result = new HashMap<>();
                ptwCheckedMap.put(this.PTWCheckList.get(i).getDevice_name(), result);
            }
        }
    }

    @Override
    public int getCount() {
        return PTWCheckList.size();
    }

    @Override
    public Object getItem(int position) {
        return PTWCheckList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptw_checklist_item1, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvPro = (TextView) convertView.findViewById(R.id.tv_pro);
            viewHolder.chcekboxItem = (CheckBox) convertView.findViewById(R.id.chcekbox_item1);
            viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.ivProductArrow = (ImageView) convertView.findViewById(R.id.iv_product_arrow);
            viewHolder.tvDevice = (TextView) convertView.findViewById(R.id.tv_device);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row gets the same arrow visibility, fixed when the adapter is built.
        if (ishaveArrow) {
            viewHolder.ivProductArrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivProductArrow.setVisibility(View.GONE);
        }

        // The language is read on each bind: 0 shows type_name, and any other value shows
        // type_name_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            viewHolder.tvTitle.setText(PTWCheckList.get(position).getType_name());
        } else {
            viewHolder.tvTitle.setText(PTWCheckList.get(position).getType_name_en());
        }
        viewHolder.tvPro.setText(PTWCheckList.get(position).getContractor_name());
        viewHolder.tvDevice.setText(PTWCheckList.get(position).getDevice_name());
        // The apply time passes through DateFormatUtils.CNStr2ENStr before it is shown.
        String time = DateFormatUtils.CNStr2ENStr(PTWCheckList.get(position).getApply_time());
        viewHolder.tvTime.setText(time);

        // setChecked does not invoke the click listener, so restoring the state here leaves
        // mCheckedResult unchanged.
        viewHolder.chcekboxItem.setChecked(mCheckedResult.containsKey(PTWCheckList.get(position).getCheck_id()));

        viewHolder.chcekboxItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the record at the position captured at bind time. The CheckBox has already
                // toggled itself, and the map toggle mirrors that.
                ResultBean bean = PTWCheckList.get(position);
                String checkId = bean.getCheck_id();

                if (mCheckedResult.containsKey(checkId)) {
                    mCheckedResult.remove(checkId);
                } else {
                    mCheckedResult.put(checkId, bean);
                }
            }
        });

        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setItemClickListener must run before any row can
                // be clicked.
                rvItemClickListener.ItemClick(v, position);
            }
        });


        return convertView;
    }

    public ArrayList<ResultBean> getData() {
        // Returns a new list on each call, in HashMap order, and empty when nothing is checked.
        ArrayList<ResultBean> checkedData = new ArrayList<>();
        for (ResultBean bean : mCheckedResult.values()) {
            checkedData.add(bean);
        }
        return checkedData;
    }


    class ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvPro;
        public TextView tvDevice;
        public CheckBox chcekboxItem;
        public LinearLayout llItem;
        public ImageView ivProductArrow;
    }

    public void setItemClickListener(RvItemClickListener rvItemClickListener) {
        this.rvItemClickListener = rvItemClickListener;
    }

    public void setCheckListChecked(List<ResultBean> list) {

    }

    public interface RvItemClickListener {
        public void ItemClick(View v, int postion);
    }
}
