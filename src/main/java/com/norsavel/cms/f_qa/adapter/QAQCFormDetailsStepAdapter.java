/*
 * Renders the step history of one QA/QC form as list rows. Each row shows the record time, the
 * user and role, the contractor, a remark, a status label chosen by deal_type, an avatar thumbnail
 * and a three-column grid of attached photos. getView reuses rows through a ViewHolder kept in the
 * view's tag, so every bind must set or hide each field, or a recycled row keeps the previous
 * record's values. Rows with a non-empty data id show a form title that opens
 * QAQCChecklistTempActivity with that id, the adapter's check id and the step number.
 */
package com.norsavel.cms.f_qa.adapter;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.norsavel.cms.f_qa.activity.QAQCChecklistTempActivity;
import com.norsavel.cms.f_qa.activity.QAQCFormDetailsActivity;
import com.norsavel.cms.f_qa.bean.QAQCFormDetailsResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class QAQCFormDetailsStepAdapter extends BaseAdapter {

    /**
     * Kept by reference and read by position on every call, so after the list changes the adapter
     * needs notifyDataSetChanged before the rows match it.
     */
    private final List<QAQCFormDetailsResultBean.ResultBean.DetailBean> safeCheckDetailResultBean;
    /**
     * Serves as the Context for resource lookups, the photo grid's layout manager and the
     * DetailsPhotoAdapter.
     */
    private final QAQCFormDetailsActivity safeCheckDetailActivity;
    /**
     * Passed unchanged as the "check_id" extra whenever a form title is tapped.
     */
    private final String checkId;


    public QAQCFormDetailsStepAdapter(List<QAQCFormDetailsResultBean.ResultBean.DetailBean> safeCheckDetailResultBean,
                                      QAQCFormDetailsActivity safeCheckDetailActivity,
                                      String checkId) {
        this.safeCheckDetailResultBean = safeCheckDetailResultBean;
        this.safeCheckDetailActivity = safeCheckDetailActivity;
        this.checkId = checkId;
        Logger.e("checkId", checkId);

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
        // The position doubles as the id, so ids are not stable once items are inserted or
        // removed.
        return position;
    }

    private final int imgWidth = 0;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for new rows; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_qa_step3_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.toopLinearLayout.setVisibility(View.VISIBLE);
        holder.leftTime.setText(safeCheckDetailResultBean.get(position).getRecord_time());
        // A value of 0 shows record_time as stored and role_name. Any other value converts the
        // time with DateFormatUtils.CNStr2ENStr and uses role_name_en. The name and role are
        // joined by two spaces, e.g. "user  role".
        if (Utils.GetSystemCurrentVersion() == 0) {
            // 时间
            holder.leftTime.setText(safeCheckDetailResultBean.get(position).getRecord_time());
            // 名字
            holder.leftName.setText(safeCheckDetailResultBean.get(position).getUser_name() + "  " + safeCheckDetailResultBean.get(position).getRole_name());

        } else {

            String time = DateFormatUtils.CNStr2ENStr(safeCheckDetailResultBean.get(position).getRecord_time());
            // 时间
            holder.leftTime.setText(time);
            // 名字
            holder.leftName.setText(safeCheckDetailResultBean.get(position).getUser_name() + "  " + safeCheckDetailResultBean.get(position).getRole_name_en());
        }

        // An empty data id hides the title with GONE. Both branches are needed because the row may
        // be recycled from one that showed a title.
        if (!safeCheckDetailResultBean.get(position).getData_id().isEmpty()) {
            holder.tvFormTitle.setVisibility(View.VISIBLE);
            holder.tvFormTitle.setText(safeCheckDetailResultBean.get(position).getForm_title());

            // A new listener replaces the old one on each bind, capturing this position and
            // parent. Every extra is sent as a String; the step goes through + "", so step 2
            // arrives as "2".
            holder.tvFormTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(parent.getContext(), QAQCChecklistTempActivity.class);
                    intent.putExtra("data_id", safeCheckDetailResultBean.get(position).getData_id() + "");
                    intent.putExtra("check_id", checkId);
                    intent.putExtra("step", safeCheckDetailResultBean.get(position).getStep() + "");
                    parent.getContext().startActivity(intent);
                }
            });
        } else {
            holder.tvFormTitle.setVisibility(View.GONE);
        }

        holder.leftCompany.setText(safeCheckDetailResultBean.get(position).getContractor_name());

        // 文本
        holder.rightText.setText(safeCheckDetailResultBean.get(position).getRemark());


        //设置左侧图片
        if (!safeCheckDetailResultBean.get(position).getPic().equals("")) {

            // Runs for any non-empty pic string. setLeftImage applies its own length check before
            // showing the grid.
            setLeftImage(safeCheckDetailResultBean.get(position).getPic(), holder);

        } else {
            // Hidden explicitly so a recycled row does not keep the previous record's photos.
            holder.rvLeftPhotoView.setVisibility(View.GONE);
        }


        // 措施的状态
        String deal_type = safeCheckDetailResultBean.get(position).getDeal_type();
        // deal_type values "1" to "7" each set a colour and a string resource, and "2" and "3"
        // also append two spaces and deal_times. Any other value sets neither, so leftStates keeps
        // whatever text and colour the view last had.
        if (deal_type.equals("1")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.new_blue_status_textcolor));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_1));
        } else if (deal_type.equals("2")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.new_blue_status_textcolor));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_2) + "  " + safeCheckDetailResultBean.get(position).getDeal_times());

        } else if (deal_type.equals("3")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.new_orange_textcolor));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_3) + "  " + safeCheckDetailResultBean.get(position).getDeal_times());
        } else if (deal_type.equals("4")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.green_textcolor_4BB406));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_4));
        } else if (deal_type.equals("5")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.green_textcolor_4BB406));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_5));
        } else if (deal_type.equals("6")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.red_textcolor_f56c6c));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_6));
        } else if (deal_type.equals("7")) {
            holder.leftStates.setTextColor(safeCheckDetailActivity.getResources().getColor(R.color.red_textcolor_f56c6c));
            holder.leftStates.setText(safeCheckDetailActivity.getResources().getString(R.string.qa_qc_details_step_deal_type_7));
        }


        // 头像缩略图
        String URL = Utils.OriginalUrlToThumbUrl(safeCheckDetailResultBean.get(position).getFace_img());

        // The face image path is first turned into a thumbnail path, then prefixed with
        // Config.IMG_SHOW_URL to form the address Glide loads.
        GlideUtils.load(parent.getContext(), holder.leftHeadImg, Config.IMG_SHOW_URL + URL);


        return convertView;
    }

    /**
     * Builds a fresh three-column GridLayoutManager and a fresh DetailsPhotoAdapter on every bind,
     * so no photo state carries over between recycled rows.
     */
    private void setLeftImage(final String s, ViewHolder holder) {
        //多张照片时  分割数据添加进list
        final List<String> list = new ArrayList<>();
        // 列表实现
        GridLayoutManager gridLayoutManager = new GridLayoutManager(safeCheckDetailActivity, 3);

        holder.rvLeftPhotoView.setLayoutManager(gridLayoutManager);
        //判断这个条目图片是否存在
        if (s.length() > 4) {
            holder.rvLeftPhotoView.setVisibility(View.VISIBLE);
            // 多张图片以 | 做为分隔符分割
            String[] split = s.split("\\|");
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
        } else {
            holder.rvLeftPhotoView.setVisibility(View.GONE);
        }

        // Set even when the list is empty, which replaces any adapter left on a recycled row.
        DetailsPhotoAdapter allCheckAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, list, safeCheckDetailActivity);
        holder.rvLeftPhotoView.setAdapter(allCheckAdapter);
    }


    private void showImg(View text) {

        // The image address is expected in the view's R.id.tag_first tag, and the cast fails if
        // that tag holds a non-String.
        String url = (String) text.getTag(R.id.tag_first);
        Logger.e("图片地址", url);

        // The dialog's own content is replaced by alert_img through its window, with a transparent
        // background so only the PhotoView shows.
        AlertDialog alertDialog1 = new AlertDialog.Builder(safeCheckDetailActivity).create();
        View view = LayoutInflater.from(safeCheckDetailActivity).inflate(R.layout.alert_img, null);
        PhotoView img = (PhotoView) view.findViewById(R.id.img);

        Window window = alertDialog1.getWindow();
        // window背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 外部点击，对话框消失
        alertDialog1.setCanceledOnTouchOutside(true);
        // 先show,后setContentView()
        alertDialog1.show();
        window.setContentView(view);

        GlideUtils.load(safeCheckDetailActivity, img, url);
        img.enable();

    }

    /**
     * Caches the nine child views of one inflated row so binding avoids repeated findViewById
     * calls.
     */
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

        public ViewHolder(View convertView) {
            this.toopLinearLayout = (RelativeLayout) convertView.findViewById(R.id.top_lin);
            this.leftHeadImg = (ImageView) convertView.findViewById(R.id.left_head_img);
            this.leftTime = (TextView) convertView.findViewById(R.id.left_time);
            this.tvFormTitle = (TextView) convertView.findViewById(R.id.tv_form_title);
            this.rvLeftPhotoView = (RecyclerView) convertView.findViewById(R.id.rv_left_photo_view);
            this.rightText = (TextView) convertView.findViewById(R.id.right_text);
            this.leftName = (TextView) convertView.findViewById(R.id.left_name);
            this.leftCompany = (TextView) convertView.findViewById(R.id.left_company);
            this.leftStates = (TextView) convertView.findViewById(R.id.left_states);
        }

    }

}
