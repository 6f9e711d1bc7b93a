/*
 * Feeds an ExpandableListView with device certificates grouped by contractor. Each ResultBean in
 * listResult is one group, and its header shows the contractor name and total. The entries of that
 * bean's getList() are the group's children. The count methods and both view methods index the
 * same shared list, so the list must not change between a count and the matching view calls unless
 * the view is refreshed. Both view methods reuse a recycled row through a holder kept in the
 * view's tag, then bind text and, for children, a colored status label chosen from the ispast
 * code.
 */
package com.norsavel.cms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_certanddevice.bean.EquipmentCertResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 设备证书到期提醒适配器
 */

public class DeviceCertificateExpirationReminderAdapter extends BaseExpandableListAdapter {
    //按承包商分组的设备证书集合
    private final List<EquipmentCertResultBean.ResultBean> listResult;

    /**
     * Keeps the caller's list by reference, so later changes to it appear only when the list view
     * redraws or is told the data changed.
     */
    public DeviceCertificateExpirationReminderAdapter(List<EquipmentCertResultBean.ResultBean> listResult){
        this.listResult=listResult;
    }
    @Override
    public int getGroupCount() {
        return listResult.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getList() is null throws here, while an empty list gives a group with no
        // children.
        return listResult.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group object is returned; the view methods read listResult by position directly
        // instead.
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
        // Ids are reported as unstable, consistent with getGroupId and getChildId returning 0 for
        // every position.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        // A null convertView means no row can be recycled. The group layout is inflated once and
        // its three views are cached in a holder stored as the tag, so later binds skip
        // findViewById.
        if (convertView==null){
            convertView=View.inflate(parent.getContext(), R.layout.cer_listview_group_item,null);
            holder=new ParentViewHolder();
            holder.tvProject=(TextView)convertView.findViewById(R.id.tv_project);
            holder.tv_total=(TextView) convertView.findViewById(R.id.tv_total);
            holder.ivArrow=(ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        }else{
            holder=(ParentViewHolder)convertView.getTag();

        }
        // The arrow's selected state mirrors isExpanded on every bind, so a recycled header never
        // keeps the state of the group it showed before.
        holder.ivArrow.setSelected(isExpanded);
        holder.tvProject.setText(listResult.get(groupPosition).getContractor_name());
        // Appending "" makes the value a String, so the CharSequence overload of setText is
        // called; passing an int directly would be taken as a string resource id.
        holder.tv_total.setText(listResult.get(groupPosition).getTotal()+"");
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so child clicks reach any listener set on the list.
        return true;
    }
    /**
     * Cached header views, reused whenever a group row is recycled.
     */
    class ParentViewHolder{
        TextView tvProject;
        TextView tv_total;
        ImageView ivArrow;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        //为了解决listview加载的卡顿，引入了viewholder，相当于创建了缓存

        View view;
        ChildViewHolder holder;
        // Same recycling scheme as the group rows: inflate and cache on a null convertView,
        // otherwise reuse the holder from the tag.
        if (convertView==null){
            view=View.inflate(parent.getContext(), R.layout.cer_listview_item,null);
            holder=new ChildViewHolder();
            holder.cerListItemUsername=(TextView)view.findViewById(R.id.cer_list_item_username);
            holder.cerListItemCertificatename=(TextView)view.findViewById(R.id.cer_list_item_certificatename);
            holder.cerListItemContractorName=(TextView)view.findViewById(R.id.cer_list_item_contractor_name);
            holder.cerListItemIspast=(TextView)view.findViewById(R.id.cer_list_item_ispast);
            holder.cerListItemPermitEnddate=(TextView)view.findViewById(R.id.cer_list_item_permit_enddate);
            view.setTag(holder);
        }else{
            holder=(ChildViewHolder)convertView.getTag();
            view=convertView;
        }
        //得到子条目中的设备
        holder.cerListItemUsername.setText(listResult.get(groupPosition).getList().get(childPosition).getDevice_name());

        // The end date is parsed with StrToDateNO and then reformatted through
        // CNDateStrTOENDateNO; this one string is shown in both language branches.
        String dateString= DateFormatUtils.CNDateStrTOENDateNO(DateFormatUtils.StrToDateNO(listResult.get(groupPosition).getList().get(childPosition).getPermit_enddate()));
        holder.cerListItemPermitEnddate.setText(dateString);

//当前为中文版本正式版   Start
        if (Utils.GetSystemCurrentVersion()==0) {
            holder.cerListItemCertificatename.setText(listResult.get(groupPosition).getList().get(childPosition).getCertificate_name());
            // The ispast code is matched by its last character. 0 is normal in green, 2 is expired
            // in red, and 1, 3 and 4 show their own texts in the d0c400 color. For example, "12"
            // ends with 2 and shows expired. Any other ending leaves the text and color untouched,
            // so a recycled row keeps the previous child's status. A null ispast throws.
            if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("0")){
                holder.cerListItemIspast.setText(R.string.certificate_normal);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.green_textcolor_2c9f26));
            }else if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("1")){
                holder.cerListItemIspast.setText(R.string.certificate_expiring);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.green_textcolor_d0c400));
            }else  if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("2")){
                holder.cerListItemIspast.setText(R.string.certificate_expired);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.red_textcolor_FC6D4C));
            }else  if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("3")){
                holder.cerListItemIspast.setText(R.string.certificate_approaching);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.green_textcolor_d0c400));
            }else  if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("4")){
                holder.cerListItemIspast.setText(R.string.certificate_expiring_hdb);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.green_textcolor_d0c400));
            }
        }else {//当前为英文版本正式版   Start
            // Same mapping as the Chinese branch; only the certificate name field differs.
            holder.cerListItemCertificatename.setText(listResult.get(groupPosition).getList().get(childPosition).getCertificate_name_en());
            if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("0")){
                holder.cerListItemIspast.setText(R.string.certificate_normal);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.green_textcolor_2c9f26));
            }else if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("1")){
                holder.cerListItemIspast.setText(R.string.certificate_expiring);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.green_textcolor_d0c400));
            }else  if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("2")){
                holder.cerListItemIspast.setText(R.string.certificate_expired);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.red_textcolor_FC6D4C));
            }else  if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("3")){
                holder.cerListItemIspast.setText(R.string.certificate_approaching);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.green_textcolor_d0c400));
            }else  if (listResult.get(groupPosition).getList().get(childPosition).getIspast().endsWith("4")){
                holder.cerListItemIspast.setText(R.string.certificate_expiring_hdb);
                holder.cerListItemIspast.setTextColor(parent.getResources().getColor(R.color.green_textcolor_d0c400));
            }
        }//当前为英文版本正式版   End

        // Returns the inflated or recycled row, now bound to this child.
        return view;
    }
    /**
     * Cached child-row views, kept in the row's tag between binds.
     */
    class ChildViewHolder {
        TextView cerListItemUsername;
        TextView cerListItemCertificatename;
        TextView cerListItemContractorName;
        TextView cerListItemIspast;
        TextView cerListItemPermitEnddate;

    }
}
