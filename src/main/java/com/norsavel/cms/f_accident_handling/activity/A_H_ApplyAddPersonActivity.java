/*
 * Lets the user pick people from a project's grouped staff list and returns the chosen ones.
 * getBundle seeds the selected list from the "list" extra. It then fills the staff groups from the
 * server when a network is available, or from the local database when it is not. The adapter holds
 * both the staff groups (safePersonInBeans_1) and the selected people (safePersonInBeans_2), so
 * refilling those lists and calling notifyDataSetChanged is how the screen updates. On submit, the
 * adapter's data is copied, repeated user ids are dropped, and the result is returned under
 * "list".
 */
package com.norsavel.cms.f_accident_handling.activity;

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
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 人员添加
 */

public class A_H_ApplyAddPersonActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btCancel;
    private Button btSubmit;

    private CustomExpandableListView PersonList;
    private ArrayList<SafePersonInBean1> safePersonInBeans;
    //项目下的人员
    private ArrayList<SafePersonInBean1> safePersonInBeans_1;
    //已选中的人员
    private ArrayList<SafePersonInBean1> safePersonInBeans_2;

    /**
     * Built in initView over both lists; later loads mutate those same list objects rather than
     * replacing them, so the adapter keeps seeing them.
     */
    private SafePersonExpandableAdapter personAdapter;

    /**
     * Project id read from the "rootProId" extra; it is the key for both the server query and the
     * offline table lookup.
     */
    private String roodId = "";
    private final String userId="-1";


    private QuerySafePersonInApi_0608 querySafePersonInApi;//获取相关安全人员
    private String msg;
    private Dialog loadingDialog;
    //本地数据库
    private CMSDataEveryMethod cmsDataEveryMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_check_apply_add_person);
        // initView ends by calling getBundle, so data loading starts as soon as the layout is set.
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        PersonList = findViewById(R.id.person_list);
        btCancel = (Button) findViewById(R.id.btn_cancel);
        btSubmit = (Button) findViewById(R.id.btn_submit);
        btSubmit.setText(R.string.a_h_add);
        title.setText(R.string.a_h_injured_person);
        btSubmit.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        // Created before the adapter so that the adapter is constructed with a live selection
        // list.
        safePersonInBeans_2 = new ArrayList<>();

        if( Utils.GetSystemCurrentVersion()==0){
            msg = getString(R.string.processing);
        }else {
            msg = getString(R.string.processing);
        }

        // Created once here, shown by querySafePerson and dismissed in both callbacks.
        loadingDialog = Utils.createLoadingDialog(this,msg);

        safePersonInBeans_1 = new ArrayList<>();
        personAdapter = new SafePersonExpandableAdapter(
                safePersonInBeans_1,
                safePersonInBeans_2);
        PersonList.setGroupIndicator(null);

        PersonList.setAdapter(personAdapter);
        personAdapter.notifyDataSetChanged();

        getBundle();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_scan) {
                Intent i_ewm = new Intent(this,CustomFullScanActivity.class);
                i_ewm.putExtra("flag","safecheck");
                startActivityForResult(i_ewm, ConstantValue.SafeCheckQA_Person);
        } else if (id == R.id.btn_cancel) {
                finish(); //返回
        } else if (id == R.id.btn_submit) {

                ArrayList<SafePersonInBean1> data = new ArrayList<>();
                data.addAll(personAdapter.getData());
                Log.e("data2", data.size() + "");
                //去除重复的
                for (int i = 0; i < data.size() - 1; i++) {
                    for (int j = data.size() - 1; j > i; j--) {
                        if (data.get(j).getUser_id().equals(data.get(i).getUser_id())) {
                            data.remove(data.get(j));
                        }
                    }
                }
                Log.e("data2", data.size() + "");

                Intent intent=new Intent();
                intent.putParcelableArrayListExtra("list", data);
                setResult(4097,intent);
                finish();
        }
    }

    /**
     * 获取上传过来的数据
     */
    private void getBundle() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // The caller's current selection is added before any staff data loads, so the adapter
            // starts out with it.
            ArrayList<SafePersonInBean1> data = bundle.getParcelableArrayList("list");
            safePersonInBeans_2.addAll(data);

            roodId = bundle.getString("rootProId");

            /**** 判断是否网络可用 *****/
            boolean isNetLinked = Utils.isNetworkAvailable(A_H_ApplyAddPersonActivity.this);
            Logger.e("networkAvailable",isNetLinked+"");
            // Offline: the database helper is created only on this path, which is why initDatabase
            // must run before UseOfflineData.
            if(!isNetLinked) {//离线状态
                initDatabase();
                UseOfflineData();
            }else {
                querySafePerson(roodId);
            }
        }
    }

    /**
     * 回调返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks the user id up in the selected list. The loop index outlives the loop: a break leaves
     * i below the size, while running to the end leaves i equal to the size, which selects the
     * not-in-selection toast. With two selected people and no match, i ends at 2. An empty
     * selection goes straight to the same toast.
     */
    public void ToastThePersonWhetherOrNotInProject(String user_id) {
        //判断该人员是否在已选中的人员中，直接比对userid
        if (safePersonInBeans_2.size() > 0) {
            int i;
            for (i = 0; i < safePersonInBeans_2.size(); i++) {
                if (safePersonInBeans_2.get(i).getUser_id().equals(user_id)) {
                    Toast.makeText(this, R.string.add_success, Toast.LENGTH_SHORT).show();
                    break;
                }
            }

            if (i == safePersonInBeans_2.size()) {
                Toast.makeText(this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();

            }


        } else {
            Toast.makeText(this, R.string.this_person_is_not_in_the_selected_item, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Searches every group's members for the user id. For each match, it copies the member's id,
     * name and roles, plus the group's contractor id and name, into a new selected entry with
     * empty staff data. Every match adds one entry and shows one toast.
     */
    public void isOrNotAddPeron(String user_id) {

        for (int i = 0; i < safePersonInBeans_1.size(); i++) {
            for (int j = 0; j < safePersonInBeans_1.get(i).getSafePersonBean2List().size(); j++) {
                if (safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_id().equals(user_id)) {
                    SafePersonInBean1 bean = new SafePersonInBean1();
                    bean.setUser_id(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_id());
                    bean.setUser_name(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getUser_name());
                    bean.setRole_name(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getRole_name());
                    bean.setRole_name_en(safePersonInBeans_1.get(i).getSafePersonBean2List().get(j).getRole_name_en());
                    bean.setContractor_id(safePersonInBeans_1.get(i).getContractor_id());
                    bean.setContractor_name(safePersonInBeans_1.get(i).getContractor_name());
                    bean.setStaff_data("");
                    safePersonInBeans_2.add(bean);
                    Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();

                }
            }

        }
    }

    /**
     * 获取相关安全人员
     *
     * @param roodId
     */

    private void querySafePerson(String roodId) {
        loadingDialog.show();
        // The API object is created on the first query and reused for later ones.
        if (querySafePersonInApi == null) {
            querySafePersonInApi = new QuerySafePersonInApi_0608(this.getApplicationContext());
        }
        querySafePersonInApi.request(roodId,"1" , safePersonResultCallBack);
    }

    /**
     * 安全人员回调
     */
    private final BaseApi.ResultCallBack safePersonResultCallBack = new BaseApi.ResultCallBack() {

        @Override
        public void onSuccess(JSONObject response) {
            loadingDialog.dismiss();
            try {
                // Only a List result is used; anything else leaves the current groups as they are.
                // The old groups are cleared first so that a repeated response replaces the list
                // rather than appending to it.
                Object object = querySafePersonInApi.response(response);
                if (object instanceof List<?>) {
                    if (safePersonInBeans_1.size() > 0) {
                        safePersonInBeans_1.clear();

                    }
                    safePersonInBeans_1.addAll((List<SafePersonInBean1>) object);
                    // The refresh is posted to the UI thread, since the adapter must be notified
                    // there whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            personAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                // A parse failure is logged and reported to the user with a toast.
                Log.e("A_H_ApplyAddPerson", "query safe person response failed", e);
                Toast.makeText(A_H_ApplyAddPersonActivity.this, R.string.data_parse_exception, Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void OnFail(String strMsg, String type) {
            // Failure only hides the loading dialog; no message is shown and the staff list is not
            // changed.
            loadingDialog.dismiss();
        }
    };

    private void initDatabase() {
        cmsDataEveryMethod=new CMSDataEveryMethod(this);
    }
    private void UseOfflineData(){
       // Nothing is loaded when the offline table has no rows for this project, which leaves the
       // staff list empty. Otherwise the stored JSON is parsed into groups and appended.
       if(cmsDataEveryMethod.getCSDDataCount("safecheck_add_person",roodId)>0){
           String data=cmsDataEveryMethod.queryInpectionAllData("safecheck_add_person",roodId);
           MyLog.loger("查询添加人员库数据",data);
           List<SafePersonInBean1> safePersonInBeans=GsonUtil.parseString2List(data,SafePersonInBean1.class);
           MyLog.loger("查询添加人员数据转换成的json串",safePersonInBeans.toString());
           safePersonInBeans_1.addAll(safePersonInBeans);
           personAdapter.notifyDataSetChanged();
       }
    }


}
