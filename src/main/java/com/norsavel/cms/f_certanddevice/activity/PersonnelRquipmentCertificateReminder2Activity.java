/*
 * Shows a two-tab screen of expiring personnel certificates and equipment. The launching intent
 * supplies two counts, which become tab badges, and a type string. A ViewPager hosts one fragment
 * per tab. Header clicks and page swipes both go through changeTitleState, so the headers and the
 * pager stay in step. The current project is read from saved preferences at start. Whenever the
 * project is set, from preferences or from the dialog, initViewPagerFragment hands both fragments
 * the project id and type string, and that needs initData to have created the fragments first.
 */
package com.norsavel.cms.f_certanddevice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.adapter.DialogContentAdapter;
import com.norsavel.cms.adapter.PersonAndEquipPagerAdapter2;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.f_certanddevice.fragment.CertificateExpirationReminderVisibleInitFragment2;
import com.norsavel.cms.f_certanddevice.fragment.DeviceExpirationReminderVisibleInitFragment2;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

/**
 * Registers itself in the application-wide activity list in initView and removes itself in
 * onDestroy, so that list holds this screen only while it exists.
 */
public class PersonnelRquipmentCertificateReminder2Activity extends BaseActivity implements View.OnClickListener{

    private TextView prcrPerson, prcrPersonNum, prcrEquipment, prcrEquipmentNum, tvProjectName;

    private View item_view1, item_view2;
    private ViewPager viewPager;

    /**
     * Type string taken from the intent extras and passed unchanged to both fragments on every
     * project change.
     */
    private String mFcunctionType;

    /**
     * Rebuilt on each showProjectDialog call; the item click handler dismisses whichever dialog
     * was built last.
     */
    private AlertDialog projectDialog;
    private String msg = "";
    /**
     * Backs the project dialog adapter; chooseSpinnerItemOperation indexes it by the clicked
     * position and does nothing while it is empty.
     */
    private ArrayList<ProjectBean> proList;
    private DialogContentAdapter adapter;

    /**
     * Starts empty, is set from the saved project in initData, and is replaced when a project is
     * picked from the dialog.
     */
    private String projectId = "";
    private final int bundlePos=-1;

    private CertificateExpirationReminderVisibleInitFragment2 certificateExpirationReminderFragment2;
    private DeviceExpirationReminderVisibleInitFragment2 deviceExpirationReminderFragment2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personnel_rquipment_certificate_reminder2;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.cert_expiry1));
        ImageView mImageView = (ImageView) findViewById(R.id.title_bar_left_menu);
        mImageView.setOnClickListener(this);
        mImageView.setVisibility(View.VISIBLE);

        prcrPerson = (TextView) findViewById(R.id.prcr_person);
        prcrPersonNum = (TextView) findViewById(R.id.prcr_person_num);
        prcrEquipment = (TextView) findViewById(R.id.prcr_equipment);
        prcrEquipmentNum = (TextView) findViewById(R.id.prcr_equipment_num);
        tvProjectName = (TextView) findViewById(R.id.tv_project_name);
        prcrPerson.setOnClickListener(this);
        prcrEquipment.setOnClickListener(this);
        item_view1 = findViewById(R.id.item_view1);
        item_view2 = findViewById(R.id.item_view2);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        proList = new ArrayList<>();

        // The adapter holds the same proList instance that chooseSpinnerItemOperation indexes by
        // clicked position.
        adapter = new DialogContentAdapter(proList,
                true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // The intent must carry extras, since getExtras returns null when there are none; a
        // missing count reads as 0 from getInt.
        Bundle bundle = getIntent().getExtras();
        int renyuan = bundle.getInt("renyuan");
        int shebei = bundle.getInt("shebei");
        mFcunctionType = bundle.getString("type");

        Logger.e("reyuan====", renyuan+"---------------");
        Logger.e("shebei====", shebei+"-------------");
        Logger.e("mFcunctionType====", mFcunctionType+"-------------");

        // A zero count hides the badge, and a count above 99 shows an ellipsis instead of digits:
        // 150 displays the ellipsis while 42 displays as 42.
        if (renyuan == 0 || "" + renyuan == null) {
            prcrPersonNum.setVisibility(View.GONE);
        } else {
            prcrPersonNum.setVisibility(View.VISIBLE);
            if (renyuan > 99) {
                prcrPersonNum.setText("···");
            } else {
                prcrPersonNum.setText("" + renyuan);
            }
        }
        // Same badge rule as above, applied to the equipment count.
        if (shebei == 0 || "" + shebei == null) {
            prcrEquipmentNum.setVisibility(View.GONE);
        } else {
            prcrEquipmentNum.setVisibility(View.VISIBLE);
            if (shebei > 99) {
                prcrEquipmentNum.setText("···");
            } else {
                prcrEquipmentNum.setText("" + shebei);
            }
        }

        // Page order matters: index 0 is the certificate fragment and index 1 the device fragment,
        // matching the positions used in onClick and the position == 0 test in the page listener.
        ArrayList<BaseVisibleInitFragment> mFragmentlist = new ArrayList<>();
        certificateExpirationReminderFragment2 = new CertificateExpirationReminderVisibleInitFragment2();
        deviceExpirationReminderFragment2 = new DeviceExpirationReminderVisibleInitFragment2();
        mFragmentlist.add(certificateExpirationReminderFragment2);
        mFragmentlist.add(deviceExpirationReminderFragment2);
        PersonAndEquipPagerAdapter2 mAdapter = new PersonAndEquipPagerAdapter2(getSupportFragmentManager(), mFragmentlist);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTitleState(position == 0);
            }
        });
        // Sets the header state for page 0 at start, because the listener fires only on later page
        // changes.
        changeTitleState(true);

        // The saved project is a serialized string; if reading or converting it throws, the name
        // stays unset and the fragments get no project until one is chosen in the dialog.
        try {
            ProjectAndPermissionBean projectPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference
                    .getSysparamFromSp("projectAndPermission"));

            projectId = projectPermissionBean.getProject_id();
            String projectName = projectPermissionBean.getProject_name();
            tvProjectName.setText(projectName);

            initViewPagerFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True selects the personnel header: its underline shows and its text takes the highlight
     * color, while the other underline uses INVISIBLE so the layout keeps its space.
     */
    private void changeTitleState(boolean isLeft) {
        prcrPerson.setSelected(isLeft);
        prcrEquipment.setSelected(!isLeft);
        if (isLeft) {
            item_view1.setVisibility(View.VISIBLE);
            item_view2.setVisibility(View.INVISIBLE);
            prcrPerson.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
            prcrEquipment.setTextColor(getResources().getColor(R.color.black_textcolor_666666));
        } else {
            item_view1.setVisibility(View.INVISIBLE);
            item_view2.setVisibility(View.VISIBLE);
            prcrPerson.setTextColor(getResources().getColor(R.color.black_textcolor_666666));
            prcrEquipment.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
        }
    }

    /**
     * Public with a single View parameter, the signature Android needs for an onClick handler
     * named in layout XML; it closes the screen like the back icon.
     */
    public void onFinish(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Header clicks set both the page and the header state directly; when the page really
        // changes, the page listener calls changeTitleState again with the same value.
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;

            case R.id.tv_project_name:
                showProjectDialog();
                break;

            case R.id.prcr_person:
                viewPager.setCurrentItem(0);
                changeTitleState(true);
                break;

            case R.id.prcr_equipment:
                viewPager.setCurrentItem(1);
                changeTitleState(false);
                break;
        }
    }

    /**
     * show project list dialog<br>
     * 项目列表弹出框
     */
    private void showProjectDialog() {
        // A new dialog is built on every call, but the shared adapter is reused, so the list shows
        // proList as it is now.
        projectDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        ListView listview = (ListView) view.findViewById(R.id.dialog_list);
        title.setText(getResources().getString(R.string.home_project_list));
        listview.setAdapter(adapter);
        projectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        projectDialog.setView(view);
        projectDialog.show();
        // The listener is attached after show; a click first dismisses the dialog, then passes the
        // position unchanged as the proList index.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (projectDialog != null) {
                    projectDialog.dismiss();
                }
                chooseSpinnerItemOperation(position);
            }
        });
    }

    /**
     * Selected items to perform a project list operation<br>
     * 选中项目列表里面的项目条目操作
     *
     * @param menuId position in the project list
     */
    private void chooseSpinnerItemOperation(int menuId) {
        // The size check stops indexing into an empty list; otherwise menuId must be a valid
        // index, so position 2 needs at least three projects.
        if (proList.size() > 0) {
            tvProjectName.setText(proList.get(menuId).getProgramName());
            projectId = proList.get(menuId).getProgramId();
            Logger.e("projectId", projectId+"");

            initViewPagerFragment();
        }
    }

    /**
     * The fragments must already exist, so this runs only after initData creates them; each one
     * gets the same project id and type plus its own fixed code, S for certificates and E for
     * devices.
     */
    private void initViewPagerFragment() {
        certificateExpirationReminderFragment2.changeProject(projectId, mFcunctionType, "S");
        deviceExpirationReminderFragment2.changeProject(projectId, mFcunctionType, "E");
    }
}
