/*
 * Drives the accident-report screens end to end under Robolectric against the server held by
 * JobTest, starting each test from the home screen's accident tile. The tests step through the
 * list, apply, testimony, sick-leave and details screens, tapping views, answering dialogs and
 * feeding fake camera or album results. Each test then checks both the screens and what the server
 * stored or last received. Screen changes are followed through the shadow activity's
 * started-intent queue: open waits for a started intent, then passes the source activity to next.
 * A started intent left unconsumed in that queue would be seen by the following open. The helpers
 * at the end find rows, dialog lists and nested views by text or type, waiting on asynchronous
 * loading where needed.
 */
package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.cms.f_accident.activity.AccidentApplyActivity;
import com.norsavel.cms.f_accident.activity.AccidentDetailsActivity;
import com.norsavel.cms.f_accident.activity.AccidentListActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.ralvaro.oa1.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Accident reports when the project's acci_mode is "A" (Harbour Tower). */
public class AccidentJobsTest extends JobTest {

    @Test
    public void browseListsTheProjectsReports() {
        AccidentListActivity list = openList();
        // Row for a report under approval; it is checked for its contractor and status text, then
        // tapped.
        View row = rowWithText(list, "Scaffold board fell at Block A");
        assertNotNull(viewWithText(row, "Harbour Steel Works"));
        assertNotNull(viewWithText(row, list.getString(R.string.examination_and_approval)));
        // Each seeded report shows its own status text: completed for the canteen slip and draft
        // for the rebar cut.
        assertNotNull(viewWithText(rowWithText(list, "Slip in the canteen"), list.getString(R.string.approval_completed)));
        assertNotNull(viewWithText(rowWithText(list, "Cut hand on rebar"), list.getString(R.string.draft)));
        tap(row.findViewById(R.id.ll_item));
        // A report under approval opens the details screen, while the draft and completed rows
        // open the apply screen in the tests below.
        assertTrue(open(list) instanceof AccidentDetailsActivity);
    }

    @Test
    public void reportANewAccidentOverItsStepsAndSubmitIt() throws Exception {
        AccidentListActivity list = openList();
        // The title bar's right menu starts a new, empty report.
        tap(list.findViewById(R.id.title_bar_right_menu));
        AccidentApplyActivity apply = (AccidentApplyActivity) open(list);
        type(apply, R.id.accident_scene, "Block A Level 3");
        tap(apply.findViewById(R.id.start_time));
        pickDate(2026, 4, 6);
        tap(apply.findViewById(R.id.tv_type));
        pickRow("Fall from height");
        tap(apply.findViewById(R.id.accident_person));
        Activity persons = open(apply);
        // Mei Lau is ticked under her contractor group in the person picker, and the crane is
        // later ticked the same way in the device picker.
        check(persons, R.id.person_list, "Norsavel Construction", "Mei Lau");
        tap(persons.findViewById(R.id.btn_submit));
        returnTo(apply, persons);
        tap(apply.findViewById(R.id.accident_equipment));
        Activity devices = open(apply);
        check(devices, R.id.device_list, "Crane", "Tower crane TC-1");
        tap(devices.findViewById(R.id.btn_submit));
        returnTo(apply, devices);
        type(apply, R.id.accident_title, "Worker fell from ladder");
        type(apply, R.id.accident_process, "Ladder slipped");
        type(apply, R.id.accident_details, "Broken wrist");
        type(apply, R.id.accident_summary, "Ladders to be tied");
        tap(apply.findViewById(R.id.submit_btn));
        // Submitting with every text field filled but no photo is refused with a toast, and the
        // test expects no screen to start here.
        assertEquals("please take pictures first", lastToast());
        // Photo slots are the children of image_lin; the first one is filled through the fake
        // camera.
        takePhoto(apply, ((ViewGroup) apply.findViewById(R.id.image_lin)).getChildAt(0));
        tap(apply.findViewById(R.id.submit_btn));

        // The second submit, now with a photo, moves on to the testimony step.
        Activity testimony = open(apply);
        tap(testimony.findViewById(R.id.add_testimony));
        Activity addTestimony = open(testimony);
        type(addTestimony, R.id.accident_name, "Raj Kumar");
        type(addTestimony, R.id.accident_position, "Electrician");
        type(addTestimony, R.id.accident_testimony, "I saw the ladder slip");
        tap(addTestimony.findViewById(R.id.btn_submit));
        returnTo(testimony, addTestimony);
        tap(testimony.findViewById(R.id.submit_btn));

        Activity sickLeave = open(testimony);
        // Testimony submit leads to the sick-leave step, whose add button is found by its visible
        // text.
        tap(viewWithText(sickLeave.getWindow().getDecorView(), "Add sick leave"));
        Activity addLeave = open(sickLeave);
        tap(addLeave.findViewById(R.id.accident_person));
        pickRow("Mei Lau");
        tap(addLeave.findViewById(R.id.start_time));
        pickDate(2026, 4, 6);
        tap(addLeave.findViewById(R.id.end_time));
        // Leave from 6 to 8 April counts both ends, so the request checked below carries 3 days.
        pickDate(2026, 4, 8);
        tap(addLeave.findViewById(R.id.btn_submit));
        returnTo(sickLeave, addLeave);
        tap(sickLeave.findViewById(R.id.btn_submit));

        // Submitting the sick-leave step returns to a fresh list, which shows the new report as
        // under approval.
        AccidentListActivity after = (AccidentListActivity) open(sickLeave);
        assertEquals(sickLeave.getString(R.string.sumit_suc), lastToast());
        View row = rowWithText(after, "Worker fell from ladder");
        assertNotNull(viewWithText(row, after.getString(R.string.examination_and_approval)));
        // The last request sent with this code is checked field by field: mode, the first staff
        // entry's name and the first leave's day count.
        JsonObject sent = server.lastRequest("CMSC1001");
        assertEquals("2", sent.get("mode").getAsString());
        assertEquals("Mei Lau", sent.getAsJsonArray("staff_list").get(0).getAsJsonObject().get("user_name").getAsString());
        assertEquals("3", sent.getAsJsonArray("sick_leave_info").get(0).getAsJsonObject().get("sick_leave_days").getAsString());

        tap(row.findViewById(R.id.ll_item));
        Activity details = open(after);
        waitUntil(() -> textOf(details, R.id.accident_details_title).equals("Worker fell from ladder"));
        assertEquals("Harbour Tower", textOf(details, R.id.accident_details_projcet));
        assertEquals("Block A Level 3", textOf(details, R.id.accident_details_scene));
        assertEquals("Fall from height", textOf(details, R.id.accident_details_type));
        assertNotNull(viewWithText(details.findViewById(R.id.person_list), "Mei Lau"));
        assertNotNull(viewWithText(details.findViewById(R.id.device_list), "Tower crane TC-1"));
        assertNotNull(viewWithText(details.findViewById(R.id.testimony_list), "I saw the ladder slip"));
        // The stored photo path begins with upload/, and the details screen shows exactly one
        // image for it.
        String pic = server.records("accidents").get(0).get("acci_pic").getAsString();
        assertTrue(pic, pic.startsWith("upload/"));
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.ll_imgcontent)).getChildCount());
    }

    /**
     * The camera is cancelled with no result data before the album is used, so the slot must stay
     * usable after a cancelled capture.
     */
    @Test
    public void pickAPictureFromTheAlbumAfterCancellingTheCamera() throws Exception {
        AccidentListActivity list = openList();
        tap(list.findViewById(R.id.title_bar_right_menu));
        AccidentApplyActivity apply = (AccidentApplyActivity) open(list);
        ViewGroup slots = apply.findViewById(R.id.image_lin);
        tap(slots.getChildAt(0));
        pickRow(apply.getString(R.string.use_camera));
        Intent camera = started(apply);
        // started only peeks, so the intent is taken off the queue here to keep it from being read
        // as a later screen; the peeked copy still routes the result.
        shadowOf(apply).getNextStartedActivity();
        shadowOf(apply).receiveResult(camera, Activity.RESULT_CANCELED, null);
        tap(slots.getChildAt(0));
        pickRow(apply.getString(R.string.choose_image));
        Intent album = started(apply);
        shadowOf(apply).getNextStartedActivity();
        // Writes a real 40 by 30 JPEG to the cache directory so the album result points at a
        // decodable file.
        File picture = new File(apply.getCacheDir(), "ladder.jpg");
        try (FileOutputStream os = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The first slot shows the picked 40x30 picture.
        Bitmap shown = ((BitmapDrawable) ((ImageView) slots.getChildAt(0)).getDrawable()).getBitmap();
        assertNotNull("no picture shown", shown);
        // Checking the width of 40 ties the shown bitmap to the file written above.
        assertEquals(40, shown.getWidth());
    }

    /**
     * The rebar draft is seeded as apply_id 9002; tapping it reopens the apply screen filled from
     * the server.
     */
    @Test
    public void editAndResubmitAnOwnDraft() {
        AccidentListActivity list = openList();
        tap(rowWithText(list, "Cut hand on rebar").findViewById(R.id.ll_item));
        AccidentApplyActivity apply = (AccidentApplyActivity) open(list);
        // Fields fill asynchronously, so the title is awaited before the other fields are read.
        waitUntil(() -> textOf(apply, R.id.accident_title).equals("Cut hand on rebar"));
        assertEquals("Block B Basement", textOf(apply, R.id.accident_scene));
        assertNotNull(viewWithText(apply.findViewById(R.id.listview_person), "Mei Lau"));
        type(apply, R.id.accident_title, "Cut left hand on rebar");
        tap(apply.findViewById(R.id.submit_btn));
        Activity testimony = open(apply);
        // The testimony and sick-leave steps are passed through without changes.
        tap(testimony.findViewById(R.id.submit_btn));
        Activity sickLeave = open(testimony);
        tap(sickLeave.findViewById(R.id.btn_submit));

        AccidentListActivity after = (AccidentListActivity) open(sickLeave);
        View row = rowWithText(after, "Cut left hand on rebar");
        assertNotNull(viewWithText(row, after.getString(R.string.examination_and_approval)));
        // The resubmission carries the draft's own id, and the stored record moves to status 0,
        // which the list shows as under approval.
        assertEquals("9002", server.lastRequest("CMSC1001").get("apply_id").getAsString());
        assertEquals("0", accident("9002").get("status").getAsString());
        JsonObject person = accident("9002").getAsJsonArray("staff_list").get(0).getAsJsonObject();
        // The person's contractor id and name survive the edit unchanged.
        assertEquals("11", person.get("contractor_id").getAsString());
        assertEquals("Norsavel Construction", person.get("contractor_name").getAsString());
        // The seeded sick leave for user 201 is kept as well.
        assertEquals("201", accident("9002").getAsJsonArray("sick_leave_info").get(0).getAsJsonObject().get("user_id").getAsString());
    }

    /**
     * Completed report 9003 is reopened only to add sick leave: the type field, the testimony add
     * button and the save button are disabled, while adding leave still works.
     */
    @Test
    public void addSickLeaveToACompletedReport() {
        AccidentListActivity list = openList();
        tap(rowWithText(list, "Slip in the canteen").findViewById(R.id.ll_item));
        AccidentApplyActivity apply = (AccidentApplyActivity) open(list);
        waitUntil(() -> textOf(apply, R.id.accident_title).equals("Slip in the canteen"));
        assertTrue(!apply.findViewById(R.id.tv_type).isEnabled());
        tap(apply.findViewById(R.id.submit_btn));
        Activity testimony = open(apply);
        assertTrue(!testimony.findViewById(R.id.add_testimony).isEnabled());
        tap(testimony.findViewById(R.id.submit_btn));
        Activity sickLeave = open(testimony);
        assertTrue(!sickLeave.findViewById(R.id.btn_save).isEnabled());
        tap(viewWithText(sickLeave.getWindow().getDecorView(), "Add sick leave"));
        Activity addLeave = open(sickLeave);
        tap(addLeave.findViewById(R.id.accident_person));
        pickRow("Raj Kumar");
        tap(addLeave.findViewById(R.id.start_time));
        pickDate(2026, 4, 20);
        tap(addLeave.findViewById(R.id.end_time));
        // 20 to 21 April counts both ends, giving the 2 days asserted below.
        pickDate(2026, 4, 21);
        tap(addLeave.findViewById(R.id.btn_submit));
        returnTo(sickLeave, addLeave);
        assertNotNull(viewWithText(sickLeave.findViewById(R.id.lv_sick_leave), "Raj Kumar"));
        tap(viewWithText(sickLeave.getWindow().getDecorView(), "Add sick leave"));
        // A second leave is added without choosing a person, with a one-day range on 22 April.
        Activity unnamed = open(sickLeave);
        tap(unnamed.findViewById(R.id.start_time));
        pickDate(2026, 4, 22);
        tap(unnamed.findViewById(R.id.end_time));
        pickDate(2026, 4, 22);
        tap(unnamed.findViewById(R.id.btn_submit));
        returnTo(sickLeave, unnamed);
        tap(sickLeave.findViewById(R.id.btn_submit));

        AccidentListActivity after = (AccidentListActivity) open(sickLeave);
        assertEquals(after.getString(R.string.sumit_suc), lastToast());
        // This submission is sent with mode 4, and the stored status stays 1.
        assertEquals("4", server.lastRequest("CMSC1001").get("mode").getAsString());
        JsonObject stored = accident("9003");
        assertEquals("1", stored.get("status").getAsString());
        JsonObject leave = stored.getAsJsonArray("sick_leave_info").get(0).getAsJsonObject();
        assertEquals("Raj Kumar", leave.get("user_name").getAsString());
        // Raj Kumar's stored user id is 301.
        assertEquals("301", leave.get("user_id").getAsString());
        assertEquals("2", leave.get("sick_leave_days").getAsString());
        // The second leave names no one, so it is not given to the only person, Raj Kumar.
        JsonObject unnamedLeave = server.lastRequest("CMSC1001").getAsJsonArray("sick_leave_info").get(1).getAsJsonObject();
        assertEquals("", unnamedLeave.get("user_name").getAsString());
        assertNull(unnamedLeave.get("user_id"));
    }

    @Test
    public void viewAReport() {
        AccidentListActivity list = openList();
        tap(rowWithText(list, "Scaffold board fell at Block A").findViewById(R.id.ll_item));
        Activity details = open(list);
        waitUntil(() -> textOf(details, R.id.accident_details_title).equals("Scaffold board fell at Block A"));
        assertEquals("Sam Wong", textOf(details, R.id.accident_details_apply_user));
        assertEquals("Block A Level 2", textOf(details, R.id.accident_details_scene));
        assertEquals("Struck by object", textOf(details, R.id.accident_details_type));
        assertEquals("Bruised shoulder", textOf(details, R.id.accident_details_details));
        assertNotNull(viewWithText(details.findViewById(R.id.person_list), "Mei Lau"));
        assertNotNull(viewWithText(details.findViewById(R.id.device_list), "Tower crane TC-1"));
        assertNotNull(viewWithText(details.findViewById(R.id.leave_list), "Mei Lau"));
        ListView testimonies = details.findViewById(R.id.testimony_list);
        // Tapping the first testimony row opens it in a screen whose text field is disabled.
        tap(rowAt(testimonies, 0));
        Activity testimony = open(details);
        assertEquals("I heard the board hit the deck", textOf(testimony, R.id.accident_testimony));
        assertTrue(!testimony.findViewById(R.id.accident_testimony).isEnabled());
    }

    @Test
    public void approveOrRejectAReport() {
        AccidentListActivity list = openList();
        tap(rowWithText(list, "Scaffold board fell at Block A").findViewById(R.id.ll_item));
        Activity details = open(list);
        // The test waits for the bottom bar holding the approve and reject buttons to show before
        // tapping.
        waitUntil(() -> details.findViewById(R.id.ll_bottom_content).getVisibility() == View.VISIBLE);
        tap(details.findViewById(R.id.btn_reject));
        Activity reason = open(details);
        // An empty reason is refused with a toast, and the reason screen stays open for typing.
        tap(reason.findViewById(R.id.tbm_submit));
        assertEquals(reason.getString(R.string.please_enter_a_refusal), lastToast());
        type(reason, R.id.tbm_rejectreason, "Photos missing");
        tap(reason.findViewById(R.id.tbm_submit));
        returnTo(details, reason);
        // Details finishes after the rejection; the stored status becomes 2 and the reason is sent
        // as remark.
        waitUntil(details::isFinishing);
        assertEquals("2", accident("9001").get("status").getAsString());
        assertEquals("Photos missing", server.lastRequest("CMSC1004").get("remark").getAsString());
        tap(rowWithText(list, "Scaffold board fell at Block A").findViewById(R.id.ll_item));
        Activity rejected = open(list);
        // The reopened report lists the rejection step with its reviewer, reason and all-reject
        // text, and hides the bottom bar.
        View steps = rejected.findViewById(R.id.acc_step_list);
        waitUntil(() -> viewWithText(steps, "Photos missing") != null);
        assertTrue(viewWithText(steps, "Alex Chan") != null && viewWithText(steps, list.getString(R.string.all_reject)) != null);
        assertTrue(!rejected.findViewById(R.id.ll_bottom_content).isShown());

        // Setting status back to 0 directly in the server record makes the report approvable again
        // without a new submission.
        accident("9001").addProperty("status", "0");
        tap(rowWithText(list, "Scaffold board fell at Block A").findViewById(R.id.ll_item));
        Activity again = open(list);
        waitUntil(() -> again.findViewById(R.id.ll_bottom_content).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.btn_approve));
        waitUntil(again::isFinishing);
        // refresh_btn reloads the list; the row is then awaited until it shows approval completed,
        // and the stored status is 1.
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> viewWithText(rowWithText(list, "Scaffold board fell at Block A"), list.getString(R.string.approval_completed)) != null);
        assertEquals("1", accident("9001").get("status").getAsString());
    }

    // ------------------------------------------------------------------ steps

    private AccidentListActivity openList() {
        // Opens the accident list from the home tile and waits until the RecyclerView has at least
        // one row, so callers can search rows without racing the load.
        MainActivity home = home("1");
        tap(tile(home, R.string.i_andacident));
        AccidentListActivity list = (AccidentListActivity) open(home);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.accidentapply_list)).getChildCount() > 0);
        return list;
    }

    private JsonObject accident(String applyId) {
        // Linear search of the server's accident records by apply_id; the first match is returned.
        for (JsonObject r : server.records("accidents")) if (r.get("apply_id").getAsString().equals(applyId)) return r;
        // No match fails the test with the id in the message.
        throw new AssertionError("no accident " + applyId);
    }

    /** The list row (its item view) that shows this title. */
    private static View rowWithText(Activity list, String title) {
        RecyclerView rv = list.findViewById(R.id.accidentapply_list);
        // A one-slot array lets the lambda hand back the row, since it cannot assign a local.
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Only item views currently attached to the RecyclerView are searched; assigning a
                // child within range yields non-null, so a match ends the wait with true.
                if (viewWithText(rv.getChildAt(i), title) != null) return (found[0] = rv.getChildAt(i)) != null;
            }
            return false;
        });
        return found[0];
    }

    /** Sets the date in the picker dialog now showing and confirms it (month from 1). */
    static void pickDate(int year, int month, int day) {
        // The cast relies on the latest dialog being an AlertDialog, as the date picker dialog is.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months are zero-based, so pickDate(2026, 4, 6) sets month index 3.
        picker.updateDate(year, month - 1, day);
        // The positive button delivers the date, and settle then lets the screen react before the
        // next step.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        settle();
    }

    /** Taps the row showing this text in the list of the dialog now showing. */
    static void pickRow(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lv = find(dialog.getWindow().getDecorView(), ListView.class);
        // The wait covers lists filled after the dialog opens.
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A fresh row view built from the adapter is matched, so the text is found even before
            // rows are laid out; the matching index is then tapped through rowAt.
            if (viewWithText(lv.getAdapter().getView(i, null, lv), text) != null) {
                tap(rowAt(lv, i));
                settle();
                return;
            }
        }
        // No row with the text fails the test with the text in the message.
        throw new AssertionError("no row " + text);
    }

    /** Opens the group in a picker's expandable list and ticks the child row with this name. */
    static void check(Activity picker, int listId, String group, String child) {
        ExpandableListView lv = picker.findViewById(listId);
        // Waits for the adapter to load groups before looking for the named one.
        waitUntil(() -> lv.getExpandableListAdapter().getGroupCount() > 0);
        for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) {
            // Only collapsed groups are tapped, because tapping an open group header would
            // collapse it again; every group whose header shows the text is opened.
            if (viewWithText(lv.getExpandableListAdapter().getGroupView(g, false, null, lv), group) != null && !lv.isGroupExpanded(g)) {
                tap(rowAt(lv, lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g))));
            }
        }
        View[] row = new View[1];
        // The child row is awaited by its text once its group has opened.
        waitUntil(() -> (row[0] = viewWithText(lv, child)) != null);
        View item = row[0];
        while (item.getParent() != lv) item = (View) item.getParent();
        tap(item.findViewById(R.id.chcekbox_item));
    }


    /** Taps a photo slot, chooses the camera and answers it with a small JPEG at its output path. */
    static void takePhoto(Activity a, View slot) throws Exception {
        tap(slot);
        pickRow(a.getString(R.string.use_camera));
        // The peeked intent is kept for its output Uri and for routing the result, then taken off
        // the queue.
        Intent camera = started(a);
        shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The JPEG is written at the path of the EXTRA_OUTPUT Uri, creating its folders first.
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        // The OK result is sent with an empty intent, leaving the file as the only picture data.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        settle();
    }

    /** The next screen, as next() gives it, once started(from) has seen it queued. */
    private Activity open(Activity from) {
        // Waiting on started first keeps next from running before the tap's intent is queued.
        started(from);
        return next(from);
    }

    /**
     * The next started intent, left queued. Home's runtime-permission request can land in the same
     * queue at any time; it opens no screen of the app and is passed over.
     */
    static Intent started(Activity from) {
        waitUntil(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            // Permission requests carry no component and the REQUEST_PERMISSIONS action; they are
            // removed and the wait goes on, so only a screen-opening intent ends it.
            if (i != null && i.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        // Peeks again because the lambda's local is out of scope; the intent stays queued for the
        // caller to consume.
        return shadowOf(from).peekNextStartedActivity();
    }

    /**
     * Depth-first, pre-order search: v itself is checked first, then each child subtree in order,
     * returning the first match, or null when none lies under v.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
