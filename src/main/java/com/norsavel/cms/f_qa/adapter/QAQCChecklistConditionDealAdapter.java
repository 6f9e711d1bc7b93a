/*
 * Shows each form group as a titled row holding a nested vertical list of its items, and turns a
 * tap on an item's calculate button into a computed value. The click handler cuts a formula and a
 * JSON array of referenced ids out of that item's item_data string, collects each id's current
 * item_value from every group in the shared list, puts the values into numbered placeholders,
 * evaluates the formula through FormulaUtils and writes the result back rounded to three decimals.
 * A non-numeric value stops the calculation and shows a warning dialog; otherwise both the outer
 * and the nested adapter are refreshed.
 */
package com.norsavel.cms.f_qa.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_qa.bean.ListClass;
import com.norsavel.cms.f_qa.bean.QAQCFormChecklistDealResultBean;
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

public class QAQCChecklistConditionDealAdapter extends BaseQuickAdapter<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean, BaseViewHolder> {

    /**
     * Holds the most recently shown warning dialog so its two button listeners can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * The same list handed to the base adapter; the calculation searches all of its groups, not
     * just the tapped one, for referenced ids.
     */
    private final List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean> mData;

    public QAQCChecklistConditionDealAdapter(int layoutResId, List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean> data) {
        super(layoutResId, data);
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, QAQCFormChecklistDealResultBean.ResultBean.FormDataBean item) {
        // Covers only binding and listener registration; the click handler runs later, outside
        // this try.
        try{
            helper.setText(R.id.tv_group_name, item.getGroup_name());
            RecyclerView recyclerView = helper.getView(R.id.rv_list);

            // A new layout manager and child adapter are created on every bind, so the nested list
            // always reflects this group's current form_list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // The child adapter receives the group's own items plus the whole group list.
            QADetailsChildInfoAdapter mRvBConditionAdapter = new QADetailsChildInfoAdapter(item.getForm_list(),mData);
            recyclerView.setAdapter(mRvBConditionAdapter);

            //根据公式得出后面对应生成的值
            mRvBConditionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.bt_calc://点击计算按钮

                            //获取到对应的公式字符串
                            String item_data = item.getForm_list().get(position).getItem_data();
                            Logger.e("item_data",item_data);
                            //--------------------
                            String formula;
                            // The loop leaves formulaStartIndex on the third double quote, and the
                            // first search starts at index 1. Example: for
                            // {"f":"{0}+{1}","ids":[1,2]} the quotes fall at 1, 3 and 5, so the
                            // index ends at 5.
                            int SymbolCount = 0;
                            int formulaStartIndex = 0;

                            //找到第三个
                            while (SymbolCount < 3){
                                formulaStartIndex = item_data.indexOf("\"",formulaStartIndex + 1);
                               SymbolCount ++;
                            }
                            Logger.e("SymbolCount==",""+SymbolCount);
                            //找第三个引号和第四个引号之间的字符串，就是我们要的公式字串
                            int formulaEndtIndex = item_data.indexOf("\",\"");

                            Logger.e("formulaStartIndex------",""+formulaStartIndex);
                            // Steps past the quote itself; the formula ends before the first
                            // quote-comma-quote sequence, so in the example substring(6, 13) gives
                            // {0}+{1}.
                            formulaStartIndex = formulaStartIndex + 1;
                            formula = item_data.substring(formulaStartIndex,formulaEndtIndex);
                            Logger.e("公式formula==",formula);

                            //得到一组值，截取到的是[]里边的值，去掉了{}中的容易分割的部分
                            String valuesIds = item_data.substring(item_data.indexOf("["), item_data.lastIndexOf("}"));
                            // Runs from the first '[' up to, but not including, the last '}', so
                            // in the example valuesIds is [1,2].
                            Logger.e("值的Ids-->valuesIds==",valuesIds);

                            // Each parsed entry is later matched by its string form against
                            // getItem_id.
                            List<ListClass> valuesIdsList = GsonUtil.GsonToList(valuesIds, ListClass.class);
                            Logger.e("id的集合-->valuesIdsList", valuesIdsList.toString());
                            //遍历之前mData集合里边的对象，在里边找到匹配的id，得到集合内容如下
                            List<String> idsValues = new ArrayList<>();
                            if (idsValues.size() > 0){
                                idsValues.clear();
                            }
                            // For each referenced id in order, every item of every group is
                            // scanned and every match appended, so value k lines up with id k only
                            // when each id matches exactly once; a missing id shifts later values
                            // down and a duplicate adds an extra one.
                            for (int objsValuesIdsList = 0; objsValuesIdsList < valuesIdsList.size(); objsValuesIdsList++) {

                                for (int mDataAll = 0; mDataAll < mData.size(); mDataAll++) {
                                    for (int mDataAllAt = 0; mDataAllAt < mData.get(mDataAll).getForm_list().size(); mDataAllAt++) {
                                        if((valuesIdsList.get(objsValuesIdsList)+ "").equals(mData.get(mDataAll).getForm_list().get(mDataAllAt).getItem_id())){
                                            idsValues.add(mData.get(mDataAll).getForm_list().get(mDataAllAt).getItem_value());
                                        }
                                    }
                                }
                            }
                            Logger.e("id的值的集合-->idsValues.toString()",idsValues.toString());
                            //如果id的值没有数据，或者解析异常则进行提示
                            for (int j = 0; j < idsValues.size(); j++) {
                                if (!Utils.isNumeric(idsValues.get(j))) {
                                    showWarningDialog();
                                    return;
                                } else {
                                    Logger.e("输入的没有问题","输入的没有问题");
                                }
                            }

                            //要把values放入到forumla中
                            for (int k = 0; k < idsValues.size(); k++) {
                                Logger.e("i" + k , "{" + (k) + "}");
                                // Placeholder {k} gets the k-th value, and an empty value becomes
                                // 0; with values 2.5 and 4, {0}+{1} becomes 2.5+4.
                                formula = formula.replace("{"+ k +"}", idsValues.get(k).isEmpty() ? "0" : idsValues.get(k) + "");//{空}
                            }
                            //得到改变完成后的公式
                            Logger.e("改变完成后的公式-->", formula + "");

                            //计算得到的结果
                            double calcValues = FormulaUtils.formulaCalc(formula);
                            Logger.e("计算后的数值为-->calcValues=", calcValues + "");

                            // new BigDecimal(double) keeps the double's exact binary value before
                            // rounding; setScale(3, HALF_UP) then turns 6.5 into 6.500 and 1/3
                            // into 0.333.
                            BigDecimal bigDecimal = new BigDecimal(calcValues);
                            //保留小数点后三位并且四舍五入
                            String f1 = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).toString();
                            Logger.e("保留三位后的数字-->",  f1);


                            //显示
                            item.getForm_list().get(position).setItem_value( f1 + "");
                            // The result is stored on the tapped item, which is also reachable
                            // through mData; refreshing the outer adapter rebinds rows and
                            // rebuilds their child adapters, and the child refresh updates the
                            // current one.
                            QAQCChecklistConditionDealAdapter.this.notifyDataSetChanged();
                            mRvBConditionAdapter.notifyDataSetChanged();

                            break;
                        default:
                            break;
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //显示警告
    private void showWarningDialog() {
        // Inflates the confirm layout, sets only its title to the warning text and shows it; both
        // buttons just dismiss.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.ptw_confirm_dialog,null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setView(dialogView);

        //点击事件
        TextView mDialogCancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        TextView mDialogConfirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView mDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);

        mDialogTitle.setText(mContext.getString(R.string.qa_checklist_dialog_warning));

        // Assigned before the listeners are set so each click dismisses this instance; a later
        // call replaces it.
        dialog = dialogBuilder.show();

        mDialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
