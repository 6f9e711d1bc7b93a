/*
 * Robolectric tests of routine inspection checklists: browsing the pending, completed and draft
 * tabs, creating a device checklist, filtering by contractor, dates or block, editing and deleting
 * a draft, and rejecting or approving. Each test opens the list from project 1's home and steps
 * through the apply, block-picker, filter and reason screens. Robolectric does not pass an
 * activity's result back to its caller, so `returnResult` hands each one over before the caller
 * reacts. Assertions read the server's "checklists" records and its last CMSC0914 or CMSC0913
 * request. The static helpers idle the main looper through `settleStatic`.
 */
package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionApplyActivity;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListActivity1;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.ralvaro.oa1.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** Routine inspection checklists. */
public class ChecklistJobsTest extends JobTest {

    @Test
    public void browsingShowsPendingAndCompletedChecklists() {
        RoutineInspectionListActivity1 list = openList();
        waitUntil(() -> rowWithText(tab(list, 0), "Tower crane TC-1") != null);
        View crane = rowWithText(tab(list, 0), "Tower crane TC-1");
        assertNotNull(viewWithText(crane, "Tower crane check"));
        assertNotNull(viewWithText(crane, "Harbour Steel Works"));
        assertNotNull(viewWithText(crane, "Block A---Level 1"));
        assertNotNull(viewWithText(crane, list.getString(R.string.cheklist_status_submitted)));
        assertNotNull(rowWithText(tab(list, 0), "Kai Electrical"));
        // Subtracts the trailing load-more row, if there is one, so that exactly two checklist
        // rows are counted.
        assertEquals(2, tab(list, 0).getAdapter().getItemCount() - loadMoreRows(tab(list, 0)));

        ((ViewPager) list.findViewById(R.id.vp_content)).setCurrentItem(1);
        // The completed tab is loaded by refreshing after the pager has switched to it.
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(tab(list, 1), "Block A---Level 2") != null);
        assertNotNull(viewWithText(rowWithText(tab(list, 1), "Block A---Level 2"), list.getString(R.string.approval_completed)));
        // The tower crane checklist is pending, so it must not appear among completed ones.
        assertNull(rowWithText(tab(list, 1), "Tower crane TC-1"));
    }

    @Test
    public void creatingADeviceChecklistSubmitsItsAnswers() {
        RoutineInspectionListActivity1 list = openList();
        tap(list.findViewById(R.id.title_bar_right_menu));
        RoutineInspectionApplyActivity apply = (RoutineInspectionApplyActivity) next(list);
        settle();
        // Submit shows only once a device's conditions are loaded.
        assertTrue(!apply.findViewById(R.id.submit_btn).isShown());

        // Picks the first checklist type from the expandable dialog. A second dialog then lists
        // that type's devices.
        tap(apply.findViewById(R.id.tv_inspectionlist));
        pickChild(0, 0);
        waitUntil(() -> dialogListWithText("Tower crane TC-1") != null);
        ListView devices = dialogListWithText("Tower crane TC-1");
        // Choosing the first device, Tower crane TC-1, is what stores device_id 501.
        tap(rowAt(devices, 0));
        RecyclerView conditions = apply.findViewById(R.id.device_safety_list);
        // Requires both two adapter items and two laid-out children, since the test then reads the
        // second child directly.
        waitUntil(() -> conditions.getAdapter().getItemCount() == 2 && conditions.getChildCount() == 2);
        View second = conditions.getChildAt(1);
        assertNotNull(viewWithText(second, "Limit switches work"));
        // Answering "No" is stored as flatStatus "2", with the typed text saved as that
        // condition's remarks. "N/A" in the draft test is stored as "1".
        tap(second.findViewById(R.id.rb_no));
        ((TextView) second.findViewById(R.id.et_add_condition)).setText("Upper limit switch stuck");

        tap(apply.findViewById(R.id.tv_worklocation));
        Activity blocks = next(apply);
        ListView blockList = blocks.findViewById(R.id.lv_block);
        // The block picker lists three rows. Checking the second one stores "Block A---Level 2" as
        // the only block.
        waitUntil(() -> blockList.getAdapter() != null && blockList.getChildCount() == 3);
        tap(blockList.getChildAt(1).findViewById(R.id.checkbox));
        tap(blocks.findViewById(R.id.btn_submit));
        // Must run after the picker's submit, because the result code and intent are read from the
        // picker only then.
        returnResult(blocks, apply, 0x1001);
        type(apply, R.id.et_remarks, "Monthly check of TC-1");

        tap(apply.findViewById(R.id.submit_btn));
        waitUntil(apply::isFinishing);
        assertEquals(apply.getString(R.string.sumit_suc), lastToast());
        // The test expects the new checklist to be first in the server's collection.
        JsonObject stored = server.records("checklists").get(0);
        assertEquals("T1", stored.get("type_id").getAsString());
        assertEquals(new JsonPrimitive("Tower crane check"), stored.get("type_name_en"));
        assertEquals(new JsonPrimitive("\u5854\u540a\u68c0\u67e5"), stored.get("type_name"));
        assertEquals("501", stored.get("device_id").getAsString());
        assertEquals("Monthly check of TC-1", stored.get("remark").getAsString());
        assertEquals("Block A---Level 2", stored.getAsJsonArray("block_list").get(0).getAsJsonObject().get("block").getAsString());
        JsonObject answer = stored.getAsJsonArray("condition_list").get(1).getAsJsonObject();
        assertEquals("2", answer.get("flatStatus").getAsString());
        assertEquals("Upper limit switch stuck", answer.get("remarks").getAsString());

        // After a refresh the new checklist shows in the pending tab, and its detail names Alex
        // Chan as the applicant.
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(tab(list, 0), "Block A---Level 2") != null);
        View row = rowWithText(tab(list, 0), "Block A---Level 2");
        assertNotNull(viewWithText(row, "Norsavel Construction"));
        assertNotNull(viewWithText(row, "Tower crane check"));
        tap(row.findViewById(R.id.main));
        RoutineInspectionListDetailActivity detail = (RoutineInspectionListDetailActivity) next(list);
        waitUntil(() -> textOf(detail, R.id.type_name_text).equals("Tower crane check"));
        assertEquals("Tower crane TC-1", textOf(detail, R.id.tv_device_name));
        assertEquals("Alex Chan", textOf(detail, R.id.apply_user_name_text));
        assertNotNull(viewWithText(detail.findViewById(R.id.safe_list), "Upper limit switch stuck"));
    }

    @Test
    public void filteringByContractorAndDatesNarrowsTheList() {
        RoutineInspectionListActivity1 list = openList();
        Calendar now = Calendar.getInstance();
        // `Calendar.MONTH` counts from zero, hence the +1. `%02d` pads the month so that suffixes
        // such as "-05" give `yyyy-MM-dd` strings.
        String month = String.format("%04d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        // Moves every checklist to the 12th of this month and then only the third one to the 8th.
        // A 5-to-10 range therefore keeps just that one, the Kai Electrical row.
        for (JsonObject r : server.records("checklists")) r.addProperty("apply_time", month + "-12 11:00:00");
        server.records("checklists").get(2).addProperty("apply_time", month + "-08 08:00:00");
        waitUntil(() -> rowWithText(tab(list, 0), "Kai Electrical") != null);

        tap(list.findViewById(R.id.tv_filter));
        Activity filter = next(list);
        settle();
        tap(filter.findViewById(R.id.tv_sub_name));
        settle();
        ListView contractors = filter.findViewById(R.id.lv_sub_name);
        waitUntil(() -> viewWithText(contractors, "Kai Electrical") != null);
        tap(rowWithText(contractors, "Kai Electrical"));
        MonthDateView cal = filter.findViewById(R.id.monthDateView);
        // Both date labels open the same calendar view, so `cal` is reused for the start date and
        // the end date.
        openCalendar(filter, R.id.tv_date);
        tapDay(cal, 20);
        openCalendar(filter, R.id.tv_end_date);
        tapDay(cal, 10);
        tap(filter.findViewById(R.id.bt_submit));
        // A start date of 20 with an end date of 10 is refused with a toast, and the filter screen
        // stays open.
        assertEquals("The start date cannot be later than the end date", lastToast());
        assertTrue(!filter.isFinishing());

        // Moving the start date to 5 makes the range 5 to 10, which is sent as apply_date and
        // end_date together with contractor 13.
        openCalendar(filter, R.id.tv_date);
        tapDay(cal, 5);
        tap(filter.findViewById(R.id.bt_submit));
        returnResult(filter, list, 0);
        waitUntil(() -> rowWithText(tab(list, 0), "Tower crane TC-1") == null);
        waitUntil(() -> rowWithText(tab(list, 0), "Kai Electrical") != null);
        JsonObject sent = server.lastRequest("CMSC0914");
        assertEquals("13", sent.get("contractor_id").getAsString());
        assertEquals(month + "-05", sent.get("apply_date").getAsString());
        assertEquals(month + "-10", sent.get("end_date").getAsString());
        // One real row is left after the load-more row is subtracted.
        assertEquals(1, tab(list, 0).getChildCount() - loadMoreRows(tab(list, 0)));
    }

    @Test
    public void filteringByBlockNarrowsTheList() {
        RoutineInspectionListActivity1 list = openList();
        waitUntil(() -> rowWithText(tab(list, 0), "Tower crane TC-1") != null && rowWithText(tab(list, 0), "Kai Electrical") != null);
        tap(list.findViewById(R.id.tv_filter));
        Activity filter = next(list);
        settle();
        tap(filter.findViewById(R.id.tv_location_name));
        Activity blocks = next(filter);
        ListView blockList = blocks.findViewById(R.id.lv_block);
        waitUntil(() -> blockList.getAdapter() != null && blockList.getChildCount() == 3);
        tap(rowWithText(blockList, "Block B---Basement").findViewById(R.id.checkbox));
        tap(blocks.findViewById(R.id.btn_submit));
        // The chosen block goes back to the filter screen first, and the filter's own result then
        // goes to the list.
        returnResult(blocks, filter, 4097);
        tap(filter.findViewById(R.id.bt_submit));
        returnResult(filter, list, 0);
        waitUntil(() -> rowWithText(tab(list, 0), "Kai Electrical") != null);
        assertNull(rowWithText(tab(list, 0), "Tower crane TC-1"));
        // Only the Kai Electrical checklist matches Block B, and the block is sent as the first
        // entry of the request's block_list.
        assertEquals("Block B---Basement", server.lastRequest("CMSC0914").getAsJsonArray("block_list").get(0).getAsJsonObject().get("block").getAsString());
    }

    @Test
    public void editingADraftAndSubmittingItMovesItToPending() {
        RoutineInspectionListActivity1 list = openList();
        // `draftTab` moves the pager to the drafts page and settles so that the page's view exists
        // before its list is read.
        RecyclerView drafts = draftTab(list);
        waitUntil(() -> rowWithText(drafts, "Edge protection check") != null);
        tap(rowWithText(drafts, "Edge protection check").findViewById(R.id.main));
        RoutineInspectionApplyActivity apply = (RoutineInspectionApplyActivity) next(list);
        RecyclerView conditions = apply.findViewById(R.id.device_safety_list);
        // The draft's stored remark and its two conditions load asynchronously, so the test waits
        // for both before editing.
        waitUntil(() -> textOf(apply, R.id.et_remarks).equals("Draft for level 1") && conditions.getChildCount() == 2);
        assertEquals("Edge protection check", textOf(apply, R.id.tv_inspectionlist));
        assertNotNull(viewWithText(apply.findViewById(R.id.lv_blocklist), "Block A---Level 1"));
        tap(conditions.getChildAt(1).findViewById(R.id.rb_na));
        type(apply, R.id.et_remarks, "Level 1 edges checked");

        tap(apply.findViewById(R.id.submit_btn));
        waitUntil(apply::isFinishing);
        JsonObject stored = record("804");
        // Submitting a draft sets its status to "0" and takes it off the drafts tab after a
        // refresh.
        assertEquals("0", stored.get("status").getAsString());
        assertEquals("Level 1 edges checked", stored.get("remark").getAsString());
        assertEquals("1", stored.getAsJsonArray("condition_list").get(1).getAsJsonObject().get("flatStatus").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(drafts, "Edge protection check") == null);
    }

    @Test
    public void deletingADraftRemovesIt() {
        RoutineInspectionListActivity1 list = openList();
        RecyclerView drafts = draftTab(list);
        waitUntil(() -> rowWithText(drafts, "Edge protection check") != null);
        tap(rowWithText(drafts, "Edge protection check").findViewById(R.id.iv_del));
        waitUntil(() -> rowWithText(drafts, "Edge protection check") == null);
        // Deleting sends the draft's check_id in a CMSC0913 request and removes record 804 from
        // the server.
        assertEquals("804", server.lastRequest("CMSC0913").get("check_id").getAsString());
        assertNull(record("804"));
    }

    @Test
    public void viewingAChecklistAndRejectingOrApprovingIt() {
        RoutineInspectionListActivity1 list = openList();
        waitUntil(() -> rowWithText(tab(list, 0), "Tower crane TC-1") != null);
        tap(rowWithText(tab(list, 0), "Tower crane TC-1").findViewById(R.id.main));
        RoutineInspectionListDetailActivity detail = (RoutineInspectionListDetailActivity) next(list);
        waitUntil(() -> textOf(detail, R.id.type_name_text).equals("Tower crane check"));
        assertEquals("Sam Wong", textOf(detail, R.id.apply_user_name_text));
        assertEquals("Harbour Tower", textOf(detail, R.id.project_name_text));
        assertNotNull(viewWithText(detail.findViewById(R.id.safe_list), "Limit switches work"));
        assertNotNull(viewWithText(detail.findViewById(R.id.safe_list), "Limit switch sticks"));
        assertNotNull(viewWithText(detail.findViewById(R.id.lv_work_location), "Block A---Level 1"));
        // The approve and reject bar is visible for a pending checklist.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llCloseApply).getVisibility());

        tap(detail.findViewById(R.id.disagreeBtn));
        Activity reason = next(detail);
        tap(reason.findViewById(R.id.tbm_submit));
        assertEquals(reason.getString(R.string.please_enter_a_refusal), lastToast());
        type(reason, R.id.tbm_rejectreason, "Fix the limit switch first");
        tap(reason.findViewById(R.id.tbm_submit));
        returnResult(reason, detail, 0x1002);
        waitUntil(detail::isFinishing);
        assertEquals(detail.getString(R.string.sumit_suc), lastToast());
        // Rejecting sets record 801's status to "2" and saves the reason as check_remark. After a
        // refresh it leaves the pending tab.
        assertEquals("2", record("801").get("status").getAsString());
        assertEquals("Fix the limit switch first", record("801").get("check_remark").getAsString());

        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> rowWithText(tab(list, 0), "Tower crane TC-1") == null && rowWithText(tab(list, 0), "Kai Electrical") != null);
        tap(rowWithText(tab(list, 0), "Kai Electrical").findViewById(R.id.main));
        RoutineInspectionListDetailActivity other = (RoutineInspectionListDetailActivity) next(list);
        waitUntil(() -> other.findViewById(R.id.llCloseApply).getVisibility() == View.VISIBLE);
        tap(other.findViewById(R.id.agreebtn));
        waitUntil(other::isFinishing);
        // Approving sets record 803's status to "1".
        assertEquals("1", record("803").get("status").getAsString());
    }

    // ---------------------------------------------------------------- steps

    private JsonObject record(String checkId) {
        // Returns the server's live checklist record with this check_id, or null once it has been
        // deleted.
        for (JsonObject r : server.records("checklists")) if (checkId.equals(r.get("check_id").getAsString())) return r;
        return null;
    }

    private RecyclerView draftTab(RoutineInspectionListActivity1 list) {
        ((ViewPager) list.findViewById(R.id.vp_content)).setCurrentItem(2);
        settle();
        return tab(list, 2);
    }

    private RoutineInspectionListActivity1 openList() {
        MainActivity home = home("1");
        return (RoutineInspectionListActivity1) openTile(home, R.string.all_checklist);
    }

    /** The list of tab i (0 pending, 1 completed, 2 drafts). */
    private static RecyclerView tab(RoutineInspectionListActivity1 list, int i) {
        ViewPager pager = list.findViewById(R.id.vp_content);
        // Assumes that the fragment manager lists the three pages in tab order: index 0 pending, 1
        // completed and 2 drafts.
        androidx.fragment.app.Fragment f = list.getSupportFragmentManager().getFragments().get(i);
        return f.getView().findViewById(R.id.rv_recycler_view);
    }

    private static int loadMoreRows(RecyclerView rv) {
        // Counts the last item as a load-more row when its view type is not 0. An empty adapter
        // gives 0. For example, three items whose last has type 1 give 1, leaving two data rows.
        return rv.getAdapter().getItemCount() > 0 && rv.getAdapter().getItemViewType(rv.getAdapter().getItemCount() - 1) != 0 ? 1 : 0;
    }

    /** Taps child c of group g in the open expandable dialog. */
    private static void pickChild(int g, int c) {
        // Waits until group g exists, because the groups can arrive after the dialog opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ExpandableListView groups = dialog.findViewById(R.id.expand_list);
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > g);
        tap(childRow(groups, g, c));
        settleStatic();
    }

    /** The list of the latest dialog if it shows a row with this text. */
    private static ListView dialogListWithText(String text) {
        // Returns null while no dialog is showing or the text is absent, so it can be polled
        // inside `waitUntil`.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        ListView lv = dialog.findViewById(R.id.dialog_list);
        return lv != null && viewWithText(lv, text) != null ? lv : null;
    }

    /** Hands the result that `from` set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to, int requestCode) {
        // Takes the intent that `to` started for a result and passes it to `to` along with the
        // code and data that `from` set. It must be called after `from` has set its result.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settleStatic();
    }

    private static void settleStatic() {
        // Idles the main looper ten times, so that tasks posted by earlier tasks also run.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Taps the date label (again if the calendar stayed hidden) until the calendar shows. */
    private void openCalendar(Activity filter, int label) {
        tap(filter.findViewById(label));
        settle();
        // Taps the label a second time only if the first tap left the calendar hidden. The
        // assertion fails the test if it is still hidden.
        if (filter.findViewById(R.id.ll_cal).getVisibility() != View.VISIBLE) {
            tap(filter.findViewById(label));
            settle();
        }
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_cal).getVisibility());
    }

}
