/*
 * Loads one person's audit record and shows it as grouped text fields plus three images. When the
 * four-argument constructor supplied a user id, onCreateView starts the query and then builds the
 * view lists. The success callback moves to the UI thread of the stored activity and parses the
 * response. It then either fills the views or shows an error toast and closes the host activity.
 * Tapping an image opens a zoomable dialog that loads the full-size URL saved during population.
 */
package com.norsavel.cms.f_resources.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bm.library.PhotoView;
import com.norsavel.cms.api.QueryAduitPersonMsgApi_0203;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述:个人审核基本信息页面
 *
 */
public class AduitBasicMsgFragment extends Fragment implements View.OnClickListener {
    /**
     * Text for the progress dialog; onCreateView sets it before queryAuditMsg reads it.
     */
    private String msg;//提示语
    private String userId;//用户id
    /**
     * Not read here except to pass unchanged, together with userId, to the query request.
     */
    private String qrflag;//qrflag
    /**
     * Full-size avatar URL opened by a tap; it starts as an empty string and showPersonMsg
     * replaces it once data arrives.
     */
    private String faceImg="";//头像图片url
    /**
     * Stays null until showPersonMsg stores the prefixed photo URL; the same string is used for
     * the thumbnail and the dialog.
     */
    private String WorkPermitPicture;//入厂卡图片url
    private String safeConduct;//安全护照url
    /**
     * Created lazily in queryAuditMsg and reused; its response() also parses what the callback
     * receives.
     */
    private QueryAduitPersonMsgApi_0203 queryAduitPersonMsgApi;
    /**
     * Set only by the four-argument constructor; the success callback needs it to post work to the
     * UI thread.
     */
    private Activity activity;
    /**
     * Views are read by position in showPersonMsg, so the order of adds in initView fixes each
     * index's meaning; the other lists below follow the same rule.
     */
    private List<TextView> msgList;//基本信息
    private List<TextView> roleList;//角色信息
    private List<TextView> workText;//入场证
    private List<TextView> safeList;//安全护照
    private List<TextView> insuranceText;//保险卡
    private RelativeLayout msgContentRelativeLayout;
    private ImageView userImg;
    private ImageView userWorkImg;
    private ImageView safeImg;
    /**
     * 基本信息查询回调
     */
    private final BaseApi.ResultCallBack basicMsgResultCallBack = new BaseApi.ResultCallBack() {

        @Override
        public void onSuccess(JSONObject object) {
            // Logs the raw response before any parsing.
            Log.e("onSuccess=", "" + object);
            // Dismissed before parsing, so the dialog closes whether the later steps succeed or
            // throw.
            Utils.dismissProgressDialog();
            // Parsing and view updates run on the UI thread because they touch views.
            activity.runOnUiThread(() -> {
                try {
                    //数据解析为bean
                    Object o = queryAduitPersonMsgApi.response(object);
                    // A successful query parses to AuditPersonBean and a failed one to
                    // DataSuccessBean; any other result leaves the views untouched and the
                    // activity open.
                    if (o instanceof AuditPersonBean) {//查询成功
                        showPersonMsg(o);

                    } else if (o instanceof DataSuccessBean) {//查询失败
                        // Version 0 selects getEttstrCn and any other value selects getErrStr;
                        // showPersonMsg uses the same switch to choose role and team names.
                        if (Utils.GetSystemCurrentVersion() == 0) {
                            ToastUtils.toastStr(getActivity(), ((DataSuccessBean) o).getEttstrCn());
                        } else {
                            ToastUtils.toastStr(getActivity(), ((DataSuccessBean) o).getErrStr());
                        }
                        // The host activity closes after a failure message, so the screen never
                        // stays open empty.
                        getActivity().finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toastNoData(getActivity());
                    getActivity().finish();
                }
            });
        }

        // This path only dismisses the progress dialog; no message is shown and the activity stays
        // open.
        @Override
        public void OnFail(String errCode, String msg) {
            //失败时消除进度条
            Utils.dismissProgressDialog();
        }
    };

    /**
     * With this constructor userId and activity stay null, so onCreateView skips the query.
     */
    public AduitBasicMsgFragment() {
    }

    /**
     * Stores the values that queryAuditMsg sends and the activity that the callback needs.
     */
    public AduitBasicMsgFragment(String userId, String qrflag, Activity activity,AuditPersonBean auditPersonBean) {
        this.userId = userId;
        this.qrflag = qrflag;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_basic_msg, container, false);
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        //查询数据
        if (userId != null) {
            queryAuditMsg();
        }
        initView(view);
        return view;
    }

    /**
     * 初始化 控件
     */
    private void initView(View view) {
        // The lists are rebuilt each time the view is created, so their indexes always point at
        // the current view's widgets.
        msgList = new ArrayList<>();
        roleList = new ArrayList<>();
        workText = new ArrayList<>();
        safeList = new ArrayList<>();
        insuranceText = new ArrayList<>();
        /*基本信息*/
        TextView tv_user_name = (TextView) view.findViewById(R.id.name);//用户姓名
        TextView tv_gender = (TextView) view.findViewById(R.id.gender);//性别
        TextView tv_phone = (TextView) view.findViewById(R.id.phone);//电话
        TextView tv_country = (TextView) view.findViewById(R.id.country);//国籍
        TextView tv_role_name = (TextView) view.findViewById(R.id.post);//角色
        TextView tv_team_name = (TextView) view.findViewById(R.id.team);//所属团队
        TextView tv_contractor_name = (TextView) view.findViewById(R.id.contractor_name);//所属承包商
        // These adds fix indexes 0 to 6: name, gender, phone, nationality, role, team, contractor.
        msgList.add(tv_user_name);
        msgList.add(tv_gender);
        msgList.add(tv_phone);
        msgList.add(tv_country);
        msgList.add(tv_role_name);
        msgList.add(tv_team_name);
        msgList.add(tv_contractor_name);
        /*基本信息*/

        /*角色*/
        TextView tv_meeting_flag = view.findViewById(R.id.meeting_flag);//会议标识
        TextView tv_program_role = view.findViewById(R.id.program_role);//项目经理 或者 书记员 标识0：不是，1：项目经理 2：专业项目经理
        TextView tv_ra_role = view.findViewById(R.id.ra_role);//风险评审成员标识 0：不是，1：审批人,2：职能分管领导
        TextView tv_ptw_role = view.findViewById(R.id.ptw_role);//作业许可成员标识 0：不是，1：会签人,2：审批人
        TextView tv_wsh_mbr_role = view.findViewById(R.id.wsh_mbr_role);//WSH委员会成员标识 0：不是，1：是
        TextView tv_tran_role = view.findViewById(R.id.tran_role);//培训教官标识 0：不是 1.是
        // Indexes 0 to 5 hold the meeting, program, RA, PTW, WSH and trainer flags, in the order
        // showPersonMsg reads them.
        roleList.add(tv_meeting_flag);
        roleList.add(tv_program_role);
        roleList.add(tv_ra_role);
        roleList.add(tv_ptw_role);
        roleList.add(tv_wsh_mbr_role);
        roleList.add(tv_tran_role);
        /*角色*/

        msgContentRelativeLayout = (RelativeLayout) view.findViewById(R.id.msg_content);
        userImg = (ImageView) view.findViewById(R.id.user_img);
        userWorkImg = (ImageView) view.findViewById(R.id.user_work_img);
        safeImg = (ImageView) view.findViewById(R.id.safe_img);

        /*入厂证*/
        TextView tv_bca_pass_no = view.findViewById(R.id.work_num);//证号
        TextView tv_bca_pass_type = view.findViewById(R.id.work_type);//证别
        TextView tv_bca_issue_date = view.findViewById(R.id.work_start_date);//入场卡起始日期
        TextView tv_bca_Expire_date = view.findViewById(R.id.work_end_date);//入场卡终止日期
        // Index 0 is the pass number, 1 the type, 2 the issue date and 3 the expiry date.
        workText.add(tv_bca_pass_no);
        workText.add(tv_bca_pass_type);
        workText.add(tv_bca_issue_date);
        workText.add(tv_bca_Expire_date);
        /*入厂证*/

        /*安全护照*/
        TextView tv_csoc_no = view.findViewById(R.id.safe_num);//安全护照证号
        TextView tv_cscoIssueDate = view.findViewById(R.id.start_date);//安全护照起始日期
        TextView tv_cscoExpireDate = view.findViewById(R.id.safe_end_date);//安全护照终止日期
        // Index 0 is the number, 1 the issue date and 2 the expiry date.
        safeList.add(tv_csoc_no);
        safeList.add(tv_cscoIssueDate);
        safeList.add(tv_cscoExpireDate);
        /*安全护照*/
        /*保险卡*/
        TextView tv_insScyNo = view.findViewById(R.id.rujing_num);//入境保险证号
        TextView tv_insScyIssueDate = view.findViewById(R.id.qianfa_date);//入境保险起始日期
        TextView tv_insScyExpireDate = view.findViewById(R.id.jiezhi_date);//入境保险终止日期
        TextView tv_insMedNo = view.findViewById(R.id.yiliao_num);//意外医疗证号
        TextView tv_insMedIssueDate = view.findViewById(R.id.medic_date1);//意外医疗起始日期
        TextView tv_insMedExpireDate = view.findViewById(R.id.medic_date2);//意外医疗终止日期
        TextView tv_insAdtNo = view.findViewById(R.id.insurance_date);//意外保险证号
        TextView tv_insAdtIssueDate = view.findViewById(R.id.insurance_date1);//意外保险起始日期
        TextView tv_insAdtExpireDate = view.findViewById(R.id.insurance_date2);//意外保险终止日期
        // The entry insurance card takes indexes 0 to 2, the medical card 3 to 5 and the accident
        // card 6 to 8, each as number, issue date, expiry date.
        insuranceText.add(tv_insScyNo);
        insuranceText.add(tv_insScyIssueDate);
        insuranceText.add(tv_insScyExpireDate);
        insuranceText.add(tv_insMedNo);
        insuranceText.add(tv_insMedIssueDate);
        insuranceText.add(tv_insMedExpireDate);
        insuranceText.add(tv_insAdtNo);
        insuranceText.add(tv_insAdtIssueDate);
        insuranceText.add(tv_insAdtExpireDate);
        /*保险卡*/
        userImg.setOnClickListener(this);
        userWorkImg.setOnClickListener(this);
        safeImg.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each image opens the URL that showPersonMsg stored for it; before data arrives, the
        // work-card and safety URLs are still null.
        int id = v.getId();
        if (id == R.id.user_img) {//查看用户头像
            showImg(v.getBackground(),faceImg);
        } else if (id == R.id.user_work_img) {//查看入厂卡
            showImg(v.getBackground(),WorkPermitPicture);
        } else if (id == R.id.safe_img) {//查看安全护照
            showImg(v.getBackground(),safeConduct);
        }

    }

    /**
     * 将数据显示在view上
     *
     * @param o
     */
    private void showPersonMsg(Object o) {
        // The content block becomes visible even when o is null; the fields then keep their layout
        // defaults.
        msgContentRelativeLayout.setVisibility(View.VISIBLE);
        if (o != null) {
            AuditPersonBean auditPersonBean = ((AuditPersonBean) o);
            Log.e("result =",auditPersonBean.getBca_photo());
            Log.e("result =",auditPersonBean.getCsoc_photo());
            // The displayed avatar uses the thumbnail path, while faceImg keeps the unconverted
            // path so that the dialog shows the full image.
            String picFaceUrl = Utils.OriginalUrlToThumbUrl(auditPersonBean.getFaceImg());//进行url转码,转缩略图
            String showFaceImgUrl = Config.IMG_SHOW_URL + picFaceUrl;
            faceImg = Config.IMG_SHOW_URL + ((AuditPersonBean) o).getFaceImg();
            GlideUtils.load(getActivity(), userImg, showFaceImgUrl);//初始化头像
            msgList.get(0).setText(auditPersonBean.getUserName());//姓名
            msgList.get(1).setText(auditPersonBean.getGender());//性别
            msgList.get(2).setText(auditPersonBean.getPhone());//手机号
            msgList.get(3).setText(auditPersonBean.getNationality());//国籍
            // Version 0 shows getRoleName and getTeamName; any other version shows the En
            // variants.
            if (Utils.GetSystemCurrentVersion() == 0) {
                msgList.get(4).setText(auditPersonBean.getRoleName());
                msgList.get(5).setText(auditPersonBean.getTeamName());
            } else {
                msgList.get(4).setText(auditPersonBean.getRoleNameEn());
                msgList.get(5).setText(auditPersonBean.getTeamNameEn());
            }

            msgList.get(6).setText(auditPersonBean.getContractorName());//所属承包商名字
            // The work-card photo gets no thumbnail conversion, only the IMG_SHOW_URL prefix.
            WorkPermitPicture = Config.IMG_SHOW_URL + auditPersonBean.getBca_photo();
            Log.e("WorkPermitPicture=",WorkPermitPicture);
            GlideUtils.load(getActivity(), userWorkImg, WorkPermitPicture);
            /*入场卡*/
            workText.get(0).setText(auditPersonBean.getBcaPassNo());
            workText.get(1).setText(auditPersonBean.getBcaPassType());
            // Each date goes through DateFormatUtils.FormatDate before display; the same applies
            // to every date below.
            String bcaIssueDate = DateFormatUtils.FormatDate(auditPersonBean.getBcaIssueDate());
            workText.get(2).setText(bcaIssueDate);
            String bcaExpireDate = DateFormatUtils.FormatDate(auditPersonBean.getBcaExpireDate());
            workText.get(3).setText(bcaExpireDate);

            /*安全护照*/
             safeConduct = Config.IMG_SHOW_URL + auditPersonBean.getCsoc_photo();
            Log.e("safeConduct=",safeConduct);
            GlideUtils.load(getActivity(), safeImg, safeConduct);
            safeList.get(0).setText(auditPersonBean.getCsocNo());
            // The expiry date goes to index 2 and the issue date to index 1; because slots are
            // addressed by index, the order of these calls does not matter.
            String cscoExpireDate = DateFormatUtils.FormatDate(auditPersonBean.getCscoExpireDate());
            safeList.get(2).setText(cscoExpireDate);
            String cscoIssueDate = DateFormatUtils.FormatDate(auditPersonBean.getCscoIssueDate());
            safeList.get(1).setText(cscoIssueDate);

            /*入境保险卡*/
            insuranceText.get(0).setText(auditPersonBean.getInsScyNo());
            String inIssues = DateFormatUtils.FormatDate(auditPersonBean.getInsScyIssueDate());
            insuranceText.get(1).setText(inIssues);
            String inExpire = DateFormatUtils.FormatDate(auditPersonBean.getInsScyExpireDate());
            insuranceText.get(2).setText(inExpire);

            /*意外医疗卡*/
            insuranceText.get(3).setText(auditPersonBean.getInsMedNo());
            String accIssues = DateFormatUtils.FormatDate(auditPersonBean.getInsMedIssueDate());
            insuranceText.get(4).setText(accIssues);
            String accExpire = DateFormatUtils.FormatDate(auditPersonBean.getInsMedExpireDate());
            insuranceText.get(5).setText(accExpire);

            /*意外保险卡*/
            insuranceText.get(6).setText(auditPersonBean.getInsAdtNo());
            String accidentIssues = DateFormatUtils.FormatDate(auditPersonBean.getInsAdtIssueDate());
            insuranceText.get(7).setText(accidentIssues);
            String accidentExpire = DateFormatUtils.FormatDate(auditPersonBean.getInsAdtExpireDate());
            insuranceText.get(8).setText(accidentExpire);

            /*角色信息*/
            String meetFlag = auditPersonBean.getMeetFlag();//会议标识
            if (meetFlag != null) {
                if ("0".equals(meetFlag)) {
                    roleList.get(0).setText("YES");
                } else if ("1".equals(meetFlag)) {
                    roleList.get(0).setText("NO");
                } else if ("".equals(meetFlag)) {
                    roleList.get(0).setText("---");
                }
            } else {
                roleList.get(0).setText("---");
            }


            // For example, "1" shows PD and "2" shows PM; a value such as "3" matches no branch
            // and changes nothing.
            String programRole = auditPersonBean.getProgramRole();// 项目经理 或者 书记员 标识 0：不是，1：项目经理 2：专业项目经理
            if (programRole != null) {
                if ("0".equals(programRole)) {
                    roleList.get(1).setText("NO");
                } else if ("1".equals(programRole)) {
                    roleList.get(1).setText("PD");
                } else if ("2".equals(programRole)) {
                    roleList.get(1).setText("PM");
                } else if ("".equals(programRole)) {
                    roleList.get(1).setText("---");
                }
            } else {
                roleList.get(1).setText("---");
            }


            // "1" shows APPROVER and "2" shows LEADER.
            String raRole = auditPersonBean.getRaRole();//风险评审成员标识 0：不是，1：审批人,2：职能分管领导
            if (raRole != null) {
                if ("0".equals(raRole)) {
                    roleList.get(2).setText("NO");
                } else if ("1".equals(raRole)) {
                    roleList.get(2).setText("APPROVER");
                } else if ("2".equals(raRole)) {
                    roleList.get(2).setText("LEADER");
                } else if ("".equals(raRole)) {
                    roleList.get(2).setText("---");
                }
            } else {
                roleList.get(2).setText("---");
            }


            // "1" shows SANCTIFIER and "2" shows APPROVER; the meaning of "2" differs from the RA
            // flag above.
            String ptwRole = auditPersonBean.getPtwRole();// 作业许可成员标识 0：不是，1：会签人,2：审批人
            if (ptwRole != null) {
                if ("0".equals(ptwRole)) {
                    roleList.get(3).setText("NO");
                } else if ("1".equals(ptwRole)) {
                    roleList.get(3).setText("SANCTIFIER");
                } else if ("2".equals(ptwRole)) {
                    roleList.get(3).setText("APPROVER");
                } else if ("".equals(ptwRole)) {
                    roleList.get(3).setText("---");
                }
            } else {
                roleList.get(3).setText("---");
            }

            String wshMbrFlag = auditPersonBean.getWshMbrFlag();//WSH委员会成员标识 0：不是，1：是
            if (wshMbrFlag != null) {
                if ("0".equals(wshMbrFlag)) {
                    roleList.get(4).setText("NO");
                } else if ("1".equals(wshMbrFlag)) {
                    roleList.get(4).setText("YES");
                } else if ("".equals(wshMbrFlag)) {
                    roleList.get(4).setText("---");
                }
            } else {
                roleList.get(4).setText("---");
            }

            String traningFlag = auditPersonBean.getTraningFlag();//培训教官标识 0：不是 1.是
            if (traningFlag != null) {
                if ("0".equals(traningFlag)) {
                    roleList.get(5).setText("NO");
                } else if ("1".equals(traningFlag)) {
                    roleList.get(5).setText("YES");
                } else if ("".equals(traningFlag)) {
                    roleList.get(5).setText("---");
                }
            } else {
                roleList.get(5).setText("---");
            }
        }
    }

    /**
     * 展示图片
     *
     * @param picUrl
     */
    private void showImg(Drawable drawable,String picUrl) {
        // Builds a fresh dialog on every call; the drawable argument is not read.
        Logger.e("picUrl=", picUrl);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_img, null);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.img);
        Window window = dialog.getWindow();
        // The transparent window background leaves only the image visible, and a touch outside
        // closes the dialog.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog installs its own layout while
        // showing, which would overwrite content set earlier.
        dialog.show();
        window.setContentView(view);
        GlideUtils.load(getActivity(), photoView, picUrl);
        // Turns on PhotoView's gesture zooming for the loaded image.
        photoView.enable();
    }


    /**
     * 基本信息查询
     */
    private void queryAuditMsg() {
        // The API object is created once per fragment instance and reused if the view is created
        // again.
        if (queryAduitPersonMsgApi == null) {
            queryAduitPersonMsgApi = new QueryAduitPersonMsgApi_0203(getActivity());
        }
        // The progress dialog shows msg until either callback path dismisses it.
        Utils.showProgressDialog(getActivity(), msg);
        // Sends userId and qrflag; the result arrives in basicMsgResultCallBack.
        queryAduitPersonMsgApi.request(userId,qrflag,basicMsgResultCallBack);
    }
}
