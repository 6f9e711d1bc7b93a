/*
 * Binds each group of a grouped checklist to a row that shows the group name and a nested vertical
 * list of its form items, through a fresh QABChildInfoAdapter. A tap on a child's bt_calc button
 * starts the calculation. It parses that child's item_data into a formula and a list of ids, looks
 * the ids up across every group in the shared data list, and puts the values found in place of the
 * {0}, {1}… placeholders. It then evaluates the formula with FormulaUtils and writes the result,
 * rounded to three decimals, back into the tapped item. A non-numeric value stops the calculation
 * and shows a warning dialog instead.
 */
package com.norsavel.cms.f_qa.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_qa.bean.ListClass;
import com.norsavel.cms.f_qa.bean.QABConditionResultBean;
import com.norsavel.cms.utils.FormulaUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表的adapter，每组内嵌子信息列表
 */

public class QABConditionAdapter extends BaseQuickAdapter<QABConditionResultBean.ResultBean, BaseViewHolder> {
    /**
     * Same list handed to the base adapter; the calculation reads values from every group in it,
     * not only from the tapped one.
     */
    private final List<QABConditionResultBean.ResultBean> data;
    /**
     * Last warning dialog shown, kept so that its buttons can dismiss it.
     */
    private AlertDialog dialog;

    public QABConditionAdapter(int layoutResId, List<QABConditionResultBean.ResultBean> data) {
        super(layoutResId, data);

        this.data = data;
    }

    /**
     * Builds a new layout manager, child adapter and click listener on every bind, so a recycled
     * row never keeps a previous group's children. The try covers only this setup; the listener
     * body runs later on a tap, and its exceptions are not caught here.
     */
    @Override
    protected void convert(BaseViewHolder helper, QABConditionResultBean.ResultBean item) {
        try {


            helper.setText(R.id.tv_group_name, item.getGroup_name());
            RecyclerView rv_list = helper.getView(R.id.rv_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_list.setLayoutManager(linearLayoutManager);
            QABChildInfoAdapter mRvBConditionAdapter = new QABChildInfoAdapter(item.getForm_list());
            rv_list.setAdapter(mRvBConditionAdapter);
            mRvBConditionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // position is the index inside this group's form_list, so the tapped item
                        // is read, and later written, through item, the group captured at bind
                        // time.
                        case R.id.bt_calc:

                            /**获取到了JSON字符串*/
                            String item_data = item.getForm_list().get(position).getItem_data();
                            Logger.e("item_data", item_data);

                            int formulaStartIndex = 0;
                            //获取第三个“ 的位置
                            int SymbolCount = 0;
                            // Finds the third double quote, each search starting one past the
                            // previous hit (the first from index 1). For item_data such as
                            // {"a":"{0}*{1}","b":[1,2]} the quotes sit at 1, 3 and 5, so
                            // formulaStartIndex ends at 5 and the formula runs from 6 up to the
                            // first "," sequence, giving {0}*{1}.
                            while (SymbolCount < 3) {
                                formulaStartIndex = formulaStartIndex + 1;
                                formulaStartIndex = item_data.indexOf("\"", formulaStartIndex);
                                SymbolCount = SymbolCount + 1;
                            }
                            Logger.e("SymbolCount==", "" + SymbolCount);
                            int formulaEndIndex = item_data.indexOf("\",\"");
                            Logger.e("formulaStartIndex------", "" + formulaStartIndex);
                            //获取公式
                            String formula = item_data.substring(formulaStartIndex + 1, formulaEndIndex);
                            Logger.e("公式formula==", formula);

                            //获取值的Ids集合
                            String valuesIdsJson = item_data.substring(item_data.indexOf("["), item_data.lastIndexOf("}"));
                            // The ids array was cut from the first [ up to just before the last },
                            // which for the example above gives [1,2].
                            Logger.e("值的Ids-->valuesIds==", valuesIdsJson);

                            /**集合化*/
                            List<ListClass> valuesIdsList = GsonUtil.GsonToList(valuesIdsJson, ListClass.class);
                            Logger.e("id的集合-->valuesIdsList", valuesIdsList.toString());

                            //获取ID对应的值，并放入到集合中
                            List<String> idsValues = new ArrayList<>();
                            if (idsValues.size() > 0) {
                                idsValues.clear();
                            }
                            // Ids are matched in order against item_id of every item in every
                            // group, using the string form of each ListClass entry. Each match
                            // appends its item_value, so idsValues.get(i) lines up with
                            // placeholder {i} only when every id matches exactly one item.
                            for (int i = 0; i < valuesIdsList.size(); i++) {
                                for (int j = 0; j < data.size(); j++) {
                                    for (int k = 0; k < data.get(j).getForm_list().size(); k++) {
                                        if (("" + valuesIdsList.get(i)).equals(data.get(j).getForm_list().get(k).getItem_id())) {
                                            idsValues.add(data.get(j).getForm_list().get(k).getItem_value());
                                        }
                                    }
                                }
                            }

                            Logger.e("id的值的集合-->idsValues.toString()", idsValues.toString());
                            /**预先判断一下是非有值为非数字*/
                            for (int i = 0; i < idsValues.size(); i++) {
                                // Any value rejected by Utils.isNumeric aborts before the formula
                                // is touched, leaving the tapped item unchanged.
                                if (!Utils.isNumeric(idsValues.get(i))) {
                                    //弹窗提示
                                    showWarningDialog();
                                    return;
                                } else {
                                    Logger.e("输入的没有问题", "输入的没有问题");
                                }
                            }

                            /**将公式中的{}内容替换为实际的值*/
                            for (int i = 0; i < idsValues.size(); i++) {
                                Logger.e("i" + i, "{" + i + "}");
                                // Replaces {i} with the i-th value, and an empty value becomes 0.
                                // {1} does not match inside {10} because the closing brace
                                // differs. Example: values 4 and 2.5 turn {0}*{1} into 4*2.5.
                                formula = formula.replace("{" + i + "}", idsValues.get(i).isEmpty() ? "0" : idsValues.get(i) + "");
                            }
                            Logger.e("改变完成后的公式-->", "" + formula);

                            /**计算公式的值*/
                            double calcValues = FormulaUtils.formulaCalc(formula);
                            Logger.e("计算后的数值为-->calcValues=", "" + calcValues);
                            BigDecimal b = new BigDecimal(calcValues);
                            // Rounds half up to three places, so 10.0 gives 10.000 and 2/3 gives
                            // 0.667.
                            String keep_three = b.setScale(3, BigDecimal.ROUND_HALF_UP).toString();//保留三位小数
                            Logger.e("保留三位后的数字-->", keep_three);

                            //将保留小数后的值设置给ID,并刷新给界面
                            item.getForm_list().get(position).setItem_value(keep_three + "");
                            //更新展示
                            notifyDataSetChanged();
                            // The outer refresh rebinds the groups, which builds new child
                            // adapters; this call refreshes the child list attached right now.
                            mRvBConditionAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog with the non-numeric warning text; both the cancel and the confirm button
     * only dismiss it.
     */
    private void showWarningDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.ptw_confirm_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        TextView cancleBtn = dialogView.findViewById(R.id.tv_dialog_cancle);
        TextView commitBtn = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView contentTv = dialogView.findViewById(R.id.tv_dialog_title);
        contentTv.setText(mContext.getString(R.string.qa_checklist_dialog_warning));
        // Assigned before the button listeners are set, so their dismiss calls find this dialog.
        dialog = builder.show();
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
