/*
 * Shows each checklist group as a titled block that holds its own nested vertical list of form
 * items, and evaluates a formula when a row's calc button is tapped. The tap handler parses the
 * tapped item's item_data string: the formula is the text between the third double quote and the
 * first `","`, and the input ids come from the text that starts at the first `[` and stops just
 * before the last `}`. Each id is looked up across every group in the shared list. The values are
 * checked as numeric and substituted into the placeholders {0}, {1} and so on. The result is
 * evaluated, rounded to three decimals and written back into the tapped item, and then both
 * adapters refresh.
 */
package com.norsavel.cms.f_qa.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_qa.bean.ListClass;
import com.norsavel.cms.f_qa.bean.QAChecklistDetailsResultBean;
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
 * 质检施工checklist的详情adapter
 */

public class QABDetailsConditionAdapter extends BaseQuickAdapter<QAChecklistDetailsResultBean.ResultBean.FormDataBean, BaseViewHolder> {
    /**
     * Holds the warning dialog most recently shown, so its button listeners can dismiss it; each
     * showWarningDialog call replaces it.
     */
    private AlertDialog dialog;
    public QABDetailsConditionAdapter(int layoutResId, List<QAChecklistDetailsResultBean.ResultBean.FormDataBean> data) {
        super(layoutResId, data);
        // Keeps the same list the base class renders, so the formula lookup can reach the items of
        // every group and not only the group being bound.
        mData = data;
    }
    private final List<QAChecklistDetailsResultBean.ResultBean.FormDataBean> mData;

    @Override
    protected void convert(BaseViewHolder helper, final QAChecklistDetailsResultBean.ResultBean.FormDataBean item) {
        helper.setText(R.id.tv_group_name, item.getGroup_name());

        RecyclerView rv_list = helper.getView(R.id.rv_list);
        // A new layout manager and child adapter are built on every bind, because a recycled
        // nested RecyclerView may now show a different group's form_list.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(manager);
        //qc 数据
        final QABDetailsChildInfoAdapter mRvBConditionAdapter = new QABDetailsChildInfoAdapter(item.getForm_list());
        rv_list.setAdapter(mRvBConditionAdapter);
        //item 的子 点击事件
        mRvBConditionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.bt_calc) {
                        String item_data = item.getForm_list().get(position).getItem_data();
                        Logger.e("item_data", item_data);

                        int SymbolCount = 0;
                        // Each search starts one past the previous hit, so the first search begins
                        // at index 1. Example: with quotes at indexes 1, 3 and 5 this ends at 5,
                        // and the formula starts at 6.
                        int formulaStartIndex = 0;  //截取公式的起始位置

                        //查找公式的起始位置：第三个引号
                        for (int i = 0; i < 3; i++) {
                            formulaStartIndex = item_data.indexOf("\"", formulaStartIndex + 1);
                            SymbolCount = i + 1;
                        }
                        Logger.e("SymbolCount==", SymbolCount + "");
                        // This is the first `","` anywhere in the string. If it is missing (-1) or
                        // comes before the start index, substring throws.
                        int formulaEndIndex = item_data.indexOf("\",\"");//截取公式结束位置
                        Logger.e("formulaStartIndex------", formulaStartIndex + "");
                        //截取公式
                        String formula = item_data.substring(formulaStartIndex + 1, formulaEndIndex);
                        Logger.e("公式formula==", formula);

                        int valuesIdsStartIndex=item_data.indexOf("[");
                        int valuesIdsEndIndex=item_data.lastIndexOf("}");
                        // The slice includes the `[` but not the last `}`, so the JSON array must
                        // close before that final brace for Gson to parse it.
                        String valuesIds = item_data.substring(valuesIdsStartIndex,valuesIdsEndIndex);
                        Logger.e("值的Ids-->valuesIds==",valuesIds);

                        List<ListClass> valuesIdsList= GsonUtil.GsonToList(valuesIds,ListClass.class);
                        Logger.e("id的集合-->valuesIdsList",valuesIdsList.toString());
                        //获取id对应的值
                        List<String> idsValues=new ArrayList<>();
                        if(idsValues.size()>0){
                            idsValues.clear();
                        }
                        //遍历所有分组的表单项，取每个id对应的值
                        for (int i=0;i<valuesIdsList.size();i++){
                            // The id is the string form of the parsed element and is compared with
                            // equals against each item_id.
                            String id= "" + valuesIdsList.get(i);
                            // Every match in every group is appended, so idsValues follows the
                            // order of the id list. That order is what maps value i onto
                            // placeholder {i}; an id that matches two items adds two values.
                            for (int j=0;j<mData.size();j++){
                                for (int r=0;r<mData.get(j).getForm_list().size();r++){
                                    if(id.equals(mData.get(j).getForm_list().get(r).getItem_id())){
                                        String values=mData.get(j).getForm_list().get(r).getItem_value();
                                        idsValues.add(values);
                                    }
                                }
                            }
                        }
                        Logger.e("id的值的集合-->idsValues.toString()",idsValues.toString());
                        // Any value that fails the numeric check stops the calculation with a
                        // warning and leaves the item unchanged.
                        for (int i=0;i<idsValues.size();i++){
                                if(!Utils.isNumeric(idsValues.get(i))){
                                    showWarningDialog();
                                    return;
                                }else {
                                    Logger.e("输入的没有问题","输入的没有问题");

                                }
                        }
                        //公式中替换，从0开始
                        for (int i = 0; i < idsValues.size(); i++) {
                                Logger.e("i"+i,"{"+i+"}");
                                //替换相应下标内的值
                                String  v=idsValues.get(i).isEmpty()?"0":idsValues.get(i)+"";
                                // replace swaps every occurrence. Example: "{0}*{1}" with values
                                // ["2","3.5"] becomes "2*3.5"; "{1}" cannot match inside "{10}"
                                // because of the closing brace.
                                formula=formula.replace("{" + i + "}", v);
                        }

                        Logger.e("改变完成后的公式-->", formula + "");

                        double calcValues = FormulaUtils.formulaCalc(formula);
                        Logger.e("计算后的数值为-->calcValues=", calcValues + "");
                        // new BigDecimal(double) keeps the exact binary value, which is then
                        // rounded half-up to three places. For example, 1/3 gives "0.333" and 7
                        // gives "7.000".
                        BigDecimal calcValuesDecimal = new BigDecimal(calcValues);
                        BigDecimal setScaleBigDecimal = calcValuesDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
                        String setScaleBigDecimalStr = setScaleBigDecimal.toString();
                        Logger.e("保留三位后的数字-->", setScaleBigDecimalStr);
                        item.getForm_list().get(position).setItem_value(setScaleBigDecimalStr+"");
                        // The outer refresh rebinds every group, which creates new child adapters;
                        // the inner call also refreshes the current child list.
                        QABDetailsConditionAdapter.this.notifyDataSetChanged();
                        mRvBConditionAdapter.notifyDataSetChanged();
                }
            }
        });

    }
      /**
         * 输入校验不通过时的提示
         */
        public void  showWarningDialog(){
                // Builds the warning from the shared confirm layout with the checklist warning
                // title; the cancel and confirm buttons both just dismiss it.
                View dialog_left= LayoutInflater.from(mContext).inflate(R.layout.ptw_confirm_dialog,null);
                AlertDialog.Builder build=new AlertDialog.Builder(mContext);
                build.setView(dialog_left);
                TextView tv_cancel=(TextView)dialog_left.findViewById(R.id.tv_dialog_cancle);
                TextView tv_sure=(TextView)dialog_left.findViewById(R.id.tv_dialog_confirm);

                TextView tv_title=(TextView) dialog_left.findViewById(R.id.tv_dialog_title);
                tv_title.setText(mContext.getString(R.string.qa_checklist_dialog_warning));
                // show() creates and displays the dialog, and it is stored before the listeners
                // are set so they can dismiss it.
                dialog= build.show();
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
}
