/*
 * Feeds an expandable list that groups certificate results by contractor: each group row shows the
 * contractor name and a total, and its children are the entries of that group's inner list. Both
 * view methods read straight from listResult by index and reuse recycled rows through view holders
 * kept on the plain tag. They also stamp each row with its group and child index under two keyed
 * tags. On child rows, Utils.GetSystemCurrentVersion() picks which certificate name field is
 * shown, and a status code picks the label and its color.
 */
package com.norsavel.cms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_certanddevice.bean.PerCertResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * function: 证书过期提醒的listfragment的适配器
 */
public class CertificateExpirationReminderAdapter extends BaseExpandableListAdapter {


    /**
     * The constructor stores the caller's list itself, so the group count and every row's data are
     * read from that same list on each call.
     */
    private final List<PerCertResultBean.ResultBean> listResult;

    public CertificateExpirationReminderAdapter(List<PerCertResultBean.ResultBean> listResult) {
        this.listResult = listResult;
    }

    @Override
    public int getGroupCount() {
        return listResult.size();

    }

    @Override
    public int getChildrenCount(int i) {
        // The child count for group i is the size of that result's inner list; for example, a
        // contractor with three entries gets three child rows.
        return listResult.get(i).getList().size();

    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Parameter b is whether the group is expanded; it drives the arrow's selected state, so the
     * arrow can show whether the group is open.
     */
    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        ParentViewHolder parentViewHolder;
        // A null convertView means no recycled row is available: the layout is inflated once, its
        // views are looked up, and they are parked in a holder on the plain tag so later binds
        // skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.cer_listview_group_item, null);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.tvProject = convertView.findViewById(R.id.tv_project);
            parentViewHolder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            parentViewHolder.tv_total = convertView.findViewById(R.id.tv_total);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        //设置箭头的选择状态
        parentViewHolder.ivArrow.setSelected(b);
        //根据分组，动态显示名称
        parentViewHolder.tvProject.setText(listResult.get(i).getContractor_name());
        // Prefixing an empty string turns the int total into text, so the CharSequence overload of
        // setText runs instead of the one that treats an int as a string resource id.
        parentViewHolder.tv_total.setText(""+listResult.get(i).getTotal());
        // The keyed tags sit beside the holder tag without replacing it; a second tag of -1 marks
        // a group row, while child rows carry their child index there.
        convertView.setTag(R.id.tag_first, i);
        convertView.setTag(R.id.tag_second, -1);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.cer_listview_item, null);
            childViewHolder = new ChildViewHolder();

            childViewHolder.cerListItemUsername = convertView.findViewById(R.id.cer_list_item_username);
            childViewHolder.cerListItemCertificatename = convertView.findViewById(R.id.cer_list_item_certificatename);
            childViewHolder.cerListItemContractorName = convertView.findViewById(R.id.cer_list_item_contractor_name);
            childViewHolder.cerListItemIspast = convertView.findViewById(R.id.cer_list_item_ispast);
            childViewHolder.cerListItemPermitEnddate = convertView.findViewById(R.id.cer_list_item_permit_enddate);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Every field comes from listResult.get(i).getList().get(i1), the child at index i1 within
        // group i.
        childViewHolder.cerListItemUsername.setText(listResult.get(i).getList().get(i1).getUser_name());
        // The end date goes through two DateFormatUtils conversions in turn, and the second one's
        // output is what the row shows.
        String date =  DateFormatUtils.StrToDateNO(listResult.get(i).getList().get(i1).getPermit_enddate());
        String  data_value = DateFormatUtils.CNDateStrTOENDateNO(date);
        childViewHolder.cerListItemPermitEnddate.setText(data_value);
        // A version of 0 picks the plain certificate name and any other value picks the _en name;
        // the status logic is the same in both branches.
        if (Utils.GetSystemCurrentVersion() == 0) {//中文
            childViewHolder.cerListItemCertificatename.setText(listResult.get(i).getList().get(i1).getCertificate_name());
            // The status code is matched on its last character: 0, 1 and 2 select the normal,
            // expiring and expired strings, each with its own color. A code ending in anything
            // else sets neither, so a reused row keeps the label and color it had before.
            if (listResult.get(i).getList().get(i1).getIspast().endsWith("0"))//正常
            {
                childViewHolder.cerListItemIspast.setText(R.string.certificate_normal);
                childViewHolder.cerListItemIspast.setTextColor(viewGroup.getResources().getColor(R.color.green_textcolor_2c9f26));
            }else if (listResult.get(i).getList().get(i1).getIspast().endsWith("1")){//过期中变黄
                childViewHolder.cerListItemIspast.setText(R.string.certificate_expiring);
                childViewHolder.cerListItemIspast.setTextColor(viewGroup.getResources().getColor(R.color.green_textcolor_d0c400));

            }else if (listResult.get(i).getList().get(i1).getIspast().endsWith("2"))//过期变红
            {

                childViewHolder.cerListItemIspast.setText(R.string.certificate_expired);
                childViewHolder.cerListItemIspast.setTextColor(viewGroup.getResources().getColor(R.color.red_textcolor_FC6D4C));
            }
        } else {//英文
            childViewHolder.cerListItemCertificatename.setText(listResult.get(i).getList().get(i1).getCertificate_name_en());
            if (listResult.get(i).getList().get(i1).getIspast().endsWith("0"))//正常
            {
                childViewHolder.cerListItemIspast.setText(R.string.certificate_normal);
                childViewHolder.cerListItemIspast.setTextColor(viewGroup.getResources().getColor(R.color.green_textcolor_2c9f26));
            }else if (listResult.get(i).getList().get(i1).getIspast().endsWith("1")){//过期中变黄
                childViewHolder.cerListItemIspast.setText(R.string.certificate_expiring);
                childViewHolder.cerListItemIspast.setTextColor(viewGroup.getResources().getColor(R.color.green_textcolor_d0c400));

            }else if (listResult.get(i).getList().get(i1).getIspast().endsWith("2"))//过期变红
            {
                childViewHolder.cerListItemIspast.setText(R.string.certificate_expired);
                childViewHolder.cerListItemIspast.setTextColor(viewGroup.getResources().getColor(R.color.red_textcolor_FC6D4C));
            }
        }

        // Child rows use the same keyed tags as group rows, but with the real child index instead
        // of -1.
        convertView.setTag(R.id.tag_first, i);
        convertView.setTag(R.id.tag_second, i1);
        return convertView;
    }

    class ParentViewHolder {
        TextView tvProject;
        ImageView ivArrow;
        TextView tv_total;
    }

    /**
     * Caches the child row's views, which are found once when the row is inflated.
     */
    class ChildViewHolder {
        TextView cerListItemUsername;
        TextView cerListItemPermitEnddate;
        TextView cerListItemCertificatename;
        TextView cerListItemContractorName;
        TextView cerListItemIspast;
    }
}
