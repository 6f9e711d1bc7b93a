/*
 * Shows a RecyclerView list of documents, one row per DocBean, with an icon chosen from the doc
 * type and its new flag, and a label made of the name plus the extension. onCreateViewHolder
 * inflates a row and onBindViewHolder fills it. Each row's clickable layout carries its bound
 * position as a tag. The adapter is itself the click listener and passes that position to the
 * ItemClick given through setItemClick.
 */
package com.norsavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.ralvaro.oa1.R;

import java.util.List;

public class LabelContentListAdapter extends RecyclerView.Adapter<LabelContentListAdapter.ViewHolder> implements View.OnClickListener {
    List<DocBean> docBeans;
    Context context;
    private ItemClick itemClick;

    public LabelContentListAdapter(List<DocBean> docBeans, Context context) {
        this.docBeans = docBeans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return docBeans.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Types found in Config.img take the image icons, compared ignoring case, while "pdf" and
        // "mp4" are compared case-sensitively. For any other type, or a new flag other than "Y" or
        // "N", no background is set here and the view keeps the one it already had.
        String docName = docBeans.get(position).getDocType();
        if (judgeColor(docName)) {
            if (docBeans.get(position).getNewFlag().equals("Y")) {
                holder.docImg.setBackgroundResource(R.mipmap.img_img_new);
            } else if (docBeans.get(position).getNewFlag().equals("N")) {
                holder.docImg.setBackgroundResource(R.mipmap.img_img);
            }
        } else if (docName.equals("pdf")) {
            if (docBeans.get(position).getNewFlag().equals("Y")) {
                holder.docImg.setBackgroundResource(R.mipmap.new_pdf_img);
            } else if (docBeans.get(position).getNewFlag().equals("N")) {
                holder.docImg.setBackgroundResource(R.mipmap.pdf_img);
            }
        } else if (docName.equals("mp4")) {
            if (docBeans.get(position).getNewFlag().equals("Y")) {
                holder.docImg.setBackgroundResource(R.mipmap.new_mp4_img);
            } else if (docBeans.get(position).getNewFlag().equals("N")) {
                holder.docImg.setBackgroundResource(R.mipmap.mp4_img);
            }
        }

        // onClick reads this tag back with an int cast, so it must stay an Integer.
        holder.item.setTag(position);
        holder.item.setOnClickListener(this);
        // A doc named "report" of type "pdf" is labelled "report.pdf".
        holder.cataLogName.setText(docBeans.get(position).getDocName() + "." + docBeans.get(position).getDocType());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_catalog_item, parent, false));
    }

    @Override
    public void onClick(View v) {
        if (itemClick != null) {
            itemClick.itemClick(v, (int) v.getTag());
        }
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView docImg;
        private final TextView cataLogName;
        private final ImageView arrowRightImg;
        private final RelativeLayout item;

        public ViewHolder(View itemView) {

            super(itemView);

            docImg = itemView.findViewById(R.id.doc_img);
            cataLogName = itemView.findViewById(R.id.catalog_name);
            arrowRightImg = itemView.findViewById(R.id.arrow_right);
            item = itemView.findViewById(R.id.item);

        }
    }


    public interface ItemClick {
        public void itemClick(View v, int postion);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    /**
     * Whether the given doc type is one of the image types in Config.img.
     */
    private boolean judgeColor(String str) {
        // Linear scan that returns on the first match. A null str throws here, because
        // equalsIgnoreCase is called on it.
        for(int i=0; i<Config.img.length; i++) {
            if(str.equalsIgnoreCase(Config.img[i])){
                return true;
            }
        }
       return false;
    }
}
