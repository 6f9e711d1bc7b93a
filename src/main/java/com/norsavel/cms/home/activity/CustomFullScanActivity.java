/*
 * Runs a full-screen QR scanner on top of the zxing CaptureActivity and routes each decoded text
 * by its prefix and by the "flag" extra the caller passed. Texts such as "uid|42" or "did|42" go
 * to homeParseQA or safeCheckParseQA, which either open a detail screen or hand the id back
 * through setResult. With flag "checklist", any other text is parsed as JSON into a
 * ChecklistDeviceBean and returned. A "ptw|..." text opens PTWDetailActivity. Empty or unsupported
 * texts show a toast and close the scanner.
 */
package com.norsavel.cms.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.norsavel.cms.f_checklist.bean.ChecklistDeviceBean;
import com.norsavel.cms.f_ptw.activity.PTWDetailActivity;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.StatusBarUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.ralvaro.oa1.R;

public class CustomFullScanActivity extends CaptureActivity implements
        CameraScan.OnScanResultCallback, View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.immersiveStatusBar(this, (Toolbar) findViewById(R.id.toolbar), 0.2f);
        ImageView ivLeft = findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        // The back arrow is hidden by default in the layout, so it is shown here, and onClick
        // closes the scanner when it is tapped.
        ivLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();
        // Plays a beep and vibrates on each decoded code.
        getCameraScan().setPlayBeep(true).setVibrate(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeft) finish();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        String resultstr = result.getText();
        Log.e("result-->", "" + resultstr);
        if (!TextUtils.isEmpty(resultstr)) {
            // The flag is read with equals in every non-empty branch except uid/did with an
            // unknown type, so callers must always pass "home", "safecheck" or "checklist".
            String flag = getIntent().getStringExtra("flag");
            if (resultstr.startsWith("uid") || resultstr.startsWith("did")) {
                // Splits on a literal pipe, for example "did|77" gives type "did" and typeNum
                // "77"; a text like "uid" with no pipe yields one element and is rejected.
                String arr[] = resultstr.split("\\|");
                if (arr.length < 2) {
                    Toast.makeText(this, R.string.this_type_of_qr_code_is_not_supported, Toast.LENGTH_SHORT).show();
                    finish();
                    return false;
                }
                String type = arr[0];
                Log.e("type", type);
                String typeNum = arr[1];
                Log.e("typeNum", typeNum);
                // Any other flag leaves the scanner open with nothing done; a prefix like "uidx"
                // likewise matches neither parse method.
                if (flag.equals("home")) {
                    homeParseQA(type, typeNum);
                } else if (flag.equals("safecheck")) {
                    safeCheckParseQA(type, typeNum);
                }
            }else if (flag.equals("checklist")){
                // This branch is checked before the "ptw" one, so with flag "checklist" even a
                // "ptw|..." text is parsed as JSON here; a parse failure only prints the stack
                // trace and leaves the scanner open.
                try {
                    ChecklistDeviceBean deviceBean = GsonUtil.GsonToBean(resultstr, ChecklistDeviceBean.class);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_bean", deviceBean);
                    intent.putExtras(bundle);
                    // Uses the custom ChecklistDeviceCode as the result code, so the caller tells
                    // this result apart by that code.
                    setResult(ConstantValue.ChecklistDeviceCode, intent);
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else if (resultstr.startsWith("ptw")) {

                String[] split = resultstr.split("\\|");
                if (split.length < 2) {
                    Toast.makeText(this, R.string.this_type_of_qr_code_is_not_supported, Toast.LENGTH_SHORT).show();
                    finish();
                    return false;
                }
                Log.e("type",split[0]);
                String typeNum= split[1];
                Log.e("typeNum",typeNum);
                // For "ptw|88", PTWDetailActivity receives apply_id "88"; unlike the other routes,
                // the scanner is not finished here and stays beneath it.
                Intent intent1 = new Intent(this, PTWDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("apply_id",typeNum);
                intent1.putExtras(bundle);
                startActivity(intent1);



            } else {
                Toast.makeText(this, R.string.this_type_of_qr_code_is_not_supported, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, R.string.identify_a_qr_code_failure, Toast.LENGTH_SHORT).show();
            finish();
        }
        return false;
    }

    // 安全检查获取二维码扫描的结果
    public void safeCheckParseQA(String type, String typeNum) {
        if (type.equals("uid")) {
            Intent intent = new Intent();
            intent.putExtra("uid", typeNum);
            Log.e("SafeCheckQA_Person", typeNum);
            setResult(ConstantValue.SafeCheckQA_Person, intent);
            finish();
        } else if (type.equals("did")) {
            Intent intent = new Intent();
            intent.putExtra("did", typeNum);
            Log.e("SafeCheckQA_Equipment", typeNum);
            setResult(ConstantValue.SafeCheckQA_Equipment, intent);
            finish();
        }
    }

    // 首页获取二维码扫描结果
    public void homeParseQA(String type, String typeNum) {
        if (type.equals("uid")) {
            Intent intent = new Intent(CustomFullScanActivity.this, ResourceAduitMsgActivity.class);
            intent.putExtra("userId", typeNum);
            intent.putExtra("qrflag", "1");
            startActivity(intent);
            finish();
        } else if (type.equals("did")) {
            Intent intent = new Intent(CustomFullScanActivity.this, AudioEquipmentActivity.class);
            intent.putExtra("device_id", "" + typeNum);
            intent.putExtra("qrflag", "1");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_full_scan;
    }
}
