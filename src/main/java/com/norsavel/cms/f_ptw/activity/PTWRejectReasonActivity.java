/*
 * Collects a refusal reason and optional photos, then hands them back to the calling screen as an
 * activity result with code 4097. Photos come from a camera activity or an album picker. Each one
 * is compressed into Config.PHOTO_SRC and inserted into mPhotosList just before the add tile at
 * the end, which the three-column grid shows. Tapping a photo opens ImageEditorActivity, and the
 * edited path replaces the entry at the same position. On submit with photos, submitSign_2 uploads
 * the photo paths and imBack finishes the screen with the joined URLs; with no photos it finishes
 * at once with an empty URL string.
 */
package com.norsavel.cms.f_ptw.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_tbm.activity.test.UseCameraActivity;
import com.norsavel.cms.imageeditor.ImageEditorActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PTWRejectReasonActivity extends BaseActivity implements View.OnClickListener{
    private EditText ptwrejectreaonReason;
    private AlertDialog PhotoSelectionDialog;
    private RecyclerView photoRecyclerView;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Backing list of the grid, shared by reference with mAddPhotoAdapter: photo entries (item
     * type 0) followed by the add tile (item type 1) appended in initView; inserting at size() - 1
     * keeps that tile last.
     */
    private List<AddPhotoBean> mPhotosList;
    /**
     * Passed to Utils.DealTakePhoto to read the captured image before compression.
     */
    protected ContentResolver mContentResolver;

    /**
     * Created on first upload in submitSign_2 and reused by imBack to parse the upload response.
     */
    private UploadApi uploadApi;
    /**
     * Saved on submit so the asynchronous upload callback can return it together with the URLs.
     */
    private String rejectReason;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptwreject_reason;
    }

    @Override
    public void initView() {
        // Registers this screen in the application-wide activity list; onDestroy removes it, so
        // the two calls must stay paired.
        CmsApplication.activityList.add(this);
        mContentResolver = getContentResolver();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.the_reason_for_refusal);
        ptwrejectreaonReason = findViewById(R.id.ptwrejectreaon_reason);
        Button ptwrejectreaonSubmit = findViewById(R.id.ptwrejectreaon_submit);
        Button btnCancle = findViewById(R.id.btn_cancle);
        ptwrejectreaonSubmit.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        photoRecyclerView = findViewById(R.id.rv_photo_view);

        mPhotosList = new ArrayList<>();
        photoRecyclerView.setLayoutManager(new GridLayoutManager(PTWRejectReasonActivity.this, 3));
        // The adapter receives the same list instance, so every change to mPhotosList only needs
        // notifyDataSetChanged to show up.
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, PTWRejectReasonActivity.this, 1);
        photoRecyclerView.setAdapter(mAddPhotoAdapter);
        mAddPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_photo) {
                Logger.e("图片编辑", "图片编辑");
                // The clicked position is also a list index because the adapter shares
                // mPhotosList; it is sent to the editor and returned with ImageEditorCode so that
                // exact entry can be replaced.
                String pic = mPhotosList.get(position).getPic();
                Intent imageEditorIntent = new Intent(PTWRejectReasonActivity.this, ImageEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageEditorPic", pic);
                bundle.putInt("position", position);
                imageEditorIntent.putExtras(bundle);
                startActivityForResult(imageEditorIntent, ConstantValue.ImageEditorCode);
            } else if (viewId == R.id.iv_del_photo) {
                Logger.e("删除照片", "删除照片");
                // Removes the entry at the clicked position and redraws the grid.
                mPhotosList.remove(position);
                mAddPhotoAdapter.notifyDataSetChanged();
            } else if (viewId == R.id.iv_add_photo) {
                Logger.e("添加照片", "添加照片");
                showPhotoSelectionDialog();
            }
        });

        // Seeds the add tile: item type 1 with an empty path. submitSign_2 uploads only type 0
        // entries, so this tile is never sent.
        AddPhotoBean addPhotoBean = new AddPhotoBean();
        addPhotoBean.setItemType(1);
        addPhotoBean.setPhotoTitle("");
        addPhotoBean.setPic("");
        mPhotosList.add(addPhotoBean);
        mAddPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        CmsApplication.activityList.remove(this);
        super.onDestroy();
    }

    /**
     * Creates the photo directory if needed, then opens the custom camera; the captured path comes
     * back in onActivityResult under takePhotoCode.
     */
    private void TakePhoto() {
        File file = new File(Config.PHOTO_SRC);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 自定义相机拍照
        Intent intent = new Intent(this, UseCameraActivity.class);
        startActivityForResult(intent, ConstantValue.takePhotoCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only when the result code also equals takePhotoCode; any other result from the
        // camera is ignored.
        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调", "拍照的回调");

            try {
                // The camera activity returns the captured file path in the "image_path" extra.
                String silingshi = data.getStringExtra("image_path");
                Log.e("拍照的回调==", silingshi);

                //判断拍摄的图片是否需要翻转
                Bitmap bitmapTurn = Utils.DealTakePhoto(mContentResolver, silingshi);
                PhotoUtils.DealTakePhoto(bitmapTurn, silingshi);


                // Luban compresses asynchronously into Config.PHOTO_SRC, leaves files under 40 KB
                // uncompressed, and filters out empty paths and GIFs; onSuccess runs once per
                // output file.
                Luban.with(PTWRejectReasonActivity.this)
                        .load(silingshi)
                        .ignoreBy(40)
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String picPath = file.getAbsolutePath();
                                Logger.e("onSuccess", picPath);
                                Logger.e("图片路径=", picPath);

                                //选择一张添加一张图片
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(picPath);
                                // Insertion before the last entry keeps the add tile at the end:
                                // [add] becomes [photo, add], then [photo, photo2, add].
                                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                // Any exception in the camera branch is printed and the list is left unchanged.
                e.printStackTrace();
            }

        }else if (requestCode == ConstantValue.ImageEditorCode && resultCode == ConstantValue.ImageEditorCode) {
            // The editor returns the edited file in "ImageEditorFinishPic" and echoes the position
            // it was given, or -1 if absent.
            String pathNow = data.getStringExtra("ImageEditorFinishPic");
            int position1 = data.getIntExtra("position", -1);

            //更新图片
            AddPhotoBean addPhotoBean = new AddPhotoBean();
            addPhotoBean.setItemType(0);
            addPhotoBean.setPhotoTitle("");
            addPhotoBean.setPic(pathNow);
            // Replaces the edited entry in place with a fresh type 0 bean, so its order in the
            // grid is kept.
            mPhotosList.set(position1, addPhotoBean);
            mAddPhotoAdapter.notifyDataSetChanged();

        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                // Paths chosen in the album picker, which is opened with a limit of 9.
                ArrayList<String> mResultPath = data.getStringArrayListExtra("select_result");
                Logger.e("images", mResultPath.toString());

                //压缩照片
                String pathNow = mResultPath.get(0);

                File file = new File(Config.PHOTO_SRC);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Compresses every selected path; each successful output is inserted before the
                // add tile, so the photos arrive in the order compression finishes.
                Luban.with(PTWRejectReasonActivity.this)
                        .load(mResultPath)
                        .ignoreBy(40)
                        .setTargetDir(file.getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String picPath = file.getAbsolutePath();
                                Logger.e("onSuccess", picPath);
                                Logger.e("图片路径=", picPath);

                                //选择一张添加一张图片
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(picPath);
                                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 控件的点击事件的方法
     */
    public void onClick(View v) {
        // Submit requires a non-empty reason; Cancel finishes without setting a result.
        int viewId = v.getId();
        if (viewId == R.id.ptwrejectreaon_submit) {
            rejectReason = ptwrejectreaonReason.getText().toString();
            if (TextUtils.isEmpty(rejectReason)) {
                Toast.makeText(PTWRejectReasonActivity.this, R.string.reject_reason_cannot_be_null, Toast.LENGTH_SHORT).show();
            } else {
                Logger.e("拒绝界面点击提交按钮", rejectReason);

                // With the add tile counted, a size above one means at least one photo is present
                // and must be uploaded before finishing.
                if (mPhotosList.size() > 1) {
                    // 进行图片上传，成功以后结束界面
                    submitSign_2(mPhotosList);
                } else {
                    // 结束界面，将rejectReason带回
                    Intent intent = new Intent();
                    intent.putExtra("upLoadImgURL", "");
                    intent.putExtra("rejectReason", rejectReason);
                    // Result code 4097 carries "upLoadImgURL" and "rejectReason" extras; here the
                    // URL extra is empty because there are no photos.
                    setResult(4097, intent);
                    finish();
                }

            }
        } else if (viewId == R.id.btn_cancle) {
            finish();
        }
    }


    /*上传照片*/
    private void submitSign_2(List<AddPhotoBean> list) {
        // Collects the paths of photo entries (type 0) in grid order, skipping the add tile, and
        // passes them to UploadApi with imBack as the callback.
        List<String> picPathList = new ArrayList<>();

        if (picPathList.size() > 0) {
            picPathList.clear();
        }
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getItemType() == 0) {
                picPathList.add(list.get(j).getPic());
            }
        }

        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }
        uploadApi.request(picPathList, imBack);
    }

    /**
     * Handles the upload outcome. A List response finishes the screen with the URLs. A
     * DataSuccessBean response, an exception or a network failure shows a toast and keeps the
     * screen open so the user can submit again.
     */
    private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                // uploadApi.response turns the JSON into either a List of uploaded URLs or a
                // DataSuccessBean carrying the server error number and text.
                Object o = uploadApi.response(jsonObject);
                Logger.e("图片上传", o.toString());

                if (o instanceof List) {
                    List picList = (List) o;

                    // URLs are joined with "|". For example, ["a.jpg", "b.jpg"] gives
                    // "a.jpg|b.jpg".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < picList.size(); i++) {
                        stringBuilder.append((String) picList.get(i));
                        if (i != picList.size() - 1) {
                            stringBuilder.append("|");
                        }
                    }
                    String upLoadImgURL = stringBuilder.toString();
                    // 结束界面，将upLoadImgURL和rejectReason带回
                    Intent intent = new Intent();
                    intent.putExtra("upLoadImgURL", upLoadImgURL);
                    intent.putExtra("rejectReason", rejectReason);
                    setResult(4097, intent);
                    finish();

                } else if (o instanceof DataSuccessBean) {
                    DataSuccessBean dataSuccessBean = (DataSuccessBean) o;
                    // Each failure path clears Config.upload_img and shows the same failure toast.
                    Config.upload_img = false;
                    Common.showToast(PTWRejectReasonActivity.this, getString(R.string.picture_fail));
                    Logger.e("PTWRejectReasonActivity", "图片上传失败,服务器成功响应：" + dataSuccessBean.getErrorNum() + "  " + dataSuccessBean.getErrStr());
                }
            } catch (Exception e) {
                e.printStackTrace();

                Config.upload_img = false;
                Common.showToast(PTWRejectReasonActivity.this, getString(R.string.picture_fail));
                Logger.e("PTWRejectReasonActivity", "图片上传失败：" + e.getMessage());

            }
        }

        @Override
        public void OnFail(String msg, String url) {
            // Called on network-level failure; the message is logged and the screen stays open.
            Config.upload_img = false;
            Common.showToast(PTWRejectReasonActivity.this, getString(R.string.picture_fail));
            Logger.e("PTWRejectReasonActivity", "图片上传失败（网络超时或未知原因）：" + msg);

        }
    };


    /*选择照片数据*/
    private final int[] strs = new int[]{R.string.use_camera, R.string.choose_image};


    /**
     * 此方法函数的中的被点击事件触发后，以dialog弹框的方式，将显示为两个选项
     * 选项1：拍摄照片
     * 选项2：文件选择
     */
    @SuppressLint("InflateParams")
    public void showPhotoSelectionDialog() {
        // A new dialog is built on each call and kept in PhotoSelectionDialog so the item click
        // handler can dismiss it.
        PhotoSelectionDialog = new AlertDialog.Builder(PTWRejectReasonActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);//得到布局对象
        ListView photo_selection = view.findViewById(R.id.lv_photo_selection);
        PhotoSelectionAdapter PhotoSelectionAdapter = new PhotoSelectionAdapter(strs);
        photo_selection.setAdapter(PhotoSelectionAdapter);//给listview设置适配器
        // Zero spacing so the inflated list fills the dialog.
        PhotoSelectionDialog.setView(view, 0, 0, 0, 0);
        PhotoSelectionDialog.show();
        photo_selection.setOnItemClickListener((parent, view1, position, id) -> {
            Logger.e("position", "" + position);
            if (position != -1) {
                if (position == 0) {
                    //跳转拍照界面，选择图片进行拍照
                    TakePhoto();
                    PhotoSelectionDialog.dismiss();

                } else if (position == 1) {
                    //选择已有图片文件
                    PhotoUtils.SelectMultipleFromAlbum(PTWRejectReasonActivity.this, 9);
                    PhotoSelectionDialog.dismiss();
                }
            }
        });
    }


}
