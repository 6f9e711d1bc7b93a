/*
 * Runs the main screen after login. It shows a two-page pager with the home and "me" fragments, a
 * title bar with a scan icon and a drawer icon, and a left drawer that lists projects. Startup
 * runs in a fixed order: initData checks runtime permissions, then queryUserInfo posts to the
 * backend and saves the result under "userInfo". On success it calls QueryProject and the JPush
 * alias setup, and both of those read that saved user. QueryProject fills the drawer and picks
 * either the saved project or the first row. Picking a project, from the drawer or through
 * SaveUserParams, starts QueryPermission and QueryProjectRole, which save "projectAndPermission"
 * and "user_in_project_role", and tells homeFragment1 to switch project. State is shared through
 * the Preference key-value store, the project fields and mLeftDataLists.
 */
package com.norsavel.cms.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.norsavel.cms.view.X5WebView;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.UIUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.NoScrollViewPager;
import com.norsavel.service.ExampleUtil;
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
 * Handles the two title-bar icons through onClick and the bottom tabs through onCheckedChanged.
 * The activity adds itself to CmsApplication.activityList in initView and removes itself in
 * onDestroy.
 */
public class MainActivity1 extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{

    /**
     * The what-code mHandler handles by calling JPush setAliasAndTags. setAlias posts it at once,
     * and mAliasCallback posts it again 60 seconds later when the result code is 6002.
     */
    private static final int MSG_SET_ALIAS = 1001; // 设置极光推送---别名
    /**
     * When mHandler receives this what-code, it only writes a log line.
     */
    private static final int MSG_X5_CODE = 1005;
    /**
     * Time of the last back press, in milliseconds. It starts at 0, so the first press always
     * gives a gap far above 2000 ms and shows the exit toast instead of finishing.
     */
    private long firstTime = 0;

    private TextView titleText;
    private ImageView btScan;//扫一扫
    private ImageView btMenu;//菜单
    private NoScrollViewPager mViewPager;
    /**
     * Index 0 holds the home fragment and index 1 holds the "me" fragment. onCheckedChanged relies
     * on this order when it calls setCurrentItem(0) or setCurrentItem(1).
     */
    private final ArrayList<BaseVisibleInitFragment> pagerList = new ArrayList<>();

    /**
     * Created as a field so that the drawer click listener and SaveUserParams call changeProject
     * on the same instance that initData puts into the pager.
     */
    private final HomeFragment homeFragment1 = new HomeFragment();

    private RadioGroup rgGroup;
    private RadioButton rbHome, rbMy;

    //抽屉
    private DrawerLayout drawerLayout;
    private LinearLayout ll_content;//抽屉布局；
    private ActionBarDrawerToggle drawerToggle;
    private RecyclerView mLeftRecyclerView;
    private MainProjectListAdapter mLeftRvListAdapter;
    /**
     * The same list object is handed to mLeftRvListAdapter. Rows are changed in place and then
     * notifyDataSetChanged is called, so this reference must stay the one the adapter holds.
     */
    private List<QueryProjectListResultBean.ResultBean> mLeftDataLists;

    //当前项目ID
    private String projectId = "";
    /**
     * projectId through is_lite hold the project most recently tapped in the drawer. Ids are built
     * with "" + value, which turns numeric getters into strings for the equals checks.
     */
    private String projectName = "";
    private String contractor_id = "";
    private String app_id = "";
    private String is_lite = "";

    /**
     * Text for the progress dialog. initData sets it before queryUserInfo runs, and QueryProject
     * and the privacy web dialog also use it.
     */
    private String msg;

    /**
     * Container behind the title bar. Its background switches between the home status-bar image
     * and plain white when the tabs change.
     */
    private FrameLayout ll_layout_top;
    /**
     * Divider under the title bar. It is hidden on the home tab and shown on the "me" tab.
     */
    private View view_divide;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        // Takes this activity out of the shared list that initView added it to, so the list does
        // not keep a finished activity.
        CmsApplication.activityList.remove(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        Logger.e("getPackageName()=",getPackageName());

        // Registers the activity in the application-wide list. onDestroy removes it again.
        CmsApplication.activityList.add(this);

        titleText = (TextView)findViewById(R.id.tv_title);
        ll_layout_top = findViewById(R.id.fl_content);
        view_divide = findViewById(R.id.view_divide);

        //扫一扫
        btScan = (ImageView)findViewById(R.id.title_bar_right_menu);
        // The right title-bar icon acts as the scan button. onClick checks the camera permission
        // before it opens the scanner.
        btScan.setVisibility(View.VISIBLE);
        btScan.setImageResource(R.mipmap.menu_scan);
        btScan.setOnClickListener(this);
        //菜单
        btMenu = (ImageView)findViewById(R.id.title_bar_left_menu);
        // The left title-bar icon opens the project drawer through openDrawerToggle.
        btMenu.setVisibility(View.VISIBLE);
        btMenu.setImageResource(R.mipmap.menu_menu);
        btMenu.setOnClickListener(this);
        //ViewPager
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);

        //抽屉左侧项目列表
        mLeftRecyclerView = findViewById(R.id.rv_left_view);
        //布局管理
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        mLeftRecyclerView.setLayoutManager(linearLayoutManager1);
        mLeftDataLists = new ArrayList<>();
        // The adapter is built over mLeftDataLists, which is still empty here. Rows appear once
        // QueryProject appends its results and notifies the adapter.
        mLeftRvListAdapter = new MainProjectListAdapter(R.layout.adapter_main_left_project_item,mLeftDataLists);
        mLeftRecyclerView.setAdapter(mLeftRvListAdapter);
        //item布局点击监听
        mLeftRvListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_content) {
                // Copies the tapped row into the activity fields, which the rest of this listener
                // reads. A tap on row 2 sets projectId to that row's root id as a string.
                projectId = ""+ mLeftDataLists.get(position).getRoot_proid();
                projectName = mLeftDataLists.get(position).getProgram_name();
                contractor_id = ""+ mLeftDataLists.get(position).getContractor_id();
                app_id = ""+ mLeftDataLists.get(position).getApp_id();
                is_lite = ""+ mLeftDataLists.get(position).getIs_lite();

                // The first loop clears every selection flag. The second loop sets "1" on each row
                // whose root id equals the chosen projectId, so the adapter can highlight it.
                for (int i = 0; i < mLeftDataLists.size(); i++) {
                    mLeftDataLists.get(i).setIs_select("0");
                }
                for (int i = 0; i < mLeftDataLists.size(); i++) {
                    if (projectId.equals(""+ mLeftDataLists.get(i).getRoot_proid())){
                        mLeftDataLists.get(i).setIs_select("1");
                    }else {
                        mLeftDataLists.get(i).setIs_select("0");
                    }
                }
                mLeftRvListAdapter.notifyDataSetChanged();
                //重新请求
                QueryPermission(projectId,projectName,contractor_id,app_id,is_lite);
                QueryProjectRole(projectId);//在项目中的身份角色
                homeFragment1.changeProject(projectId,app_id,is_lite);
            }
        });

        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        rbHome = (RadioButton) findViewById(R.id.rb_home);
        rbMy = (RadioButton) findViewById(R.id.rb_my);
        rgGroup.setOnCheckedChangeListener(this);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);//找到drawerLayout
        // The -1 arguments are the open and close description resources passed to the toggle.
        // syncState and setDrawerListener then connect it to drawer events.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.mipmap.ic_launcher, -1, -1);
        //初始化状态
        drawerToggle.syncState();
        //设置drawerToggle
        drawerLayout.setDrawerListener(drawerToggle);
        // The listener returns false, so it consumes no touch and each event goes on to the
        // pager's own handling.
        mViewPager.setOnTouchListener((view, event) -> false);

        //设置主侧边栏布局（全屏）
        ViewGroup.LayoutParams params = ll_content.getLayoutParams();
        // Sets the drawer width to the screen width divided by the 16:9 ratio. The formatted
        // constant parses to about 1.7777778, so a 1080-pixel screen gives 1080 / 1.7777778 =
        // 607.5, which the int cast cuts to 607.
        int mSW = UIUtils.getScreenWidth(this);
        DecimalFormat dft = new DecimalFormat("0.000000000");
        //屏幕比例 16:9
        float f = Float.parseFloat(dft.format(1.7777777910232544));
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.width = (int) (mSW/f);
        Logger.e("height", params.height + "");
        Logger.e("params.width ", params.width + "");
        ll_content.setLayoutParams(params);
        // Applies the home-tab header style at start, the same values the rb_home branch of
        // onCheckedChanged sets.
        ll_layout_top.setBackgroundResource(R.mipmap.home_statusbar_bg_pic);
        view_divide.setVisibility(View.GONE);

        // 设置全屏导航状态栏
        initImmersionBar(R.color.blue_background_e4f8fb);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        MEFragment meFragment = new MEFragment();
        pagerList.add(homeFragment1);
        pagerList.add(meFragment);

        // Both fragments are handed to MainPagerAdapter in pagerList order.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), pagerList);
        mViewPager.setAdapter(adapter);
        // A limit of 3 is more than the two pages, so both fragments stay alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(3);

        //默认选择首页
        rgGroup.check(R.id.rb_home);
        // Sets the home tab's highlight colour directly, in addition to the colour
        // onCheckedChanged applies when it runs.
        rbHome.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));

        //权限
        boolean isPermission;
        // Every listed permission must be granted for isPermission to be true. Below API 33 the
        // check uses the external storage permissions. From API 33 it uses READ_MEDIA_IMAGES,
        // ACCESS_MEDIA_LOCATION and POST_NOTIFICATIONS instead.
        if(Build.VERSION.SDK_INT <33){
            isPermission = PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)//手机存储
                    && PermissionUtils.isGranted(Manifest.permission.CAMERA)//相机
                    && PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)//电话
                    && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)//位置信息
                    && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }else {
            isPermission = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)
                     && PermissionUtils.isGranted(Manifest.permission.ACCESS_MEDIA_LOCATION)//手机存储
                    && PermissionUtils.isGranted(Manifest.permission.CAMERA)//相机
                    && PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)//电话
                    && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)//位置信息
                    && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS);
        }

        // Logs each permission on its own, whichever API branch was used. This helps show which
        // one made isPermission false.
        Logger.e("READ_EXTERNAL_STORAGE====",PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)+"");
        Logger.e("WRITE_EXTERNAL_STORAGE====",PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)+"");
        Logger.e("READ_MEDIA_IMAGES====",PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)+"");
        Logger.e("READ_MEDIA_IMAGES====",PermissionUtils.isGranted(Manifest.permission.ACCESS_MEDIA_LOCATION)+"");
        Logger.e("CAMERA====",PermissionUtils.isGranted(Manifest.permission.CAMERA)+"");
        Logger.e("READ_PHONE_STATE====",PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)+"");
        Logger.e("ACCESS_FINE_LOCATION====",PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)+"");
        Logger.e("ACCESS_COARSE_LOCATION====",PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)+"");
        Logger.e("isPermission",isPermission+"");

        // With a permission missing, the request flow runs and checkSignature happens only in its
        // onGranted callback. With all granted, the signature check runs at once.
        if (!isPermission) {
            getPersimmions();
        }else {
            checkSignature();
        }

        // The user-info query runs whatever the permission result is. It is the step that leads to
        // the project list and the push setup.
        try {
            //查询个人信息
            queryUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //判断照片路径是否存在
        File file = new File(Config.PHOTO_SRC);
        if (!file.exists()) {
            file.mkdirs();
        }
        //CMS离线数据模型文件夹
        File file2 = new File(Config.CSDModelFilePath);
        if(!file2.exists()) {
            file2.mkdirs();
        }
        //判断巡检缓存文件夹是否存在
        File file3 = new File(Config.SDStorageCacheInspectionPic);
        if (!file3.exists()) {
            file3.mkdirs();
        }
    }

    //查询项目列表
    private void initLocalProject(){
        //接口请求
        QueryProject();
    }

    /**
     * Dispatches title-bar clicks by view id. The right icon opens the scanner if the camera
     * permission is granted and otherwise asks for it. The left icon opens the drawer.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_right_menu) {
            //相机权限申请
            boolean isPermission = PermissionUtils.isGranted(Manifest.permission.CAMERA);
            Logger.e("isPermission",isPermission+"");
            if(isPermission) {
                //跳转到新的识别界面
                intentToCaptureActivity();
            } else {
                // Asks for camera access. The scanner opens from the grant callback, so the user
                // does not have to tap again.
                getCameraPersimmions();
            }
        } else if (id == R.id.title_bar_left_menu) {
            //打开左侧侧边栏
            openDrawerToggle();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Each branch shows one pager page without animation, sets the two tab text colours and
        // the icon visibility, and restyles the header and the immersion bar. The scan and menu
        // icons are visible only on the home tab.
        if (checkId == R.id.rb_home) {
            rbHome.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));
            rbMy.setTextColor(getResources().getColor(R.color.gray_textcolor_BBBBBB));

            mViewPager.setCurrentItem(0,false);
            btScan.setVisibility(View.VISIBLE);
            btMenu.setVisibility(View.VISIBLE);

            ll_layout_top.setBackgroundResource(R.mipmap.home_statusbar_bg_pic);
            view_divide.setVisibility(View.GONE);

            // 设置全屏导航状态栏
            initImmersionBar(R.color.blue_background_e4f8fb);
        } else if (checkId == R.id.rb_my) {
            rbHome.setTextColor(getResources().getColor(R.color.gray_textcolor_BBBBBB));
            rbMy.setTextColor(getResources().getColor(R.color.blue_textcolor_39bcca));

            // The "me" page hides the scan and drawer icons and switches the header to a white
            // background with the divider shown.
            mViewPager.setCurrentItem(1,false);
            btScan.setVisibility(View.GONE);
            btMenu.setVisibility(View.GONE);
            ll_layout_top.setBackgroundResource(R.color.white_background_FFFFFF);
            view_divide.setVisibility(View.VISIBLE);

            // 设置全屏导航状态栏
            initImmersionBar(R.color.white_background_FFFFFF);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at a menu item. If it handles the item, the
        // super implementation is skipped.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns on JPush debug mode and initializes it, then waits 500 ms on the calling thread. After
     * that it reads the saved "userInfo" and sets the user id as the push alias. Each stage has
     * its own try block, so a failure in init does not stop the alias step.
     */
    private void initJiGuangTuiSong(){
        try {
            //初始化极光推送
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            //设置极光推送---别名
            Thread.sleep(500);
            //2. 拿出保存在SharedPreferences里面的user对象，唯一id
            //取出"userInfo"的值
            UserInfoBean bean = (UserInfoBean)Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            // Without a saved user no alias is set. A blank or malformed id is rejected later by
            // isValidInput.
            if (bean != null) {
                //制指定别名
                setAlias(bean.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDrawerToggle() {
        drawerLayout.openDrawer(ll_content); // 页面打开
    }

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that builds the activity. For MSG_SET_ALIAS it passes msg.obj as the alias and null tags,
     * and the outcome comes back through mAliasCallback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.e("msg.what==" + msg.what);
            if (msg.what == MSG_SET_ALIAS) {
                Logger.e("TAG", "Set alias in handler.");
                // 调用 JPush 接口来设置别名。
                JPushInterface.setAliasAndTags(getApplicationContext(),
                        (String) msg.obj,
                        null,
                        mAliasCallback);
            }  else if (msg.what == MSG_X5_CODE) {
                Logger.e("MSG_X5_CODE", "MSG_X5_CODE");
            } else {
                // Any what-code other than the two constants is only logged.
                Logger.e("TAG", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Receives the JPush result for each alias attempt. Code 0 is success, and code 6002 schedules
     * another attempt.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Logger.e("------------------------------");
            Logger.e("极光推送设置别名的返回值");
            Logger.e("code====" + code);
            Logger.e("alias====" + alias);
            Logger.e("------------------------------");
            switch (code) {
                case 0:
                    Logger.e("TAG", "Set tag and alias success");
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    Logger.e("TAG", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // Re-posts the same alias after 1000 * 60 = 60000 ms. Each 6002 result
                    // schedules one more attempt, so retries go on as long as that code comes
                    // back. Any other non-zero code is only logged.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Logger.e("TAG", "Failed with errorCode = " + code);
            }

        }

    };

    @Override
    public void onBackPressed() {
        // Press-twice-to-exit. A press at t = 10000 ms after one at 7000 ms is 3000 ms later,
        // above 2000, so the toast shows and firstTime becomes 10000. A second press at 11500 ms
        // is 1500 ms later, so the activity finishes.
        long l = System.currentTimeMillis();
        if (l - this.firstTime > 2000L) {
            Toast.makeText(this, getResources().getString(R.string.press_exit_program), Toast.LENGTH_SHORT).show();
            this.firstTime = l;
        } else {
            //退出
            Config.TBM_COPY_TAG=false;
            Config.PTW_COPY_TAG=false;
            finish();
        }
    }

    /**
     * 申请存储、相机、电话、定位等权限
     */
    private void getPersimmions() {
        // Permission groups requested below API 33, matching the storage-based check in initData.
        String[] PERMISSIONS_STORAGE_GROUP = {
                Manifest.permission_group.STORAGE,
                Manifest.permission_group.CAMERA,
                Manifest.permission_group.PHONE,
                Manifest.permission_group.LOCATION,
        };

        //Android 13 / targetSdkVersion 33以上
        String[] PERMISSIONS = {
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission_group.CAMERA,
                Manifest.permission_group.PHONE,
                Manifest.permission_group.LOCATION,
                Manifest.permission.POST_NOTIFICATIONS,
        };
        // Both branches use the same callbacks. A grant runs checkSignature, and a denial with any
        // permanently denied entry opens the app settings dialog. Only the requested list differs.
        if(Build.VERSION.SDK_INT <33){
            PermissionUtils.permission(PERMISSIONS_STORAGE_GROUP).rationale(DialogHelper::showRationaleDialog).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    Logger.e("onGranted","onGranted");
                    LogUtils.e(permissionsGranted);
                    //检测签名链接
                    checkSignature();
                }
                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // Permanent denials cannot be asked for again from the app, so the user is
                    // sent to the system settings. Plain denials are only logged.
                    if (!permissionsDeniedForever.isEmpty()) {
                        DialogHelper.showOpenAppSettingDialog();
                    }
                    Logger.e("onDenied","onDenied");
                    LogUtils.e(permissionsDeniedForever, permissionsDenied);
                }
            }).request();
        }else {
            PermissionUtils.permission(PERMISSIONS).rationale(DialogHelper::showRationaleDialog).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    Logger.e("onGranted","onGranted");
                    LogUtils.e(permissionsGranted);
                    //检测签名链接
                    checkSignature();
                }
                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    if (!permissionsDeniedForever.isEmpty()) {
                        DialogHelper.showOpenAppSettingDialog();
                    }
                    Logger.e("onDenied","onDenied");
                    LogUtils.e(permissionsDeniedForever, permissionsDenied);
                }
            }).request();
        }
    }

    /**
     * 单独申请相机权限
     *
     */
    private void getCameraPersimmions(){
        // Requests only the camera group. This runs when the scan icon is tapped without camera
        // access.
        String[] PERMISSIONS_CAMERA_GROUP = {
                Manifest.permission_group.CAMERA,
        };

        PermissionUtils.permission(PERMISSIONS_CAMERA_GROUP).rationale(DialogHelper::showRationaleDialog).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                LogUtils.d(permissionsGranted);
                //跳转到扫描页面
                intentToCaptureActivity();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                if (!permissionsDeniedForever.isEmpty()) {
                    DialogHelper.showOpenAppSettingDialog();
                }
                LogUtils.d(permissionsDeniedForever, permissionsDenied);
            }
        }).theme(activity -> {
            // The permission request screen is shown full screen through this theme hook.
            ScreenUtils.setFullScreen(activity);
            Logger.e("onActivityCreate","onActivityCreate");
        }).request();

    }

    //跳转扫描页面
    private void intentToCaptureActivity(){
        // Opens the full-screen scanner with flag "home", which tells that screen where it was
        // started from.
        Intent intent = new Intent(this, CustomFullScanActivity.class);
        intent.putExtra("flag", "home");
        startActivity(intent);
    }


    //查询项目列表接口
    private void QueryProject(){
        showProgressDialog(msg);
        try {
            //1、取出"login_bean"的值
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            //2、参数封装
            QueryProjectListRequestBean bean1 = new QueryProjectListRequestBean();
            bean1.setUid(loginBean.getUid());
            bean1.setToken(loginBean.getToken());
            // Asks for page 1 with a page size of 5000, so one request returns up to 5000
            // projects.
            bean1.setPage("1");
            bean1.setPagesize("5000");
            bean1.setContractor_id(userInfoBean.getContractor_id());
            String requestToJson1 = GsonUtil.GsonString(bean1);

            //发POST请求_接口请求
            OkHttpUtils
                    .postString()//发post请求-提交String类型参数
                    .url("https://server.example/dbcms/dbapi"+ConstantValue.QueryProjectList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//media类型
                    .content(requestToJson1)//String类型数据
                    .build()//RequestCall类
                    .execute(new com.zhy.http.okhttp.callback.Callback<QueryProjectListResultBean>(){//Callback 抽象类
                        @Override
                        public QueryProjectListResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            String raw = response.body().string();
                            //返回值String => QueryProjectListResultBean
                            String string = raw.replace("\"result\":{}","\"result\":[]");
                            Logger.e("CMSC0101--查询项目列表--返回值",raw);
                            return GsonUtil.GsonToBean(string, QueryProjectListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError","onError");
                        }

                        @Override
                        public void onResponse(QueryProjectListResultBean resultBean, int id) {
                            Logger.e("onResponse");
                            QueryProjectListResultBean bean = resultBean;
                            Logger.e("resultBean",resultBean.toString());
                            try {
                                int systemVersion = Utils.GetSystemCurrentVersion();
                                int errno = bean.getErrno();
                                if (errno == 0) {
                                    if (bean.getResult() != null) {
                                        //取出list，赋值给列表mDataLists
                                        List<QueryProjectListResultBean.ResultBean> lists = bean.getResult();
                                        // Appends the parsed rows to whatever mLeftDataLists
                                        // already holds. Rows are only added when the server
                                        // result is not null.
                                        mLeftDataLists.addAll(lists);
                                        Logger.e("mLeftDataLists=",""+ mLeftDataLists.size());
                                        if (mLeftDataLists.size()>0){
                                            try {
                                                //取出保存的值并赋值给projectId、projectName、contractor_id
                                                ProjectAndPermissionBean bean2 = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
                                                // A non-empty saved project id is re-selected. An
                                                // empty id falls back to the first list row.
                                                if (!bean2.getProject_id().isEmpty()) {
                                                    String project_id = bean2.getProject_id();
                                                    String project_name = bean2.getProject_name();
                                                    String contractor_id = bean2.getContractor_id();
                                                    String app_id = bean2.getApp_id();
                                                    // A null is_lite is saved as "0", so later
                                                    // comparisons such as equals("1") never receive
                                                    // null.
                                                    String is_lite = bean2.getIs_lite()==null ? "0":bean2.getIs_lite();

                                                    Logger.e("------------------------------");
                                                    Logger.e("bean.getProject_id()====" + bean2.getProject_id());
                                                    Logger.e("bean.getApp_id()====" + bean2.getApp_id());
                                                    Logger.e("------------------------------");

                                                    //选中已保存的项目
                                                    for (int i = 0; i < mLeftDataLists.size(); i++) {
                                                        // Marks every row whose root id matches the saved
                                                        // id. If the saved project is no longer in the list,
                                                        // no row is highlighted, but SaveUserParams still
                                                        // sends the saved id.
                                                        if (project_id.equals(""+ mLeftDataLists.get(i).getRoot_proid())){
                                                            mLeftDataLists.get(i).setIs_select("1");
                                                        }else {
                                                            mLeftDataLists.get(i).setIs_select("0");
                                                        }
                                                    }

                                                    // Sends the saved values through QueryPermission and
                                                    // QueryProjectRole again, so both stored entries and
                                                    // the home page are refreshed at start.
                                                    SaveUserParams(project_id,project_name,contractor_id,app_id,is_lite);
                                                }else {
                                                    //选中第一个item展示
                                                    ChooseLeftProjectItem();
                                                }
                                                //刷新UI列表
                                                mLeftRvListAdapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                dismissProgressDialog();
                                            }
                                        }else {
                                            // An empty list selects nothing, so the dialog is
                                            // closed here rather than by a later role request.
                                            dismissProgressDialog();
                                        }
                                    }
                                }else if (errno == 2) {
                                    Logger.e("resultBean.getErrno() == 2", "" + bean.getErrno());
                                    dismissProgressDialog();
                                    Util.showDialogLogin(MainActivity1.this);
                                } else if (errno == 7) {
                                    // Every error code closes the progress dialog here.
                                    dismissProgressDialog();
                                    // A version value of 0 shows the _cn error string. Any other
                                    // value shows the plain one.
                                    if (systemVersion == 0) {
                                        showToast(bean.getErrstr_cn());
                                    } else {
                                        showToast(bean.getErrstr());
                                    }
                                } else {
                                    dismissProgressDialog();
                                    if (systemVersion == 0) {
                                        showToast(bean.getErrstr_cn());
                                    } else {
                                        showToast(bean.getErrstr());
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                // Any exception thrown while handling the parsed response ends in
                                // this fixed toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }//addProjectList END

    //查询项目权限接口CMSC0111--根据某一项目的设置位置参数
    private void QueryPermission(String programeId,String programeName,String contractor_id,String app_id,String is_lite){
        try {
            //1、取出"login_bean"的值
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //2、参数封装
            SetLocationRequestBean bean = new  SetLocationRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setProgram_id(programeId);
            String requestToJson = GsonUtil.GsonString(bean);

            //发POST请求_接口请求
            OkHttpUtils
                    .postString()//发post请求-提交String类型参数
                    .url("https://server.example/dbcms/dbapi"+ConstantValue.SetLocationPermission)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//media类型
                    .content(requestToJson)//String类型数据
                    .build()//RequestCall类
                    .execute(new com.zhy.http.okhttp.callback.Callback<SetLocationResultBean>(){//Callback 抽象类
                        @Override
                        public SetLocationResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            //返回值String => SetLocationResultBean
                            Logger.e("CMSC0111--根据某一项目的设置位置参数--返回值",string);
                            return GsonUtil.GsonToBean(string, SetLocationResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError","onError");
                        }

                        @Override
                        public void onResponse(SetLocationResultBean resultBean, int id) {
                            try {
                                int systemVersion = Utils.GetSystemCurrentVersion();
                                // A null parsed response gives the "NO DATA" toast. Error codes
                                // follow the same 2 / 7 / other pattern as QueryProject, without a
                                // progress dialog.
                                if (resultBean != null) {
                                    if (resultBean.getErrno()==0) {
                                        //在此判断根据项目来进行切换模式
                                        if ( resultBean.getResult() != null) {
                                            SetLocationResultBean.ResultBean resultBean1 = resultBean.getResult();
                                            //保存项目ID到SP
                                            ProjectAndPermissionBean projectAndPermissionBean = new ProjectAndPermissionBean();
                                            // The id, name, contractor, app id and lite flag come
                                            // from the arguments, not from the response. The
                                            // stored entry therefore describes the project the
                                            // caller chose.
                                            projectAndPermissionBean.setProject_id(programeId);
                                            projectAndPermissionBean.setApp_id(app_id);
                                            projectAndPermissionBean.setIs_lite(is_lite);

                                            Logger.e("programeId==",programeId);
                                            Logger.e("programeName==",programeName);

                                            projectAndPermissionBean.setProject_name(programeName);
                                            projectAndPermissionBean.setContractor_id(contractor_id);

                                            //设置当前登录的标题
                                            if (is_lite.equals("1")){
                                                titleText.setText(getResources().getString(R.string.app_name_lite));
                                            } else {
                                                titleText.setText(getResources().getString(R.string.app_name));
                                            }

                                            //TBM模式
                                            if(resultBean1.getTbm_mode() != null) {
                                                projectAndPermissionBean.setTbm_mode(resultBean1.getTbm_mode());
                                            } else {
                                                projectAndPermissionBean.setTbm_mode("");
                                            }

                                            //PTW模式
                                            if(resultBean1.getPtw_mode() != null) {
                                                projectAndPermissionBean.setPtw_mode(resultBean1.getPtw_mode());
                                            } else {
                                                projectAndPermissionBean.setPtw_mode("");
                                            }

                                            //TBM申报
                                            if(resultBean1.getTbm_declare() != null) {
                                                projectAndPermissionBean.setTbm_declare(resultBean1.getTbm_declare());
                                            } else {
                                                projectAndPermissionBean.setTbm_declare("");
                                            }

                                            //项目是否需要设置位置
                                            if (resultBean1.getLocation_require()!=null){
                                                projectAndPermissionBean.setLocation_require(resultBean1.getLocation_require());
                                            }else {
                                                projectAndPermissionBean.setLocation_require("");
                                            }

                                           if (resultBean1.getAcci_mode()!=null){
                                                projectAndPermissionBean.setAcci_mode(resultBean1.getAcci_mode());
                                            }else {
                                                projectAndPermissionBean.setAcci_mode("");
                                            }

                                            if (resultBean1.getIns_mode()!=null){
                                                projectAndPermissionBean.setIns_mode(resultBean1.getIns_mode());
                                            }else {
                                                projectAndPermissionBean.setIns_mode("");
                                            }

                                            if (resultBean1.getTrain_mode()!=null){
                                                projectAndPermissionBean.setTrain_mode(resultBean1.getTrain_mode());
                                            }else {
                                                projectAndPermissionBean.setTrain_mode("");
                                            }

                                            //判断项目是否只能通过拍照来签署mark
                                            if (resultBean1.getCamera_only()!=null){
                                                projectAndPermissionBean.setCamera_only(resultBean1.getCamera_only());
                                            }else {
                                                projectAndPermissionBean.setCamera_only("");
                                            }

                                            //判断项目ptw是否需要拍摄现场照片
                                            if (resultBean1.getPtw_assess_photo()!=null){
                                                projectAndPermissionBean.setPtw_assess_photo(resultBean1.getPtw_assess_photo());
                                            }else {
                                                projectAndPermissionBean.setPtw_assess_photo("");
                                            }

                                            //3、保存取到的值
                                            Preference.saveSysparamsToSp("projectAndPermission",Utils.objectToString(projectAndPermissionBean));
                                            //提交完成后关闭侧边栏
                                            drawerLayout.closeDrawer(ll_content);
                                        }
                                    } else if (resultBean.getErrno()==2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(MainActivity1.this);
                                    } else if (resultBean.getErrno()==7) {
                                        if (systemVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (systemVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }//QueryPermission END

    //查询用户在项目中的角色权限
    private void QueryProjectRole(String projectId){
        try {
            //1、取出"login_bean"、"userInfo"的值
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            //2、参数封装
            QueryProjectRoleRequestBean bean1 = new QueryProjectRoleRequestBean();
            bean1.setUid(loginBean.getUid());
            bean1.setToken(loginBean.getToken());
            bean1.setProject_id(projectId);
            bean1.setContractor_id(userInfoBean.getContractor_id());
            String requestToJson1 = GsonUtil.GsonString(bean1);

            //发POST请求_接口请求
            OkHttpUtils
                    .postString()//发post请求-提交String类型参数
                    .url("https://server.example/dbcms/dbapi"+ConstantValue.QueryProjectRole)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//media类型
                    .content(requestToJson1)//String类型数据
                    .build()//RequestCall类
                    .execute(new com.zhy.http.okhttp.callback.Callback<QueryProjectRoleResultBean>(){//Callback 抽象类
                        @Override
                        public QueryProjectRoleResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            // Closing the dialog while the response is being parsed is what ends
                            // the progress dialog started by QueryProject once a project has been
                            // selected.
                            dismissProgressDialog();
                            String string = response.body().string();
                            //返回值String => QueryProjectRoleResultBean
                            Logger.e("CMSC0113--登陆者在项目中的身份角色--返回值",string);
                            return GsonUtil.GsonToBean(string, QueryProjectRoleResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError","onError");
                        }

                        @Override
                        public void onResponse(QueryProjectRoleResultBean resultBeans, int id) {
                            QueryProjectRoleResultBean bean = resultBeans;
                            if (resultBeans != null) {
                                try {
                                    int errno = resultBeans.getErrno();
                                    if (errno == 0) {
                                        if (bean.getResult() != null) {
                                            QueryProjectRoleResultBean.ResultBean bean1 = resultBeans.getResult();
                                            // Copies the role and flag fields one by one into a
                                            // separate bean, and only that bean is stored.
                                            UserInProjectRoleBean bean2 = new UserInProjectRoleBean();
                                            bean2.setAcci_role(bean1.getAcci_role());
                                            bean2.setMeeting_flag(bean1.getMeeting_flag());
                                            bean2.setProgram_role(bean1.getProgram_role());
                                            bean2.setPtw_role(bean1.getPtw_role());
                                            bean2.setRa_role(bean1.getRa_role());
                                            bean2.setTraining_flag(bean1.getTraining_flag());
                                            bean2.setWsh_mbr_flag(bean1.getWsh_mbr_flag());
                                            bean2.setCompany_role(bean1.getCompany_role());
                                            bean2.setMember_apply_role(bean1.getMember_apply_role());
                                            bean2.setMember_approve_role(bean1.getMember_approve_role());
                                            //3、保存取到的值
                                            Preference.saveSysparamsToSp("user_in_project_role",Utils.objectToString(bean2));
                                        }
                                    } else if (errno == 2) {
                                        // errno 2 opens the login dialog. Other error codes are
                                        // ignored here, without a toast.
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBeans.getErrno());
                                        Util.showDialogLogin(MainActivity1.this);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }//QueryProjectRole END

    //选中第一个item项目
    private void ChooseLeftProjectItem(){
        String project_id = ""+ mLeftDataLists.get(0).getRoot_proid();
        String project_name = mLeftDataLists.get(0).getProgram_name();
        String contractor_id = ""+ mLeftDataLists.get(0).getContractor_id();
        String app_id = ""+ mLeftDataLists.get(0).getApp_id();
        String is_lite = ""+ mLeftDataLists.get(0).getIs_lite();

        for (int i = 0; i < mLeftDataLists.size(); i++) {
            mLeftDataLists.get(i).setIs_select("0");
        }

        for (int i = 0; i < mLeftDataLists.size(); i++) {
            if (project_id.equals(""+ mLeftDataLists.get(i).getRoot_proid())){
                mLeftDataLists.get(i).setIs_select("1");
            }else {
                mLeftDataLists.get(i).setIs_select("0");
            }
        }

        mLeftRvListAdapter.notifyDataSetChanged();

        // Hands the first row's values to SaveUserParams, which starts the permission and role
        // requests and refreshes the home page.
        SaveUserParams(project_id,project_name,contractor_id,app_id,is_lite);
    }

    /**
     * 切换项目时重新保存值，并发起查询项目权限的请求
     * @param project_id
     * @param project_name
     * @param contractor_id
     */
    private void SaveUserParams(String project_id,String project_name,String contractor_id,String app_id,String is_lite){
         QueryPermission(project_id,project_name,contractor_id,app_id,is_lite);
         //获取用户权限，获取到的是"useInProjectRole"
         QueryProjectRole(project_id);//在项目中的身份角色
        //同时刷新现场数据
         homeFragment1.setProjectPic("");
         homeFragment1.changeProject(project_id,app_id,is_lite);
     }

    //检查推送别名输入
    private boolean isValidInput(String alias) {
        //字符串为空检查
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(MainActivity1.this, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        // 检查是否为有效的极光 Alias
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(MainActivity1.this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    //设置推送别名
    private void setAlias(String userId) {
        if (!isValidInput(userId)) {
            return;
        }
        //调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, userId));
    }

    /**
     * 弹出极光推送弹窗-通知条约弹窗
     */
    public void showJIGUANGPUSHHintDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_jiguangpush, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置文本
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title); //通知条约
        tv_title.setText(R.string.setting_privacy_policy);

        Button btnKnow = (Button) view.findViewById(R.id.bt_know); //知道了
        Button btnDontKnow = (Button) view.findViewById(R.id.bt_dont_know); //不知道
        X5WebView webView = (X5WebView) view.findViewById(R.id.wv_webview);
        // Switches the web view to a software layer before it is placed in the dialog.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        builder.setView(view);
        //显示dialog
        final AlertDialog dialog = builder.show();

        //加载H5界面
        try {
            String jiguangUrl = Config.CMS_Privacy_Policy;
            webView.loadUrl(jiguangUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //展示加载弹窗代码
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                showProgressDialog(msg);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissProgressDialog();
            }
        });

        //知道了
        btnKnow.setOnClickListener(view12 -> {
            JIGUANGPUSHBean bean = null;
            try {
                // If no "jiguangpush_show" bean was stored, setShow throws and the catch logs it.
                // The dialog is still dismissed, because dismiss sits outside the try.
                bean = (JIGUANGPUSHBean) Utils.stringToObject(Preference.getSysparamFromSp("jiguangpush_show"));
                bean.setShow(true);
                boolean b = Preference.saveSysparamsToSp("jiguangpush_show", Utils.objectToString(bean));
                Logger.e("b", "" + b);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        //不知道
        btnDontKnow.setOnClickListener(view1 -> System.exit(0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //电子签名-如果用户没有电子签名需要签名
        try {
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            String signaturePath = userInfoBean.getSignaturePath();
            if (signaturePath.isEmpty()) {
                Intent intent = new Intent(MainActivity1.this, AutographScreenActivity_2.class);
                intent.putExtra("flag", "HOME");
                startActivityForResult(intent, ConstantValue.ElectronicSignatureNecessaryCode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog for when there is no project. Both the quit text and any dismissal finish the
     * activity. Touches outside the dialog do not cancel it, and a dismissal by any other means
     * still ends the screen through the dismiss listener.
     */
    public void showNoProjectHint(){
        //弹框不能退出
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.layout_no_project_dialog, null );
        TextView tv_quit = view.findViewById(R.id.tv_quit);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        tv_quit.setOnClickListener(view1 -> {
            finish();//结束当前页面
        });
        dialog.setOnDismissListener(dialogInterface -> {
            finish();//结束当前页面
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(MainActivity1.this,dialog, 0.0);
    }

    /**
     * Opens the signature screen for a result when the saved user's signature path is empty.
     * onActivityResult repeats the same check when that screen returns.
     */
    private void checkSignature() {
        //电子签名-如果用户没有电子签名需要签名
        try {
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            String signaturePath = userInfoBean.getSignaturePath();
            if (signaturePath.isEmpty()) {
                Intent intent = new Intent(MainActivity1.this, AutographScreenActivity_2.class);
                intent.putExtra("flag", "HOME");
                startActivityForResult(intent, ConstantValue.ElectronicSignatureNecessaryCode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询用户信息接口
     */
    private void queryUserInfo() {
        showProgressDialog(msg);
        try {
            //取出"login_bean"的值
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // The version string is "V" followed by versionName. device_info joins the brand,
            // release, SDK level and app version with "|", starting with "AND".
            String versionName = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            //封装接口请求参数对象
            QueryUserInfoRequestBean requesBean = new QueryUserInfoRequestBean();
            requesBean.setUid(loginBean.getUid());
            requesBean.setToken(loginBean.getToken());
            requesBean.setVersionCode(versionName);
            requesBean.setDevice_info("AND|手机品牌:" + android.os.Build.BRAND + "|程序SDK:" + android.os.Build.VERSION.RELEASE + "|手机SDK:" + android.os.Build.VERSION.SDK_INT + "|APP版本:V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);

            //参数json请求处理
            String request = GsonUtil.GsonString(requesBean);
            //接口地址
            String interface_url = "https://server.example/dbcms/dbapi" + ConstantValue.QueryUserInfo;
            //发POST请求
            OkHttpUtils
                    .postString()//发post请求-提交String类型参数
                    .url(interface_url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//media类型
                    .content(request)//String类型数据
                    .build()//RequestCall类
                    .execute(new com.zhy.http.okhttp.callback.Callback<QueryUserInfoResultBean>() {//Callback 抽象类
                        @Override
                        public QueryUserInfoResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            // Closes the progress dialog shown at the start of this request before
                            // the body is read. A second dialog opens only if QueryProject
                            // follows.
                            dismissProgressDialog();
                            String respon = response.body().string();
                            //JSON-->STRING
                            Logger.e("CMSC0003--查询个人信息--返回值", respon);
                            //JSON-->JAVABEAN
                            return GsonUtil.GsonToBean(respon, QueryUserInfoResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(QueryUserInfoResultBean resultBean, int i) {
                            //JSON-->JAVABEAN 保存数据
                            try {
                                int systemVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            UserInfoBean userInfoBean = new UserInfoBean();
                                            // Only the first result row is used. An empty list
                                            // throws, the catch logs it, and nothing is saved or
                                            // started.
                                            QueryUserInfoResultBean.ResultBean resultBean1 = resultBean.getResult().get(0);
                                            userInfoBean.setPhone(resultBean1.getPhone());//phone
                                            userInfoBean.setRoleId(resultBean1.getRole_id());//role_id
                                            userInfoBean.setContractor_type(resultBean1.getContractor_type());//公司类型
                                            userInfoBean.setContractor_name(resultBean1.getContractor_name());//公司名字
                                            userInfoBean.setUserId("" + resultBean1.getUser_id());//user_id
                                            userInfoBean.setTeamName(resultBean1.getTeam_name());//team_name
                                            userInfoBean.setName(resultBean1.getUser_name());//用户姓名
                                            userInfoBean.setTeamNameEn(resultBean1.getTeam_name_en());//team_name_en
                                            // A blank face id is stored as "". Any other value is
                                            // stored as a string.
                                            if (TextUtils.isEmpty(resultBean1.getFace_id())) {
                                                userInfoBean.setFaceId("");
                                            } else {
                                                userInfoBean.setFaceId("" + resultBean1.getFace_id());
                                            }

                                            userInfoBean.setFace_img(resultBean1.getFace_img());//face_img
                                            userInfoBean.setRoleName(resultBean1.getRole_name());//role_name
                                            userInfoBean.setRoleNameEn(resultBean1.getRole_name_en());//role_name_en
                                            userInfoBean.setContractor_id("" + resultBean1.getContractor_id());//contractor_id
                                            userInfoBean.setSignaturePath(resultBean1.getSignature_path());//signature_path
                                            //保存数据
                                            Preference.saveSysparamsToSp("userInfo", Utils.objectToString(userInfoBean));
                                            //查询项目列表
                                            initLocalProject();

                                            //初始化极光推送
                                            initJiGuangTuiSong();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(MainActivity1.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (systemVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (systemVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    // A null parsed response shows the localized no-data string
                                    // instead of an error.
                                    showToast(getResources().getString(R.string.no_data));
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
