/*
 * Binds a list of form entries into rows of nine registered view types and writes the user's input
 * back into the entry beans, so the shared list itself holds the answers. convert picks a branch
 * by view type. Text rows and the remarks field save through replaceWatcher, and choice rows open
 * a list dialog. Date and date-time rows open pickers, the YES/NO/NA row uses a radio group, and
 * type 8 only displays text. The dialog helpers write the chosen value to both the bean and the
 * row's TextView, and the dialog and calendar fields are reassigned each time a dialog opens.
 * CalcData fills one entry from a formula in its item_data, using the values of the entries that
 * formula refers to, then refreshes the whole list.
 */
package com.norsavel.cms.f_qa.adapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.norsavel.cms.f_qa.bean.QABConditionResultBean;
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
 * Rows are recycled, so every listener attached in convert is replaced or overwritten on each
 * bind; otherwise input typed in a reused row would land in the bean that last used it.
 */
public class QABChildInfoAdapter extends BaseMultiItemQuickAdapter<QABConditionResultBean.ResultBean.FormListBean, BaseViewHolder> {

    /**
     * The list given to the constructor, kept for the last-row divider test and for the id lookups
     * in CalcData.
     */
    private final List<QABConditionResultBean.ResultBean.FormListBean> data;
    private final List<Integer> list;
    /**
     * Inflated on each bind of a type 2 row; showValuesDialog is passed this view but builds its
     * dialog from a layout it inflates itself.
     */
    private View Dialogview;
    /**
     * The latest value-list dialog; the item click listener reads this field at click time to
     * dismiss it.
     */
    private AlertDialog dialog;
    /**
     * The calendar widgets below are taken from the newest date dialog, and setOnlistener relies
     * on showDateDialog having assigned them first.
     */
    private ImageView iv_left, iv_right;
    private TextView tv_date, tv_week;
    private MonthDateView monthDateView;
    /**
     * Last date picked in the calendar dialog, as year-MM-dd with zero-padded month and day.
     */
    private String selectionDay = "";
    /**
     * Assigned only once builder.show() returns; the date click listener reads it later, when a
     * day is tapped.
     */
    private AlertDialog CalendarDialog;
    private AlertDialog dialogWarning;

    /**
     * Registers a layout for each view type 0 to 8; types 2, 3, 4 and 6 share the type1 layout and
     * differ only in how convert wires them.
     */
    public QABChildInfoAdapter(List<QABConditionResultBean.ResultBean.FormListBean> datas) {
        super(datas);
        data = datas;
        list = new ArrayList<Integer>();
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);

        addItemType(0, R.layout.qa_b_child_type0_item);
        addItemType(1, R.layout.qa_b_child_type4_item);
        addItemType(2, R.layout.qa_b_child_type1_item);
        addItemType(3, R.layout.qa_b_child_type1_item);
        addItemType(4, R.layout.qa_b_child_type1_item);
        addItemType(5, R.layout.qa_b_child_type2_item);
        addItemType(6, R.layout.qa_b_child_type1_item);
        addItemType(7, R.layout.qa_b_child_type3_item);
        addItemType(8, R.layout.qa_b_child_type8_item);
    }
    /**
     * Each branch shows the required marker only when is_required is exactly "1", using INVISIBLE
     * rather than GONE so the marker keeps its space. It sets the title, restores the saved value
     * and hides the divider on the last row.
     */
    @Override
    protected void convert(BaseViewHolder helper, final QABConditionResultBean.ResultBean.FormListBean item) {
        //1、EditText
        if ((helper.getItemViewType()) == 0) {
            //是否必填
            TextView tv_required = (TextView) helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")) {
                tv_required.setVisibility(View.VISIBLE);
            } else {
                tv_required.setVisibility(View.INVISIBLE);
            }
            //输入框大标题
            helper.setText(R.id.tv_title, item.getItem_title());
            //输入框
            final EditText et_content = ((EditText) helper.getView(R.id.et_content));
            // The watcher is swapped in before the text is restored, so the setText below fires
            // the new watcher and writes the same value back into this item rather than into the
            // row's previous item.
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
            //初始化的值
            if (!item.getItem_value().isEmpty()) {
                // An empty saved value still calls setText(""), clearing any text left by the
                // previous item bound to this recycled view.
                et_content.setText(item.getItem_value());
            } else {
                et_content.setText("");
            }
            //最后列表底部的分割线要消失
            View viewDivideLine = helper.getView(R.id.view_divide_line);
            // Only the row at the last position of data hides its divider; every other row shows
            // it again, because a recycled view may have hidden it.
            if (helper.getAdapterPosition() == data.size() - 1) {
                viewDivideLine.setVisibility(View.GONE);
            } else {
                viewDivideLine.setVisibility(View.VISIBLE);
            }
        //2、EditText
        } else if ((helper.getItemViewType()) == 1) {
            //是否必填
            TextView tv_required = (TextView) helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")) {
                tv_required.setVisibility(View.VISIBLE);
            } else {
                tv_required.setVisibility(View.INVISIBLE);
            }
            //输入框大标题
            helper.setText(R.id.tv_title, item.getItem_title());
            //输入框
            final EditText et_content = ((EditText) helper.getView(R.id.et_content));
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
            //初始化的值
            if (!item.getItem_value().isEmpty()) {
                et_content.setText(item.getItem_value());
            } else {
                et_content.setText("");
            }

            //最后列表底部的分割线要消失
            View viewDivideLine = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition() == data.size() - 1) {
                viewDivideLine.setVisibility(View.GONE);
            } else {
                viewDivideLine.setVisibility(View.VISIBLE);
            }

        //3、从列表中选择值
        } else if ((helper.getItemViewType()) == 2) {
            //是否必填
            TextView tv_required0 = (TextView) helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")) {
                tv_required0.setVisibility(View.VISIBLE);
            } else {
                tv_required0.setVisibility(View.INVISIBLE);
            }
            //跟内容
            helper.setText(R.id.tv_title, item.getItem_title());

            final TextView tv_content0 = (TextView)helper.getView(R.id.tv_content);
            tv_content0.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_a_value));

            //取出传过来的值
            Dialogview = View.inflate(mContext, R.layout.list_dialog, null);
            // item_data is parsed as a JSON list of choices on every bind, and the same list backs
            // both the dialog adapter and the value written back on selection.
            final List<ListClass> listAllInfo = GsonUtil.GsonToList(item.getItem_data(), ListClass.class);

            final QAValuesAdapter mqaQaValuesAdapter = new QAValuesAdapter(listAllInfo);
            // The click passes this row's TextView and item so the dialog fills the row that was
            // tapped, not whichever row was bound last.
            tv_content0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showValuesDialog(Dialogview, mqaQaValuesAdapter, tv_content0, listAllInfo, item);

                }
            });
            //初始化的值
            if (!item.getItem_value().isEmpty()) {
                tv_content0.setText(item.getItem_value());
            } else {
                tv_content0.setText("");
            }
            //最后列表底部的分割线要消失
            View viewDivideLine = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition() == data.size() - 1) {
                viewDivideLine.setVisibility(View.GONE);
            } else {
                viewDivideLine.setVisibility(View.VISIBLE);
            }
        //4、日期选择器
        } else if ((helper.getItemViewType()) == 3) {
            //是否必填
            TextView tv_required1 = (TextView) helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")) {
                tv_required1.setVisibility(View.VISIBLE);
            } else {
                tv_required1.setVisibility(View.INVISIBLE);
            }
            //跟内容
            helper.setText(R.id.tv_title, item.getItem_title());
            final TextView tv_content = (TextView)helper.getView(R.id.tv_content);
            tv_content.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_date));
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(tv_content,item);
                }});
            // When GetSystemCurrentVersion returns 0 the stored date is shown unchanged; any other
            // value shows it through CNStr2ENStrNoTime, while the bean keeps the stored form.
            int version = Utils.GetSystemCurrentVersion();
            if (version == 0) {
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

            //最后列表底部的分割线要消失
            View viewDivideLine = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition() == data.size() - 1) {
                viewDivideLine.setVisibility(View.GONE);
            } else {
                viewDivideLine.setVisibility(View.VISIBLE);
            }
        //5、日期时间选择器
        } else if ((helper.getItemViewType()) == 4) {
            //是否必填
            TextView tv_required2 = (TextView) helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")) {
                tv_required2.setVisibility(View.VISIBLE);
            } else {
                tv_required2.setVisibility(View.INVISIBLE);
            }
            //跟内容
            helper.setText(R.id.tv_title, item.getItem_title());

            final TextView tv_content1 = (TextView)helper.getView(R.id.tv_content);
            tv_content1.setHint(mContext.getResources().getString(R.string.qa_checklist_please_select_date_and_time));

            tv_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateAndTimeDialog(tv_content1,item);
                }});
            int version = Utils.GetSystemCurrentVersion();
            // The date-time row uses the same rule, but CNStr2ENStr is used because the value
            // carries a time part.
            if (version == 0) {
                if (!item.getItem_value().isEmpty()) {
                    tv_content1.setText(item.getItem_value());
                } else {
                    tv_content1.setText("");
                }
            } else {
                if (!item.getItem_value().isEmpty()) {
                    tv_content1.setText(DateFormatUtils.CNStr2ENStr(item.getItem_value()));
                } else {
                    tv_content1.setText("");
                }
            }

            //最后列表底部的分割线要消失
            View viewDivideLine = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition() == data.size() - 1) {
                viewDivideLine.setVisibility(View.GONE);
            } else {
                viewDivideLine.setVisibility(View.VISIBLE);
            }
        //6、输入框，带计算按钮
        } else if ((helper.getItemViewType()) == 5) {
            //是否必填
            TextView tv_required3 = (TextView) helper.getView(R.id.tv_required);
            if (item.getIs_required().equals("1")) {
                tv_required3.setVisibility(View.VISIBLE);
            } else {
                tv_required3.setVisibility(View.INVISIBLE);
            }
            //输入框大标题
            helper.setText(R.id.tv_title, item.getItem_title());
            //输入框
            final EditText et_content = ((EditText) helper.getView(R.id.et_content));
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
            //初始化的值
            if (!item.getItem_value().isEmpty()) {
                et_content.setText(item.getItem_value());
            } else {
                et_content.setText("");
            }
            //最后列表底部的分割线要消失
            View viewDivideLine = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition() == data.size() - 1) {
                viewDivideLine.setVisibility(View.GONE);
            } else {
                viewDivideLine.setVisibility(View.VISIBLE);
            }
            // Makes bt_calc report its clicks through the base adapter's item child click callback
            // instead of handling them here.
            helper.addOnClickListener(R.id.bt_calc);
        } else if ((helper.getItemViewType()) == 6) {
        //8、YES/NO/NA 选择，附带备注
        } else if ((helper.getItemViewType()) == 7) {
            helper.setText(R.id.tv_child_name, item.getItem_title());//大标题

            final ExtendedEditText et_add_condition = (ExtendedEditText) helper.getView(R.id.et_add_condition);//输入框
            // Here the watcher saves remarks rather than item_value; the value itself comes from
            // the radio group below.
            replaceWatcher(et_add_condition, new TextWatcher() {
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
            //初始化的值
            et_add_condition.setText(item.getRemarks());
            final RadioGroup rg_check = (RadioGroup) helper.getView(R.id.checkbox);
            final RadioButton rb_yes = (RadioButton) helper.getView(R.id.rb_yes);
            final RadioButton rb_no = (RadioButton) helper.getView(R.id.rb_no);
            final RadioButton rb_na = (RadioButton) helper.getView(R.id.rb_na);

            // The listener is set before the saved choice is restored, so restoring writes the
            // same value again. clearCheck reports -1, which matches no branch and leaves
            // item_value untouched.
            rg_check.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
            //默认值
            if ("YES".equals(item.getItem_value())) {
                // Only the exact strings YES, NO and NA select a button; anything else, including
                // an empty value, clears the group so a recycled row shows no choice.
                rb_yes.setChecked(true);
            } else if ("NO".equals(item.getItem_value())) {
                rb_no.setChecked(true);
            } else if ("NA".equals(item.getItem_value())) {
                rb_na.setChecked(true);
            } else {
                rg_check.clearCheck();
            }
            // Adds focus and touch listeners to the remarks field; it is called after the saved
            // remarks are restored.
            setInput(item, et_add_condition);

        } else if ((helper.getItemViewType()) == 8) {
            // A display-only row: item_data is shown directly as the content, and no listener
            // writes anything back.
            helper.setText(R.id.tv_title, item.getItem_title())
                    .setText(R.id.tv_content, item.getItem_data())
            ;
            //最后列表底部的分割线要消失
            View viewDivideLine = helper.getView(R.id.view_divide_line);
            if (helper.getAdapterPosition() == data.size() - 1) {
                viewDivideLine.setVisibility(View.GONE);
            } else {
                viewDivideLine.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Builds a fresh dialog each time it opens, lists the choices through mqaQaValuesAdapter, and
     * on a tap writes the chosen entry's string form to both the TextView and the bean.
     */
    private void showValuesDialog(View view, final QAValuesAdapter mqaQaValuesAdapter, final TextView tv_content0, final List<ListClass> listAllInfo, final QABConditionResultBean.ResultBean.FormListBean item) {
        dialog = new AlertDialog.Builder(mContext).create();
        //加载自定义的介面
        View view1 = View.inflate(mContext, R.layout.list_dialog, null);
        // 获取title
        TextView title = (TextView) view1.findViewById(R.id.title);
        // 获取listview
        ListView listview = (ListView) view1.findViewById(R.id.dialog_list);
        // 设置总名称
        title.setText(mContext.getResources().getString(R.string.qa_values));
        //设置listView的相配器
        listview.setAdapter(mqaQaValuesAdapter);

        // The item click listener is attached after show(); that still works because it is only
        // needed once the user taps.
        dialog.setView(view1);
        dialog.show();
        //选中某项后关闭对话框并回填所选的值
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The dialog is closed before the value is written; the write uses position, which
                // indexes listAllInfo, the same list that backs the adapter.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The bean and the TextView get the same string (the entry's toString plus ""), so
                // the row shows exactly what is stored.
                tv_content0.setText(listAllInfo.get(position) + "");
                item.setItem_value(listAllInfo.get(position) + "");
                Logger.e("onItemClick", listAllInfo.get(position) + "");

            }
        });
    }
    /**
     * Shows a month calendar dialog. Tapping a day stores year-MM-dd in the item, shows it in the
     * row in the display form for the current version, and closes the dialog.
     */
    private void showDateDialog(final TextView tv_content, final QABConditionResultBean.ResultBean.FormListBean item) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.date_select, null);
        // 2.构造AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // 3.调用setView设置自定义的布局
        builder.setView(dialogView);

        // 初始化控件
        iv_left = (ImageView) dialogView.findViewById(R.id.iv_left);
        iv_right = (ImageView) dialogView.findViewById(R.id.iv_right);
        // These widgets are stored in fields so setOnlistener, called below, can reach the arrows
        // and the calendar of this dialog.
        monthDateView = (MonthDateView) dialogView.findViewById(R.id.monthDateView);
        tv_date = (TextView) dialogView.findViewById(R.id.date_text);
        tv_week = (TextView) dialogView.findViewById(R.id.week_text);
        // 设置控件监听，可以监听到点击的每一天
        monthDateView.setTextView(tv_date, tv_week);
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // getmSelMonth is zero-based, hence the +1 here and below; for example an index of
                // 2 is month 3.
                Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
                int mSelDay = monthDateView.getmSelDay();
                String str_day = "";
                // Pads day and month to two digits, so day 7 becomes "07" and month 3 becomes
                // "03", giving year-03-07.
                if (mSelDay < 10)
                    str_day = "0" + mSelDay;
                else
                    str_day = mSelDay + "";
                int mSelMonth = monthDateView.getmSelMonth() + 1;
                String str_mon = "";
                if (mSelMonth < 10)
                    str_mon = "0" + mSelMonth;
                else
                    str_mon = mSelMonth + "";

                selectionDay = monthDateView.getmSelYear() + "-" + str_mon + "-" + str_day;
                // The bean always gets the year-MM-dd form; only the displayed text depends on the
                // version.
                item.setItem_value(selectionDay);
                int version = Utils.GetSystemCurrentVersion();
                // Only versions 0 and 1 update the TextView; any other version stores the date but
                // leaves the row's text as it was.
                if (version == 0) {
                    tv_content.setText(selectionDay);
                } else if (version == 1) {
                    String str = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                    tv_content.setText(str);
                }
                // CalendarDialog is assigned by builder.show() before any day can be tapped, so it
                // is non-null here.
                CalendarDialog.dismiss();
            }
        });
        // Must run after the widget fields above are assigned, because it wires the arrows stored
        // in them.
        setOnlistener();


        // 4.调用show方法显示即可
        CalendarDialog = builder.show();


    }
    //set onclick listener of image
    private void setOnlistener() {
        // The arrows only page the calendar through onLeftClick and onRightClick; nothing is
        // stored until a day is tapped.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    /**
     * The current watcher is stored as a view tag under the et_content id, so the next bind can
     * find it and remove it. Only one watcher of this kind is ever attached, whatever the view
     * type.
     */
    private void replaceWatcher(TextView view, TextWatcher watcher) {
        Object old = view.getTag(R.id.et_content);
        // On a view's first bind the tag is empty and nothing is removed; after that, removal
        // stops the previous item from receiving this view's edits.
        if (old instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) old);
        }
        view.addTextChangedListener(watcher);
        view.setTag(R.id.et_content, watcher);
    }
    /**
     * Passes straight to setTime, which builds and shows the picker.
     */
    private void showDateAndTimeDialog(final TextView view, final QABConditionResultBean.ResultBean.FormListBean bean) {
        setTime(view,bean);
    }

    /**
     * Opens a year-month-day-hour-minute picker bounded by the two calendars below and starting at
     * the current time. On confirm it stores the DatetoCNDate form in the bean and writes it to
     * the row.
     */
    private void setTime(final TextView tv_content1,final QABConditionResultBean.ResultBean.FormListBean item) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //Calendar 的月份从 0 开始，所以要先减一
        startDate.set(1990, 1 - 1, 1);
        endDate.set(2100, 12 - 1, 31);


        //时间选择器
        TimePickerView pvCustomTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // In both branches the bean gets DatetoCNDate(date); for a non-zero version the
                // row instead shows the result of CNStr2ENStr on that string.
                int version = Utils.GetSystemCurrentVersion();
                if (version == 0) {
                    String dateLocal = DateFormatUtils.DatetoCNDate(date);
                    item.setItem_value(dateLocal);
                    tv_content1.setText(dateLocal);
                } else {

                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    ParsePosition pos = new ParsePosition(0);
                    String dateLocal = DateFormatUtils.DatetoCNDate(date);
                    item.setItem_value(dateLocal);
                    String strNew = DateFormatUtils.CNStr2ENStr(dateLocal);
                    tv_content1.setText(strNew);
                }

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分
                .setCancelText("Cancel")//取消按钮文字
                .setSubmitText("Sure")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("Y", "M", "D", "H", "m", "s")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        // A new picker is built on every tap, so the range and start time are recalculated each
        // time.
        pvCustomTime.show();
    }
    /**
     * Adds a focus listener and a touch listener to the remarks field.
     */
    private void setInput(final QABConditionResultBean.ResultBean.FormListBean item, final ExtendedEditText et_add_condition) {
        et_add_condition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, copying the current text into remarks
                // just as the watcher does on each edit.
                item.setRemarks(et_add_condition.getText().toString());//设置新Remarks值
                System.out.println("===========>>>>>>" + et_add_condition.getText().toString());
            }

        });
        // Returning false leaves the touch unconsumed, so the field still takes focus and places
        // the cursor as usual.
        et_add_condition.setOnTouchListener((v, event) -> {

            int action = event.getAction();
            return false;
        });
    }
    /**
     * Reads a formula and a list of item ids from the item_data of data.get(i), replaces each {j}
     * placeholder with the value of the j-th matching entry, and evaluates the result. The value
     * is rounded to three decimals and stored in contentsBean, then the list is redrawn.
     */
    private void CalcData(int i, QABConditionResultBean.ResultBean.FormListBean contentsBean) {
        //1、去指定想要的数字

        String item_data = data.get(i).getItem_data();
        Logger.e("item_data",item_data);
        // The formula is the text between the first `":"` and the first `","`, so it must be the
        // first string field. For {"f":"{0}+{1}","ids":[5,6]} this gives {0}+{1}.
        String str = item_data.substring(item_data.indexOf("\":\"")+3,item_data.indexOf("\",\""));
        Logger.e("公式  formula==",str);

        // Runs from the first [ up to, but not including, the last }; for the example above that
        // is [5,6].
        String subString = item_data.substring(item_data.indexOf("["),item_data.lastIndexOf("}"));
        Logger.e("值的Ids  valuesIds==",subString);

        List<ListClass> valuesIdsList = GsonUtil.GsonToList(subString, ListClass.class);
        Logger.e("id的集合= =valuesIdsList",valuesIdsList.toString());

        List<String> idsValues =  new ArrayList<String>();
        //缓存清除
        if (idsValues.size() > 0) {
            idsValues.clear();
        }
        //遍历寻找值
        for (int j = 0; j < valuesIdsList.size(); j++) {
            // Each id is compared by its string form with every entry's item_id, and each match's
            // value is appended in id order, so {0} takes the first value found.
            for (int k = 0; k < data.size(); k++) {
                if((valuesIdsList.get(j)+"").equals(data.get(k).getItem_id())){
                    String idValues = data.get(k).getItem_value();
                    idsValues.add(idValues);
                }
            }
        }

        Logger.e("id的值的集合==idsValues.toString()",idsValues.toString());

        //判断运算的值是否是数字
        for (int j = 0; j < idsValues.size(); j++) {
            // One non-numeric value shows the warning dialog and returns before anything is
            // substituted or stored.
            if (!Utils.isNumeric(idsValues.get(j))) {
                showWarningDialog();
                return ;
            }
        }

        //为了方便提取，先改变公式 中的值
        for (int j = 0; j < idsValues.size(); j++) {
            String idsValue = idsValues.get(j);
            if (idsValue == "") idsValue = "0";
            // With the values "2" and "3", {0}+{1} becomes 2+3.
            str = str.replace("{"+j+"}", idsValue + "");
        }
        Logger.e("改变完成后的公式=",str+"");
        //提取计算，得到计算值
        double calcValues = FormulaUtils.formulaCalc(str);
        Logger.e("计算后的数值为 calcValues=",calcValues+"");

        //取小数点后三位
        BigDecimal b= new BigDecimal(calcValues);
        // HALF_UP at scale 3: 5.0 becomes "5.000" and 2/3 (0.6666…) becomes "0.667".
        String newValues = b.setScale(3, BigDecimal.ROUND_HALF_UP).toString();
        Logger.e("保留三位后的数字=",newValues);

        //刷新值
        Logger.e("---","-------------------------改变前--------------------------------");
        //刷新指定的值
        for (int k = 0; k < data.size(); k++) {
            Logger.e("data.get(i).getItem_value()",k + data.get(k).getItem_value());
        }
        Logger.e("---","-------------------------改变前---------------------------------");
        Logger.e("---","-------------------------改变后---------------------------------");
        //改变指定的值
        contentsBean.setItem_value(newValues+ "");
        //刷新指定的值
        for (int k = 0; k < data.size(); k++) {
            Logger.e("data.get(i).getItem_value()",k + data.get(k).getItem_value());
        }
        Logger.e("---","-------------------------改变后---------------------------------");
        //刷新列表
        notifyDataSetChanged();
        Logger.e("---","-------------------------刷新后---------------------------------");
        //刷新指定的值
        for (int k = 0; k < data.size(); k++) {
            Logger.e("data.get(i).getItem_value()",k + data.get(k).getItem_value());
        }
        Logger.e("---","-------------------------刷新后---------------------------------");
    }


    /**
     * Shows a confirm-style dialog titled with the warning string. Both buttons only dismiss it
     * and change no data.
     */
    public void showWarningDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.ptw_confirm_dialog, null);
        // 2.构造AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // 3.调用setView设置自定义的布局
        builder.setView(dialogView);
        TextView tv_dialog_cancle = (TextView) dialogView.findViewById(R.id.tv_dialog_cancle);
        TextView tv_dialog_confirm = (TextView) dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        //设置大标题
        tv_dialog_title.setText(mContext.getString(R.string.qa_checklist_dialog_warning));
        // 4.调用show方法显示即可
        dialogWarning = builder.show();
        // dialogWarning is read when a button is clicked, by which time builder.show() has
        // assigned it.
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWarning.dismiss();
            }
        });
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWarning.dismiss();
            }
        });
    }
}
