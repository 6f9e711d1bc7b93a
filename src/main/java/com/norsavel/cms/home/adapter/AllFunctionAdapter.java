/*
 * Binds each group of home-screen functions as a titled row holding a three-column grid of child
 * items, served by AllFunctionChildAdapter. Any tap on a child view first checks the stored
 * project-and-permission bean for a project id, and opens MainActivity's drawer instead when there
 * is none. Otherwise the tapped view's tag, a string resource id, chooses the screen to open and
 * the extras to send. Some branches also read mode flags from the stored bean or reset shared
 * preference flags before starting the screen.
 */
package com.norsavel.cms.home.adapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_accident.activity.AccidentListActivity;
import com.norsavel.cms.f_accident_handling.activity.AccidentGuideActivity;
import com.norsavel.cms.f_certanddevice.activity.PersonnelRquipmentCertificateReminder2Activity;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListActivity1;
import com.norsavel.cms.f_ptw.activity.PTWListActivity;
import com.norsavel.cms.f_ptw.activity.PTWListActivity1;
import com.norsavel.cms.f_qa.activity.QAQCGuideActivity;
import com.norsavel.cms.f_ra.activity.RAActivity1;
import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.activity.MailListActivity;
import com.norsavel.cms.f_safecheck.activity.SafeCheckListActivity;
import com.norsavel.cms.f_statistics.activity.StatisticsListActivity;
import com.norsavel.cms.f_tbm.activity.TBMListActivity;
import com.norsavel.cms.f_trainingAndmetting.activity.TrainListActivity;
import com.norsavel.cms.f_vr.activity.VRListActivity;
import com.norsavel.cms.home.activity.DocumentActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.cms.home.bean.AllFunctionBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class AllFunctionAdapter extends BaseQuickAdapter<AllFunctionBean, BaseViewHolder> {

    /**
     * Used only to open the drawer when no project is selected.
     */
    private final MainActivity mainActivity;

    public AllFunctionAdapter(int layoutResId, List<AllFunctionBean> data, MainActivity activity) {
        super(layoutResId, data);
        mainActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllFunctionBean item) {
        helper.setText(R.id.tv_name, item.getGroup_name());
        RecyclerView rv_list = helper.getView(R.id.rv_list);
        // A new grid manager and child adapter are set on every bind, because recycled rows may
        // have held another group.
        rv_list.setLayoutManager(new GridLayoutManager(mContext, 3));

        AllFunctionChildAdapter adapter = new AllFunctionChildAdapter(R.layout.adapter_all_item, item.getChild_list());
        rv_list.setAdapter(adapter);
        // position indexes the child list of the item captured in this bind, so
        // getChild_list().get(position) is the tapped function.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            // With no selected project, no function opens; the drawer is shown so a project can be
            // chosen.
            if (!checkProjectId()) {
                mainActivity.openDrawerToggle();
                return;
            }

            // The tag is unboxed from an Integer holding a string resource id; a view without a
            // tag would throw NullPointerException here.
            int id = (int) view.getTag();
            // This branch deliberately opens nothing.
            if (id == R.string.home_project_list) { // 切换项目

            } else if (id == R.string.members) {
                Intent intent = new Intent(mContext, AdmissionActivity.class);
                Bundle bundle = new Bundle();
                // auditList 0 opens the member list; the equipment branch below sends 1 to the
                // same screen with otherwise identical extras.
                bundle.putInt("auditList", 0);
                bundle.putString("progromID", "");
                bundle.putParcelableArrayList("list", null);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            } else if (id == R.string.home_equipment) {
                //自定义设备
                Intent intent = new Intent(mContext, AdmissionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("auditList", 1);
                bundle.putString("progromID", "");
                bundle.putParcelableArrayList("list", null);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            } else if (id == R.string.database) {
                Intent intent = new Intent(mContext, DocumentActivity.class);
                intent.putExtra("type", "1");
                mContext.startActivity(intent);

            } else if (id == R.string.home_pro_staff_list) {
                Intent intent = new Intent(mContext, MailListActivity.class);
                // Here "type" is an int, while other branches send it as a string, so each
                // receiving screen must read it with the matching type.
                intent.putExtra("type", 1);
                mContext.startActivity(intent);

            } else if (id == R.string.home_vr) { // VR
                Intent intent = new Intent(mContext, VRListActivity.class);
                mContext.startActivity(intent);

            } else if (id == R.string.cert_expiry) {// "人员设备证照到期提醒"
                Logger.e("MSG=====", item.getChild_list().get(position).getFuction_msg() + "");
                int renyaun = 0, shebei = 0;
                // fuction_msg holds two counts joined by a dot, or "0" for none. For example,
                // "3.5" splits on the literal dot into ["3","5"], giving renyaun 3 and shebei 5. A
                // value with no dot, or with non-numbers, throws inside the listener.
                if (!item.getChild_list().get(position).getFuction_msg().equals("0")) {
                    String function_msg = item.getChild_list().get(position).getFuction_msg();
                    String[] split = function_msg.split("\\.");

                    Logger.e("split.length()==", split.length + "");
                    for (int i = 0; i < split.length; i++) {
                        Logger.e("split" + i + "===", split[i] + "");
                    }
                    renyaun = Integer.parseInt(split[0]);
                    shebei = Integer.parseInt(split[1]);
                    Logger.e("renyaun==", renyaun + "");
                    Logger.e("shebei==", shebei + "");
                }
                Intent intent = new Intent(mContext, PersonnelRquipmentCertificateReminder2Activity.class);
                intent.putExtra("renyuan", renyaun);
                intent.putExtra("shebei", shebei);
                // "1" marks this project-level reminder; the staff reminder further down sends "0"
                // to the same screen.
                intent.putExtra("type", "1");
                mContext.startActivity(intent);


            } else if (id == R.string.new_ptw) {

                // An empty PTW type opens nothing. "D" opens PTWListActivity1, and any other value
                // opens PTWListActivity. Both first reset ptw_flag to "0".
                String str = Util.getPTWType();

                if (!str.isEmpty()) {

                    if (str.equals("D")) {
                        PreferenceUtils.putString(mContext, ConstantValue.ptw_flag, "0");
                        Intent intent = new Intent(mContext, PTWListActivity1.class);
                        mContext.startActivity(intent);
                    } else {

                        PreferenceUtils.putString(mContext, ConstantValue.ptw_flag, "0");
                        Intent intent = new Intent(mContext, PTWListActivity.class);
                        mContext.startActivity(intent);

                    }

                }

            } else if (id == R.string.home_tbm) {
                // Resetting tbm_flag to "0" means a later screen must write "1" before
                // TBMInformationListActivity reloads on resume.
                PreferenceUtils.putString(mContext, ConstantValue.tbm_flag, "0");
                Intent intent = new Intent(mContext, TBMListActivity.class);
                mContext.startActivity(intent);

            } else if (id == R.string.safe_checked) {

                try {

                    // Inspection mode "A" opens the safe-check list with type "A", and any other
                    // mode with type "B". If the stored bean cannot be read or has no mode, the
                    // exception is printed and nothing opens.
                    ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
                    if (projectAndPermissionBean.getIns_mode().equals("A")) {
                        Intent intent = new Intent(mContext, SafeCheckListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "A");
                        bundle.putParcelableArrayList("list", null);
                        bundle.putInt("position", -1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, SafeCheckListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "B");
                        bundle.putParcelableArrayList("list", null);
                        bundle.putInt("position", -1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.string.all_checklist) {
                Intent intent = new Intent(mContext, RoutineInspectionListActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", null);
                intent.putExtras(bundle);
                mContext.startActivity(intent);


            } else if (id == R.string.risk_assessment_) {

                Intent intent = new Intent(mContext, RAActivity1.class);

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", null);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if (id == R.string.train_meet) {

                Intent intent = new Intent(mContext, TrainListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMsg", false);
                // The same list screen serves training and meetings; the flag constant picks which
                // one it shows.
                bundle.putString("flag", TrainListActivity.trainFlag);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            } else if (id == R.string.meeting) {

                Intent intent = new Intent(mContext, TrainListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMsg", false);
                bundle.putString("flag", TrainListActivity.meetingFlag);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            } else if (id == R.string.statistics_name) {

                Intent intent = new Intent(mContext, StatisticsListActivity.class);
                mContext.startActivity(intent);

            } else if (id == R.string.i_andacident) {

                try {

                    ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
                    // Accident mode "A" opens the accident list directly, with position -1 and
                    // type "A"; any other mode opens the accident guide instead.
                    if (projectAndPermissionBean.getAcci_mode().equals("A")) {
                        Intent intent = new Intent(mContext, AccidentListActivity.class);
                        intent.putExtra("position", -1);
                        intent.putExtra("type", "A");
                        mContext.startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(mContext, AccidentGuideActivity.class);
                        mContext.startActivity(intent2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.string.qa_name) {
                Intent intent = new Intent(mContext, QAQCGuideActivity.class);
                intent.putExtra("type", "QA");
                mContext.startActivity(intent);


            } else if (id == R.string.database1) {
                Intent intent = new Intent(mContext, DocumentActivity.class);
                // Type "0" distinguishes this document view from the one opened with "1" above.
                intent.putExtra("type", "0");
                mContext.startActivity(intent);
            } else if (id == R.string.cert_expiry2) {// 员工证照到期提醒
                // Parses fuction_msg exactly as the cert_expiry branch does, but sends type "0".
                Logger.e("function_msg==", item.getChild_list().get(position).getFuction_msg() + "----");
                int renyaun = 0, shebei = 0;
                if (!item.getChild_list().get(position).getFuction_msg().equals("0")) {
                    String function_msg = item.getChild_list().get(position).getFuction_msg();
                    String[] split = function_msg.split("\\.");

                    Logger.e("split.length()==", split.length + "");
                    for (int i = 0; i < split.length; i++) {
                        Logger.e("split" + i + "===", split[i] + "");
                    }
                    renyaun = Integer.parseInt(split[0]);
                    shebei = Integer.parseInt(split[1]);
                    Logger.e("renyaun1==", renyaun + "");
                    Logger.e("shebei1==", shebei + "");

                }
                Intent intent = new Intent(mContext, PersonnelRquipmentCertificateReminder2Activity.class);
                intent.putExtra("renyuan", renyaun);
                intent.putExtra("shebei", shebei);
                intent.putExtra("type", "0");
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Returns true only when the stored project-and-permission bean can be read and its project id
     * is non-empty. Any exception, such as nothing being stored or a null id, counts as no
     * project.
     */
    private boolean checkProjectId() {
        try {
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            if (projectAndPermissionBean.getProject_id().isEmpty()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
