/*
 * Binds each SafeListBean into one card of a BaseQuickAdapter list: title, person in charge,
 * contractor, a reformatted stipulation date, a safety grade chosen by language, and a colored
 * status label. Taps on rl_content are passed to the adapter's child click callback rather than
 * handled here.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafeListBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class SafeListAdapter extends BaseQuickAdapter<SafeListBean, BaseViewHolder> {


    public SafeListAdapter(int layoutResId, List<SafeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeListBean item) {
            // The stipulation time goes through DateFormatUtils.CNStr2ENStrNoTime before it is
            // shown after the specified_time label.
            String cnStr2ENStrNoTime = DateFormatUtils.CNStr2ENStrNoTime(item.getStipulationTime());
            // The person-in-charge and specified-time lines prefix the value with a string
            // resource label.
            helper.setText(R.id.tv_title, item.getCheckTitle())
                    .setText(R.id.tv_person_in_charge_name, mContext.getResources().getString(R.string.person_in_charge)+ ": "+ item.getPerson_in_charge_name())
                    .setText(R.id.tv_company_name, item.getContractor_name())
                    .setText(R.id.tv_pro, mContext.getResources().getString(R.string.specified_time)+" "+cnStr2ENStrNoTime)
                    .addOnClickListener(R.id.rl_content);

            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_status = helper.getView(R.id.tv_status);
            // A return of 0 shows getSafetyLeavel_cn; any other value shows getSafetyLevel.
            if(Utils.GetSystemCurrentVersion()==0){
            tv_time.setText(mContext.getResources().getString(R.string.safety_grade_2) + " " +item.getSafetyLeavel_cn());
            }
            else {
                tv_time.setText(mContext.getResources().getString(R.string.safety_grade_2) + " " + item.getSafetyLevel());
            }
            //状态：-1：退回修改；0：审批中；1：审批完毕；2：超时；99：已回复
        String status = item.getStatus();
        // Codes -1 and 0 share the orange color but show different strings.
        if (status.equals("-1")){
            tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));//orange_textcolor_FFB93B
            tv_status.setText(mContext.getResources().getString(R.string.safe_checklist_list_status_apply));
        }
        else if(status.equals("0")){
            tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));//orange_textcolor_FFB93B
            tv_status.setText(mContext.getResources().getString(R.string.examination_and_approval));
        }
        else if (status.equals("1")){
            tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));//green_textcolor_4BB406
            tv_status.setText(mContext.getResources().getString(R.string.approval_completed));
        }
        else if (status.equals("2")){
            tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));//red_textcolor_f56c6c
            tv_status.setText(mContext.getResources().getString(R.string.safecheck_list_time_out));
        }
        else if (status.equals("99")){
            tv_status.setTextColor(mContext.getResources().getColor(R.color.blue_textcolor_39bcca));//blue_textcolor_39bcca
            tv_status.setText(mContext.getResources().getString(R.string.safecheck_list_replied));
        }

    }
}
