/*
 * Shows the chosen approvers, each as a user name with a role label, in the same row layout that
 * PTWAddPersonAdapter uses. The contractor id is read once from the stored project bean in the
 * constructor. It decides the labels for roles "5" and "4": when it equals "799" those roles get
 * their own strings, and otherwise they fall back to the checker and assessor labels. getItem and
 * getItemId return fixed placeholders.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.PTWApproveResultBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

/*
    显示已选择的审批人列表
 */
public class PTWApproveAdapter extends BaseAdapter {

    private final List<PTWApproveResultBean.ResultBean> progromBlockBeanList;
    ViewHoler viewHoler;
    /**
     * Set only in the constructor; it stays null if the stored project bean cannot be read.
     */
    private String contractor_id;


    public PTWApproveAdapter(List<PTWApproveResultBean.ResultBean> proList) {
        this.progromBlockBeanList =proList;
        // A missing or unreadable bean throws and lands in the catch, which leaves contractor_id
        // null; "799".equals(null) is false, so the standard labels are then used.
        try {
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            contractor_id = projectAndPermissionBean.getContractor_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public int getCount() {
        return progromBlockBeanList.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_ptw_approve_text_item, parent, false);
            viewHoler=new ViewHoler();

            convertView.setTag(viewHoler);
        }else{
            viewHoler=(ViewHoler) convertView.getTag();
        }

        viewHoler.textView=(TextView) convertView.findViewById(R.id.unitText);
        viewHoler.tv_role_name=(TextView) convertView.findViewById(R.id.tv_role_name);
        viewHoler.textView.setText(progromBlockBeanList.get(position).getUser_name());
        // 承包商799使用专用角色名称
        String ptw_role = progromBlockBeanList.get(position).getPtw_role();
        // ptw_role must be non-null, because equals is called on it. For example, role "4" shows
        // ptw_hdkh_engineer when the contractor id is "799" and ptw_assessor for any other id, the
        // same label as role "2". Any other role value calls no setText.
        if (ptw_role.equals("2")){
            viewHoler.tv_role_name.setText(R.string.ptw_assessor);
        }else if (ptw_role.equals("3")){
            viewHoler.tv_role_name.setText(R.string.ptw_approver);
        }else if (ptw_role.equals("5")){
            if ("799".equals(contractor_id)){
                viewHoler.tv_role_name.setText(R.string.ptw_hdkh_hse);
            }else{
                viewHoler.tv_role_name.setText(R.string.ptw_checker);
            }

        }else if (ptw_role.equals("4")){
            if ("799".equals(contractor_id)){
                viewHoler.tv_role_name.setText(R.string.ptw_hdkh_engineer);
            }else{
                viewHoler.tv_role_name.setText(R.string.ptw_assessor);
            }

        }

        viewHoler.imageView =(ImageView) convertView.findViewById(R.id.triangle_img);
        // The triangle image is hidden on every row, because this list only displays names.
        viewHoler.imageView.setVisibility(View.GONE);



        return convertView;
    }
    class ViewHoler{
        TextView textView,numTextView,tv_role_name;
        ImageView imageView;
    }

}
