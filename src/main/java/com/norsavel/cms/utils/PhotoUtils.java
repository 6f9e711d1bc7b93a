/*
 * Collects the photo flows that screens use: choosing a source, starting the camera, album picker
 * or doodle editor, then processing the images that come back. showPhotoSelectionDialog reads a
 * stored project setting and either calls takePhoto directly or opens a two-row dialog that leads
 * to takePhoto or SelectMultipleFromAlbum. Each launcher starts an activity for result with a
 * ConstantValue request code. The caller's onActivityResult must pass the returned Uri or path to
 * the matching Deal* method, which recompresses the image, shows it and sets a false flag tag on a
 * child of a LinearLayout. ImageLubanCompression instead adds its results to an AddPhotoBean list
 * through ImageShow.
 */
package com.norsavel.cms.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.f_tbm.activity.test.UseCameraActivity;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.ImageCompreeUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.ralvaro.oa1.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoUtils {
    /**
     * Row order is the dialog's contract: showPhotoDialog treats row 0 as camera and row 1 as
     * album, so reordering this array swaps what each row does.
     */
    public static int[] strs = {R.string.use_camera, R.string.choose_image};
    public static void takePhoto(BaseActivity context){
        // The Config.PHOTO_SRC directory is created before the camera screen opens; a false result
        // from mkdirs is ignored.
        File file =new File(Config.PHOTO_SRC);
        if (!file.exists()){   file.mkdirs(); }
        Intent intent = new Intent(context, UseCameraActivity.class);
        // The result comes back to the caller's onActivityResult under
        // ConstantValue.takePhotoCode.
        context.startActivityForResult(intent, ConstantValue.takePhotoCode);
    }
    /**
     * 拍照并处理图片
     *
     */
    public static void DealTakePhoto(Uri uri){
        //拿到图片进行处理
        Bitmap bitmap = ImageCompreeUtils.compressBmpFromBmp(uri.getPath());
        // A version value of 0 picks Date2CNStr and any other value picks CNDateStrTOENDate. The
        // chosen date string is passed to Utils.createBitmap with the compressed bitmap, and that
        // bitmap is what gets saved.
        int SDKVersion = Utils.GetSystemCurrentVersion();
        Date Nowdate = new Date(System.currentTimeMillis());
        String Currentdate = null;
        if (SDKVersion==0){
            Currentdate = DateFormatUtils.Date2CNStr(Nowdate);
        }else {
            Currentdate = DateFormatUtils.CNDateStrTOENDate(Nowdate);
        }
        Bitmap bitmap1 = Utils.createBitmap(bitmap,null,Currentdate);
        //保存图片到手机中
        Utils.saveBitmap(uri,bitmap1);
        // Both bitmaps are recycled only after saveBitmap has returned, since the stamped copy is
        // the one written out.
        bitmap.recycle();
        bitmap1.recycle();
    }

    /**
     * 拍照并处理图片
     *
     */
    public static void DealTakePhoto(Bitmap bitmap,String path){
        // Every exception is printed and swallowed, so the caller gets no sign that stamping or
        // saving failed.
        try {
            //拿到图片进行处理
            int SDKVersion = Utils.GetSystemCurrentVersion();
            Date Nowdate = new Date(System.currentTimeMillis());
            String Currentdate = null;
            if (SDKVersion==0){
                Currentdate = DateFormatUtils.Date2CNStr(Nowdate);
            }else {
                Currentdate = DateFormatUtils.CNDateStrTOENDate(Nowdate);
            }
            Bitmap bitmap1 = Utils.createBitmap(bitmap,null,Currentdate);
            //保存图片到手机中
            Utils.saveBitmap(path,bitmap1);

            // The caller's input bitmap is recycled too, so the caller must not draw or reuse it
            // after this call.
            if (bitmap!=null){ bitmap.recycle(); }
            if (bitmap1!=null){ bitmap1.recycle(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *拍照
     */
    public static void DealTakePhoto(Uri uri,ImageView v,LinearLayout mLinearLayout,boolean showAddPhotoImg){
        //拿到图片进行处理
        Bitmap bitmap = ImageCompreeUtils.compressBmpFromBmp(uri.getPath());
        int SDKVersion = Utils.GetSystemCurrentVersion();
        Date Nowdate = new Date(System.currentTimeMillis());
        String Currentdate = null;
        if (SDKVersion==0){
            Currentdate = DateFormatUtils.Date2CNStr(Nowdate);
        }else {
            Currentdate = DateFormatUtils.CNDateStrTOENDate(Nowdate);
        }
        Bitmap bitmap1 = Utils.createBitmap(bitmap,null,Currentdate);
        //保存图片到手机中
        Utils.saveBitmap(uri,bitmap1);
        // The stamped bitmap stays on screen, which is why only the source bitmap is recycled at
        // the end of this method.
        v.setImageBitmap(bitmap1);
        //顶部显示添加相片按钮
        int position=0;
        // The tag must hold an Integer; a missing tag throws a NullPointerException on unboxing. A
        // tag of 2 (2-1==1) gives position 1 when the layout has 2 children. A tag of 3 gives
        // position 2 with 3 children and 1 with 2 children. Every other combination gives 0.
        if (((int)v.getTag(R.id.tag_second))-1==1){
            if (mLinearLayout.getChildCount()==1){
                position=0;
            }else if (mLinearLayout.getChildCount()==2){
                position=1;
            }else {
                position=0;
            }
        }else if (((int)v.getTag(R.id.tag_second))-1==2){
            if (mLinearLayout.getChildCount()==1){
                position=0;
            }else if (mLinearLayout.getChildCount()==3){
                position=2;
            }else if (mLinearLayout.getChildCount()==2){
                position=1;
            }else {
                position=0;
            }
        }else {
            position=0;
        }
        // When showAddPhotoImg is true the computed position is used. Otherwise the tag minus one
        // is the child index, so a tag of 1 clears the flag on child 0.
        if (showAddPhotoImg){
            mLinearLayout.getChildAt(position).setTag(R.id.tag_first,false);
        }else {
            mLinearLayout.getChildAt(((int)v.getTag(R.id.tag_second))-1).setTag(R.id.tag_first,false);
        }
        bitmap.recycle();
    }

    /**
     *合同文档拍照
     */
    public static void DealPDFTakePhoto(Uri uri,ImageView v,LinearLayout mLinearLayout,boolean showAddPhotoImg){
        //拿到图片进行处理
        Bitmap bitmap = ImageCompreeUtils.compressBmpFromBmp(uri.getPath());
        int SDKVersion = Utils.GetSystemCurrentVersion();
        Date Nowdate = new Date(System.currentTimeMillis());
        String Currentdate = null;
        if (SDKVersion==0){
            Currentdate = DateFormatUtils.Date2CNStr(Nowdate);
        }else {
            Currentdate = DateFormatUtils.CNDateStrTOENDate(Nowdate);
        }
        Bitmap bitmap1 = Utils.createBitmap(bitmap,null,Currentdate);
        //保存图片到手机中
        Utils.saveBitmap(uri,bitmap1);
        v.setImageBitmap(bitmap1);
        //顶部显示添加相片按钮
        int position=0;
        // Same slot logic as the photo variant, but it reads tag_sixth and writes tag_fifth, so
        // the document flags are kept apart from the tag_second/tag_first pair.
        if (((int)v.getTag(R.id.tag_sixth))-1==1){
            if (mLinearLayout.getChildCount()==1){
                position=0;
            }else if (mLinearLayout.getChildCount()==2){
                position=1;
            }else {
                position=0;
            }
        }else if (((int)v.getTag(R.id.tag_sixth))-1==2){
            if (mLinearLayout.getChildCount()==1){
                position=0;
            }else if (mLinearLayout.getChildCount()==3){
                position=2;
            }else if (mLinearLayout.getChildCount()==2){
                position=1;
            }else {
                position=0;
            }
        }else {
            position=0;
        }
        if (showAddPhotoImg){
            mLinearLayout.getChildAt(position).setTag(R.id.tag_fifth,false);
        }else {
            mLinearLayout.getChildAt(((int)v.getTag(R.id.tag_sixth))-1).setTag(R.id.tag_fifth,false);
        }
        bitmap.recycle();
    }

    //相册中选择单张图片
    public static void SelectSingleFromAlbum(Activity activity){
       //打开选择
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .setViewImage(true) //是否点击放大图片查看
                .start(activity,ConstantValue.CopyWeChatImageSelector);
    }

    //相册中选择多张图片
    public static void SelectMultipleFromAlbum(Activity activity,int counts){
        //打开选择,本次允许选择的数量
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .setViewImage(true) //是否点击放大图片查看
                .setMaxSelectCount(counts)
                .start(activity,ConstantValue.CopyWeChatImageSelector);
    }

    /**
     * 处理从相册选择的图片
     * @param imgPath
     */
    public static void DealSelecFromAlbumImage(String imgPath,ImageView v,LinearLayout mLinearLayout,boolean showAddPhotoImg){
        // imgPath is overwritten in place with a JPEG at quality 40. The same compression is then
        // repeated in memory and decoded, so the ImageView shows the image at the quality that was
        // written to disk.
        try {
            File imgFile = new File(imgPath);
            Bitmap bitmap = ImageCompreeUtils.compressBmpFromBmp(imgPath);
            // If decoding yields no bitmap, the method returns before the file, the view or any
            // tag is touched.
            if (bitmap == null) {
                return;
            }
            OutputStream fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            fos.flush();
            fos.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] bytes = baos.toByteArray();
            Bitmap bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
            v.setImageBitmap(bitmap1);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
            //顶部显示添加相片按钮
            int position=0;
            // The position is worked out as in the camera variant: a tag of 2 with 2 children
            // gives 1; a tag of 3 with 3 children gives 2, or 1 with 2 children; anything else
            // gives 0.
            if (((int)v.getTag(R.id.tag_second))-1==1){
                if (mLinearLayout.getChildCount()==1){
                    position=0;
                }else if (mLinearLayout.getChildCount()==2){
                    position=1;
                }else {
                    position=0;
                }
            }else if (((int)v.getTag(R.id.tag_second))-1==2){
                if (mLinearLayout.getChildCount()==1){
                    position=0;
                }else if (mLinearLayout.getChildCount()==3){
                    position=2;
                }else if (mLinearLayout.getChildCount()==2){
                    position=1;
                }else {
                    position=0;
                }
            }else {
                position=0;
            }
            Log.e("AAAA----pos",position+"");
            Log.e("AAAA----count",mLinearLayout.getChildCount()+"");
            // The flag is written on a child picked either by the computed position or by the tag
            // minus one, and getChildAt returns null for an index past the child count. The
            // resulting exception is caught below, but the image has already been rewritten and
            // shown.
            if (showAddPhotoImg){
                mLinearLayout.getChildAt(position).setTag(R.id.tag_first,false);
            }else {
                mLinearLayout.getChildAt(((int)v.getTag(R.id.tag_second))-1).setTag(R.id.tag_first,false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
     /**
     * 处理从相册选择的图片
     * @param imgPath
     */
    public static void DealPDFSelecFromAlbumImage(String imgPath,ImageView v, LinearLayout mLinearLayout, boolean showAddPhotoImg){
        try {
            File imgFile = new File(imgPath);
            Bitmap bitmap = ImageCompreeUtils.compressBmpFromBmp(imgPath);
            if (bitmap == null) {
                return;
            }
            OutputStream fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            fos.flush();
            fos.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] bytes = baos.toByteArray();
            Bitmap bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
            v.setImageBitmap(bitmap1);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
            //顶部显示添加相片按钮
            int position=0;
            // Same flow as DealSelecFromAlbumImage, but it reads tag_sixth and writes tag_fifth
            // for document slots.
            if (((int)v.getTag(R.id.tag_sixth))-1==1){
                if (mLinearLayout.getChildCount()==1){
                    position=0;
                }else if (mLinearLayout.getChildCount()==2){
                    position=1;
                }else {
                    position=0;
                }
            }else if (((int)v.getTag(R.id.tag_sixth))-1==2){
                if (mLinearLayout.getChildCount()==1){
                    position=0;
                }else if (mLinearLayout.getChildCount()==3){
                    position=2;
                }else if (mLinearLayout.getChildCount()==2){
                    position=1;
                }else {
                    position=0;
                }
            }else {
                position=0;
            }
            Logger.e("AAAA----pos",position+"");
            Logger.e("AAAA----count",mLinearLayout.getChildCount()+"");
            if (showAddPhotoImg){
                mLinearLayout.getChildAt(position).setTag(R.id.tag_fifth,false);
            }else {
                mLinearLayout.getChildAt(((int)v.getTag(R.id.tag_sixth))-1).setTag(R.id.tag_fifth,false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after the editor returns: the edited file is recompressed in place, and the child at
     * index clickimageview is updated. That child must be an ImageView, or the cast throws.
     */
    public static void DealImageEditor(String imgPath,int clickimageview,LinearLayout mLinearLayout){
        Bitmap bitmap = ImageCompreeUtils.compressBmpFromBmp(imgPath);
        if (bitmap == null) {
            return;
        }
        // If the write fails, the IOException is only printed, and the in-memory result is still
        // shown.
        try {
            OutputStream fos = new FileOutputStream(imgPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] bytes = baos.toByteArray();
        Bitmap bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
        ((ImageView)mLinearLayout.getChildAt(clickimageview)).setImageBitmap(bitmap1);
    }

    /**
     *处理从合同选择文件&图片
     */
    public static void ChoosePdfToImg(String decompPDFPath,ImageView v, LinearLayout mLinearLayout, boolean showAddPhotoImg){
        // Handles a page image written from a document. Unlike the album variants, the file stream
        // is closed in finally, so it is released even when compress throws.
        try {
            File imgFile = new File(decompPDFPath);
            // Logs whether the file exists before decoding.
            Logger.e("图片存在不",imgFile.exists()+"");
            Bitmap bitmap = ImageCompreeUtils.compressBmpFromBmp(decompPDFPath);
            if (bitmap == null) {
                return;
            }
            OutputStream fos = new FileOutputStream(imgFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] bytes = baos.toByteArray();
            Bitmap bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
            v.setImageBitmap(bitmap1);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
            //顶部显示添加相片按钮
            int position=0;
            // Slot selection matches DealPDFTakePhoto: a tag of 2 with 2 children gives 1; a tag
            // of 3 gives 2 with 3 children or 1 with 2 children; otherwise 0.
            if (((int)v.getTag(R.id.tag_sixth))-1==1){
                if (mLinearLayout.getChildCount()==1){
                    position=0;
                }else if (mLinearLayout.getChildCount()==2){
                    position=1;
                }else {
                    position=0;
                }
            }else if (((int)v.getTag(R.id.tag_sixth))-1==2){
                if (mLinearLayout.getChildCount()==1){
                    position=0;
                }else if (mLinearLayout.getChildCount()==3){
                    position=2;
                }else if (mLinearLayout.getChildCount()==2){
                    position=1;
                }else {
                    position=0;
                }
            }else {
                position=0;
            }
            Logger.e("AAAA----pos",position+"");
            Logger.e("AAAA----count",mLinearLayout.getChildCount()+"");
            if (showAddPhotoImg){
                mLinearLayout.getChildAt(position).setTag(R.id.tag_fifth,false);
            }else {
                mLinearLayout.getChildAt(((int)v.getTag(R.id.tag_sixth))-1).setTag(R.id.tag_fifth,false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The setting is read from the preference key "projectAndPermission". A camera_only value of
     * "1" always opens the camera. "2" opens the camera for "TBM" or "PTW". "3" opens it only for
     * "TBM", and "4" only for "PTW". Every other case, including null, shows the dialog.
     */
    public static void showPhotoSelectionDialog(BaseActivity activity, int mSelectCount, String tbm) {
        try {
            // A null bean, or a null tbm when camera_only is "2" to "4", throws here or below. The
            // catch prints it, and neither the camera nor the dialog opens.
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            String camera_only = projectAndPermissionBean.getCamera_only();
            Logger.e("camera_only=="+camera_only);
            if ("1".equals(camera_only)) {
                takePhoto(activity);
            } else if ("2".equals(camera_only)) {
                //判断是否是PTW&TBM模块
                if (tbm.equals("TBM") || tbm.equals("PTW")){
                    takePhoto(activity);
                }else {
                    showPhotoDialog(activity, mSelectCount);
                }
            } else if ("3".equals(camera_only)) {
                if (tbm.equals("TBM")){
                    takePhoto(activity);
                }else if (tbm.equals("PTW")){
                    showPhotoDialog(activity, mSelectCount);
                }else {
                    showPhotoDialog(activity, mSelectCount);
                }
            } else if ("4".equals(camera_only)) {
                if (tbm.equals("TBM")){
                    showPhotoDialog(activity, mSelectCount);
                }else if (tbm.equals("PTW")){
                    takePhoto(activity);
                }else {
                    showPhotoDialog(activity, mSelectCount);
                }
            } else {
                showPhotoDialog(activity, mSelectCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mSelectCount is passed on unchanged as the album's maximum selection count.
     */
    public static void showPhotoDialog(BaseActivity activity, int mSelectCount) {
        final AlertDialog PhotoSelectionDialog = new AlertDialog.Builder(activity).create();
        View view = activity.getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_photo_selection);
        // The adapter gets strs, so the row positions handled below follow that array's order.
        listView.setAdapter(new PhotoSelectionAdapter(strs));
        PhotoSelectionDialog.setView(view);
        PhotoSelectionDialog.show();
        Utils.setAlertDialogConner(PhotoSelectionDialog);
        Utils.setAlertDialogSize(activity, PhotoSelectionDialog,0.0d);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 starts the camera and row 1 the multi-select album. The dialog is
                // dismissed only after one of them starts; any other position leaves it open.
                if (position != -1) {
                    if (position == 0) {
                        takePhoto(activity);
                        PhotoSelectionDialog.dismiss();
                    } else if (position == 1) {
                        SelectMultipleFromAlbum(activity,mSelectCount);
                        PhotoSelectionDialog.dismiss();
                    }
                }
            }
        });
    }

    /*
    *Luban图片压缩
    */
    public static void ImageLubanCompression(Activity activity,ArrayList<String> filepathlist,List<AddPhotoBean> allphoto,AddPhotoAdapter mAddPhotoAdapter ){
        // Files below the 40 K threshold are not compressed. Empty paths and .gif files are
        // filtered out, and output goes to Config.SDStorageCacheInspectionPic. Failures reach
        // onError and are only printed.
        try {
            Luban.with(activity)
                    .load(filepathlist)
                    .ignoreBy(40)// 设置不压缩的阈值，单位为K
                    .setTargetDir(new File(Config.SDStorageCacheInspectionPic).getAbsolutePath())
                    .filter(path ->  !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) )
                    .setCompressListener(new OnCompressListener() {

                        /*压缩之前调用*/
                        @Override
                        public void onStart() {
                        }

                        /*压缩成功后调用，返回压缩后的图片文件*/
                        @Override
                        public void onSuccess(File file) {
                            String filepath = file.getAbsolutePath();
                            Logger.e("onSuccess",filepath);
                            Logger.e("图片路径=",filepath)
                            ;
                            // Each compressed file is inserted through ImageShow with -1, so
                            // results are added in callback order, each just before the list's
                            // last element.
                            PhotoUtils.ImageShow(filepath,allphoto,mAddPhotoAdapter,-1);
                        }

                        /*压缩失败后调用*/
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *显示图片至RV
     */
    public static void ImageShow(String filepath,List<AddPhotoBean> allphoto,AddPhotoAdapter mAddPhotoAdapter,int poition){
        // A position of -1 inserts before the last element, keeping that element at the end. For
        // example, with size 3 the new bean goes to index 2 and the old last moves to 3. An empty
        // list gets the bean at index 0. Any other position replaces that element and throws if it
        // is out of range.
        AddPhotoBean addPhotoBean = new AddPhotoBean();
        addPhotoBean.setItemType(0);
        addPhotoBean.setPhotoTitle("");
        addPhotoBean.setPic(filepath);
        if (poition==-1){
            if (allphoto.size() > 0) {
                allphoto.add(allphoto.size() - 1,addPhotoBean);
            }else {
                allphoto.add(allphoto.size(),addPhotoBean);
            }
        }else {
            allphoto.set(poition,addPhotoBean);
        }
        // The whole adapter is refreshed, since an insert shifts every later item.
        mAddPhotoAdapter.notifyDataSetChanged();
    }

    /**
     *图片编辑器
     */
    public static void ImageEditor(Activity activity,String currentCompreImagePath,int imageviewPoistion){
        // The image path and the caller's slot position are passed to the doodle screen, whose
        // result comes back under ConstantValue.ImageEditorCode.
        DoodleParams params = new DoodleParams();
        params.mImagePath = currentCompreImagePath;
        params.mPosition = imageviewPoistion;
        params.mType = 1;
        DoodleActivity.startActivityForResult(activity, params, ConstantValue.ImageEditorCode);
    }
}
