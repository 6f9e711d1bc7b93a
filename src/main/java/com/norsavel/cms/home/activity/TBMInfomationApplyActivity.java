/*
 * Shows a health declaration form for one meeting record passed in through the launching Intent.
 * The user picks a start status and an end status from three colored tiles each, writes remarks
 * and submits. initData fills the form from Intent extras and then requests the language list; the
 * first language returned is selected automatically and triggers a second request for the legend
 * of health status options in that language, which is shown in a RecyclerView. Picking another
 * language in the dialog repeats the legend request. Submitting posts the chosen codes, remarks
 * and meeting id, stores a flag in preferences on success and closes the screen.
 */
package com.norsavel.cms.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.home.adapter.LanguagesLegendListAdapter;
import com.norsavel.cms.home.adapter.LanguagesListAdapter;
import com.norsavel.cms.home.bean.QueryHealthStatusAccordingToLanguageRequestBean;
import com.norsavel.cms.home.bean.QueryHealthStatusAccordingToLanguageResultBean;
import com.norsavel.cms.home.bean.QueryLanguageListsRequestBean;
import com.norsavel.cms.home.bean.QueryLanguageListsResultBean;
import com.norsavel.cms.home.bean.TBMSubmitTemperatureRequestBean;
import com.norsavel.cms.home.bean.TBMSubmitTemperatureResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Each of the three requests builds its body from a LoginBean read from stored system params, and
 * each handles the response codes the same way: 0 means success, 2 opens the login dialog, and any
 * other code shows the server's error string.
 */
public class TBMInfomationApplyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Progress dialog text. It is empty until initData loads it from resources, so initData must
     * run before any request shows a dialog.
     */
    private String msg = "";
    private TextView tv_tbm_title;
    /**
     * Read from the "check_id" extra and sent as meeting_id on submit; it stays null if the extra
     * is absent.
     */
    private String check_id = "";// 会议id

    /**
     * Three tiles per phase; onClick maps tiles 1, 2 and 3 to status codes "0", "1" and "2".
     */
    private RelativeLayout rl_start_status1,rl_start_status2,rl_start_status3;
    private RelativeLayout rl_end_status1,rl_end_status2,rl_end_status3;
    private EditText et_remarks;

    private RecyclerView rv_legend_lists;
    private LanguagesLegendListAdapter mLanguagesLegendListAdapter;
    /**
     * Backing list shared with mLanguagesLegendListAdapter. It is cleared and refilled in place so
     * the adapter keeps pointing at the same instance.
     */
    private ArrayList<QueryHealthStatusAccordingToLanguageResultBean.ResultBean> mLegendLists;
    /**
     * Filled by QueryLanguageLists and read by position in the language dialog, so the dialog rows
     * and click positions refer to the same list.
     */
    private ArrayList<QueryLanguageListsResultBean.ResultBean> mLanguageLists;

    private TextView tv_date;
    private TextView tv_apply_user_name;
    /**
     * Currently selected language, sent with the legend request; set either to the first list
     * entry by default or by a dialog pick.
     */
    private String mLanguage = "";
    private TextView tv_language;
    /**
     * Hold whatever code was last passed to setStartStatus or setEndStatus and are sent unchanged
     * on submit, including values taken from Intent extras that may not be "0" to "2".
     */
    private String mHealthStartId = "";
    private String mHealthEndId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbminfomation_apply;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView, so the application-wide list never keeps a
        // finished screen.
        CmsApplication.activityList.remove(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Registers this screen in CmsApplication.activityList; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.tbm_health_declaration));
        ((ImageView) findViewById(R.id.title_bar_left_menu)).setVisibility(View.VISIBLE);

        tv_tbm_title = (TextView) findViewById(R.id.tv_tbm_title);
        tv_apply_user_name = (TextView) findViewById(R.id.tv_apply_user_name);
        tv_date = (TextView) findViewById(R.id.tv_date);

        rl_start_status1 = (RelativeLayout) findViewById(R.id.rl_start_status1);
        rl_start_status2 = (RelativeLayout) findViewById(R.id.rl_start_status2);
        rl_start_status3 = (RelativeLayout) findViewById(R.id.rl_start_status3);
        rl_start_status1.setOnClickListener(this);
        rl_start_status2.setOnClickListener(this);
        rl_start_status3.setOnClickListener(this);
        rl_end_status1 = (RelativeLayout) findViewById(R.id.rl_end_status1);
        rl_end_status2 = (RelativeLayout) findViewById(R.id.rl_end_status2);
        rl_end_status3 = (RelativeLayout) findViewById(R.id.rl_end_status3);
        rl_end_status1.setOnClickListener(this);
        rl_end_status2.setOnClickListener(this);
        rl_end_status3.setOnClickListener(this);
        et_remarks = (EditText) findViewById(R.id.et_remarks);

        ((TextView) findViewById(R.id.btn_submit)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_language_content)).setOnClickListener(this);//选择语言
        tv_language = (TextView) findViewById(R.id.tv_language);

        rv_legend_lists = (RecyclerView) findViewById(R.id.rv_legend_lists);
        rv_legend_lists.setLayoutManager(new LinearLayoutManager(this));// 线性布局
        // The adapter receives this exact list, which is why the legend query later mutates it
        // rather than replacing it.
        mLegendLists = new ArrayList<>();
        mLanguagesLegendListAdapter = new LanguagesLegendListAdapter(R.layout.adapter_languages_legends_list_item, mLegendLists);
        rv_legend_lists.setAdapter(mLanguagesLegendListAdapter);
        // With nested scrolling off, the list no longer takes part in nested scrolling with an
        // enclosing scrolling view.
        rv_legend_lists.setNestedScrollingEnabled(false);
        // Created empty so that opening the language dialog before the list request returns shows
        // no rows instead of failing on null.
        mLanguageLists = new ArrayList<>();
    }

    @Override
    public void initData() {
        msg = getString(R.string.processing);
        Intent intent = getIntent();
        // Extras that are missing come back as null; TextView.setText accepts null and shows
        // nothing.
        check_id = intent.getStringExtra("check_id");
        String tbm_title = intent.getStringExtra("tbm_title");
        String tbm_apply_user_name = intent.getStringExtra("tbm_apply_user_name");
        String tbm_record_time = intent.getStringExtra("tbm_record_time");
        String health_start = intent.getStringExtra("health_start");
        String health_end = intent.getStringExtra("health_end");
        String health_remarks = intent.getStringExtra("health_remarks");
        tv_tbm_title.setText(tbm_title);
        tv_apply_user_name.setText(tbm_apply_user_name);
        // The record time is converted before display; the stored extra itself is not changed.
        String ENDateTime = DateFormatUtils.CNStr2ENStr(tbm_record_time);//中文格式时间转英文格式
        tv_date.setText(ENDateTime);
        et_remarks.setText(health_remarks);

        // Applies the saved statuses. For a value other than "0", "1" or "2", including null, all
        // three tiles stay gray but the field still holds that value.
        setStartStatus(health_start);
        setEndStatus(health_end);

        // Starts the request chain: language list, then default language, then legend.
        QueryLanguageLists();

    }

    /**
     * The View parameter matches the signature Android uses for click handlers declared in
     * layouts.
     */
    public void onFinish(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each status tile passes its fixed code, and the same codes are
        // used when restoring saved statuses.
        if (v.getId() == R.id.btn_submit) {
            SubmitTemperature();
        } else if (v.getId() == R.id.rl_start_status1) {
            setStartStatus("0");
        } else if (v.getId() == R.id.rl_start_status2) {
            setStartStatus("1");
        } else if (v.getId() == R.id.rl_start_status3) {
            setStartStatus("2");
        } else if (v.getId() == R.id.rl_end_status1) {
            setEndStatus("0");
        } else if (v.getId() == R.id.rl_end_status2) {
            setEndStatus("1");
        } else if (v.getId() == R.id.rl_end_status3) {
            setEndStatus("2");
        } else if (v.getId() == R.id.rl_language_content) {
            showLanguagesDialog();
        }
    }
//选择健康状态颜色
    private void setStartStatus(String type) {
        // Stores the code first, then resets all three tiles to gray and highlights only the
        // match. For example, "1" turns tile 2 yellow and leaves tiles 1 and 3 gray. An unknown
        // code leaves every tile gray.
        mHealthStartId = type;
        rl_start_status1.setBackground(getResources().getDrawable(R.drawable.gray_conner_divide_background));
        rl_start_status2.setBackground(getResources().getDrawable(R.drawable.gray_conner_divide_background));
        rl_start_status3.setBackground(getResources().getDrawable(R.drawable.gray_conner_divide_background));
        if ("0".equals(type)) {
            rl_start_status1.setBackground(getResources().getDrawable(R.drawable.green_conner_bg_2_e6fcf0));
        } else if ("1".equals(type)) {
            rl_start_status2.setBackground(getResources().getDrawable(R.drawable.yellow_conner_bg_2_fcfce6));
        } else if ("2".equals(type)) {
            rl_start_status3.setBackground(getResources().getDrawable(R.drawable.red_conner_bg_2_fce6e6));
        }
    }

    private void setEndStatus(String type) {
        // Same reset-then-highlight pattern as setStartStatus, applied to the end row and
        // mHealthEndId.
        mHealthEndId = type;
        rl_end_status1.setBackground(getResources().getDrawable(R.drawable.gray_conner_divide_background));
        rl_end_status2.setBackground(getResources().getDrawable(R.drawable.gray_conner_divide_background));
        rl_end_status3.setBackground(getResources().getDrawable(R.drawable.gray_conner_divide_background));
        if ("0".equals(type)) {
            rl_end_status1.setBackground(getResources().getDrawable(R.drawable.green_conner_bg_2_e6fcf0));
        } else if ("1".equals(type)) {
            rl_end_status2.setBackground(getResources().getDrawable(R.drawable.yellow_conner_bg_2_fcfce6));
        } else if ("2".equals(type)) {
            rl_end_status3.setBackground(getResources().getDrawable(R.drawable.red_conner_bg_2_fce6e6));
        }
    }

    // 选择语言
    public void showLanguagesDialog() {
        // A new dialog is built on every open, so it always reflects the current contents of
        // mLanguageLists.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);

        ((TextView) view.findViewById(R.id.title)).setText(getResources().getString(R.string.tbm_language_type));
        final ListView allLocationBeanListview = (ListView) view.findViewById(R.id.dialog_list);

        // If the language request has not returned yet or returned nothing, the list is empty and
        // nothing can be picked.
        allLocationBeanListview.setAdapter(new LanguagesListAdapter(mLanguageLists));
        allLocationBeanListview.setOnItemClickListener((parent, view1, position, id) -> {
            // Position indexes straight into mLanguageLists, the same list the adapter was given.
            mLanguage = mLanguageLists.get(position).getLanguage();
            tv_language.setText(mLanguage);

            // The legend request is started before the dialog is dismissed; it shows its own
            // progress dialog.
            QueryHealthStatusAccordingToLanguage();//按语言查询健康状态选项

            dialog.dismiss();
        });
        dialog.setView(view);
        dialog.show();
        // Corner and size styling must be applied after show(), once the dialog window exists.
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**按语言查询健康状态选项*/
    private void QueryHealthStatusAccordingToLanguage() {
        // Shown before the try, so it stays up until the parse step, onError or the catch below
        // dismisses it.
        showProgressDialog(msg);
        try {
            // Any exception raised while building the request, such as a missing login bean, is
            // caught by the outer catch, which dismisses the progress dialog and shows a toast.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryHealthStatusAccordingToLanguageRequestBean requestBean = new QueryHealthStatusAccordingToLanguageRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setLanguage(mLanguage);
            requestBean.setInfo("Android");

            // The request carries uid, token, the selected language and the fixed info value
            // "Android".
            String jsonObject = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0507--按语言查询健康状态选项--上传参数", jsonObject);


            // Posts the JSON body to the legend endpoint; the callback parses the body into a
            // result bean and then passes it to onResponse or onError.
            OkHttpUtils
                    .postString()
                    .url(ConstantValue.QueryHealthStatusAccordingToLanguage + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonObject)
                    .build()
                    .execute(new Callback<QueryHealthStatusAccordingToLanguageResultBean>() {
                        @Override
                        public QueryHealthStatusAccordingToLanguageResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is dismissed as soon as a response arrives,
                            // before parsing, so a parse failure does not leave it showing.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC0507--按语言查询健康状态选项--返回值", string);
                            // The server may send an empty object where a list is expected.
                            // Rewriting it lets Gson parse the result as an empty list:
                            // {"errno":0,"result":{}} becomes {"errno":0,"result":[]}.
                            string = string.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(string, QueryHealthStatusAccordingToLanguageResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures only dismiss the progress dialog and log the error;
                            // the legend keeps its previous contents.
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(QueryHealthStatusAccordingToLanguageResultBean resultBean, int id) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Clears and refills the shared list, then redraws the
                                            // whole RecyclerView. Switching from a language with 3
                                            // options to one with 2 leaves exactly 2 rows.
                                            if (mLegendLists.size() > 0) {
                                                mLegendLists.clear();
                                            }
                                            mLegendLists.addAll(resultBean.getResult());
                                            mLanguagesLegendListAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // Code 2 is routed to the login dialog helper with this
                                        // screen as its context.
                                        Util.showDialogLogin(TBMInfomationApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        // Code 7 and every other nonzero code get the same toast
                                        // with the server's error string.
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    // Reached when parsing produced no bean.
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Catches any exception thrown while updating the list, including
                                // a null error string passed to showToast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch covers only request setup; failures after the call is sent go to onError.
            dismissProgressDialog();
            e.printStackTrace();
            showToast("UnFinished-Unknown Error");
        }
    }

    /**查询健康状态的语言列表*/
    private void QueryLanguageLists() {
        // Runs without a progress dialog, so neither callback dismisses one; request setup
        // failures and network errors are only logged.
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryLanguageListsRequestBean requestBean = new QueryLanguageListsRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            // Same credentials as the other requests but no language, since this call fetches the
            // languages themselves.
            requestBean.setInfo("Android");

            String jsonObject = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0508--查询健康状态选项的语言列表--上传参数", jsonObject);


            OkHttpUtils
                    .postString()
                    .url(ConstantValue.QueryLanguageLists + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonObject)
                    .build()
                    .execute(new Callback<QueryLanguageListsResultBean>() {
                        @Override
                        public QueryLanguageListsResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            MyLog.loger("CMSC0508--查询健康状态选项的语言列表--返回值", string);
                            // Same empty-object-to-array rewrite as in the legend request, so an
                            // empty result parses as an empty list.
                            string = string.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(string, QueryLanguageListsResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(QueryLanguageListsResultBean resultBean, int id) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            if (mLanguageLists.size() > 0) {
                                                mLanguageLists.clear();
                                            }
                                            // Replaces the contents in place so a dialog opened
                                            // later sees the fresh entries.
                                            mLanguageLists.addAll(resultBean.getResult());

                                            // Selects the first language and chains the legend
                                            // request. If the list comes back empty, mLanguage and
                                            // the legend keep their earlier values.
                                            if (mLanguageLists.size()>0){
                                                mLanguage = mLanguageLists.get(0).getLanguage();
                                                tv_language.setText(mLanguage);//默认选择第一条语言
                                                QueryHealthStatusAccordingToLanguage();//按语言查询健康状态选项
                                            }
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // Same login handling for code 2 as the legend request.
                                        Util.showDialogLogin(TBMInfomationApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            // Request setup failures are printed only; no toast or progress dialog is involved.
            e.printStackTrace();
        }
    }

    /**提交健康状态*/
    private void SubmitTemperature() {
        // Shown before the try so both the success and failure paths below can dismiss it.
        showProgressDialog(msg);
        try {
            // Same credential lookup as the queries; a failure here goes to the outer catch.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            TBMSubmitTemperatureRequestBean requestBean = new TBMSubmitTemperatureRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            // The meeting id comes from the Intent; the statuses come from the last tile clicks or
            // the restored extras.
            requestBean.setMeeting_id(check_id);
            requestBean.setHealth_start(mHealthStartId);
            requestBean.setHealth_end(mHealthEndId);
            // Remarks are sent as typed and may be an empty string.
            requestBean.setHealth_remark(et_remarks.getText().toString());
            requestBean.setInfo("Android");

            String jsonObject = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0506--设置健康状态（start，end）--上传参数", jsonObject);


            // Unlike the two queries, the address here joins a fixed base with
            // ConstantValue.SubmitTemperature.
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.SubmitTemperature)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonObject)
                    .build()
                    .execute(new Callback<TBMSubmitTemperatureResultBean>() {
                        @Override
                        public TBMSubmitTemperatureResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            // Dismissed before parsing, as in the legend request.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC0506--设置健康状态（start，end）--返回值", string);
                            // No result rewrite is applied here; the body is parsed as it arrives.
                            return GsonUtil.GsonToBean(string, TBMSubmitTemperatureResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the form stays open with its input intact, so
                            // the user can submit again.
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(TBMSubmitTemperatureResultBean resultBean, int id) {
                            try {
                                if (resultBean != null) {
                                    // Success shows a toast, stores "1" under
                                    // ConstantValue.tbm_flag, and only then closes the screen, so
                                    // the flag is saved before the activity finishes.
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.tbm_health_declaration_submit_success));
                                        //保存健康状态申报成功的标记
                                        PreferenceUtils.putString(TBMInfomationApplyActivity.this, ConstantValue.tbm_flag, "1");
                                        finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // On code 2 the screen stays open, so the input survives
                                        // the login prompt.
                                        Util.showDialogLogin(TBMInfomationApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        // Code 7 and other nonzero codes show the server's error
                                        // string and leave the form open.
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception while handling the response shows a generic toast;
                                // the screen stays open.
                                showToast("UnFinished-Unknown Error");
                            }

                        }
                    });
        } catch (Exception e) {
            // Reached only for request setup failures, so the progress dialog shown above is
            // dismissed here.
            dismissProgressDialog();
            e.printStackTrace();
            showToast("UnFinished-Unknown Error");
        }
    }

}
