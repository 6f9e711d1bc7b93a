/*
 * Turns a list of StepBean records into the rows of a list view, one row per workflow step,
 * through a BaseAdapter whose getView does all the work. Each bind either inflates ptw_step_item
 * or reuses a recycled row and its cached ViewHolder, then fills in the name, contractor, role,
 * time, checklist link, status label, remark, formatted deal time, connector visibility and a
 * photo grid. The status label, its colour and the circle drawable are chosen from two values: the
 * step's status ("1" or "2") and its dealType, with ptw_mode deciding whether a role word is
 * appended. Language is chosen through Utils.GetSystemCurrentVersion, where 0 picks the plain
 * fields and any other value picks the _en fields. Tapping the checklist text opens
 * PTWChecklistDetailActivity with the checklist's id, and showImg can open a single image in a
 * zoomable dialog.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

/**
 * The adapter reads stepList by position and never changes it, so the caller owns the list and
 * must call notifyDataSetChanged after changing it for the list view to redraw.
 */
public class PTWStepAdapter extends BaseAdapter {
    private final List<StepBean> stepList;
    private final BaseActivity context;
    /**
     * Shared by every getView call and reassigned at the start of each one, so it only refers to
     * the row currently being bound; the click lambda below captures the checklist bean rather
     * than this field.
     */
    ViewHolder viewHolder;
    /**
     * Compared only with "C" and "A": "C" shows status words without the role suffix, "A" selects
     * assessor wording for the closure dealTypes 4 and 5, and any other value gets approver
     * wording there.
     */
    private final String ptw_mode;
    /**
     * Read once in the constructor, so role names keep the language that was current when the
     * adapter was built, while the checklist label further down asks Utils again on every bind.
     */
    private int applan;

    public PTWStepAdapter(List<StepBean> stepList, BaseActivity context,String ptw_mode) {
        this.context=context;
        this.stepList = stepList;
        this.ptw_mode = ptw_mode;
        this.applan = Utils.GetSystemCurrentVersion();
    }


    @Override
    public int getCount() {
        // One row per step; stepList must not be null or this throws.
        return stepList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows look their StepBean up directly in stepList inside getView rather than through this
        // method, which hands back no bean.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever steps are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when the list view supplies one, so every field below has to be
        // set on each bind or it keeps the previous row's value; inflating with a null parent
        // means the layout's root layout_* attributes are not applied.
        if (view==null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ptw_step_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_content.setText(stepList.get(i).getName());
        viewHolder.tv_contract_name.setText(stepList.get(i).getContractor_name());


        // applan 0 shows role_name, any other value shows role_name_en.
        if(applan==0){
            viewHolder.tv_role_name.setText(stepList.get(i).getRole_name());
        }else{
            viewHolder.tv_role_name.setText(stepList.get(i).getRole_name_en());
        }
        // getAddress must not return null here; an address is expected in "something|time" form
        // and only its second pipe segment is shown, for example "gate 3|08:15" splits into ["gate
        // 3", "08:15"] and shows "08:15".
        if(!stepList.get(i).getAddress().isEmpty()){
            String address = stepList.get(i).getAddress();
            if(address.length()>5){
                // The pipe is escaped because String.split takes a regular expression, in which a
                // bare "|" would split between every character.
                String[] val = address.split("\\|");
                viewHolder.tv_time.setText(val[1]);

            }else if(address.length()<=5){
                // Addresses of five characters or fewer are treated as carrying no time and show
                // "--".
                viewHolder.tv_time.setText("--");
            }
        }else{
            viewHolder.tv_time.setText("--");
        }







        // An empty string or the literal "{}" means no checklist, and the label is hidden; any
        // other value is parsed as a JSON array of PTWApplyChecklistJsonBean.
        if(stepList.get(i).getDetail_check_list().isEmpty()||stepList.get(i).getDetail_check_list().equals("{}")){
            viewHolder.tv_checklist.setText("--");
            viewHolder.tv_checklist.setVisibility(View.GONE);
        }else{
            viewHolder.tv_checklist.setVisibility(View.VISIBLE);
            String detail_check_list = stepList.get(i).getDetail_check_list();
            Logger.e("detail_check_list==",detail_check_list);
            List<PTWApplyChecklistJsonBean> lists = GsonUtil.parseString2List(detail_check_list, PTWApplyChecklistJsonBean.class);
            Logger.e("lists.size()=",lists.size()+"");
            Logger.e("lists=",lists.toString());
            // Only the first checklist entry is shown and linked, however many the array holds.
            PTWApplyChecklistJsonBean ptwApplyChecklistJsonBean=lists.get(0);
            // Unlike the role name, this language check is made on every bind: 0 shows type_name,
            // anything else type_name_en.
            if(Utils.GetSystemCurrentVersion()==0){
                viewHolder.tv_checklist.setText(ptwApplyChecklistJsonBean.getType_name());
            }else{
                viewHolder.tv_checklist.setText(ptwApplyChecklistJsonBean.getType_name_en());
            }

            // A new listener is attached on every bind and replaces the recycled row's old one, so
            // the click always opens the checklist of the step now shown; the id travels under the
            // "checkId" extra.
            viewHolder.tv_checklist.setOnClickListener(v->{
                Intent intent = new Intent(context, PTWChecklistDetailActivity.class);
                intent.putExtra("checkId", ptwApplyChecklistJsonBean.getCheck_id());
                context.startActivity(intent);
            });

        }


        // Folds the status into dealTypeFlag: "1" becomes 0 (green), "2" becomes 1 (red), and null
        // or any other value becomes -1.
        String status = stepList.get(i).getStatus();
        String dealType = stepList.get(i).getDealType();
        // With -1 the branches for dealType 1, 2, 4 and 5 are skipped entirely, dealTypes 0, 3 and
        // 6 ignore the flag, and 8 and 10 test it inside their own branch.
        int dealTypeFlag=-1;
        if(status!=null){
            if (status.equals("1")){
                dealTypeFlag=0;
            }else  if (status.equals("2")){
                dealTypeFlag=1;
            }
        }

        // Resets the status text, colour, circle and remark to the layout's defaults captured in
        // ViewHolder; without this a recycled row that matches no branch below would keep the
        // previous step's label and colours.
        viewHolder.tvStatus.setText("");
        viewHolder.tvStatus.setTextColor(viewHolder.defaultStatusColors);
        viewHolder.cicleImg.setBackground(viewHolder.defaultCircle);
        viewHolder.tvRejectReason.setText("--");

        // Gives the status text a first colour from the flag alone; most dealType branches below
        // override it, but rows that no branch labels keep this colour.
        if(dealTypeFlag==0){
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
        }else if(dealTypeFlag==1){
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
        }

        // A null dealType, or a value with no branch such as "7" or "9", leaves the row with the
        // reset defaults plus the flag colour from above.
        if(dealType!=null){
            if (dealType.equals("0")){
                // In every mode except "C" the role word (applicant here) is appended to the
                // status word, for example submitted + applicant; mode "C" shows the status word
                // alone, and the same split repeats in the branches below.
                if(!ptw_mode.equals("C")){
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_submitted)+context.getResources().getString(R.string.ptw_deteails_applicant));
                }else{
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_submitted));
                }


                // Blank or null remarks show "--"; each branch repeats this fallback for its own
                // remark.
                if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                    viewHolder.tvRejectReason.setText("--");
                }else{
                    viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                }
            }else if(dealType.equals("1") && dealTypeFlag != -1)//审批者
            {
                // dealType "1": an approved status shows assessed wording in green, a rejected one
                // shows reject wording in red, each with the assessor suffix outside mode "C".
                if(dealTypeFlag ==0 ){  //审批通过
                    if(!ptw_mode.equals("C")){
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_assessed)+
                                context.getResources().getString(R.string.ptw_deteails_assessor));
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                    }else{
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_assessed));
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                    }

                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }else if(dealTypeFlag ==1 ){  //驳回
                    if(!ptw_mode.equals("C")){
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject)+
                                context.getResources().getString(R.string.ptw_deteails_assessor));
                    }else{
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject));
                    }
                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }
            }
            else if(dealType.equals("2") && dealTypeFlag != -1)//批准人
            {

                // dealType "2" uses approved wording and the blue colour and circle for an
                // approved status, and the approver suffix outside mode "C".
                if(dealTypeFlag ==0 ){  //审批通过
                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }

                    if(!ptw_mode.equals("C")){
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_approved)+
                                context.getResources().getString(R.string.ptw_deteails_approver));
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_textcolor_39bcca));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_blue);
                    }else{
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_approved));
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_textcolor_39bcca));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_blue);
                    }

                }else if(dealTypeFlag ==1 ){  //驳回
                    // Rejection here mirrors the dealType 1 case but names the approver instead of
                    // the assessor.
                    if(!ptw_mode.equals("C")){
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject)+
                                context.getResources().getString(R.string.ptw_deteails_approver));
                    }else{
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject));
                    }
                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }
            }else if(dealType.equals("3") ) //关闭
            {
                // dealType "3" ignores the status flag and always shows closed wording in orange,
                // with the closer suffix outside mode "C".
                if(!ptw_mode.equals("C")){
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_closed)+
                            context.getResources().getString(R.string.ptw_deteails_closer));
                }else{
                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_background_FE9D2A));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_orange);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_closed));
                }


                if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                    viewHolder.tvRejectReason.setText("--");
                }else{
                    viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                }
            }
            else if(dealType.equals("4") && dealTypeFlag != -1)//申请关闭
            {
                // dealType "4" sets a label only outside mode "C"; in mode "C" the status text
                // stays empty and keeps the flag colour and default circle from the reset.
                if(dealTypeFlag ==0 ){  //申请关闭审批通过

                    if(!ptw_mode.equals("C")){

                        // Mode "A" shows closure-accepted with the assessor suffix, while other
                        // modes show closure-approved with the approver suffix.
                        if(ptw_mode.equals("A")) {
                            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_closure_accepted)+
                                    context.getResources().getString(R.string.ptw_deteails_assessor));
                        }else{
                            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_closure_approved)+
                                    context.getResources().getString(R.string.ptw_deteails_approver));
                        }
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                    }

                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }else if(dealTypeFlag ==1 ){  //申请关闭失败

                    if(!ptw_mode.equals("C")){
                        // A rejected closure names the assessor in mode "A" and the approver
                        // otherwise, always in red.
                        if(ptw_mode.equals("A")) {
                            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject)+
                                    context.getResources().getString(R.string.ptw_deteails_assessor));
                        }else{
                            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject)+
                                    context.getResources().getString(R.string.ptw_deteails_approver));
                        }
                    }


                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }
            }
            else if(dealType.equals("5") && dealTypeFlag != -1)
            {
                // dealType "5" follows the dealType 4 layout but uses blue and closure-approved
                // wording for both role suffixes, and again sets no label in mode "C".
                if(dealTypeFlag ==0 ){

                    if(!ptw_mode.equals("C")){
                        if(ptw_mode.equals("A")) {
                            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_closure_approved)+
                                    context.getResources().getString(R.string.ptw_deteails_assessor));
                        }else{
                            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_closure_approved)+
                                    context.getResources().getString(R.string.ptw_deteails_approver));
                        }
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_textcolor_39bcca));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_blue);
                    }


                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }else if(dealTypeFlag ==1 ){

                    if(!ptw_mode.equals("C")){
                        if(ptw_mode.equals("A")) {
                            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject)+
                                    context.getResources().getString(R.string.ptw_deteails_assessor));
                        }else{
                            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                            viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                            viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject)+
                                    context.getResources().getString(R.string.ptw_deteails_approver));
                        }

                    }


                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }
            }
            else if(dealType.equals("6")) //已撤销
            {
                // dealType "6" ignores both the status flag and ptw_mode and always shows the
                // revoke wording in red.
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_revoke));

                if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                    viewHolder.tvRejectReason.setText("--");
                }else{
                    viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                }

            }else  if(dealType.equals("8")){
                // For dealType "8" the remark is filled before the flag is checked, so it appears
                // even when the flag is -1 and no label is set.
                if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                    viewHolder.tvRejectReason.setText("--");
                }else{
                    viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                }
                if(dealTypeFlag ==0 ){

                    if(!ptw_mode.equals("C")){
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                        // Uses the separate assessed2 wording rather than the assessed wording of
                        // dealType 1, still in green with the assessor suffix outside mode "C".
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_assessed2)+
                                context.getResources().getString(R.string.ptw_deteails_assessor));
                    }else{
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_green);
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_assessed2));
                    }
                }else if(dealTypeFlag ==1 ){

                    if(!ptw_mode.equals("C")){
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject)+
                                context.getResources().getString(R.string.ptw_deteails_assessor));
                    }else{
                        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                        viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                        viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject));
                    }
                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }
            }
            else  if(dealType.equals("10")){
                // dealType "10" ignores ptw_mode: an approved status shows the acknowledge wording
                // in blue, a rejected one the reject wording in red, and the flag value is logged
                // first.
                Logger.e("dealTypeFlag==",dealTypeFlag+"");
                if(dealTypeFlag ==0 ){

                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_textcolor_39bcca));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_blue);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_acknowledge));
                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }else if(dealTypeFlag ==1 ){

                    viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
                    viewHolder.cicleImg.setBackgroundResource(R.drawable.time_cycle_end_red);
                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.ptw_list_status_reject));
                    if(TextUtils.isEmpty(stepList.get(i).getRemark())){
                        viewHolder.tvRejectReason.setText("--");
                    }else{
                        viewHolder.tvRejectReason.setText(stepList.get(i).getRemark());
                    }
                }
            }
        }


        // Deal times are expected as "yyyy-MM-dd HH:mm:ss" and are shown as day, English short
        // month, year and time, for example a stored "…-03-07 14:05:00" shows as "07 Mar …
        // 14:05:00"; both formatters are created anew on each bind.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing with a ParsePosition makes SimpleDateFormat return null on a mismatch instead of
        // throwing ParseException.
        ParsePosition pos = new ParsePosition(0);
        String dealTime = stepList.get(i).getDealTime();
        if(dealTime!=null&&!dealTime.equals("")){
            Date currentTime_2 = formatter.parse(dealTime, pos);
            // Locale.ENGLISH fixes the month abbreviation whatever the device language is, while
            // the input pattern is parsed in the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss",Locale.ENGLISH);
            String dateString = sdf.format(currentTime_2);
            viewHolder.tvColock.setText(dateString);
        }else{
            viewHolder.tvColock.setText("--");
        }


        // view2 is the connector below the circle: it is hidden on the last row and when there is
        // only one step, and shown on every other row; both cases are set explicitly because rows
        // are recycled.
        if(stepList.size()>1){
            if(i==stepList.size()-1){
                viewHolder.view2.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.view2.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.view2.setVisibility(View.INVISIBLE);
        }

        // A fresh list is built for every bind so that a recycled row never shows another step's
        // photos.
        List<String> data=new ArrayList<>();

        // getPic must not return null; strings of three characters or fewer count as having no
        // photos, and longer ones are split on the pipe, so "a.jpg|b.jpg" yields two entries and
        // one with no pipe yields a single entry.
        if(stepList.get(i).getPic().length()>3){
            String[] piclist = stepList.get(i).getPic().split("\\|");
            for(int m=0;m<piclist.length;m++){
                data.add(piclist[m]);
            }
        }



        // A new three-column grid manager and a new DetailsPhotoAdapter replace whatever the
        // recycled row held, so the grid always matches the current step's photo list, even when
        // that list is empty.
        GridLayoutManager layoutManager3 = new GridLayoutManager(viewGroup.getContext(), 3);
        viewHolder.rv_photo_view.setLayoutManager(layoutManager3);
        DetailsPhotoAdapter adapter = new DetailsPhotoAdapter(R.layout.details_photo_item, data, context);
        viewHolder.rv_photo_view.setAdapter(adapter);
        // Nested scrolling is switched off so the photo grid does not scroll separately inside the
        // scrolling list row.
        viewHolder.rv_photo_view.setNestedScrollingEnabled(false);





        return view;
    }

    /**
     * Caches the row's child views once per inflated row so that rebinding a recycled row skips
     * the findViewById lookups; it is stored as the row's tag.
     */
    private class ViewHolder{

        private final TextView tv_content;
        private final TextView tv_role_desc;
        private final TextView tv_time;
        private final TextView tv_checklist;
        private final TextView tv_role_name;
        private final TextView tv_contract_name;

        private final RelativeLayout linearLayout;
        private final ImageView cicleImg;
        private final View view2;
        private final TextView tvStatus;
        private final TextView tvColock;
        private final TextView tvRejectReason;
        private final RecyclerView rv_photo_view;
        /**
         * The circle's background and the status text colours as defined in the layout, read in
         * the constructor before any bind changes them, so getView can restore them on recycled
         * rows.
         */
        private final Drawable defaultCircle;
        private final ColorStateList defaultStatusColors;

        ViewHolder(View view){
            tv_content=(TextView)view.findViewById(R.id.tv_content);
            tv_role_desc=(TextView)view.findViewById(R.id.tv_role_desc);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            tv_checklist=(TextView)view.findViewById(R.id.tv_checklist);

            linearLayout=(RelativeLayout)view.findViewById(R.id.stepLin);
            cicleImg=(ImageView) view.findViewById(R.id.cicle);
            view2=view.findViewById(R.id.view2);
            tvStatus=(TextView) view.findViewById(R.id.tv_status);
            tvColock =(TextView) view.findViewById(R.id.tv_colock);
            // These two reads must come before the first bind, which is why they sit in the
            // constructor; read later, they would capture a previous step's colours instead of the
            // layout defaults.
            defaultCircle = cicleImg.getBackground();
            defaultStatusColors = tvStatus.getTextColors();

            tvRejectReason =(TextView) view.findViewById(R.id.tv_rejectreason);

            tv_role_name =(TextView) view.findViewById(R.id.tv_role_name);
            tv_contract_name =(TextView) view.findViewById(R.id.tv_contract_name);
            rv_photo_view=(RecyclerView) view.findViewById(R.id.rv_photo_view);



        }
    }

    /**
     * Shows one image in a zoomable dialog: the image string is logged, the dialog gets a
     * transparent window background, and a touch outside closes it.
     */
    private void showImg(View v,String img){
        Log.e("error", "图片IMG:" + img);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.alert_img, null);
        PhotoView imageView=(PhotoView) view.findViewById(R.id.img);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Set after show() so that it replaces the content AlertDialog installs when it is first
        // shown; set before show(), it would be overwritten.
        window.setContentView(view);

        // GlideUtils loads the image from the given string into the PhotoView, and enable() then
        // turns on the PhotoView's zoom handling.
        GlideUtils.load( context,  imageView,  img);
        imageView.enable();
    }
}
