package com.norsavel.cms;

import static com.norsavel.cms.TbmJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsavel.cms.home.activity.CustomFullScanActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.ralvaro.oa1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Training and meeting records. */
public class TrainingJobsTest extends JobTest {

    @Test
    public void browseByStatus() {
        Activity list = trainList("1", R.string.train_meet);
        waitUntil(() -> viewWithText(tab(list, 0), "Working at height") != null);
        assertNull(viewWithText(tab(list, 0), "New starter induction"));
        waitUntil(() -> viewWithText(tab(list, 1), "New starter induction") != null);
        waitUntil(() -> viewWithText(tab(list, 2), "Toolbox draft") != null);
        assertNotNull(viewWithText(tab(list, 2), list.getString(R.string.training_editable)));
        assertEquals("1", server.lastRequest("CMSC0712").get("module_type").getAsString());
    }

    @Test
    public void filterByContractor() {
        Activity list = trainList("1", R.string.train_meet);
        View pending = tab(list, 0);
        waitUntil(() -> viewWithText(pending, "Working at height") != null);
        pickContractor(pending, 0);
        waitUntil(() -> viewWithText(pending, "Working at height") == null);
        assertEquals("11", server.lastRequest("CMSC0712").get("contractor_id").getAsString());
        pickContractor(pending, 1);
        waitUntil(() -> viewWithText(pending, "Working at height") != null);
        assertEquals("Harbour Steel Works", ((android.widget.TextView) pending.findViewById(R.id.tv_sub_con_name)).getText().toString());
    }

    @Test
    public void filterByType() {
        Activity list = trainList("1", R.string.train_meet);
        View pending = tab(list, 0);
        waitUntil(() -> viewWithText(pending, "Working at height") != null);
        filterByType(list, pending, 0);
        waitUntil(() -> viewWithText(pending, "Working at height") == null);
        assertEquals("1", server.lastRequest("CMSC0712").get("type_id").getAsString());
    }

    @Test
    public void filterKeepsAPickedTypeAfterAnotherIsRemoved() {
        Activity list = trainList("1", R.string.train_meet);
        View pending = tab(list, 0);
        waitUntil(() -> viewWithText(pending, "Working at height") != null);
        filterByType(list, pending, 2);
        server.records("train_types").remove(0);
        tap(pending.findViewById(R.id.tv_filter));
        Activity again = next(list);
        android.widget.ListView fewer = again.findViewById(R.id.lv_check_type);
        waitUntil(() -> fewer.getAdapter().getCount() == 2);
        settle();
        assertEquals("Evacuation drill", textOf(again, R.id.tv_check_type));
    }

    @Test
    public void createARecord() {
        Activity list = trainList("1", R.string.train_meet);
        tab(list, 2);
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity train = next(list);
        tap(train.findViewById(R.id.btn_submit));
        assertEquals(train.getString(R.string.tring_starttime), lastToast());
        fillTraining(train, "Fire warden training");
        tap(train.findViewById(R.id.type_choiceSpinner));
        tap(rowAt(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_list), 2));
        type(train, R.id.et_evacuation_time, "40");
        tap(train.findViewById(R.id.tv_meeting_person));
        AlertDialog people = ShadowAlertDialog.getLatestAlertDialog();
        ExpandableListView groups = people.findViewById(R.id.person_list);
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        ((android.widget.EditText) people.findViewById(R.id.et_keywords_name)).setText("Mei");
        tap(people.findViewById(R.id.tv_search));
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        tap(childRow(groups, 0, 0));
        people.dismiss();
        assertEquals("1", textOf(train, R.id.tv_person_total));
        tap(train.findViewById(R.id.btn_submit));
        waitUntil(train::isFinishing);

        JsonObject stored = server.records("trainings").get(0);
        assertEquals("Fire warden training", stored.get("title").getAsString());
        assertEquals("Extinguishers and exits", stored.get("content").getAsString());
        assertEquals("Evacuation drill", stored.get("type_name_en").getAsString());
        assertEquals("40", server.lastRequest("CMSC0711").get("evacuation_time").getAsString());
        assertEquals("-1", stored.get("status").getAsString());
        assertEquals("1", stored.get("type").getAsString());
        assertEquals("1", stored.get("project_id").getAsString());
        assertEquals("Mei Lau", stored.getAsJsonArray("staff_list").get(0).getAsJsonObject().get("user_name").getAsString());
        // Back on the list, the tab shown reloads and lists the new draft.
        returnTo(list, train);
        waitUntil(() -> viewWithText(tab(list, 2), "Fire warden training") != null);
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> viewWithText(tab(list, 2), "Fire warden training") != null);
    }

    @Test
    public void editSaveAndSubmitADraft() throws Exception {
        Activity list = trainList("1", R.string.train_meet);
        Activity train = openRow(list, 2, "Toolbox draft");
        waitUntil(() -> textOf(train, R.id.title_text).equals("Toolbox draft") && textOf(train, R.id.tv_person_total).equals("1"));
        type(train, R.id.title_text, "Toolbox briefing");
        TbmJobsTest.addTwoPhotos(train);
        // One temporary staff member, entered in the add-staff dialog.
        tap(train.findViewById(R.id.add_person_img));
        AlertDialog staff = ShadowAlertDialog.getLatestAlertDialog();
        View row = ((ViewGroup) staff.findViewById(R.id.add_meet_person_lin)).getChildAt(0);
        ((EditText) row.findViewById(R.id.name)).setText("Ali Hassan");
        ((EditText) row.findViewById(R.id.position)).setText("Rigger");
        ((EditText) row.findViewById(R.id.contractor_name)).setText("Kai Electrical");
        tap(staff.findViewById(R.id.back_img));
        waitUntil(() -> viewWithText(train.findViewById(R.id.supernumerary_staff_list), "Ali Hassan") != null);
        tap(train.findViewById(R.id.training_save));
        waitUntil(train::isFinishing);
        JsonObject stored = record("903");
        assertEquals("Toolbox briefing", stored.get("title").getAsString());
        assertEquals(2, stored.get("pic").getAsString().split("\\|").length);
        assertEquals(1, stored.getAsJsonArray("staff_list_temp").size());
        assertEquals("Ali Hassan", stored.getAsJsonArray("staff_list_temp").get(0).getAsJsonObject().get("user_name").getAsString());
        assertEquals("-1", stored.get("status").getAsString());
        returnTo(list, train);
        waitUntil(() -> viewWithText(tab(list, 2), "Toolbox briefing") != null);

        Activity again = openRow(list, 2, "Toolbox briefing");
        waitUntil(() -> textOf(again, R.id.title_text).equals("Toolbox briefing"));
        tap(again.findViewById(R.id.training_submit));
        waitUntil(again::isFinishing);
        assertEquals("0", record("903").get("status").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> viewWithText(tab(list, 0), "Toolbox briefing") != null);
        View steps = openRow(list, 0, "Toolbox briefing").findViewById(R.id.stepList);
        waitUntil(() -> viewWithText(steps, list.getString(R.string.ra_submitted)) != null);
        assertNotNull(viewWithText(steps, "Alex Chan"));
    }

    @Test
    public void viewReadOnly() {
        Activity list = trainList("1", R.string.train_meet);
        Activity train = openRow(list, 1, "New starter induction");
        waitUntil(() -> textOf(train, R.id.title_text).equals("New starter induction")
                && viewWithText(train.findViewById(R.id.train_member_list), "Mei Lau") != null);
        assertEquals("Site office", textOf(train, R.id.et_venue));
        assertEquals("901", textOf(train, R.id.tv_record_id));
        assertFalse(train.findViewById(R.id.title_text).isEnabled());
        assertEquals(View.GONE, train.findViewById(R.id.button_lin).getVisibility());
    }

    @Test
    public void rejectARecord() {
        Activity list = trainList("1", R.string.train_meet);
        Activity train = openRow(list, 0, "Working at height");
        waitUntil(() -> train.findViewById(R.id.llCloseApply).getVisibility() == View.VISIBLE);
        tap(train.findViewById(R.id.disagreeBtn));
        Activity reason = next(train);
        tap(reason.findViewById(R.id.tbm_submit));
        assertEquals(reason.getString(R.string.please_enter_a_refusal), lastToast());
        type(reason, R.id.tbm_rejectreason, "Attendance sheet missing");
        tap(reason.findViewById(R.id.tbm_submit));
        returnTo(train, reason);
        waitUntil(train::isFinishing);
        assertEquals(train.getString(R.string.train_save), lastToast());
        assertEquals("2", record("902").get("status").getAsString());
        assertEquals("Attendance sheet missing", record("902").get("remark").getAsString());
    }

    @Test
    public void attachChecklists() {
        Activity list = trainList("1", R.string.train_meet);
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity train = next(list);
        tap(train.findViewById(R.id.tv_train_checklist));
        Activity pick = next(train);
        View rows = pick.findViewById(R.id.rv_list);
        waitUntil(() -> viewWithText(rows, "Norsavel Construction") != null);
        assertNull(viewWithText(rows, "Tower crane check"));
        View row = viewWithText(rows, "Norsavel Construction");
        while (row.findViewById(R.id.chcekbox_item) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.chcekbox_item));
        tap(pick.findViewById(R.id.function_text));
        returnTo(train, pick);
        assertNotNull(viewWithText(train.findViewById(R.id.train_checklist_listview), "Edge protection check"));
        fillTraining(train, "Scaffold inspector course");
        tap(train.findViewById(R.id.btn_submit));
        waitUntil(train::isFinishing);
        JsonObject checklist = server.records("trainings").get(0).getAsJsonArray("checklist").get(0).getAsJsonObject();
        assertEquals("802", checklist.get("checklist_id").getAsString());
        assertEquals("TRA", server.lastRequest("CMSC0902").get("module_type").getAsString());
    }

    @Test
    public void attachDocuments() {
        Activity list = trainList("1", R.string.train_meet);
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity train = next(list);
        tap(train.findViewById(R.id.doc_choiceSpinner));
        Activity docs = next(train);
        View project = TbmJobsTest.pageOf(docs, R.id.filefrag_viewpager, 0);
        waitUntil(() -> viewWithText(project, "Method Statements") != null);
        settle();
        tap(viewWithText(project, "Method Statements"));
        waitUntil(() -> viewWithText(project, "Tower Crane Method Statement.pdf") != null && viewWithText(project, "Harbour Tower Site Plan.png") == null);
        tap(TbmJobsTest.checkBoxInRow(project, "Tower Crane Method Statement.pdf"));
        // Another label's document in the same row is not ticked, and ticking it keeps the first.
        tap(viewWithText(project, "Site Plans"));
        waitUntil(() -> viewWithText(project, "Harbour Tower Site Plan.png") != null && viewWithText(project, "Tower Crane Method Statement.pdf") == null);
        assertFalse(TbmJobsTest.checkBoxInRow(project, "Harbour Tower Site Plan.png").isChecked());
        tap(TbmJobsTest.checkBoxInRow(project, "Harbour Tower Site Plan.png"));
        tap(docs.findViewById(R.id.function_text));
        returnTo(train, docs);
        assertNotNull(viewWithText(train.findViewById(R.id.doc_listview), "Tower Crane Method Statement"));
        fillTraining(train, "Lifting plan briefing");
        tap(train.findViewById(R.id.btn_submit));
        waitUntil(train::isFinishing);
        com.google.gson.JsonArray sent = server.records("trainings").get(0).getAsJsonArray("doc_list");
        assertEquals("341 342", sent.get(0).getAsJsonObject().get("doc_id").getAsString() + " " + sent.get(1).getAsJsonObject().get("doc_id").getAsString());
        assertEquals("241", server.lastRequest("CMSC2003").get("label_id").getAsString());
    }

    @Test
    public void scanningAChosenPersonAgainAddsNoOne() {
        Activity list = trainList("1", R.string.train_meet);
        Activity train = openRow(list, 2, "Toolbox draft");
        waitUntil(() -> textOf(train, R.id.tv_person_total).equals("1"));
        scan(train, "uid|301");
        scan(train, "uid|301");
        assertEquals("2", textOf(train, R.id.tv_person_total));
        tap(train.findViewById(R.id.training_save));
        waitUntil(train::isFinishing);
        assertEquals(2, record("903").getAsJsonArray("staff_list").size());
    }

    @Test
    public void aDeletedPhotoLeavesTheSavedDraft() {
        record("903").addProperty("pic", "site_plan.png");
        Activity list = trainList("1", R.string.train_meet);
        Activity train = openRow(list, 2, "Toolbox draft");
        androidx.recyclerview.widget.RecyclerView grid = train.findViewById(R.id.rv_photo_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        settle();
        tap(grid.getChildAt(0).findViewById(R.id.iv_del_photo));
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        tap(train.findViewById(R.id.training_save));
        waitUntil(train::isFinishing);
        assertEquals("", record("903").get("pic").getAsString());
    }

    // ---- steps ----

    private Activity trainList(String projectId, int tile) {
        MainActivity home = home(projectId);
        while (shadowOf(home).getNextStartedActivityForResult() != null) ;
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return openTile(home, tile);
    }

    private Activity openRow(Activity list, int tab, String title) {
        View page = tab(list, tab);
        waitUntil(() -> viewWithText(page, title) != null);
        View row = viewWithText(page, title);
        while (row.getId() != R.id.item) row = (View) row.getParent();
        tap(row);
        return next(list);
    }

    /** Picks the type at position in the list's filter screen and applies it. */
    private void filterByType(Activity list, View page, int position) {
        tap(page.findViewById(R.id.tv_filter));
        Activity filter = next(list);
        tap(filter.findViewById(R.id.tv_check_type));
        android.widget.ListView types = filter.findViewById(R.id.lv_check_type);
        waitUntil(() -> types.getAdapter().getCount() == 3);
        tap(rowAt(types, position));
        tap(filter.findViewById(R.id.bt_submit));
        returnTo(list, filter);
    }

    private void pickContractor(View page, int position) {
        tap(page.findViewById(R.id.tv_sub_con_name));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(rowAt(dialog.findViewById(R.id.dialog_list), position));
    }

    /** Start and end time from the picker, the preselected type, title, content and venue. */
    private void fillTraining(Activity train, String title) {
        for (int id : new int[]{R.id.start_time, R.id.end_time}) {
            tap(train.findViewById(id));
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            waitUntil(() -> !textOf(train, id).isEmpty());
        }
        waitUntil(() -> textOf(train, R.id.type_choiceSpinner).equals("Induction"));
        type(train, R.id.title_text, title);
        type(train, R.id.content_text, "Extinguishers and exits");
        type(train, R.id.et_venue, "Site office");
    }

    /** The QR scanner that the add-by-scan button opened reads this code. */
    private void scan(Activity train, String code) {
        tap(train.findViewById(R.id.add_per_scan));
        Intent request = shadowOf(train).getNextStartedActivityForResult().intent;
        CustomFullScanActivity scanner = Robolectric.buildActivity(CustomFullScanActivity.class, request).create().get();
        scanner.onScanResultCallback(new Result(code, null, null, BarcodeFormat.QR_CODE));
        returnTo(train, scanner);
    }

    private JsonObject record(String trainingId) {
        for (JsonObject r : server.records("trainings")) if (trainingId.equals(r.get("training_id").getAsString())) return r;
        throw new AssertionError("no training " + trainingId);
    }
}
