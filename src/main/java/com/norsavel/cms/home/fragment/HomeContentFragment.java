/*
 * Builds the home screen: a pull-to-refresh list whose header shows the signed-in user and whose
 * body is a set of grouped function tiles, each with a message count. initView inflates the
 * header, attaches the adapter to the shared mAllFunctionLists and starts loading the user's
 * company list. changeProject and onRefresh post a message-reminder query. Its response is stored
 * in resultBean, and initAllFunctionList then rebuilds the groups from it, choosing groups and
 * tiles from app_id and is_lite. Tapping the company name opens a dialog whose choice switches the
 * logged-in user and saves the new uid and token to preferences.
 */
package com.norsavel.cms.home.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.cms.home.adapter.AllFunctionAdapter;
import com.norsavel.cms.home.adapter.UserContractorsAdapter;
import com.norsavel.cms.home.bean.AllFunctionBean;
import com.norsavel.cms.home.bean.AutographSubmitRequestBean;
import com.norsavel.cms.home.bean.GetCompanyListByUidResultBean;
import com.norsavel.cms.home.bean.GetUserByCompanyRequestBean;
import com.norsavel.cms.home.bean.GetUserByCompanyResultBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.QueryMessageToRemindRequestBean;
import com.norsavel.cms.home.bean.QueryMessageToRemindResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.cms.view.NestedRecyclerView;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * @Description: 主页
 */
public class HomeContentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Pull-to-refresh container. Its spinner is stopped in both callbacks of the message-reminder
     * request, and by onRefresh when no project is stored. Those callbacks null-check it before
     * use.
     */
    private SwipeRefreshLayout mSwiplayout;

    /**
     * Backing list shared by reference with allFunctionAdapter. Being final, it is never replaced:
     * initAllFunctionList clears and refills this same object and then calls notifyDataSetChanged
     * so the adapter redraws from it.
     */
    private final List<AllFunctionBean> mAllFunctionLists = new ArrayList<>();
    private AllFunctionAdapter allFunctionAdapter;

    /**
     * Project name last read from the stored projectAndPermission data after a successful query.
     * It becomes the first group's title when the list is rebuilt with flag "1".
     */
    private String projectName = "";
    private ImageView iv_face;
    private TextView
            tv_name
            ,tv_role_name
            ,tv_contractor_name;

    /**
     * Companies the user can switch to, filled by GetCompanyListByUid and shown by
     * showContractorsDialog. The dialog's adapter is given this same list, so it shows whatever
     * the last successful response loaded, or no rows if none has arrived.
     */
    private ArrayList<GetCompanyListByUidResultBean.ResultBean> mContractorsList;//用户登录的公司列表
    /**
     * Last parsed message-reminder response. The tile builders read resultBean.getResult() without
     * checking resultBean itself, so it must be assigned before initAllFunctionList runs.
     * changeProject resets it to null before sending a new query.
     */
    private QueryMessageToRemindResultBean resultBean;
    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_home_content;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {
        // The header holding avatar, name, role and company name is inflated against the list's
        // parent without attaching. This gives it layout params for that parent; the adapter
        // inserts it further down.
        NestedRecyclerView rv_all_function = v.findViewById(R.id.rv_all_function);
        View header = getActivity().getLayoutInflater().inflate(R.layout.home_person_info_header, (ViewGroup) rv_all_function.getParent(), false);

        iv_face = header.findViewById(R.id.iv_face);
        tv_name = header.findViewById(R.id.tv_name);
        tv_role_name = header.findViewById(R.id.tv_role_name);
        tv_contractor_name = header.findViewById(R.id.tv_contractor_name);
        // The company name is the only clickable header view; onClick routes it to
        // showContractorsDialog.
        tv_contractor_name.setOnClickListener(this);
        rv_all_function.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the hosting activity cast to MainActivity, so this cast throws if
        // the fragment is placed in any other activity.
        allFunctionAdapter = new AllFunctionAdapter(R.layout.adapter_all_function_item1, mAllFunctionLists, (MainActivity) getActivity());
        rv_all_function.setAdapter(allFunctionAdapter);

        allFunctionAdapter.addHeaderView(header,1);

        mSwiplayout = v.findViewById(R.id.srl_refresh);
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white_background);
        // 设置下拉进度的位置
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        //颜色设置方法
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pulling down calls onRefresh, which re-queries message counts for the stored project.
        mSwiplayout.setOnRefreshListener(this);

        // The list is created before GetCompanyListByUid sends its request, because that request's
        // onResponse clears and fills it.
        mContractorsList = new ArrayList<>();
        GetCompanyListByUid(); //获取公司列表
    }
    /**
     * 设置主页列表
     */
    private void initAllFunctionList(String msgListflag,String projectName,String app_id,String is_lite) {
        // Rebuilds mAllFunctionLists from resultBean and redraws. msgListflag "1" titles the first
        // group with projectName; any other value uses the all-projects string. For app_id "SAF"
        // with is_lite "0" there are four groups: basic, safety, quality, company. With any other
        // is_lite there are three, because quality is omitted. Any other app_id gets only the
        // basic group. Example: app_id "SAF" with is_lite "1" gives basic, safety and company.
        Logger.e("initAllFunctionList-->");
        // Cleared in place because the adapter holds this same list object.
        if (mAllFunctionLists.size() > 0) {
            mAllFunctionLists.clear();
        }
        Logger.e("------------------------------");
        // Group titles below are read through the first activity in CmsApplication.activityList
        // cast to MainActivity, and this cast throws if that entry is another activity type. The
        // non-lite SAF branch uses getActivity() for its first title instead.
        MainActivity mainActivity = (MainActivity) CmsApplication.activityList.get(0);
        Logger.e("===="+(mainActivity == null)+"");
        Logger.e("------------------------------");
        Logger.e("app_id===="+app_id+"-------------");

        // equals is called on app_id and is_lite, so a null value throws here. The exception is
        // caught in QueryMessageToRemind's onResponse, and the list is left partly cleared.
        if (app_id.equals("SAF")){
            if (is_lite.equals("0")){//非精简项目
                //基础项目列表
                AllFunctionBean projectBasic1 = new AllFunctionBean();
                Logger.e("msgListflag===",msgListflag);
                Logger.e("projectName==",projectName);

                if (msgListflag.equals("1")){
                    String group_name1 = projectName;
                    projectBasic1.setGroup_name(group_name1);
                }else {
                    String group_name1 =  getActivity().getResources().getString(R.string.all_project);//所有项目
                    projectBasic1.setGroup_name(group_name1);
                }


                List<AllFunctionBean.AllFunctionChildBean> child_projectBasic1 = new ArrayList<>();
                List<AllFunctionBean.AllFunctionChildBean> allFunctionChildBeanProjectBasic1 = ProjectBasicModel(is_lite);
                child_projectBasic1.addAll(allFunctionChildBeanProjectBasic1);
                // In both SAF branches the basic group gets ProjectBasicModel's tiles plus a
                // trailing database tile whose count is fixed at "0". The non-SAF branch below
                // omits this tile.
                AllFunctionBean.AllFunctionChildBean allFunctionChildBean_database1 = new AllFunctionBean.AllFunctionChildBean();
                allFunctionChildBean_database1.setFuction_name(R.string.database);//数据库
                allFunctionChildBean_database1.setFunction_icon(R.mipmap.database);
                allFunctionChildBean_database1.setFuction_msg("0");
                child_projectBasic1.add(allFunctionChildBean_database1);
                projectBasic1.setChild_list(child_projectBasic1);
                mAllFunctionLists.add(projectBasic1);
                //安全列表
                AllFunctionBean allFunctionBean = SafetyModel(is_lite,mainActivity);
                mAllFunctionLists.add(allFunctionBean);
                //质量列表
                AllFunctionBean qiutyModel = QuiltyModel(is_lite,mainActivity);
                mAllFunctionLists.add(qiutyModel);
                //公司列表
                AllFunctionBean companyModel = CompanyModel(is_lite,mainActivity);
                mAllFunctionLists.add(companyModel);
                Logger.e("mAllFunctionLists.size()==", mAllFunctionLists.size()+"");
                Logger.e("mAllFunctionLists.toString()==", mAllFunctionLists.toString());

                if (allFunctionAdapter == null) {
                    allFunctionAdapter = new AllFunctionAdapter(R.layout.adapter_all_function_item1, mAllFunctionLists, (MainActivity) getActivity());
                }

            } else {//精简项目

                //基础项目列表
                AllFunctionBean projectBasic1 = new AllFunctionBean();
                Logger.e("msgListflag===",msgListflag);
                Logger.e("projectName==",projectName);

                if (msgListflag.equals("1")){
                    String group_name1 = projectName;
                    projectBasic1.setGroup_name(group_name1);
                }else {
                    String group_name1 =  mainActivity.getResources().getString(R.string.all_project);
                    projectBasic1.setGroup_name(group_name1);
                }


                List<AllFunctionBean.AllFunctionChildBean> child_projectBasic1 = new ArrayList<>();
                List<AllFunctionBean.AllFunctionChildBean> allFunctionChildBeanProjectBasic1 = ProjectBasicModel(is_lite);
                child_projectBasic1.addAll(allFunctionChildBeanProjectBasic1);
                AllFunctionBean.AllFunctionChildBean allFunctionChildBean_database1 = new AllFunctionBean.AllFunctionChildBean();
                allFunctionChildBean_database1.setFuction_name(R.string.database);//数据库
                allFunctionChildBean_database1.setFunction_icon(R.mipmap.database);
                allFunctionChildBean_database1.setFuction_msg("0");
                child_projectBasic1.add(allFunctionChildBean_database1);
                projectBasic1.setChild_list(child_projectBasic1);
                mAllFunctionLists.add(projectBasic1);
                //安全列表
                AllFunctionBean allFunctionBean = SafetyModel(is_lite,mainActivity);
                mAllFunctionLists.add(allFunctionBean);
                //公司列表
                AllFunctionBean companyModel = CompanyModel(is_lite,mainActivity);
                mAllFunctionLists.add(companyModel);
                Logger.e("mAllFunctionLists.size()==", mAllFunctionLists.size()+"");
                Logger.e("mAllFunctionLists.toString()==", mAllFunctionLists.toString());

            }
            // A single redraw covers both SAF branches, after the list has been fully refilled.
            allFunctionAdapter.notifyDataSetChanged();

        }else {
            //基础项目列表
            AllFunctionBean projectBasic1 = new AllFunctionBean();
            Logger.e("msgListflag===",msgListflag);
            Logger.e("projectName==",projectName);

            if (msgListflag.equals("1")){
                String group_name1 = projectName;
                projectBasic1.setGroup_name(group_name1);
            }else {
                String group_name1 =  mainActivity.getResources().getString(R.string.all_project);
                projectBasic1.setGroup_name(group_name1);
            }

            // Other app_ids show only the basic tiles, with no database tile and no further
            // groups.
            List<AllFunctionBean.AllFunctionChildBean> child_projectBasic1 = ProjectBasicModel(is_lite);
            projectBasic1.setChild_list(child_projectBasic1);
            mAllFunctionLists.add(projectBasic1);
            Logger.e("mAllFunctionLists.size()==", mAllFunctionLists.size()+"");
            Logger.e("mAllFunctionLists.toString()==", mAllFunctionLists.toString());
            allFunctionAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 基础项目列表
     */
    private List<AllFunctionBean.AllFunctionChildBean> ProjectBasicModel(String is_lite) {
        //基础项目列表
        List<AllFunctionBean.AllFunctionChildBean> child1 = new ArrayList<>();
        // Basic-project tiles are built in display order: staff list, members, equipment, VR (only
        // when is_lite is "0") and certificate expiry. That makes five tiles for non-lite and four
        // for lite. Counts come from resultBean entries matched by appno, and when getResult() is
        // null each counted tile gets "0".
        AllFunctionBean.AllFunctionChildBean allFunctionChildBean11 = new AllFunctionBean.AllFunctionChildBean();
        allFunctionChildBean11.setFuction_name(R.string.home_pro_staff_list);//项目人员表
        allFunctionChildBean11.setFunction_icon(R.mipmap.project_contact);
        // The staff list tile's message is fixed at "0".
        allFunctionChildBean11.setFuction_msg("0");
        child1.add(allFunctionChildBean11);

        AllFunctionBean.AllFunctionChildBean allFunctionChildBean12 = new AllFunctionBean.AllFunctionChildBean();
        allFunctionChildBean12.setFuction_name(R.string.members);//成员
        allFunctionChildBean12.setFunction_icon(R.mipmap.project_member);
        // Scans every result entry for appno "2", and a later match overwrites an earlier one. If
        // a non-null result has no such entry, the message is never set and keeps the bean's
        // default. The same lookup repeats for each counted tile below.
        if (resultBean.getResult() != null){
            for (int j = 0; j <resultBean.getResult().size() ; j++) {
                if (resultBean.getResult().get(j).getAppno().equals("2")){
                    allFunctionChildBean12.setFuction_msg(resultBean.getResult().get(j).getNum()+"");//项目人员请求返回的消息数量
                }
            }
        }else {
            allFunctionChildBean12.setFuction_msg("0");
        }

        child1.add(allFunctionChildBean12);

        AllFunctionBean.AllFunctionChildBean allFunctionChildBean13 = new AllFunctionBean.AllFunctionChildBean();
        allFunctionChildBean13.setFuction_name(R.string.home_equipment);//设备
        allFunctionChildBean13.setFunction_icon(R.mipmap.project_device);
        if (resultBean.getResult() != null){
            for (int j = 0; j <resultBean.getResult().size() ; j++) {
                if (resultBean.getResult().get(j).getAppno().equals("3")){
                    allFunctionChildBean13.setFuction_msg(resultBean.getResult().get(j).getNum()+"");//设备请求返回的消息数量
                }
            }
        }else {
            allFunctionChildBean13.setFuction_msg("0");
        }

        child1.add(allFunctionChildBean13);

        // The VR tile appears only for is_lite "0", and its message is fixed at "0".
        if (is_lite.equals("0")){//0非精简数据
            AllFunctionBean.AllFunctionChildBean vrChildBean = new AllFunctionBean.AllFunctionChildBean();
            vrChildBean.setFuction_name(R.string.home_vr);//VR
            vrChildBean.setFunction_icon(R.mipmap.vr);
            vrChildBean.setFuction_msg("0");
            child1.add(vrChildBean);
        }

        AllFunctionBean.AllFunctionChildBean allFunctionChildBean14 = new AllFunctionBean.AllFunctionChildBean();
        allFunctionChildBean14.setFuction_name(R.string.cert_expiry);//证件到期提醒
        allFunctionChildBean14.setFunction_icon(R.mipmap.personnel_equipment_certificate);
        // The certificate tile joins two counts: renyuan from appno "11" and shebei from appno
        // "12", each 0 when absent. Example: entries 11→3 and 12→5 give the message "3.5". With
        // neither entry present it is "0.0", while a null result gives "0".
        if (resultBean.getResult() != null){
            int renyuan = 0;
            int shebei = 0;
            for (int j = 0; j <resultBean.getResult().size() ; j++) { //人员证件请求返回的消息数量
                if (resultBean.getResult().get(j).getAppno().equals("11")){
                    renyuan = resultBean.getResult().get(j).getNum();
                }
            }
            for (int n = 0; n <resultBean.getResult().size() ; n++) { //设备证件请求返回的消息数量
                if (resultBean.getResult().get(n).getAppno().equals("12")){
                    shebei = resultBean.getResult().get(n).getNum();

                }
            }
            Logger.e("renyuan==",renyuan+"");
            Logger.e("shebei==",shebei+"");
            String certMsg = renyuan + "." + shebei;
            allFunctionChildBean14.setFuction_msg(certMsg);

        }else {
            allFunctionChildBean14.setFuction_msg("0");
        }

        child1.add(allFunctionChildBean14);
        return child1;
    }

    /**
     * 安全列表
     */
    private AllFunctionBean SafetyModel(String is_lite,MainActivity mainActivity) {
        // Builds the safety group, titled from MainActivity resources. TBM (appno "5"), new PTW
        // ("4") and safety rules ("6") are always included. For is_lite "0" it adds checklist
        // ("10"), risk assessment ("9"), training ("7") and meeting ("8"). Accident and statistics
        // tiles with a fixed "0" come last. That makes nine tiles for non-lite and five for lite.
        AllFunctionBean allFunctionBean = new AllFunctionBean();
        String group_name = mainActivity.getResources().getString(R.string.all_safety); //安全
        allFunctionBean.setGroup_name(group_name);
        List<AllFunctionBean.AllFunctionChildBean> child = new ArrayList<>();
        AllFunctionBean.AllFunctionChildBean TBMChildBean = new AllFunctionBean.AllFunctionChildBean();
        TBMChildBean.setFuction_name(R.string.home_tbm);//TBM
        TBMChildBean.setFunction_icon(R.mipmap.tbm_apply);
        if (resultBean.getResult() != null){
            for (int j = 0; j <resultBean.getResult().size() ; j++) {
                if (resultBean.getResult().get(j).getAppno().equals("5")){
                    TBMChildBean.setFuction_msg(resultBean.getResult().get(j).getNum()+"");
                }
            }
        }else {
            TBMChildBean.setFuction_msg("0");
        }

        child.add(TBMChildBean);

        AllFunctionBean.AllFunctionChildBean PTWChildBean = new AllFunctionBean.AllFunctionChildBean();
        PTWChildBean.setFuction_name(R.string.new_ptw);//新PTW申请
        PTWChildBean.setFunction_icon(R.mipmap.ptw_apply);
        Logger.e("11111111111111111","11111111111");
        if (resultBean.getResult() != null){
            Logger.e("if","if");
            for (int j = 0; j <resultBean.getResult().size() ; j++) {
                if (resultBean.getResult().get(j).getAppno().equals("4")){
                    PTWChildBean.setFuction_msg(resultBean.getResult().get(j).getNum()+"");

                }
            }
        }else {
            Logger.e("else","else");
            PTWChildBean.setFuction_msg("0");
        }

        child.add(PTWChildBean);

        AllFunctionBean.AllFunctionChildBean safetyChildBean = new AllFunctionBean.AllFunctionChildBean();
        safetyChildBean.setFuction_name(R.string.safe_checked);//安全操作规程
        safetyChildBean.setFunction_icon(R.mipmap.security_progrom);
        if (resultBean.getResult() != null){
            for (int j = 0; j <resultBean.getResult().size() ; j++) {
                if (resultBean.getResult().get(j).getAppno().equals("6")){
                    safetyChildBean.setFuction_msg(resultBean.getResult().get(j).getNum()+"");
                }
            }
        }else {
            safetyChildBean.setFuction_msg("0");
        }

        child.add(safetyChildBean);

        // Tiles in this block exist only for non-lite projects. Their counts use the same
        // last-match appno lookup as the tiles above.
        if (is_lite.equals("0")){//0非精简数据

            AllFunctionBean.AllFunctionChildBean checklistChild = new AllFunctionBean.AllFunctionChildBean();
            checklistChild.setFuction_name(R.string.all_checklist);//检查清单
            checklistChild.setFunction_icon(R.mipmap.safe_checked);
            if (resultBean.getResult() != null){
                for (int j = 0; j <resultBean.getResult().size() ; j++) {
                    if (resultBean.getResult().get(j).getAppno().equals("10")){
                        checklistChild.setFuction_msg(resultBean.getResult().get(j).getNum()+"");

                    }
                }
            }else {
                checklistChild.setFuction_msg("0");
            }

            child.add(checklistChild);

            AllFunctionBean.AllFunctionChildBean riskassessmentChild = new AllFunctionBean.AllFunctionChildBean();
            riskassessmentChild.setFuction_name(R.string.risk_assessment_);//风险评估
            riskassessmentChild.setFunction_icon(R.mipmap.risk_assessment);
            if (resultBean.getResult() != null){
                for (int j = 0; j <resultBean.getResult().size() ; j++) {
                    if (resultBean.getResult().get(j).getAppno().equals("9")){
                        riskassessmentChild.setFuction_msg(resultBean.getResult().get(j).getNum()+"");

                    }
                }
            }else {
                riskassessmentChild.setFuction_msg("0");
            }

            child.add(riskassessmentChild);

            AllFunctionBean.AllFunctionChildBean train_Meet_child = new AllFunctionBean.AllFunctionChildBean();
            train_Meet_child.setFuction_name(R.string.train_meet);//培训会
            train_Meet_child.setFunction_icon(R.mipmap.train);
            if (resultBean.getResult() != null){
                for (int j = 0; j <resultBean.getResult().size() ; j++) {
                    if (resultBean.getResult().get(j).getAppno().equals("7")){
                        train_Meet_child.setFuction_msg(resultBean.getResult().get(j).getNum()+"");

                    }
                }
            }else {
                train_Meet_child.setFuction_msg("0");
            }

            child.add(train_Meet_child);

            AllFunctionBean.AllFunctionChildBean meettingChildBean = new AllFunctionBean.AllFunctionChildBean();
            meettingChildBean.setFuction_name(R.string.meeting);//会议提醒
            meettingChildBean.setFunction_icon(R.mipmap.metting);
            if (resultBean.getResult() != null){
                for (int j = 0; j <resultBean.getResult().size() ; j++) {
                    if (resultBean.getResult().get(j).getAppno().equals("8")){
                        meettingChildBean.setFuction_msg(resultBean.getResult().get(j).getNum()+"");

                    }
                }
            }else {
                meettingChildBean.setFuction_msg("0");
            }

            child.add(meettingChildBean);

        }
        // The accident and statistics tiles are added for every is_lite value, and their message
        // is fixed at "0".
        AllFunctionBean.AllFunctionChildBean i_AndAccidentChildBean = new AllFunctionBean.AllFunctionChildBean();
        i_AndAccidentChildBean.setFuction_name(R.string.i_andacident);//事故事件
        i_AndAccidentChildBean.setFunction_icon(R.mipmap.accident_treatment);
        i_AndAccidentChildBean.setFuction_msg("0");
        child.add(i_AndAccidentChildBean);

        AllFunctionBean.AllFunctionChildBean statisticsChildBean = new AllFunctionBean.AllFunctionChildBean();
        statisticsChildBean.setFuction_name(R.string.statistics_name);//统计
        statisticsChildBean.setFunction_icon(R.mipmap.statistics);
        statisticsChildBean.setFuction_msg("0");
        child.add(statisticsChildBean);

        allFunctionBean.setChild_list(child);
        return allFunctionBean;
    }
    /**
     * 质量列表
     */
    private AllFunctionBean QuiltyModel(String is_lite,MainActivity mainActivity) {
        // Builds the quality group. It holds one QA tile counted from appno "15" when is_lite is
        // "0", and is otherwise an empty group. initAllFunctionList calls it only in the non-lite
        // SAF branch.
        AllFunctionBean allFunctionBean = new AllFunctionBean();
        String group_name = mainActivity.getResources().getString(R.string.all_quality); //质量
        allFunctionBean.setGroup_name(group_name);
        List<AllFunctionBean.AllFunctionChildBean> child = new ArrayList<>();
        if (is_lite.equals("0")){//0非精简数据

            AllFunctionBean.AllFunctionChildBean qaChildBean = new AllFunctionBean.AllFunctionChildBean();
            qaChildBean.setFuction_name(R.string.qa_name);//质检
            qaChildBean.setFunction_icon(R.mipmap.qa);
            if (resultBean.getResult() != null){
                for (int j = 0; j <resultBean.getResult().size() ; j++) { //质检请求返回的消息数量
                    if (resultBean.getResult().get(j).getAppno().equals("15")){
                        qaChildBean.setFuction_msg(resultBean.getResult().get(j).getNum()+"");

                    }
                }
            }else {
                qaChildBean.setFuction_msg("0");
            }

            child.add(qaChildBean);

        }

        allFunctionBean.setChild_list(child);
        return allFunctionBean;
    }
    /**
     * 公司列表
     */
    private AllFunctionBean CompanyModel(String is_lite,MainActivity mainActivity) {
        // Builds the company group: a company database tile fixed at "0". For is_lite "0" it adds
        // a certificate-expiry tile whose message joins the counts for appno "22" and "23" as
        // renyuan.shebei. Example: 22→1 with no "23" entry gives "1.0". Lite projects get only the
        // database tile.
        AllFunctionBean allFunctionBean = new AllFunctionBean();
        String group_name = mainActivity.getResources().getString(R.string.all_company); //公司
        allFunctionBean.setGroup_name(group_name);
        List<AllFunctionBean.AllFunctionChildBean> child = new ArrayList<>();
        AllFunctionBean.AllFunctionChildBean databaseChildBean = new AllFunctionBean.AllFunctionChildBean();
        databaseChildBean.setFuction_name(R.string.database1);//数据库
        databaseChildBean.setFunction_icon(R.mipmap.database1);
        databaseChildBean.setFuction_msg("0");
        child.add(databaseChildBean);

        if (is_lite.equals("0")){//0非精简数据

            AllFunctionBean.AllFunctionChildBean device_people_Child = new AllFunctionBean.AllFunctionChildBean();
            device_people_Child.setFuction_name(R.string.cert_expiry2);//证件到期提醒
            device_people_Child.setFunction_icon(R.mipmap.personnel_equipment_certificate);
            if (resultBean.getResult() != null){
                int renyuan = 0;
                int shebei = 0;
                for (int j = 0; j <resultBean.getResult().size() ; j++) { //人员证件请求返回的消息数量
                    if (resultBean.getResult().get(j).getAppno().equals("22")){
                        renyuan = resultBean.getResult().get(j).getNum();
                    }
                }
                for (int n = 0; n <resultBean.getResult().size() ; n++) { //设备证件请求返回的消息数量
                    if (resultBean.getResult().get(n).getAppno().equals("23")){
                        shebei = resultBean.getResult().get(n).getNum();

                    }
                }
                Logger.e("renyuan==",renyuan+"");
                Logger.e("shebei==",shebei+"");
                String certMsg = renyuan + "." + shebei;
                device_people_Child.setFuction_msg(certMsg);

            }else {
                device_people_Child.setFuction_msg("0");
            }

            child.add(device_people_Child);

        }

        allFunctionBean.setChild_list(child);
        return allFunctionBean;
    }
    public void changeFirstName(String name){
    }

    /**
     * 设置当前项目
     */
    public void changeProject(String project_id,String app_id,String is_lite) {
        // Called when a project is selected: drops the previous counts and re-queries them. The
        // tiles are rebuilt only inside that query's callback, so the screen is unchanged until
        // the response arrives.
        Logger.e("home_app_id==",app_id);
        // Cleared so the builders cannot pair the new project with the previous project's counts;
        // onResponse assigns it again before any rebuild.
        resultBean = null;
        QueryMessageToRemind(project_id,app_id,is_lite);//CMSC0011--查询消息提醒

    }
    /**
     * Fills the header from the userInfo object stored in preferences: name, English role name,
     * contractor name, and a circular avatar loaded from Config.IMG_SHOW_URL joined with face_img.
     * Any exception, such as missing stored user info, is printed, and views not yet set keep
     * their previous content.
     */
    public void setProjectPic(String picpath) {
        try {
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            tv_name.setText(userInfoBean.getName());
            tv_role_name.setText(userInfoBean.getRoleNameEn());
            tv_contractor_name.setText(userInfoBean.getContractor_name());
            Logger.e("------------------------------");
            Logger.e("setProjectPic");
            Logger.e("userInfoBean.getName()=="+userInfoBean.getName());
            Logger.e("userInfoBean.getRoleNameEn()=="+userInfoBean.getRoleNameEn());
            Logger.e("userInfoBean.getContractor_name()=="+userInfoBean.getContractor_name());
            Logger.e("------------------------------");
            GlideUtils.loadCirclePic(Config.IMG_SHOW_URL+ userInfoBean.getFace_img(), iv_face);

            allFunctionAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when the stored projectAndPermission data has a non-empty project id. In
     * every other case, including any exception while reading or casting it, it opens
     * MainActivity's drawer, where the project list is, and returns false.
     */
    private boolean checkProjectId() {
        try {
            ProjectAndPermissionBean projectAndPermissionBean =  (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));

            if (!projectAndPermissionBean.getProject_id().isEmpty()){
                return true;
            }else {
                ((MainActivity) getActivity()).openDrawerToggle(); //跳到项目列表
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) getActivity()).openDrawerToggle();
            return false;
        }
    }
    /**
     * CMSC0011--查询消息提醒
     */
    public void QueryMessageToRemind(String project_id, String app_id, String is_lite) {
        // Posts JSON to the message-reminder endpoint. The body holds uid and token from the
        // stored login_bean, the given project id, and the contractor id from stored userInfo.
        // app_id and is_lite are not sent; the callback captures them to choose which groups
        // initAllFunctionList builds. If building the request throws, for example on a missing
        // stored bean, the error is printed and no request is sent.
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QueryMessageToRemindRequestBean queryMessageToRemindRequestBean = new QueryMessageToRemindRequestBean();
            queryMessageToRemindRequestBean.setUid(loginBean.getUid());
            queryMessageToRemindRequestBean.setToken(loginBean.getToken());
            queryMessageToRemindRequestBean.setProject_id(project_id);
            queryMessageToRemindRequestBean.setContractor_id(userInfoBean.getContractor_id());

            String jsonString = GsonUtil.GsonString(queryMessageToRemindRequestBean);
            Logger.e("CMSC0011--查询消息提醒--上传参数", jsonString);

            // The endpoint path is appended to the same base address used by the other two
            // requests in this class.
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QueryMessageToRemind)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Runs before onResponse and turns the raw body into a
                            // QueryMessageToRemindResultBean, which becomes onResponse's argument.
                            String string = response.body().string();
                            Logger.e("CMSC0011--查询消息提醒--返回值", string);
                            return GsonUtil.GsonToBean(string, QueryMessageToRemindResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            // On failure only the spinner is stopped, and the tile list keeps what
                            // it showed before.
                            if (mSwiplayout != null) {
                                mSwiplayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            if (mSwiplayout != null) {
                                mSwiplayout.setRefreshing(false);
                            }
                            // Stored before any rebuild because the tile builders read this field,
                            // not the callback argument.
                            resultBean=(QueryMessageToRemindResultBean) response;
                                try {
                                    Utils.GetSystemCurrentVersion();
                                    if (resultBean != null) {
                                        // errno 0 with a non-null result rebuilds the list with
                                        // the stored project name as title, but only when a
                                        // project id is stored. errno 0 with a null result does
                                        // nothing. errno 2 asks the user to log in again, and
                                        // errno 7 leaves the list unchanged. Any other errno
                                        // rebuilds with flag "0", so the first group shows the
                                        // all-projects title.
                                        if (resultBean.getErrno() == 0) {
                                            if (resultBean.getResult() != null) {
                                                //更新首页列表
                                                try {
                                                    //获取项目权限
                                                    ProjectAndPermissionBean projectAndPermissionBean =  (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
                                                    // A missing or unreadable projectAndPermission entry
                                                    // throws into the inner catch, and the list is then
                                                    // not rebuilt.
                                                    if (!projectAndPermissionBean.getProject_id().isEmpty()){

                                                        projectName = projectAndPermissionBean.getProject_name();
                                                        initAllFunctionList("1",projectName,app_id,is_lite);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else if (resultBean.getErrno() == 2) {//token 失效
                                            Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                            Util.showDialogLogin((AppCompatActivity) getActivity());
                                        } else if (resultBean.getErrno() != 7) {

                                            // projectName holds whatever an earlier success
                                            // stored, but flag "0" means it is not used as the
                                            // title.
                                            initAllFunctionList("0",projectName,app_id,is_lite);

                                        }

                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Re-queries counts for the stored project using its saved app_id and is_lite, so a
        // refresh rebuilds the same groups as the last project selection. When no project is
        // stored, checkProjectId opens the drawer and the spinner is stopped at once.
        if (checkProjectId()){
            try {
                // The project data is read again here because checkProjectId only reports whether
                // the id is non-empty.
                ProjectAndPermissionBean projectAndPermissionBean =  (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
                String app_id = projectAndPermissionBean.getApp_id();
                String is_lite = projectAndPermissionBean.getIs_lite();
                QueryMessageToRemind(projectAndPermissionBean.getProject_id(),app_id,is_lite);//CMSC0011--查询消息提醒
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            if (mSwiplayout != null) {
                mSwiplayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's company name is handled; clicks on any other view id do nothing.
        switch (v.getId()) {
            case R.id.tv_contractor_name: //用户公司列表
                showContractorsDialog();
                break;
        }

    }
    /**
     * 列表对话框  切换到指定公司
     */
    private void showContractorsDialog() {
        // Shows mContractorsList in a list dialog. Tapping a row's rl_content child switches to
        // that row's user and closes the dialog.
        final AlertDialog mListDialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView = getLayoutInflater().inflate(R.layout.list_dialog_rv, null);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.contractor_name); //公司名称
        RecyclerView rv_list = dialogView.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        UserContractorsAdapter userContractorsAdapter = new UserContractorsAdapter(R.layout.dialog_vehicle_camera_list_item, mContractorsList);
        rv_list.setAdapter(userContractorsAdapter);
        userContractorsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_content:
                    // position indexes the same list the adapter displays, so the user_id sent is
                    // the one on the tapped row.
                    GetUserByCompany(mContractorsList.get(position).getUser_id());//切换用户
                    mListDialog.dismiss();
                    break;
            }

        });
        mListDialog.setView(dialogView);
        mListDialog.show();
        Utils.setAlertDialogConner(mListDialog);
        Utils.setAlertDialogSize((AppCompatActivity) getActivity(), mListDialog, 0);
    }
    /**
     * Loads the companies the logged-in user can switch to, posting a request bean with only uid
     * and token set from the stored login_bean. On errno 0 the result replaces the contents of
     * mContractorsList, and errno 2 asks for a new login. Any other errno shows the server's error
     * text. Network errors are ignored, so the list keeps its previous contents.
     */
    private void GetCompanyListByUid() {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            AutographSubmitRequestBean autographSubmitRequestBean = new AutographSubmitRequestBean();
            autographSubmitRequestBean.setUid(loginBean.getUid());
            autographSubmitRequestBean.setToken(loginBean.getToken());
            String jsonString = GsonUtil.GsonString(autographSubmitRequestBean);
            MyLog.loger("GetCompanyListByUid--bes用户公司列表--上传参数", jsonString);


            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.GetCompanyListByUid)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // A missing body yields null, which onResponse's null check turns into
                            // no action.
                            if (response.body() != null) {
                                String string = response.body().string();
                                MyLog.loger("GetCompanyListByUid--bes用户公司列表--返回值", string);
                                return GsonUtil.GsonToBean(string, GetCompanyListByUidResultBean.class);
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            GetCompanyListByUidResultBean resultBean = (GetCompanyListByUidResultBean) response;
                            // versions selects the language of error toasts: 0 shows errstr_cn and
                            // any other value shows errstr. If the version lookup throws, the
                            // catch skips all handling below.
                            int versions = 0;
                            try {
                                versions = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // Cleared and refilled in place rather than replaced,
                                        // because the dialog adapter is given this same list
                                        // object.
                                        if (mContractorsList.size() > 0) {
                                            mContractorsList.clear();
                                        }
                                        mContractorsList.addAll(resultBean.getResult());
                                    } else if (resultBean.getErrno() == 2) {//token 失效
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        if (versions == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (versions == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Switches the session to another user of the chosen company. It sends the current token, the
     * current uid as fromUserId and the chosen user_id as toUserId. On errno 0 the returned uid
     * and token overwrite those in the stored login_bean, which is saved before
     * MainActivity.queryUserInfo runs. Later requests in this class read login_bean each time, so
     * they carry the new credentials. Other errno values are handled as in GetCompanyListByUid.
     */
    private void GetUserByCompany(String user_id) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            GetUserByCompanyRequestBean getUserByCompanyRequestBean = new GetUserByCompanyRequestBean();
            getUserByCompanyRequestBean.setToken(loginBean.getToken());
            getUserByCompanyRequestBean.setFromUserId(loginBean.getUid());
            getUserByCompanyRequestBean.setToUserId(user_id);
            String jsonString = GsonUtil.GsonString(getUserByCompanyRequestBean);
            MyLog.loger("GetUserByCompany--bes切换用户--上传参数", jsonString);


            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.GetUserByCompany)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // dismissProgressDialog is called on the parse path and in onError, so
                            // it runs whichever way the request ends.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("GetUserByCompany--bes切换用户--返回值", string);
                            return GsonUtil.GsonToBean(string, GetUserByCompanyResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            GetUserByCompanyResultBean resultBean = (GetUserByCompanyResultBean) response;
                            int versions = 0;
                            try {
                                versions = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        //存储切换用户登录后 的 uid和token
                                        LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
                                        loginBean.setUid(resultBean.getResult().getUid());
                                        loginBean.setToken(resultBean.getResult().getToken());
                                        // Only whether each token is non-null is logged, not the
                                        // token itself.
                                        Logger.e("返回的token==" + (resultBean.getResult().getToken() != null));
                                        Logger.e("保存的token==" + (loginBean.getToken() != null));

                                        // If saving fails the error is only printed, and
                                        // queryUserInfo is still called afterwards.
                                        try {
                                            Preference.saveSysparamsToSp("login_bean", Utils.objectToString(loginBean));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        ((MainActivity) getActivity()).queryUserInfo(user_id);

                                    } else if (resultBean.getErrno() == 2) {//token 失效
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        if (versions == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (versions == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
