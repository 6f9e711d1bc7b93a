/*
 * Exercises the safety-check screens under Robolectric: listing submitted, own and draft records;
 * creating, copying and saving inspections; and the reply, agree, reject and close steps of type A
 * and type B records. Each test opens the safety tile from a project home and fills forms with
 * choose, type and tick. Results pass between screens by launching the activity a screen started
 * for a result (answerFrom) and handing its result back (giveBack). Photos come from writing a
 * JPEG to the capture intent's output path and from touch strokes in the editor. Assertions read
 * the server's stored safechecks records and its last request per code.
 */
package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsavel.cms.f_safecheck.activity.SafeCheckDetailActivity;
import com.norsavel.cms.home.activity.CustomFullScanActivity;
import com.ralvaro.oa1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Safety checks, type A (project 1) and type B (project 4). */
public class SafeCheckJobsTest extends JobTest {

    /** The app's static screen list outlives each test's screens; the home grid reads its first entry. */
    @Before
    public void forgetScreensOfEarlierTests() {
        com.ralvaro.oa1.CmsApplication.activityList.clear();
    }

    @Test
    public void browseRecordsInTheirTabsAndPages() throws Exception {
        // Eleven extra type A records for project 1, built by record, push the submitted list past
        // one page. The first page shows 10 rows, and scrolling to its last row (index 9) loads
        // the next, bringing the count to 14.
        for (int i = 1; i <= 11; i++) server.records("safechecks").add(record("Scaffold tag check " + i, "1", "A"));
        Activity list = openTile(home("1"), R.string.safe_checked);
        RecyclerView submitted = tab(list, 0);
        waitUntil(() -> rowWithText(submitted, "Loose cable on level 1") != null);
        View seeded = rowWithText(submitted, "Loose cable on level 1");
        // The seeded record's row shows both its status, Overdue, and its contractor.
        assertNotNull(viewWithText(seeded, "Overdue"));
        assertNotNull(viewWithText(seeded, "Harbour Steel Works"));
        assertEquals(10, submitted.getAdapter().getItemCount());
        // The next page comes once the last row shows.
        submitted.scrollToPosition(9);
        waitUntil(() -> submitted.getAdapter().getItemCount() == 14);
        submitted.scrollToPosition(13);
        waitUntil(() -> rowWithText(submitted, "Scaffold tag check 11") != null);
        // Mine: the records whose person in charge is the signed-in user.
        RecyclerView mine = tab(list, 1);
        waitUntil(() -> rowWithText(mine, "Missing guard rail at stair 3") != null);
        // Loose cable on level 1 has a different person in charge, so it is absent from Mine.
        assertNull(rowWithText(mine, "Loose cable on level 1"));
        assertNotNull(viewWithText(rowWithText(mine, "Missing guard rail at stair 3"), "Pending approval"));
    }

    @Test
    public void viewARecord() throws Exception {
        Activity list = openTile(home("1"), R.string.safe_checked);
        RecyclerView submitted = tab(list, 0);
        waitUntil(() -> rowWithText(submitted, "Missing guard rail at stair 3") != null);
        tap(rowWithText(submitted, "Missing guard rail at stair 3"));
        Activity detail = next(list);
        assertTrue(detail instanceof SafeCheckDetailActivity);
        waitUntil(() -> textOf(detail, R.id.title_text).equals("Missing guard rail at stair 3"));
        assertEquals("Alex Chan", textOf(detail, R.id.person_in_charge_text));
        assertEquals("Sam Wong", textOf(detail, R.id.safe_person_text));
        // Block, level and location show joined as block:level,location.
        assertEquals("Block A:Level 2,Stair 3", textOf(detail, R.id.block_text));
        assertEquals("Routine inspection", textOf(detail, R.id.typeofInspection));
        // Offenders, devices and the step history each appear in their own list view.
        assertNotNull(viewWithText(detail.findViewById(R.id.member_list), "Mei Lau"));
        assertNotNull(viewWithText(detail.findViewById(R.id.devicenameList), "Tower crane TC-1"));
        assertNotNull(viewWithText(detail.findViewById(R.id.stepList), "Guard rail missing on the landing of stair 3."));
    }

    @Test
    public void createAndSubmitATypeAInspection() throws Exception {
        Activity list = openTile(home("1"), R.string.safe_checked);
        // title_bar_right_menu on the list screen opens the new-inspection form.
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity apply = next(list);
        tap(apply.findViewById(R.id.submit_btn));
        // Validation runs before anything is sent, and the inspection type is the first thing
        // checked.
        assertEquals("Please select the type of inspection", lastToast());

        choose(apply, R.id.type_of_inspection, "Routine inspection");
        choose(apply, R.id.type_of_findings, "Work at height");
        // Block rows read block---level, but only the block part is sent, as "Block A".
        choose(apply, R.id.block_spinner, "Block A---Level 2");
        type(apply, R.id.et_location, "Stair 3 landing");
        choose(apply, R.id.charge_person_spinner, "Alex Chan");
        choose(apply, R.id.safe_level_spinner, "Medium");
        // Choosing the Medium safety level fills the time level with 24h by itself.
        assertEquals("24h", textOf(apply, R.id.time_level_spinner));
        tap(apply.findViewById(R.id.tv_deadline));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) find(picker.getWindow().getDecorView(), "DatePicker")).updateDate(2026, 6, 1);
        tap(((android.app.AlertDialog) picker).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        type(apply, R.id.et_title, "Open edge on level 2");
        type(apply, R.id.et_content, "No barrier at the slab edge.");

        // Offenders from the picker, equipment by its QR code.
        tap(apply.findViewById(R.id.add_per_btn));
        // add_per_btn starts the people picker for a result. answerFrom launches it, tick marks
        // Mei Lau, btn_submit finishes it, and giveBack returns the choice to the form.
        Activity people = answerFrom(apply);
        tick(people.findViewById(R.id.person_list), "Mei Lau");
        tap(people.findViewById(R.id.btn_submit));
        giveBack(apply, people);
        assertNotNull(viewWithText(apply.findViewById(R.id.listview_person), "Mei Lau"));
        tap(apply.findViewById(R.id.add_equipment_scan));
        // The scanned text "did|502" adds device 502, listed as Welding set W-7.
        scan(apply, "did|502");
        waitUntil(() -> viewWithText(apply.findViewById(R.id.listview_device), "Welding set W-7") != null);
        // A document from the project's files.
        tap(apply.findViewById(R.id.doc_choiceSpinner));
        Activity docs = answerFrom(apply);
        // The document picker's first page lists folders. Tapping a folder loads its files, the
        // row's check box selects one, and function_text confirms the choice.
        View files = TbmJobsTest.pageOf(docs, R.id.filefrag_viewpager, 0);
        waitUntil(() -> viewWithText(files, "Method Statements") != null);
        settle();
        tap(viewWithText(files, "Method Statements"));
        waitUntil(() -> viewWithText(files, "Tower Crane Method Statement.pdf") != null);
        tap(TbmJobsTest.checkBoxInRow(files, "Tower Crane Method Statement.pdf"));
        tap(docs.findViewById(R.id.function_text));
        giveBack(apply, docs);
        assertNotNull(viewWithText(apply.findViewById(R.id.doc_listview), "Tower Crane Method Statement"));

        tap(apply.findViewById(R.id.submit_btn));
        // With every other field filled, submit still stops for the missing photo.
        assertEquals("Photo is required", lastToast());
        takePhoto(apply);
        drawOnPhoto(apply);
        tap(apply.findViewById(R.id.iv_cms_button));
        tap(apply.findViewById(R.id.submit_btn));
        waitUntil(() -> "Submitted successfully".equals(lastToast()) && apply.isFinishing());

        // CMSC0601 carries the new inspection: the chosen block, a deadline whose first 10
        // characters are the picked day, Mei Lau as user 201, and scanned device 502.
        JsonObject sent = server.lastRequest("CMSC0601");
        assertEquals("Open edge on level 2", sent.get("title").getAsString());
        assertEquals("Block A", sent.get("block").getAsString());
        assertEquals("2026-07-01", sent.get("deadline").getAsString().substring(0, 10));
        assertEquals("201", sent.getAsJsonArray("person_liable_list").get(0).getAsJsonObject().get("user_id").getAsString());
        assertEquals("502", sent.getAsJsonArray("device_list").get(0).getAsJsonObject().get("device_id").getAsString());
        // pic starts with upload/, which shows the photo was uploaded and its server path placed
        // in the request.
        assertTrue(sent.get("pic").getAsString().startsWith("upload/"));
        // The document's doc_id 342 is checked on the stored record at index 0, where the
        // just-submitted inspection is expected.
        assertEquals("342", server.records("safechecks").get(0).getAsJsonArray("doc_list").get(0).getAsJsonObject().get("doc_id").getAsString());
        // The SMS request follows the submit asynchronously, so the test waits for it before
        // checking its mobile number and that its text contains NSC.
        waitUntil(() -> server.lastRequest("SMS") != null);
        assertEquals("+6591234567", server.lastRequest("SMS").get("mobile").getAsString());
        assertTrue(server.lastRequest("SMS").get("text").getAsString().contains("NSC"));

        // refresh_btn reloads the list, and the new record then shows as Pending approval with its
        // person in charge.
        tap(list.findViewById(R.id.refresh_btn));
        RecyclerView submitted = tab(list, 0);
        waitUntil(() -> rowWithText(submitted, "Open edge on level 2") != null);
        assertNotNull(viewWithText(rowWithText(submitted, "Open edge on level 2"), "Pending approval"));
        assertNotNull(viewWithText(rowWithText(submitted, "Open edge on level 2"), "Person in charge: Alex Chan"));
    }

    @Test
    public void replyToAndAgreeWithTypeARecords() throws Exception {
        Activity list = openTile(home("1"), R.string.safe_checked);
        RecyclerView submitted = tab(list, 0);
        // The person in charge replies, with a photo.
        Activity detail = openRecord(list, "Missing guard rail at stair 3");
        // The reply bar is visible on this record. A reply needs both text and a photo, so
        // safe_bottom without a photo only shows a toast.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_reply).getVisibility());
        type(detail, R.id.et_reply_content, "Rail refitted at stair 3.");
        tap(detail.findViewById(R.id.safe_bottom));
        assertEquals("Please take a picture before uploading", lastToast());
        takePhoto(detail);
        drawOnPhoto(detail);
        tap(detail.findViewById(R.id.safe_bottom));
        waitUntil(() -> "Submitted successfully".equals(lastToast()) && detail.isFinishing());
        // The reply is sent as CMSC0604 with deal_result "0" and an uploaded pic.
        assertEquals("0", server.lastRequest("CMSC0604").get("deal_result").getAsString());
        assertTrue(server.lastRequest("CMSC0604").get("pic").getAsString().startsWith("upload/"));
        // The applicant agrees to a reply.
        Activity other = openRecord(list, "Unlit walkway to site office");
        // On the second record the applicant's panel shows, with the earlier reply in stepList.
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_applicant_content).getVisibility());
        assertNotNull(viewWithText(other.findViewById(R.id.stepList), "Lamps replaced along the walkway."));
        // Agree stays off until a reply is typed.
        assertFalse(other.findViewById(R.id.bt_applicant_agreen).isEnabled());
        type(other, R.id.et_reply_content, "Checked, lights work.");
        tap(other.findViewById(R.id.bt_applicant_agreen));
        waitUntil(() -> other.isFinishing());
        tap(list.findViewById(R.id.refresh_btn));
        // After the refresh, the replied record reads Replied and the agreed one reads Completed.
        waitUntil(() -> rowWithText(submitted, "Missing guard rail at stair 3") != null
                && viewWithText(rowWithText(submitted, "Missing guard rail at stair 3"), "Replied") != null
                && viewWithText(rowWithText(submitted, "Unlit walkway to site office"), "Completed") != null);
        Activity again = openRecord(list, "Missing guard rail at stair 3");
        assertNotNull(viewWithText(again.findViewById(R.id.stepList), "Rail refitted at stair 3."));
    }

    @Test
    public void applicantRejectsAReply() throws Exception {
        Activity list = openTile(home("1"), R.string.safe_checked);
        String title = "Unlit walkway to site office";
        Activity detail = openRecord(list, title);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_applicant_content).getVisibility());
        // The reject button goes off while the reason is empty.
        type(detail, R.id.et_reply_content, "x");
        type(detail, R.id.et_reply_content, "");
        assertFalse(detail.findViewById(R.id.bt_applicant_reject).isEnabled());
        type(detail, R.id.et_reply_content, "Two lamps still out near the gate.");
        tap(detail.findViewById(R.id.bt_applicant_reject));
        waitUntil(detail::isFinishing);
        // A rejection also sends CMSC0604 with deal_result "0". The stored status becomes "-1",
        // which the list shows as Applying.
        assertEquals("0", server.lastRequest("CMSC0604").get("deal_result").getAsString());
        // Keeps the last safechecks record that carries this title.
        JsonObject stored = null;
        for (JsonObject r : server.records("safechecks")) if (title.equals(r.get("title").getAsString())) stored = r;
        assertEquals("-1", stored.get("status").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        RecyclerView submitted = tab(list, 0);
        waitUntil(() -> rowWithText(submitted, title) != null && viewWithText(rowWithText(submitted, title), "Applying") != null);
        Activity again = openRecord(list, title);
        assertNotNull(viewWithText(again.findViewById(R.id.stepList), "Two lamps still out near the gate."));
    }

    @Test
    public void typeBWorkflowActions() throws Exception {
        // Project 4 uses type B records, which have a reviewer (tv_review_name) and an
        // inspected-by list.
        Activity list = openTile(home("4"), R.string.safe_checked);
        RecyclerView submitted = tab(list, 0);
        String title = "Blocked fire exit at depot gate";
        Activity detail = openRecord(list, title);
        assertEquals("Sam Wong", textOf(detail, R.id.tv_review_name));
        assertNotNull(viewWithText(detail.findViewById(R.id.mv_inspection_by), "Alex Chan"));
        type(detail, R.id.et_reply_content, "x");
        type(detail, R.id.et_reply_content, "");
        // While the reply is empty, both safe_bottom and bt_inspected_agreen stay disabled.
        assertFalse(detail.findViewById(R.id.safe_bottom).isEnabled());
        assertFalse(detail.findViewById(R.id.bt_inspected_agreen).isEnabled());
        type(detail, R.id.et_reply_content, "Pallets moved away.");
        tap(detail.findViewById(R.id.safe_bottom));
        waitUntil(detail::isFinishing);
        // A type B reply goes out as CMSC0614 with deal_result "1".
        assertEquals("1", server.lastRequest("CMSC0614").get("deal_result").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(submitted, title) != null && viewWithText(rowWithText(submitted, title), "Replied") != null);

        Activity review = openRecord(list, title);
        type(review, R.id.et_reply_content, "Exit still partly blocked.");
        tap(review.findViewById(R.id.bt_inspected_reject));
        waitUntil(review::isFinishing);
        // The reviewer's rejection is sent as CMSC0613 with deal_result "0" and moves the record
        // back to Applying.
        assertEquals("0", server.lastRequest("CMSC0613").get("deal_result").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(submitted, title) != null && viewWithText(rowWithText(submitted, title), "Applying") != null);

        Activity close = openRecord(list, title);
        assertNotNull(viewWithText(close.findViewById(R.id.stepList), "Exit still partly blocked."));
        type(close, R.id.et_reply_content, "Cleared and checked.");
        // tv_close, with a closing remark typed, ends the record as Completed.
        tap(close.findViewById(R.id.tv_close));
        waitUntil(close::isFinishing);
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(submitted, title) != null && viewWithText(rowWithText(submitted, title), "Completed") != null);
    }

    @Test
    public void copyARecordIntoANewInspection() throws Exception {
        Activity list = openTile(home("1"), R.string.safe_checked);
        Activity detail = openRecord(list, "Missing guard rail at stair 3");
        // On a record screen, title_bar_right_menu opens a copy of that record as a new form.
        tap(detail.findViewById(R.id.title_bar_right_menu));
        Activity copy = next(detail);
        waitUntil(() -> textOf(copy, R.id.et_title).equals("Missing guard rail at stair 3"));
        assertEquals("Routine inspection", textOf(copy, R.id.type_of_inspection));
        assertEquals("Work at height", textOf(copy, R.id.type_of_findings));
        assertEquals("Block A---Level 2", textOf(copy, R.id.block_spinner));
        assertEquals("Alex Chan", textOf(copy, R.id.charge_person_spinner));
        assertEquals("Medium", textOf(copy, R.id.safe_level_spinner));
        assertEquals("Guard rail missing on the landing of stair 3.", textOf(copy, R.id.et_content));
        // Only the title changes and a photo is added before submitting.
        type(copy, R.id.et_title, "Missing guard rail at stair 4");
        takePhoto(copy);
        tap(copy.findViewById(R.id.iv_cms_button));
        tap(copy.findViewById(R.id.submit_btn));
        waitUntil(() -> "Submitted successfully".equals(lastToast()) && copy.isFinishing());
        // The new stored record keeps the source's finding F01, offender, device 501 and deadline,
        // under the new title.
        JsonObject stored = server.records("safechecks").get(0);
        assertEquals("Missing guard rail at stair 4", stored.get("title").getAsString());
        assertEquals("F01", stored.get("findings_id").getAsString());
        assertEquals("Mei Lau", stored.getAsJsonArray("person_liable_list").get(0).getAsJsonObject().get("user_name").getAsString());
        assertEquals("501", stored.getAsJsonArray("device_list").get(0).getAsJsonObject().get("device_id").getAsString());
        assertEquals("2026-05-20 17:00", stored.get("deadline").getAsString());
        waitUntil(() -> server.lastRequest("SMS") != null);
        assertEquals("+6591234567", server.lastRequest("SMS").get("mobile").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(tab(list, 0), "Missing guard rail at stair 4") != null);
    }

    @Test
    public void copyARecordWithAnOthersFinding() throws Exception {
        // The source's finding is of the "Others" type, named in free text.
        JsonObject source = server.records("safechecks").get(0);
        // The stored JsonObject is changed in place before the screen loads it, so the copy reads
        // the altered finding.
        source.addProperty("findings_id", "F99");
        source.addProperty("findings_name", "Oil spill on the landing");
        source.addProperty("findings_name_en", "Others");
        Activity detail = openRecord(openTile(home("1"), R.string.safe_checked), "Missing guard rail at stair 3");
        tap(detail.findViewById(R.id.title_bar_right_menu));
        Activity copy = next(detail);
        waitUntil(() -> textOf(copy, R.id.et_title).equals("Missing guard rail at stair 3"));
        // The finding field shows the English name Others, while the submit sends the source's F99
        // id and its free-text name.
        assertEquals("Others", textOf(copy, R.id.type_of_findings));
        takePhoto(copy);
        tap(copy.findViewById(R.id.submit_btn));
        waitUntil(() -> "Submitted successfully".equals(lastToast()) && copy.isFinishing());
        assertEquals("F99", server.lastRequest("CMSC0601").get("findings_id").getAsString());
        assertEquals("Oil spill on the landing", server.lastRequest("CMSC0601").get("findings_name").getAsString());
    }

    @Test
    public void saveADraftAndReopenIt() throws Exception {
        Activity list = openTile(home("1"), R.string.safe_checked);
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity form = next(list);
        choose(form, R.id.type_of_inspection, "Special inspection");
        choose(form, R.id.charge_person_spinner, "Sam Wong");
        type(form, R.id.et_title, "Trip hazard near hoist");
        type(form, R.id.et_content, "Rebar offcuts left near the hoist base.");
        // The form sends CMSC0608 while it loads. The scan waits until that request has gone out
        // and the looper is idle.
        waitUntil(() -> server.lastRequest("CMSC0608") != null);
        settle();
        tap(form.findViewById(R.id.add_per_scan));
        // The scanned text "uid|301" adds person 301, shown as Raj Kumar, with the Added
        // successfully toast.
        scan(form, "uid|301");
        assertEquals("Added successfully", lastToast());
        // tv_save keeps the form as a draft and closes the screen at once.
        tap(form.findViewById(R.id.tv_save));
        assertTrue(form.isFinishing());

        tap(list.findViewById(R.id.refresh_btn));
        // Tab 2 holds unsubmitted drafts. After the refresh the saved draft is listed there and
        // reopens with the fields it had.
        RecyclerView drafts = tab(list, 2);
        waitUntil(() -> rowWithText(drafts, "Trip hazard near hoist") != null);
        tap(rowWithText(drafts, "Trip hazard near hoist"));
        Activity reopened = next(list);
        assertEquals("Trip hazard near hoist", textOf(reopened, R.id.et_title));
        assertEquals("Rebar offcuts left near the hoist base.", textOf(reopened, R.id.et_content));
        assertEquals("Special inspection", textOf(reopened, R.id.type_of_inspection));
        assertEquals("Sam Wong", textOf(reopened, R.id.charge_person_spinner));
        assertNotNull(viewWithText(reopened.findViewById(R.id.listview_person), "Raj Kumar"));
        // Finished later: the remaining fields, a photo, then submit; the draft is gone.
        choose(reopened, R.id.type_of_findings, "Work at height");
        choose(reopened, R.id.safe_level_spinner, "Low");
        takePhoto(reopened);
        tap(reopened.findViewById(R.id.submit_btn));
        waitUntil(() -> "Submitted successfully".equals(lastToast()) && reopened.isFinishing());
        // The person added by scan is still the first liable person when the finished draft is
        // submitted.
        assertEquals("301", server.lastRequest("CMSC0601").getAsJsonArray("person_liable_list").get(0).getAsJsonObject().get("user_id").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(tab(list, 0), "Trip hazard near hoist") != null);
        // Submitting the draft removes it, which leaves the drafts tab empty.
        assertEquals(0, drafts.getAdapter().getItemCount());
    }

    @Test
    public void batchSubmitTypeBDrafts() throws Exception {
        Activity list = openTile(home("4"), R.string.safe_checked);
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity form = next(list);
        choose(form, R.id.type_of_inspection, "Routine inspection");
        choose(form, R.id.type_of_findings, "Electrical safety");
        choose(form, R.id.charge_person_spinner, "Alex Chan");
        choose(form, R.id.safe_level_spinner, "High");
        type(form, R.id.et_level_content, "Depot level 1");
        type(form, R.id.et_title, "Exposed wiring in depot store");
        type(form, R.id.et_content, "Junction box cover missing.");
        tap(form.findViewById(R.id.ll_add_inspection_by_content));
        Activity team = answerFrom(form);
        // ll_add_inspection_by_content opens the safety-team picker, and Raj Kumar becomes team
        // member 301.
        tick(team.findViewById(R.id.person_list), "Raj Kumar");
        tap(team.findViewById(R.id.btn_submit));
        giveBack(form, team);
        // tv_review_by opens a list dialog, and Sam Wong is stored as review_uid 102.
        choose(form, R.id.tv_review_by, "Sam Wong");
        tap(form.findViewById(R.id.add_equipment_btn));
        Activity devices = answerFrom(form);
        tick(devices.findViewById(R.id.device_list), "Tower crane TC-1");
        tap(devices.findViewById(R.id.btn_submit));
        giveBack(form, devices);
        takePhoto(form);
        tap(form.findViewById(R.id.iv_cms_button));
        tap(form.findViewById(R.id.tv_save));

        tap(list.findViewById(R.id.refresh_btn));
        RecyclerView drafts = tab(list, 2);
        waitUntil(() -> rowWithText(drafts, "Exposed wiring in depot store") != null);
        // Nothing ticked: submit does nothing.
        tap(list.findViewById(R.id.tv_submit));
        settle();
        // No CMSC0601 was sent while no draft was ticked.
        assertNull(server.lastRequest("CMSC0601"));
        tap(rowWithText(drafts, "Exposed wiring in depot store").findViewById(R.id.chcekbox_item));
        // The drafts tab's tv_submit sits beside the list in its parent, so it is looked up there.
        tap(((ViewGroup) drafts.getParent()).findViewById(R.id.tv_submit));
        waitUntil(() -> "Submitted successfully".equals(lastToast()));
        // The batch goes on (and the list reloads) half a second after each answer.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(0, drafts.getAdapter().getItemCount());
        JsonObject stored = server.records("safechecks").get(0);
        // The stored record keeps type B mode, the typed level, team member 301, reviewer 102 and
        // device 501 from the draft.
        assertEquals("B", stored.get("ins_mode").getAsString());
        assertEquals("Depot level 1", stored.get("level_desc").getAsString());
        assertEquals("301", stored.getAsJsonArray("safety_team").get(0).getAsJsonObject().get("user_id").getAsString());
        assertEquals("102", stored.get("review_uid").getAsString());
        assertEquals("501", stored.getAsJsonArray("device_list").get(0).getAsJsonObject().get("device_id").getAsString());
        waitUntil(() -> server.lastRequest("SMS") != null);
        assertEquals("+6591234567", server.lastRequest("SMS").get("mobile").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(tab(list, 0), "Exposed wiring in depot store") != null);
    }

    @Test
    public void batchSubmitGoesPastADraftWithoutAPhoto() throws Exception {
        Activity list = openTile(home("4"), R.string.safe_checked);
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity bare = next(list);
        // This draft has only a title, so it carries no photo.
        type(bare, R.id.et_title, "Wet floor at canteen");
        tap(bare.findViewById(R.id.tv_save));
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity form = next(list);
        choose(form, R.id.charge_person_spinner, "Alex Chan");
        choose(form, R.id.safe_level_spinner, "High");
        type(form, R.id.et_title, "Exposed wiring in depot store");
        takePhoto(form);
        tap(form.findViewById(R.id.tv_save));

        tap(list.findViewById(R.id.refresh_btn));
        RecyclerView drafts = tab(list, 2);
        waitUntil(() -> rowWithText(drafts, "Exposed wiring in depot store") != null);
        tap(rowWithText(drafts, "Wet floor at canteen").findViewById(R.id.chcekbox_item));
        tap(rowWithText(drafts, "Exposed wiring in depot store").findViewById(R.id.chcekbox_item));
        tap(((ViewGroup) drafts.getParent()).findViewById(R.id.tv_submit));
        // With both drafts ticked, the one without a photo is refused with a toast, and the batch
        // still goes on to submit the other.
        assertEquals("Please take a picture first", lastToast());
        waitUntil(() -> "Submitted successfully".equals(lastToast()));
        assertEquals("Exposed wiring in depot store", server.lastRequest("CMSC0601").get("title").getAsString());
        // The draft without a photo stays in the list.
        waitUntil(() -> drafts.getAdapter().getItemCount() == 1);
        assertNotNull(rowWithText(drafts, "Wet floor at canteen"));
    }

    @Test
    public void filterTheList() throws Exception {
        Activity list = openTile(home("1"), R.string.safe_checked);
        RecyclerView submitted = tab(list, 0);
        waitUntil(() -> rowWithText(submitted, "Missing guard rail at stair 3") != null);
        // The quick contractor pick on the list screen.
        choose(list, R.id.tv_sub_con_name, "Harbour Steel Works");
        waitUntil(() -> rowWithText(submitted, "Missing guard rail at stair 3") == null && rowWithText(submitted, "Unlit walkway to site office") != null);
        // The filter screen keeps that contractor and adds the status.
        tap(list.findViewById(R.id.tv_filter));
        Activity filter = answerFrom(list);
        // The filter screen opens with that contractor already set.
        waitUntil(() -> textOf(filter, R.id.tv_sub_name).equals("Harbour Steel Works"));
        tap(filter.findViewById(R.id.tv_rejected));
        tap(filter.findViewById(R.id.bt_submit));
        giveBack(list, filter);
        waitUntil(() -> rowWithText(submitted, "Loose cable on level 1") != null && rowWithText(submitted, "Unlit walkway to site office") == null);
        assertEquals(1, submitted.getAdapter().getItemCount());
        // CMSC0602 is the list request. tv_rejected sends status "2", and only Loose cable on
        // level 1 matches both conditions.
        assertEquals("12", server.lastRequest("CMSC0602").get("contractor_id").getAsString());
        assertEquals("2", server.lastRequest("CMSC0602").get("status").getAsString());
        // A start date after the end date is refused.
        tap(list.findViewById(R.id.tv_filter));
        Activity again = answerFrom(list);
        tap(again.findViewById(R.id.tv_date));
        // The start is picked at week row 4, column 6 and the end at row 2, column 0, which is
        // earlier. bt_submit is therefore refused and the filter screen stays open.
        tapDay(again, 4, 6);
        tap(again.findViewById(R.id.tv_end_date));
        tap(again.findViewById(R.id.tv_end_date));
        tapDay(again, 2, 0);
        tap(again.findViewById(R.id.bt_submit));
        assertEquals("The start date cannot be later than the end date", lastToast());
        assertFalse(again.isFinishing());
    }

    // ---------------------------------------------------------------- steps

    /** Taps a form field that opens a list dialog and picks the row containing this text. */
    private static void choose(Activity form, int field, String text) {
        // The field opens a dialog with either an expandable list of grouped rows or a flat list.
        // Which one applies depends on whether the expandable list has an adapter, and the wait
        // lasts until that list has rows.
        tap(form.findViewById(field));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ExpandableListView groups = dialog.findViewById(R.id.expand_list);
        ListView rows = dialog.findViewById(R.id.dialog_list);
        boolean grouped = groups.getExpandableListAdapter() != null;
        waitUntil(() -> grouped ? groups.getExpandableListAdapter().getGroupCount() > 0 : rows.getAdapter().getCount() > 0);
        if (grouped) {
            ExpandableListAdapter a = groups.getExpandableListAdapter();
            for (int g = 0; g < a.getGroupCount(); g++) {
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    // Rows match by substring on any TextView in the rendered row. The first match
                    // is tapped through the real list view; with no match the test fails.
                    if (containing(a.getChildView(g, c, false, null, groups), text) != null) {
                        tap(childRow(groups, g, c));
                        return;
                    }
                }
            }
        } else {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (containing(rows.getAdapter().getView(i, null, rows), text) != null) {
                    tap(rowAt(rows, i));
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** In a picker's group → people/devices list, ticks the check box of the row with this text. */
    private static void tick(ExpandableListView list, String text) {
        // Only child rows are searched, and the row's chcekbox_item is tapped instead of the row
        // itself.
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (containing(a.getChildView(g, c, false, null, list), text) != null) {
                    tap(childRow(list, g, c).findViewById(R.id.chcekbox_item));
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The screen that this one started for a result, created and resumed. */
    private Activity answerFrom(Activity from) {
        // launch builds the intent's component class with setup(), which creates, starts and
        // resumes it.
        return launch(startedForResult(from));
    }

    /** The next intent this screen started for a result (permission requests aside). */
    private static Intent startedForResult(Activity from) {
        // A one-slot array lets the lambda hand back the intent it found. Each poll drains the
        // queue of for-result starts, dropping permission requests, and returns the first other
        // intent; dropped intents are gone from the queue.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r;
            while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(r.intent.getAction())) {
                    found[0] = r.intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static Activity launch(Intent intent) {
        try {
            // The class is looked up by the component name in the intent, and an unknown class
            // fails the test.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    private static void giveBack(Activity to, Activity finished) {
        // The screen must already be finishing. receiveResult gets the finished screen's own
        // launch intent, so it matches the caller's pending request, along with the result code
        // and data that screen set.
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** The QR scanner that the screen opened reads this code. */
    private static void scan(Activity from, String code) {
        Intent request = startedForResult(from);
        // The scanner is only created, not resumed. The QR Result carries just the text, with no
        // raw bytes or points, and the scanner must finish itself for giveBack to pass.
        CustomFullScanActivity scanner = Robolectric.buildActivity(CustomFullScanActivity.class, request).create().get();
        scanner.onScanResultCallback(new Result(code, null, null, BarcodeFormat.QR_CODE));
        giveBack(from, scanner);
    }

    /** Adds a photo with the app's camera screen (the system camera answers). */
    private void takePhoto(Activity form) throws Exception {
        RecyclerView photos = form.findViewById(R.id.rv_photo_view);
        // The add-photo cell is the last child of the photo list. The count taken before the tap
        // is used to confirm that exactly one photo was added.
        int before = photos.getAdapter().getItemCount();
        settle();
        tap(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_add_photo));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_photo_selection);
        // Row 0 of the photo choice dialog starts the app's camera screen, which then starts the
        // capture intent.
        tap(rowAt(choices, 0));
        Activity camera = answerFrom(form);
        Intent capture = startedForResult(camera);
        android.net.Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A 64×48 gray bitmap is saved as JPEG at quality 90 to the EXTRA_OUTPUT path before
        // RESULT_OK is delivered, so a file is present there when the camera screen handles the
        // result.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        shot.eraseColor(android.graphics.Color.GRAY);
        try (java.io.OutputStream o = new java.io.FileOutputStream(out.getPath())) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        giveBack(form, camera);
        waitUntil(() -> photos.getAdapter().getItemCount() == before + 1);
        settle();
    }

    /** Opens the first photo in the image editor, draws a stroke on it and saves it. */
    private void drawOnPhoto(Activity form) {
        RecyclerView photos = form.findViewById(R.id.rv_photo_view);
        java.util.List<com.norsavel.cms.bean.AddPhotoBean> shown = ((com.norsavel.cms.adapter.AddPhotoAdapter) photos.getAdapter()).getData();
        // The first photo's path is kept to check later that the editor replaced it.
        String taken = shown.get(0).getPic();
        assertTrue(new java.io.File(taken).isFile());
        tap(photos.getChildAt(0).findViewById(R.id.iv_photo));
        Activity editor = answerFrom(form);
        View decor = editor.getWindow().getDecorView();
        // The drawing surface is img_view when that id exists; otherwise it is the first
        // DoodleView found by class name.
        View canvas = editor.findViewById(R.id.img_view) != null ? editor.findViewById(R.id.img_view) : find(decor, "DoodleView");
        long t = android.os.SystemClock.uptimeMillis();
        // A down at (5,5), a move to (40,30) 50 ms later, and an up at the same point together
        // draw one stroke.
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 40, 30, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 40, 30, 0));
        // Saves through tv_save or, if that id is absent, the first view whose text contains Save.
        tap((editor.findViewById(R.id.tv_save) != null ? editor.findViewById(R.id.tv_save) : containing(decor, "Save")));
        giveBack(form, editor);
        // After saving, the photo entry points at a different file, and that file exists.
        assertTrue(!shown.get(0).getPic().equals(taken) && new java.io.File(shown.get(0).getPic()).isFile());
    }

    /** Taps the calendar's day cell in this week row (1–6) and column (0–6). */
    private static void tapDay(Activity screen, int row, int col) {
        // Lets delayed work of up to 100 ms run, so the calendar has laid out before its size is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View month = screen.findViewById(R.id.monthDateView);
        // The inner area is split into 7 columns and 7 rows, and the tap goes to a cell centre.
        // For an unpadded 700×700 view, row 4, column 6 lands at x = 6.5×100 = 650 and y = 4.5×100
        // = 450.
        float x = month.getPaddingLeft() + (col + 0.5f) * (month.getWidth() - month.getPaddingLeft() - month.getPaddingRight()) / 7f;
        float y = month.getPaddingTop() + (row + 0.5f) * (month.getHeight() - month.getPaddingTop() - month.getPaddingBottom()) / 7f;
        long t = android.os.SystemClock.uptimeMillis();
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first view under v whose class has this simple name. */
    private static View find(View v, String type) {
        // Searches depth-first, parent before children. Only the exact simple name matches, so
        // subclasses of the type are not found.
        if (v.getClass().getSimpleName().equals(type)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The TextView under v whose text contains this, or null. */
    private static View containing(View v, String text) {
        // Uses the same order as find, but matches by substring, so "Save" also matches longer
        // labels.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = containing(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row with this title in the submitted tab and returns the loaded record screen. */
    private Activity openRecord(Activity list, String title) {
        // Waits for the title on the detail screen, then settles so the rest of the record is in
        // place before the caller reads it.
        RecyclerView submitted = tab(list, 0);
        waitUntil(() -> rowWithText(submitted, title) != null);
        tap(rowWithText(submitted, title));
        Activity detail = next(list);
        waitUntil(() -> textOf(detail, R.id.title_text).equals(title));
        settle();
        return detail;
    }

    /** The list of one tab of SafeCheckListActivity: 0 submitted, 1 mine, 2 not submitted. */
    private static RecyclerView tab(Activity list, int index) {
        // Relies on the fragment manager listing the three tab fragments in tab order.
        return ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.rv_list);
    }

    private static JsonObject record(String title, String projectId, String mode) {
        JsonObject r = new JsonObject();
        // check_id is the title's digits with "00" appended, so "Scaffold tag check 11" gives 1100
        // and check 1 gives 100. Every such record is applied by user 102 with Sam Wong in charge,
        // contractor 12 and status "0".
        String[][] fields = {{"check_id", title.replaceAll("\\D", "") + "00"}, {"project_id", projectId}, {"root_proid", projectId},
                {"ins_mode", mode}, {"title", title}, {"apply_user_id", "102"}, {"person_in_charge_id", "102"},
                {"person_in_charge_name", "Sam Wong"}, {"contractor_id", "12"}, {"contractor_name", "Harbour Steel Works"},
                {"status", "0"}, {"safety_level", "L1"}, {"safety_level_cn", "低"}, {"stipulation_time", "2026-06-10 12:00"},
                {"apply_time", "2026-06-09 08:00:00"}};
        for (String[] f : fields) r.addProperty(f[0], f[1]);
        return r;
    }
}
