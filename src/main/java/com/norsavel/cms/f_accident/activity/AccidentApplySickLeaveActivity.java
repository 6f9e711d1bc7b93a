/*
 * Lists the sick leave entries of an accident application, lets the user add or edit them through
 * AddSickLeaveActivity, and then saves or submits the whole application. initData reads the
 * locally stored draft and, for status "-1", "2" or "1", also loads the stored editor copy into
 * the list; initView must have run first, because that code uses btnSave, the list and the
 * adapter. The save and submit buttons pick a mode from Status, and submitAccidentApply merges the
 * draft, the login and user info and the current list into one request, serializes it with Gson
 * and posts it with OkHttp. On errno 0 the callback clears both stored entries and opens the
 * accident list.
 */
package com.norsavel.cms.f_accident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_accident.adapter.SickLeaveAdapter;
import com.norsavel.cms.f_accident.bean.AccidentApplyBean;
import com.norsavel.cms.f_accident.bean.AccidentApplyInformationResultBean1;
import com.norsavel.cms.f_accident.bean.AccidentApplyRequestBean;
import com.norsavel.cms.f_accident.bean.AccidentApplyResultBean;
import com.norsavel.cms.f_accident.bean.SickLeaveBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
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
 * 意外管理
 */
public class AccidentApplySickLeaveActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button btnSave;
    private ArrayList<SickLeaveBean> sickLeaveList;
    private SickLeaveAdapter sickLeaveListAdapter;
    /**
     * Toggled together with flContent: once the list is non-empty the header is shown and
     * flContent hidden; nothing in this class reverses it.
     */
    private LinearLayout llSickLeaveHead;//病假单头
    private FrameLayout flContent;
    //1 添加，2 修改
    private String AddOrUpdate = "";
    private AccidentApplyBean accidentApplyBeanSp;
    /**
     * Keeps its last value when a click matches no status branch; before any match it is "0".
     */
    private String mode = "0";
    /**
     * Set only in getNetSpData from the "status" extra, and read by the click handlers and by
     * submitAccidentApply.
     */
    private String Status = "";

    /**
     * netPic and netTime are filled only from the stored editor copy and replace the draft's
     * pictures and time only when Status is "1".
     */
    private String netPic = "";
    private String netTime = "";


    /**
     * The draft is loaded first; the editor copy then fills the list on top of the empty list
     * created in initView.
     */
    public void initData() {
        //获取本地的意外申请数据
        getSpData();
        //获取网络的病假单数据
        getNetSpData();
    }

    public void initView() {
        // Registered in the application-wide activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        TextView toolbar_title = (TextView) findViewById(R.id.tv_title);
        toolbar_title.setText(R.string.accident);
        ImageView tv_side_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        tv_side_menu.setOnClickListener(this);
        tv_side_menu.setVisibility(View.VISIBLE);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        Button btnClosed = (Button) findViewById(R.id.btn_closed);
        btnClosed.setOnClickListener(this);

        //病假单
        ListView lvSickLeave = (ListView) findViewById(R.id.lv_sick_leave);
        // The adapter holds this same list, so it must be changed in place and followed by
        // notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
        sickLeaveList = new ArrayList<>();
        sickLeaveListAdapter = new SickLeaveAdapter(sickLeaveList);
        lvSickLeave.setAdapter(sickLeaveListAdapter);
        lvSickLeave.setOnItemClickListener(this);

        TextView addSickLeave = (TextView) findViewById(R.id.add_sick_leave);
        addSickLeave.setOnClickListener(this);
        llSickLeaveHead = (LinearLayout) findViewById(R.id.ll_sick_leave);
        flContent = (FrameLayout) findViewById(R.id.fl_content);

        TextView addTestimony = (TextView) findViewById(R.id.add_testimony);
        addTestimony.setOnClickListener(this);
    }

    public void getSpData() {
        try {
            String spAccidentApply = Preference.getSysparamFromSp(ConstantValue.AccidentApplyBean);
            // If this fails the field stays null. A later submit then throws inside its own try,
            // so nothing is sent and a failure message is shown.
            accidentApplyBeanSp = (AccidentApplyBean) Utils.stringToObject(spAccidentApply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getNetSpData() {
        //判断是否是编辑过来的数据
        Status = getIntent().getExtras().getString("status");

        Log.e("病假单界面status", Status);

        // With status "1", save is disabled, so only submit (mode "4") or close remain.
        if (Status.equals("1")) {
            btnSave.setEnabled(false);
            btnSave.setBackgroundResource(R.drawable.new_button_next_shape1);
        }

        // Status "-1", "2" and "1" load the stored editor copy; "-2" and any other value start
        // with an empty list.
        if (!Status.equals("-2")) {
            if (Status.equals("-1")|Status.equals("2")) {
                AddDataToSickLeaveList();
            } else if (Status.equals("1")) {
                AddDataToSickLeaveList();
            }
        }

    }

    //如果是编辑
    public void AddDataToSickLeaveList() {
        // If the stored editor copy is missing, getAcci_pic throws, the exception is printed and
        // the list stays empty; netTime stays "" when the stored time is null. It appends, so a
        // second call would duplicate the rows.
        try {
            String spAccidentApplyEditorInformation = Preference.getSysparamFromSp(ConstantValue.AccidentApplyEditorInformation);
            AccidentApplyInformationResultBean1 accidentApplyInformationResultBean1 = (AccidentApplyInformationResultBean1) Utils.stringToObject(spAccidentApplyEditorInformation);

            netPic = accidentApplyInformationResultBean1.getAcci_pic();
            if (accidentApplyInformationResultBean1.getAcci_time() != null) {
                netTime = accidentApplyInformationResultBean1.getAcci_time();
            }
            if (accidentApplyInformationResultBean1.getSick_leave_info() != null) {
                sickLeaveList.addAll(accidentApplyInformationResultBean1.getSick_leave_info());
                sickLeaveListAdapter.notifyDataSetChanged();
            }
            if (sickLeaveList.size() > 0) {
                flContent.setVisibility(View.GONE);
                llSickLeaveHead.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //跳转页面，传递点击的值   ListView的点击事件
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the row's position and bean; a result with code 0x1002 is written back into the
        // row at that same position.
        AddOrUpdate = "2";
        Intent intent = new Intent(this, AddSickLeaveActivity.class);
        //创建bundle对象进行传值
        Bundle bundle = new Bundle();
        bundle.putString("flag", AddOrUpdate);
        //根据条目位置找到对应对象
        bundle.putInt("position", position);
        // The bean travels as a Serializable, and onActivityResult casts it back to SickLeaveBean.
        bundle.putSerializable("list", sickLeaveList.get(position));
        intent.putExtras(bundle);
        startActivityForResult(intent, 0x1002);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Mode mapping: save gives "1" for status "-2" and "3" for "-1" or "2"; submit gives "2"
        // for "-2", "-1" or "2" and "4" for "1". For example, status "-1" saves with mode "3" and
        // submits with mode "2".
        if (id == R.id.add_sick_leave) {
            AddOrUpdate = "1";
            Intent intent_ = new Intent(this, AddSickLeaveActivity.class);
            Bundle bundle_ = new Bundle();
            bundle_.putString("flag", AddOrUpdate);
            intent_.putExtras(bundle_);
            startActivityForResult(intent_, 0x1001);
        } else if (id == R.id.btn_save) {
            if (Status.equals("-2")) {
                mode = "1";
            } else if (Status.equals("-1")) {
                mode = "3";
            } else if (Status.equals("2")) {
                mode = "3";
            }

            submitAccidentApply();
        } else if (id == R.id.btn_submit) {
            if (Status.equals("-2")) {
                mode = "2";
            } else if (Status.equals("-1")) {
                mode = "2";
            } else if (Status.equals("1")) {
                mode = "4";
            } else if (Status.equals("2")) {
                mode = "2";
            }
            submitAccidentApply();
        } else if (id == R.id.btn_closed) {
            finish();
        } else if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.add_testimony) {
            AddOrUpdate = "1";
            Intent intent = new Intent(this, AddSickLeaveActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", AddOrUpdate);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0x1001);
        }
    }

    @Override
    //接受添加Activity回传的数据
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加操作返回的值
        if (requestCode == 0x1001 && resultCode == 0x1001) {
            Bundle bundle = data.getExtras();
            SickLeaveBean SickLeaveBean = (SickLeaveBean) bundle.getSerializable("sickLeaveBean");
            sickLeaveList.add(SickLeaveBean);
            Log.e("AAA", sickLeaveList.toString());
            if (sickLeaveList.size() > 0) {
                flContent.setVisibility(View.GONE);
                llSickLeaveHead.setVisibility(View.VISIBLE);
            }
            sickLeaveListAdapter.notifyDataSetChanged();
            //修改操作返回的值
        } else if (requestCode == 0x1002 && resultCode == 0x1002) {
            Bundle bundle = data.getExtras();
            int Position = bundle.getInt("position");
            SickLeaveBean sickLeaveBean1 = sickLeaveList.get(Position);
            final SickLeaveBean sickLeaveBean = (SickLeaveBean) bundle.getSerializable("sickLeaveBean");
            sickLeaveBean1.setStart_time(sickLeaveBean.getStart_time());
            sickLeaveBean1.setEnd_time(sickLeaveBean.getEnd_time());
            sickLeaveBean1.setPic(sickLeaveBean.getPic());
            sickLeaveBean1.setSick_leave_days(sickLeaveBean.getSick_leave_days());
            sickLeaveListAdapter.notifyDataSetChanged();
        }
    }

    //计算总休息时间
    public void statisticsTime() {
        // Adds end minus start plus one day, in milliseconds, to Alltime for each row with a
        // non-empty end, so the count is inclusive: the same start and end day gives 86400000, and
        // day 1 to day 3 gives 259200000. The date parser follows Utils.GetSystemCurrentVersion():
        // CN2DateNo when it is 0, En2DateNo otherwise. Alltime is never reset here, so repeated
        // calls keep adding to it.
        for (int i = 0; i < sickLeaveList.size(); i++) {
            String end_time = sickLeaveList.get(i).getEnd_time();
            String star_time = sickLeaveList.get(i).getStart_time();

            if (Utils.GetSystemCurrentVersion()==0) {
                if (!end_time.isEmpty()) {
                    //差的毫秒数
                    long spm = DateFormatUtils.CN2DateNo(end_time).getTime() - DateFormatUtils.CN2DateNo(star_time).getTime()+24*60*60*1000;
                    Alltime += spm;
                }
            }else{
                if (!end_time.isEmpty()) {
                    //差的毫秒数
                    long spm = DateFormatUtils.En2DateNo(end_time).getTime() - DateFormatUtils.En2DateNo(star_time).getTime()+24*60*60*1000;
                    Alltime += spm;
                }
            }

        }
    }

    /**
     * Running total in milliseconds, changed only by statisticsTime.
     */
    private long Alltime = 0;


    //提交意外申请
    public void submitAccidentApply() {
        // Builds the whole apply from the login bean, stored user info, the stored draft and the
        // current sick leave list, then posts it. Any exception is printed and a failure message
        // is shown, so nothing is sent.
        try {
            // Relies on mode already set by the clicked button; it is read only when the request
            // bean is filled further down.
            String dbapi = "https://api.example/dbcms/dbapi";
            String url = dbapi + ConstantValue.AccidentApply;
            AccidentApplyRequestBean accidentApplyRequestBean = new AccidentApplyRequestBean();
            // Both beans come from preferences; if either is missing, the first getter throws and
            // the catch shows the failure toast without sending anything.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            //填入基础数据
            accidentApplyRequestBean.setUid(loginBean.getUid());
            accidentApplyRequestBean.setToken(loginBean.getToken());
            accidentApplyRequestBean.setApply_contractor_id(userInfoBean.getContractor_id());
            accidentApplyRequestBean.setApply_contractor_name(userInfoBean.getContractor_name());
            accidentApplyRequestBean.setRoot_proid(accidentApplyBeanSp.getRoot_proId());
            accidentApplyRequestBean.setRoot_proname(accidentApplyBeanSp.getProgrom_name());
            accidentApplyRequestBean.setType_id(accidentApplyBeanSp.getTypeId());
            accidentApplyRequestBean.setType_name(accidentApplyBeanSp.getTypeName());
            accidentApplyRequestBean.setType_name_en(accidentApplyBeanSp.getTypeNameEn());
            accidentApplyRequestBean.setTitle(accidentApplyBeanSp.getAccident_title());
            accidentApplyRequestBean.setDescription(accidentApplyBeanSp.getAccident_summary());
            accidentApplyRequestBean.setApply_id(accidentApplyBeanSp.getApply_id());
            //填写意外人员信息
            accidentApplyRequestBean.setStaff_list(accidentApplyBeanSp.getAccident_person());
            //填写意外设备信息
            accidentApplyRequestBean.setDevice_list(accidentApplyBeanSp.getAccident_equipment());
            //填写病假单数据
            accidentApplyRequestBean.setSick_leave_info(sickLeaveList);
            //填写证言数据
            accidentApplyRequestBean.setConfession_list(accidentApplyBeanSp.getTestimony_bean());
            //填写意外信息
            AccidentApplyRequestBean.AccidentInfoBean accidentInfoBean = new AccidentApplyRequestBean.AccidentInfoBean();
            // Status "1" takes time and pictures from the stored server copy; every other status
            // takes them from the local draft.
            if (Status.equals("1")) {
                accidentInfoBean.setTime(netTime);
            } else {
                accidentInfoBean.setTime(accidentApplyBeanSp.getAccident_date());
            }
            accidentInfoBean.setLocation(accidentApplyBeanSp.getAccident_scene());
            accidentInfoBean.setAcci_process(accidentApplyBeanSp.getAccident_process());
            accidentInfoBean.setAcci_details(accidentApplyBeanSp.getInjury_details());
            StringBuilder stringBuilder = new StringBuilder();
            if (Status.equals("1")) {
                stringBuilder = new StringBuilder(netPic);
            } else {
                // Joins the draft image names with "|" and no trailing separator: ["a", "b", "c"]
                // gives "a|b|c", one image gives "a", an empty list gives "".
                for (int i = 0; i < accidentApplyBeanSp.getAccident_img().size(); i++) {
                    stringBuilder.append(accidentApplyBeanSp.getAccident_img().get(i));
                    if (i != accidentApplyBeanSp.getAccident_img().size() - 1) {
                        stringBuilder.append("|");
                    }
                }
            }
            Log.e("AAA", stringBuilder.toString());
            accidentInfoBean.setAcci_pic(stringBuilder.toString());
            // The accident_info type fields are sent empty; the type travels in the top-level
            // fields set above.
            accidentInfoBean.setType_id("");
            accidentInfoBean.setType_name("");
            accidentInfoBean.setType_name_en("");
            accidentApplyRequestBean.setAccident_info(accidentInfoBean);

            accidentApplyRequestBean.setMode(mode);
            String s = GsonUtil.GsonString(accidentApplyRequestBean);

            //日志中隐藏token
            String token = loginBean.getToken();
            // Every copy of the token in the JSON text is replaced; a null or empty token is
            // skipped because replacing "" would insert "***" between every character.
            Log.e("CMSC1001上传的参数==", token == null || token.isEmpty() ? s : s.replace(token, "***"));
            //提交数据
            OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8")).content(s).build().execute(new AccidentApplyCallback());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AccidentApplySickLeaveActivity.this, R.string.allocation_failure, Toast.LENGTH_SHORT).show();
        }
    }

    public class AccidentApplyCallback extends Callback {

        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The response body is read once and mapped by Gson to AccidentApplyResultBean, which
            // onResponse then receives.
            String string = response.body().string();
            Log.e("保存返回的值", string);
            return GsonUtil.GsonToBean(string, AccidentApplyResultBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e("AAA", String.valueOf(e.getMessage()));
            Toast.makeText(AccidentApplySickLeaveActivity.this, R.string.allocation_failure, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // A null parse result falls through to the generic failure toast.
            AccidentApplyResultBean accidentApplyResultBean = (AccidentApplyResultBean) response;
            if (accidentApplyResultBean != null) {
                // Success clears both the draft and the stored editor copy so the next application
                // starts empty, then opens the list screen; this activity itself is not finished
                // here.
                if (accidentApplyResultBean.getErrno() == 0) {
                    //清空本地意外申请数据
                    Preference.clearSp(AccidentApplySickLeaveActivity.this, ConstantValue.AccidentApplyBean);
                    //清空本地意外编辑数据
                    Preference.clearSp(AccidentApplySickLeaveActivity.this, ConstantValue.AccidentApplyEditorInformation);
                    startActivity(new Intent(AccidentApplySickLeaveActivity.this, AccidentListActivity.class));
                    Toast.makeText(AccidentApplySickLeaveActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                } else {
                    // A non-zero errno shows the server's errstr and keeps both stored entries, so
                    // the user can retry.
                    Toast.makeText(AccidentApplySickLeaveActivity.this, accidentApplyResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AccidentApplySickLeaveActivity.this, R.string.allocation_failure, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initView so the application-wide list does not keep
        // destroyed screens.
        CmsApplication.activityList.remove(this);
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain every view ID that initView looks up, or findViewById returns
        // null and the listener calls throw.
        return R.layout.activity_add_sick_leave_main;
    }

}
