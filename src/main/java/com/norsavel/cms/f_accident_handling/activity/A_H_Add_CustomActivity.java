/*
 * Builds one person record from the typed name, designation and company and returns it to the
 * caller as a one-element list. The create button triggers SaveCustomPeron, while the back button
 * just finishes without setting a result.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.utils.ConstantValue;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class A_H_Add_CustomActivity extends BaseActivity implements  View.OnClickListener{
    private EditText etName;
    private EditText etDesignation;
    private EditText etCompany;

    @Override
    public void initView() {
        // Paired with the removal in onDestroy.
        CmsApplication.activityList.add(this);

        TextView tv_title= findViewById(R.id.tv_title);
        ImageView title_bar_left_menu= (ImageView)findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setOnClickListener(this);
        title_bar_left_menu.setVisibility(View.VISIBLE);

        etName= findViewById(R.id.et_name);
        etDesignation= findViewById(R.id.et_designation);
        etCompany= findViewById(R.id.et_company);

        TextView tv_creat=findViewById(R.id.tv_creat);
        tv_creat.setOnClickListener(this);






    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_a__h__add__custom;
    }

    @Override
    public void initData() {


    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_creat) {
            SaveCustomPeron();
        }
    }

    /**
     * Each input is trimmed, and the designation fills both role_name and role_name_en. The user
     * and contractor ids are set to empty strings because the person is typed in rather than
     * picked from a project list. Empty fields are not rejected, so blank strings can come back.
     */
    private void SaveCustomPeron() {
        List<SafePersonInBean1> personInBean1s=new ArrayList<>();
        SafePersonInBean1  safePersonInBean1=new SafePersonInBean1();
           safePersonInBean1.setSafePersonBean2List(null);
           safePersonInBean1.setContractor_id("");
           safePersonInBean1.setCompany_name(etCompany.getText().toString().trim());
           safePersonInBean1.setRole_name(etDesignation.getText().toString().trim());
           safePersonInBean1.setRole_name_en(etDesignation.getText().toString().trim());
           safePersonInBean1.setUser_id("");
           safePersonInBean1.setUser_name(etName.getText().toString().trim());
           safePersonInBean1.setStaff_data("");
            personInBean1s.add(safePersonInBean1);
        Intent intent=new Intent();
        // The cast holds because the list was created as an ArrayList; the caller reads the key
        // "list" with result code A_H_Add_CustomCode.
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) personInBean1s);
        setResult(ConstantValue.A_H_Add_CustomCode,intent);
        finish();
    }



}
