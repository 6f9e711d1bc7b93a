/*
 * Lists network documents in a RecyclerView. Each row shows a type icon, the name with its
 * extension, and a checkbox for picking files. Picks live in mSelectedPosition, keyed by adapter
 * position: the first time a position is bound it is seeded from docBeanListSelected by docId, and
 * later checkbox taps add or remove it. getAllFile hands the picked documents back to the caller,
 * and taps on the row body go to the ItemClick callback with the row position.
 */
package com.norsavel.cms.f_qa.adapter;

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
import java.util.List;

public class QAPdfNetFileAdapter extends RecyclerView.Adapter<QAPdfNetFileAdapter.ViewHolder> implements View.OnClickListener {

    private ItemClick itemClick;
    public OnCheckedListener onCheckedListener;
    private final Context context;
    private final List<DocBean> docBeans;
    private final List<DocBean> docBeanListData = new ArrayList<DocBean>();
    /**
     * Documents chosen earlier, matched to rows by docId when each row is first bound.
     */
    private final List<DocBean> docBeanListSelected;

    // 存放已被选中的checkBox,存放对象为position
    private final HashMap<Integer, DocBean> mSelectedPosition = new HashMap<Integer, DocBean>();
    /**
     * Positions that have already been seeded from docBeanListSelected.
     */
    private final ArrayList<Integer> positionList = new ArrayList<Integer>();

    public QAPdfNetFileAdapter(List<DocBean> docBeans, Context context, List<DocBean> docBeanListSelected) {
        this.docBeans = docBeans;
        this.context = context;
        this.docBeanListSelected = docBeanListSelected;
    }

    @Override
    public int getItemCount() {
        return docBeans.size();
    }

    @Override
    public void onBindViewHolder(final QAPdfNetFileAdapter.ViewHolder holder, final int position) {

        // The icon depends on type and newFlag. An image extension listed in Config.img, pdf and
        // mp4 each have a new variant for "Y" and a plain one for "N". Any other type or flag sets
        // no background, so a recycled row keeps its earlier icon.
        String mDocType = docBeans.get(position).getDocType();
        if (judgeColor(mDocType)) {
            if (docBeans.get(position).getNewFlag().equals("Y")) {
                holder.docImg.setBackgroundResource(R.mipmap.img_img_new);
            } else if (docBeans.get(position).getNewFlag().equals("N")) {
                holder.docImg.setBackgroundResource(R.mipmap.img_img);
            }

        } else if (mDocType.equals("pdf")) {
            if (docBeans.get(position).getNewFlag().equals("Y")) {
                holder.docImg.setBackgroundResource(R.mipmap.new_pdf_img);
            } else if (docBeans.get(position).getNewFlag().equals("N")) {
                holder.docImg.setBackgroundResource(R.mipmap.pdf_img);
            }
        } else if (mDocType.equals("mp4")) {
            if (docBeans.get(position).getNewFlag().equals("Y")) {
                holder.docImg.setBackgroundResource(R.mipmap.new_mp4_img);
            } else if (docBeans.get(position).getNewFlag().equals("N")) {
                holder.docImg.setBackgroundResource(R.mipmap.mp4_img);
            }
        }

        // The position is stored as the row's tag so the shared onClick can read it back.
        holder.item.setTag(position);
        holder.item.setOnClickListener(this);
        holder.cataLogName.setText(docBeans.get(position).getDocName() + "." + docBeans.get(position).getDocType());


        // A row whose docId matches a preselected document is put in mSelectedPosition on its
        // first bind only, so a later uncheck is kept on later binds.
        if (!positionList.contains(position)) {
            positionList.add(position);
        // Each preselected entry is compared with this row's docId; one match is enough to put the
        // position in mSelectedPosition. The checkbox state set inside this loop is overwritten
        // further down.
        for (int i = 0; i < docBeanListSelected.size(); i++) {

            if (docBeanListSelected.get(i).getDocId().equals(docBeans.get(position).getDocId())) {
                holder.checkBox.setChecked(true);
                mSelectedPosition.put(position, docBeans.get(position));
            } else {
                holder.checkBox.setChecked(false);
                mSelectedPosition.remove(docBeans.get(position));
            }
        }
        }

        // A tap toggles the position in mSelectedPosition, keeping it in step with the checkbox,
        // which flips its own checked state on click.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSelectedPosition.containsKey(position)) {
                    mSelectedPosition.remove(position);

                } else {
                    mSelectedPosition.put(position, docBeans.get(position));
                }

            }
        });

        // Replaces any listener left from the row's earlier binding. As set here it does nothing,
        // so the setChecked below triggers no callback work.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });


        // The checkbox is finally set from mSelectedPosition, so a recycled row shows the pick
        // state of its new position, not its old one.
        holder.checkBox.setChecked(mSelectedPosition.containsKey(position));
    }

    @Override
    public QAPdfNetFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_qa_pdf_item, parent, false);
        QAPdfNetFileAdapter.ViewHolder holder = new QAPdfNetFileAdapter.ViewHolder(view);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView docImg;
        private final TextView cataLogName;
        private final ImageView arrowRightImg;
        private final RelativeLayout item;
        private final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            docImg = (ImageView) view.findViewById(R.id.doc_img);
            cataLogName = (TextView) view.findViewById(R.id.catalog_name);
            arrowRightImg = (ImageView) view.findViewById(R.id.arrow_right);
            item = view.findViewById(R.id.item);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }

    @Override
    public void onClick(View view) {
        if (itemClick != null) {
            // The position comes from the tag set in onBindViewHolder.
            itemClick.itemClick(view, (Integer) view.getTag());
        }
    }

    public void setItemClick(ItemClick itemClick) {

        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void itemClick(View view, int position);
    }

    /**
     * Returns true when the given doc type equals an entry of Config.img, ignoring case, and false
     * otherwise, including when Config.img is empty.
     */
    private boolean judgeColor(String color) {

        for (int i = 0; i < Config.img.length; i++) {
            if (color.equalsIgnoreCase(Config.img[i])) {
                return true;
            }

        }
        return false;

    }

    /**
     * Copies the picked documents into a new list. Because they come from a HashMap, their order
     * is not tied to row position.
     */
    public List<DocBean> getAllFile() {

        List<DocBean> docBeans = new ArrayList<>();
        for (DocBean db : mSelectedPosition.values()) {
            docBeans.add(db);
        }

        return docBeans;
    }


    // 定义一个抽象方法，并接受 CheckBox,和它的 position
    public interface OnCheckedListener {
        void onChecked(CompoundButton chekedView, int position, boolean checked);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
    }


}
