/*
 * Renders StepBean records as a training approval timeline in a BaseAdapter. Each bind shows the
 * step name, contractor, a role name chosen by the applan value read once in the constructor, a
 * status label and circle drawable coloured by the status and dealType pair, the deal time in
 * English, and a lower connector line hidden on the final row. The remark shown on rejected rows
 * comes from the single string passed to the constructor, so every rejected row displays the same
 * text. Rows are recycled through a ViewHolder kept in the view tag, and tapping the reject image
 * opens a dialog with a zoomable copy.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class StepAdapter1 extends BaseAdapter {

    private final String STATUS_0 = "0";
    private final String STATUS_1 = "1"; //提交/同意
    private final String STATUS_2 = "2"; //驳回
    /**
     * Read once at construction from Utils.GetSystemCurrentVersion; 0 selects getRole_name and any
     * other value getRole_name_en, so a later change needs a new adapter.
     */
    private int applan;


    private final Context context;
    List<StepBean> stepList;
    ViewHolder viewHolder;
    /**
     * One remark for the whole list rather than per step; only rejected rows show it, with "--"
     * when it is null or empty.
     */
    private final String remark;

    public StepAdapter1(List<StepBean> stepList, Context context, String remark) {
        this.context = context;
        this.stepList = stepList;
        this.remark = remark;
        applan = Utils.GetSystemCurrentVersion();//系统版本

    }

    @Override
    public int getCount() {
        return stepList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null rather than the StepBean, so callers must read stepList directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null){
            // A new train_step_item row is inflated only when no recycled view is supplied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.train_step_item,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_content.setText(stepList.get(position).getName());
        viewHolder.tv_contract_name.setText(stepList.get(position).getContractor_name());

        //角色名：  Role ：
        if (applan == 0) {
            viewHolder.tv_role_name.setText(stepList.get(position).getRole_name());  //中文英文切换

        }else {
            viewHolder.tv_role_name.setText(stepList.get(position).getRole_name_en());  //中文英文切换

        }
        String status = stepList.get(position).getStatus();
        String dealType = stepList.get(position).getDealType();
        // "1" maps to state 0 (green), "2" to state 1 (red), and null or any other value to -1.
        int state = -1 ;
        if (status != null){
            if (status.equals(STATUS_1)){
                state=0;
            }else if (status.equals(STATUS_2)){
                state=1;
            }
        }
        // This colour is only preliminary; every dealType branch below sets its own colour again.
        if (state==0){
            viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.green_textcolor_4BB406));
        }else if (state==1){
            viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.red_textcolor_f56c6c));
        }

        if (dealType != null){
            // Each branch sets colour, circle drawable, label, image visibility and remark text,
            // so a recycled row is fully reset whenever dealType is non-null.
            if (dealType.equals(STATUS_0)){    //已提交

                viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.orange_background_FE9D2A));
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.ra_submitted));
                viewHolder.ivrejectImg.setVisibility(View.GONE);
                viewHolder.tvRejectReason.setText("--");
            }else if (dealType.equals(STATUS_1) && state!= -1){   //审批
                if (state==0){
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.green_textcolor_4BB406));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.train_step_verified));
                    viewHolder.ivrejectImg.setVisibility(View.GONE);
                    viewHolder.tvRejectReason.setText("--");
                }else if (state==1){
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.red_textcolor_f56c6c));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.all_reject));
                    // The image is made visible and loaded on every rejected row, with no pic
                    // length check before building the URL.
                    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);


                    if (TextUtils.isEmpty(remark)){
                        viewHolder.tvRejectReason.setText("--");
                    }else {
                        viewHolder.tvRejectReason.setText(remark);
                    }

                    GlideUtils.load(context,viewHolder.ivrejectImg, Config.IMG_SHOW_URL + stepList.get(position).getPic());


                }

            }else if (dealType.equals(STATUS_2) && state!= -1){     //审核
                if (state==0){





                    viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.green_textcolor_4BB406));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.approval_by));
                    viewHolder.ivrejectImg.setVisibility(View.GONE);
                    viewHolder.tvRejectReason.setText("--");
                }else if (state==1){
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.red_textcolor_f56c6c));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.approval_not));
                    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(remark)){
                        viewHolder.tvRejectReason.setText("--");

                    }else {
                        viewHolder.tvRejectReason.setText(remark);

                    }
                    GlideUtils.load(context,viewHolder.ivrejectImg, Config.IMG_SHOW_URL + stepList.get(position).getPic());


                }

            }else {

                viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.orange_background_FE9D2A));
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.draft));
                viewHolder.ivrejectImg.setVisibility(View.GONE);
                viewHolder.tvRejectReason.setText("--");

            }

        }
        // The lambda is reattached on each bind so it captures this call's position.
        viewHolder.ivrejectImg.setOnClickListener(view12 -> showImg(view12, Config.IMG_SHOW_URL + stepList.get(position).getPic()));

        // String时间转英文格式显示
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing starts at index 0; this parse overload reports failure through pos instead of
        // throwing.
        ParsePosition pos = new ParsePosition(0);
        String dealTime = stepList.get(position).getDealTime();
        if ((dealTime != null ) && (!dealTime.equals(""))){
            Date dt = dateformat.parse(dealTime, pos);
            //显示
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            String format = simpleDateFormat.format(dt);
            viewHolder.tvColock.setText(format);
        }else {
            viewHolder.tvColock.setText("");
        }

        // 时间线连接线显示
        if (stepList.size() > 1){
            if (position == stepList.size()-1){
                viewHolder.view2.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.view2.setVisibility(View.VISIBLE);
            }
        }else {

            viewHolder.view2.setVisibility(View.INVISIBLE);

        }

        return view;
    }

    /**
     * 查看图片
     * @param picImg
     */
    private void showImg(View v, String picImg) {

        // 创建 builder
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.alert_img, null);
        PhotoView img = view.findViewById(R.id.img);
        // 得到window窗口
        Window window = alertDialog.getWindow();
        // A transparent window background lets the image appear without the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true); // 设置点击屏幕外Dialog消失
        alertDialog.show();    // 要在window.setContentView()之前调用
        // The inflated alert_img layout replaces the window's whole content after show has run.
        window.setContentView(view);

        GlideUtils.load(context,img,picImg);
        // enable() switches on PhotoView's zoom and pan gestures for the loaded image.
        img.enable();


    }


    /**
     * Static holder caching child lookups for one recycled row.
     */
    private static class ViewHolder{
        private final TextView tv_content;
        private final ImageView cicleImg;
        private final View view2;
        private final TextView tvStatus;
        private final TextView tvColock;
        private final TextView tvRejectReason;
        private final TextView tv_role_name;
        private final TextView tv_contract_name;
        private final ImageView ivrejectImg;
        ViewHolder(View view){
            tv_content = view.findViewById(R.id.tv_content);
            cicleImg = view.findViewById(R.id.cicle);
            view2 = view.findViewById(R.id.view2);
            tvStatus = view.findViewById(R.id.tv_status);
            tvColock = view.findViewById(R.id.tv_colock);
            tvRejectReason = view.findViewById(R.id.tv_rejectreason);
            ivrejectImg = view.findViewById(R.id.reject_image);
            tv_role_name = view.findViewById(R.id.tv_role_name);
            tv_contract_name = view.findViewById(R.id.tv_contract_name);
        }
    }
}
