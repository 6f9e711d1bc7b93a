/*
 * Binds each checklist condition to a row with a name, a three-way yes/no/na radio group and a
 * remarks field, and writes the user's input straight back into the row's bean. The radio listener
 * turns the checked button into a status code string stored on the item, and the same codes are
 * read back to restore the check whenever the row is rebound. The remarks watcher copies each
 * change into the bean as well. The data list therefore holds the answers, and the views only
 * mirror it.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.PTWApplyChecklistConditionResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.ExtendedEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWChecklistConditionAdapter extends BaseQuickAdapter<PTWApplyChecklistConditionResultBean.ResultBean, BaseViewHolder> {

    public PTWChecklistConditionAdapter(int layoutResId, List<PTWApplyChecklistConditionResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PTWApplyChecklistConditionResultBean.ResultBean item) {
        int positon = helper.getAdapterPosition();
        TextView tvName = helper.getView(R.id.tv_name);
        final RadioGroup rgCheck = helper.getView(R.id.checkbox);
        final RadioButton rbYes = helper.getView(R.id.rb_yes);
        final RadioButton rbNo = helper.getView(R.id.rb_no);
        final RadioButton rbNa = helper.getView(R.id.rb_na);
        final ExtendedEditText et_add_condition = helper.getView(R.id.et_add_condition);
        et_add_condition.setHint(mContext.getResources().getString(R.string.ptw_add_form_input_hint));

        rgCheck.setTag(positon);
        // The listener is set before the saved status is restored below, so the setChecked calls
        // fire it for this same item and store the same code again. Setting it replaces the
        // listener of a recycled row, so a restore never writes into the item that row showed
        // before.
        rgCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radionPosition = (Integer) group.getTag();

                // The codes are rb_yes to "0", rb_no to "2" and rb_na to "1". The checkedId of -1
                // sent by clearCheck matches none of them and leaves the status unchanged.
                if (checkedId == R.id.rb_yes) {
                    item.setFlatStatus("0");
                } else if (checkedId == R.id.rb_no) {
                    item.setFlatStatus("2");
                } else if (checkedId == R.id.rb_na) {
                    item.setFlatStatus("1");
                }
            }
        });

        // A status that is not one of the three codes clears the group, so a recycled row shows no
        // answer left over from another item.
        String flatStatus = item.getFlatStatus();
        if (flatStatus.equals("0")) {
            rbYes.setChecked(true);
        } else if (flatStatus.equals("2")) {
            rbNo.setChecked(true);
        } else if (flatStatus.equals("1")) {
            rbNa.setChecked(true);
        } else {
            rgCheck.clearCheck();
        }

        // A return of 0 shows condition_name, and any other value shows condition_name_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            tvName.setText(item.getCondition_name());
        } else {
            tvName.setText(item.getCondition_name_en());
        }

        // Old watchers are dropped before setText. Otherwise writing this item's remarks into a
        // recycled field would fire the previous watcher and copy them into the previously bound
        // item.
        et_add_condition.clearTextChangedListeners();
        et_add_condition.setText(item.getRemarks());
        et_add_condition.setTag(helper.getAdapterPosition() + "");
        et_add_condition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text replaces the remarks on each change, so the bean always
                // matches the field.
                item.setRemarks(et_add_condition.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
}
