/*
 * Builds the rows of an approval-step timeline from StepBean records for a ListView. Each row
 * shows the step name, the contractor, a role name picked by Utils.GetSystemCurrentVersion, a
 * location text taken from the address, a status whose colour, dot and reject image follow
 * deal_type and status, and a reformatted deal time. Rejected rows show the single remark passed
 * to the constructor and load the step picture from Config.IMG_SHOW_URL. Tapping that picture
 * opens it in a zoomable dialog through showImg. The connector line under the dot is hidden on the
 * last row.
 */
package com.norsavel.cms.f_tbm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TBMStepAdapter extends BaseAdapter {
    private final Context context;
    List<StepBean> stepList;
    /**
     * Shared across calls and reassigned in every getView, so it refers only to the row currently
     * being bound. The click listener below uses the position, not this field.
     */
    ViewHolder viewHolder;
    private final String STATUS_0 = "0";
    private final String STATUS_1 = "1";
    private final String STATUS_2 = "2";

    /**
     * One remark for the whole list, shown on every row that ends in rejection.
     */
    private final String remark;
    private int applan;

    public TBMStepAdapter(List<StepBean> stepList, Context context, String remark) {
        this.context = context;
        this.stepList = stepList;
        this.remark = remark;
        // Read once at construction: a value of 0 selects getRole_name and anything else selects
        // getRole_name_en, so a later change needs a new adapter.
        this.applan = Utils.GetSystemCurrentVersion();
    }

    @Override
    public int getCount() {
        return stepList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null; rows are reached through stepList by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.step_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.tv_content.setText(stepList.get(position).getName());
        viewHolder.tv_contract_name.setText(stepList.get(position).getContractor_name());

        if (applan == 0) {
            viewHolder.tv_role_name.setText(stepList.get(position).getRole_name() );
        } else {
            viewHolder.tv_role_name.setText(stepList.get(position).getRole_name_en() );
        }


        // Only addresses longer than five characters are split on '|', and the part after the
        // first bar is shown. For example, "abc|def" shows "def", while "abcdef" or a shorter
        // value shows "--".
        if (!stepList.get(position).getAddress().isEmpty()) {
            String position1 = stepList.get(position).getAddress();
            // 拆分地址
            if (position1.length() > 5) {
                String[] str = position1.split("\\|");
                viewHolder.tv_time.setText(str.length > 1 ? str[1] : "--");
            } else {
                viewHolder.tv_time.setText("--");
            }
        } else {
            viewHolder.tv_time.setText("--");
        }

        String status = stepList.get(position).getStatus();// 审批状态
        String deal_type = stepList.get(position).getDealType(); // 步骤状态
        // 表示审批结果  1-同意; 2-不同意;
        int statusConut = -1;
        // statusConut maps status "1" to 0 and status "2" to 1; a null or any other status keeps
        // -1.
        if (status != null) {
            if (status.equals("1")) {
                statusConut = 0;
                //同意
            } else if (status.equals("2")) {
                statusConut = 1;
                //不同意
            }
        }
        // 判断 deal_type 步骤状态;  0-已提交; 1-审批结束; 其余-草稿;
        if (deal_type != null) {
            // deal_type "0" and any unrecognised value both use the orange style, hide the reject
            // image and reset the reason to "--". With deal_type "1" and statusConut -1, neither
            // inner branch runs. A null deal_type skips all status styling, leaving whatever the
            // recycled view had.
            if (deal_type.equals("0")) {
                //提交申请
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.ra_submitted));
                viewHolder.ivrejectImg.setVisibility(View.GONE);
                viewHolder.tvRejectReason.setText("--");
            } else if (deal_type.equals("1")) {
                //审批结束 表示审批结果  1-同意; 2-不同意;
                if (statusConut == 0) {
                    //                同意
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.safecheck_applicant_agreen));
                    viewHolder.tvRejectReason.setText("--");
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                    viewHolder.ivrejectImg.setVisibility(View.GONE);

                } else if (statusConut == 1) {
                    //                拒绝
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.all_reject));
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                    // Only rejected rows make the reject image visible, and the other styled
                    // branches hide it again, which matters because rows are recycled.
                    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(remark)) {
                        viewHolder.tvRejectReason.setText("--");
                    } else {
                        viewHolder.tvRejectReason.setText(remark);
                    }
                    // The picture URL is the configured base URL followed by the step's pic value.
                    GlideUtils.load(context, viewHolder.ivrejectImg, Config.IMG_SHOW_URL + stepList.get(position).getPic());
                }
            } else {
                //                 其余均为草稿
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.draft));
                viewHolder.ivrejectImg.setVisibility(View.GONE);
                viewHolder.tvRejectReason.setText("--");

            }
        }


        // A new listener is set on every bind and captures the final position, so a recycled view
        // always opens the picture of the row it currently shows.
        viewHolder.ivrejectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImg(v, Config.IMG_SHOW_URL + stepList.get(position).getPic());
            }
        });
        SimpleDateFormat originSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);

        String dealTime = stepList.get(position).getDealTime();
        // A null or empty deal time leaves tvColock untouched, so a recycled row can keep the time
        // shown for an earlier step.
        if (dealTime != null && !dealTime.equals("")) {
            Date strToDate = originSdf.parse(dealTime, pos);

            // Locale.ENGLISH keeps the month abbreviation in English whatever the device language
            // is.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

            String time = sdf.format(strToDate);
            viewHolder.tvColock.setText(time);
        }

        // view2 is the connector to the next step, so it is hidden on the last row and on a
        // single-row list, and shown on every other row.
        if (stepList.size() > 1) {
            //最后一个线要消失
            if (position == stepList.size() - 1) {
                viewHolder.view2.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.view2.setVisibility(View.VISIBLE);

            }
        } else {
            viewHolder.view2.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    //大图显示
    private void showImg(View v, String url) {
        // The dialog is shown before its window content is replaced with alert_img, so only the
        // image layout appears, on a transparent background, and a tap outside the image dismisses
        // it.
        AlertDialog imgDialog = new AlertDialog.Builder(context).create();
        View imgView = LayoutInflater.from(context).inflate(R.layout.alert_img, null);
        final PhotoView imgPv = (PhotoView) imgView.findViewById(R.id.img);
        Window window = imgDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        imgDialog.setCanceledOnTouchOutside(true);
        imgDialog.show();
        window.setContentView(imgView);
        GlideUtils.load(context, imgPv, url);
        // enable() turns on PhotoView's gesture handling so the picture can be zoomed.
        imgPv.enable();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private class ViewHolder {
        private final TextView tv_content;
        private final RelativeLayout linearLayout;
        private final TextView tv_time;
        private final ImageView cicleImg;
        private final View view2;

        private final TextView tvStatus;
        private final TextView tvColock;
        private final TextView tvRejectReason;
        private final ImageView ivrejectImg;

        private final TextView tv_role_name;
        private final TextView tv_contract_name;

        ViewHolder(View convertView) {
            tv_content = convertView.findViewById(R.id.tv_content);
            tv_time = convertView.findViewById(R.id.tv_time);
            linearLayout = convertView.findViewById(R.id.stepLin);
            cicleImg = convertView.findViewById(R.id.cicle);
            view2 = convertView.findViewById(R.id.view2);
            tvStatus = convertView.findViewById(R.id.tv_status);
            tvColock = convertView.findViewById(R.id.tv_colock);
            tvRejectReason = convertView.findViewById(R.id.tv_rejectreason);
            ivrejectImg = convertView.findViewById(R.id.reject_image);
            tv_role_name = convertView.findViewById(R.id.tv_role_name);
            tv_contract_name = convertView.findViewById(R.id.tv_contract_name);

        }
    }


}
