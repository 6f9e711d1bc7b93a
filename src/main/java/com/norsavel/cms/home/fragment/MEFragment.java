/*
 * Shows the signed-in user's name, role and round face picture from the profile stored under
 * "userInfo", and turns taps on the profile menu rows into actions. Most rows open another screen.
 * The update row opens this app's Play Store page when the Play Store package is installed.
 * Sign-out marks the stored login as unsuccessful, clears the project-and-permission store,
 * removes the push alias and returns to the login screen. The security screen is started for a
 * result, and a result code of 2 finishes the host activity.
 */
package com.norsavel.cms.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.home.activity.AboutActivity;
import com.norsavel.cms.home.activity.AutographScreenActivity_2;
import com.norsavel.cms.home.activity.LetterOfAppointmentActivity;
import com.norsavel.cms.home.activity.LoginActivity;
import com.norsavel.cms.home.activity.PrivacyPolicyActivity;
import com.norsavel.cms.home.activity.SecurityManagerActivity;
import com.norsavel.cms.home.activity.TBMInformationListActivity;
import com.norsavel.cms.home.activity.VersionIntroducedActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class MEFragment extends BaseVisibleInitFragment implements View.OnClickListener {

    /**
     * Bound in initView; showPersonInfo writes to these views, so it needs initView to have run.
     */
    private TextView tvRoleName, tvName;
    private ImageView ivFace;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        showPersonInfo();
    }

    @Override
    public void initView(View view) {
        ivFace = view.findViewById(R.id.iv_face);
        tvName = view.findViewById(R.id.tv_name);
        tvRoleName = view.findViewById(R.id.tv_role_name);
        TextView security_manager = view.findViewById(R.id.security_manager);
        TextView electronic_signature = view.findViewById(R.id.electronic_signature);
        TextView check_update = view.findViewById(R.id.check_update);
        TextView about_us = view.findViewById(R.id.about_us);
        TextView tv_version = view.findViewById(R.id.tv_version);
        TextView sign_out = view.findViewById(R.id.sign_out);
        TextView tv_permission_list = view.findViewById(R.id.tv_permission_list);
        TextView tv_letter_of_appointment = view.findViewById(R.id.tv_letter_of_appointment);
        TextView tv_tbm_information = view.findViewById(R.id.tv_tbm_information);
        TextView tv_privacy_policy = view.findViewById(R.id.tv_privacy_policy);

        tv_version.setOnClickListener(this);
        tv_permission_list.setOnClickListener(this);
        tv_letter_of_appointment.setOnClickListener(this);
        tv_tbm_information.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);

        security_manager.setOnClickListener(this);
        check_update.setOnClickListener(this);
        about_us.setOnClickListener(this);
        sign_out.setOnClickListener(this);
        electronic_signature.setOnClickListener(this);

        showPersonInfo();
    }

    public void showPersonInfo() {
        // Deserializes the UserInfoBean saved as a string under "userInfo". The face URL is
        // Config.IMG_SHOW_URL followed by the stored image path. A missing or unreadable profile
        // ends in an exception that is caught and only printed, and the views keep their old
        // contents.
        try {
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            tvName.setText(userInfoBean.getName());
            tvRoleName.setText(userInfoBean.getRoleNameEn());
            GlideUtils.loadCirclePic(Config.IMG_SHOW_URL+userInfoBean.getFace_img(), ivFace);
            Logger.e("userInfoBean", userInfoBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.security_manager) {
            Intent intent = new Intent(getActivity(), SecurityManagerActivity.class);
            // Request code 1 brings the result back to onActivityResult, where a result code of 2
            // closes the host activity.
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.electronic_signature) {
            Intent intent = new Intent(getActivity(), AutographScreenActivity_2.class);
            // Launches the signature screen with the extra "flag" set to "ME" for that screen to
            // read.
            intent.putExtra("flag", "ME");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_letter_of_appointment) {
            Intent intent = new Intent(getActivity(), LetterOfAppointmentActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_tbm_information) {
            Intent intent = new Intent(getActivity(), TBMInformationListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.check_update) {
            //检查版本
            if (isAvilible(getActivity(), "com.android.vending")) {
                Intent2GooglePlay(getActivity());
            } else {
                showToast("Please download Google Play");
            }
        } else if (v.getId() == R.id.tv_version) {
            Intent intent = new Intent(getActivity(), VersionIntroducedActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.about_us) {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.sign_out) {
            // Sign-out runs only while the fragment is attached, because it uses the activity as a
            // context and finishes it at the end.
            if (getActivity() != null) {

                Config.TBM_COPY_TAG = false;
                Config.PTW_COPY_TAG = false;

                //此处需要清除sp登录Bean 跳转登录界面
                try {
                    // Keeps the stored login bean but saves it back with success set to false. It
                    // then clears the project-and-permission store and removes the push alias,
                    // keyed by the user id parsed as an int. If any step throws, such as on a
                    // non-numeric user id, the remaining steps are skipped. Steps that already ran
                    // keep their effect, and the login screen still opens.
                    LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
                    UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
                    loginBean.setSuccess(false);
                    boolean isSaveSP = Preference.saveSysparamsToSp("login_bean", Utils.objectToString(loginBean));//是否保存成功
                    Logger.e("b===", isSaveSP + "");
                    Preference.clearSp(getActivity(), "projectAndPermission");
                    JPushInterface.deleteAlias(getActivity(), Integer.parseInt(userInfoBean.getUserId()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached whether or not the cleanup above succeeded. Finishing the current
                // activity removes it from the back stack behind the login screen.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        } else if (v.getId() == R.id.tv_privacy_policy) {
            Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, not the request code. Only the security screen is started
        // for a result here, so in practice the code 2 comes from there.
        if (resultCode == 2) {
            getActivity().finish();
        }
    }

    /**
     * Builds a market: view intent for this app's own package name. If no installed activity can
     * handle that scheme, the same intent is pointed at the https Play Store details page for the
     * same id, which a browser can open.
     */
    public static void Intent2GooglePlay(Activity act) {//进去GooglePlay下载界面
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse("market://details?id=" + act.getPackageName()));
        if (mIntent.resolveActivity(act.getPackageManager()) != null) { // 防止没有安装的情况
            act.startActivity(mIntent);
        } else {
            mIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + act.getPackageName()));
            act.startActivity(mIntent);
        }
    }

    /**
     * Collects the names of all packages that PackageManager reports as installed and checks
     * whether the given name is among them. A null package list gives false.
     */
    public boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，压入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
