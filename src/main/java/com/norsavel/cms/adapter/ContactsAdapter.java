/*
 * Shows a flat contact list in which some items are team headers and the rest are people, telling
 * them apart with isTitle. Each kind gets its own layout and holder. Person rows show role, name
 * and avatar, and headers show the team name, each picked by language. Taps on a person row go to
 * the adapter itself, which reads the row position from the view tag and forwards it to the
 * registered ItemClickListener.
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

import com.norsavel.cms.bean.ContactsBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 通讯录adapter
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int title = 0;
    private final int content = 1;
    private final Context context;
    private final List<ContactsBean> conList;
    private ItemClickListener itemClickListener;

    public ContactsAdapter(List<ContactsBean> conList, Context context) {
        super();
        this.conList = conList;
        this.context = context;
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return conList.size();
    }

    // 通过判断item的类型，从而绑定不同的view
    @Override
    public int getItemViewType(int position) {
        if (conList.get(position).isTitle()) {
            return title;
        } else {
            return content;
        }
    }

    // 绑定View，这里是根据返回的这个位置的类型，从而进行绑定的
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by the view type at creation, decides which fields are filled;
        // for example, a title item gets a TitleViewHolder and only its team name is set.
        if (holder instanceof TitleViewHolder) {
            if (Utils.GetSystemCurrentVersion() == 0)
                ((TitleViewHolder) holder).titleText.setText(conList.get(position).getTeamName());
            else
                ((TitleViewHolder) holder).titleText.setText(conList.get(position).getTeamNameEn());
        } else if (holder instanceof ViewHoler) {
            // Person rows also tag their layout with the bound position and use the adapter as
            // their click listener, so one listener instance serves every row.
            if (Utils.GetSystemCurrentVersion() == 0)
                ((ViewHoler) holder).userTel.setText(conList.get(position).getRoleName());
            else
                ((ViewHoler) holder).userTel.setText(conList.get(position).getRoleNameEn());
            ((ViewHoler) holder).userName.setText(conList.get(position).getUserName());

            ((ViewHoler) holder).itemRelativeLayout.setTag(position);
            ((ViewHoler) holder).itemRelativeLayout.setOnClickListener(this);

            // An empty face image path passes an empty string to the loader instead of a URL built
            // from Config.IMG_SHOW_URL.
            if (conList.get(position).getFaceImg().length() > 0) {
                GlideUtils.load(context, ((ViewHoler) holder).userImage, Config.IMG_SHOW_URL + conList.get(position).getFaceImg());
            } else {
                GlideUtils.load(context, ((ViewHoler) holder).userImage, "");
            }
        }
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than content inflates the header layout.
        if (viewType == content) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_item, parent, false);
            ViewHoler holder = new ViewHoler(view);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            TitleViewHolder holder = new TitleViewHolder(view);
            return holder;
        }

    }

    /**
     * With no listener set, onClick ignores the tap.
     */
    public void setItemClick2(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer stored at bind time, unboxed by the cast; this adapter calls only
        // onItemClick2, never onLongItemClick2.
        if (itemClickListener != null)
            itemClickListener.onItemClick2(view, (int) view.getTag());
    }

    public interface ItemClickListener {
        void onItemClick2(View view, int position);

        void onLongItemClick2(View view);
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHoler extends RecyclerView.ViewHolder {

        TextView userName;
        TextView userPosition;
        TextView userTel;
        ImageView userImage;
        RelativeLayout itemRelativeLayout;
        TextView userLtd;

        public ViewHoler(View mView) {
            super(mView);
            itemRelativeLayout = (RelativeLayout) mView.findViewById(R.id.item);
            userImage = (ImageView) mView.findViewById(R.id.user_image);
            userName = (TextView) mView.findViewById(R.id.user_name);
            userName.setTextColor(mView.getContext().getResources().getColor(R.color.black));
            userPosition = (TextView) mView.findViewById(R.id.user_position);
            userTel = (TextView) mView.findViewById(R.id.user_te);
            // This replaces userTel's layout params in code: it is placed below user_name, aligned
            // to its left edge, with a 5-pixel top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.user_name);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.user_name);
            layoutParams.topMargin = 5;
            userTel.setLayoutParams(layoutParams);
            userLtd = (TextView) mView.findViewById(R.id.user_ltd);

            // userLtd and userPosition are hidden on every person row.
            userLtd.setVisibility(View.GONE);
            userPosition.setVisibility(View.GONE);
        }

    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView triangleImg;
        RelativeLayout relativeLayoutBg;

        public TitleViewHolder(View mView) {
            super(mView);
            titleText = (TextView) mView.findViewById(R.id.unitText);
            titleText.setTextColor(mView.getContext().getResources().getColor(R.color.black));
            triangleImg = (ImageView) mView.findViewById(R.id.triangle_img);
            // Headers hide the arrow and use black text on a white background.
            triangleImg.setVisibility(View.GONE);
            relativeLayoutBg = (RelativeLayout) mView.findViewById(R.id.rel_bg);
            relativeLayoutBg.setBackgroundColor(mView.getContext().getResources().getColor(R.color.white));

        }
    }
}
