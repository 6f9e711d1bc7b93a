/*
 * Drives one accident application form: location, date, type, the people and equipment involved,
 * four text fields and photos. initData reads the project id from preferences, requests the
 * accident types over HTTP, then uses the "status" extra to either start a blank form with one
 * add-photo slot or load a saved application and fill the form from it. Photos from the camera,
 * the album or another screen are compressed, shown in slots and their paths gathered in fileStr.
 * Submitting uploads the local photos first, then saveData stores the form in preferences and
 * opens the witness screen with the same status.
 */
package com.norsavel.cms.f_accident.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bm.library.PhotoView;
import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident.QueryApplyInformation_1003;
import com.norsavel.cms.f_accident.adapter.AccidentEquipmentListViewAdapter;
import com.norsavel.cms.f_accident.adapter.AccidentPerListAdapter;
import com.norsavel.cms.f_accident.adapter.AccidentTypeAdapter;
import com.norsavel.cms.f_accident.bean.AccidentApplyBean;
import com.norsavel.cms.f_accident.bean.AccidentApplyInformationResultBean1;
import com.norsavel.cms.f_accident.bean.AccidentEquipmentBean;
import com.norsavel.cms.f_accident.bean.AccidentPersonnelBean;
import com.norsavel.cms.f_accident.bean.AccidentTypeRequestBean;
import com.norsavel.cms.f_accident.bean.AccidentTypeResultBean;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.ImageUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 意外申请
 * 在进入页面之前先调用意外类型接口
 */
public class AccidentApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the intent's "status" extra in initData: "-2" starts a new application, "-1" and
     * "2" load one that can be resubmitted, "1" loads one read-only. initData, saveData and
     * setBasisInfo all branch on it.
     */
    private String Status = "";//申请状态
    /**
     * Used to query the saved application and sent back with resubmissions; saveData writes ""
     * instead for a new application.
     */
    private String applyId = "";//申请id
    private EditText accidentProcess;
    private EditText accidentDetails;
    private EditText accidentSummary;
    private EditText accidentTitle;
    private EditText accidentScene;//意外地点
    private TextView setTime;//意外时间
    private TextView tvType;
    private TextView addAccidentPersonAccidentPerson; //意外人员
    private TextView addAccidentEquipment; //意外设备
    private LinearLayout imagelayout;   //上传图片的布局
    /**
     * Holds the date as year-month-day whatever the display language, since that is the form
     * saveData sends; for a loaded application it is the server's acci_time string as received.
     */
    private String startTimeBtnCN = ""; //意外日期
    private AlertDialog dialog;
    private UploadApi uploadApi;
    /**
     * Non-null only between takePhoto and its result; onActivityResult treats any RESULT_OK while
     * this is set as a camera result, so it is cleared after use and before opening the album.
     */
    private Uri captureFileUri = null;
    /**
     * The empty slot tapped most recently; camera, album and onResume results are drawn into it.
     */
    private ImageView currentImaview;
    private QueryApplyInformation_1003 queryTraindetailApi;
    private MyListView lvPerson;//意外人员ListView
    private AccidentPerListAdapter personMyListViewAdapter;
    private ArrayList<AccidentPersonnelBean.ResultBean> accidentPersonList;
    private MyListView lvEquipment;//意外设备ListView
    private AccidentEquipmentListViewAdapter deviceMyListViewAdapter;
    private ArrayList<AccidentEquipmentBean.ResultBean> accidentEquipmentList;
    private String programId;
    /**
     * Side of each square photo slot, (screen width - 100) / 3 so three slots and their margins
     * fit in one row; a 1080 px wide screen gives 326.
     */
    private int widthPiexl; //图片宽度
    private LinearLayout llDeviceAllContent;
    private LinearLayout llDeviceContent;
    private LinearLayout llPerAllContent;
    private LinearLayout llPerContent;
    /**
     * showDialog fills its list only when this is 2, which onClick sets for the type row.
     */
    private int spinnerFlag;
    private String typeId;
    private String typeName;
    private String typeNameEn;
    private List<AccidentTypeResultBean.ResultBean> mAccidentTypeList;
    private AccidentTypeAdapter accidentTypeAdapter;
    private String msg;
    /**
     * 图片来源选项
     */
    private final int[] strs = {R.string.use_camera, R.string.choose_image};
    private View view;
    /**
     * Lets onResume skip its photo check on the first resume after creation.
     */
    private boolean isFirst = true;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_accident_apply;
	}

	/**
	 * Binds the form views and click listeners; the activity is added to
	 * CmsApplication.activityList here and removed in onDestroy. Must run before initOtherData,
	 * which sets adapters on the list views found here.
	 */
	@Override
    public void initView() {
        CmsApplication.activityList.add(this);
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText(R.string.accident);
		ImageView imageView = (ImageView)findViewById(R.id.title_bar_left_menu);
		imageView.setOnClickListener(this);
		imageView.setVisibility(View.VISIBLE);

        accidentScene = (EditText) findViewById(R.id.accident_scene);
        setTime = (TextView) findViewById(R.id.start_time);//日期选择器
        setTime.setOnClickListener(this);
        tvType= (TextView) findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        addAccidentPersonAccidentPerson = (TextView) findViewById(R.id.accident_person);//意外人员
        addAccidentPersonAccidentPerson.setOnClickListener(this);
        llPerContent = (LinearLayout) findViewById(R.id.ll_per_content);
        lvPerson = (MyListView) findViewById(R.id.listview_person);
        addAccidentEquipment = (TextView) findViewById(R.id.accident_equipment);//意外设备
        addAccidentEquipment.setOnClickListener(this);
        llDeviceContent = (LinearLayout) findViewById(R.id.ll_device_content);
        lvEquipment = (MyListView) findViewById(R.id.listview_equipment);
        accidentTitle = (EditText) findViewById(R.id.accident_title);
        accidentProcess = (EditText) findViewById(R.id.accident_process);
        accidentDetails = (EditText) findViewById(R.id.accident_details);
        accidentSummary = (EditText) findViewById(R.id.accident_summary);
        imagelayout = (LinearLayout) findViewById(R.id.image_lin);
        TextView submitbtn=(TextView) findViewById(R.id.submit_btn);//提交按钮
		submitbtn.setOnClickListener(this);
        llPerAllContent = (LinearLayout) findViewById(R.id.ll_per_allcontent);
        llDeviceAllContent = (LinearLayout) findViewById(R.id.ll_device_allcontent);

    }

	/**
	 * Creates the person, equipment and type lists and their adapters. The adapters keep these
	 * same list objects, so later code changes them in place with clear and addAll followed by
	 * notifyDataSetChanged rather than replacing them.
	 */
	public void initOtherData() {
		dialog = new AlertDialog.Builder(AccidentApplyActivity.this).create();
		view = getLayoutInflater().inflate(R.layout.list_dialog,null);
		accidentPersonList = new ArrayList<>();
		accidentEquipmentList = new ArrayList<>();
		personMyListViewAdapter = new AccidentPerListAdapter(accidentPersonList);
		lvPerson.setAdapter(personMyListViewAdapter);
		// Tapping a person opens their details by user id, with qrflag "0".
		lvPerson.setOnItemClickListener((parent, view, position, id) -> {
			if(accidentPersonList!=null) {
				Intent intent = new Intent(AccidentApplyActivity.this, ResourceAduitMsgActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("userId", accidentPersonList.get(position).getUser_id());
				bundle.putString("qrflag", "0");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		deviceMyListViewAdapter = new AccidentEquipmentListViewAdapter(accidentEquipmentList);
		lvEquipment.setAdapter(deviceMyListViewAdapter);
		// Tapping a device opens its details by device id and root project id.
		lvEquipment.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(AccidentApplyActivity.this, AudioEquipmentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("device_id", accidentEquipmentList.get(position).getDevice_id());
			bundle.putString("rootProId",programId);
			intent.putExtra("qrflag","0");
			intent.putExtras(bundle);
			startActivity(intent);
		});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager(). getDefaultDisplay(). getMetrics(dm);
		int width= dm.widthPixels;
		// Fixes the slot width used by addImage and BasicInfo, so this must run before either.
		widthPiexl=(width-100)/3;
		fileSr = new ArrayList<String>();
		mAccidentTypeList = new ArrayList<>();
		accidentTypeAdapter = new AccidentTypeAdapter(mAccidentTypeList);
	}

	@Override
	public void initData() {
		if(Utils.GetSystemCurrentVersion()==0){
			msg = getString(R.string.processing);
		}else{
			msg = getString(R.string.processing);
		}
        // If the stored project bean cannot be read, the type query is skipped and programId stays
        // null.
        try {
			String projectAndPermission = Preference.getSysparamFromSp("projectAndPermission");
			ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(projectAndPermission);
			programId = projectAndPermissionBean.getProject_id();
			// The request is asynchronous; its response adds to mAccidentTypeList, which
			// initOtherData creates just below.
			QueryAccidentType();
		} catch (Exception e) {
            e.printStackTrace();
        }
        // Called before the status branch because addImage needs widthPiexl and BasicInfo fills
        // the lists created here.
        initOtherData();

        try {
			Bundle bundle = getIntent().getExtras();
			Status = bundle.getString("status");
			applyId = bundle.getString("apply_id");
			Log.e("申请界面的status",Status);
			// Any other status value leaves the form with no photo slots at all.
			if(Status.equals("-2")){
				//新申请
				addImage();
			} else if (Status.equals("-1")){
				//可以重新提交
				newQueryAccidentApplyInformation();
			} else if (Status.equals("1")){
				//审批中,只能查看
				newQueryAccidentApplyInformation();
			} else if (Status.equals("2")){
				//可以重新提交
				newQueryAccidentApplyInformation();
			}
        }catch (Exception e){
			e.printStackTrace();
        }

	}

	/**
	 * Dispatches by view id. The person and equipment pickers receive the current list so they can
	 * show existing picks, and their results return through onActivityResult with result codes
	 * equal to the request codes.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_type) {//意外类型
			spinnerFlag=2;
			showDialog();

		} else if (id == R.id.start_time) {//日期选择器
			setTime();

		} else if (id == R.id.accident_person) {//意外人员
			Intent intent = new Intent(AccidentApplyActivity.this, AccidentPersonnelActivity.class);
			Bundle bundle_per = new Bundle();
			bundle_per.putString("rootProId", programId);
			// The list is sent as Serializable but read back as a Parcelable list under the key
			// "list".
			bundle_per.putSerializable("list", accidentPersonList);
			intent.putExtras(bundle_per);
			startActivityForResult(intent, 0x1001);

		} else if (id == R.id.accident_equipment) {//意外设备
			Intent intent = new Intent(AccidentApplyActivity.this, AccidentEquipmentActivity.class);
			Bundle bundle_device = new Bundle();
			bundle_device.putString("rootProId", programId);
			bundle_device.putSerializable("device_list", accidentEquipmentList);
			intent.putExtras(bundle_device);
			// The equipment list goes out under "device_list", yet the result is read back under
			// "list".
			startActivityForResult(intent, 0x1002);

		} else if (id == R.id.submit_btn) {//提交按钮
			submitPic();

		} else if (id == R.id.title_bar_left_menu) {//返回
			finish();
		}
	}

	/**
	 * Picture entries for the application: local absolute paths from the camera, album or
	 * onResume, the server's raw acci_pic string for a loaded application, and the server paths
	 * returned by an upload.
	 */
	List<String> fileStr = new ArrayList<>();
	public void submitPic() {
		// At least one picture is required. Absolute paths ("/…") are local files still to
		// upload; any other entry came from the server with a loaded application. If nothing local
		// remains, the upload is skipped and saveData runs at once.
		if(fileStr.size()>0) {
			if(uploadApi==null)
				uploadApi = new UploadApi();
			// Collects only the local entries, those starting with "/", to be uploaded.
			ArrayList<String> arrayList = new ArrayList<>();
			for(int i = 0 ; i < fileStr.size(); i ++){
				if(fileStr.get(i).startsWith("/")){
					arrayList.add(fileStr.get(i));
				}
			}
			Log.e("arrayList",arrayList.toString());
			if(arrayList.size()>0){
				Log.e("AAA","我走的上传图片");
				// Uploading is asynchronous; imBack calls saveData only after a successful upload,
				// so the next screen is not opened when the upload fails.
				uploadApi.request(arrayList, imBack);
			}else{
				Log.e("AAA","我走的没有上传图片");
				saveData();
			}
		}else{
			Toast.makeText(AccidentApplyActivity.this,"please take pictures first",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 保存
	 */
	private List<String> fileSr;
	/**
	 * Gathers every field into an AccidentApplyBean without contacting the server; the bean
	 * reaches the next screen only through preferences under ConstantValue.AccidentApplyBean,
	 * while the status travels as an extra.
	 */
	public void saveData() {
		AccidentApplyBean accidentApplyBean = new AccidentApplyBean();
		accidentApplyBean.setRoot_proId(programId);
		accidentApplyBean.setAccident_scene(accidentScene.getText().toString());//意外地点
		accidentApplyBean.setAccident_date(startTimeBtnCN);//意外日期
		accidentApplyBean.setAccident_person(accidentPersonList);//意外人员
		accidentApplyBean.setAccident_equipment(accidentEquipmentList);//意外设备
		accidentApplyBean.setAccident_process(accidentProcess.getText().toString());//意外过程
		accidentApplyBean.setInjury_details(accidentDetails.getText().toString());//伤害详情
		accidentApplyBean.setAccident_title(accidentTitle.getText().toString());//意外题目
		accidentApplyBean.setAccident_summary(accidentSummary.getText().toString());//意外总结
		accidentApplyBean.setTypeId(typeId);//意外类型ID
		accidentApplyBean.setTypeName(typeName);//意外类型
		accidentApplyBean.setTypeNameEn(typeNameEn);//意外类型英文
		/**
		 * 图片数组
		 */
		if(Status.equals("-2")){
			// A new application's images are just the server paths of the latest upload held in
			// fileSr.
			accidentApplyBean.setApply_id("");//申请id为空
			accidentApplyBean.setAccident_img(fileSr);
		}else if(Status.equals("-1") | Status.equals("2")){
			// Local paths are dropped from fileStr, leaving the server-side entries; i-- re-checks
			// the element that shifted into the freed index. For example ["/a.jpg", "x|y", "p1"]
			// becomes ["x|y", "p1"]. Because fileStr itself changes, a second submit no longer
			// finds those local files.
			accidentApplyBean.setApply_id(applyId);
			for(int i=0;i<fileStr.size();i++){
				if(fileStr.get(i).startsWith("/")){
					fileStr.remove(i);
					i--;
				}
			}
			accidentApplyBean.setAccident_img(fileStr);
		}else if(Status.equals("1")){
			// A read-only application sends only its id, with no image list.
			accidentApplyBean.setApply_id(applyId);
		}
		// If serialization fails the error is only logged and the witness screen still opens.
		try {
			String accidentbean = Utils.objectToString(accidentApplyBean);
			Preference.saveSysparamsToSp(ConstantValue.AccidentApplyBean, accidentbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(AccidentApplyActivity.this, AccidentApplyTestimonyActivity.class);//意外见证人
		intent.putExtra("status",Status);
		startActivity(intent);
	}

	/**
	 * Upload callback. uploadApi.response yields a List of server paths on success or a
	 * DataSuccessBean on failure; on success fileSr is replaced by those paths, appended to
	 * fileStr, and saveData runs on the UI thread.
	 */
	private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {

		@Override
		public void onSuccess(final JSONObject response) {
			runOnUiThread(() -> {
				try {
					Object object = uploadApi.response(response);
					if (object instanceof List) {
						if(fileSr.size()>0){
							fileSr.clear();
						}
						fileSr.addAll((List<String>) object);
						Log.e("fileSr", fileSr.toString());
						fileStr.addAll(fileSr);
						saveData();
					} else if (object instanceof DataSuccessBean) {
						Common.showToast(AccidentApplyActivity.this,getString(R.string.picture_fail));
					}
				} catch (Exception e) {
					Log.e("error", "异常：" + e.getMessage());
					Common.showToast(AccidentApplyActivity.this,getString(R.string.picture_fail));
				}
			});
		}

		@Override
		public void OnFail(String strCode, String strInfo) {
			// Only shows the failure toast; no data changes, so the user can submit again.
			Common.showToast(AccidentApplyActivity.this,getString(R.string.picture_fail));

		}
	};
	/**
	 * 图片按钮显示.
	 */
	private void addImage() {
		// Slot views carry three tags. tag_first is true for an empty add slot and false for one
		// holding a picture, tag_second is the 1-based position, and tag_three is the path (server
		// or local) of the picture it holds.
		int childCount = imagelayout.getChildCount();
		// The first slot gets a left margin of 20, later ones 25.
		if (childCount==0) {
			ImageView imageButton = new ImageView(AccidentApplyActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPiexl, widthPiexl);
			layoutParams.topMargin = 20;
			layoutParams.bottomMargin = 20;
			layoutParams.leftMargin = 20;
			imageButton.setLayoutParams(layoutParams);
			imageButton.setImageResource(R.mipmap.add_photo);
			imageButton.setTag(R.id.tag_first,true);
			imageButton.setTag(R.id.tag_second,1);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			imagelayout.addView(imageButton);
		} else {
			int count = imagelayout.getChildCount();
			//只能传三张图!!!!!!!
			if(count < 3) {
				ImageView imageButton = new ImageView(AccidentApplyActivity.this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPiexl, widthPiexl);
				layoutParams.topMargin = 20;
				layoutParams.bottomMargin = 20;
				layoutParams.leftMargin = 25;
				imageButton.setLayoutParams(layoutParams);
				imageButton.setImageResource(R.mipmap.add_photo); // 给ImageView设置资源
				imageButton.setTag(R.id.tag_first,true);
				// The position is count+1, equal to the slot's child index plus one, which result
				// handlers use to find the slot again; with two children the new slot gets 3 and
				// sits at index 2.
				imageButton.setTag(R.id.tag_second,count+1);
				imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
				imagelayout.addView(imageButton);
			}
		}
		// Listeners are set again on every child, including slots loaded from the server: a filled
		// slot opens the viewer, an empty one records itself as currentImaview and offers camera
		// or album.
		for(int i=0;i<(imagelayout.getChildCount());i++) {
			imagelayout.getChildAt(i).setOnClickListener(view -> {
				Log.e("onClick", view.getTag(R.id.tag_first) + "");
				if (!(boolean) view.getTag(R.id.tag_first)) {
					showImg(view);
				} else {
					currentImaview = (ImageView) view;
					showPhotoSelectionDialog();
				}
			});
		}
	}
	/**
	 * 点击图片查看.
	 */
	private void showImg(View view) {
		// tag_three holds the picture path; a local path starting with "/" is loaded directly,
		// anything else is prefixed with Config.IMG_SHOW_URL.
		String string = (String) view.getTag(R.id.tag_three);
		Logger.e("error", "图片IMG:"+string);

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		View inflate = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
		PhotoView imageView = (PhotoView) inflate.findViewById(R.id.img);
		Window window = alertDialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		// The content is set after show() so it replaces the layout the AlertDialog installs when
		// first shown.
		window.setContentView(inflate);
		String url = (string != null && string.startsWith("/")) ? string : Config.IMG_SHOW_URL + string;
		GlideUtils.load(this, imageView, url);
		// Turns on the PhotoView's gesture zoom for the viewer.
		imageView.enable();
	}

	/**
	 * 选择拍照或从相册选取
	 */
	public void showPhotoSelectionDialog(){
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.photo_selection_listview,null);
		ListView listView = (ListView) view.findViewById(R.id.lv_photo_selection);
		listView.setAdapter(new PhotoSelectionAdapter(strs));
		dialog.setView(view);
		dialog.show();
		listView.setOnItemClickListener((parent, view1, item, id) -> {
			// A position of -1 is ignored, so only the two listed choices act.
			if(item==-1){
				return;
			}
			if(item==0){
				takePhoto();
				dialog.dismiss();
			}else if(item==1){
				// Cleared so the album result is not taken for a camera result, since
				// onActivityResult checks captureFileUri before the request code.
				captureFileUri = null;
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, ConstantValue.selectPhotoFromAlbum);
				dialog.dismiss();
			}
		});
		Utils.setAlertDialogConner(dialog);
		// Corner and size settings are applied after show().
		Utils.setAlertDialogSize(AccidentApplyActivity.this,dialog,0);
	}
	/**
	 * 调用系统拍照
	 */
	private void takePhoto() {
		// The shot goes to a file named by the current milliseconds in Config.PHOTO_SRC; its
		// result is recognised by captureFileUri being set rather than by request code 1.
		String fileName = System.currentTimeMillis()+".jpg";
		File savePhoto = new File(Config.PHOTO_SRC,fileName);
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureFileUri = Uri.fromFile(savePhoto);
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(savePhoto));
		startActivityForResult(i, 1);

	}
	/**
	 * 日期选择器
	 */
	private void setTime() {
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		// Months are zero-based, so the range runs from the first day of 1990 to the last day of
		// 2100.
		startDate.set(1990, 0, 1);
		endDate.set(2100, 11, 31);
		// The stored value is always year-month-day; in English mode only the label changes to
		// day, short English month and year.
		TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
			if(Utils.GetSystemCurrentVersion()==0){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//参数form:String
				startTimeBtnCN=sdf.format(date);
				setTime.setText(sdf.format(date));
			}else{
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);//参数form:String
				startTimeBtnCN=new SimpleDateFormat("yyyy-MM-dd").format(date);
				setTime.setText(sdf.format(date));
			}
		})
				.setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
				.setCancelText("Cancel")//取消按钮文字
				.setSubmitText("Sure")//确认按钮文字
				.setTitleSize(20)//标题文字大小
				.setTitleText("")//标题文字
				.setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
				.isCyclic(true)//是否循环滚动
				.setTitleColor(Color.BLACK)//标题文字颜色
				.setSubmitColor(Color.BLACK)//确定按钮文字颜色
				.setCancelColor(Color.BLACK)//取消按钮文字颜色
				.setTitleBgColor(Color.WHITE)//标题背景颜色
				.setBgColor(Color.WHITE)//滚轮背景颜色
				.setDate(selectedDate)// 默认选中当前时间
				.setRangDate(startDate,endDate)//起始终止年月日设定
				.setLabel("Y", "M", "D", "H", "m", "s") //年月日时分秒的label
				.isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
				.isDialog(true)//是否显示为对话框样式
				.build();
		pvTime.show();
	}
	/**
	 * 意外类型选择弹窗
	 */
	private void showDialog(){
		// Reassigns the dialog field so chooseTypeSpinnerItemOperation dismisses this dialog.
		dialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.list_dialog,null);
		TextView title = (TextView) view.findViewById(R.id.title);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);
		if(spinnerFlag==2){
			title.setText(getResources().getString(R.string.accident_type));
			listView.setAdapter(accidentTypeAdapter);
		}
		dialog.setView(view);
		dialog.show();
		listView.setOnItemClickListener((parent, view1, item, id) -> {
			chooseTypeSpinnerItemOperation(item);
		});
		Utils.setAlertDialogConner(dialog);
		Utils.setAlertDialogSize(AccidentApplyActivity.this,dialog,0);
	}
	/**
	 * 意外类型选中动作
	 */
	private int typePos;
	private void chooseTypeSpinnerItemOperation(int item) {
		// Taps are ignored while no types have arrived; the label follows the app language, while
		// the id and both names are kept for saveData.
		if(mAccidentTypeList.size()>0) {
			typePos = item;
			if (Utils.GetSystemCurrentVersion() == 0) {
				tvType.setText(mAccidentTypeList.get(typePos).getType_name());
			} else {
				tvType.setText(mAccidentTypeList.get(typePos).getType_name_en());
			}
			typeId = mAccidentTypeList.get(typePos).getType_id();
			typeName = mAccidentTypeList.get(typePos).getType_name();
			typeNameEn = mAccidentTypeList.get(typePos).getType_name_en();
			dialog.dismiss();
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
		// Branch order matters: a pending camera file is handled first whatever the request code,
		// then personnel, equipment and album results.
		if (resultCode == RESULT_OK && captureFileUri != null){
			try {
				Bitmap compressBmp = compressBmpFromBmp(captureFileUri.getPath());
				int version = Utils.GetSystemCurrentVersion();
				Date date = new Date(System.currentTimeMillis());
				String str;
				if(version==0) {
					str = DateFormatUtils.Date2CNStr(date);
				} else {
					str = DateFormatUtils.CNDateStrTOENDate(date);//换成英文
				}
				// Utils.createBitmap is given the compressed photo and the current date as a
				// Chinese or English string depending on the app language.
				Bitmap bitmap = Utils.createBitmap(compressBmp, null, str);
				// The result is written back over the captured file, so the path in fileStr points
				// at this version.
				Utils.saveBitmap(captureFileUri,bitmap);
				currentImaview.setImageBitmap(bitmap);
				// Finds the slot by its stored position minus one and marks it filled with its
				// path.
				ImageView img=(ImageView) imagelayout.getChildAt((int) currentImaview.getTag(R.id.tag_second)-1);
				img.setTag(R.id.tag_first,false);
				img.setTag(R.id.tag_three,captureFileUri.getPath());
				// Local paths are kept as they are; submitPic later tells them apart from server
				// paths (relative) by their leading "/".
				fileStr.add(captureFileUri.getPath());
				// Appends the next empty slot, unless three slots already exist.
				addImage();
				compressBmp.recycle();
				// Cleared so later results are not treated as camera results.
				captureFileUri = null;
            }catch (Exception e){
				e.printStackTrace();
            }
        }else if(requestCode==0x1001&&resultCode==0x1001){ //意外人员
            // The person list is replaced in place, keeping the adapter's list reference, and its
            // section is shown only when it is non-empty.
            if(accidentPersonList.size()>0){
                accidentPersonList.clear();
            }
            ArrayList<AccidentPersonnelBean.ResultBean> data = intent.getParcelableArrayListExtra("list");
			accidentPersonList.addAll(data);
            if (accidentPersonList.size()>0){
                llPerAllContent.setVisibility(View.VISIBLE);
                lvPerson.setVisibility(View.VISIBLE);
                llPerContent.setVisibility(View.VISIBLE);
            }else{
                llPerAllContent.setVisibility(View.GONE);
                lvPerson.setVisibility(View.GONE);
                llPerContent.setVisibility(View.GONE);
            }
            personMyListViewAdapter.notifyDataSetChanged();

        }else if(requestCode==0x1002&&resultCode==0x1002){ //意外设备
            // Same replace-in-place and visibility rule for the equipment list.
            if(accidentEquipmentList.size()>0){
                accidentEquipmentList.clear();
            }
            ArrayList<AccidentEquipmentBean.ResultBean> data = intent.getParcelableArrayListExtra("list");
            accidentEquipmentList.addAll(data);
            Log.e("接收到的设备列表",accidentEquipmentList.toString());
            if (accidentEquipmentList.size()>0){
                llDeviceAllContent.setVisibility(View.VISIBLE);
                lvEquipment.setVisibility(View.VISIBLE);
                llDeviceContent.setVisibility(View.VISIBLE);
            }else{
                llDeviceAllContent.setVisibility(View.GONE);
                lvEquipment.setVisibility(View.GONE);
                llDeviceContent.setVisibility(View.GONE);
            }
            deviceMyListViewAdapter.notifyDataSetChanged();

        }else if(requestCode== ConstantValue.selectPhotoFromAlbum&&resultCode== Activity.RESULT_OK) {
			Uri uri = intent.getData();
			Log.d("Tianma","Uri = " + uri);
			// The album picture is resolved to a file path, scaled down, and saved as a new JPEG
			// at quality 40 in Config.PHOTO_SRC; the original album file is left untouched.
			String realPathFromUri = ImageUtils.getRealPathFromUri(this, uri);
			Log.e("图片路径=",realPathFromUri);
			File out = new File(Config.PHOTO_SRC, System.currentTimeMillis()+".jpg");
			Bitmap bitmap = compressBmpFromBmp(realPathFromUri);
			try {
				OutputStream os = new FileOutputStream(out);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, os);
				os.flush();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The preview is decoded from a second JPEG encode at quality 40, so it shows the same
			// quality as the saved file.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			byte[] bytes = baos.toByteArray();
			ByteArrayInputStream inBuffer = new ByteArrayInputStream(bytes);
			Bitmap a = BitmapFactory.decodeStream(inBuffer);
			currentImaview.setImageBitmap(a);//显示图片：
			ByteArrayOutputStream byStream = new ByteArrayOutputStream();
			a.compress(Bitmap.CompressFormat.PNG, 100, byStream);
			
			ImageView img=(ImageView) imagelayout.getChildAt((int) currentImaview.getTag(R.id.tag_second)-1);
			img.setTag(R.id.tag_first,false);
			// The slot and fileStr get the new copy's path, which starts with "/" and so is
			// uploaded by submitPic.
			img.setTag(R.id.tag_three,out.getPath());
			fileStr.add(out.getPath());
			addImage();
			// Emptied so onResume does not process a picture again.
			CmsApplication.picArrayList.clear();
        }
    }
	//分辨率压缩法
	private Bitmap compressBmpFromBmp(String fileAbsolutePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;//只解码边,不解码内容
		Bitmap bitmap = BitmapFactory.decodeFile(fileAbsolutePath, opts);// 此时返回的bitmap为null
		opts.inSampleSize = calculateInSampleSize(opts, 480, 800);// 计算缩放比
		opts.inJustDecodeBounds = false;//解码内容
		bitmap = BitmapFactory.decodeFile(fileAbsolutePath, opts);// 设置了缩放比例重新读入图片
		return bitmap;
	}
	/**
	 * 计算缩放比
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int realWidth = options.outWidth;
		int realHeight = options.outHeight;
		int inSampleSize = 1;
		if (realWidth > reqWidth || realHeight > reqHeight) {
			int halfWidth = Math.round((float) realWidth / reqWidth);
			int halfHeight = Math.round((float) realHeight / reqHeight);
			inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
		}
		return inSampleSize;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// After the first resume, a picture left in CmsApplication.picArrayList by another screen
		// is compressed in place (overwriting that file as JPEG quality 40), shown in the current
		// slot and added to fileStr.
		if (!isFirst) {
			if (CmsApplication.picArrayList.size()>0) {
				String picPath = CmsApplication.picArrayList.get(0);
				File out = new File(picPath);
				Bitmap bitmap = compressBmpFromBmp(picPath);
				try {
					OutputStream os = new FileOutputStream(out);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, os);
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
				byte[] bytes = baos.toByteArray();
				ByteArrayInputStream inBuffer = new ByteArrayInputStream(bytes);
				Bitmap a = BitmapFactory.decodeStream(inBuffer);
				currentImaview.setImageBitmap(a);//显示图片：
				ByteArrayOutputStream byStream = new ByteArrayOutputStream();
				a.compress(Bitmap.CompressFormat.PNG, 100, byStream);
				
				ImageView img=(ImageView) imagelayout.getChildAt((int) currentImaview.getTag(R.id.tag_second)-1);
				img.setTag(R.id.tag_first,false);
				fileStr.add(picPath);
				addImage();
				CmsApplication.picArrayList.clear();
			} else {
				Logger.e("无图片","无图片");
			}
		}else {
			isFirst = false;
		}

	}
	/**
	 * 接收返回的结果
	 */
	private AccidentApplyInformationResultBean1 resultBean1;
	/**
	 * 结果回调
	 */
	private final BaseApi.ResultCallBack resultCallBack = new BaseApi.ResultCallBack() {
		// Response handler for the application query; the progress dialog shown by
		// newQueryAccidentApplyInformation is dismissed first in both outcomes.
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(final JSONObject response) {
			dismissProgressDialog();
			try {
				// A full application bean is saved to preferences under
				// ConstantValue.AccidentApplyEditorInformation and then fills the form on the UI
				// thread; a DataSuccessBean carries the server's error text.
				Object object=queryTraindetailApi.response(response);
				if(object instanceof AccidentApplyInformationResultBean1) {
					resultBean1 = (AccidentApplyInformationResultBean1) object;
					runOnUiThread(() -> {
                        try {
                            String resultBeanStr = Utils.objectToString(resultBean1);
                            Preference.saveSysparamsToSp(ConstantValue.AccidentApplyEditorInformation, resultBeanStr);//保存申请信息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setBasisInfo(resultBean1);
					});
				}else if(object instanceof DataSuccessBean){
					Log.e("DataSuccessBean", "DataSuccessBean");
					DataSuccessBean dataSuccessBean=(DataSuccessBean)object;
					String label = dataSuccessBean.getErrStr();
					Common.showToast(AccidentApplyActivity.this,label);
				}
			} catch (Exception e) {
				Log.e("Exception", "Exception");
				e.printStackTrace();
				// A parsing error shows a generic message and leaves the form as it was.
				Common.showToast(AccidentApplyActivity.this,getResources().getString(R.string.data_parse_exception));
			}
		}
		@Override
		public void OnFail(String strCode, String strInfo) {
			dismissProgressDialog();
			// Shows only the failure code.
			Common.showToast(AccidentApplyActivity.this,strCode);
		}
	};
	/**
	 * 基础数据展示
	 */
	public void setBasisInfo(AccidentApplyInformationResultBean1 resultBean) {
		// Statuses "-1" and "2" fill an editable form; "1" fills it and then locks every input.
		if(Status.equals("-1")||Status.equals("2")) {
			BasicInfo(resultBean);
		}else if(Status.equals("1")){
			BasicInfo(resultBean);
			// Clearing focusability keeps the text visible but blocks editing.
			accidentScene.setFocusable(false);
			setTime.setEnabled(false);
			tvType.setEnabled(false);
			addAccidentPersonAccidentPerson.setEnabled(false);
			addAccidentEquipment.setEnabled(false);
			accidentTitle.setFocusable(false);
			accidentProcess.setFocusable(false);
			accidentDetails.setFocusable(false);
			accidentSummary.setFocusable(false);
			// Runs after BasicInfo so it also disables the empty add slot that BasicInfo appended.
			for(int i = 0; i < imagelayout.getChildCount(); i++){
				imagelayout.getChildAt(i).setEnabled(false);
			}
		}
	}

	/**
	 * 展示基础信息
	 */
	public void BasicInfo(AccidentApplyInformationResultBean1 resultBean){
		// The project id from the saved application replaces the one read from preferences in
		// initData.
		programId = resultBean.getRoot_proid();
		accidentScene.setText(resultBean.getAcci_location());//意外地点
		startTimeBtnCN = resultBean.getAcci_time();//意外日期
		setTime.setText(resultBean.getAcci_time());
		// The type is restored only when the saved type id is non-empty; otherwise the label stays
		// as set before.
		if(!resultBean.getType_id().isEmpty()){
			if(Utils.GetSystemCurrentVersion()==0) {
				typeId = resultBean.getType_id();
				typeName = resultBean.getType_name();
				typeNameEn = resultBean.getType_name_en();
				tvType.setText(typeName);//意外类型
			}else{
				typeId = resultBean.getType_id();
				typeName = resultBean.getType_name();
				typeNameEn = resultBean.getType_name_en();
				tvType.setText(typeNameEn);//意外类型
			}
		}
		programId = resultBean.getRoot_proid();
		/**
		 * 意外人员
		 */
		ArrayList<AccidentPersonnelBean.ResultBean> staff_list = resultBean.getStaff_list();
		if(staff_list!=null) {
			// Appends to the list the adapter already holds; it is still empty when an application
			// first loads.
			accidentPersonList.addAll(staff_list);
			if (accidentPersonList.size() > 0) {
				llPerAllContent.setVisibility(View.VISIBLE);
				lvPerson.setVisibility(View.VISIBLE);
				llPerContent.setVisibility(View.VISIBLE);
			} else {
				llPerAllContent.setVisibility(View.GONE);
				lvPerson.setVisibility(View.GONE);
				llPerContent.setVisibility(View.GONE);
			}
			personMyListViewAdapter.notifyDataSetChanged();
		}
		/**
		 * 意外设备
		 */
		ArrayList<AccidentEquipmentBean.ResultBean> device_list = resultBean.getDevice_list();
		if(device_list!=null) {
			accidentEquipmentList.addAll(device_list);
			if (accidentEquipmentList.size() > 0) {
				llDeviceAllContent.setVisibility(View.VISIBLE);
				lvEquipment.setVisibility(View.VISIBLE);
				llDeviceContent.setVisibility(View.VISIBLE);
			} else {
				llDeviceAllContent.setVisibility(View.GONE);
				lvEquipment.setVisibility(View.GONE);
				llDeviceContent.setVisibility(View.GONE);
			}
			deviceMyListViewAdapter.notifyDataSetChanged();
		}
		accidentTitle.setText(resultBean.getTitle());//意外标题
		accidentProcess.setText(resultBean.getAcci_process());//意外过程
		accidentDetails.setText(resultBean.getAcci_details());//意外详情
		accidentSummary.setText(resultBean.getDescription());	//意外描述
		String acci_pic = resultBean.getAcci_pic();//意外图片
		// The raw string is kept so a resubmission keeps the server's pictures: it does not start
		// with "/", so submitPic does not upload it and saveData does not remove it.
		fileStr.add(acci_pic);
		// Server pictures are joined with '|', which is escaped because split takes a regular
		// expression. Each non-empty one becomes a filled slot whose tag_three holds its path for
		// showImg.
		String[] picPaths = acci_pic.split("\\|");
		Log.e("split",picPaths.length+"");

		// For "a|b" this makes two filled slots at positions 1 and 2, then addImage appends an add
		// slot at position 3; with three pictures no add slot is added.
		for (int j = 0; j < picPaths.length; j++) {
			if (TextUtils.isEmpty(picPaths[j])) {
				continue;
			}
			Log.e("AAA",picPaths[j]);
			ImageView imageButton = new ImageView(AccidentApplyActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPiexl, widthPiexl);
			layoutParams.topMargin = 20;
			layoutParams.bottomMargin = 20;
			layoutParams.leftMargin = 25;
			imageButton.setLayoutParams(layoutParams);
			imageButton.setTag(R.id.tag_first,false);
			imageButton.setTag(R.id.tag_second,j+1);
			imageButton.setTag(R.id.tag_three,picPaths[j]);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = Config.IMG_SHOW_URL + picPaths[j];
			// Server paths are relative and are shown through Config.IMG_SHOW_URL.
			GlideUtils.load(this, imageButton, url);
			imagelayout.addView(imageButton);
		}
		// Adds an add slot if fewer than three slots exist and attaches click listeners to all
		// slots.
		addImage();
	}

	//查询意外申请信息
	public void newQueryAccidentApplyInformation(){
		// The query API is created once and reused; with a null applyId no request is sent and no
		// progress dialog is shown.
		if (queryTraindetailApi == null) {
			queryTraindetailApi = new QueryApplyInformation_1003(this);
		}
		if (applyId != null) {
			showProgressDialog(msg);
			queryTraindetailApi.requeset(applyId,resultCallBack);
		}
	}

	/**
	 * CMSC1011-意外类型列表
	 */
	private void QueryAccidentType() {
		// The progress dialog is dismissed in parseNetworkResponse or onError.
		showProgressDialog(msg);
		try {
			// The stored login bean supplies the uid and token; if it cannot be read, the
			// exception is caught below and no request is sent.
			String login_bean = Preference.getSysparamFromSp("login_bean");
			LoginBean loginBean = (LoginBean) Utils.stringToObject(login_bean);
			AccidentTypeRequestBean accidentTypeRequestBean = new AccidentTypeRequestBean();
			accidentTypeRequestBean.setUid(loginBean.getUid());
			accidentTypeRequestBean.setToken(loginBean.getToken());
			accidentTypeRequestBean.setRoot_proid(programId);
			accidentTypeRequestBean.setAcci_mode("A");
			accidentTypeRequestBean.setAcci_type("");
			String toJson = GsonUtil.GsonString(accidentTypeRequestBean);
			// 请求参数含token,日志中只记录项目id
			Logger.e("CMSC1011--查询意外类型--上传参数", "root_proid=" + programId);
			// Posts the JSON request to the server endpoint ConstantValue.AccidentType;
			// OkHttpUtils parses the body in parseNetworkResponse and passes the resulting bean to
			// onResponse.
			OkHttpUtils.postString().url("https://server.cms.example/dbcms/dbapi"+ConstantValue.AccidentType)
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(toJson).build().execute(new com.zhy.http.okhttp.callback.Callback() {
				@Override
				public Object parseNetworkResponse(Response response, int id) throws Exception {
					dismissProgressDialog();
					String string = response.body().string();
					Logger.e("CMSC1011--查询意外类型--返回值", string);
					return GsonUtil.GsonToBean(string, AccidentTypeResultBean.class);
				}
				@Override
				public void onResponse(Object response,int id) {
					AccidentTypeResultBean resultBean = (AccidentTypeResultBean) response;
					try {
						int version = Utils.GetSystemCurrentVersion();
						if (resultBean != null) {
							// errno 0 appends the types and refreshes the dialog adapter, 2 opens
							// the login prompt, and any other code shows the server message in the
							// app's language.
							if (resultBean.getErrno() == 0) {
								if (resultBean.getResult() != null) {
									mAccidentTypeList.addAll(resultBean.getResult());
									accidentTypeAdapter.notifyDataSetChanged();
								}
							}else if (resultBean.getErrno() == 2) {
								Logger.e("resultBean.getErrno()",resultBean.getErrno()+"");
								Util.showDialogLogin(AccidentApplyActivity.this);
							}else if (resultBean.getErrno() == 7) {
								if (version == 0) {
									showToast(resultBean.getErrstr_cn());
								}else{
									showToast(resultBean.getErrstr());
								}
							}else{
								if (version == 0) {
									showToast(resultBean.getErrstr_cn());
								}else{
									showToast(resultBean.getErrstr());
								}
							}
						}else{
							// A null parsed bean shows "NO DATA".
							showToast("NO DATA");
						}
					}catch (Exception e){
						showToast("UnFinished-Unknown Error");
					}
				}
				@Override
				public void onError(Call call, Exception e, int id) {
					// A network error only closes the progress dialog and logs, so the type list
					// stays empty and type taps are ignored.
					dismissProgressDialog();
					e.printStackTrace();
					Logger.e("onError","onError");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}





	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in initView so the application-wide list does not keep finished
        // activities.
        CmsApplication.activityList.remove(this);
    }

}
