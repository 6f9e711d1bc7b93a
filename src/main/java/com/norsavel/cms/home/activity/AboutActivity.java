/*
 * Shows an About screen. initView sets the title, enables the back button and adds the activity to
 * the application's shared activity list. initData then fills the version label from the installed
 * package's version name, and onDestroy removes the activity from that list again.
 */
package com.norsavel.cms.home.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

/**
 * 描述:关于app的activity
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView versionText;

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView titleTV = findViewById(R.id.tv_title);
        // Kept as a field because getBasicMsg writes to it later, so initView must have run before
        // initData calls getBasicMsg.
        versionText = (TextView) findViewById(R.id.version);
        ImageView leftMenu = findViewById(R.id.title_bar_left_menu);

        titleTV.setText(getResources().getString(R.string.setting_about_us));
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.setOnClickListener(this);

    }

    private void getBasicMsg() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // The version name gets a prefix, so a versionName of 1.2.0 displays as V_1.2.0. If
            // the package lookup throws, the label keeps its layout text.
            versionText.setText("V_"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        getBasicMsg();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            // The left title-bar icon is the only view registered with this listener here, so
            // finishing is the only action.
            finish();

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }
}
