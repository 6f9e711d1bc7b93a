/*
 * Screen for picking the inspectors of a safety check, which returns the chosen people to the
 * caller. The caller passes the people already chosen ("list") and a root project id
 * ("rootProId"). The people available, grouped into SafePersonInBean1 entries that each hold a
 * member list, come from QuerySafePersonInApi_0220 when online. When offline they come from the
 * cache table "safecheck_add_person". SafePersonExpandableAdapter shows the groups and edits the
 * chosen list. On submit, the chosen people are deduplicated by user_id and returned with result
 * code 4097 under "list". Two public helpers check a user id against the chosen list or add a
 * matching group member to it.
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

import com.norsavel.cms.api.QuerySafePersonInApi_0220;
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

public class SafeCheckApplyAddInspectedByPersonActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btCancel, btSubmit;
    private String roodId = "";
    private QuerySafePersonInApi_0220 querySafePersonInApi;
    /**
     * The first list holds the groups the adapter displays, and the second is the flat selection
     * passed in and returned on submit.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_1,safePersonInBeans_2;
    private ArrayList<SafePersonInBean1> safePersonInBeans;

    private SafePersonExpandableAdapter personAdapter;
    private String msg;
    private Dialog loadingDialog;
    private CustomExpandableListView lsv_person;

    private CMSDataEveryMethod cmsDataEveryMethod;
    private final String userId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_check_apply_add_person);
        // Views and data are set up right after the layout is inflated, because initView looks up
        // its views with findViewById.
        initView();
    }

    private void initView() {

        TextView tvTitle = findViewById(R.id.tv_title);
        lsv_person = findViewById(R.id.person_list);
        btCancel = findViewById(R.id.btn_cancel);
        btSubmit = findViewById(R.id.btn_submit);
        tvTitle.setText(R.string.select_inspector);

        btSubmit.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        safePersonInBeans_2 = new ArrayList<>();
        // The loading dialog shows the processing string on either branch.
        if (Utils.GetSystemCurrentVersion()==0){
           msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        loadingDialog = Utils.createLoadingDialog(this, msg);


        safePersonInBeans_1 = new ArrayList<>();
        // The adapter shares both lists by reference, so changes made to them later only need
        // notifyDataSetChanged.
        personAdapter = new SafePersonExpandableAdapter(safePersonInBeans_1, safePersonInBeans_2);
        lsv_person.setGroupIndicator(null);
        lsv_person.setAdapter(personAdapter);
        personAdapter.notifyDataSetChanged();

        getBundle();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_scan) { //扫码
            Intent intent = new Intent(this, CustomFullScanActivity.class);
            intent.putExtra("flag", "safecheck");
            // The scanner is started with the "safecheck" flag under request code
            // ConstantValue.SafeCheckQA_Person.
            startActivityForResult(intent, ConstantValue.SafeCheckQA_Person);
        } else if (id == R.id.btn_cancel) {
            this.finish();
        } else if (id == R.id.btn_submit) {

            //先去掉重复项目
            ArrayList<SafePersonInBean1> data2 = new ArrayList<>();
            // The adapter's data is copied first, so removing duplicates does not touch the
            // adapter's own list.
            data2.addAll(personAdapter.getData());
            Log.e("data2", data2.size() + "");
            for (int i = 0; i < data2.size() - 1; i++) {
                // For each i, later entries with the same user_id are removed, scanning backward
                // from the end. For example, ids [7, 9, 7] leave two entries.
                for (int j = data2.size() - 1; j > i; j--) {
                    if (data2.get(j).getUser_id().equals(data2.get(i).getUser_id())) {
                        data2.remove(data2.get(j));
                    }
                }
            }

            Log.e("data2", data2.size() + "");

            Intent intent1 = new Intent();
            intent1.putParcelableArrayListExtra("list", data2);
            // The caller tells this reply apart by result code 4097 and reads the people from the
            // "list" extra.
            setResult(4097, intent1);
            finish();
        }
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded, and both lists stay empty.
        if (bundle != null) {
            ArrayList<SafePersonInBean1> list = bundle.getParcelableArrayList("list");//查询检查的人员
            safePersonInBeans_2.addAll(list);
            roodId = bundle.getString("rootProId");
            boolean networkAvailable = Utils.isNetworkAvailable(this);
            Logger.e("networkAvailable", networkAvailable + "");
            // Offline mode must create the database helper before reading cached people from it.
            if (!networkAvailable) {
                initDatabase();
                UseOfflineData();
            } else {
                querySafePerson(roodId);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫二维码回调
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tells the user whether a user id is already in the chosen list, showing exactly one toast
     * either way.
     */
    public void ToastThePersonWhetherOrNotInProject(String userId) {
        if (safePersonInBeans_2.size() > 0) {
            int i;
            for (i = 0; i < safePersonInBeans_2.size(); i++) {
                // On a match the loop breaks with i below the size, so the "not in the selected
                // item" check after the loop is skipped.
                if (safePersonInBeans_2.get(i).getUser_id().equals(userId)) {
                    Toast.makeText(this, R.string.add_success, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // i only equals the size when the loop ran to the end without a match. For example,
            // with size 3 and a match at index 1, i stays 1 and only the success toast shows.
            if (i == safePersonInBeans_2.size()) {
                Toast.makeText(this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否在项目中，如果在，添加到列表中
     *
     * @param userId
     */
    public void isOrNotAddPeron(String userId) {
        // Walks every member of every group, and each member whose user_id matches is added, so a
        // user listed under two groups is added twice.
        for (int i = 0; i < safePersonInBeans_1.size(); i++) {
            for (int j = 0; j < safePersonInBeans_1.get(i).getSafePersonBean2List().size(); j++) {
                if (safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_id().equals(userId)) {
                    SafePersonInBean1 personInBean = new SafePersonInBean1();
                    personInBean.setUser_id(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_id());
                    personInBean.setUser_name(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_name());
                    personInBean.setRole_name(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getRole_name());
                    personInBean.setRole_name_en(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getRole_name_en());
                    // Contractor id and name come from the enclosing group, because the member
                    // entry only provides the user and role fields copied above.
                    personInBean.setContractor_id(safePersonInBeans_1.get(i).getContractor_id());
                    personInBean.setContractor_name(safePersonInBeans_1.get(i).getContractor_name());
                    // Nothing checks whether this user is already chosen, so repeats can build up
                    // here until submit removes them by user_id.
                    safePersonInBeans_2.add(personInBean);
                    Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 查询人员
     *
     * @param rootId
     */
    private void querySafePerson(String rootId) {
        loadingDialog.show();
        if (querySafePersonInApi == null) {
            // Built with the application context and reused on later queries.
            querySafePersonInApi = new QuerySafePersonInApi_0220(getApplicationContext());
        }
        // The second argument is fixed at "1" for every query.
        querySafePersonInApi.request(rootId, "1", new BaseApi.ResultCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                loadingDialog.dismiss();
                try {
                    Object query = querySafePersonInApi.response(data);
                    // A non-List response leaves the displayed groups unchanged.
                    if (query instanceof List) {
                        if (safePersonInBeans_1.size() > 0) {
                            safePersonInBeans_1.clear();
                        }
                        safePersonInBeans_1.addAll((List<SafePersonInBean1>) query);
                        // The adapter is refreshed through runOnUiThread, so it runs on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                personAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception ex) {
                    // A parse error keeps the previous groups on screen and shows the no-data
                    // toast. The dialog was already dismissed at the start of onSuccess.
                    Log.e("querySafePerson", "Failed to parse person list", ex);
                    Toast.makeText(SafeCheckApplyAddInspectedByPersonActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnFail(String errorCode, String errorMessage) {
                // On failure the dialog is closed and the current list stays as it is.
                loadingDialog.dismiss();
            }
        });
    }

    private void initDatabase() {
        cmsDataEveryMethod = new CMSDataEveryMethod(this);
    }

    private void UseOfflineData() {
        // Cached people are read only when the count for this project and table is above zero;
        // otherwise the list stays empty.
        int csdDataCount = cmsDataEveryMethod.getCSDDataCount("safecheck_add_person",roodId);
        if (csdDataCount>0){
            String s = cmsDataEveryMethod.queryInpectionAllData("safecheck_add_person",roodId);
            MyLog.loger("查询添加人员库数据",s);
            List<SafePersonInBean1> safePersonInBean1s = GsonUtil.parseString2List(s, SafePersonInBean1.class);
            MyLog.loger("查询添加人员数据转换成的json串",safePersonInBean1s.toString());
            // Offline data is appended without clearing the list first, which is enough here
            // because this path runs once from getBundle on a new list.
            safePersonInBeans_1.addAll(safePersonInBean1s);
            personAdapter.notifyDataSetChanged();
        }
    }

}
