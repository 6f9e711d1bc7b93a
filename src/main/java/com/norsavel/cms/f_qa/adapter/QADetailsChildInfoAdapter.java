/*
 * Binds the rows of a QA checklist form, choosing a layout from each FormListBean's item type and
 * writing what the user enters straight back into that bean. Input rows (types 0–5 and 7) attach
 * text watchers, a Yes/No/NA group, a value-list dialog, a calendar or a date-time wheel, each of
 * which sets item_value or remarks. Rows 10–11 and 40–42 only display. Rows 20–22 toggle
 * item_status and rows 30–32 move status from "0" to "2"; after each tap the adapter rescans every
 * group in mData and switches the activity's select button through
 * QAQCFormChecklistDealActivity.setSelectBtn. CalcData evaluates a formula row from other rows'
 * values. Dialog views and dialogs are kept in fields that each show call overwrites.
 */
package com.norsavel.cms.f_qa.adapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.norsavel.cms.f_qa.activity.QAQCFormChecklistDealActivity;
import com.norsavel.cms.f_qa.bean.ListClass;
import com.norsavel.cms.f_qa.bean.QAQCFormChecklistDealResultBean;
import com.norsavel.cms.utils.FormulaUtils;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.norsavel.lib_commons.view.ExtendedEditText;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Extends BRVAH's BaseMultiItemQuickAdapter, so convert runs once per bound row and each row's
 * layout is the one registered with addItemType for that item's type.
 */
public class QADetailsChildInfoAdapter extends BaseMultiItemQuickAdapter<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean, BaseViewHolder> {

    /**
     * Views of the calendar dialog. Each showDateDialog call reassigns them, and setOnlistener and
     * the date-click callback read them, so only the most recently opened calendar is wired to
     * these fields.
     */
    private TextView tv_date;
    private TextView tv_week;
    private ImageView iv_right;
    private ImageView iv_left;
    /**
     * Holds a list_dialog view that is inflated afresh every time a type 2 row binds.
     */
    private View Dialogview;
    /**
     * The last date picked in the calendar, built as year-MM-dd with the month and day
     * zero-padded.
     */
    private String selectionDay="";
    private MonthDateView monthDateView;
    private AlertDialog CalendarDialog;
    /**
     * The value-list dialog most recently shown by showValuesDialog. Its item-click handler
     * dismisses whatever this field holds at the moment of the tap.
     */
    private AlertDialog dialog;
    /**
     * The list given to the base adapter. convert compares positions with its size to hide the
     * last divider, and CalcData looks up other rows by item_id in it.
     */
    private final List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean> data;
    /**
     * All groups of the form. setInspect, setApprove and their cancel counterparts scan every
     * group's form_list, so a tap on one row here can change the button state for the whole form.
     */
    private final List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean> mData;
    public QADetailsChildInfoAdapter(List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean> data,List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean> mData) {
        super(data);
        this.data = data;
        this.mData=mData;
        list = new ArrayList<>();
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);
        // Maps each item type to a layout; convert then dispatches on the same number. Several
        // types share a layout: 2, 3, 4 and 6 use type1_item; 10, 20, 22, 30, 32, 40 and 42 use
        // the input_no layout; 11, 21, 31 and 41 use the selected_no layout. They differ only in
        // how convert fills them.
        addItemType(0, R.layout.qa_b_child_type0_item);
        addItemType(1, R.layout.qa_b_child_type4_item);
        addItemType(2, R.layout.qa_b_child_type1_item);
        addItemType(3, R.layout.qa_b_child_type1_item);
        addItemType(4, R.layout.qa_b_child_type1_item);
        addItemType(5, R.layout.qa_b_child_type2_item);
        addItemType(6, R.layout.qa_b_child_type1_item);
        addItemType(7, R.layout.qa_b_child_type3_item);
        addItemType(8, R.layout.qa_b_child_type8_item);
        addItemType(10, R.layout.adapter_qa_details_condition_child_item_input_no);
        addItemType(11, R.layout.adapter_qa_details_condition_child_item_selected_no);
        addItemType(20, R.layout.adapter_qa_details_condition_child_item_input_no);
        addItemType(21, R.layout.adapter_qa_details_condition_child_item_selected_no);
        addItemType(22, R.layout.adapter_qa_details_condition_child_item_input_no);
        addItemType(30, R.layout.adapter_qa_details_condition_child_item_input_no);
        addItemType(31, R.layout.adapter_qa_details_condition_child_item_selected_no);
        addItemType(32, R.layout.adapter_qa_details_condition_child_item_input_no);
        addItemType(40, R.layout.adapter_qa_details_condition_child_item_input_no);
        addItemType(41, R.layout.adapter_qa_details_condition_child_item_selected_no);
        addItemType(42, R.layout.adapter_qa_details_condition_child_item_input_no);
    }

    private final List<Integer> list;



    /**
     * Rebinds every view of the row from the bean, because a recycled holder keeps the listeners,
     * text, visibility and enabled state of the row it last showed. Each branch calls equals or
     * isEmpty directly on is_required, item_value, status and item_status, so those fields must
     * not be null for the branch that reads them.
     */
    @Override
    protected void convert(BaseViewHolder helper, QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean item) {
        if (helper.getItemViewType() == 0){
            TextView tvRequired = helper.getView(R.id.tv_required);
            // An is_required of "1" shows the marker. Any other value uses INVISIBLE, which keeps
            // the marker's space, so the title does not shift between rows.
            if (item.getIs_required().equals("1")){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_title,item.getItem_title());
            EditText tvContent0 = helper.getView(R.id.et_content);
            // The watcher is swapped in before the setText below, so the text set for this row
            // goes into this row's item. In the reverse order, the watcher left by the recycled
            // row would copy this row's value into the previous item.
            swapWatcher(tvContent0, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit writes the whole text back to the bean, so item_value is current
                    // without a separate save step.
                    item.setItem_value(s.toString());

                }
            });

            // An empty stored value clears the field.
            if (!item.getItem_value().isEmpty()){
                tvContent0.setText(item.getItem_value());
            }else {
                tvContent0.setText("");
            }
            View view = helper.getView(R.id.view_divide_line);
            // Only the row at the last index of data hides its divider. Both outcomes are set
            // explicitly because a recycled view keeps the visibility it had before.
            if (helper.getAdapterPosition()==(data.size()-1)){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            Logger.e("item.getStatus()==",item.getStatus());
            // Status "0" leaves the field editable and shows safecheck_dis; "1" or "2" locks it
            // and shows qa_ok_1. Any other status changes neither, so the view keeps the icon and
            // enabled state of the row it showed before.
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent0.setClickable(true);
                tvContent0.setEnabled(true);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent0.setClickable(false);
                tvContent0.setEnabled(false);
            }
            iv_status.setVisibility(View.VISIBLE);
        }else if (helper.getItemViewType() == 1){
            TextView tvRequired = helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_title,item.getItem_title());
            EditText tvContent0 = helper.getView(R.id.et_content);
            swapWatcher(tvContent0, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setItem_value(s.toString());

                }
            });
            if (!item.getItem_value().isEmpty()){
                tvContent0.setText(item.getItem_value());
            }else {
                tvContent0.setText("");
            }
            View view = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition()==(data.size()-1)){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent0.setClickable(true);
                tvContent0.setEnabled(true);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent0.setClickable(false);
                tvContent0.setEnabled(false);
            }
            iv_status.setVisibility(View.VISIBLE);
        }else if (helper.getItemViewType() == 2){
            TextView tvRequired = helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_title,item.getItem_title());

            TextView tvContent0 = helper.getView(R.id.tv_content);
            tvContent0.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_a_value));
            // A new view is inflated into the shared Dialogview field on every bind of this row
            // type.
            Dialogview = View.inflate(mContext, R.layout.list_dialog, null);
            // item_data is parsed again on every bind, so a change to it appears the next time the
            // row binds. The adapter built from it is captured by this row's click listener.
            List<ListClass> listClasses = GsonUtil.GsonToList(item.getItem_data(), ListClass.class);
            QAValuesAdapter mqaQaValuesAdapter = new QAValuesAdapter(listClasses);
            // setOnClickListener makes the view clickable, so the setClickable(false) for locked
            // statuses further down must run after it to take effect.
            tvContent0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showValuesDialog(Dialogview, mqaQaValuesAdapter, tvContent0, listClasses,item);
                }
            });
            if (!item.getItem_value().isEmpty()){
                tvContent0.setText(item.getItem_value());
            }else {
                tvContent0.setText("");
            }
            View view = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition()==(data.size()-1)){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent0.setClickable(true);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent0.setClickable(false);
            }
            iv_status.setVisibility(View.VISIBLE);
        }else if (helper.getItemViewType() == 3){
            TextView tvRequired = helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_title,item.getItem_title());
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_date));
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(tvContent,item);

                }
            });
            // When GetSystemCurrentVersion returns 0 the stored text is shown unchanged. For any
            // other value it goes through DateFormatUtils.CNStr2ENStrNoTime, the same conversion
            // showDateDialog applies when the version is 1.
            if (Utils.GetSystemCurrentVersion() == 0) {
                if (!item.getItem_value().isEmpty()){
                    tvContent.setText(item.getItem_value());
                }else {
                    tvContent.setText("");
                }
            }else {
                if (!item.getItem_value().isEmpty()){
                    tvContent.setText(DateFormatUtils.CNStr2ENStrNoTime(item.getItem_value()));
                }else {
                    tvContent.setText("");
                }
            }

            View view = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition()==(data.size()-1)){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent.setClickable(true);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent.setClickable(false);
            }
            iv_status.setVisibility(View.VISIBLE);
        }else if (helper.getItemViewType() == 4){
            TextView tvRequired = helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_title,item.getItem_title());
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_date_and_time));
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateAndTimeDialog(tvContent,item);
                }
            });
            if (Utils.GetSystemCurrentVersion() == 0) {
                if (!item.getItem_value().isEmpty()){
                    tvContent.setText(item.getItem_value());
                }else {
                    tvContent.setText("");
                }
            }else {
                if (!item.getItem_value().isEmpty()){
                    tvContent.setText(DateFormatUtils.CNStr2ENStr(item.getItem_value()));
                }else {
                    tvContent.setText("");
                }
            }
            View view = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition()==(data.size()-1)){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent.setClickable(true);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent.setClickable(false);
            }
            iv_status.setVisibility(View.VISIBLE);
        }else if (helper.getItemViewType() == 5){
            TextView tvRequired = helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_title,item.getItem_title());
            EditText tvContent0 = helper.getView(R.id.et_content);
            swapWatcher(tvContent0, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setItem_value(s.toString());

                }
            });
            if (!item.getItem_value().isEmpty()){
                tvContent0.setText(item.getItem_value());
            }else {
                tvContent0.setText("");
            }
            View view = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition()==(data.size()-1)){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            // addOnClickListener reports taps on bt_calc to the adapter's item-child click
            // listener, which is registered outside this class. It also makes the view clickable,
            // so it must run before the setClickable calls below.
            helper.addOnClickListener(R.id.bt_calc);
            TextView btCalc = helper.getView(R.id.bt_calc);
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent0.setClickable(true);
                btCalc.setClickable(true);
                tvContent0.setEnabled(true);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                tvContent0.setClickable(false);
                btCalc.setClickable(false);
                tvContent0.setEnabled(false);
            }
            iv_status.setVisibility(View.VISIBLE);
        }else if (helper.getItemViewType() == 6){

        }else if (helper.getItemViewType() == 7){
            helper.setText(R.id.tv_child_name, item.getItem_title());

            ExtendedEditText etAddCondition = helper.getView(R.id.et_add_condition);
            // This watcher is stored under the same tag key as the other rows' watchers, so
            // swapWatcher also removes a stale watcher here before setText fills in this item's
            // remarks.
            swapWatcher(etAddCondition, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setRemarks(s.toString());

                }
            });
            etAddCondition.setText(item.getRemarks());
            RadioGroup radioGroup  = helper.getView(R.id.checkbox);
            RadioButton rbYes = helper.getView(R.id.rb_yes);
            RadioButton rbNo = helper.getView(R.id.rb_no);
            RadioButton rbNa = helper.getView(R.id.rb_na);
            // The listener is replaced before the buttons are checked below, so setChecked on a
            // recycled group writes into this item, not the previous one. Re-checking the stored
            // choice just writes the same value back.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_yes) {
                        item.setItem_value("YES");
                    } else if (checkedId == R.id.rb_no) {
                        item.setItem_value("NO");
                    } else if (checkedId == R.id.rb_na) {
                        item.setItem_value("NA");
                    }

                }
            });
            // A value other than the three choices clears the group. clearCheck reports a checked
            // id of -1, which matches no branch of the listener, so item_value is left as it was.
            if ("YES".equals(item.getItem_value())) {
                rbYes.setChecked(true);
            }else if ("NO".equals(item.getItem_value())) {
                rbNo.setChecked(true);
            }else if ("NA".equals(item.getItem_value())){
                rbNa.setChecked(true);
            }else {
                radioGroup.clearCheck();
            }
            // Adds a second path that copies the remarks text into the bean on focus changes.
            setInput(item, etAddCondition);

            LinearLayout ll_status = helper.getView(R.id.ll_status);
            ImageView tv_status = helper.getView(R.id.tv_status);
            // Locking sets each button unclickable instead of the group and disables the text
            // field. A status outside "0", "1" and "2" leaves the previous state in place.
            if (item.getStatus().equals("0")){
                tv_status.setImageResource(R.mipmap.safecheck_dis);
                tv_status.setScaleType(ImageView.ScaleType.CENTER);
                rbYes.setClickable(true);
                rbNo.setClickable(true);
                rbNa.setClickable(true);
                etAddCondition.setEnabled(true);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("2")){
                tv_status.setImageResource(R.mipmap.qa_ok_1);
                tv_status.setScaleType(ImageView.ScaleType.CENTER);
                rbYes.setClickable(false);
                rbNo.setClickable(false);
                rbNa.setClickable(false);
                etAddCondition.setEnabled(false);
            }

            ll_status.setVisibility(View.VISIBLE);
        }else if (helper.getItemViewType() == 8){
            helper.setText(R.id.tv_title, item.getItem_title()).
                    setText(R.id.tv_content, item.getItem_data());
            View view = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition() == (data.size() - 1)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            ImageView ll_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                ll_status.setImageResource(R.mipmap.safecheck_dis);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("2")){
                ll_status.setImageResource(R.mipmap.qa_ok_1);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
            }
            ll_status.setVisibility(View.VISIBLE);
        }else if (helper.getItemViewType() == 10){//预检查单行展示item 输入公式
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_result,item.getItem_value());
            View view1 = helper.getView(R.id.view1);
            View view2 = helper.getView(R.id.view_2);
            ImageView iv_dealStatus = helper.getView(R.id.iv_deal_status);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            iv_dealStatus.setVisibility(View.VISIBLE);
            if (item.getStatus().equals("0")){
                iv_dealStatus.setImageResource(R.mipmap.safecheck_dis);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
                iv_dealStatus.setVisibility(View.INVISIBLE);
            }else if (item.getStatus().equals("1")){
                iv_dealStatus.setImageResource(R.mipmap.qa_ok_1);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }else if (item.getStatus().equals("2")){
                iv_dealStatus.setImageResource(R.mipmap.qa_ok_1);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            iv_status.setVisibility(View.GONE);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
            }else if (item.getStatus().equals("1")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
            }else if (item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
            }
        }else if (helper.getItemViewType() == 11){//预检查单行展示item 形式2
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_add_remark,item.getRemarks());
            helper.setText(R.id.tv_result,item.getItem_value());
            View view1 = helper.getView(R.id.view1);
            View view2 = helper.getView(R.id.view_2);
            ImageView iv_dealStatus = helper.getView(R.id.iv_deal_status);
            iv_dealStatus.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            if (item.getStatus().equals("0")){
                iv_dealStatus.setImageResource(R.mipmap.safecheck_dis);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
                iv_dealStatus.setVisibility(View.INVISIBLE);
            }else if (item.getStatus().equals("1")){
                iv_dealStatus.setImageResource(R.mipmap.qa_ok_1);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }else if (item.getStatus().equals("2")){
                iv_dealStatus.setImageResource(R.mipmap.qa_ok_1);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            iv_status.setVisibility(View.GONE);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
            }
        }else if (helper.getItemViewType() == 20){//预检查两行展示item 输入公式
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_result,item.getItem_value());
            ImageView iv_dealStatus = helper.getView(R.id.iv_deal_status);
            if (item.getStatus().equals("0")){
                iv_dealStatus.setImageResource(R.mipmap.safecheck_dis);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("3")){
                iv_dealStatus.setImageResource(R.mipmap.qa_ok_1);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            // item_status "0" or "1" shows a clickable icon, and "2" hides it. The click handler
            // below ignores "2", so that state cannot be changed from this row.
            if (item.getItem_status().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setClickable(true);
            }else if (item.getItem_status().equals("1")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setClickable(true);
            }else if (item.getItem_status().equals("2")){
                iv_status.setVisibility(View.INVISIBLE);
            }
            // The handler reads item_status at the moment of the tap, so repeated taps flip
            // between "0" and "1". Each flip rescans the whole form: setInspect enables the
            // activity's button when every item_status is "1" or "2", and setCancleInspect
            // disables it when any is "0".
            helper.setOnClickListener(R.id.iv_status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getItem_status().equals("0")){
                        iv_status.setImageResource(R.mipmap.qa_ok_1);
                        iv_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setItem_status("1");

                        setInspect();
                    }else if (item.getItem_status().equals("1")){
                        iv_status.setImageResource(R.mipmap.safecheck_dis);
                        iv_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setItem_status("0");

                        setCancleInspect();
                    }
                }
            });
        }else if(helper.getItemViewType() == 21){//预检查两行展示item  形式2
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_add_remark,item.getRemarks());
            helper.setText(R.id.tv_result,item.getItem_value());
            ImageView iv_dealStatus = helper.getView(R.id.iv_deal_status);
            if (item.getStatus().equals("0")){
                iv_dealStatus.setImageResource(R.mipmap.safecheck_dis);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("3")){
                iv_dealStatus.setImageResource(R.mipmap.qa_ok_1);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getItem_status().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setClickable(true);
            }else if (item.getItem_status().equals("1")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setClickable(true);
            }else if (item.getItem_status().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setVisibility(View.INVISIBLE);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setClickable(true);
            }
            helper.setOnClickListener(R.id.iv_status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getItem_status().equals("0")){
                        iv_status.setImageResource(R.mipmap.qa_ok_1);
                        iv_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setItem_status("1");

                        setInspect();
                    }else if (item.getItem_status().equals("1")){
                        iv_status.setImageResource(R.mipmap.safecheck_dis);
                        iv_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setItem_status("0");

                        setCancleInspect();
                    }
                }
            });
        }else if(helper.getItemViewType() == 22){//预检查两行展示item  输入框
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_result,item.getItem_data());
            ImageView iv_dealStatus = helper.getView(R.id.iv_deal_status);
            if (item.getStatus().equals("0")){
                iv_dealStatus.setImageResource(R.mipmap.safecheck_dis);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }else if (item.getStatus().equals("1")||item.getStatus().equals("3")){
                iv_dealStatus.setImageResource(R.mipmap.qa_ok_1);
                iv_dealStatus.setScaleType(ImageView.ScaleType.CENTER);
            }
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getItem_status().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setClickable(true);
            }else if (item.getItem_status().equals("1")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setClickable(true);
            }else if (item.getItem_status().equals("2")){
                iv_status.setVisibility(View.INVISIBLE);
            }
            helper.setOnClickListener(R.id.iv_status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getItem_status().equals("0")){
                        iv_status.setImageResource(R.mipmap.qa_ok_1);
                        iv_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setItem_status("1");

                        setInspect();
                    }else if (item.getItem_status().equals("1")){
                        iv_status.setImageResource(R.mipmap.safecheck_dis);
                        iv_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setItem_status("0");

                        setCancleInspect();
                    }
                }
            });
        }else if(helper.getItemViewType() == 30){//审核两行展示item 输入公式
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_result,item.getItem_value());
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setClickable(true);
            }else if ( item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
                iv_status.setClickable(false);
            }
            helper.setOnClickListener(R.id.iv_status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getStatus().equals("0")){
                        iv_status.setImageResource(R.mipmap.qa_ok_1);
                        iv_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setStatus("2");
                        setApprove();
                    }
                }
            });
        }else if(helper.getItemViewType() == 31){//审核两行展示item 形式2
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_add_remark,item.getRemarks());
            helper.setText(R.id.tv_result,item.getItem_value());
            ImageView iv_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                iv_status.setImageResource(R.mipmap.safecheck_dis);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
            }else if ( item.getStatus().equals("2")){
                iv_status.setImageResource(R.mipmap.qa_ok_1);
                iv_status.setScaleType(ImageView.ScaleType.CENTER);
            }
            helper.setOnClickListener(R.id.iv_status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "0" is marked approved ("2") before the check, so the button turns on
                    // once every item has status "2".
                    if (item.getStatus().equals("0")){
                        iv_status.setImageResource(R.mipmap.qa_ok_1);
                        iv_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setStatus("2");
                        setApprove();
                    }else if (item.getStatus().equals("2")){

                    }
                }
            });
        }else if(helper.getItemViewType() == 32){//审核两行展示item 输入框
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_result,item.getItem_data());
            ImageView ll_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                ll_status.setImageResource(R.mipmap.safecheck_dis);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
                ll_status.setClickable(true);
            }else if ( item.getStatus().equals("2")){
                ll_status.setImageResource(R.mipmap.qa_ok_1);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
                ll_status.setClickable(false);
            }
            helper.setOnClickListener(R.id.iv_status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getStatus().equals("0")){
                        ll_status.setImageResource(R.mipmap.qa_ok_1);
                        ll_status.setScaleType(ImageView.ScaleType.CENTER);
                        item.setStatus("2");
                        setApprove();
                    }
                }
            });
        }else if (helper.getItemViewType() == 40){//执行两行展示item 输入公式
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_result,item.getItem_value());
            ImageView ll_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                ll_status.setImageResource(R.mipmap.safecheck_dis);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
                ll_status.setClickable(false);
            }else if ( item.getStatus().equals("2") || item.getStatus().equals("1")){
                ll_status.setImageResource(R.mipmap.qa_ok_1);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
                ll_status.setClickable(false);
            }

        }else if(helper.getItemViewType() == 41){//执行两行展示item 形式2
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_add_remark,item.getRemarks());
            helper.setText(R.id.tv_result,item.getItem_value());
            ImageView ll_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                ll_status.setImageResource(R.mipmap.safecheck_dis);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
            }else if ( item.getStatus().equals("2") || item.getStatus().equals("1")){
                ll_status.setImageResource(R.mipmap.qa_ok_1);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
            }

        }else if(helper.getItemViewType() == 42){//执行两行展示item 输入框
            helper.setText(R.id.tv_condition,item.getItem_title());
            helper.setText(R.id.tv_result,item.getItem_data());
            ImageView ll_status = helper.getView(R.id.iv_status);
            if (item.getStatus().equals("0")){
                ll_status.setImageResource(R.mipmap.safecheck_dis);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
                ll_status.setClickable(false);
            }else if ( item.getStatus().equals("2") || item.getStatus().equals("1")){
                ll_status.setImageResource(R.mipmap.qa_ok_1);
                ll_status.setScaleType(ImageView.ScaleType.CENTER);
                ll_status.setClickable(false);
            }

        }

    }

    /**
     * Builds a new AlertDialog with the value list on every call and stores it in the dialog
     * field. Picking an entry dismisses the dialog, then writes that entry's string form to both
     * the TextView and item_value.
     */
    private void showValuesDialog(View view,QAValuesAdapter adapter,TextView tvContent0,List<ListClass> itemStr,QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean item) {
        dialog = new AlertDialog.Builder(mContext).create();
        // 弹出的对话框的标题
        View view1 = View.inflate(mContext, R.layout.list_dialog, null);
        TextView tv = view1.findViewById(R.id.title);
        ListView lv = view1.findViewById(R.id.dialog_list);

        tv.setText(mContext.getResources().getString(R.string.qa_values));
        lv.setAdapter(adapter);
        dialog.setView(view1);
        dialog.show();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field when the tap happens, which refers to the dialog most recently
                // opened.
                if (dialog != null){
                    dialog.dismiss();
                }
                // The shown and stored value is the string form of the ListClass at that position,
                // so item_value holds whatever ListClass's toString returns.
                tvContent0.setText(""+itemStr.get(position));
                item.setItem_value(""+itemStr.get(position));
                Logger.e("onItemClick",""+itemStr.get(position));
            }
        });
    }

    /**
     * Inflates the date_select calendar and stores its views in fields before setOnlistener, which
     * reads those fields to wire the arrow buttons. The dialog is shown last and kept in
     * CalendarDialog so the date callback can close it.
     */
    private void showDateDialog(TextView tvContent, QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean item) {
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.date_select, null);
        AlertDialog.Builder dateDialog = new AlertDialog.Builder(mContext);
        dateDialog.setView(dialog);
        iv_left = dialog.findViewById(R.id.iv_left);
        iv_right = dialog.findViewById(R.id.iv_right);
        monthDateView = dialog.findViewById(R.id.monthDateView);
        tv_date = dialog.findViewById(R.id.date_text);
        tv_week = dialog.findViewById(R.id.week_text);
        monthDateView.setTextView(tv_date, tv_week);
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" +
                        monthDateView.getmSelDay());
                // MonthDateView's month is zero-based, hence the +1. Day and month are zero-padded
                // to two digits; for example, day 5 and month index 2 become "05" and "03", giving
                // year-03-05.
                int daytemp = monthDateView.getmSelDay();
                String dayStr = "";
                if (daytemp < 10) {
                    dayStr = "0" + daytemp;
                } else {
                    dayStr = "" + daytemp;
                }

                int monttemp = (monthDateView.getmSelMonth() + 1);
                String monthStr = "";
                if (monttemp < 10) {
                    monthStr = "0" + monttemp;
                } else {
                    monthStr = "" + monttemp;
                }
                selectionDay = monthDateView.getmSelYear() + "-" + monthStr + "" + "-" + dayStr;
                // item_value receives the padded year-MM-dd text whatever GetSystemCurrentVersion
                // returns; only the displayed text depends on it.
                item.setItem_value(selectionDay);
                // For a version other than 0 or 1 the TextView is not updated, even though
                // item_value has already changed.
                int version = Utils.GetSystemCurrentVersion();
                if (version == 0) {
                    tvContent.setText(selectionDay);
                } else if (version == 1) {
                    String enStr = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                    tvContent.setText(enStr);
                }
                // show() assigns CalendarDialog before any date can be tapped, so the field is set
                // by the time this runs.
                CalendarDialog.dismiss();

            }


        });
        setOnlistener();
        CalendarDialog = dateDialog.show();
    }

    /**
     * Depends on showDateDialog having assigned iv_left, iv_right and monthDateView. The arrows
     * pass their taps to onLeftClick and onRightClick on the current calendar.
     */
    private void setOnlistener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                monthDateView.onLeftClick();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monthDateView.onRightClick();
            }
        });
    }

    private void showDateAndTimeDialog(TextView tvContent, QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean bean) {
        setTime(tvContent,bean);
    }

    /**
     * Keeps at most one watcher added through this method on each view. The previous watcher is
     * found in the view's tag under the R.id.et_content key, removed, and replaced. Without this,
     * each rebind of a recycled row would add another watcher, and typing would write into every
     * item the view had ever shown.
     */
    private void swapWatcher(TextView et, TextWatcher watcher) {
        Object old = et.getTag(R.id.et_content);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
        et.setTag(R.id.et_content, watcher);
        et.addTextChangedListener(watcher);
    }

    /**
     * Opens a wheel picker that starts at the current time and is limited to the range set below.
     * On confirm, item_value always receives DatetoCNDate's text; the label shows that text
     * unchanged for version 0 and passes it through CNStr2ENStr otherwise.
     */
    private void setTime(TextView tvContent1, QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean item) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are the first and last month of those years.
        startDate.set(1990, 0, 1);
        endDate.set(2100, 11, 31);
        TimePickerBuilder pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                if (Utils.GetSystemCurrentVersion() == 0) {
                    String currentTime = DateFormatUtils.DatetoCNDate(date);
                    item.setItem_value(currentTime);
                    tvContent1.setText(currentTime);
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    ParsePosition pos = new ParsePosition(0);
                    String currentTime = DateFormatUtils.DatetoCNDate(date);
                    item.setItem_value(currentTime);
                    String enStr = DateFormatUtils.CNStr2ENStr(currentTime);
                    tvContent1.setText(enStr);
                }


            }
        });
        // The six flags line up with the six labels, year through second. The last flag is false,
        // so the seconds column is not shown.
        pvTime.setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("Cancel")//取消按钮文字
                .setSubmitText("Sure")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("Y", "M", "D", "H", "m", "s")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build()
                .show();
    }

    /**
     * Copies the remarks text into the bean whenever focus enters or leaves the field, alongside
     * the text watcher. The touch listener returns false, so touches still reach the field's own
     * handling.
     */
    private void setInput(QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean item, ExtendedEditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("===========>>>>>>" + et.getText().toString());
                item.setRemarks(et.getText().toString());
            }
        });
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * Evaluates the formula stored in item_data of the row at position, using the values of other
     * rows, and writes the rounded result into bean. item_data is cut as text rather than parsed:
     * the formula lies between the first ":" and the first ",", and the id list runs from the
     * first [ up to the last }.
     */
    private void CalcData(int position,QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean bean) {
        //获取公式
        String itemData = data.get(position).getItem_data();
        Logger.e("item_data", itemData);
        // For example, with item_data {"f":"{0}*{1}","ids":[3,4]} the formula is {0}*{1}, and the
        // second substring below is [3,4].
        String formula = itemData.substring(itemData.indexOf("\":\"") + 3, itemData.indexOf("\",\""));
        Logger.e("公式  formula==", formula);
        //获取式值的id
        String substring = itemData.substring(itemData.indexOf("["), itemData.lastIndexOf("}"));
        Logger.e("值的Ids  valuesIds==", substring);
        //获取id的集合
        List<ListClass> valuesIdsList = GsonUtil.GsonToList(substring, ListClass.class);
        Logger.e("id的集合= =valuesIdsList", valuesIdsList.toString());
        //values存入id所对应的值
        List<String> idsValues = new ArrayList<>();
        if (idsValues.size() > 0) {
            idsValues.clear();
        }
        // Collects values in id order. Each id's string form is compared with every row's item_id,
        // so an id that matches two rows adds two values and shifts every later placeholder by
        // one.
        for (int i = 0; i < valuesIdsList.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (("" + valuesIdsList.get(i)).equals(data.get(j).getItem_id())) {
                    idsValues.add(data.get(j).getItem_value());
                }
            }
        }
        Logger.e("id的值的集合==idsValues.toString()", idsValues.toString());
        // 判断取到的值是否都为数字
        for (int i = 0; i < idsValues.size(); i++) {
            if (Utils.isNumeric(idsValues.get(i)) == false) {
                showWarningDialog();
                return;
            }
        }
        //替换公式中的{*} 数字
        for (int i = 0; i < idsValues.size(); i++) {
            formula = formula.replace("{" + i + "}", (idsValues.get(i) == "") ? "0" : "" + idsValues.get(i));
        }
        Logger.e("改变完成后的公式=", "" + formula);
        //得到计算结果
        double calcValues = FormulaUtils.formulaCalc(formula);
        Logger.e("计算后的数值为 calcValues=", "" + calcValues);

        // 保留3位小数，四舍五入
        String score = new BigDecimal(calcValues).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
        Logger.e("保留三位后的数字=", "" + score);

        Logger.e("---", "-------------------------改变前--------------------------------");
        for (int i = 0; i < data.size(); i++) {
            Logger.e("data.get(i).getItem_value()", i + data.get(i).getItem_value());
        }
        Logger.e("---", "-------------------------改变前---------------------------------");
        Logger.e("---", "-------------------------改变后---------------------------------");
        bean.setItem_value("" + score);
        for (int i = 0; i < data.size(); i++) {
            Logger.e("data.get(i).getItem_value()", i + data.get(i).getItem_value());
        }
        Logger.e("---", "-------------------------改变后---------------------------------");
        // Only bean was changed; notifyDataSetChanged rebinds every row so the result becomes
        // visible.
        notifyDataSetChanged();
        Logger.e("---", "-------------------------刷新后---------------------------------");
        for (int i = 0; i < data.size(); i++) {
            Logger.e("data.get(i).getItem_value()", i + data.get(i).getItem_value());
        }
        Logger.e("---", "-------------------------刷新后---------------------------------");
    }
    /**
     * Holds the warning dialog last shown, so its buttons can dismiss it.
     */
    private AlertDialog dialogWarning;
    //显示warning弹窗
    public void showWarningDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ptw_confirm_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);

        TextView dialog_cancle = view.findViewById(R.id.tv_dialog_cancle);
        TextView dialog_sure = view.findViewById(R.id.tv_dialog_confirm);
        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText(mContext.getString(R.string.qa_checklist_dialog_warning));
        // show() both displays the dialog and returns it, and the button handlers need that
        // returned instance.
        dialogWarning = builder.show();
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWarning.dismiss();
            }
        });
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWarning.dismiss();
            }
        });
    }
    /**
     * Counts every entry across all groups, then the entries whose item_status is "1" or "2". It
     * enables the activity's button only when the two counts match; for example, groups of 3 and 2
     * entries need all 5 to qualify. It never disables the button, and with no entries both counts
     * are 0, so the button is enabled.
     */
    private void setInspect() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getForm_list().size(); j++) {
                count = count + 1;
            }
        }
        int selectCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getForm_list().size(); j++) {
                if (mData.get(i).getForm_list().get(j).getItem_status().equals("1")|| mData.get(i).getForm_list().get(j).getItem_status().equals("2")) {

                    selectCount = selectCount + 1;
                }

            }

        }
        if (selectCount == count) {
            QAQCFormChecklistDealActivity.setSelectBtn(true);
        }
    }
    /**
     * Disables the activity's button when any group has an entry with item_status "0". The break
     * ends only the inner loop, so setSelectBtn(false) can run once for each such group, with the
     * same result.
     */
    private void setCancleInspect() {

        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getForm_list().size(); j++) {
                if (mData.get(i).getForm_list().get(j).getItem_status().equals("0")) {
                    QAQCFormChecklistDealActivity.setSelectBtn(false);
                    break;
                }

            }

        }
    }
    /**
     * Works like setInspect, but an entry counts only when its status is "2". A tap on a row of
     * types 30–32 therefore enables the button only once every entry in every group is at "2".
     */
    private void setApprove() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getForm_list().size(); j++) {
                count = count + 1;
            }
        }
        int selectCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getForm_list().size(); j++) {
                if (mData.get(i).getForm_list().get(j).getStatus().equals("2")) {

                    selectCount = selectCount + 1;
                }

            }

        }
        if (selectCount == count) {
            QAQCFormChecklistDealActivity.setSelectBtn(true);
        }
    }
    /**
     * Works like setCancleInspect but checks status instead of item_status: any entry at "0"
     * disables the button, possibly once for each group that has one.
     */
    private void setCancleApprove() {

        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getForm_list().size(); j++) {
                if (mData.get(i).getForm_list().get(j).getStatus().equals("0")) {
                    QAQCFormChecklistDealActivity.setSelectBtn(false);
                    break;
                }

            }

        }
    }
}
