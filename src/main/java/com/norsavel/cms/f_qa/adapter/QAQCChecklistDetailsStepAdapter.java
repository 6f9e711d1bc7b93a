/*
 * Renders the processing history of a checklist form as a ListView, one row per DetailBean, with a
 * recycled ViewHolder caching each row's views. Each row shows the record time, user with role,
 * contractor, remark, an avatar thumbnail, attached photos in a three-column grid, and a status
 * label whose text and colour come from deal_type. Utils.GetSystemCurrentVersion picks between the
 * Chinese fields and English ones, such as role_name_en and a converted date. The activity
 * supplies resources and is the context for the photo grid and the image dialog.
 */
package com.norsavel.cms.f_qa.adapter;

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
import com.norsavel.cms.f_qa.activity.QAQCFormChecklistDealActivity;
import com.norsavel.cms.f_qa.bean.QAQCFormChecklistDealResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class QAQCChecklistDetailsStepAdapter extends BaseAdapter {

    //界面上变化的内容---------------------------
    private final List<QAQCFormChecklistDealResultBean.ResultBean.DetailBean> safeCheckDetailResultBean;
    //工具类的定义---------------------------
    private final QAQCFormChecklistDealActivity safeCheckDetailActivity;
    //相关值的定义---------------------------
    private final int imgWidth = 0;

    /**
     * The list is kept as given and read directly by getCount, getItem and getView.
     */
    public QAQCChecklistDetailsStepAdapter(List<QAQCFormChecklistDealResultBean.ResultBean.DetailBean> safeCheckDetailResultBean,
                                           QAQCFormChecklistDealActivity safeCheckDetailActivity) {
        this.safeCheckDetailResultBean = safeCheckDetailResultBean;
        this.safeCheckDetailActivity = safeCheckDetailActivity;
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
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookups happen once per row view; recycled views reuse the holder
        // from the tag, so every bind must set each widget again rather than rely on layout
        // defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_qa_step1_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row may carry any earlier state.
        holder.toopLinearLayout.setVisibility(View.VISIBLE);
        //顶部左右布局里面的内容-----------------------------------
        holder.leftTime.setText(safeCheckDetailResultBean.get(position).getRecord_time());
        //0显示中文，否则显示英文
        if (Utils.GetSystemCurrentVersion() == 0) {
            // For version 0 the raw time and role_name are shown; the else branch converts the
            // time with DateFormatUtils.CNStr2ENStr and uses role_name_en.
            holder.leftTime.setText(safeCheckDetailResultBean.get(position).getRecord_time());
            holder.leftName.setText(safeCheckDetailResultBean.get(position).getUser_name() + "  " + safeCheckDetailResultBean.get(position).getRole_name());
        } else {
            String leftTime = safeCheckDetailResultBean.get(position).getRecord_time();
            leftTime = DateFormatUtils.CNStr2ENStr(leftTime);
            holder.leftTime.setText(leftTime);
            holder.leftName.setText(safeCheckDetailResultBean.get(position).getUser_name() + "  " + safeCheckDetailResultBean.get(position).getRole_name_en());
        }

        holder.leftCompany.setText(safeCheckDetailResultBean.get(position).getContractor_name());

        holder.rightText.setText(safeCheckDetailResultBean.get(position).getRemark());

        //图片数据的展示
        if (!safeCheckDetailResultBean.get(position).getPic().equals("")) {
            // getPic must be non-null since equals is called on it; an empty string hides the
            // grid, and anything else goes to setLeftImage, which applies its own length check.
            setLeftImage(safeCheckDetailResultBean.get(position).getPic(), holder);
        } else {
            holder.rvLeftPhotoView.setVisibility(View.GONE);
        }
        // deal_type must be non-null. Values 1 and 2 are blue, 3 orange, 4 and 5 green, 6 and 7
        // red; only 2 and 3 append deal_times after two spaces, and other values set nothing on
        // the label.
        String deal_type = safeCheckDetailResultBean.get(position).getDeal_type();
        if (deal_type.equals("1")) {
            //确定当前的文字的文字颜色
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.new_blue_status_textcolor));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_1));
        } else if (deal_type.equals("2")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.new_blue_status_textcolor));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_2) + "  " + safeCheckDetailResultBean.get(position).getDeal_times());
        } else if (deal_type.equals("3")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.new_orange_textcolor));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_3) + "  " + safeCheckDetailResultBean.get(position).getDeal_times());
        } else if (deal_type.equals("4")) {
            //绿色
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.green_textcolor_4BB406));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_4));
        } else if (deal_type.equals("5")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.green_textcolor_4BB406));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_5));
        } else if (deal_type.equals("6")) {
            //红色
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.red_textcolor_f56c6c));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_6));
        } else if (deal_type.equals("7")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.red_textcolor_f56c6c));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_7));
        }

        String faceImgUrl = safeCheckDetailResultBean.get(position).getFace_img();
        // The face image path is converted to its thumbnail form and loaded with
        // Config.IMG_SHOW_URL in front.
        faceImgUrl = Utils.OriginalUrlToThumbUrl(faceImgUrl);

        GlideUtils.load(parent.getContext(), holder.leftHeadImg, Config.IMG_SHOW_URL + faceImgUrl);

        return convertView;
    }


    /**
     * Splits the pipe-separated photo paths into a new three-column grid adapter; a string of four
     * characters or fewer hides the grid and gets an empty adapter. Example: a.jpg|b.jpg yields
     * two photos.
     */
    private void setLeftImage(String leftImageUrls, ViewHolder holder) {

        List<String> imgList = new ArrayList<>();

        GridLayoutManager layoutMangerLeft = new GridLayoutManager(safeCheckDetailActivity, 3);
        holder.rvLeftPhotoView.setLayoutManager(layoutMangerLeft);

        if (leftImageUrls.length() > 4) {
            holder.rvLeftPhotoView.setVisibility(View.VISIBLE);
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // split between every character.
            String[] imgUrls =leftImageUrls.split("\\|");
            for (int i = 0; i < imgUrls.length; i++) {
                imgList.add(imgUrls[i]);
            }
        } else {
            holder.rvLeftPhotoView.setVisibility(View.GONE);
        }

        // A fresh adapter is set on each bind, so a recycled row never keeps the previous row's
        // photos.
        DetailsPhotoAdapter detailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, imgList, safeCheckDetailActivity);
        holder.rvLeftPhotoView.setAdapter(detailsPhotoAdapter);

    }

    /**
     * Holds the row's views, found once at inflation; stored in the row's tag and reused when the
     * row is recycled.
     */
    class ViewHolder {//定义ViewHolder内部类

        RelativeLayout toopLinearLayout;
        ImageView leftHeadImg;
        TextView leftTime;
        TextView rightText;
        TextView leftName;
        TextView leftCompany;
        TextView leftStates;
        RecyclerView rvLeftPhotoView;

        public ViewHolder(View view) {

            toopLinearLayout = (RelativeLayout) view.findViewById(R.id.top_lin);

            leftHeadImg = (ImageView) view.findViewById(R.id.left_head_img);

            //左右显示的时间、姓名、roleName
            leftTime = (TextView) view.findViewById(R.id.left_time);
            rightText = (TextView) view.findViewById(R.id.right_text);
            leftName = (TextView) view.findViewById(R.id.left_name);
            leftCompany = (TextView) view.findViewById(R.id.left_company);
            leftStates = (TextView) view.findViewById(R.id.left_states);

            rvLeftPhotoView = (RecyclerView) view.findViewById(R.id.rv_left_photo_view);
        }
    }

    /**
     * Opens a dialog for the image URL stored under tag_first on the tapped view, with a
     * transparent background and dismissal on outside touch.
     */
    private void showImg(View v) {
        String url = (String) v.getTag(R.id.tag_first);
        Logger.e("图片地址", url);
        AlertDialog.Builder dialog = new AlertDialog.Builder(safeCheckDetailActivity);
        AlertDialog alertDialog = dialog.create();
        View view = LayoutInflater.from(safeCheckDetailActivity).inflate(R.layout.alert_img, null);
        PhotoView imageView = view.findViewById(R.id.img);
        Window win = alertDialog.getWindow();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        // The content view is set on the window after show(), replacing the dialog's default
        // layout with the alert_img view.
        alertDialog.show();
        win.setContentView(view);
        GlideUtils.load(safeCheckDetailActivity, imageView, url);
        // Turns on PhotoView's gesture handling so the image can be zoomed.
        imageView.enable();
    }


}
