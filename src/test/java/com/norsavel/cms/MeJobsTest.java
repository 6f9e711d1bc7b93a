/*
 * Drives the home header, the scanner and the Me tab's pages through the JobTest helpers, and
 * checks outcomes on screen, in stored preferences and in the backend server's records and last
 * requests. Screens are reached by a tap followed by next, which builds whatever screen was
 * started. The scanner never runs on a camera: openScanner opens it, and the tests call its result
 * callback with a decoded code. Lists in dialogs are measured and laid out by hand in clickRow, so
 * that their rows exist to be found.
 */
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

/** The home header, the scanner and the Me tab. */
public class MeJobsTest extends JobTest {

    @Test
    public void switchingCompanyAccountLoadsTheOtherAccount() throws Exception {
        MainActivity home = home("1");
        TextView company = home.findViewById(R.id.tv_contractor_name);
        assertEquals("Norsavel Construction", company.getText().toString());
        tap(company);
        // The company name opens a dialog listing the accounts; clickRow lays out its list so that
        // the row can be found.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), "Harbour Steel Works", R.id.rl_content);
        waitUntil(() -> "Harbour Steel Works".equals(company.getText().toString()));
        // The switch sends CMSC0005 with the other account's id and replaces the stored login, so
        // both now carry 102.
        assertEquals("102", server.lastRequest("CMSC0005").get("toUserId").getAsString());
        assertEquals("102", ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"))).getUid());
        assertNotNull(viewWithText((View) company.getParent(), "Sam Wong"));
        // The drawer is reloaded for the new account and settles at one project.
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_left_view)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void scanningACodeOpensThePersonDeviceOrPermit() {
        MainActivity home = home("1");
        // Each scan opens its own scanner, and the part after the bar becomes the opened screen's
        // extra, so "uid|201" yields userId "201".
        assertEquals("201", scan(home, "uid|201", ResourceAduitMsgActivity.class).getIntent().getStringExtra("userId"));
        assertEquals("501", scan(home, "did|501", AudioEquipmentActivity.class).getIntent().getStringExtra("device_id"));
        assertEquals("1009", scan(home, "ptw|1009", PTWDetailActivity.class).getIntent().getExtras().getString("apply_id"));
        CustomFullScanActivity scanner = openScanner(home);
        // A code in none of the handled forms shows the unsupported toast and finishes the
        // scanner.
        scanner.onScanResultCallback(new Result("wifi:home", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.this_type_of_qr_code_is_not_supported), lastToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scanningAPersonCodeWithoutItsIdIsRefused() {
        MainActivity home = home("1");
        CustomFullScanActivity scanner = openScanner(home);
        // The uid prefix alone is not enough: without the bar and id, the code is refused like an
        // unknown one.
        scanner.onScanResultCallback(new Result("uid201", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.this_type_of_qr_code_is_not_supported), lastToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signatureIsForcedAtSignInAndUploaded() throws Exception {
        MainActivity home = signIn("sam", "sam123");
        // The first screen started after signing in as sam must be the signature screen, or this
        // cast fails.
        AutographScreenActivity_2 sign = (AutographScreenActivity_2) next(home);
        tap(sign.findViewById(R.id.screen_cut_btn));
        // Saving an empty pad is answered by the save hint only after the delayed check, so the
        // clock is advanced past that check first.
        afterASecond();
        waitUntil(() -> lastToast().equals(sign.getString(R.string.electronic_signature_save_hint)));
        draw(sign.findViewById(R.id.img_view));
        tap(sign.findViewById(R.id.screen_cut_btn));
        afterASecond();
        waitUntil(() -> lastToast().equals(sign.getString(R.string.sign_upload_result)));
        // The uploaded path is checked in the request, in the second user record and in the stored
        // userInfo, so all three must agree.
        String path = server.lastRequest("CMSC2005").get("signature_path").getAsString();
        assertTrue(path.startsWith("upload/") && path.endsWith(".jpg"));
        assertEquals(path, server.records("users").get(1).get("signature_path").getAsString());
        assertEquals(path, ((UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"))).getSignaturePath());
        waitUntil(() -> ((android.widget.ImageView) sign.findViewById(R.id.sign_img)).getDrawable() != null);
    }

    @Test
    public void letterOfAppointmentIsReadAndAccepted() {
        MainActivity home = home("1");
        Activity letter = fromMe(home, R.id.tv_letter_of_appointment);
        // The id number and both role lists fill in after the screen opens, so all three are
        // waited for together.
        waitUntil(() -> textOf(letter, R.id.tv_id_no).equals("NC-0101")
                && viewWithText(letter.findViewById(R.id.rv_project_role_list), "Approver") != null
                && viewWithText(letter.findViewById(R.id.rv_appointment_list), "Lifting Supervisor") != null);
        assertEquals("Harbour Tower", textOf(letter, R.id.tv_project_name));
        assertEquals("Safety Team", textOf(letter, R.id.tv_team_name));
        // The declaration text is waited for on its own; it names the project and a start date.
        waitUntil(() -> textOf(letter, R.id.tv_declare).equals("I accept the appointments above on Harbour Tower from 05 Jan 2026."));
        tap(letter.findViewById(R.id.tv_agree_btn));
        waitUntil(letter::isFinishing);
        // Once the screen finishes, the first stored letter's loa_flag is "1".
        assertEquals("1", server.records("loa_letters").get(0).get("loa_flag").getAsString());
        // Opening the letter again shows the finished Agreed label in place of the agree button.
        Activity again = fromMe(home, R.id.tv_letter_of_appointment);
        waitUntil(() -> again.findViewById(R.id.tv_agree_btn_finish).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.tv_agree_btn).getVisibility());
        assertEquals("Agreed", textOf(again, R.id.tv_agree_btn_finish));
    }

    @Test
    public void tbmHealthStatusIsDeclared() {
        MainActivity home = home("1");
        Activity list = fromMe(home, R.id.tv_tbm_information);
        waitUntil(() -> textOf(list, R.id.tv_project_name).equals("Harbour Tower"));
        clickRow(list.findViewById(R.id.ptw_list), "Crane lifting toolbox talk", R.id.ll_content);
        Activity form = next(list);
        assertEquals("Sam Wong", textOf(form, R.id.tv_apply_user_name));
        waitUntil(() -> textOf(form, R.id.tv_language).equals("English")
                && viewWithText(form.findViewById(R.id.rv_legend_lists), "Fit for work") != null);
        // The status rows are stored as indexes from zero: start status 1 is saved as "0", and end
        // status 2 as "1".
        tap(form.findViewById(R.id.rl_start_status1));
        tap(form.findViewById(R.id.rl_end_status2));
        type(form, R.id.et_remarks, "Slight headache after lunch");
        tap(form.findViewById(R.id.btn_submit));
        waitUntil(form::isFinishing);
        assertEquals(form.getString(R.string.tbm_health_declaration_submit_success), lastToast());
        com.google.gson.JsonObject declared = server.records("health_meetings").get(0);
        assertEquals("0", declared.get("health_start").getAsString());
        assertEquals("1", declared.get("health_end").getAsString());
        assertEquals("Slight headache after lunch", declared.get("health_remark").getAsString());
        // The list is paused and resumed as a return to it would do, and its first row must then
        // show a start time.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        RecyclerView rows = list.findViewById(R.id.ptw_list);
        waitUntil(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.tv_start_time)).getText().length() > 0);
    }

    @Test
    public void leavingTbmInformationBeforeItsListArrives() {
        MainActivity home = home("1");
        Activity list = fromMe(home, R.id.tv_tbm_information);
        // The back button is tapped before the list's reply has been waited for.
        tap(list.findViewById(R.id.title_bar_left_menu));
        // The device destroys the closed screen; the replies land afterwards.
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(list);
        device.callActivityOnStop(list);
        device.callActivityOnDestroy(list);
        // Settling lets the late replies reach the destroyed screen; the test passes if they are
        // taken without an error.
        settle();
        assertTrue(list.isDestroyed());
    }

    @Test
    public void documentLibraryOpensPdfImageAndVideo() throws Exception {
        MainActivity home = home("1");
        Activity library = openTile(home, R.string.database1);
        View page = library.findViewById(R.id.filefrag_viewpager);
        // The library's first page holds both a file and a folder; tapping the folder swaps the
        // list for the folder's contents.
        waitUntil(() -> viewWithText(page, "Site Safety Handbook.pdf") != null && viewWithText(page, "Training Videos") != null);
        tap(viewWithText(page, "Training Videos"));
        waitUntil(() -> viewWithText(page, "Induction Video.mp4") != null && viewWithText(page, "Site Safety Handbook.pdf") == null);
        clickParentRow(viewWithText(page, "Induction Video.mp4"));
        Activity video = next(library);
        // A video row opens a player whose VideoView is given the file's full address.
        assertEquals("https://server.example/dbcms/doc/induction.mp4",
                shadowOf((android.widget.VideoView) video.findViewById(R.id.videoView)).getVideoURIString());

        tap(library.findViewById(R.id.qualification_msg));
        waitUntil(() -> viewWithText(page, "Company Safety Policy.pdf") != null);
        clickParentRow(viewWithText(page, "Company Safety Policy.pdf"));
        Activity pdf = next(library);
        // A PDF row downloads the file into PDF_DIRECT_PATH; a length equal to the served file
        // marks the download as complete.
        java.io.File saved = new java.io.File(com.norsavel.cms.utils.Config.PDF_DIRECT_PATH, "policy.pdf");
        byte[] served = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/files/policy.pdf"));
        waitUntil(() -> saved.length() == served.length);

        Activity project = openTile(home, R.string.database);
        // Advances the app clock 150 ms so that the project library's delayed posts run before its
        // pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View projectPage = project.findViewById(R.id.filefrag_viewpager);
        waitUntil(() -> viewWithText(projectPage, "Harbour Tower Site Plan.png") != null);
        assertEquals("Harbour Tower", textOf(project, R.id.project_msg));
        clickParentRow(viewWithText(projectPage, "Harbour Tower Site Plan.png"));
        Activity image = next(project);
        // An image row opens a viewer whose image view gets a drawable once the picture loads.
        waitUntil(() -> ((android.widget.ImageView) image.findViewById(R.id.img)).getDrawable() != null);
    }

    @Test
    public void signingOutReturnsToSignInAndTheNextSignInStartsClean() throws Exception {
        MainActivity home = signIn("demo", "demo123");
        RecyclerView drawer = openDrawer(home);
        // The row at adapter position 1 holds project 4 here, as the wait below confirms.
        tap(drawer.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_content));
        waitUntil(() -> "4".equals(currentProject().getProject_id()));
        Activity login = fromMe(home, R.id.sign_out);
        assertEquals(com.norsavel.cms.home.activity.LoginActivity.class, login.getClass());
        assertTrue(home.isFinishing());
        // Signing out keeps a stored login bean but marks it as not successful.
        assertTrue(!((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"))).isSuccess());
        settle();
        assertTrue(!login.isFinishing());
        // Empties Robolectric's shared record of started intents, so that the next signIn's call
        // to next finds the new home screen.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // drop what the old home screen started (its permission request)
        }
        signIn("demo", "demo123");
        // The new sign-in comes back to project 1, not to the project 4 chosen before signing out.
        assertEquals("1", currentProject().getProject_id());
    }

    @Test
    public void infoPagesShowVersionPoliciesUpdateAndSecurity() {
        MainActivity home = home("1");
        // Each info row opens its own screen: about shows the version, and the two web pages load
        // the configured addresses.
        assertEquals("V_3.5.53", textOf(fromMe(home, R.id.about_us), R.id.version));
        assertEquals(com.norsavel.cms.utils.Config.CMS_Version_Is_Introduced,
                shadowOf((android.webkit.WebView) fromMe(home, R.id.tv_version).findViewById(R.id.wv_webview)).getLastLoadedUrl());
        assertEquals(com.norsavel.cms.utils.Config.CMS_Privacy_Policy,
                shadowOf((android.webkit.WebView) fromMe(home, R.id.tv_privacy_policy).findViewById(R.id.wv_webview)).getLastLoadedUrl());

        tap(home.findViewById(R.id.check_update));
        // Without that package installed, check_update only shows a toast; once a package with
        // that name is installed, it starts a view of the app's store page.
        assertEquals("Please download Google Play", lastToast());
        android.content.pm.PackageInfo play = new android.content.pm.PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(home.getPackageManager()).installPackage(play);
        tap(home.findViewById(R.id.check_update));
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvaro.oa1",
                shadowOf(home).getNextStartedActivity().getDataString());

        tap(home.findViewById(R.id.security_manager));
        Intent security = shadowOf(home).getNextStartedActivity();
        // The security manager is built from the captured intent so that its result can be handed
        // back to home by hand.
        Activity manager = org.robolectric.Robolectric.buildActivity(
                com.norsavel.cms.home.activity.SecurityManagerActivity.class, security).setup().get();
        tap(manager.findViewById(R.id.tv_sign_out));
        assertEquals(com.norsavel.cms.home.activity.LoginActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // Delivering the manager's result code to home finishes home as well.
        shadowOf(home).receiveResult(security, shadowOf(manager).getResultCode(), null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void pressingBackTwiceExits() {
        MainActivity home = home("1");
        home.onBackPressed();
        // The first back press only warns; the second, with no clock advanced in between, finishes
        // home.
        assertEquals(home.getString(R.string.press_exit_program), lastToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Opens the scanner from the title bar, hands it a decoded code and returns the screen it opens. */
    private Activity scan(MainActivity home, String code, Class<? extends Activity> expected) {
        CustomFullScanActivity scanner = openScanner(home);
        scanner.onScanResultCallback(new Result(code, null, null, BarcodeFormat.QR_CODE));
        // next waits for a started screen, so a code that opens nothing fails here by timing out.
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
        // The order matters: grant, tap, deny, then build, so that only home's check sees the
        // grant.
        app.grantPermissions(Manifest.permission.CAMERA);
        tap(home.findViewById(R.id.title_bar_right_menu));
        app.denyPermissions(Manifest.permission.CAMERA);
        return (CustomFullScanActivity) next(home);
    }

    /** Shows the Me tab, taps one of its rows and returns the screen it opens. */
    private Activity fromMe(MainActivity home, int row) {
        // The Me tab is selected first so that its row is shown, because tap refuses any view that
        // is not shown.
        tap(home.findViewById(R.id.rb_my));
        tap(home.findViewById(row));
        return next(home);
    }

    /** Clicks the list row that holds this text. */
    private static void clickParentRow(View text) {
        View row = text;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        tap(row);
    }

    /** Draws a stroke across the signature pad. */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves in ten steps of 20 by 10 pixels: step 1 is at (60, 50) and step 10 at (240,
            // 140), where the stroke then lifts.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 40 + 20 * i, 40 + 10 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 240, 140, 0));
    }

    /** The signature screen checks the saved picture one second after saving it. */
    private static void afterASecond() {
        // 1100 ms clears the one-second delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Waits for the row showing this text in a list and clicks its child view with this id. */
    private static void clickRow(RecyclerView list, String text, int id) {
        View[] row = new View[1];
        waitUntil(() -> {
            // Each poll measures the list at exactly 1000 by 2000 and lays it out, so rows bound
            // from a reply that arrived since the last poll are created.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The loop keeps the last row that matches, so with duplicate text the lowest
                // shown row is the one tapped.
                if (viewWithText(list.getChildAt(i), text) != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        tap(row[0].findViewById(id));
    }
}
