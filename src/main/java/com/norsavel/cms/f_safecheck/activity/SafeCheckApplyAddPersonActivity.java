/*
 * Lets the user pick offenders for a safety check from a contractor-grouped list of project
 * personnel and returns the picks to the caller. The caller's existing selection and the root
 * project id arrive as intent extras. The project's personnel are then fetched from the server
 * when the network is up, or read from the local database when it is not. The adapter shows both
 * the fetched groups and the selected people. Submit hands the adapter's data back with result
 * code 4097 after removing repeated user ids.
 */
package com.norsavel.cms.f_safecheck.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavel.cms.api.QuerySafePersonInApi_0608;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.db.CMSDataEveryMethod;
import com.norsavel.cms.f_safecheck.adapter.SafePersonExpandableAdapter;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.home.activity.CustomFullScanActivity;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.CustomExpandableListView;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 要加的违规人员列表
 */

public class SafeCheckApplyAddPersonActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Groups shown in the list, each with a member list. Filled from the server reply or from the
     * offline cache.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_1;
    /**
     * People already selected. Seeded from the intent's "list" extra and extended by
     * isOrNotAddPeron; the adapter gets this same instance.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_2;
    private SafePersonExpandableAdapter personAdapter;
    private Dialog loadingDialog;
    private QuerySafePersonInApi_0608 querySafePersonInApi;
    /**
     * Root project id from the intent, used both as the request argument and as the offline cache
     * key.
     */
    private String roodId = "";
    private CMSDataEveryMethod cmsDataEveryMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_check_apply_add_person);
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        CustomExpandableListView person_list = (CustomExpandableListView) findViewById(R.id.person_list);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) findViewById(R.id.btn_submit);

        tv_title.setText(R.string.safe_check_select_offender);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // The lists must exist before the adapter is built, because the adapter receives these
        // exact list objects and later additions show through them.
        safePersonInBeans_2 = new ArrayList<SafePersonInBean1>();

        // Created once here, shown before each server request and dismissed by either callback
        // branch.
        loadingDialog = Utils.createLoadingDialog(this,
                Utils.GetSystemCurrentVersion() == 0 ? getString(R.string.processing)
                        : getString(R.string.processing));
        safePersonInBeans_1 = new ArrayList<SafePersonInBean1>();
        personAdapter = new SafePersonExpandableAdapter(safePersonInBeans_1,safePersonInBeans_2);
        person_list.setGroupIndicator(null);
        person_list.setAdapter(personAdapter);
        personAdapter.notifyDataSetChanged();
        // Runs last, so the lists and adapter it fills are already in place.
        getBundle();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Starts the scanner with the "safecheck" flag; its result only reaches the super call in
        // onActivityResult.
        if (id == R.id.ib_scan) {
            Intent intent = new Intent(this, CustomFullScanActivity.class);
            intent.putExtra("flag", "safecheck");
            startActivityForResult(intent, ConstantValue.SafeCheckQA_Person);
        } else if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_submit) {
            ArrayList<SafePersonInBean1> data = new ArrayList<>();
            // Copies into a new list so removing duplicates leaves the adapter's own data
            // untouched.
            data.addAll(personAdapter.getData());
            Log.e("data2", "" + data.size());

            // 去掉重复的人员
            for (int i = 0; i < data.size() - 1; i++) {
                for (int j = data.size() - 1; j > i; j--) {
                    if (data.get(j).getUser_id().equals(data.get(i).getUser_id())) {
                        data.remove(data.get(j));
                    }
                }
            }
            Log.e("data2", "" + data.size());
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("list", data);
            // The caller reads the "list" extra under result code 4097.
            setResult(4097, intent);
            finish();
        }


    }

    /**
     * 读取intent中已选人员列表和项目id
     */
    private void getBundle() {
        // With no extras, nothing is loaded and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<SafePersonInBean1> safePersonInBean1s = bundle.getParcelableArrayList("list");
            safePersonInBeans_2.addAll(safePersonInBean1s);
            roodId = bundle.getString("rootProId");
            String pros = roodId;
            boolean networkAvailable = Utils.isNetworkAvailable(this);
            Logger.e("networkAvailable", networkAvailable + "");
            // The offline path needs initDatabase first, because UseOfflineData uses
            // cmsDataEveryMethod, which is only assigned there.
            if (!networkAvailable) {
                initDatabase();
                UseOfflineData();
            } else {
                querySafePerson(pros);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* Toast user is no in this project*/
    public void ToastThePersonWhetherOrNotInProject(String userID) {
        // Shows the success toast when userID is among the selected people, and otherwise the
        // not-in-project toast.
        if (safePersonInBeans_2.size() > 0) {
            int i = 0;
            for (; i < safePersonInBeans_2.size(); i++) {
                if (safePersonInBeans_2.get(i).getUser_id().equals(userID)) {
                    Toast.makeText(this, R.string.add_success, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // i only equals the size when the loop ran to the end without hitting break, meaning
            // no match.
            if (i == safePersonInBeans_2.size()) {
                Toast.makeText(this,
                        R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this,
                    R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 判断扫描的是否在这个项目中
     */
    public void isOrNotAddPeron(String data) {
        // Scans every member of every group. Each member whose user_id equals the scanned value
        // becomes a flat entry combining the member's user and role fields with the group's
        // contractor fields. That entry is appended to the selected list with a toast, once per
        // match.
        for (int i = 0; i < safePersonInBeans_1.size(); i++) {
            for (int j = 0; j < safePersonInBeans_1.get(i).getSafePersonBean2List().size(); j++) {
                if (safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_id().equals(data)) {
                    SafePersonInBean1 peron = new SafePersonInBean1();
                    peron.setUser_id(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_id());
                    peron.setUser_name(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_name());
                    peron.setRole_name(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getRole_name());
                    peron.setRole_name_en(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getRole_name_en());
                    peron.setContractor_id(safePersonInBeans_1.get(i).getContractor_id());
                    peron.setContractor_name(safePersonInBeans_1.get(i).getContractor_name());
                    safePersonInBeans_2.add(peron);
                    Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    private final BaseApi.ResultCallBack safePersonResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            loadingDialog.dismiss();
            Object obj;
            try {
                // The API turns the JSON into beans. Only a List result replaces the group
                // contents; any other result type leaves them as they were.
                obj = querySafePersonInApi.response(response);
                if (obj instanceof List<?>) {
                    List<SafePersonInBean1> data_1 = (List<SafePersonInBean1>) obj;
                    if (safePersonInBeans_1.size() > 0) {
                        safePersonInBeans_1.clear();
                    }
                    safePersonInBeans_1.addAll(data_1);
                    // The refresh is posted to the UI thread, so it is safe whichever thread
                    // delivers the callback.
                    SafeCheckApplyAddPersonActivity.this.runOnUiThread(
                            () -> SafeCheckApplyAddPersonActivity.this.personAdapter.notifyDataSetChanged());
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure tells the user there is no data, and the group list keeps its
                // previous contents.
                Toast.makeText(SafeCheckApplyAddPersonActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void OnFail(String errorCode, String errorMessager) {
            // Failures only close the dialog; nothing is cleared or shown.
            loadingDialog.dismiss();
        }
    };


    private void querySafePerson(String rootProId) {
        loadingDialog.show();
        // Created lazily with the application context and reused on later calls.
        if (querySafePersonInApi == null) {
            querySafePersonInApi = new QuerySafePersonInApi_0608(SafeCheckApplyAddPersonActivity.this.getApplicationContext());
        }
        // The second argument is always passed as "1".
        querySafePersonInApi.request(rootProId, "1", safePersonResultCallBack);

    }
    private void initDatabase() {
        cmsDataEveryMethod = new CMSDataEveryMethod(this);
    }

    private void UseOfflineData() {
        //如果是离线操作
        if (cmsDataEveryMethod.getCSDDataCount(
                "safecheck_add_person", roodId) > 0) {
            String csdResults = cmsDataEveryMethod.queryInpectionAllData("safecheck_add_person", roodId);
            MyLog.loger("查询添加人员库数据", csdResults);
            List<SafePersonInBean1> safePersonInBeans = GsonUtil.parseString2List(csdResults, SafePersonInBean1.class);
            MyLog.loger("查询添加人员数据转换成的json串", safePersonInBeans.toString());
            // Appends rather than replaces. This runs once, from getBundle, into a list that is
            // still empty.
            safePersonInBeans_1.addAll(safePersonInBeans);
            personAdapter.notifyDataSetChanged();
        }
    }



}
