/*
 * Builds the processing-history rows for an accident-handling detail screen. Each detail entry
 * becomes a row showing the handler's name, the deal time (converted to English format when the
 * language code is not 0), the remarks, a three-column photo grid and a colored status label. Rows
 * use the ViewHolder pattern; photos come from a pipe-separated string that is turned into a fresh
 * list for a DetailsPhotoAdapter on every bind. The activity passed in supplies the context for
 * layout managers, resources, the photo adapter and the image dialog built by showImg.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.PhotoView;
import com.norsavel.cms.f_accident_handling.activity.AccidentHandlingDetailsActivity;
import com.norsavel.cms.f_accident_handling.bean.A_H_DetailsResultBean;
import com.norsavel.cms.f_qa.adapter.DetailsPhotoAdapter;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class A_H_DetailsStepAdapter extends BaseAdapter {

    private final int imgWidth;
    /**
     * Steps in display order, held by reference from the caller.
     */
    private final List<A_H_DetailsResultBean.ResultBean.DetailListBean> safeCheckDetailResultBean;
    /**
     * Used as context for the grid layout manager, colors, strings, the photo adapter and the
     * image dialog.
     */
    private final AccidentHandlingDetailsActivity safeCheckDetailActivity;

    public A_H_DetailsStepAdapter(List<A_H_DetailsResultBean.ResultBean.DetailListBean> safeCheckDetailResultBean, AccidentHandlingDetailsActivity safeCheckDetailActivity) {
        this.safeCheckDetailResultBean = safeCheckDetailResultBean;
        this.safeCheckDetailActivity = safeCheckDetailActivity;
        imgWidth = 0;
    }

    @Override
    public int getCount() {
        return safeCheckDetailResultBean.size();
    }

    @Override
    public Object getItem(int position) {
        return safeCheckDetailResultBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            // Inflated with the parent and attachToRoot false, so the parent's layout params apply
            // while the ListView adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_qa_step2_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set visible on every bind, so a recycled row always shows its header part.
        holder.toopLinearLayout.setVisibility(View.VISIBLE);//已提交步骤
        holder.leftTime.setText(safeCheckDetailResultBean.get(position).getDeal_time());

        /**
         * 中文 英文
         */
        if (Utils.GetSystemCurrentVersion() == 0) {
            holder.leftTime.setText(safeCheckDetailResultBean.get(position).getDeal_time());
            holder.leftName.setText(safeCheckDetailResultBean.get(position).getUser_name());

        } else {
            String time = DateFormatUtils.CNStr2ENStr(safeCheckDetailResultBean.get(position).getDeal_time());
            holder.leftTime.setText(time);
            holder.leftName.setText(safeCheckDetailResultBean.get(position).getUser_name());
        }

        // The company line is hidden for every step.
        holder.leftCompany.setVisibility(View.GONE);

        holder.rightText.setText(safeCheckDetailResultBean.get(position).getRemarks());

//---------------图片处理
        String pic = safeCheckDetailResultBean.get(position).getPic();


        List<String> photoList = new ArrayList<>();
        // A new layout manager and photo adapter are made on every bind, so a recycled row cannot
        // keep the previous step's pictures.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(safeCheckDetailActivity, 3);
        holder.rvLeftPhotoView.setLayoutManager(gridLayoutManager);

        // Only a pic string longer than four characters counts as having photos. For example
        // "a.jpg|b.jpg" is split on a literal pipe (escaped because split takes a regex) into two
        // entries. Shorter or empty strings hide the grid and leave the list empty. getPic must
        // not be null.
        if (pic.length() > 4) {
            holder.rvLeftPhotoView.setVisibility(View.VISIBLE);
            String[] picArr = pic.split("\\|");
            for (int i = 0; i < picArr.length; i++) {
                photoList.add(picArr[i]);
            }
        } else {
            holder.rvLeftPhotoView.setVisibility(View.GONE);
        }

        DetailsPhotoAdapter detailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, photoList, safeCheckDetailActivity);
        holder.rvLeftPhotoView.setAdapter(detailsPhotoAdapter);

        // Status codes: "0" submitted, "1" reviewed, "2" rejected, "3" endorsed. For any other
        // code the status text is cleared.
        String deal_type = safeCheckDetailResultBean.get(position).getDeal_type();//提交流程状态
        // deal_type is compared with equals, so it must be non-null. Reviewed and endorsed share
        // the green color, rejected is red and submitted is blue.
        if (deal_type.equals("0")) {//已提交
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.new_blue_status_textcolor));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.a_h_list_status_submitted));
        } else if (deal_type.equals("1")) {//已审阅
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.green_textcolor_4BB406));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.a_h_list_status_reviewed));
        } else if (deal_type.equals("2")) {//驳回
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.red_textcolor_f56c6c));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.approval_rejected));
        } else if (deal_type.equals("3")) {//已批准
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.green_textcolor_4BB406));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.a_h_list_status_endorsed));
        } else {
            // Only the text is cleared here; the text color stays whatever the row's previous
            // binding set.
            holder.leftStates.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout toopLinearLayout;
        ImageView leftHeadImg;
        TextView leftTime;
        TextView tvFormTitle;

        RecyclerView rvLeftPhotoView;

        TextView rightText;
        TextView leftName;
        TextView leftCompany;
        TextView leftStates;

        /**
         * Every child view is looked up once, when the row is first inflated.
         */
        public ViewHolder(View itemView) {
            toopLinearLayout = (RelativeLayout) itemView.findViewById(R.id.top_lin);
            leftHeadImg = (ImageView) itemView.findViewById(R.id.left_head_img);
            leftTime = (TextView) itemView.findViewById(R.id.left_time);
            tvFormTitle = (TextView) itemView.findViewById(R.id.tv_form_title);

            rvLeftPhotoView = (RecyclerView) itemView.findViewById(R.id.rv_left_photo_view);

            rightText = (TextView) itemView.findViewById(R.id.right_text);
            leftName = (TextView) itemView.findViewById(R.id.left_name);
            leftCompany = (TextView) itemView.findViewById(R.id.left_company);
            leftStates = (TextView) itemView.findViewById(R.id.left_states);
        }
    }

    private void setLeftImage(String value, ViewHolder leftHolder) {
    }


    /**
     * Reads the image URL stored on the tapped view under tag_first and shows it in a zoomable
     * PhotoView dialog. The dialog gets a transparent window background and closes on an outside
     * touch. The content view is set on the window after show(), so it replaces the layout the
     * AlertDialog builds when shown. Glide then loads the URL, and enable() turns on PhotoView's
     * zoom gestures.
     */
    private void showImg(View view) {
        String url = (String) view.getTag(R.id.tag_first);
        Logger.e("图片地址", url);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(safeCheckDetailActivity).create();
        View rootView = LayoutInflater.from(safeCheckDetailActivity).inflate(R.layout.alert_img, null);
        PhotoView imageView = rootView.findViewById(R.id.img);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setContentView(rootView);
        GlideUtils.load(safeCheckDetailActivity, imageView, url);
        imageView.enable();
    }

}
