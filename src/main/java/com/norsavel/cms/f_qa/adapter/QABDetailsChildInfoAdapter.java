/*
 * Binds each checklist form item to one of several row layouts chosen by its item type, and writes
 * user edits straight back into that item bean. Types 0, 1 and 5 are text fields and type 2 opens
 * a list of allowed values. Type 3 opens a month calendar, type 4 a date-and-time wheel picker,
 * type 6 binds nothing, and type 7 is a Yes/No/NA radio group plus a remarks field. Because rows
 * are recycled, text watchers are swapped through replaceWatcher and listeners are set before the
 * views are filled, so filling a view never writes into the item it showed before. Dialog and
 * calendar views live in fields that each new dialog overwrites.
 */
package com.norsavel.cms.f_qa.adapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.norsavel.cms.f_qa.bean.ListClass;
import com.norsavel.cms.f_qa.bean.QAChecklistDetailsResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.norsavel.lib_commons.view.ExtendedEditText;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 子信息列表的adapter
 */

public class QABDetailsChildInfoAdapter extends BaseMultiItemQuickAdapter<QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean, BaseViewHolder> {
    /**
     * Same list given to the base adapter; only its size is used here, to find the last row.
     */
    private final List<QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean> data;
    /**
     * Last date picked in the calendar dialog, in zero-padded year-month-day form.
     */
    private String selectionDay = "";

    /**
     * Maps each item type to a layout; types 2, 3, 4 and 6 share one layout and differ only in how
     * convert fills it.
     */
    public QABDetailsChildInfoAdapter(List<QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean> item) {
        super(item);
        this.data = item;

        addItemType(0, R.layout.qa_b_child_type0_item);//输入框
        addItemType(1, R.layout.qa_b_child_type4_item);
        addItemType(2, R.layout.qa_b_child_type1_item);//值选择
        addItemType(3, R.layout.qa_b_child_type1_item);//日期
        addItemType(4, R.layout.qa_b_child_type1_item);//日期和时间
        addItemType(5, R.layout.qa_b_child_type2_item);//公式
        addItemType(6, R.layout.qa_b_child_type1_item);//附件
        addItemType(7, R.layout.qa_b_child_type3_item);//Yes, No, NA

    }

    @Override
    protected void convert(BaseViewHolder helper, QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean item) {

        // The watcher is replaced before setText. setText then fires only the new watcher, which
        // stores the same value into this item, while the watcher left from the view's previous
        // item is already removed and cannot overwrite that item. Calling isEmpty assumes
        // item_value is non-null.
        if (helper.getItemViewType() == 0) {//输入框
            helper.setText(R.id.tv_title, item.getItem_title());
            EditText et_content = helper.getView(R.id.et_content);
            replaceWatcher(et_content, new TextWatcher() {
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
            if (!item.getItem_value().isEmpty()) {
                et_content.setText(item.getItem_value());
            } else {
                et_content.setText("");
            }

            View view = helper.getView(R.id.view_divide_line);
            //最后一个item去掉分割线
            if (helper.getAdapterPosition() == data.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                // Reset to visible because a recycled view may have hidden the divider while it
                // showed the last row.
                view.setVisibility(View.VISIBLE);
            }

        } else if (helper.getItemViewType() == 1) {

            // Same binding as type 0, only with a different layout.
            helper.setText(R.id.tv_title, item.getItem_title());
            EditText et_content = helper.getView(R.id.et_content);
            replaceWatcher(et_content, new TextWatcher() {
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
            if (!item.getItem_value().isEmpty()) {
                et_content.setText(item.getItem_value());
            } else {
                et_content.setText("");
            }

            View view = helper.getView(R.id.view_divide_line);
            //最后一个item去掉分割线
            if (helper.getAdapterPosition() == data.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } else if (helper.getItemViewType() == 2) {//值选择

            helper.setText(R.id.tv_title, item.getItem_title());
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_a_value));
            Dialogview = View.inflate(mContext, R.layout.list_dialog, null);
            // item_data holds a JSON array parsed into the choices. The list and its dialog
            // adapter are rebuilt on each bind, so the click handler captures this item's own
            // choices.
            List<ListClass> results = GsonUtil.GsonToList(item.getItem_data(), ListClass.class);
            QAValuesAdapter dialogAdapter = new QAValuesAdapter(results);
            // The dialog is built only on tap, using the list and adapter captured for this row.
            tv_content.setOnClickListener(v -> {
                showValuesDialog(Dialogview, dialogAdapter, tv_content, results, item);
            });

            // An empty value leaves the text blank, so the hint set above shows.
            if (!item.getItem_value().isEmpty()) {
                tv_content.setText(item.getItem_value());
            } else {
                tv_content.setText("");
            }

            View view = helper.getView(R.id.view_divide_line);
            //最后一个item去掉分割线
            if (helper.getAdapterPosition() == data.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } else if (helper.getItemViewType() == 3) {//日期

            helper.setText(R.id.tv_title, item.getItem_title());
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_date));
            tv_content.setOnClickListener(v -> {
                showDateDialog(tv_content, item);
            });

            // When GetSystemCurrentVersion returns 0 the stored value is shown as is. Otherwise it
            // is converted with CNStr2ENStrNoTime for display only, while the bean keeps the
            // stored form.
            if (Utils.GetSystemCurrentVersion() == 0) {
                if (!item.getItem_value().isEmpty()) {
                    tv_content.setText(item.getItem_value());
                } else {
                    tv_content.setText("");
                }
            } else {
                if (!item.getItem_value().isEmpty()) {
                    tv_content.setText(DateFormatUtils.CNStr2ENStrNoTime(item.getItem_value()));
                } else {
                    tv_content.setText("");
                }
            }

            View view = helper.getView(R.id.view_divide_line);
            //最后一个item去掉分割线
            if (helper.getAdapterPosition() == data.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } else if (helper.getItemViewType() == 4) {//日期和时间

            helper.setText(R.id.tv_title, item.getItem_title());
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_date_and_time));
            tv_content.setOnClickListener(v -> {
                showDateAndTimeDialog(tv_content, item);
            });

            // Same rule as type 3, but CNStr2ENStr converts a value that includes the time.
            if (Utils.GetSystemCurrentVersion() == 0) {
                if (!item.getItem_value().isEmpty()) {
                    tv_content.setText(item.getItem_value());
                } else {
                    tv_content.setText("");
                }
            } else {
                if (!item.getItem_value().isEmpty()) {
                    tv_content.setText(DateFormatUtils.CNStr2ENStr(item.getItem_value()));
                } else {
                    tv_content.setText("");
                }
            }
            View view = helper.getView(R.id.view_divide_line);
            //最后一个item去掉分割线
            if (helper.getAdapterPosition() == data.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } else if (helper.getItemViewType() == 5) {//公式

            helper.setText(R.id.tv_title, item.getItem_title());
            EditText et_content = helper.getView(R.id.et_content);
            replaceWatcher(et_content, new TextWatcher() {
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
            if (!item.getItem_value().isEmpty()) {
                et_content.setText(item.getItem_value());
            } else {
                et_content.setText("");
            }

            // Routes taps on bt_calc to any OnItemChildClickListener set on this adapter; this
            // class does no calculation itself.
            helper.addOnClickListener(R.id.bt_calc);

            View view = helper.getView(R.id.view_divide_line);
            //最后一个item去掉分割线
            if (helper.getAdapterPosition() == data.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } else if (helper.getItemViewType() == 6) {//附件，此处不做处理

        } else if (helper.getItemViewType() == 7) {//Yes, No, NA

            helper.setText(R.id.tv_child_name, item.getItem_title());
            // The remarks field writes to remarks, not item_value, which the radio group owns.
            ExtendedEditText et_remark = helper.getView(R.id.et_add_condition);
            replaceWatcher(et_remark, new TextWatcher() {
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
            // Filled after the watcher swap, so this fires only the new watcher, which stores the
            // same remarks back.
            et_remark.setText(item.getRemarks());
            RadioGroup checkBox = helper.getView(R.id.checkbox);
            RadioButton yescheckbox = helper.getView(R.id.rb_yes);
            RadioButton nocheckbox = helper.getView(R.id.rb_no);
            RadioButton nacheckbox = helper.getView(R.id.rb_na);
            // Set before the buttons are checked below, so programmatic checks write this item's
            // own value back and never the previous item's. clearCheck reports an id that matches
            // no branch and leaves item_value as it is.
            checkBox.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rb_yes) {
                    item.setItem_value("YES");
                } else if (checkedId == R.id.rb_no) {
                    item.setItem_value("NO");
                } else if (checkedId == R.id.rb_na) {
                    item.setItem_value("NA");
                }
            });

            // Matching is exact and case-sensitive. Any other value clears all three buttons.
            if ("YES".equals(item.getItem_value())) {
                yescheckbox.setChecked(true);
            } else if ("NO".equals(item.getItem_value())) {
                nocheckbox.setChecked(true);
            } else if ("NA".equals(item.getItem_value())) {
                nacheckbox.setChecked(true);
            } else {
                checkBox.clearCheck();
            }
            // Adds a focus listener that copies the remarks into the item again.
            setInput(item,et_remark);

        }


    }

    /**
     * Dialog from the most recent showValuesDialog call, read by its item click to dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Last list_dialog view inflated by a type 2 bind.
     */
    private View Dialogview;

    /**
     * Keeps one watcher per view, stored under the tag key R.id.et_content for every view passed
     * in, the remarks field included. Without removing the old one, a recycled view would pile up
     * watchers, each writing into a different item.
     */
    private void replaceWatcher(TextView textView, TextWatcher watcher) {
        Object old = textView.getTag(R.id.et_content);
        if (old instanceof TextWatcher) {
            textView.removeTextChangedListener((TextWatcher) old);
        }
        textView.setTag(R.id.et_content, watcher);
        textView.addTextChangedListener(watcher);
    }

    /**
     * Opens a new dialog on each call that lists the choices through dialogAdapter. Tapping a row
     * closes the dialog and puts that choice's string form into both the text view and item_value.
     */
    private void showValuesDialog(View dialogView, QAValuesAdapter dialogAdapter, TextView tv_temp, List<ListClass> temps, QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean item) {
        dialog = new AlertDialog.Builder(mContext).create();
        dialogView = View.inflate(mContext, R.layout.list_dialog, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);//textView
        ListView dialog_list = (ListView) dialogView.findViewById(R.id.dialog_list);//listview

        title.setText(mContext.getResources().getString(R.string.qa_values));
        dialog_list.setAdapter(dialogAdapter);
        dialog.setView(dialogView);
        dialog.show();
        dialog_list.setOnItemClickListener((parent, view, position, id) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // position indexes temps, the same list the adapter shows, so the displayed and the
            // stored text match the tapped row.
            tv_temp.setText("" + temps.get(position));
            item.setItem_value("" + temps.get(position));
            Logger.e("onItemClick", "" + temps.get(position));

        });

    }

    /**
     * Views of the current calendar dialog. Each showDateDialog call reassigns them, and
     * setOnlistener reads them.
     */
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_date;
    private TextView tv_week;
    private MonthDateView monthDateView;
    private AlertDialog CalendarDialog;

    /**
     * Shows a month calendar; picking a day stores year-month-day into the item and closes the
     * dialog.
     */
    private void showDateDialog(TextView tv_content, QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean item) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.date_select, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);

        iv_left = (ImageView) dialogView.findViewById(R.id.iv_left);
        iv_right = (ImageView) dialogView.findViewById(R.id.iv_right);

        monthDateView = (MonthDateView) dialogView.findViewById(R.id.monthDateView);
        tv_date = (TextView) dialogView.findViewById(R.id.date_text);
        tv_week = (TextView) dialogView.findViewById(R.id.week_text);

        //设置文本显示
        monthDateView.setTextView(tv_date, tv_week);
        /**设置日期点击回调**/
        monthDateView.setDateClick(() -> {
            Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
            int selDay = monthDateView.getmSelDay();
            String selDayStr = selDay < 10 ? "0" + selDay : selDay + "";
            // getmSelMonth is zero-based, so adding 1 and padding turns month index 2 into 03, and
            // the day 7 is padded to 07.
            int selMonth = monthDateView.getmSelMonth() + 1;
            String selMonthStr = selMonth < 10 ? "0" + selMonth : selMonth + "";
            String data = monthDateView.getmSelYear() + "-" + selMonthStr + "-" + selDayStr;
            selectionDay = data;
            item.setItem_value(selectionDay);
            // Only the values 0 and 1 change the shown text; the bean is updated in either case.
            if (Utils.GetSystemCurrentVersion() == 0) {
                tv_content.setText(selectionDay);
            } else if (Utils.GetSystemCurrentVersion() == 1) {
                tv_content.setText(DateFormatUtils.CNStr2ENStrNoTime(selectionDay));
            }
            // CalendarDialog is the field set by builder.show() below; a day can only be picked
            // after that call.
            CalendarDialog.dismiss();
        });

        // Must follow the findViewById calls, since it wires the arrow buttons through the fields
        // set there.
        setOnlistener();
        CalendarDialog = builder.show();

    }

    /**
     * 设置点击事件监听
     */
    private void setOnlistener() {

        /**设置上月点击监听**/
        iv_left.setOnClickListener(v -> monthDateView.onLeftClick());

        /**设置下月点击监听**/
        iv_right.setOnClickListener(v -> monthDateView.onRightClick());

    }

    /**
     * 弹出时间调选择器
     */
    private void showDateAndTimeDialog(TextView tv_content, QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean item) {
        // Date and time together go through the wheel picker in setTime.
        setTime(tv_content, item);
    }

    /**
     * 时间选择器
     */
    private void setTime(TextView tv_content, QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean item) {

        // All three start at the current time; selectedDate stays there as the picker's default.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //可选范围，月份从0开始
        startDate.set(1990, 0, 1);
        // With zero-based months, 11 is the twelfth month, so the range ends on its last day.
        endDate.set(2100, 11, 31);

        // Both branches store DatetoCNDate(date) in the bean. Only the shown text differs,
        // converted by CNStr2ENStr when GetSystemCurrentVersion is not 0.
        OnTimeSelectListener customListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (Utils.GetSystemCurrentVersion() == 0) {
                    String data = DateFormatUtils.DatetoCNDate(date);
                    item.setItem_value(data);
                    tv_content.setText(data);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    ParsePosition pos = new ParsePosition(0);
                    String data = DateFormatUtils.DatetoCNDate(date);
                    item.setItem_value(data);
                    tv_content.setText(DateFormatUtils.CNStr2ENStr(data));
                }
            }

        };

        // The type flags show year, month, day, hour and minute, and hide seconds.
        TimePickerView pvTime = new TimePickerBuilder(mContext, customListener)

                .setType(new boolean[]{true, true, true, true, true, false})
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
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("Y", "M", "D", "H", "m", "s")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        // The picker is built anew on every tap, so nothing from a previous pick carries over
        // except what was stored in the item.
        pvTime.show();
    }

    /**
     * Copies the remarks into the item on every focus change, both gaining and losing, as a second
     * path besides the text watcher. The touch listener returns false, so touches still reach the
     * field.
     */
    private void setInput(QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean item,ExtendedEditText mExtendedEditText) {
        mExtendedEditText.setOnFocusChangeListener((v, hasFocus) -> {
            System.out.println("===========>>>>>>" + mExtendedEditText.getText().toString());
            item.setRemarks(mExtendedEditText.getText().toString());
        });
        mExtendedEditText.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            return false;
        });
    }
}
