/*
 * Lets the user pick an approver from two tabs, one for the main contractor and one for
 * subcontractors. initData builds both tab fragments and the pager, then sends one JSON query
 * whose reply fills both tabs. The search action and the confirm button send the query again with
 * the typed keyword, but only for the tab on screen. rootProId and apply_contractor_id are set in
 * initData and sent with every query, so initData must run before QueryApprve. selectedApproverOk
 * hands the chosen user back to the calling screen as an activity result and closes this screen.
 */
package com.norsavel.cms.f_ptw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_ptw.bean.PTWSelectedApproveListRequestBean;
import com.norsavel.cms.f_ptw.bean.PTWSelectedApproveListResultBean;
import com.norsavel.cms.f_ptw.fragment.PTWSelectedMainConApproveFragment;
import com.norsavel.cms.f_ptw.fragment.PTWSelectedSubConApproveFragment;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter1;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/*
    选择审批人
 */
public class PTWSelectedApproveListActivity extends BaseActivity implements  View.OnClickListener{

    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager vp_content;
    /**
     * Text for the progress dialog, set in initData; both branches of the language check there
     * load the same string resource.
     */
    private String msg = "";
    /**
     * Stays empty when the stored project bean cannot be read, and is then sent empty in the query
     * and in the fragment arguments.
     */
    private String rootProId = "";//根项目
    /**
     * Copied from the launching intent; it is null if the extra is absent and is sent as it is.
     */
    private String apply_contractor_id = "";
    /**
     * Kept in step with the search box by the text watcher, so the search action and the confirm
     * button can read it without touching the view.
     */
    private String mKeywordsName="";

    /**
     * Kept as fields so the network callback can push the MC and SC lists into the matching tab.
     */
    private PTWSelectedMainConApproveFragment ptwSelectedMainConApproveFragment;
    private PTWSelectedSubConApproveFragment ptwSelectedSubConApproveFragment;
    @Override protected int getLayoutResId() {
        return R.layout.activity_p_t_w_selected_approve_list;
    }
    @Override
    public void initView() {
        // Registers this screen in the app-wide activity list; onDestroy removes it again, so the
        // two calls must stay paired.
        CmsApplication.activityList.add(this);
        ImageView titleBarLeftMenu = findViewById(R.id.title_bar_left_menu);
        titleBarLeftMenu.setVisibility(View.VISIBLE);
        titleBarLeftMenu.setOnClickListener(this);
        ImageView tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        //搜索框
        EditText et_keywords_name = findViewById(R.id.et_keywords_name);
        // Only the keyboard's search action starts a query; returning true consumes it, and other
        // actions fall through to default handling.
        et_keywords_name.setOnEditorActionListener((v, actionId, event) -> {
            // 如果软键盘上的搜索按钮被点击
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                DealNameToSelected(mKeywordsName);
                return true;
            } else {
                return false;
            }
        });

        et_keywords_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field on each change, so an emptied box leaves mKeywordsName as
                // "".
                mKeywordsName=et_keywords_name.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These views are used in initData, so initView must run before it.
        mSlidingTabLayout = findViewById(R.id.tablayout);
        vp_content = findViewById(R.id.vp_content);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        //公共变量
        if (Utils.GetSystemCurrentVersion() == 0){
            msg= getString(R.string.processing);
        }else{
            msg= getString(R.string.processing);
        }

        try{
            // The cast or getProject_id throws if the stored value is missing or of another type;
            // the catch then leaves rootProId as "".
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = projectAndPermissionBean.getProject_id();
        }catch (Exception e){
            e.printStackTrace();
        }
        apply_contractor_id = getIntent().getStringExtra("apply_contractor_id");


        // Title order must match fragmentsList: index 0 labels the main contractor tab and index 1
        // the subcontractor tab.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.ptw_main_con));
        list.add(getResources().getString(R.string.ptw_sub_con));

        ArrayList<BaseFragment> fragmentsList = new ArrayList<>();
        ptwSelectedMainConApproveFragment = new PTWSelectedMainConApproveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", rootProId);
        ptwSelectedMainConApproveFragment.setArguments(bundle);
        ptwSelectedSubConApproveFragment = new PTWSelectedSubConApproveFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("projectId", rootProId);
        ptwSelectedSubConApproveFragment.setArguments(bundle);
        fragmentsList.add(ptwSelectedMainConApproveFragment);
        fragmentsList.add(ptwSelectedSubConApproveFragment);
        TitlePagerAdapter1 adapter = new TitlePagerAdapter1(getSupportFragmentManager(), fragmentsList ,list);
        vp_content.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(vp_content);
        // Returning false consumes no touch, so the pager still handles it normally.
        vp_content.setOnTouchListener((v, event) -> false);
        // With only two pages, a limit of 3 keeps both fragments alive, so setData can reach the
        // tab that is off screen.
        vp_content.setOffscreenPageLimit(3);
        vp_content.setCurrentItem(0);

        // First load: empty keyword, and "1","1" fills both tabs from a single response.
        QueryApprve("","1","1");
    }


    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {  // 左上角箭头
            finish();
        } else if (id == R.id.tv_submit) { // 确定
            DealNameToSelected(mKeywordsName);
        }
    }


    /**
     * 获取数据接口
     */
    public void QueryApprve(String mKeywords,String getDataMC,String getDataSC){
        // 弹出dialog
        showProgressDialog(msg);
        // getDataMC and getDataSC decide which tabs get the reply: "1" pushes that list into its
        // tab, and any other value leaves the tab as it was. For example, a search on tab 1 passes
        // "0","1", so only the subcontractor list is replaced.
        try {
            //获取公共变量
            LoginBean model = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            //封装本地变量
            PTWSelectedApproveListRequestBean bean = new PTWSelectedApproveListRequestBean();
            // If no login bean is stored, model is null and this throws; the outer catch prints it
            // and no request is sent.
            bean.setUid(model.getUid());
            bean.setToken(model.getToken());
            bean.setRoot_proid(rootProId);
            bean.setModuletype("PTW");
            bean.setKeywords(mKeywords);
            bean.setApply_contractor_id(apply_contractor_id);
            String contentJson = GsonUtil.GsonString(bean);
            // 日志中隐藏token
            String logJson = TextUtils.isEmpty(model.getToken()) ? contentJson : contentJson.replace(model.getToken(), "***");
            Logger.e("CMSC0416--查询审批人,批准人--上传参数",logJson);
            //http请求
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QueryApprove1)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(contentJson)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {

                            // The dialog is closed as soon as a response arrives, before the body
                            // is parsed; onError closes it when the call fails.
                            dismissProgressDialog();
                            // The response body can be read only once, so the text is kept in
                            // result for the replacements below.
                            String result = response.body().string();
                            MyLog.loger("CMSC0416--查询审批人,批准人--返回值",result);

                            //将空对象替换为空数组
                            result = result.replace("\"MC\":{}","\"MC\":[]");
                            result = result.replace("\"SC\":{}","\"SC\":[]");
                            result = result.replace("\"user_list\": {}","\"user_list\": []");
                            result = result.replace("\"list\": {}","\"list\": []");
                            //转化为对象
                            return GsonUtil.GsonToBean(result, PTWSelectedApproveListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception",e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            PTWSelectedApproveListResultBean resultBean = (PTWSelectedApproveListResultBean) response;
                            try {
                                // 0 selects the _cn error text below; any other value selects the
                                // plain errstr.
                                int language = Utils.GetSystemCurrentVersion();
                                if (resultBean != null){
                                    // errno 0 with a null result changes neither tab and shows
                                    // nothing.
                                    if (resultBean.getErrno() == 0){
                                        if (resultBean.getResult() != null){
                                            if (getDataMC.equals("1")){
                                                ptwSelectedMainConApproveFragment.setData(resultBean.getResult().getMC());
                                            }
                                            if (getDataSC.equals("1")){
                                                ptwSelectedSubConApproveFragment.setData(resultBean.getResult().getSC());
                                            }

                                        }
                                    }
                                    else if(resultBean.getErrno() == 2){//token过期
                                        Logger.e("resultBean.getErrno()==2",""+resultBean.getErrno());
                                        Util.showDialogLogin(PTWSelectedApproveListActivity.this);
                                    }
                                    else if(resultBean.getErrno() == 7){
                                        if (language == 0){
                                            showToast(resultBean.getErrstr_cn());
                                        }else{
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                    else{
                                        if (language == 0){
                                            showToast(resultBean.getErrstr_cn());
                                        }else{
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                }else{
                                    // A null bean, for example when the parsed JSON is empty,
                                    // shows a fixed toast.
                                    showToast("NO DATA");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                // Any exception thrown while the reply is applied to the tabs ends
                                // here, so the screen stays open.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });



        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns the chosen user under the keys user_id, user_name and next_deal_type with result
     * code PTWSelectedApproveCode, then closes the screen; the caller must read those same keys.
     * It is public so code that holds this activity can call it.
     */
    public void selectedApproverOk(String uid,String user_name,String next_deal_type){
        Intent intent = new Intent();
        intent.putExtra("user_id",uid);
        intent.putExtra("user_name",user_name);
        intent.putExtra("next_deal_type",next_deal_type);
        setResult(ConstantValue.PTWSelectedApproveCode, intent);
        finish();
    }

    private void DealNameToSelected(String mKeywordsName) {
        Logger.e("mKeywordsName==","mKeywordsName=="+mKeywordsName);
        // Item 0 is the main contractor tab. Only the visible tab is queried, so the other tab
        // keeps its previous list.
        if (vp_content.getCurrentItem() == 0){
            QueryApprve(mKeywordsName,"1","0");
        }else {
            QueryApprve(mKeywordsName,"0","1");
        }
    }

}
