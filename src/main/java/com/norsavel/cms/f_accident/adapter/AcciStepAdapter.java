/*
 * Renders each entry of a step list as one timeline row. A row shows the user, contractor and role
 * names, a status label with a colour and dot drawable chosen from the entry's status and
 * deal_type, the remark text, the formatted deal time, and a connector view that is hidden on the
 * final row. getView works through one shared ViewHolder field, which it re-points to the recycled
 * row's tag on every call before writing any widget. showImg opens a dialog that shows an image
 * loaded from a URL in a zoomable PhotoView.
 */
package com.norsavel.cms.f_accident.adapter;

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
import com.norsavel.cms.f_accident.bean.AccidentApplyInformationResultBean1;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AcciStepAdapter extends BaseAdapter {
  private final Context context;
  /**
   * Held by reference, so changes the caller makes to this list appear after the next
   * notifyDataSetChanged.
   */
  List<AccidentApplyInformationResultBean1.DetailListBean> stepList;
  /**
   * Holder of the row currently being bound. It is reassigned at the start of every getView call,
   * so it only has meaning inside that call.
   */
  ViewHolder viewHolder;
  /**
   * Read once in the constructor. A value of 0 picks getRole_name for the role text, and any other
   * value picks getRole_name_en.
   */
  private int applan;

  public AcciStepAdapter(List<AccidentApplyInformationResultBean1.DetailListBean> stepList, Context context) {
    this.context = context;
    this.stepList = stepList;
    applan = Utils.GetSystemCurrentVersion();
  }

  @Override
  public int getCount() {
    return stepList.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    // A row is inflated, and its holder stored as the tag, only when there is no recycled view.
    // Otherwise the holder comes back from the tag, so findViewById runs once per row.
    if (convertView == null) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accident_step_item, null);
      viewHolder = new ViewHolder(view);
      view.setTag(viewHolder);
    } else {
      view = convertView;
      viewHolder = (ViewHolder) view.getTag();
    }
    // 给每个控件赋值
    viewHolder.tv_content.setText(stepList.get(position).getUser_name());
    viewHolder.tv_contract_name.setText(stepList.get(position).getContractor_name());
    if (applan == 0) {
      viewHolder.tv_role_name.setText(stepList.get(position).getRole_name());
    } else {
      viewHolder.tv_role_name.setText(stepList.get(position).getRole_name_en());
    }
    String status = stepList.get(position).getStatus();
    String deal_type = stepList.get(position).getDeal_type();
    // Status "1" maps to 0 (green text) and "2" maps to 1 (red text). Null or any other value
    // leaves -1, which sets no colour here and keeps the deal_type "1" and "2" branches from
    // matching.
    int isExamBy = -1;
    if (status != null) {
      if (status.equals("1")) {
        isExamBy = 0;
      } else if (status.equals("2")) {
        isExamBy = 1;
      }
    }
    if (isExamBy == 0) {
      viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
    } else if (isExamBy == 1) {
      viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
    }
    // Reset to visible on every bind, because only the deal_type "0" branch hides it and a
    // recycled row could still be hidden from an earlier position.
    viewHolder.ivrejectImg.setVisibility(View.VISIBLE);
    // deal_type picks the label, the dot drawable and the remark text. A null deal_type clears
    // them on this row.
    if (deal_type != null) {
      // Orange text, orange dot and the apply3 label, whatever the status. This is the one branch
      // that hides ivrejectImg.
      if (deal_type.equals("0")) {
        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
        viewHolder.tvStatus.setText(context.getResources().getString(R.string.apply3));
        if (TextUtils.isEmpty(stepList.get(position).getRemarks())) {
          viewHolder.tvRejectReason.setText("--");
        } else {
          viewHolder.tvRejectReason.setText(stepList.get(position).getRemarks());
        }
        viewHolder.ivrejectImg.setVisibility(View.GONE);

      } else if (deal_type.equals("1") && isExamBy != -1) {
        // Reached only with a status of "1" or "2". For example, deal_type "1" with status "3"
        // leaves isExamBy at -1, skips this branch and the "2" branch, fails the "6" test, and
        // ends in the final else with the orange draft label.
        if (isExamBy == 0) {
          viewHolder.tvStatus.setText(context.getResources().getString(R.string.approval_by));
          viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
          viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
          if (TextUtils.isEmpty(stepList.get(position).getRemarks())) {
            viewHolder.tvRejectReason.setText("--");
          } else {
            viewHolder.tvRejectReason.setText(stepList.get(position).getRemarks());
          }
        } else if (isExamBy == 1) {
          // Example: deal_type "1" with status "2" gives isExamBy 1, so this sets the all_reject
          // label and red dot. The red text colour comes from the earlier status check, because
          // this branch sets no colour itself.
          viewHolder.tvStatus.setText(context.getResources().getString(R.string.all_reject));
          viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
          viewHolder.tvRejectReason.setText(stepList.get(position).getRemarks());
          if (TextUtils.isEmpty(stepList.get(position).getRemarks())) {
            viewHolder.tvRejectReason.setText("--");
          } else {
            viewHolder.tvRejectReason.setText(stepList.get(position).getRemarks());
          }
        }
      } else if (deal_type.equals("2") && isExamBy != -1) {
        // Differs from the deal_type "1" approval only in its blue text and blue dot.
        if (isExamBy == 0) {
          viewHolder.tvStatus.setText(context.getResources().getString(R.string.approval_by));
          viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_textcolor_39bcca));
          viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_blue);
          if (TextUtils.isEmpty(stepList.get(position).getRemarks())) {
            viewHolder.tvRejectReason.setText("--");
          } else {
            viewHolder.tvRejectReason.setText(stepList.get(position).getRemarks());
          }
        } else if (isExamBy == 1) {
          viewHolder.tvStatus.setText(context.getResources().getString(R.string.approval_not));
          viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
          viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
          if (TextUtils.isEmpty(stepList.get(position).getRemarks())) {
            viewHolder.tvRejectReason.setText("--");
          } else {
            viewHolder.tvRejectReason.setText(stepList.get(position).getRemarks());
          }
        }
      } else if (deal_type.equals("6")) {
        // Treated as a rejection with red text and dot, whatever the status.
        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
        viewHolder.tvStatus.setText(context.getResources().getString(R.string.btn_reject_text));
        if (TextUtils.isEmpty(stepList.get(position).getRemarks())) {
          viewHolder.tvRejectReason.setText("--");
        } else {
          viewHolder.tvRejectReason.setText(stepList.get(position).getRemarks());
        }
      } else {
        // Any other deal_type lands here as an orange draft, including "1" or "2" when the status
        // is not "1" or "2".
        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
        viewHolder.tvStatus.setText(context.getResources().getString(R.string.draft));
        if (TextUtils.isEmpty(stepList.get(position).getRemarks())) {
          viewHolder.tvRejectReason.setText("--");
        } else {
          viewHolder.tvRejectReason.setText(stepList.get(position).getRemarks());
        }
      }
    } else {
      viewHolder.tvStatus.setText("");
      // Resource 0 removes the dot drawable, so the recycled row does not keep the previous row's
      // dot.
      viewHolder.cicleImg.setBackgroundResource(0);
      viewHolder.tvRejectReason.setText("--");
    }
    viewHolder.ivrejectImg.setOnClickListener(v -> {
    });
    // The deal time must match this input pattern, and parsing starts at index 0 through pos.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    ParsePosition pos = new ParsePosition(0);
    //格式化时间格式
    String deal_time = stepList.get(position).getDeal_time();
    // "nil" and empty strings count as no time, and tvColock is cleared.
    if (deal_time != null && !deal_time.equals("nil") & !deal_time.equals("")) {
      Date dt = format.parse(deal_time, pos);
      // Output uses English month abbreviations through Locale.ENGLISH, in day, month, year, time
      // order, whatever the device locale.
      SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
      String format1 = targetFormat.format(dt);
      viewHolder.tvColock.setText(format1);
    } else {
      viewHolder.tvColock.setText("");
    }
    // The connector view2 shows on every row except the last. With three steps, rows 0 and 1 show
    // it and row 2 hides it; a single step hides it on its only row. INVISIBLE keeps the space it
    // takes up.
    if (stepList.size() > 1) {
      if (position == stepList.size() - 1) {
        viewHolder.view2.setVisibility(View.INVISIBLE);
      } else {
        viewHolder.view2.setVisibility(View.VISIBLE);
      }
    } else {
      viewHolder.view2.setVisibility(View.INVISIBLE);
    }

    return view;
  }


  /**
   * Holds the row's child views, looked up once when the row is inflated and reused whenever the
   * row is recycled.
   */
  private static class ViewHolder {
    private final TextView tv_content;
    private final RelativeLayout linearLayout;
    private final ImageView cicleImg;
    private final View view2;
    private final TextView tvStatus;
    private final TextView tvColock;
    private final TextView tvRejectReason;
    private final ImageView ivrejectImg;
    private final TextView tv_role_name, tv_contract_name;

    ViewHolder(View view) {
      tv_content = (TextView) view.findViewById(R.id.tv_content);
      linearLayout = (RelativeLayout) view.findViewById(R.id.stepLin);
      cicleImg = (ImageView) view.findViewById(R.id.cicle);
      view2 = view.findViewById(R.id.view2);
      tvStatus = (TextView) view.findViewById(R.id.tv_status);
      tvColock = (TextView) view.findViewById(R.id.tv_colock);
      tvRejectReason = (TextView) view.findViewById(R.id.tv_rejectreason);
      ivrejectImg = (ImageView) view.findViewById(R.id.reject_image);
      tv_role_name = (TextView) view.findViewById(R.id.tv_role_name);
      tv_contract_name = (TextView) view.findViewById(R.id.tv_contract_name);

    }
  }

  /**
   * Builds a dialog that closes on an outside touch and loads the URL into a PhotoView through
   * GlideUtils.
   */
  private void showImg(View view, String url) {
    final AlertDialog dlg = new AlertDialog.Builder(context).create();
    LayoutInflater inflate = LayoutInflater.from(context);
    View viewDialog = inflate.inflate(R.layout.alert_img, null);
    PhotoView val_img = (PhotoView) viewDialog.findViewById(R.id.img);
    Window window = dlg.getWindow();
    // A transparent window background means only the inflated image layout is seen.
    window.setBackgroundDrawableResource(android.R.color.transparent);
    dlg.setCanceledOnTouchOutside(true);
    // The content view is set after show(), when the AlertDialog installs its own layout, so the
    // inflated image layout replaces that layout.
    dlg.show();
    window.setContentView(viewDialog);
    GlideUtils.load(context, val_img, url);
    // 启用图片缩放功能
    val_img.enable();

  }
}
