/*
 * Shows documents in a RecyclerView with a checkbox on each row and tracks which ones the user has
 * picked. On the first bind of a doc id, its checked state is seeded from the preselected list.
 * After that, checkbox clicks toggle the doc in the selection map, and every bind sets the
 * checkbox from that map. A click elsewhere on the row goes through the adapter's onClick to the
 * ItemClick with the bound position.
 */
package com.norsavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Row list with checkboxes. The selection lives in mSelectedPosition, keyed by doc id and
 * holding that row's DocBean. Rows are pre-checked when their doc id matches a doc in
 * docBeanListSelected, and getAllFile reads the selection back.
 */
public class LabelContentListSelectedAdapter extends RecyclerView.Adapter<LabelContentListSelectedAdapter.ViewHolder> implements View.OnClickListener {
    private final List<DocBean> docBeans;
    private final Context context;
    private ItemClick itemClick;


    /**
     * Preselected documents: only their doc ids are compared, and only on a doc's first bind.
     */
    private final List<DocBean> docBeanListSelected;

    public OnCheckedListener onCheckedListener;
    private final List<DocBean> docBeanListData = new ArrayList<>();
    private final ArrayList<Integer> positionList = new ArrayList<>();

    /**
     * Keyed by doc id, so rows sharing an id share one checked state, and getAllFile returns that
     * doc once.
     */
    private final HashMap<String, DocBean> mSelectedPosition = new HashMap<>();
    /**
     * Ids stay in this set for the adapter's lifetime, so a doc is never re-seeded, even after the
     * user unchecks it.
     */
    private final HashSet<String> mSeededIds = new HashSet<>();



    public LabelContentListSelectedAdapter(List<DocBean> docBeans, Context context, List<DocBean> docBeanListSelected) {
        this.docBeans = docBeans;
        this.context = context;
        this.docBeanListSelected = docBeanListSelected;
    }

    @Override
    public int getItemCount() {
        return docBeans.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only image types and "pdf" get an icon here. Other types, "mp4" included, keep the
        // view's existing background.
        String docName = docBeans.get(position).getDocType();
        if (judgeColor(docName)) {
            holder.docImg.setBackgroundResource(R.mipmap.img_img);
        } else if (docName.equals("pdf")) {
            holder.docImg.setBackgroundResource(R.mipmap.pdf_img);
        }
        holder.item.setTag(position);
        holder.item.setOnClickListener(this);
        holder.cataLogName.setText(docBeans.get(position).getDocName() + "." + docBeans.get(position).getDocType());
        // This runs only on the first bind of each doc, so a doc whose id is in docBeanListSelected
        // is put into the selection once and later unchecks are kept.
        boolean firstBind = mSeededIds.add(docBeans.get(position).getDocId());
        // Example: with selected ids [a, b] and a row of id b, the first pass unchecks the box and
        // removes b, and the second pass checks it, puts b and breaks. With an empty preselected
        // list the loop does nothing and the row starts unchecked.
        for (int i = 0;firstBind && i<docBeanListSelected.size(); i++){
            if(docBeanListSelected.get(i).getDocId().equals(docBeans.get(position).getDocId())){
                holder.checkBox.setChecked(true);
                mSelectedPosition.put(docBeans.get(position).getDocId(), docBeans.get(position));
                break;
            }else{
                holder.checkBox.setChecked(false);
                mSelectedPosition.remove(docBeans.get(position).getDocId());
            }
        }

        // 点击checkbox时触发此事件
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The CheckBox has already flipped its
                // own state when this runs, and the toggle keeps the map in step with it.
                if (mSelectedPosition.containsKey(docBeans.get(position).getDocId())) {
                    mSelectedPosition.remove(docBeans.get(position).getDocId());
                } else {
                    mSelectedPosition.put(docBeans.get(position).getDocId(), docBeans.get(position));
                }
            }
        });
        // 点击checkbox后会自动触发这个事件
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        // The final checked state comes from mSelectedPosition and overrides the setChecked calls
        // above. This way a recycled row always shows this document's selection.
        holder.checkBox.setChecked(mSelectedPosition.containsKey(docBeans.get(position).getDocId()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the checkbox variant of the row layout, which must contain R.id.checkbox, or the
        // holder's checkBox is null.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_catalog_item1, parent, false));
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        // A row click is ignored while no ItemClick has been set.
        if (itemClick != null) {
            itemClick.itemClick(v, (int) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView docImg;
        private final TextView cataLogName;
        private final ImageView arrowRightImg;
        private final RelativeLayout item;
        private final CheckBox checkBox;

        public ViewHolder(View itemView) {

            super(itemView);

            docImg = itemView.findViewById(R.id.doc_img);
            cataLogName = itemView.findViewById(R.id.catalog_name);
            arrowRightImg = itemView.findViewById(R.id.arrow_right);
            item = itemView.findViewById(R.id.item);
            checkBox = itemView.findViewById(R.id.checkbox);

        }
    }


    public interface ItemClick {
        public void itemClick(View v, int postion);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnCheckedListener
    {
        public void onChecked(CompoundButton buttonView, int position,
                              boolean isChecked);
    }

    /**
     * Whether the given doc type is one of the image types in Config.img.
     */
    private boolean judgeColor(String str) {
        // Case-insensitive linear scan that returns on the first match. A null str throws.
        for (int i = 0; i < Config.img.length; i++) {
            if (str.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取选中的 item
     */
    public List<DocBean> getAllFile() {
        // Returns a new list on each call, in HashMap iteration order rather than list order, and
        // empty when nothing is selected.
        List<DocBean> docBeanList = new ArrayList<>();
        for (DocBean mapItem : mSelectedPosition.values()) {
                docBeanList.add(mapItem);
        }
        return docBeanList;
    }
    public void setOnCheckedListener(OnCheckedListener onCheckedListener){
        this.onCheckedListener = onCheckedListener;
    }
}
