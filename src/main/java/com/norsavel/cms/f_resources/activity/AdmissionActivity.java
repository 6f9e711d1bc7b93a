/*
 * Screen that shows records for the stored project in three pages and lets the user open
 * AdmissionAddActivity or AppearanceActivity. initView finds the views and registers the activity
 * in CmsApplication.activityList, which onDestroy undoes. initData then reads the type extra, sets
 * the title, loads the stored project and role from preferences and builds the pager through
 * setViewPager. Tab text views, their underline views in viewList and the fragment pages share the
 * indices 0 to 2, and setTitleUnSelected keeps the tab highlight in step with the shown page,
 * whether the page changes by a tab click or through onPageSelected.
 */
package com.norsavel.cms.f_resources.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_resources.adapter.ResourceAduitPagerAdapter1;
import com.norsavel.cms.f_resources.fragment.AlreadyAdmissionFragment;
import com.norsavel.cms.f_resources.fragment.BeAdmissionListChildFragment;
import com.norsavel.cms.f_resources.fragment.RejectedAdmissionFragment;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.NoScrollViewPager;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class AdmissionActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView title;
    private TextView choiceSpinner;
    private TextView admission_1;
    private TextView admission_2;
    private TextView admission_3;
    private ImageView leftBtn;
    private Button addBtn;
    private NoScrollViewPager admissionViewPager;
    private List<TextView> titleList;
    private final List<View> viewList = new ArrayList<>();
    /**
     * -1 means no extras bundle arrived, and setViewPager then builds nothing, so the pager has no
     * adapter. 0 and 1 pick the member or equipment title and dialog labels.
     */
    private int type = -1;
    /**
     * Both stay null until setViewPager runs with a type other than -1.
     */
    public RejectedAdmissionFragment rejectedAdmissionFragment;
    public AlreadyAdmissionFragment alreadyAdmissionFragment;
    private List<Fragment> fragList;
    /**
     * Created anew by each call to showAddAndDeleteDialog. The add and del branches of onClick can
     * rely on it being set, because those views exist only inside that dialog.
     */
    private AlertDialog mAlertDialog;

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        title = (TextView) findViewById(R.id.tv_title);
        choiceSpinner = (TextView) findViewById(R.id.choiceSpinner);
        admission_1 = (TextView) findViewById(R.id.basic_msg);
        admission_2 = (TextView) findViewById(R.id.qualification_msg);
        admission_3 = (TextView) findViewById(R.id.violation_record);
        leftBtn = (ImageView) findViewById(R.id.title_bar_left_menu);
        addBtn = (Button) findViewById(R.id.add_btn);
        admissionViewPager = (NoScrollViewPager) findViewById(R.id.admission_viewpager);

        View itemView1 = findViewById(R.id.item_view1);
        View itemView2 = findViewById(R.id.item_view2);
        View itemView3 = findViewById(R.id.item_view3);

        // Insertion order must match titleList in initData, since setTitleUnSelected uses the same
        // index in both lists.
        viewList.add(itemView1);
        viewList.add(itemView2);
        viewList.add(itemView3);

        // Marks the first tab selected to match page 0, the pager's starting page.
        admission_1.setSelected(true);

    }

    @Override
    public void initData() {
        leftBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(this);
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            // Bundle.getInt returns 0 when the key is absent, so an extras bundle without this key
            // selects the member type.
            type = bundle1.getInt("auditList");
            if (type == 0) {
                title.setText(getString(R.string.members));
            } else if (type == 1) {
                title.setText(getString(R.string.home_equipment));
            }
        }
        titleList = new ArrayList<>();
        titleList.add(admission_1);
        titleList.add(admission_2);
        titleList.add(admission_3);
        admission_1.setOnClickListener(this);
        admission_2.setOnClickListener(this);
        admission_3.setOnClickListener(this);

        fragList = new ArrayList<>();
        admissionViewPager.setOnPageChangeListener(this);
        // Any failure here, such as a missing preference or a stored object of another class, is
        // only printed. The screen stays open with whatever was set before the failure.
        try {
            String projectPermission = Preference.getSysparamFromSp("projectAndPermission");
            ProjectAndPermissionBean stringToObject = (ProjectAndPermissionBean) Utils.stringToObject(projectPermission);
            String programId = stringToObject.getProject_id();
            String programName = stringToObject.getProject_name();
            choiceSpinner.setText(programName);
            // The project id is passed as both programId and rootProId. The pager is built before
            // the role lookup, so a failure in the role part still leaves the pages in place.
            setViewPager(programId, programName, programId);

            String user_in_project_role = Preference.getSysparamFromSp("user_in_project_role");
            UserInProjectRoleBean stringToObjectRole = (UserInProjectRoleBean) Utils.stringToObject(user_in_project_role);
            String memberApplyRole = stringToObjectRole.getMember_apply_role();

            // Only the role value "1" shows the add button. A null role throws into the catch,
            // which leaves the layout's default visibility.
            if (memberApplyRole.equals("1")){
                addBtn.setVisibility(View.VISIBLE);
            }else {
                addBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setViewPager(String programId, String programName, String rootProId) {
        if (type != -1) {
            BeAdmissionListChildFragment beAdmissionListChildFragment = new BeAdmissionListChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("progromId", programId);
            bundle.putString("programName", programName);
            bundle.putString("rootProId", rootProId);
            bundle.putInt("auditName", type);
            beAdmissionListChildFragment.setArguments(bundle);

            alreadyAdmissionFragment = new AlreadyAdmissionFragment();
            alreadyAdmissionFragment.setArguments(bundle);

            rejectedAdmissionFragment = new RejectedAdmissionFragment();
            rejectedAdmissionFragment.setArguments(bundle);

            // All three fragments share one Bundle. The order of fragList fixes the page indices:
            // 0 is alreadyAdmissionFragment, 1 is the BeAdmissionListChildFragment and 2 is
            // rejectedAdmissionFragment, matching the basic_msg, qualification_msg and
            // violation_record tabs in onClick.
            fragList.add(alreadyAdmissionFragment);
            fragList.add(beAdmissionListChildFragment);
            fragList.add(rejectedAdmissionFragment);

            ResourceAduitPagerAdapter1 resourceAduitPagerAdapter1 = new ResourceAduitPagerAdapter1(getSupportFragmentManager(), fragList);
            admissionViewPager.setAdapter(resourceAduitPagerAdapter1);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admission;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.basic_msg) {
            admissionViewPager.setCurrentItem(0);
            setTitleUnSelected(0);
        } else if (id == R.id.qualification_msg) {
            admissionViewPager.setCurrentItem(1);
            setTitleUnSelected(1);
        } else if (id == R.id.violation_record) {
            admissionViewPager.setCurrentItem(2);
            setTitleUnSelected(2);

        } else if (id == R.id.add_btn) {
            showAddAndDeleteDialog();
        } else if (id == R.id.add) {
            // The dialog is dismissed before leaving. Both launches pass type under "auditName"
            // and use request code 0.
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            Intent intent = new Intent(AdmissionActivity.this, AdmissionAddActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("auditName", type);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        } else if (id == R.id.del) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            Intent intent1 = new Intent(AdmissionActivity.this, AppearanceActivity.class);

            Bundle bundle1 = new Bundle();
            bundle1.putInt("auditName", type);
            intent1.putExtras(bundle1);
            startActivityForResult(intent1, 0);

        }
    }

    public void showAddAndDeleteDialog() {
        mAlertDialog = new AlertDialog.Builder(AdmissionActivity.this).create();
        View popwindow = getLayoutInflater().inflate(R.layout.item_pop_window, null);
        TextView tv_title = (TextView) popwindow.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.ptw_apply_type));
        TextView add = (TextView) popwindow.findViewById(R.id.add);
        TextView del = (TextView) popwindow.findViewById(R.id.del);

        // Any other type leaves the texts from the item_pop_window layout.
        if (type == 0) {
            add.setText(getResources().getString(R.string.personnel_entrance2));
            del.setText(getResources().getString(R.string.personnel_appearance));
        } else if (type == 1) {
            add.setText(getResources().getString(R.string.equipment_admission2));
            del.setText(getResources().getString(R.string.equipment_appearance));
        }


        // Both clicks come back to this activity's onClick, in its R.id.add and R.id.del branches.
        add.setOnClickListener(this);
        del.setOnClickListener(this);
        mAlertDialog.setView(popwindow);
        mAlertDialog.show();
        Utils.setAlertDialogConner(mAlertDialog);
        Utils.setAlertDialogSize(AdmissionActivity.this, mAlertDialog, 0.0);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the page changes without a tab click.
        setTitleUnSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Despite the name, this selects the tab at index and deselects every other one. For example,
     * index 1 makes qualification_msg selected, animated and given a blue underline view, while
     * tabs 0 and 2 get the gray background. An index outside 0 to 2 deselects all three.
     */
    private void setTitleUnSelected(int index) {
        Animation uptoup = AnimationUtils.loadAnimation(this, R.anim.scale);
        for (int i = 0; i < titleList.size(); i++) {
            if (i == index) {
                titleList.get(i).setSelected(true);
                titleList.get(i).startAnimation(uptoup);
                uptoup.start();
                viewList.get(i).setBackgroundResource(R.color.blue_background);
            } else {
                titleList.get(i).setSelected(false);
                viewList.get(i).setBackgroundResource(R.color.gray_background_F6F6F6);
            }
        }
    }

    /**
     * Closes this screen. The public void method(View) signature is the form Android's XML onClick
     * attribute requires.
     */
    public void onFinish(View view) {
        this.finish();
    }
}
