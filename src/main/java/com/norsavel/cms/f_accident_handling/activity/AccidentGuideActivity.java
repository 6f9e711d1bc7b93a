/*
 * Shows a vertical list of accident-guide entries chosen by the user's project role, and opens
 * AccidentHandlingListActivity for the tapped entry. initView reads the stored
 * "user_in_project_role" object and builds mGuideList through initGuideData. It then hands that
 * same list to AccidentHandlingGuideAdapter, so the list has to be filled before the adapter is
 * created. The activity adds itself to CmsApplication.activityList in initView and removes itself
 * in onDestroy.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_accident_handling.adapter.AccidentHandlingGuideAdapter;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandingGuideBean;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class AccidentGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled once by initGuideData; the click handler uses row positions as direct indexes into
     * it.
     */
    private ArrayList<AccidentHandingGuideBean> mGuideList;
    /**
     * Progress text set by initData; nothing else in this class reads it.
     */
    private String msg;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handing_guide;
    }
    @Override
    public void initView() {
        // Paired with the removal in onDestroy, so the shared list drops this instance when it is
        // destroyed.
        CmsApplication.activityList.add(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivFinish = findViewById(R.id.title_bar_left_menu);
        ivFinish.setOnClickListener(this);
        ivFinish.setVisibility(View.VISIBLE);
        RecyclerView mRVList = findViewById(R.id.rv_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRVList.setLayoutManager(layoutManager);
        try {
            // The preference holds a serialized string, which Utils.stringToObject turns back into
            // the role bean. Any exception here, including one from a missing role, is caught and
            // only printed.
            UserInProjectRoleBean login_bean = (UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"));
             initGuideData(login_bean.getCompany_role());
        }catch (Exception e){
            e.printStackTrace();
        }
        AccidentHandlingGuideAdapter qaQcCheckPointAdapter = new AccidentHandlingGuideAdapter(R.layout.adapter_qaqc_guide_item, mGuideList);
        mRVList.setAdapter(qaQcCheckPointAdapter);
        // Taps on ll_content are mapped by position. Position 0 sends company_type "02" and
        // position 1 sends "01", each with that entry's type and acci_type; other positions do
        // nothing. With role "SC" the list has one entry, so only the "02" branch can fire.
        qaQcCheckPointAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_content:
                    if (position==0) {
                        Intent intent_detail = new Intent(this, AccidentHandlingListActivity.class);
                        intent_detail.putExtra("type", mGuideList.get(position).getType());
                        intent_detail.putExtra("acci_type",mGuideList.get(position).getAcci_type());
                        intent_detail.putExtra("company_type", "02");
                        startActivity(intent_detail);
                    } else if(position==1){
                        Intent intent_detail = new Intent(this, AccidentHandlingListActivity.class);
                        intent_detail.putExtra("type", mGuideList.get(position).getType());
                        intent_detail.putExtra("acci_type",mGuideList.get(position).getAcci_type());
                        intent_detail.putExtra("company_type", "01");
                        startActivity(intent_detail);
                    }
                    break;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Both branches pick the same string, so msg is the processing text whatever version is
        // reported.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
        }
    }
    /**
     * Builds the entries for a role. "MC" gives two entries, incident with type "A" and accident
     * with type "B". "SC" gives only the incident entry "A", and any other role leaves the list
     * empty. company_role must be non-null because equals is called on it; a null throws, and the
     * try in initView catches it.
     */
    private void initGuideData(String company_role) {
        mGuideList = new ArrayList<>();
        if (company_role.equals("MC")) {
            AccidentHandingGuideBean bean1 = new AccidentHandingGuideBean();
            bean1.setIcon(R.mipmap.accident1);
            bean1.setName(getResources().getString(R.string.a_h_incident));
            bean1.setType("A");
            bean1.setAcci_type("A");
            mGuideList.add(bean1);
            AccidentHandingGuideBean bean2 = new AccidentHandingGuideBean();
            bean2.setIcon(R.mipmap.accident2);
            bean2.setName(getResources().getString(R.string.a_h_accident));
            bean2.setType("B");
            bean2.setAcci_type("B");
            mGuideList.add(bean2);
        }else if(company_role.equals("SC")){
            AccidentHandingGuideBean bean2 = new AccidentHandingGuideBean();
            bean2.setIcon(R.mipmap.accident1);
            bean2.setName(getResources().getString(R.string.a_h_incident));
            bean2.setType("A");
            bean2.setAcci_type("A");
            mGuideList.add(bean2);
        }
    }

}
