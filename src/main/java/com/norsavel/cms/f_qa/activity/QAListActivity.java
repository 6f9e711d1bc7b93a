/*
 * Builds a three-tab QA list screen. Its pages are the pending, completed and no-form list
 * fragments, each started with the same project name, project id and type. The project comes from
 * the projectAndPermission record stored in preferences, and the type comes from the launching
 * intent. Title taps move the pager and recolor the titles, while refresh and search call
 * reFreshData on all three fragment fields with the project id and a keyword. initData needs the
 * views and recordList that initView creates, and it adds the page listener that recolors titles
 * on swipes.
 */
package com.norsavel.cms.f_qa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.f_qa.adapter.QAPagerAdapter;
import com.norsavel.cms.f_qa.fragment.QAListCompletedFragment;
import com.norsavel.cms.f_qa.fragment.QAListNoFormFragment;
import com.norsavel.cms.f_qa.fragment.QAListPendingFragment;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.NoScrollViewPager;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

/**
 * QA-QC LIST
 */
public class QAListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvProjectName, tvNoFinishedList, tvFinishedList, tvNoChecklistList;
    private ArrayList<BaseFragment> recordList;// 传递给ViewPager的列表
    /**
     * Read once in initData and reused for fragment arguments, refreshes and the apply screen.
     * projectId and projectName stay null if the stored record cannot be read.
     */
    private String projectName, projectId, type;
    private NoScrollViewPager mVpContent;
    private EditText mEtKeywordsSearch;
    /**
     * Kept as fields so refresh and search can reach each page directly rather than through the
     * pager adapter.
     */
    private QAListPendingFragment qaListPendingFragment;
    private QAListCompletedFragment qaListCompletedFragment;
    private QAListNoFormFragment qaListNoFormFragment;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qa_list;
    }

    @Override
    public void initView() {
        // Paired with the removal in onDestroy.
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.qa_name);
        ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setVisibility(View.VISIBLE);
        title_bar_left_menu.setOnClickListener(this);

        ImageView title_bar_right_menu = (ImageView) findViewById(R.id.title_bar_right_menu);
        title_bar_right_menu.setVisibility(View.VISIBLE);
        title_bar_right_menu.setOnClickListener(this);

        ImageView refresh_btn = (ImageView) findViewById(R.id.refresh_btn);
        refresh_btn.setVisibility(View.VISIBLE);
        refresh_btn.setOnClickListener(this);

        tvProjectName = (TextView) findViewById(R.id.tv_project_name);
        tvNoFinishedList = (TextView) findViewById(R.id.tv_no_finished_list);
        tvFinishedList = (TextView) findViewById(R.id.tv_finished_list);
        tvNoChecklistList = (TextView) findViewById(R.id.tv_no_checklist_list);

        tvNoFinishedList.setOnClickListener(this);
        tvFinishedList.setOnClickListener(this);
        tvNoChecklistList.setOnClickListener(this);

        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        mEtKeywordsSearch = (EditText) findViewById(R.id.et_keywords_search);
        mVpContent = (NoScrollViewPager) findViewById(R.id.vp_content);
        recordList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Passed unchanged to every fragment and to QAApplyActivity.
        type = getIntent().getStringExtra("type");
        Logger.e("type", type);
        try {
            // A missing or unreadable record is caught below; the project name is then not shown,
            // and the fragments are still created, with null project values in their arguments.
            ProjectAndPermissionBean projectAndPermissionBean = ((ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission")));
            projectId = projectAndPermissionBean.getProject_id();
            projectName = projectAndPermissionBean.getProject_name();
            tvProjectName.setText(projectName);
            Logger.e("projectId",""+projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        qaListPendingFragment = new QAListPendingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectName", projectName);
        bundle.putString("projectId", projectId);
        bundle.putString("type", type);
        qaListPendingFragment.setArguments(bundle);

        qaListCompletedFragment = new QAListCompletedFragment();
        Bundle mCompletedBundle = new Bundle();
        mCompletedBundle.putString("projectName", projectName);
        mCompletedBundle.putString("projectId", projectId);
        mCompletedBundle.putString("type", type);
        qaListCompletedFragment.setArguments(mCompletedBundle);

        qaListNoFormFragment = new QAListNoFormFragment();
        Bundle mQaListNoFormBundle = new Bundle();
        mQaListNoFormBundle.putString("projectName", projectName);
        mQaListNoFormBundle.putString("projectId", projectId);
        mQaListNoFormBundle.putString("type", type);
        qaListNoFormFragment.setArguments(mQaListNoFormBundle);

        // The order here is the page order (0 pending, 1 completed, 2 no-form) and matches the
        // title indexes used in onClick and changeTitleState.
        recordList.add(qaListPendingFragment);
        recordList.add(qaListCompletedFragment);
        recordList.add(qaListNoFormFragment);
        QAPagerAdapter contentPagerAdapter = new QAPagerAdapter(getSupportFragmentManager(), recordList);
        mVpContent.setAdapter(contentPagerAdapter);
        // Returning false does not consume the touch, so each event goes on to the pager's own
        // handling.
        mVpContent.setOnTouchListener((v, event) -> {
            return false;
        });
        // A limit of 3 keeps all pages alive while switching tabs.
        mVpContent.setOffscreenPageLimit(3);
        mVpContent.setCurrentItem(0);
        // The first tab is colored directly, with the same colors changeTitleState(0) sets,
        // because the page listener is added only after this.
        tvNoFinishedList.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
        tvFinishedList.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        tvNoChecklistList.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        initViewPagerListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.refresh_btn) {
            // Refresh clears the search box and reloads all three pages with an empty keyword, so
            // every list drops any earlier filter.
            mEtKeywordsSearch.setText("");
            mEtKeywordsSearch.setHint(getResources().getString(R.string.qa_qc_keywords_hint));
            qaListPendingFragment.reFreshData(projectId, "");
            qaListCompletedFragment.reFreshData(projectId, "");
            qaListNoFormFragment.reFreshData(projectId, "");
        } else if (id == R.id.title_bar_right_menu) {
            // Opens the apply screen with an empty check_id, together with the current project and
            // type.
            Intent intent = new Intent(this, QAApplyActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("projectName", projectName);
            intent.putExtra("type", type);
            intent.putExtra("check_id", "");
            startActivity(intent);
        } else if (id == R.id.tv_no_finished_list) {
            // Each title recolors the tabs and moves the pager to its page; if the page actually
            // changes, the page listener runs changeTitleState again with the same index.
            changeTitleState(0);
            mVpContent.setCurrentItem(0);
        } else if (id == R.id.tv_finished_list) {
            changeTitleState(1);
            mVpContent.setCurrentItem(1);
        } else if (id == R.id.tv_no_checklist_list) {
            changeTitleState(2);
            mVpContent.setCurrentItem(2);
        } else if (id == R.id.tv_search) {
            // The keyword is trimmed and sent to all three pages, so every tab shows results for
            // the same keyword; for example, "  pump " is sent as "pump".
            qaListPendingFragment.reFreshData(projectId, mEtKeywordsSearch.getText().toString().trim());
            qaListCompletedFragment.reFreshData(projectId, mEtKeywordsSearch.getText().toString().trim());
            qaListNoFormFragment.reFreshData(projectId, mEtKeywordsSearch.getText().toString().trim());
        }
    }

    /**
     * Added with addOnPageChangeListener so it runs alongside any other listener; only page
     * selection is acted on.
     */
    private void initViewPagerListener() {
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTitleState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Colors the selected title blue and the other two black: index 0 is tvNoFinishedList, 1 is
     * tvFinishedList and 2 is tvNoChecklistList. Any other index leaves the colors unchanged.
     */
    private void changeTitleState(int position) {
        if (position == 0) {
            tvNoFinishedList.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
            tvFinishedList.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
            tvNoChecklistList.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        } else if (position == 1) {
            tvNoFinishedList.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
            tvFinishedList.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
            tvNoChecklistList.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        } else if (position == 2) {
            tvNoFinishedList.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
            tvFinishedList.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
            tvNoChecklistList.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
        }
    }
}
