/*
 * Drives the toolbox-meeting screens end to end under Robolectric. Each test opens a project's
 * meeting list from home, then taps and types through the tab, filter, apply, member, detail and
 * submit screens. It then checks both the shown views and what the shared server fixture from
 * JobTest stored or last received. Loading is asynchronous, so views are read only after waitUntil
 * sees the expected content. A started screen is taken with next only after the tap that starts
 * it, and returnTo follows the child's confirming tap before the parent is checked.
 */
package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsavel.cms.f_tbm.activity.TBMListActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.ralvaro.oa1.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Toolbox meetings. */
public class TbmJobsTest extends JobTest {

    /**
     * Both tabs are first waited on until each shows its own row. Only then does the assertNull
     * mean the completed meeting is really absent from the pending tab, not merely not loaded yet.
     * The list request must carry the project id given to tbmList as refer_proid.
     */
    @Test
    public void browseByStatus() {
        TBMListActivity list = (TBMListActivity) tbmList("1");
        View pending = tab(list, 0), completed = tab(list, 1);
        waitUntil(() -> viewWithText(pending, "Hot work permit talk") != null && viewWithText(completed, "Crane lifting briefing") != null);
        assertNull(viewWithText(pending, "Crane lifting briefing"));
        assertNotNull(viewWithText(pending, list.getString(R.string.examination_and_approval)));
        assertNotNull(viewWithText(completed, "04 May 2026 08:40:00"));
        assertEquals("1", server.lastRequest("CMSC0502V2").get("refer_proid").getAsString());
    }

    /**
     * Waiting for both pending rows first proves the later disappearance of one of them is caused
     * by the filter and not by a slow load.
     */
    @Test
    public void filterByContractorAndDate() {
        TBMListActivity list = (TBMListActivity) tbmList("1");
        View pending = tab(list, 0);
        waitUntil(() -> viewWithText(pending, "Confined space entry") != null && viewWithText(pending, "Hot work permit talk") != null);
        tap(pending.findViewById(R.id.tv_filter));
        Activity filter = next(list);
        // The dropdown is opened only after the contractor list has its three rows, because
        // rowAt(subs, 2) needs the third row to exist.
        waitUntil(() -> ((ListView) filter.findViewById(R.id.lv_sub_name)).getAdapter().getCount() == 3);
        tap(filter.findViewById(R.id.tv_sub_name));
        ListView subs = filter.findViewById(R.id.lv_sub_name);
        tap(rowAt(subs, 2));
        assertEquals("Kai Electrical", textOf(filter, R.id.tv_sub_name));
        tap(filter.findViewById(R.id.tv_date));
        // Lets the date view lay out before pickDay reads its size.
        settle();
        // The month argument is 0-based, so 4 appears as month 05 in the apply_date the request
        // sends.
        pickDay(filter.findViewById(R.id.monthDateView), 2026, 4, 5);
        tap(filter.findViewById(R.id.bt_submit));
        returnTo(list, filter);
        // The row of another contractor must vanish while the chosen contractor's row stays, which
        // shows the list was reloaded with the filter.
        waitUntil(() -> viewWithText(pending, "Confined space entry") == null && viewWithText(pending, "Hot work permit talk") != null);
        JsonObject sent = server.lastRequest("CMSC0502V2");
        assertEquals("13", sent.get("contractor_id").getAsString());
        assertEquals("2026-05-05", sent.get("apply_date").getAsString());
        // The pending page's header label echoes the contractor chosen in the filter.
        assertEquals("Kai Electrical", ((android.widget.TextView) pending.findViewById(R.id.tv_sub_con_name)).getText().toString());
    }

    /**
     * Same filter as above, but opened from the project spinner in the list header rather than the
     * page's filter link. The request must carry the same contractor id.
     */
    @Test
    public void filterFromTheProjectName() {
        TBMListActivity list = (TBMListActivity) tbmList("1");
        View pending = tab(list, 0);
        waitUntil(() -> viewWithText(pending, "Confined space entry") != null);
        filterByThirdContractor(list, list.findViewById(R.id.choiceSpinner));
        waitUntil(() -> viewWithText(pending, "Confined space entry") == null && viewWithText(pending, "Hot work permit talk") != null);
        assertEquals("13", server.lastRequest("CMSC0502V2").get("contractor_id").getAsString());
    }

    /**
     * Removing contractor 12 shifts the chosen contractor from row 2 to row 1. Seeing its name
     * again therefore shows the filter keeps the chosen contractor by identity, not by row
     * position.
     */
    @Test
    public void filterFindsItsContractorInAChangedList() {
        TBMListActivity list = (TBMListActivity) tbmList("1");
        View pending = tab(list, 0);
        waitUntil(() -> viewWithText(pending, "Hot work permit talk") != null);
        filterByThirdContractor(list, pending.findViewById(R.id.tv_filter));
        // A contractor leaves the project before the filter is opened again.
        server.records("contractors").removeIf(c -> "12".equals(c.get("contractor_id").getAsString()));
        tap(pending.findViewById(R.id.tv_filter));
        Activity again = next(list);
        waitUntil(() -> textOf(again, R.id.tv_sub_name).equals("Kai Electrical"));
    }

    /**
     * copies is asked for 20 records based on meeting 803, so the pending list spans several
     * pages. Each scrollOver asks for the next page. Once the empty page gives the No Data toast,
     * settle runs further work, and the last page asked for must still be 3, so no fourth request
     * follows the end.
     */
    @Test
    public void theListStopsAskingAtItsEnd() {
        copies("tbm", "meeting_id", "803", 20);
        TBMListActivity list = (TBMListActivity) tbmList("1");
        androidx.recyclerview.widget.RecyclerView pending = tab(list, 0).findViewById(R.id.ptw_list);
        scrollOver(pending, 20);
        scrollOver(pending, 22);
        waitUntil(() -> "No Data".equals(lastToast()));
        settle();
        assertEquals("3", server.lastRequest("CMSC0502V2").get("page").getAsString());
    }

    @Test
    public void applyAndSubmitATbm() throws Exception {
        TBMListActivity list = (TBMListActivity) tbmList("4");
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity apply = next(list);
        // Tapping next with no times filled must stop at the start-time check before any other
        // field is validated.
        tap(apply.findViewById(R.id.btn_next));
        assertEquals(apply.getString(R.string.ptw_start_time_not_empty), lastToast());
        fillMeeting(apply, "Scaffold inspection talk", "Check ties and boards");
        tap(apply.findViewById(R.id.doc_choiceSpinner));
        Activity docs = next(apply);
        // Page 1 of the document picker's pager holds the company documents.
        View company = pageOf(docs, R.id.filefrag_viewpager, 1);
        waitUntil(() -> viewWithText(company, "Company Safety Policy.pdf") != null);
        tap(checkBoxInRow(company, "Company Safety Policy.pdf"));
        // The picked document reaches the apply screen only through this confirm tap, which is why
        // returnTo comes right after it.
        tap(docs.findViewById(R.id.function_text));
        returnTo(apply, docs);
        waitUntil(() -> viewWithText(apply.findViewById(R.id.doc_listview), "Company Safety Policy") != null);
        addTwoPhotos(apply);
        tap(apply.findViewById(R.id.btn_next));
        Activity members = next(apply);
        tickMember(members, "Mei Lau");
        // The member count is typed after iv_button is tapped, and the submit screen must then
        // show 17.
        tap(members.findViewById(R.id.iv_button));
        type(members, R.id.et_members, "17");
        tap(members.findViewById(R.id.btn_next3));
        Activity submit = next(members);
        assertEquals("Scaffold inspection talk", textOf(submit, R.id.tv_meeting_title));
        assertEquals("17", textOf(submit, R.id.tv_person_total));
        tap(submit.findViewById(R.id.tb_flag1));
        tap(submit.findViewById(R.id.btn_submit));
        waitUntil(() -> lastToast().equals(submit.getString(R.string.sumit_suc)));

        // The stored record is read back from the server's tbm collection, and status 1 is what
        // this submission leaves.
        JsonObject stored = server.records("tbm").get(0);
        assertEquals("Scaffold inspection talk", stored.get("title").getAsString());
        assertEquals("4", stored.get("project_id").getAsString());
        assertEquals("1", stored.get("status").getAsString());
        assertEquals("17", server.lastRequest("CMSC0501").get("worker_cnt").getAsString());
        assertEquals(0, stored.getAsJsonArray("staff_list").size());
        assertEquals("311", stored.getAsJsonArray("doc_list").get(0).getAsJsonObject().get("doc_id").getAsString());
        // The pic field holds the uploaded photo paths joined by "|", so two photos give two
        // parts.
        assertEquals(2, stored.get("pic").getAsString().split("\\|").length);
        // After success the submit screen starts a new list screen, whose pending tab must already
        // show the new meeting.
        Activity again = next(submit);
        waitUntil(() -> viewWithText(tab((TBMListActivity) again, 0), "Scaffold inspection talk") != null);
    }

    /**
     * The incident counts are entered once from the apply screen and edited again from the submit
     * screen. The request must carry the merged values.
     */
    @Test
    public void recordIncidentCountsInModeB() throws Exception {
        TBMListActivity list = (TBMListActivity) tbmList("1");
        tap(list.findViewById(R.id.title_bar_right_menu));
        Activity apply = next(list);
        fillMeeting(apply, "Night shift briefing", "Lighting and traffic");
        type(apply, R.id.et_venue, "Gate 5");
        tap(apply.findViewById(R.id.tv_incident_info));
        Activity counts = next(apply);
        type(counts, R.id.et_near_miss, "2");
        type(counts, R.id.et_first_aid, "1");
        tap(counts.findViewById(R.id.tv_submit));
        returnTo(apply, counts);
        addTwoPhotos(apply);
        tap(apply.findViewById(R.id.btn_next));
        Activity members = next(apply);
        tickMember(members, "Raj Kumar");
        tap(members.findViewById(R.id.tb_flag));
        tap(members.findViewById(R.id.btn_next3));
        Activity submit = next(members);
        tap(submit.findViewById(R.id.tv_incident_info));
        Activity edit = next(submit);
        // The edit screen opened from the submit screen must show the near-miss count typed
        // earlier. This means the counts travel through the member screen unchanged.
        assertEquals("2", textOf(edit, R.id.et_near_miss));
        type(edit, R.id.et_incident, "3");
        tap(edit.findViewById(R.id.tv_submit));
        returnTo(submit, edit);
        tap(submit.findViewById(R.id.btn_submit));
        waitUntil(() -> lastToast().equals(submit.getString(R.string.sumit_suc)));

        JsonObject sent = server.lastRequest("CMSC0501");
        assertEquals("Gate 5", sent.get("location").getAsString());
        // incident_info arrives as a JSON string inside the request JSON, so it is parsed a second
        // time before its fields are read.
        JsonObject info = JsonParser.parseString(sent.get("incident_info").getAsString()).getAsJsonObject();
        assertEquals("2", info.get("near_miss").getAsString());
        assertEquals("1", info.get("first_aid_case").getAsString());
        assertEquals("3", info.get("incident").getAsString());
        assertEquals("1", server.records("tbm").get(0).get("project_id").getAsString());
        assertEquals("Raj Kumar", server.records("tbm").get(0).getAsJsonArray("staff_list").get(0).getAsJsonObject().get("user_name").getAsString());
    }

    /**
     * Opens a completed meeting (row in tab 1), then a pending one, and checks the detail fields
     * and the incident counts each one carries.
     */
    @Test
    public void viewARecord() {
        TBMListActivity list = (TBMListActivity) tbmList("1");
        Activity detail = openRow(list, 1, "Crane lifting briefing");
        waitUntil(() -> textOf(detail, R.id.tv_name).equals("Crane lifting briefing"));
        assertEquals("Gate 2", textOf(detail, R.id.tv_venue));
        assertEquals("Lifting zone and signals", textOf(detail, R.id.tv_desc));
        assertEquals("801", textOf(detail, R.id.tv_record_id));
        // Members are shown as name followed by the role in brackets.
        assertNotNull(viewWithText(detail.findViewById(R.id.member_list), "Mei Lau(Worker)"));
        View nations = detail.findViewById(R.id.nation_list);
        assertTrue(viewWithText(nations, "Hong Kong") != null && viewWithText(nations, "1") != null);
        // The approve/reject bar stays hidden for a completed record.
        assertEquals(View.GONE, detail.findViewById(R.id.llCloseApply).getVisibility());
        tap(detail.findViewById(R.id.tv_incident_info));
        Activity counts = next(detail);
        assertEquals("2", textOf(counts, R.id.et_near_miss));
        assertEquals("1", textOf(counts, R.id.et_incident));
        Activity pending = openRow(list, 0, "Hot work permit talk");
        waitUntil(() -> textOf(pending, R.id.tv_name).equals("Hot work permit talk"));
        tap(pending.findViewById(R.id.tv_incident_info));
        assertEquals("1", textOf(next(pending), R.id.et_near_miss));
    }

    /**
     * Rejecting a pending meeting needs a reason. The empty-reason toast comes first, and then the
     * record moves from the pending tab to tab 2 with the reason in its step history.
     */
    @Test
    public void rejectARecord() {
        TBMListActivity list = (TBMListActivity) tbmList("1");
        Activity detail = openRow(list, 0, "Hot work permit talk");
        waitUntil(() -> detail.findViewById(R.id.llCloseApply).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.disagreeBtn));
        Activity reason = next(detail);
        tap(reason.findViewById(R.id.tbm_submit));
        assertEquals(reason.getString(R.string.please_enter_a_refusal), lastToast());
        type(reason, R.id.tbm_rejectreason, "No gas test record");
        tap(reason.findViewById(R.id.tbm_submit));
        returnTo(detail, reason);
        // The detail screen finishes itself once the rejection is accepted, so the toast is read
        // only after that.
        waitUntil(detail::isFinishing);
        assertEquals(detail.getString(R.string.sumit_suc), lastToast());
        JsonObject stored = record("tbm", "meeting_id", "802");
        // The rejected record stores result 2 and the typed reason as remark.
        assertEquals("2", stored.get("result").getAsString());
        assertEquals("No gas test record", stored.get("remark").getAsString());
        // The list does not update by itself after the detail screen closes, so a refresh is
        // tapped before tab 2 is checked.
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> viewWithText(tab(list, 2), "Hot work permit talk") != null);
        assertNull(viewWithText(tab(list, 0), "Hot work permit talk"));
        View steps = openRow(list, 2, "Hot work permit talk").findViewById(R.id.stepList);
        waitUntil(() -> viewWithText(steps, "No gas test record") != null);
        // The step history must show the approver's name next to the reject label.
        assertTrue(viewWithText(steps, "Alex Chan") != null && viewWithText(steps, list.getString(R.string.all_reject)) != null);
    }

    /**
     * Copying a completed meeting opens an apply screen with its title and content filled in, and
     * the copied member is already ticked in the member list.
     */
    @Test
    public void copyIntoANewApplication() throws Exception {
        TBMListActivity list = (TBMListActivity) tbmList("1");
        Activity detail = openRow(list, 1, "Crane lifting briefing");
        waitUntil(() -> textOf(detail, R.id.tv_name).equals("Crane lifting briefing"));
        tap(detail.findViewById(R.id.title_bar_right_menu));
        assertEquals(detail.getString(R.string.copy_success), lastToast());
        Activity apply = next(detail);
        assertEquals("Crane lifting briefing", textOf(apply, R.id.et_title));
        assertEquals("Lifting zone and signals", textOf(apply, R.id.et_content));
        // Times are not copied, so they must be picked again before next can pass validation.
        pickTime(apply, R.id.tv_date_from, 8, 0);
        pickTime(apply, R.id.tv_date_to, 8, 20);
        addTwoPhotos(apply);
        tap(apply.findViewById(R.id.btn_next));
        Activity members = next(apply);
        waitUntil(() -> checkBoxInRow(members.findViewById(R.id.member_content), "Mei Lau") != null);
        assertTrue(checkBoxInRow(members.findViewById(R.id.member_content), "Mei Lau").isChecked());
        assertTrue(!checkBoxInRow(members.findViewById(R.id.member_content), "Raj Kumar").isChecked());
    }

    // ---- steps ----


    /** Selects a tab of the list (a tab loads when it is first shown) and returns its page. */
    static View tab(Activity list, int position) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(position);
        // Setting the current item makes the pager create that tab's fragment; pageOf then waits
        // for its view to exist.
        return pageOf(list, R.id.view_pager, position);
    }

    /** Signs in, chooses the project and drops the screens home asked for (permissions). */
    Activity tbmList(String projectId) {
        // The empty-bodied loops below drain every screen home has started. After them, the next
        // started activity is the one openTile opens, not a leftover permission screen.
        MainActivity home = home(projectId);
        while (shadowOf(home).getNextStartedActivityForResult() != null) ;
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return openTile(home, R.string.home_tbm);
    }

    /**
     * Gets the fragment for a pager position and waits until its view exists.
     */
    static View pageOf(Activity a, int pagerId, int position) {
        ViewPager pager = a.findViewById(pagerId);
        Fragment f;
        try {
            // getItem is found on the adapter's runtime class with getMethod, which finds only
            // public methods. Any lookup or call failure is rethrown as an AssertionError so the
            // test fails at this step.
            f = (Fragment) pager.getAdapter().getClass().getMethod("getItem", int.class).invoke(pager.getAdapter(), position);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A fragment's view is null until it has been created, so the wait keeps callers from
        // getting null.
        waitUntil(() -> f.getView() != null);
        return f.getView();
    }

    /** Opens the filter from opener, picks the third contractor and applies it. */
    private void filterByThirdContractor(Activity list, View opener) {
        tap(opener);
        Activity filter = next(list);
        ListView subs = filter.findViewById(R.id.lv_sub_name);
        // The wait requires exactly three contractors, so the fixture must hold three for this
        // helper to work.
        waitUntil(() -> subs.getAdapter().getCount() == 3);
        tap(filter.findViewById(R.id.tv_sub_name));
        // Index 2 is the third row, whose contractor id is 13 in the tests that use this helper.
        tap(rowAt(subs, 2));
        tap(filter.findViewById(R.id.bt_submit));
        returnTo(list, filter);
    }

    /** Taps a row of a tab and returns the detail screen it opens. */
    private Activity openRow(TBMListActivity list, int tab, String title) {
        View page = tab(list, tab);
        // The title may arrive after the tab is shown, so it is waited for before the lookup.
        waitUntil(() -> viewWithText(page, title) != null);
        View row = viewWithText(page, title);
        while (row.getId() != R.id.item) row = (View) row.getParent();
        tap(row);
        return next(list);
    }

    private void fillMeeting(Activity apply, String title, String content) {
        // End time is set after start time with a later value, 9:00 to 9:30, so the apply screen's
        // time checks pass.
        pickTime(apply, R.id.tv_date_from, 9, 0);
        pickTime(apply, R.id.tv_date_to, 9, 30);
        type(apply, R.id.et_title, title);
        type(apply, R.id.et_content, content);
    }

    static void pickTime(Activity a, int id, int hour, int minute) {
        tap(a.findViewById(id));
        // The tap is expected to have just shown a TimePickerDialog, which is the latest dialog
        // Robolectric recorded.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The field must show the time as two-digit hours and minutes, for example 8 and 0 become
        // "08:00".
        assertEquals(String.format("%02d:%02d", hour, minute), textOf(a, id));
    }

    /** Picks two photos from the album on the photo grid's add tile. */
    static void addTwoPhotos(Activity a) throws Exception {
        androidx.recyclerview.widget.RecyclerView grid = a.findViewById(R.id.rv_photo_view);
        waitUntil(() -> grid.getChildCount() > 0);
        // The add tile is the last cell of the grid, behind any photos already added.
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_add_photo));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Row 1 of the source dialog starts the album screen, whose intent is taken next so a
        // result can be answered to it.
        tap(rowAt(choose.findViewById(R.id.lv_photo_selection), 1));
        Intent album = shadowOf(a).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(a.getCacheDir(), "album" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file gets a few bytes that include its index i, so the two files differ.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) i, (byte) 0xFF, (byte) 0xD9});
            }
            paths.add(f.getAbsolutePath());
        }
        // The result hands back the two paths under select_result, as the album screen would.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // Two photos plus the add tile make three grid items.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
    }

    private static void tickMember(Activity members, String name) {
        View list = members.findViewById(R.id.member_content);
        // Member rows load asynchronously, so the check box is waited for before it is tapped.
        waitUntil(() -> checkBoxInRow(list, name) != null);
        tap(checkBoxInRow(list, name));
    }

    /** The check box in the list row that shows this text. */
    static CheckBox checkBoxInRow(View list, String text) {
        // Walks up from the text view toward the list, searching each ancestor's subtree for a
        // view with id checkbox. It returns null if the text is not shown or no check box turns up
        // before the list is reached.
        View v = viewWithText(list, text);
        while (v != null && v != list) {
            View box = v.findViewById(R.id.checkbox);
            if (box instanceof CheckBox) return (CheckBox) box;
            v = (View) v.getParent();
        }
        return null;
    }

    /** Taps the calendar's day cells until the given day (month 0-based) is selected. */
    private static void pickDay(MonthDateView calendar, int year, int month, int day) {
        // setCurrentDay makes the calendar show the target month, starting at its first day.
        MonthDateView.setCurrentDay(year, month, 1);
        waitUntil(() -> calendar.getWidth() > 0);
        // The view is split into a 7 by 7 grid; row 0 is skipped and rows 1 to 6 hold days. For
        // example, with a width of 700, cw is 100 and column 0 is tapped at x 50.
        float cw = calendar.getWidth() / 7f, rh = calendar.getHeight() / 7f;
        for (int row = 1; row <= 6; row++) {
            for (int col = 0; col < 7; col++) {
                tap(calendar, cw * col + cw / 2, rh * row + rh / 2);
                // The selection is checked after every tap, so cells of other months and empty
                // cells are simply passed over. If all 42 cells miss, the AssertionError is
                // thrown.
                if (calendar.getmSelDay() == day && calendar.getmSelMonth() == month) return;
            }
        }
        throw new AssertionError("day not found");
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, are sent straight to the view, so its
        // own touch handling treats them as one tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private JsonObject record(String collection, String key, String value) {
        // Returns the first record whose key matches, in the order the server holds them, and
        // throws when none matches.
        for (JsonObject r : server.records(collection)) if (value.equals(r.get(key).getAsString())) return r;
        throw new AssertionError("no " + key + " " + value);
    }
}
