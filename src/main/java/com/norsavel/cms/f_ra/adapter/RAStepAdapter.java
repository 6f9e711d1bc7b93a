/*
 * Renders the approval timeline for one record, one row per step bean. Each row's status text, its
 * colour and its circle icon are chosen from the step, deal type and status strings, and rejected
 * rows show the remark passed to the constructor. Each row also gets a reformatted deal time, and
 * the connector line is hidden on the last row. The role name comes from the Chinese or the
 * English field according to a system version value read once at construction, and tapping the
 * reject image opens that step's picture in a dialog through showImg.
 */
package com.norsavel.cms.f_ra.adapter;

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

public class RAStepAdapter extends BaseAdapter {


    private final Context context;
    List<StepBean> stepList;
    ViewHolder viewHolder;
    /**
     * Set once in the constructor: 0 shows getRole_name, and any other value shows
     * getRole_name_en.
     */
    private int applan;
    // 客户拒绝原因
    private final String remark;

    /**
     * The same remark is shown on every rejected row, whichever step it belongs to.
     */
    public RAStepAdapter(List<StepBean> stepList, Context context, String remark) {
        this.context = context;
        this.stepList = stepList;
        this.remark = remark;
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
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with a null parent, so the layout params declared on the root of
            // ra_step_item are not applied.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ra_step_item, null);
            // The holder finds every child view once per inflated row, and recycled rows reuse it
            // through the tag.
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_content.setText(stepList.get(i).getName());
        viewHolder.tv_contract_name.setText(stepList.get(i).getContractor_name());
        if (applan == 0) {
            viewHolder.tv_role_name.setText(stepList.get(i).getRole_name());
        } else {
            viewHolder.tv_role_name.setText(stepList.get(i).getRole_name_en());
        }

        // status 为1的时候标记为通过，为2的时候为拒绝
        String step = stepList.get(i).getStep();
        //分包和总包判定需要的状态
        String dealType = stepList.get(i).getDealType();
        String status = stepList.get(i).getStatus();
        // step must be non-null, and dealType (step 2 only) and status (steps 2 and 3) must also
        // be non-null where they are compared. Step "1" is orange "submitted"; step "2" with
        // dealType "1" uses the sub-company texts, dealType "2" and step "3" use the total-company
        // texts. Status "1" gives green completed with "--", and status "2" gives red reject with
        // the remark or "--". For example, step "2", dealType "1", status "2" and an empty remark
        // give red sub_company_reject with reason "--". Any other combination sets none of these
        // views, so a recycled row keeps its previous item's look.
        if (step.equals("1")) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ra_submitted));
            viewHolder.ivrejectImg.setVisibility(View.GONE);
            viewHolder.tvRejectReason.setText("--");
        } else if (step.equals("2")) {
            // 第二步当类型为1的返回节点
            if (dealType.equals("1")) {
                if (status.equals("1")) {
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.sub_company_completed));
                    viewHolder.tvRejectReason.setText("--");
                    // 当状态为2的时候表示拒绝
                } else if (status.equals("2")) {
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.sub_company_reject));
                    if (TextUtils.isEmpty(remark)) {
                        viewHolder.tvRejectReason.setText("--");
                    } else {
                        viewHolder.tvRejectReason.setText(remark);
                    }
                    //打回图片隐藏
                        viewHolder.ivrejectImg.setVisibility(View.GONE);
                }
                // 第二步分包为2审批节点
            } else if (dealType.equals("2")) {
                if (status.equals("1")) {
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.tot_company_completed));
                    viewHolder.tvRejectReason.setText("--");
                    // 当状态为2的时候表示拒绝
                } else if (status.equals("2")) {
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.tot_company_reject));
                    if (TextUtils.isEmpty(remark)) {
                        viewHolder.tvRejectReason.setText("--");
                    } else {
                        viewHolder.tvRejectReason.setText(remark);
                    }
                    //打回图片隐藏
                        viewHolder.ivrejectImg.setVisibility(View.GONE);
                }
            }
            // 第三步是总包审批，不分type类型，都是审批类型
        } else if (step.equals("3")) {
            if (status.equals("1")) {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.tot_company_completed));
                viewHolder.tvRejectReason.setText("--");
                // 当状态为2的时候表示拒绝
            } else if (status.equals("2")) {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.tot_company_reject));
                if (TextUtils.isEmpty(remark)) {
                    viewHolder.tvRejectReason.setText("--");
                } else {
                    viewHolder.tvRejectReason.setText(remark);
                }
                //打回图片隐藏
                    viewHolder.ivrejectImg.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on every bind and captures this position, so a tap opens
        // Config.IMG_SHOW_URL followed by this step's pic value.
        viewHolder.ivrejectImg.setOnClickListener((v) -> {
            showImg(Config.IMG_SHOW_URL + stepList.get(i).getPic());
        });
        String dealTime = stepList.get(i).getDealTime();
        // The deal time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "dd MMM yyyy HH:mm:ss"
        // with English month abbreviations.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // A null or empty time leaves tvColock untouched, so a recycled row keeps the text shown
        // for its earlier item.
        if (dealTime != null && !dealTime.equals("")) {
            Date strtodate = formatter.parse(dealTime, pos);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            String format1 = dateFormat.format(strtodate);
            viewHolder.tvColock.setText(format1);
        }


        // Only the last row hides the connector. INVISIBLE keeps the view's space in the layout,
        // so row heights stay equal.
        if (i == stepList.size() - 1) {
            viewHolder.view2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.view2.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Builds a borderless dialog with a transparent background that closes on an outside touch,
     * loads the image URL into its PhotoView through GlideUtils, and then calls enable on it.
     */
    private void showImg(String img) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view1 = LayoutInflater.from(context).inflate(R.layout.alert_img, null);
        PhotoView img1 = (PhotoView) view1.findViewById(R.id.img);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The content is set after show, because AlertDialog installs its own layout while it is
        // first shown and would otherwise replace this view.
        window.setContentView(view1);
        GlideUtils.load(context,img1,img);
        img1.enable();
    }


    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    private static class ViewHolder {
        private final View view2;
        private final ImageView cicleImg;
        private final TextView tv_content;
        private final TextView tvColock;
        private final TextView tvStatus;
        private final TextView tvRejectReason;
        private final ImageView ivrejectImg;
        private final TextView tv_role_name;
        //施工队名称
        private final TextView tv_contract_name;



        ViewHolder(View view) {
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
