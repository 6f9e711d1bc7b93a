package com.norsavel.cms.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Server addresses, local folders and the app-wide copy/paste and upload flags.
 */
public class Config {

    /** Base of server images; the stored relative path is appended. */
    public static final String IMG_SHOW_URL = "https://server.example/dbcms/img/";
    /** Base of server documents; callers append the doc path (images with a leading "/"). */
    public static final String PDF_CATALOG_PATH_2 = "https://server.example/dbcms/doc";
    public static final String CMS_Privacy_Policy = "https://server.example/dbcms/privacy.html";
    public static final String CMS_Version_Is_Introduced = "https://server.example/dbcms/version.html";
    public static final String CMS_RPT_DATA_CH = "https://server.example/dbcms/rpt_ch.html";
    public static final String CMS_RPT_DATA_EN = "https://server.example/dbcms/rpt_en.html";

    /** apikey sent with SMS notices to the Yunpian SMS service. */
    public static final String YunPianApikey = "YUNPIAN_APIKEY";

    /** Document types that open in the image viewer (compared ignoring case). */
    public static final String[] img = {"jpg", "jpeg", "png", "gif", "bmp"};

    /** Root of the app's local files: the external files dir, or the internal one without it. */
    public static final String SDStorage = storageRoot();
    /** Camera captures, compressed copies and downloaded photos. */
    public static final String PHOTO_SRC = SDStorage + "/CMS/photo";
    /** Unzipped BIM models live under SDStorage + "/CSD/ModelFile/<name>". */
    public static final String CSDModelFilePath = SDStorage + "/CSD/ModelFile";
    /** Compressed inspection photos. */
    public static final String SDStorageCacheInspectionPic = SDStorage + "/CSD/InspectionPic";
    /** Downloaded PDF documents. */
    public static final String PDF_DIRECT_PATH = SDStorage + "/CSD/PDF";

    /** True while a photo upload is in progress. */
    public static boolean upload_img = false;
    /** Paste mode of the PTW apply flow. */
    public static boolean PTW_PASTE = false;
    /** A PTW has been copied ("pyw_basic_save_info" saved). */
    public static boolean PTW_COPY_TAG = false;
    /** Paste mode of the TBM apply flow. */
    public static boolean TBM_PASTE = false;
    /** A TBM has been copied ("tbm_basic_save_info" saved). */
    public static boolean TBM_COPY_TAG = false;
    /** What the member screen pastes from: 0 = the copied PTW, 1 = the copied TBM. */
    public static int COPY_TAG = 0;

    private static String storageRoot() {
        Application app = Utils.getApp();
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
