/*
 * Runs the main screen: a two-tab pager (home and personal pages), a side drawer listing the
 * account's projects, and the start-up chain of server calls. On start it checks and requests
 * runtime permissions, then sends the user-info query. A successful reply stores the user under
 * "userInfo" and then runs the signature check, the project-list query and push alias setup, in
 * that order. The project query restores the project saved under "projectAndPermission" or picks
 * the first row. Each project choice fires a permission query and a role query, whose results go
 * back to preferences and to the home fragment.
 */
package com.norsavel.cms.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.SetLocationRequestBean;
import com.norsavel.cms.bean.SetLocationResultBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.home.adapter.MainPagerAdapter;
import com.norsavel.cms.home.adapter.MainProjectListAdapter;
import com.norsavel.cms.home.bean.JIGUANGPUSHBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.QueryProjectListRequestBean;
import com.norsavel.cms.home.bean.QueryProjectListResultBean;
import com.norsavel.cms.home.bean.QueryProjectRoleRequestBean;
import com.norsavel.cms.home.bean.QueryProjectRoleResultBean;
import com.norsavel.cms.home.bean.QueryUserInfoRequestBean;
import com.norsavel.cms.home.bean.QueryUserInfoResultBean;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.home.fragment.HomeFragment;
import com.norsavel.cms.home.fragment.MEFragment;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.DialogHelper;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.cms.utils.permission.PermissionInterceptor;
import com.norsavel.cms.view.X5WebView;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.UIUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.NoScrollViewPager;
import com.norsavel.service.ExampleUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Drawer whose start panel is ll_content. The left title button opens it, and a successful
     * project permission query closes it.
     */
    private DrawerLayout drawerLayout;
    /**
     * Registered as the drawer listener, and asked first in onOptionsItemSelected.
     */
    private ActionBarDrawerToggle drawerToggle;
    private RadioButton rbHome, rbMy;
    private RadioGroup rgGroup;
    /**
     * Page 0 is the home fragment and page 1 the personal fragment, matching the indices used in
     * onCheckedChanged.
     */
    private NoScrollViewPager mViewPager;
    /**
     * Insertion order sets the pager indices: homeFragment1 is added first, so it is page 0.
     */
    private final ArrayList<BaseVisibleInitFragment> pagerList = new ArrayList<>();
    /**
     * Built with the activity, so the network handlers can call changeProject and setProjectPic on
     * it whenever a response arrives.
     */
    private final HomeFragment homeFragment1 = new HomeFragment();
    private ImageView btScan, btMenu;
    private RecyclerView mLeftRvList;
    private MainProjectListAdapter mLeftRvListAdapter;
    /**
     * Shared with mLeftRvListAdapter. It is cleared and refilled in place so the adapter keeps the
     * same list object. Each row's is_select flag, "1" or "0", marks the chosen project.
     */
    private List<QueryProjectListResultBean.ResultBean> mLeftDataLists;
    private LinearLayout ll_content;
    /**
     * Identity of the project tapped in the drawer. All start as empty strings and only the drawer
     * click listener fills them; the automatic choice in QueryProject uses locals instead.
     */
    private String projectId = "", projectName = "", contractor_id = "", app_id = "", is_lite = "";
    private TextView titleText;
    /**
     * Progress-dialog text. It is set in initData before any request runs and reused by every
     * showProgressDialog call here.
     */
    private String msg;
    private FrameLayout ll_layout_top;
    private View view_divide;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Leaves the application-wide activity list joined in initView before the base class tears
     * down.
     */
    @Override
    protected void onDestroy() {
        CmsApplication.activityList.remove(this);
        super.onDestroy();
    }

    /**
     * 返回键监听
     */
    private long firstTime = 0;

    /**
     * Binds the title bar, drawer, project list and bottom tabs, and sizes the drawer. Registers
     * this activity in CmsApplication.activityList, which onDestroy undoes.
     */
    @Override
    public void initView() {
        Logger.e("getPackageName()=", getPackageName());
        CmsApplication.activityList.add(MainActivity.this);
        titleText = findViewById(R.id.tv_title);
        ll_layout_top = findViewById(R.id.fl_content);
        view_divide = findViewById(R.id.view_divide);
        btScan = findViewById(R.id.title_bar_right_menu);
        // The right title button becomes the scan entry and the left one opens the drawer; both
        // route through onClick.
        btScan.setVisibility(View.VISIBLE);
        btScan.setImageResource(R.mipmap.menu_scan);
        btScan.setOnClickListener(this);
        btMenu = findViewById(R.id.title_bar_left_menu);
        btMenu.setVisibility(View.VISIBLE);
        btMenu.setImageResource(R.mipmap.menu_menu);
        btMenu.setOnClickListener(this);
        mViewPager = findViewById(R.id.view_pager);
        mLeftRvList = findViewById(R.id.rv_left_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeftRvList.setLayoutManager(layoutManager);
        // Starts empty; QueryProject fills it once the user-info query has succeeded.
        mLeftDataLists = new ArrayList<>();
        mLeftRvListAdapter = new MainProjectListAdapter(R.layout.adapter_main_left_project_item, mLeftDataLists);
        mLeftRvList.setAdapter(mLeftRvListAdapter);
        // Only taps on a row's rl_content child select a project. The row's values are copied into
        // the fields before the network calls, so both requests use the tapped row.
        mLeftRvListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_content) {
                // Appending "" turns each value into text, so a null value becomes the string
                // "null".
                projectId = mLeftDataLists.get(position).getRoot_proid() + "";
                projectName = mLeftDataLists.get(position).getProgram_name();
                contractor_id = mLeftDataLists.get(position).getContractor_id() + "";
                app_id = mLeftDataLists.get(position).getApp_id() + "";
                is_lite = mLeftDataLists.get(position).getIs_lite() + "";
                // All flags are cleared first. The next loop then marks rows by root_proid, so
                // every row sharing the tapped id is flagged "1".
                for (int i = 0; i < mLeftDataLists.size(); i++) {
                    mLeftDataLists.get(i).setIs_select("0");
                }
                for (int i = 0; i < mLeftDataLists.size(); i++) {
                    if (projectId.equals(mLeftDataLists.get(i).getRoot_proid() + "")) {
                        mLeftDataLists.get(i).setIs_select("1");
                    } else {
                        mLeftDataLists.get(i).setIs_select("0");
                    }
                }
                // Redraws at once so the new highlight shows before either response comes back.
                mLeftRvListAdapter.notifyDataSetChanged();
                // Both requests run in parallel. QueryPermission stores projectAndPermission,
                // switches the fragment and closes the drawer; QueryProjectRole stores
                // user_in_project_role.
                QueryPermission(projectId, projectName, contractor_id, app_id, is_lite);
                QueryProjectRole(projectId);
            }
        });
        rgGroup = findViewById(R.id.rg_group);
        rbHome = findViewById(R.id.rb_home);
        rbMy = findViewById(R.id.rb_my);
        rgGroup.setOnCheckedChangeListener(this);
        ll_content = findViewById(R.id.ll_content);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Uses the legacy constructor: launcher icon as the drawer image, and -1 for the open and
        // close description resources.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.mipmap.ic_launcher, -1, -1);
        // Aligns the toggle's indicator with the drawer's current open or closed state.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
        // The listener returns false, so it never consumes a touch and the pager's own handling
        // still runs.
        mViewPager.setOnTouchListener((v, event) -> false);
        //设置侧滑栏尺寸
        ViewGroup.LayoutParams params = ll_content.getLayoutParams();
        int screenWidth = UIUtils.getScreenWidth(this);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width is the screen width divided by the constant rounded to nine decimals, 1.777777791.
        // For a 1080-pixel screen: 1080 / 1.777777791 ≈ 607.5, and the int cast truncates it to
        // 607.
        params.width = (int) (screenWidth / Float.parseFloat(new DecimalFormat("0.000000000").format(1.7777777910232544)));
        Logger.e("height", "" + params.height);
        Logger.e("params.width ", "" + params.width);
        ll_content.setLayoutParams(params);
        // The initial top-bar style matches the home tab chosen in initData; onCheckedChanged
        // switches between this style and the white one.
        ll_layout_top.setBackgroundResource(R.mipmap.home_statusbar_bg_pic);
        view_divide.setVisibility(View.GONE);
        initImmersionBar(R.color.blue_background_e4f8fb);
    }

    /**
     * Builds the pager and selects the home tab. Then decides whether permissions must be
     * requested, starts the user-info query and creates the three local folders.
     */
    @Override
    public void initData() {
        // Both branches load the same string, so msg does not depend on this version check.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        MEFragment meFragment = new MEFragment();
        pagerList.add(homeFragment1);
        pagerList.add(meFragment);
        // The adapter receives the shared pagerList, so its page order is the order the fragments
        // were added above.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), pagerList);
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both fragments attached while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        //默认于首页
        rgGroup.check(R.id.rb_home);
        // rgGroup.check above already fires onCheckedChanged for rb_home, which shows page 0 and
        // styles the top bar; this colour is applied again here.
        rbHome.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
        // isPermission is true only if every permission in the list for the running API level is
        // granted: seven below 33, eight at 33, nine above 33. The three branches together cover
        // every API level.
        boolean isPermission = false;
        if (Build.VERSION.SDK_INT < 33) {
            //权限的判断
            isPermission = PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) && PermissionUtils.isGranted(Manifest.permission.CALL_PHONE) && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            if (Build.VERSION.SDK_INT == 33) {
                isPermission = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES) && PermissionUtils.isGranted(Manifest.permission.ACCESS_MEDIA_LOCATION) && PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) && PermissionUtils.isGranted(Manifest.permission.CALL_PHONE) && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                if (Build.VERSION.SDK_INT > 33) {
                    isPermission = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES) && PermissionUtils.isGranted(Manifest.permission.ACCESS_MEDIA_LOCATION) && PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) && PermissionUtils.isGranted(Manifest.permission.CALL_PHONE) && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS) && PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                }
            }
        }
        // These XXPermissions results are only logged; the request decision below uses
        // isPermission alone.
        boolean READ_EXTERNAL_STORAGE = XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean READ_MEDIA_IMAGES = XXPermissions.isGranted(this, Manifest.permission.READ_MEDIA_IMAGES);
        boolean READ_PHONE_STATE = XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE);
        boolean CALL_PHONE = XXPermissions.isGranted(this, Manifest.permission.CALL_PHONE);
        boolean ACCESS_COARSE_LOCATION = XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean ACCESS_FINE_LOCATION = XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean READ_MEDIA_VISUAL = XXPermissions.isGranted(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        boolean ACCESS_MEDIA_LOCATION = XXPermissions.isGranted(this, Manifest.permission.ACCESS_MEDIA_LOCATION);
        boolean WRITE_EXTERNAL_STORAGE = XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean CAMERA = XXPermissions.isGranted(this, Manifest.permission.CAMERA);
        Logger.e("READ_EXTERNAL_STORAGE====", "" + READ_EXTERNAL_STORAGE);
        Logger.e("WRITE_EXTERNAL_STORAGE====", "" + WRITE_EXTERNAL_STORAGE);
        Logger.e("READ_MEDIA_IMAGES====", "" + READ_MEDIA_IMAGES);
        Logger.e("ACCESS_MEDIA_LOCATION====", "" + ACCESS_MEDIA_LOCATION);
        Logger.e("CAMERA====", "" + CAMERA);
        Logger.e("READ_PHONE_STATE====", "" + READ_PHONE_STATE);
        Logger.e("CALL_PHONE====", "" + CALL_PHONE);
        Logger.e("ACCESS_FINE_LOCATION====", "" + ACCESS_FINE_LOCATION);
        Logger.e("ACCESS_COARSE_LOCATION====", "" + ACCESS_COARSE_LOCATION);
        Logger.e("READ_MEDIA_VISUAL_USER_SELECTED=", "" + READ_MEDIA_VISUAL);
        Logger.e("----------Test");
        Logger.e("isPermission", "" + isPermission);
        //动态权限请求
        if (!isPermission) {
            // With anything missing, the request starts and the signature check waits for the
            // user-info response. With everything granted, the signature is checked now and again
            // after that response.
            getPersimmions();
        } else {
            checkSignature();
        }
        try {
            // An empty id makes queryUserInfo use the logged-in uid. This call starts the chain
            // that loads the project list and sets the push alias.
            queryUserInfo("");//查询个人信息+前一个项目的配置信息
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化文件夹
        File fileUsePhoto = new File(Config.PHOTO_SRC);
        // Each folder, with its parents, is created only if absent; the mkdirs results are not
        // checked.
        if (!fileUsePhoto.exists()) {
            fileUsePhoto.mkdirs();
        }
        File csdModel = new File(Config.CSDModelFilePath);
        if (!csdModel.exists()) {
            csdModel.mkdirs();
        }
        File fileInspectionPic = new File(Config.SDStorageCacheInspectionPic);
        if (!fileInspectionPic.exists()) {
            fileInspectionPic.mkdirs();
        }
    }

    /**
     * 初始化项目列表
     */
    private void initLocalProject() {
        // Runs only from a successful user-info response, so "userInfo" is already stored when
        // QueryProject reads it back.
        QueryProject();//查询目前账号所能看到的项目列表

    }

    /**
     * The right button opens the scanner, asking for the camera first if needed. The left button
     * opens the drawer.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_right_menu) {
            //二维码
            boolean isPermission = PermissionUtils.isGranted(Manifest.permission.CAMERA);
            Logger.e("isPermission", "" + isPermission);
            // Scanning needs only the camera, so only the camera is checked here, not the full
            // start-up set.
            if (isPermission) {
                intentToCaptureActivity();
            } else {
                getCameraPersimmions();
            }
        } else if (id == R.id.title_bar_left_menu) {
            //菜单，打开侧滑栏
            openDrawerToggle();
        }
    }

    /**
     * Switches the pager without animation and restyles the title bar. The home tab shows both
     * title buttons over the picture background; the personal tab hides them over white and shows
     * the divider.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_home) {
            rbHome.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
            rbMy.setTextColor(getResources().getColor(R.color.gray_textcolor_BBBBBB));
            mViewPager.setCurrentItem(0, false);
            btMenu.setVisibility(View.VISIBLE);
            btScan.setVisibility(View.VISIBLE);
            ll_layout_top.setBackgroundResource(R.mipmap.home_statusbar_bg_pic);
            view_divide.setVisibility(View.GONE);
            initImmersionBar(R.color.blue_background_e4f8fb);
        } else if (checkedId == R.id.rb_my) {
            rbHome.setTextColor(getResources().getColor(R.color.gray_textcolor_BBBBBB));
            rbMy.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
            mViewPager.setCurrentItem(1, false);
            btMenu.setVisibility(View.GONE);
            btScan.setVisibility(View.GONE);
            ll_layout_top.setBackgroundResource(R.color.white_background_FFFFFF);
            view_divide.setVisibility(View.VISIBLE);
            initImmersionBar(R.color.white_background_FFFFFF);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle handles the home-icon press first; other items fall through to the
        // base class.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only after a successful user-info response, right after "userInfo" has been saved.
     */
    private void initJiGuangTuiSong() {
        //初始化极光推送并设置别名
        try {
            // Init failures are caught and logged, and the delayed alias step below still runs.
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Waits 500 ms after JPush init, without blocking the calling thread, before reading the
        // saved user for the alias.
        mHandler.postDelayed(() -> {
            try {
                // Reads back the user saved by queryUserInfo. A null result skips the alias, and
                // any exception is caught inside the posted callback.
                UserInfoBean userInfo = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
                if (userInfo != null) {
                    setAlias(userInfo.getUserId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
    }

    /**
     * Opens the panel ll_content. It is public, so other classes holding this activity can open
     * the drawer too.
     */
    public void openDrawerToggle() {
        drawerLayout.openDrawer(ll_content);
    }

    /**
     * Exits only on a second press within 2000 ms. With firstTime 0, a press at t=10000 gives
     * 10000 > 2000, so a toast shows and firstTime becomes 10000. A press at t=11500 gives 1500,
     * so the activity finishes.
     */
    @Override
    public void onBackPressed() {
        //退出APP
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.press_exit_program), Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            // Both static copy flags are cleared before finishing; as statics they would otherwise
            // keep their values for the life of the process.
            Config.TBM_COPY_TAG = false;//标记
            Config.PTW_COPY_TAG = false;
            finish();//结束
        }
    }

    /**
     * Asks for a first batch chosen by API level. Below 33: storage, camera and location. At 33:
     * media images and media location. Above 33: media images and user-selected visual media. The
     * array starts empty and each branch replaces it.
     */
    private void getPersimmions() {
        String[] permiss = {};
        if (Build.VERSION.SDK_INT < 33) {
            Logger.e("<33333");
            permiss = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            if (Build.VERSION.SDK_INT == 33) {
                Logger.e("=33333");
                permiss = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION};
            } else {
                if (Build.VERSION.SDK_INT > 33) {
                    Logger.e(">33334");
                    permiss = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
                }
            }
        }
        // PermissionInterceptor wraps this request; the callback acts only when every permission
        // was granted.
        XXPermissions.with(this).permission(permiss).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // After a partial grant nothing more is asked. The next start finds permissions
                // still missing and runs this request again.
                if (!all) {
                    return;
                }
                // Only API 33 and up gets a second batch, because their first batch held media
                // permissions only.
                if (Build.VERSION.SDK_INT >= 33) {
                    getOthersPermission();
                }
            }
        });
    }

    /**
     * Second batch for API 33 and up: camera, both location levels, calling and notifications. The
     * result is ignored; the grant state is checked again at the next start.
     */
    private void getOthersPermission() {
        String[] permiss = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS};
        XXPermissions.with(this).permission(permiss).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
            }
        });
    }

    /**
     * Thin wrapper that shows the text through Toaster.
     */
    public void toast(CharSequence msg) {
        Toaster.show(msg);
    }

    /**
     * 扫码
     */
    private void getCameraPersimmions() {
        // Requests the camera permission group with a rationale dialog; a grant opens the scanner
        // straight away.
        PermissionUtils.permission("android.permission-group.CAMERA").rationale(DialogHelper::showRationaleDialog).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted) {
                LogUtils.d(granted);
                intentToCaptureActivity();
            }

            @Override
            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                // The settings dialog appears only when at least one permission is denied for
                // good. An ordinary denial is just logged and the user stays on this screen.
                if (!deniedForever.isEmpty()) {
                    //之前选择了始终拒绝，或者这一次永远拒绝勾选并点了拒绝
                    //引导跳转设置页面开启
                    DialogHelper.showOpenAppSettingDialog();
                }
                LogUtils.d(deniedForever, denied);
            }
        }).theme(activity -> {
            //设置全屏
            ScreenUtils.setFullScreen(activity);
            Logger.e("onActivityCreate", "onActivityCreate");
        }).request();
    }

    /**
     * Starts the full-screen scanner with the "flag" extra set to "home".
     */
    private void intentToCaptureActivity() {
        Intent intent = new Intent(this, CustomFullScanActivity.class);
        intent.putExtra("flag", "home");
        startActivity(intent);
    }

    /**
     * 查询目前账号所能看到的项目列表
     */
    private void QueryProject() {
        // On success this dialog stays up until the role query's response arrives. The early error
        // paths below dismiss it themselves.
        showProgressDialog(msg);
        // Endpoint is the fixed base address plus a path from ConstantValue; every query in this
        // class builds its URL the same way.
        String url = "https://server.example/dbcms/dbapi" + ConstantValue.QueryProjectList;
        String json = "";
        try {
            // Both the login and user records are read from preferences. Any failure here, or
            // while building the request, returns before a request is sent.
            LoginBean login_bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfo = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QueryProjectListRequestBean bean = new QueryProjectListRequestBean();
            bean.setUid(login_bean.getUid());
            bean.setToken(login_bean.getToken());
            // One page of up to 5000 rows is requested, so the drawer can show at most 5000
            // projects.
            bean.setPage("1");
            bean.setPagesize("5000");
            bean.setContractor_id(userInfo.getContractor_id());
            json = GsonUtil.GsonString(bean);
            Logger.e("CMSC0101--查询项目列表--上传参数", json);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Posts the JSON as the raw body. parseNetworkResponse turns the reply into a bean, then
        // onResponse or onError handles it.
        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build().execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        // An empty result object is rewritten as an empty array, so Gson can read
                        // it into the result list instead of failing on the type mismatch. The
                        // unmodified body is what gets logged.
                        String replace = string.replace("\"result\":{}", "\"result\":[]");
                        Logger.e("CMSC0101--查询项目列表--返回值", string);
                        return GsonUtil.GsonToBean(replace, QueryProjectListResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        e.printStackTrace();
                        Logger.e("onError", "onError");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Logger.e("onResponse");
                        QueryProjectListResultBean resultBean = ((QueryProjectListResultBean) response);
                        Logger.e("resultBean", resultBean.toString());
                        try {
                            int version = Utils.GetSystemCurrentVersion();
                            // errno 0 is success and 2 asks the user to log in again; every other
                            // code shows the server's message.
                            if (resultBean.getErrno() == 0) {
                                // A null result changes nothing here.
                                if (resultBean.getResult() != null) {
                                    // Cleared in place so the adapter keeps holding the same list
                                    // object.
                                    if (mLeftDataLists.size() > 0) {
                                        mLeftDataLists.clear();
                                    }
                                    //添加至适配器
                                    mLeftDataLists.addAll(resultBean.getResult());
                                    Logger.e("mLeftDataLists=", "" + mLeftDataLists.size());
                                    // With at least one project, the saved choice is restored if
                                    // there is one, otherwise the first row is chosen. An empty
                                    // list only dismisses the dialog.
                                    if (mLeftDataLists.size() > 0) {
                                        try {
                                            // Reads the project stored by an earlier successful
                                            // QueryPermission; its id decides which row is
                                            // highlighted.
                                            ProjectAndPermissionBean bean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
                                            // A non-empty saved id is used even if that project is
                                            // missing from the new list. In that case no row gets
                                            // "1", but the saved project is still queried again.
                                            if (!bean.getProject_id().isEmpty()) {
                                                String projectId = bean.getProject_id();
                                                String projectName = bean.getProject_name();
                                                String contractorId = bean.getContractor_id();
                                                String appId = bean.getApp_id();
                                                // A missing is_lite falls back to "0", which
                                                // QueryPermission treats as the full app title.
                                                String isLite = bean.getIs_lite() != null ? bean.getIs_lite() : "0";
                                                Logger.e("------------------------------");
                                                Logger.e("bean.getProject_id()====" + bean.getProject_id());
                                                Logger.e("bean.getApp_id()====" + bean.getApp_id());
                                                Logger.e("------------------------------");
                                                for (int i = 0; i < mLeftDataLists.size(); i++) {
                                                    if (projectId.equals(mLeftDataLists.get(i).getRoot_proid() + "")) {
                                                        mLeftDataLists.get(i).setIs_select("1");
                                                    } else {
                                                        mLeftDataLists.get(i).setIs_select("0");
                                                    }
                                                }
                                                //保存
                                                SaveUserParams(projectId, projectName, contractorId, appId, isLite);
                                            } else {
                                                // An empty saved id selects the first row instead.
                                                ChooseLeftProjectItem();
                                            }
                                            mLeftRvListAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            // Any exception while restoring lands here, including
                                            // calling getProject_id on a null record. The dialog
                                            // is dismissed and the list is not refreshed.
                                            e.printStackTrace();
                                            dismissProgressDialog();
                                        }
                                    } else {
                                        dismissProgressDialog();
                                    }
                                }
                            } else if (resultBean.getErrno() == 2) {
                                // The dialog is closed first, then Util.showDialogLogin prompts a
                                // fresh login.
                                Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                dismissProgressDialog();
                                Util.showDialogLogin(MainActivity.this);
                            } else if (resultBean.getErrno() == 7) {
                                // Every error code dismisses the progress dialog here.
                                dismissProgressDialog();
                                // GetSystemCurrentVersion returning 0 picks getErrstr_cn, and any
                                // other value picks getErrstr. Every response handler here uses
                                // the same rule.
                                if (version == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            } else {
                                dismissProgressDialog();
                                if (version == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown inside this block end in a generic toast.
                            e.printStackTrace();
                            showToast("UnFinished-Unknown Error");
                        }
                    }
                });
    }

    /**
     * 查询项目内权限
     */
    private void QueryPermission(String programe_id, String programeName, String contractor_id, String app_id, String is_lite) {
        // Shows no progress dialog of its own. On the start-up path the dialog from QueryProject
        // is still up; a drawer tap runs this query without one.
        String url = "https://server.example/dbcms/dbapi" + ConstantValue.SetLocationPermission;
        String json = "";
        try {
            LoginBean login_bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            SetLocationRequestBean bean = new SetLocationRequestBean();
            bean.setUid(login_bean.getUid());
            bean.setToken(login_bean.getToken());
            // Only the project id is sent. The name, contractor, app id and lite flag come from
            // the arguments and are stored alongside the server's settings.
            bean.setProgram_id(programe_id);
            json = GsonUtil.GsonString(bean);
            Logger.e("CMSC0111--根据某一项目的设置位置参数--上传参数", json);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build().execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Logger.e("CMSC0111--根据某一项目的设置位置参数--返回值", string);
                        return GsonUtil.GsonToBean(string, SetLocationResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Logger.e("onError", "onError");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast accepts null; the null check below turns an empty parse into a
                        // "NO DATA" toast.
                        SetLocationResultBean resultBean = ((SetLocationResultBean) response);
                        try {
                            int version = Utils.GetSystemCurrentVersion();
                            if (resultBean != null) {
                                if (resultBean.getErrno() == 0) {
                                    if (resultBean.getResult() != null) {
                                        // The stored record combines the caller's project identity
                                        // with the server's settings for that project.
                                        SetLocationResultBean.ResultBean bean = resultBean.getResult();
                                        ProjectAndPermissionBean permissionBean = new ProjectAndPermissionBean();
                                        permissionBean.setProject_id(programe_id);
                                        permissionBean.setApp_id(app_id);
                                        permissionBean.setIs_lite(is_lite);
                                        Logger.e("programeId==", programe_id);
                                        Logger.e("programeName==", programeName);
                                        permissionBean.setProject_name(programeName);
                                        permissionBean.setContractor_id(contractor_id);
                                        // Only an exact "1" picks the lite title; "0", an empty
                                        // string or the text "null" all give the normal title.
                                        if (is_lite.equals("1")) {
                                            titleText.setText(getResources().getString(R.string.app_name_lite));
                                        } else {
                                            titleText.setText(getResources().getString(R.string.app_name));
                                        }
                                        // Each of the nine setting fields is copied when present
                                        // and stored as "" when absent, so the saved record holds
                                        // "" rather than null for these.
                                        if (bean.getTbm_mode() != null) {
                                            permissionBean.setTbm_mode(bean.getTbm_mode());
                                        } else {
                                            permissionBean.setTbm_mode("");
                                        }
                                        if (bean.getPtw_mode() != null) {
                                            permissionBean.setPtw_mode(bean.getPtw_mode());
                                        } else {
                                            permissionBean.setPtw_mode("");
                                        }
                                        if (bean.getTbm_declare() != null) {
                                            permissionBean.setTbm_declare(bean.getTbm_declare());
                                        } else {
                                            permissionBean.setTbm_declare("");
                                        }
                                        if (bean.getLocation_require() != null) {
                                            permissionBean.setLocation_require(bean.getLocation_require());
                                        } else {
                                            permissionBean.setLocation_require("");
                                        }
                                        if (bean.getAcci_mode() != null) {
                                            permissionBean.setAcci_mode(bean.getAcci_mode());
                                        } else {
                                            permissionBean.setAcci_mode("");
                                        }
                                        if (bean.getIns_mode() != null) {
                                            permissionBean.setIns_mode(bean.getIns_mode());
                                        } else {
                                            permissionBean.setIns_mode("");
                                        }
                                        if (bean.getTrain_mode() != null) {
                                            permissionBean.setTrain_mode(bean.getTrain_mode());
                                        } else {
                                            permissionBean.setTrain_mode("");
                                        }
                                        if (bean.getCamera_only() != null) {
                                            permissionBean.setCamera_only(bean.getCamera_only());
                                        } else {
                                            permissionBean.setCamera_only("");
                                        }
                                        if (bean.getPtw_assess_photo() != null) {
                                            permissionBean.setPtw_assess_photo(bean.getPtw_assess_photo());
                                        } else {
                                            permissionBean.setPtw_assess_photo("");
                                        }
                                        // Saved before changeProject runs, so the new record is
                                        // already stored when the home fragment is switched.
                                        Preference.saveSysparamsToSp("projectAndPermission", Utils.objectToString(permissionBean));
                                        homeFragment1.changeProject(programe_id, app_id, is_lite);
                                        // Closing the drawer is the last step, so the drawer stays
                                        // open when an error code comes back or an earlier step
                                        // throws.
                                        drawerLayout.closeDrawer(ll_content);
                                    }
                                } else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                    // errno 2 shows the login dialog and no toast.
                                    Util.showDialogLogin(MainActivity.this);
                                } else if (resultBean.getErrno() == 7) {
                                    // Code 7 and any other non-zero code both show the server's
                                    // message in the chosen language.
                                    if (version == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    if (version == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }
                            } else {
                                showToast("NO DATA");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("UnFinished-Unknown Error");
                        }
                    }
                });
    }

    /**
     * 查询登陆者在项目中的身份角色
     */
    private void QueryProjectRole(String programe_id) {
        // Runs alongside QueryPermission for the same project; its result is stored separately
        // under "user_in_project_role".
        String url = "https://server.example/dbcms/dbapi" + ConstantValue.QueryProjectRole;
        String json = "";
        try {
            LoginBean login_bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfo = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QueryProjectRoleRequestBean bean = new QueryProjectRoleRequestBean();
            bean.setUid(login_bean.getUid());
            bean.setToken(login_bean.getToken());
            bean.setProject_id(programe_id);
            // The contractor comes from the stored user, not from the project row, unlike the
            // contractor passed to QueryPermission.
            bean.setContractor_id(userInfo.getContractor_id());
            json = GsonUtil.GsonString(bean);
            Logger.e("CMSC0113--登陆者在项目中的身份角色--上传参数", json);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build().execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The progress dialog is dismissed as soon as a response arrives, before
                        // the body is read. On the start-up path this is what closes the dialog
                        // QueryProject opened.
                        dismissProgressDialog();
                        String string = response.body().string();
                        Logger.e("CMSC0113--登陆者在项目中的身份角色--返回值", string);
                        return GsonUtil.GsonToBean(string, QueryProjectRoleResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        e.printStackTrace();
                        Logger.e("onError", "onError");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        QueryProjectRoleResultBean resultBean = ((QueryProjectRoleResultBean) response);
                        if (resultBean != null) {
                            try {
                                // Only codes 0 and 2 are handled; any other error code shows
                                // nothing to the user.
                                if (resultBean.getErrno() == 0) {
                                    if (resultBean.getResult() != null) {
                                        QueryProjectRoleResultBean.ResultBean bean = resultBean.getResult();
                                        // The ten role fields are copied as they come, nulls
                                        // included, unlike the "" defaults in QueryPermission.
                                        UserInProjectRoleBean roleBean = new UserInProjectRoleBean();
                                        roleBean.setAcci_role(bean.getAcci_role());
                                        roleBean.setMeeting_flag(bean.getMeeting_flag());
                                        roleBean.setProgram_role(bean.getProgram_role());
                                        roleBean.setPtw_role(bean.getPtw_role());
                                        roleBean.setRa_role(bean.getRa_role());
                                        roleBean.setTraining_flag(bean.getTraining_flag());
                                        roleBean.setWsh_mbr_flag(bean.getWsh_mbr_flag());
                                        roleBean.setCompany_role(bean.getCompany_role());
                                        roleBean.setMember_apply_role(bean.getMember_apply_role());
                                        roleBean.setMember_approve_role(bean.getMember_approve_role());
                                        // Overwrites the previous project's roles; until this
                                        // response arrives, the stored roles still belong to the
                                        // last project.
                                        Preference.saveSysparamsToSp("user_in_project_role", Utils.objectToString(roleBean));
                                    }
                                } else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                    Util.showDialogLogin(MainActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 默认选择第一个
     */
    private void ChooseLeftProjectItem() {
        // Requires a non-empty list; the only caller checks the size first. Row 0's values get ""
        // appended, so a null is_lite becomes "null", which QueryPermission treats as not lite.
        String projectId = mLeftDataLists.get(0).getRoot_proid() + "";
        String projectName = mLeftDataLists.get(0).getProgram_name();
        String contractorId = mLeftDataLists.get(0).getContractor_id() + "";
        String appId = mLeftDataLists.get(0).getApp_id() + "";
        String isLite = mLeftDataLists.get(0).getIs_lite() + "";
        // Same two-pass marking as the drawer tap: every row sharing row 0's root_proid is flagged
        // "1".
        for (int i = 0; i < mLeftDataLists.size(); i++) {
            mLeftDataLists.get(i).setIs_select("0");
        }
        for (int i = 0; i < mLeftDataLists.size(); i++) {
            if (projectId.equals(mLeftDataLists.get(i).getRoot_proid() + "")) {
                mLeftDataLists.get(i).setIs_select("1");
            } else {
                mLeftDataLists.get(i).setIs_select("0");
            }
        }
        mLeftRvListAdapter.notifyDataSetChanged();
        SaveUserParams(projectId, projectName, contractorId, appId, isLite);
    }

    /**
     * Stores nothing directly. It starts both project queries, whose handlers save the results,
     * and clears the home fragment's project picture at once.
     */
    private void SaveUserParams(String projectId, String projectName, String contractorId, String appId, String isLite) {
        QueryPermission(projectId, projectName, contractorId, appId, isLite);
        QueryProjectRole(projectId);
        homeFragment1.setProjectPic("");
    }

    /**
     * An empty alias, or one that fails ExampleUtil's check, is rejected with a toast. A valid
     * alias goes to mHandler, which makes the JPush call.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(this, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Message code for setting the alias; the callback reuses it for retries.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * The callback refers to mHandler only inside gotResult, so declaring it before mHandler
     * causes no problem at initialisation.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            Logger.e("------------------------------");
            Logger.e("极光推送设置别名的返回值");
            Logger.e("code====" + code);
            Logger.e("alias====" + alias);
            Logger.e("------------------------------");
            // Code 0 is success. Code 6002 queues the same alias again after 1000 * 60 = 60000 ms,
            // so retries continue for as long as 6002 comes back. Other codes are only logged.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Logger.e("TAG", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Logger.e("TAG", logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.e("TAG", logs);
                    break;
            }
        }
    };

    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to that
     * thread's looper. Posts from initJiGuangTuiSong and setAlias run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.e("msg.what==" + msg.what);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Logger.e("TAG", "Set alias in handler.");
                    // msg.obj holds the alias string put in by obtainMessage; tags are passed as
                    // null.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                // MSG_X5_CODE only produces a log line.
                case MSG_X5_CODE:
                    Logger.e("MSG_X5_CODE", "MSG_X5_CODE");
                    break;
                default:
                    Logger.e("TAG", "Unhandled msg - " + msg.what);
            }
        }
    };

    private static final int MSG_X5_CODE = 1005;

    /**
     * Shows the privacy policy page in a dialog. Agreeing stores the shown flag; declining ends
     * the whole process.
     */
    public void showJIGUANGPUSHHintDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_jiguangpush, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText(R.string.setting_privacy_policy);
        Button bt_know = inflate.findViewById(R.id.bt_know);
        Button bt_dont_know = inflate.findViewById(R.id.bt_dont_know);
        X5WebView webView = inflate.findViewById(R.id.wv_webview);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件绘制
        builder.setView(inflate);
        // builder.show() creates and shows the dialog; the handle is kept so the agree button can
        // dismiss it.
        AlertDialog show = builder.show();
        try {
            // A failure loading the URL is caught, leaving the dialog open.
            webView.loadUrl(Config.CMS_Privacy_Policy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog is shown when a page starts loading and dismissed when it finishes,
        // for every page loaded in this view.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog(msg);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }
        });
        bt_know.setOnClickListener(v -> {
            try {
                // Reads the stored record, sets its show flag to true and saves it back; the save
                // result is only logged. Any failure is caught, so the dialog is still dismissed.
                JIGUANGPUSHBean bean = (JIGUANGPUSHBean) Utils.stringToObject(Preference.getSysparamFromSp("jiguangpush_show"));
                bean.setShow(true);
                Logger.e("b", "" + Preference.saveSysparamsToSp("jiguangpush_show", Utils.objectToString(bean)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            show.dismiss();
        });
        // Declining ends the process outright instead of finishing this activity.
        bt_dont_know.setOnClickListener(v -> {
            //退出APP
            System.exit(0);//杀进程
        });
    }

    /**
     * 返回时若没有电子签名则跳转签名界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs for every returning activity, whatever the request or result code, including the
        // signature screen itself. So that screen reopens each time it returns while the stored
        // signature path is still empty.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UserInfoBean user_bean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            // A null user or null path throws here; the exception is caught and the redirect is
            // skipped.
            if (user_bean.getSignaturePath().isEmpty()) {
                //跳转电子签名的强制界面
                Intent intent = new Intent(this, AutographScreenActivity_2.class);
                intent.putExtra("flag", "HOME");
                // Same launch and request code as in checkSignature.
                startActivityForResult(intent, ConstantValue.ElectronicSignatureNecessaryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Modal hint that ends this activity. Outside taps are blocked, and both the quit text and any
     * dismissal call finish.
     */
    public void showNoProjectHint() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams") View inflate = getLayoutInflater().inflate(R.layout.layout_no_project_dialog, null);
        TextView tv_quit = inflate.findViewById(R.id.tv_quit);
        dialog.setView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tv_quit.setOnClickListener(v -> {
            //退出APP
            finish();
        });
        // Dismissing with the back key also finishes the activity, so the hint cannot be closed
        // without leaving.
        dialog.setOnDismissListener(dialog1 -> {
            //退出APP
            finish();
        });
        Utils.setAlertDialogConner(dialog);//设置圆角
        Utils.setAlertDialogSize(this, dialog, 0.0);//设置弹框大小
    }

    /**
     * Opens the mandatory signature screen when the stored user's signature path is empty. Called
     * from initData when permissions are already granted, and again after each successful
     * user-info response.
     */
    private void checkSignature() {
        try {
            UserInfoBean user_bean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            if (user_bean.getSignaturePath().isEmpty()) {
                //跳转电子签名的强制界面
                Intent intent = new Intent(this, AutographScreenActivity_2.class);
                intent.putExtra("flag", "HOME");
                startActivityForResult(intent, ConstantValue.ElectronicSignatureNecessaryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询个人信息
     */
    public void queryUserInfo(String user_id) {
        // Shows the dialog for the start of the chain. parseNetworkResponse dismisses it, and
        // QueryProject later shows it again.
        showProgressDialog(msg);
        String url = "https://server.example/dbcms/dbapi" + ConstantValue.QueryUserInfo;
        String json = "";
        try {
            LoginBean login_bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // versionName is read here and read again while building systemInfo below.
            String version = packInfo.versionName;
            QueryUserInfoRequestBean bean = new QueryUserInfoRequestBean();
            // An empty user_id queries the logged-in account; a non-empty one queries that user
            // with the logged-in token.
            if (TextUtils.isEmpty(user_id)) {
                bean.setUid(login_bean.getUid());
            } else {
                bean.setUid(user_id);
            }
            bean.setToken(login_bean.getToken());
            // Only whether a token exists is logged: "***" when present, "" when empty.
            Logger.e("0003查询的token==" + (TextUtils.isEmpty(login_bean.getToken()) ? "" : "***"));
            // versionCode carries "V" plus the versionName string, not the numeric version code.
            bean.setVersionCode("V" + version);
            // Pipe-separated device string in the form AND|手机品牌:<brand>|程序SDK:<release>|手机SDK:<sdk
            // level>|APP版本:V<versionName>.
            String systemInfo = "AND|" + "手机品牌:" + Build.BRAND + "|程序SDK:" + Build.VERSION.RELEASE + "|手机SDK:" + Build.VERSION.SDK_INT + "|APP版本:V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            bean.setDevice_info(systemInfo);
            json = GsonUtil.GsonString(bean);
            Logger.e("CMSC0003--查询个人信息--上传参数", json);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build().execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The dialog is dismissed as soon as any response arrives, before the body
                        // is parsed.
                        dismissProgressDialog();
                        String string = response.body().string();
                        Logger.e("CMSC0003--查询个人信息--返回值", string);
                        return GsonUtil.GsonToBean(string, QueryUserInfoResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        e.printStackTrace();
                        Logger.e("onError", "onError");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        QueryUserInfoResultBean resultBean = ((QueryUserInfoResultBean) response);
                        try {
                            int version = Utils.GetSystemCurrentVersion();
                            if (resultBean != null) {
                                if (resultBean.getErrno() == 0) {
                                    // Only the first result entry is used. An empty list throws
                                    // here, the exception is caught below, and nothing is saved.
                                    if (resultBean.getResult() != null) {
                                        UserInfoBean userInfoBean = new UserInfoBean();
                                        QueryUserInfoResultBean.ResultBean bean = resultBean.getResult().get(0);
                                        userInfoBean.setPhone(bean.getPhone());
                                        userInfoBean.setRoleId(bean.getRole_id());
                                        userInfoBean.setContractor_type(bean.getContractor_type());
                                        userInfoBean.setContractor_name(bean.getContractor_name());
                                        userInfoBean.setUserId(bean.getUser_id() + "");
                                        userInfoBean.setTeamName(bean.getTeam_name());
                                        userInfoBean.setName(bean.getUser_name());
                                        userInfoBean.setTeamNameEn(bean.getTeam_name_en());
                                        // An empty or null face_id is stored as ""; otherwise it
                                        // is copied as text.
                                        if (TextUtils.isEmpty(bean.getFace_id())) {
                                            userInfoBean.setFaceId("");
                                        } else {
                                            userInfoBean.setFaceId("" + bean.getFace_id());
                                        }
                                        userInfoBean.setFace_img(bean.getFace_img());
                                        userInfoBean.setRoleName(bean.getRole_name());
                                        userInfoBean.setRoleNameEn(bean.getRole_name_en());
                                        userInfoBean.setContractor_id(bean.getContractor_id() + "");
                                        userInfoBean.setSignaturePath(bean.getSignature_path());
                                        // Must be saved before the three calls below, because
                                        // checkSignature, QueryProject and the delayed alias step
                                        // all read "userInfo" back from preferences.
                                        Preference.saveSysparamsToSp("userInfo", Utils.objectToString(userInfoBean));
                                        checkSignature();// 没有电子签名时跳转签名界面
                                        initLocalProject();// 初始化本地项目列表
                                        initJiGuangTuiSong();//初始化极光推送并设置别名
                                    }
                                } else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                    Util.showDialogLogin(MainActivity.this);
                                } else if (resultBean.getErrno() == 7) {
                                    if (version == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    if (version == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }
                            } else {
                                // A null parse result shows the localized no-data string, unlike
                                // the fixed text used in QueryPermission.
                                showToast(getResources().getString(R.string.no_data));
                            }
                        } catch (Exception e) {
                            // Errors here are only printed; no toast is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
