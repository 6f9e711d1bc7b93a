/*
 * Backs a ListView of selected checklists, each row showing its title with a delete icon. The
 * caller's list is held directly, so after adding or removing entries the caller calls
 * notifyDataSetChanged to refresh the rows. Delete taps only report the position through
 * OnChildDelItemClick, and the listener decides what to remove.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QAAddSelectedChecklistBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class QAApplyAddQAChecklistAdapter1 extends BaseAdapter {

    private final List<QAAddSelectedChecklistBean> mQAChecklistDatas;

    private OnChildDelItemClick onItemClick;

    public interface OnChildDelItemClick {//点击删除
        void itemClick(int position);
    }

    public QAApplyAddQAChecklistAdapter1(List<QAAddSelectedChecklistBean> checklistDatas) {
        mQAChecklistDatas = checklistDatas;
    }

    @Override
    public int getCount() {
        return mQAChecklistDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mQAChecklistDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and shift when earlier entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHoler holer=null;
        if (view==null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_qa_checklist_item1, parent, false);
            holer=new ViewHoler();
            view.setTag(holer);
        }else{
            holer= (ViewHoler) view.getTag();
        }
        holer.tvDoc = view.findViewById(R.id.tv_doc);
        holer.tvDoc.setText(mQAChecklistDatas.get(position).getTitle());

        holer.ivPdfDel = view.findViewById(R.id.iv_pdf_del);
        // Rebinding the listener each time keeps recycled rows reporting the position they now
        // show instead of a stale one.
        holer.ivPdfDel.setOnClickListener(new View.OnClickListener() {//通过回调接口通知点击
            @Override
            public void onClick(View v) {
                // With no listener registered, delete taps are ignored.
                if (onItemClick!=null){
                    onItemClick.itemClick(position);
                }
            }
        });
        return view;
    }
    class ViewHoler {
        TextView tvDoc;//标题
        ImageView ivPdfDel;
    }
    public void SetOnChildDelItemClik(OnChildDelItemClick onItemClick) {//在Adapter中定义一个方法
        this.onItemClick = onItemClick;
    }


}
