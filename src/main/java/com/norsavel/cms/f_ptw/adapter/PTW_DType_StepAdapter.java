/*
 * Fills a vertical timeline of approval steps, one ptw_step_item row per StepBean. getView reuses
 * a row's ViewHolder through the view's tag, then sets each text, color and visibility again,
 * because a recycled row keeps what its last bind left. A row shows the step name, remark,
 * contractor and role, the time part of the address and an optional checklist link. It also shows
 * a status label with a colored circle, the reformatted deal time, a connector to the next row and
 * a three-column photo grid. Fields that come in two languages pick the plain getter or the _en
 * getter by a version value.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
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
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.f_ptw.activity.PTWChecklistDetailActivity;
import com.norsavel.cms.f_ptw.bean.PTWApplyChecklistJsonBean;
import com.norsavel.cms.f_qa.adapter.DetailsPhotoAdapter;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PTW_DType_StepAdapter extends BaseAdapter {
    /**
     * Used to read colors and to start PTWChecklistDetailActivity, and passed to each row's
     * DetailsPhotoAdapter.
     */
    private final BaseActivity context;
    /**
     * This is the caller's list, not a copy, so row count and contents follow it, and changes show
     * after notifyDataSetChanged.
     */
    private final List<StepBean> stepList;
    /**
     * Holds the holder of the row being bound; each getView call sets it before using it.
     */
    ViewHolder viewHolder;
    /**
     * Read once in the constructor. A value of 0 picks the plain role and status names, and any
     * other value picks the _en names.
     */
    private int applan = 0;
    private final String ptw_mode;


    public PTW_DType_StepAdapter(List<StepBean> mList, BaseActivity context, String ptw_mode) {
        this.context = context;
        this.stepList = mList;
        this.ptw_mode = ptw_mode;
        applan = Utils.GetSystemCurrentVersion();
    }

    @Override
    public int getCount() {
        return stepList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names the same step only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means there is no row to recycle. In that case a row is inflated, its
        // children are found once and the holder is stored in the tag. Inflating with a null root
        // drops the layout's root layout params.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ptw_step_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tv_content.setText(stepList.get(i).getName());
        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
        viewHolder.tv_contract_name.setText(stepList.get(i).getContractor_name());
        if (applan == 0) {
            viewHolder.tv_role_name.setText(stepList.get(i).getRole_name());
        }else {
            viewHolder.tv_role_name.setText(stepList.get(i).getRole_name_en());

        }

        // getAddress must not be null. An address of up to five characters shows "--". A longer
        // one must contain a '|', and the text after the first '|' is shown; for example,
        // "abc|def|g" shows "def".
        if (!stepList.get(i).getAddress().isEmpty()) {
            String address = stepList.get(i).getAddress();
            if (address.length() > 5) {
                String[] arr = address.split("\\|");
                viewHolder.tv_time.setText(arr[1]);
            } else {
                viewHolder.tv_time.setText("--");

            }
        } else {
            viewHolder.tv_time.setText("--");
        }

        // An empty string and "{}" both count as no checklist. Any other value that parses to no
        // entries also hides the link.
        if (!stepList.get(i).getDetail_check_list().isEmpty()&&!stepList.get(i).getDetail_check_list().equals("{}")) {
            viewHolder.tv_checklist.setVisibility(View.VISIBLE);
            String detail_check_list = stepList.get(i).getDetail_check_list();
            Logger.e("detail_check_list==",detail_check_list);
            // The parse result must not be null, because size() is called on it before the empty
            // check.
            List<PTWApplyChecklistJsonBean> lists = GsonUtil.parseString2List(detail_check_list, PTWApplyChecklistJsonBean.class);
            Logger.e("lists.size()=","" + lists.size());
            Logger.e("lists=",""  + lists.toString());

            if (lists.isEmpty()) {
                viewHolder.tv_checklist.setText("--");
                viewHolder.tv_checklist.setVisibility(View.GONE);
            } else {
                // Only the first entry is labeled and linked. The label language here is read from
                // Utils on each bind, not from applan.
                PTWApplyChecklistJsonBean applyChecklistBean = lists.get(0);
                if (Utils.GetSystemCurrentVersion() == 0){
                    viewHolder.tv_checklist.setText(applyChecklistBean.getType_name());
                } else {
                    viewHolder.tv_checklist.setText(applyChecklistBean.getType_name_en());
                }
                // The lambda captures this bind's first entry, and a rebind replaces the listener.
                // A tap therefore opens the checklist of the step now shown, with its check id in
                // the "checkId" extra.
                viewHolder.tv_checklist.setOnClickListener(v -> {
                    Intent intent = new Intent(context, PTWChecklistDetailActivity.class);
                    intent.putExtra("checkId", applyChecklistBean.getCheck_id());
                    context.startActivity(intent);
                });
            }
        } else {
            viewHolder.tv_checklist.setText("--");
            viewHolder.tv_checklist.setVisibility(View.GONE);

        }


        String status = stepList.get(i).getStatus();
        stepList.get(i).getDealType();
        int statusFlag = -1;
        if (status != null) {

            switch (status) {
                case "1":
                    statusFlag = 0;
                    break;
                case "2":
                    statusFlag = 1;
                    break;
                default:
                    break;

            }
        }

        if (statusFlag == 0) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
        } else if (statusFlag == 1) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
        }
        if (applan == 0) {
            viewHolder.tvStatus.setText(stepList.get(i).getStatus_name());
        } else {
            viewHolder.tvStatus.setText(stepList.get(i).getStatus_name_en());
        }
        // Step "1" wins over any status and shows orange. getStep must not be null. A null or
        // unmatched status leaves the icon and color from a recycled row.
        if (stepList.get(i).getStep().equals("1")) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
        } else if ("0".equals(stepList.get(i).getStatus())) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
        } else if ("1".equals(stepList.get(i).getStatus())) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_textcolor_39bcca));
            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_blue);
        } else if ("3".equals(stepList.get(i).getStatus())) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
        } else if ("4".equals(stepList.get(i).getStatus())) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_textcolor_39bcca));
            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_blue);
        } else if ("2".equals(stepList.get(i).getStatus())) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
        }
        // dealTime must follow yyyy-MM-dd HH:mm:ss. It is shown again with the pattern dd MMM yyyy
        // HH:mm:ss, using English month abbreviations. New formatters are made on each bind.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        String dealTime = stepList.get(i).getDealTime();
        // When dealTime is null or empty, tvColock is cleared, so a recycled row does not keep its
        // old text.
        if (dealTime != null && !dealTime.equals("")) {
            Date strtodate = formatter.parse(dealTime, pos);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            String dateString = sdf.format(strtodate);
            viewHolder.tvColock.setText(dateString);
        } else {
            viewHolder.tvColock.setText("");
        }
        // view2 links this row to the next one. It is hidden on the last row and when there is a
        // single step; with three steps, rows 0 and 1 show it and row 2 does not. INVISIBLE keeps
        // its space, so row heights match.
        if (stepList.size() > 1) {
            if (i == stepList.size() - 1) {
                viewHolder.view2.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.view2.setVisibility(View.VISIBLE);

            }
        } else {
            viewHolder.view2.setVisibility(View.INVISIBLE);
        }
        //处理图片相关
        List<String> imgList = new ArrayList<>();
        // getPic must not be null. A value longer than three characters is split on '|', and each
        // part becomes one photo, so "a.jpg|b.jpg" gives two. A value of three characters or fewer
        // gives none.
        if (stepList.get(i).getPic().length() > 3) {
            String[] arr = stepList.get(i).getPic().split("\\|");
            for (int k = 0; k < arr.length; k++) {
                imgList.add(arr[k]);
            }
        }
        // A fresh layout manager and adapter are set on each bind, so a recycled row never shows
        // another step's photos.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(viewGroup.getContext(), 3);
        viewHolder.rv_photo_view.setLayoutManager(gridLayoutManager);
        DetailsPhotoAdapter detailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, imgList, context);
        viewHolder.rv_photo_view.setAdapter(detailsPhotoAdapter);

        // The photo grid takes no part in nested scrolling, so it moves with the outer list.
        viewHolder.rv_photo_view.setNestedScrollingEnabled(false);

        return view;
    }

    private void showImg(View view, String position) {
        Log.e("error", "图片IMG:" + position);
        // 先实例化Dialog
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        //用inflate加载dialog布局View
        View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_img, null);
        PhotoView imageView = dialogView.findViewById(R.id.img);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //在dialog.show()后才设置内容
        window.setContentView(dialogView);

        //显示图片
        GlideUtils.load(context, imageView, position);
        imageView.enable();
    }

    /**
     * Caches a row's child views, found once per inflated row, so a rebind does no view lookups.
     */
    private class ViewHolder {

        private final TextView tv_content;
        private final TextView tv_role_desc;
        private final TextView tv_time;
        private final RelativeLayout linearLayout;
        private final ImageView cicleImg;
        private final View view2;
        private final TextView tvStatus;
        private final TextView tvColock;
        private final TextView tvRejectReason;
        private final TextView tv_role_name;
        private final TextView tv_contract_name;
        private final TextView tv_checklist;

        private final RecyclerView rv_photo_view;

        ViewHolder(View view) {
            tv_content = view.findViewById(R.id.tv_content);
            tv_role_desc = view.findViewById(R.id.tv_role_desc);
            tv_time = view.findViewById(R.id.tv_time);
            tv_checklist = view.findViewById(R.id.tv_checklist);
            linearLayout = view.findViewById(R.id.stepLin);
            cicleImg = view.findViewById(R.id.cicle);
            view2 = view.findViewById(R.id.view2);
            tvStatus = view.findViewById(R.id.tv_status);
            tvColock = view.findViewById(R.id.tv_colock);
            tvRejectReason = view.findViewById(R.id.tv_rejectreason);
            tv_role_name = view.findViewById(R.id.tv_role_name);
            tv_contract_name = view.findViewById(R.id.tv_contract_name);
            rv_photo_view = view.findViewById(R.id.rv_photo_view);
        }
    }
}
