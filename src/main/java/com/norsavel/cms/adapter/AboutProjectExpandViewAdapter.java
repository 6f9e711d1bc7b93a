/*
 * Shows project contact groups in an ExpandableListView. Each ProjectContactBean in the list is
 * one group, headed by its team name, and each entry of its getConList() is one child row.
 * getGroupView and getChildView inflate a row only when no recycled view is passed, and they keep
 * a holder in the view's tag. They rebind every field on each call, because a recycled row keeps
 * whatever the previous row set. The isContact flag, set through setContact, picks between two
 * child layouts, and Utils.GetSystemCurrentVersion() picks which getters supply the text.
 */
package com.norsavel.cms.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.cms.bean.ProjectContactBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class AboutProjectExpandViewAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, not copied; group and child counts and all row text are read from it on
     * each call, so changes to the passed list show up at the next binding.
     */
    private final List<ProjectContactBean> proConList;
    /**
     * Reassigned in every getGroupView call rather than kept per row; the current row's holder
     * always comes from the view tag.
     */
    private ParentViewHoler parentViewHoler;
    /**
     * Reassigned in every getChildView call, the same way as the group holder.
     */
    private ChildViewHoler childViewHoler;
    private boolean isContact = false;
    /**
     * Only getChildView reads this flag, so a change affects rows bound after it. True selects the
     * layout with the phone icon, false the layout with the right arrow.
     */
    public void setContact(boolean contact) {
        isContact = contact;
    }

    public AboutProjectExpandViewAdapter(List<ProjectContactBean> proConList) {
        this.proConList = proConList;
    }
    @Override
    public int getGroupCount() {
        return this.proConList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's contact list; getChildView indexes the same
        // list, so both must see the same list state.
        return this.proConList.get(groupPosition).getConList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row gets its holder stored as the tag; a recycled row must have been created here
        // too, or the cast to ParentViewHoler fails.
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            convertView = view;
            parentViewHoler = new ParentViewHoler(convertView);
            convertView.setTag(parentViewHoler);
        } else {
            parentViewHoler = (ParentViewHoler) convertView.getTag();
        }
        // The triangle's selected state mirrors expansion, so its drawable can differ for open and
        // closed groups.
        parentViewHoler.triangleImg.setSelected(isExpanded);
        // When the version is 0 the plain team name is shown; otherwise getTeamNameEn is used
        // unless it is null or empty, in which case it falls back to getTeamName.
        if (Utils.GetSystemCurrentVersion() == 0) {
            parentViewHoler.titleText.setText(proConList.get(groupPosition).getTeamName());
        } else {
            String teamNameEn = proConList.get(groupPosition).getTeamNameEn();
            if (teamNameEn == null || teamNameEn.equals("")) {
                parentViewHoler.titleText.setText(proConList.get(groupPosition).getTeamName());
            } else {
                parentViewHoler.titleText.setText(proConList.get(groupPosition).getTeamNameEn());
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Team rows and person rows share the contacts_item layout; this flag decides which fields
        // stay visible below.
        boolean team = this.proConList.get(groupPosition).getConList().get(childPosition).isTeam();
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_item, parent, false);
            convertView = view;
            childViewHoler = new ChildViewHoler(convertView);
            convertView.setTag(childViewHoler);
        } else {
            childViewHoler = (ChildViewHoler) convertView.getTag();
        }
        // A null or empty face image loads the empty_picture placeholder. Otherwise the path goes
        // through Utils.OriginalUrlToThumbUrl and is prefixed with Config.IMG_SHOW_URL before
        // Glide loads it. An image is set on every bind, which replaces what a recycled row
        // showed.
        if (this.proConList.get(groupPosition).getConList().get(childPosition).getFaceImg()==null ||this.proConList.get(groupPosition).getConList().get(childPosition).getFaceImg().length()<=0){
            GlideUtils.load(parent.getContext(),childViewHoler.userImage, R.mipmap.empty_picture);
        }else {
            String faceImg = this.proConList.get(groupPosition).getConList().get(childPosition).getFaceImg();
            String originalUrlToThumbUrl = Utils.OriginalUrlToThumbUrl(faceImg);
            String imgUrl= Config.IMG_SHOW_URL+originalUrlToThumbUrl;
            GlideUtils.load(parent.getContext(),childViewHoler.userImage,imgUrl);
        }
        // Layout params are rebuilt on each bind in both modes, because the same recycled view may
        // move between team rows, person rows and the contact layout.
        if (!isContact){
            childViewHoler.phone.setVisibility(View.GONE);
            childViewHoler.arrow.setVisibility(View.VISIBLE);
            if (team){
                // A team row lets the name fill the row with a 40 left margin and 20 top and
                // bottom margins, and hides the image, position, user_te view and arrow.
                RelativeLayout.LayoutParams nameparent = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                nameparent.topMargin = 20;
                nameparent.leftMargin = 40;
                nameparent.bottomMargin = 20;

                childViewHoler.userNameText.setLayoutParams(nameparent);
                // Version 0 shows getTeamName and any other value shows getTeamNameEn, with no
                // empty-value fallback here as there is in the group header.
                if (Utils.GetSystemCurrentVersion() == 0) {
                    childViewHoler.userNameText.setText(proConList.get(groupPosition).getConList().get(childPosition).getTeamName());
                } else {
                    childViewHoler.userNameText.setText(proConList.get(groupPosition).getConList().get(childPosition).getTeamNameEn());
                }
                childViewHoler.userImage.setVisibility(View.GONE);
                childViewHoler.userPosition.setVisibility(View.GONE);
                childViewHoler.userPhone.setVisibility(View.GONE);
                childViewHoler.arrow.setVisibility(View.GONE);
            }else {
                // A person row puts the name to the right of the image, aligned with its top, with
                // a 40 left margin and a 20 top margin.
                RelativeLayout.LayoutParams nameparent = new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
                nameparent.leftMargin =40;
                nameparent.topMargin = 20;
                nameparent.addRule(RelativeLayout.ALIGN_TOP, R.id.user_image);
                nameparent.addRule(RelativeLayout.RIGHT_OF, R.id.user_image);
                childViewHoler.userNameText.setLayoutParams(nameparent);

                // The user_te view, which shows the role description in this mode, is left-aligned
                // with the name and pushed down by a 180 top margin.
                RelativeLayout.LayoutParams phoneparent = new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
                phoneparent.addRule(RelativeLayout.CENTER_VERTICAL);
                phoneparent.addRule(RelativeLayout.ALIGN_LEFT, R.id.user_name);
                phoneparent.topMargin=180;
                phoneparent.rightMargin = 100;
                childViewHoler.userPhone.setLayoutParams(phoneparent);

                // The position view sits below the name and is also pushed down by 180.
                RelativeLayout.LayoutParams posparent = new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
                posparent.topMargin=180;
                posparent.addRule(RelativeLayout.BELOW, R.id.user_name);
                posparent.addRule(RelativeLayout.ALIGN_LEFT, R.id.user_name);
                childViewHoler.userPosition.setLayoutParams(posparent);

                childViewHoler.userPosition.setVisibility(View.VISIBLE);
                childViewHoler.userPhone.setVisibility(View.VISIBLE);
                childViewHoler.userImage.setVisibility(View.VISIBLE);
                // A role description shorter than three characters, such as an empty one, zeroes
                // both 180 margins and hides the user_te view. Any exception from this check is
                // ignored and leaves the layout as set above.
                try{
                    if (proConList.get(groupPosition).getConList().get(childPosition).getRole_desc().length()<3){
                        phoneparent.topMargin=0;
                        posparent.topMargin=0;
                        childViewHoler.userPhone.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }
                String userName = proConList.get(groupPosition).getConList().get(childPosition).getUserName();
                String roleName = proConList.get(groupPosition).getConList().get(childPosition).getRoleName();
                String roleDesc = proConList.get(groupPosition).getConList().get(childPosition).getRole_desc();
                // Version 0 uses getRoleName and getRole_desc; other values use getRoleNameEn and
                // getRole_desc_en. The user name is the same in both.
                if (Utils.GetSystemCurrentVersion() == 0) {
                    childViewHoler.userNameText.setText(userName);
                    childViewHoler.userPosition.setText(roleName);
                    childViewHoler.userPhone.setText(roleDesc);
                } else {
                    childViewHoler.userNameText.setText(proConList.get(groupPosition).getConList().get(childPosition).getUserName());
                    childViewHoler.userPosition.setText(proConList.get(groupPosition).getConList().get(childPosition).getRoleNameEn());
                    childViewHoler.userPhone.setText(proConList.get(groupPosition).getConList().get(childPosition).getRole_desc_en());
                }
            }
        }else{
            // In contact mode the name sits right of the image with no top margin. The user_te
            // view goes below the name, and the position goes below user_te with a 5 bottom
            // margin, all left-aligned with the name.
            RelativeLayout.LayoutParams nameparent = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            nameparent.leftMargin =40;
            nameparent.topMargin =0;
            nameparent.addRule(RelativeLayout.ALIGN_TOP, R.id.user_image);
            nameparent.addRule(RelativeLayout.RIGHT_OF, R.id.user_image);
            childViewHoler.userNameText.setLayoutParams(nameparent);

            RelativeLayout.LayoutParams phoneparent = new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
            phoneparent.addRule(RelativeLayout.BELOW, R.id.user_name);
            phoneparent.addRule(RelativeLayout.ALIGN_LEFT, R.id.user_name);
            childViewHoler.userPhone.setLayoutParams(phoneparent);

            RelativeLayout.LayoutParams posparent = new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
            posparent.bottomMargin=5;
            posparent.addRule(RelativeLayout.BELOW, R.id.user_te);
            posparent.addRule(RelativeLayout.ALIGN_LEFT, R.id.user_name);
            childViewHoler.userPosition.setLayoutParams(posparent);

            // The phone icon replaces the arrow, and all three detail views are shown whether or
            // not the row is a team.
            childViewHoler.phone.setVisibility(View.VISIBLE);
            childViewHoler.arrow.setVisibility(View.GONE);

            childViewHoler.userPosition.setVisibility(View.VISIBLE);
            childViewHoler.userPhone.setVisibility(View.VISIBLE);
            childViewHoler.userImage.setVisibility(View.VISIBLE);

            // Only person rows get text here. The name gets the program name in parentheses, so
            // user Ann in program Alpha shows as Ann(Alpha), and user_te shows the contractor
            // name.
            if (!team){
                if (Utils.GetSystemCurrentVersion() == 0) {
                    childViewHoler.userPosition.setText(proConList.get(groupPosition).getConList().get(childPosition).getRoleName());

                } else {
                    childViewHoler.userPosition.setText(proConList.get(groupPosition).getConList().get(childPosition).getRoleNameEn());
                }
                childViewHoler.userNameText.setText(proConList.get(groupPosition).getConList().get(childPosition).getUserName() +"("+proConList.get(groupPosition).getConList().get(childPosition).getProgromName()+")");
                childViewHoler.userPhone.setText(proConList.get(groupPosition).getConList().get(childPosition).getContractor_name());
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group header views, looked up once per inflated row.
     */
    class ParentViewHoler {
        TextView titleText;
        View item;
        ImageView triangleImg;

        public ParentViewHoler(View view) {
            titleText = (TextView) view.findViewById(R.id.unitText);

            item = view.findViewById(R.id.view);
            triangleImg = (ImageView) view.findViewById(R.id.triangle_img);
        }
    }

    /**
     * Holds the child row views; userPhone is bound to the user_te view, which shows a role
     * description or a contractor name depending on the mode.
     */
    class ChildViewHoler {
        ImageView userImage;
        TextView userNameText;
        TextView userPhone;
        TextView userPosition;
        ImageView phone;
        RelativeLayout item;
        ImageView arrow;
        public ChildViewHoler(View view) {
            userImage=(ImageView)view.findViewById( R.id.user_image);
            userNameText=(TextView)view.findViewById(R.id.user_name);
            userPhone=(TextView)view.findViewById(R.id.user_te);
            userPosition=(TextView)view.findViewById(R.id.user_position);
            phone=(ImageView)view.findViewById(R.id.phone);
            item=(RelativeLayout)view.findViewById(R.id.item);
            arrow=(ImageView)view.findViewById(R.id.right_arrow);
        }
    }


    /**
     * Binds the same ids as ParentViewHoler but hides the triangle as soon as it is built.
     */
    class SubItemTitleViewHolder {
        TextView titleText;
        View item;
        ImageView triangleImg;

        public SubItemTitleViewHolder(View view) {
            this.titleText = (TextView) view.findViewById(R.id.unitText);

            this.item = view.findViewById(R.id.view);
            this.triangleImg = (ImageView) view.findViewById(R.id.triangle_img);
            this.triangleImg.setVisibility(View.GONE);
        }
    }
}
