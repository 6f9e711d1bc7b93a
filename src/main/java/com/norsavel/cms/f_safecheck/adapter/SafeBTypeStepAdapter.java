/*
 * Renders the step history of one B-type safe-check record as list rows, each taken from the
 * detail list inside the bean passed in. getView picks the name, head image, time, role and
 * description for a row by its deal_type code. When the step has a pic string, it fills a
 * three-column RecyclerView through setLeftImage and DetailsPhotoAdapter. The language flag is
 * read once in the constructor, so a language change only applies to a new adapter.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_qa.adapter.DetailsPhotoAdapter;
import com.norsavel.cms.f_safecheck.activity.SafeCheckDetailActivity;
import com.norsavel.cms.f_safecheck.bean.SafeCheckBTypeDetailResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class SafeBTypeStepAdapter extends BaseAdapter {

    /**
     * Holds the whole detail response, and every count and row lookup goes through
     * getResult().getDetail(). That result and its detail list must be non-null.
     */
    private final SafeCheckBTypeDetailResultBean safeCheckDetailResultBean;
    private final SafeCheckDetailActivity safeCheckDetailActivity;
    private ImgClick1 imgClick;
    /**
     * Language flag cached at construction. A value of 0 shows the stored record_time and
     * role_name as they are. Any other value converts the time with DateFormatUtils.CNStr2ENStr
     * and uses role_name_en.
     */
    private int appLan;

    /**
     * 构造方法
     * @param safeCheckBTypeDetailResultBean
     * @param activity
     */
    public SafeBTypeStepAdapter(SafeCheckBTypeDetailResultBean safeCheckBTypeDetailResultBean, SafeCheckDetailActivity activity){
        this.safeCheckDetailResultBean = safeCheckBTypeDetailResultBean;
        this.safeCheckDetailActivity = activity;
        getWidthAndHeight(activity);
        appLan = Utils.GetSystemCurrentVersion();
    }
    @Override
    public int getCount() {
        // The count equals the detail list size; a null getResult or detail list throws here.
        return safeCheckDetailResultBean.getResult().getDetail().size();
    }

    @Override
    public Object getItem(int position) {
        return safeCheckDetailResultBean.getResult().getDetail().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they identify a step only while the detail list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.safe_detail_step_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hiding the grid before branching resets recycled rows, so only a step whose pic is
        // non-empty shows photos.
        holder.rvLeftPhotoView.setVisibility(View.GONE);
        if(safeCheckDetailResultBean.getResult().getDetail().get(position).getDeal_type().equals("2")){
            // For type 2, the row's name and head image come from the record's person in charge,
            // not from the applicant.
            holder.toopLinearLayout.setVisibility(View.VISIBLE);
            if(appLan == 0){
                holder.leftTime.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRecord_time());
                holder.tv_role_name.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRole_name());
            }else{
                String record_time = DateFormatUtils.CNStr2ENStr(safeCheckDetailResultBean.getResult().getDetail().get(position).getRecord_time());
                holder.leftTime.setText(record_time);
                holder.tv_role_name.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRole_name_en());
            }
            holder.rightText.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getDescription());
            // pic must not be null. An empty string skips the photo grid, which stays hidden.
            if(!safeCheckDetailResultBean.getResult().getDetail().get(position).getPic().equals("")){
                holder.rvLeftPhotoView.setVisibility(View.VISIBLE);
                setLeftImage(safeCheckDetailResultBean.getResult().getDetail().get(position).getPic(),holder);
            }
            holder.leftName.setText(safeCheckDetailResultBean.getResult().getPerson_in_charge_name());
            // The image URL is Config.IMG_SHOW_URL followed directly by the stored image path,
            // with no separator added.
            GlideUtils.loadCirclePic(Config.IMG_SHOW_URL + safeCheckDetailResultBean.getResult().getPerson_in_charge_img(),holder.leftHeadImg);
        }else if(safeCheckDetailResultBean.getResult().getDetail().get(position).getDeal_type().equals("1") || safeCheckDetailResultBean.getResult().getDetail().get(position).getDeal_type().equals("0")){
            GlideUtils.loadCirclePic(Config.IMG_SHOW_URL + safeCheckDetailResultBean.getResult().getApply_user_img(),holder.leftHeadImg);
            holder.leftName.setText(safeCheckDetailResultBean.getResult().getApply_user_name());
            if(appLan == 0){
                holder.leftTime.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRecord_time());
                holder.tv_role_name.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRole_name());
            }else{
                String record_time = DateFormatUtils.CNStr2ENStr(safeCheckDetailResultBean.getResult().getDetail().get(position).getRecord_time());
                holder.leftTime.setText(record_time);
                holder.tv_role_name.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRole_name_en());
            }
            holder.rightText.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getDescription());
            if(!safeCheckDetailResultBean.getResult().getDetail().get(position).getPic().equals("")){
                holder.rvLeftPhotoView.setVisibility(View.VISIBLE);
                setLeftImage(safeCheckDetailResultBean.getResult().getDetail().get(position).getPic(),holder);
            }
        }else if(safeCheckDetailResultBean.getResult().getDetail().get(position).getDeal_type().equals("3")){
            holder.toopLinearLayout.setVisibility(View.VISIBLE);
            if(appLan == 0){
                holder.leftTime.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRecord_time());
                holder.tv_role_name.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRole_name());
            }else{
                String  record_time = DateFormatUtils.CNStr2ENStr(safeCheckDetailResultBean.getResult().getDetail().get(position).getRecord_time());
                holder.leftTime.setText(record_time);
                holder.tv_role_name.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRole_name_en());
            }
            holder.rightText.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getDescription());
            if(!safeCheckDetailResultBean.getResult().getDetail().get(position).getPic().equals("")){
                holder.rvLeftPhotoView.setVisibility(View.VISIBLE);
                setLeftImage(safeCheckDetailResultBean.getResult().getDetail().get(position).getPic(),holder);
            }
            holder.leftName.setText(safeCheckDetailResultBean.getResult().getApply_user_name());
            GlideUtils.loadCirclePic(Config.IMG_SHOW_URL + safeCheckDetailResultBean.getResult().getApply_user_img(),holder.leftHeadImg);
        }else if(safeCheckDetailResultBean.getResult().getDetail().get(position).getDeal_type().equals("5")){
            holder.toopLinearLayout.setVisibility(View.VISIBLE);
            if(appLan == 0){
                holder.leftTime.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRecord_time());
                holder.tv_role_name.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRole_name());
            }else{
                String record_time = DateFormatUtils.CNStr2ENStr(safeCheckDetailResultBean.getResult().getDetail().get(position).getRecord_time());
                holder.leftTime.setText(record_time);
                holder.tv_role_name.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getRole_name_en());
            }
            holder.rightText.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getDescription());
            if(!safeCheckDetailResultBean.getResult().getDetail().get(position).getPic().equals("")){
                holder.rvLeftPhotoView.setVisibility(View.VISIBLE);
                setLeftImage(safeCheckDetailResultBean.getResult().getDetail().get(position).getPic(),holder);
            }
            // Type 5 names the step's own user and has no head image for that user, so
            // leftHeadImg is cleared.
            holder.leftName.setText(safeCheckDetailResultBean.getResult().getDetail().get(position).getUser_name());
            Glide.with(holder.leftHeadImg).clear(holder.leftHeadImg);
        }
        return convertView;
    }

    /**
     * Holds the seven child views, looked up once when a row is inflated, so later binds skip
     * findViewById.
     */
    static class ViewHolder {
        RelativeLayout toopLinearLayout;
        TextView rightText;
        ImageView leftHeadImg;
        TextView leftName;
        TextView leftTime;
        RecyclerView rvLeftPhotoView;
        TextView tv_role_name;

        public ViewHolder(View view) {
            toopLinearLayout = view.findViewById(R.id.top_lin);
            leftHeadImg =  view.findViewById(R.id.left_head_img);
            leftTime = view.findViewById(R.id.left_time);
            rvLeftPhotoView = view.findViewById(R.id.rv_left_photo_view);
            rightText = view.findViewById(R.id.right_text);
            leftName = view.findViewById(R.id.left_name);
            tv_role_name = view.findViewById(R.id.tv_role_name);
        }
    }

    /**
     * Callback for image clicks; setImgClickListener1 stores the listener in imgClick.
     */
    public interface ImgClick1{
        void imgClick1(View view,String url);
    }

    public void  setImgClickListener1(ImgClick1 imgClick){
        this.imgClick = imgClick;
    }

    /**
     * Builds a new three-column grid and photo adapter on every call. A pic string longer than
     * four characters is split on the literal pipe character, one URL per piece, and the grid is
     * shown. A string of four characters or fewer hides the grid and passes an empty list. For
     * example, "a.jpg|b.jpg" gives two URLs, while "x.jp" gives none.
     */
    private void setLeftImage(String leftPhotoViewUrl,ViewHolder holder1) {
        List<String> leftPhotoUrls = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this.safeCheckDetailActivity,3);
        holder1.rvLeftPhotoView.setLayoutManager(layoutManager);
        if(leftPhotoViewUrl.length()>4){
            holder1.rvLeftPhotoView.setVisibility(View.VISIBLE);
            // The pipe is escaped because split takes a regular expression. Empty pieces from a
            // leading or doubled pipe are kept as URLs, while trailing empty pieces are dropped.
            String[] split = leftPhotoViewUrl.split("\\|");
            for(int i = 0;i<split.length;i++){
                leftPhotoUrls.add(split[i]);
            }
        }else{
            holder1.rvLeftPhotoView.setVisibility(View.GONE);
        }
        DetailsPhotoAdapter getPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, leftPhotoUrls,this.safeCheckDetailActivity);
        holder1.rvLeftPhotoView.setAdapter(getPhotoAdapter);
    }

    /**
     * 获取宽高 pxs
     *
     * @param activity
     */
    public void getWidthAndHeight(BaseActivity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //获得屏幕宽
        int width = outMetrics.widthPixels;

        int columnWidth = (width - 100) / 3;
    }
}
