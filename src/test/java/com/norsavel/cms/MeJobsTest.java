package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_ptw.activity.PTWDetailActivity;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.home.activity.AutographScreenActivity_2;
import com.norsavel.cms.home.activity.CustomFullScanActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs H5–H12: the home header, the scanner and the Me tab. */
public class MeJobsTest extends JobTest {

    @Test
    public void switchingCompanyAccountLoadsTheOtherAccount() throws Exception {
        MainActivity home = home("1");
        TextView company = home.findViewById(R.id.tv_contractor_name);
        assertEquals("Norsavel Construction", company.getText().toString());
        company.performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), "Harbour Steel Works", R.id.rl_content);
        waitUntil(() -> "Harbour Steel Works".equals(company.getText().toString()));
        assertEquals("102", server.lastRequest("CMSC0005").get("toUserId").getAsString());
        assertEquals("102", ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"))).getUid());
        assertNotNull(viewWithText((View) company.getParent(), "Sam Wong"));
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_left_view)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void scanningACodeOpensThePersonDeviceOrPermit() {
        MainActivity home = home("1");
        assertEquals("201", scan(home, "uid|201", ResourceAduitMsgActivity.class).getIntent().getStringExtra("userId"));
        assertEquals("501", scan(home, "did|501", AudioEquipmentActivity.class).getIntent().getStringExtra("device_id"));
        assertEquals("1009", scan(home, "ptw|1009", PTWDetailActivity.class).getIntent().getExtras().getString("apply_id"));
        CustomFullScanActivity scanner = openScanner(home);
        scanner.onScanResultCallback(new Result("wifi:home", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.this_type_of_qr_code_is_not_supported), lastToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signatureIsForcedAtSignInAndUploaded() throws Exception {
        MainActivity home = signIn("sam", "sam123");
        AutographScreenActivity_2 sign = (AutographScreenActivity_2) next(home);
        sign.findViewById(R.id.screen_cut_btn).performClick();
        afterASecond();
        waitUntil(() -> lastToast().equals(sign.getString(R.string.electronic_signature_save_hint)));
        draw(sign.findViewById(R.id.img_view));
        sign.findViewById(R.id.screen_cut_btn).performClick();
        afterASecond();
        waitUntil(() -> lastToast().equals(sign.getString(R.string.sign_upload_result)));
        String path = server.lastRequest("CMSC2005").get("signature_path").getAsString();
        assertTrue(path.startsWith("upload/") && path.endsWith(".jpg"));
        assertEquals(path, server.records("users").get(1).get("signature_path").getAsString());
        assertEquals(path, ((UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"))).getSignaturePath());
    }

    /** Opens the scanner from the title bar, hands it a decoded code and returns the screen it opens. */
    private Activity scan(MainActivity home, String code, Class<? extends Activity> expected) {
        CustomFullScanActivity scanner = openScanner(home);
        scanner.onScanResultCallback(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Activity opened = next(scanner);
        assertEquals(expected, opened.getClass());
        return opened;
    }

    /**
     * Taps the scan button with the camera allowed. No camera runs here, so the scanner itself then
     * finds the permission missing and asks for it rather than starting CameraX; the decoded code
     * is handed to its result callback as the decoder would.
     */
    private CustomFullScanActivity openScanner(MainActivity home) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.title_bar_right_menu).performClick();
        app.denyPermissions(Manifest.permission.CAMERA);
        return (CustomFullScanActivity) next(home);
    }

    /** Draws a stroke across the signature pad. */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 40 + 20 * i, 40 + 10 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 240, 140, 0));
    }

    /** The signature screen checks the saved picture one second after saving it. */
    private static void afterASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Waits for the row showing this text in a list and clicks its child view with this id. */
    private static void clickRow(RecyclerView list, String text, int id) {
        View[] row = new View[1];
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (viewWithText(list.getChildAt(i), text) != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(id).performClick();
    }
}
