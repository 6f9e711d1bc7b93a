/*
 * Renders a list of StepBean records as a vertical approval timeline in a BaseAdapter. Each
 * getView call binds one row: the step name, a status label whose text and colour come from
 * combining the record's status and dealType strings, an optional reject remark and image, the
 * deal time reformatted into English, and a timeline circle and connector colours that mark the
 * final row. Rows are recycled through a ViewHolder kept in the view tag, so each dealType branch
 * sets the remark and image visibility itself instead of relying on what the recycled row last
 * showed. Tapping the reject image calls showImg, which opens a dialog holding a zoomable copy
 * loaded from the same URL.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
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
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StepAdapter extends BaseAdapter {

    /**
     * These strings are compared against dealType for every branch; STATUS_1 and STATUS_2 are also
     * compared against status, where "1" maps to state 0 and "2" to state 1.
     */
    private final String STATUS_0 = "0";
    private final String STATUS_1 = "1"; //提交/同意
    private final String STATUS_2 = "2"; //驳回
    private final String STATUS_3 = "3";
    private final String STATUS_4 = "4"; //审批关闭中
    private final String STATUS_5 = "5";
    private final String STATUS_6 = "6";


    private final Context context;
    /**
     * Backing data, held by reference and read by position on every bind, so changes made to this
     * list appear after the list is redrawn.
     */
    List<StepBean> stepList;
    /**
     * Holder of the row being bound; it is reassigned at the start of each getView, so it only
     * refers to the right row during that call.
     */
    ViewHolder viewHolder;
    /**
     * Dialog from the most recent showImg call; each tap on an image replaces this reference.
     */
    private AlertDialog alertDialog;

    public StepAdapter(List<StepBean> stepList, Context context) {
        this.context = context;
        this.stepList = stepList;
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
        // The position doubles as the row id, so ids shift when items are inserted or removed.
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A new step_item row is inflated only when no recycled view is supplied; inflating with a
        // null parent means the root's XML layout params are not applied.
        if (view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.step_item,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_content.setText(stepList.get(position).getName());
        // The act text is still set, but the view is hidden, so it never appears in this row.
        viewHolder.tv_time.setVisibility(View.GONE);
        viewHolder.tv_time.setText(stepList.get(position).getAct());
        String status = stepList.get(position).getStatus();
        String dealType = stepList.get(position).getDealType();
        // Collapses status into state: "1" gives 0 (green), "2" gives 1 (red), and anything else,
        // including null, gives -1 and leaves the label colour untouched here.
        int state = -1 ;
        if (status != null){
            if (status.equals(STATUS_1)){
                state=0;
            }else if (status.equals(STATUS_2)){
                state=1;
            }
        }
        if (state==0){
            viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.green_textcolor_4BB406));
        }else if (state==1){
            viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.red_textcolor_f56c6c));
        }

        if (dealType != null){
            // Pending application: shown orange whatever the state is, with no remark or image.
            if (dealType.equals(STATUS_0)){    //申请中

                viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.orange_textcolor_FFB93B));
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.apply3));
                viewHolder.ivrejectImg.setVisibility(View.GONE);
                viewHolder.tvRejectReason.setVisibility(View.GONE);
            }else if (dealType.equals(STATUS_1) && state!= -1){   //审批
                if (state==0){
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.review_by1));
                    viewHolder.ivrejectImg.setVisibility(View.GONE);
                    viewHolder.tvRejectReason.setVisibility(View.GONE);
                }else if (state==1){
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.all_reject));
                    viewHolder.tvRejectReason.setVisibility(View.VISIBLE);
                    // The remark is written even when empty; the view stays visible on rejected
                    // rows.
                    viewHolder.tvRejectReason.setText(stepList.get(position).getRemark());
                    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);
                    // Pic values of three characters or fewer hide the image; a longer value such
                    // as "a.jpg" (five characters) is appended to Config.IMG_SHOW_URL and loaded.
                    if (stepList.get(position).getPic().length()<=3){
                        viewHolder.ivrejectImg.setVisibility(View.GONE);
                    }else {
                        GlideUtils.load(context,viewHolder.ivrejectImg, Config.IMG_SHOW_URL + stepList.get(position).getPic());
                    }
                }

            }else if (dealType.equals(STATUS_2) && state!= -1){     //审核
                if (state==0){
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.approval_by));
                    viewHolder.ivrejectImg.setVisibility(View.GONE);
                    viewHolder.tvRejectReason.setVisibility(View.GONE);
                }else if (state==1){
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.approval_not));
                    viewHolder.tvRejectReason.setVisibility(View.VISIBLE);
                    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);
                    viewHolder.tvRejectReason.setText(stepList.get(position).getRemark());
                    if (stepList.get(position).getPic().length()<=3){
                        viewHolder.ivrejectImg.setVisibility(View.GONE);
                    }else {
                        GlideUtils.load(context,viewHolder.ivrejectImg, Config.IMG_SHOW_URL + stepList.get(position).getPic());
                    }
                }

            }else if (dealType.equals(STATUS_3)){    //关闭申请中
                viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.orange_textcolor_FFB93B));
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.apply_close));
                viewHolder.ivrejectImg.setVisibility(View.GONE);
                viewHolder.tvRejectReason.setVisibility(View.GONE);
            }else if (dealType.equals(STATUS_4) && state!= -1){  //关闭申请 审批
                if (state==0){
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.close_review_by1));
                    viewHolder.ivrejectImg.setVisibility(View.GONE);
                    viewHolder.tvRejectReason.setVisibility(View.GONE);
                }else if (state==1){
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.close_review_not1));
                    viewHolder.tvRejectReason.setVisibility(View.VISIBLE);
                    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);
                    viewHolder.tvRejectReason.setText(stepList.get(position).getRemark());
                    if (stepList.get(position).getPic().length()<=3){
                        viewHolder.ivrejectImg.setVisibility(View.GONE);
                    }else {
                        GlideUtils.load(context,viewHolder.ivrejectImg, Config.IMG_SHOW_URL + stepList.get(position).getPic());
                    }
                }
            }else if (dealType.equals(STATUS_5) && state!=-1){//关闭申请 审核
                if (state==0){
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.close_approval_by1));
                    viewHolder.ivrejectImg.setVisibility(View.GONE);
                    viewHolder.tvRejectReason.setVisibility(View.GONE);
                }else if (state==1){
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.close_approval_not1));
                    viewHolder.tvRejectReason.setVisibility(View.VISIBLE);
                    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);
                    viewHolder.tvRejectReason.setText(stepList.get(position).getRemark());

                    if (stepList.get(position).getPic().length()<=3){
                        viewHolder.ivrejectImg.setVisibility(View.GONE);
                    }else {
                        GlideUtils.load(context,viewHolder.ivrejectImg, Config.IMG_SHOW_URL + stepList.get(position).getPic());
                    }
                }
            }else if (dealType.equals(STATUS_6)){    //审批关闭
                viewHolder.tvStatus.setTextColor(context.getResources().getColor( R.color.red_textcolor_f56c6c));
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.btn_reject_text1));
                viewHolder.tvRejectReason.setVisibility(View.VISIBLE);
                viewHolder.tvRejectReason.setText(stepList.get(position).getRemark());
                if (stepList.get(position).getPic().length()<=3){
                    viewHolder.ivrejectImg.setVisibility(View.GONE);
                }else {
                    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);
                    GlideUtils.load(context,viewHolder.ivrejectImg, Config.IMG_SHOW_URL + stepList.get(position).getPic());
                }
            }else {
                // Unrecognised dealType values, and known ones whose state is -1, clear the label
                // text and hide both the remark and the image.
                viewHolder.tvStatus.setText("");
                viewHolder.ivrejectImg.setVisibility(View.GONE);
                viewHolder.tvRejectReason.setVisibility(View.GONE);
            }

        }
        // A new listener is attached on every bind so it captures this call's position rather than
        // the one the recycled view was first bound to.
        viewHolder.ivrejectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImg(view, Config.IMG_SHOW_URL + stepList.get(position).getPic());
            }
        });

        // String时间转英文格式显示
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing starts at index 0; this parse overload reports failure through pos instead of
        // throwing.
        ParsePosition pos = new ParsePosition(0);
        String dealTime = stepList.get(position).getDealTime();
        // With a null or empty dealTime the clock text is cleared.
        if ((dealTime != null ) && (!dealTime.equals(""))){
             Date dt = dateformat.parse(dealTime, pos);
             //显示
            Date date = dt;
            // Locale.ENGLISH fixes the month name, so a month field of 03 always prints as "Mar"
            // whatever the device language, and the order changes from year-month-day to
            // day-month-year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            String format = simpleDateFormat.format(date);
            viewHolder.tvColock.setText(format);
        }else {
            viewHolder.tvColock.setText("");
        }

        // 绘制时间线圆圈
        if (stepList.size() > 0){
            // Only the final row gets the end circle and light-blue connector lines; every other
            // row gets the plain circle and gray lines, which also resets a recycled view that was
            // previously the last row.
            if (position == stepList.size()-1){
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end);
                viewHolder.view1.setBackgroundColor(viewGroup.getResources().getColor(R.color.light_blue));
                viewHolder.view2.setBackgroundColor(viewGroup.getResources().getColor(R.color.light_blue));
            }else {
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle);
                viewHolder.view1.setBackgroundColor(viewGroup.getResources().getColor(R.color.gray_background_F6F6F6));
                viewHolder.view2.setBackgroundColor(viewGroup.getResources().getColor(R.color.gray_background_F6F6F6));
            }
        }
        return view;
    }

    /**
     * 查看图片
     * @param v
     * @param picImg
     */
    private void showImg(View v, String picImg) {
        Log.e("error","图片IMG:"+picImg);
        // 创建 builder
        alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.alert_img, null);
        PhotoView img = (PhotoView) view.findViewById(R.id.img);
        // 得到window窗口
        Window window = alertDialog.getWindow();
        // A transparent window background lets the image appear without the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Touching outside the image dismisses the dialog, which is the only close action set up
        // here.
        alertDialog.setCanceledOnTouchOutside(true); // 设置点击屏幕外Dialog消失
        alertDialog.show();    // 要在window.setContentView()之前调用
        window.setContentView(view);

        GlideUtils.load(context,img,picImg);
        // enable() switches on PhotoView's zoom and pan gestures for the loaded image.
        img.enable();


    }


    /**
     * Caches the row's child lookups so recycled rows skip findViewById; being non-static, each
     * holder also keeps a reference to the adapter.
     */
    private class ViewHolder{
        private final TextView tv_content;
        private final TextView tv_time;
        private final RelativeLayout linearLayout;
        private final ImageView cicleImg;
        private final View view1;
        private final View view2;
        private final TextView tvStatus;
        private final TextView tvColock;
        private final TextView tvRejectReason;
        private final ImageView ivrejectImg;
        ViewHolder(View view){
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            linearLayout = (RelativeLayout)view.findViewById(R.id.stepLin);
            cicleImg = (ImageView)view.findViewById(R.id.cicle);
            view1=  view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            tvStatus = view.findViewById(R.id.tv_status);
            tvColock = view.findViewById(R.id.tv_colock);
            tvRejectReason = view.findViewById(R.id.tv_rejectreason);
            ivrejectImg = view.findViewById(R.id.reject_image);
        }
    }
}
