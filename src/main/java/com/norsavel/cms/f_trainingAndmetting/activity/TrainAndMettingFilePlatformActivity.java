/*
 * Presents three tabs, each an instance of TrainAndMettingFileFragment_1, and collects the files
 * picked across all three. Files selected earlier arrive in the "selectedfiles" extra and are put
 * into allFiles, which each fragment receives as its "allFiles" argument. On submit, allFiles is
 * rebuilt from each fragment's getFragment1Data. The result goes back under "selectedfiles" with
 * result code ConstantValue.SelectedFiles.
 */
package com.norsavel.cms.f_trainingAndmetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.adapter.PlatFileFragViewpagerAdapter1;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_trainingAndmetting.fragment.TrainAndMettingFileFragment_1;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.Logger;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class TrainAndMettingFilePlatformActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The fragments are kept in fields so onClick can ask each one for its current selection.
     */
    private TrainAndMettingFileFragment_1 fileFragment_1, fileFragment_2, fileFragment_3;
    /**
     * Seeded from the intent before the fragments are built. On submit it is cleared and refilled
     * from the fragments.
     */
    private final ArrayList<DocBean> allFiles = new ArrayList<>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.file_platfrom_layout1;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        ImageView title_bar_left_menu = (ImageView) this.findViewById(R.id.title_bar_left_menu);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        SlidingTabLayout tableLayout = this.findViewById(R.id.tablayout);
        ViewPager filefrag_viewpager = this.findViewById(R.id.filefrag_viewpager);
        TextView function_text = this.findViewById(R.id.function_text);
        tv_title.setText(getResources().getString(R.string.database));
        title_bar_left_menu.setVisibility(View.VISIBLE);
        function_text.setVisibility(View.VISIBLE);
        function_text.setText(R.string.submit_done);
        function_text.setOnClickListener(this);
        // With only three pages, a limit of 3 keeps every tab loaded instead of letting the pager
        // release distant ones.
        filefrag_viewpager.setOffscreenPageLimit(3);

        List<Fragment> fragmentList = new ArrayList<>();
        Intent intent = getIntent();
        ArrayList<DocBean> docBeans = intent.getParcelableArrayListExtra("selectedfiles");
        String project_id = intent.getStringExtra("project_id");
        Logger.e("TrainAndMettingFilePlatform==", project_id + "");
        // Without this extra, allFiles stays empty and each fragment gets an empty list.
        if (intent.getParcelableArrayListExtra("selectedfiles") != null) {
            ArrayList<DocBean> filebeans = intent.getParcelableArrayListExtra("selectedfiles");
            allFiles.addAll(filebeans);
        }

        // Titles pair with fragmentList by index. The first tab, violation_record, shows the
        // fragment with pagePosition 3; company shows pagePosition 2; platform shows pagePosition
        // 1.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.violation_record));
        titles.add(getResources().getString(R.string.company));
        titles.add(getResources().getString(R.string.platform));
        // Only this first-tab fragment receives project_id and flag "0". The other two get only
        // pagePosition and allFiles.
        fileFragment_3 = new TrainAndMettingFileFragment_1();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("pagePosition", 3);
        bundle3.putString("project_id", project_id);
        bundle3.putString("flag", "0");
        bundle3.putParcelableArrayList("allFiles", allFiles);
        fileFragment_3.setArguments(bundle3);
        fragmentList.add(fileFragment_3);
        fileFragment_2 = new TrainAndMettingFileFragment_1();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("pagePosition", 2);
        bundle2.putParcelableArrayList("allFiles", allFiles);
        fileFragment_2.setArguments(bundle2);
        fragmentList.add(fileFragment_2);

        fileFragment_1 = new TrainAndMettingFileFragment_1();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pagePosition", 1);
        bundle1.putParcelableArrayList("allFiles", allFiles);
        fileFragment_1.setArguments(bundle1);
        fragmentList.add(fileFragment_1);

        PlatFileFragViewpagerAdapter1 fileFragViewpagerAdapter =
                new PlatFileFragViewpagerAdapter1(getSupportFragmentManager(), fragmentList, titles);
        filefrag_viewpager.setAdapter(fileFragViewpagerAdapter);
        tableLayout.setViewPager(filefrag_viewpager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.function_text) {
            //合并数据
            if (allFiles.size()> 0){
                allFiles.clear();
            }
            allFiles.addAll(fileFragment_1.getFragment1Data());
            allFiles.addAll(fileFragment_2.getFragment1Data());
            allFiles.addAll(fileFragment_3.getFragment1Data());
            Log.e("allFiles",allFiles.toString());
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedfiles", allFiles);
            // The caller must match ConstantValue.SelectedFiles rather than RESULT_OK to read the
            // "selectedfiles" list.
            setResult(ConstantValue.SelectedFiles, intent);
            finish();
        }
    }

    /**
     * It is public and takes a single View, the form Android's android:onClick layout attribute
     * requires. It only closes the activity without setting a result.
     */
    public void onFinish(View view) {
        finish();
    }
}
