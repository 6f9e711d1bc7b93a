/*
 * Robolectric UI tests that drive the app's permit-to-work screens end to end through browsing,
 * detail actions, the multi-screen application wizard, drafts, copying, filters and paging. Each
 * check is made against what the screens show and what the test server recorded. Each test enters
 * through the new_ptw tile of a project home: project "1" opens PTWListActivity1, "4" opens
 * PTWListActivity, and "5" is used for a mode C application. Screens are chained with next and
 * returnTo, and most steps first wait for asynchronously loaded content before tapping. The
 * private helpers locate rows through the ViewPager's fragments, search view trees for visible
 * text, and fill step one of an application, including a camera photo.
 */
package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_ptw.activity.PTWListActivity;
import com.norsavel.cms.f_ptw.activity.PTWListActivity1;
import com.ralvaro.oa1.R;

import org.junit.Test;

/** Permits to work, both variants (project "4": ptw_mode A; project "1": type D). */
public class PtwJobsTest extends JobTest {

    /**
     * On project "1" the all tab shows the three texts, while the mine tab shows the scaffold
     * permit but not the steel-cutting one.
     */
    @Test
    public void browseDTypePermitsAllAndMine() {
        Activity list = openTile(home("1"), R.string.new_ptw);
        assertEquals(PTWListActivity1.class, list.getClass());
        // The list loads asynchronously, so the first row is waited for. The asserts that follow
        // only read rows that are already laid out.
        waitUntil(() -> row(list, 0, "Cutting steel at Block A") != null);
        assertNotNull(row(list, 0, "Scaffold at the lift core"));
        assertNotNull(row(list, 0, "Pending approval"));
        // The mine tab's fragment may have no view until it is shown, so its row is waited for
        // rather than asserted at once.
        tab(list, 1);
        waitUntil(() -> row(list, 1, "Scaffold at the lift core") != null);
        assertNull(row(list, 1, "Cutting steel at Block A"));
    }

    /**
     * On project "4" the status labels are compared with string resources rather than literals,
     * one on each tab.
     */
    @Test
    public void browsePermitsAllAndMine() {
        Activity list = openTile(home("4"), R.string.new_ptw);
        assertEquals(PTWListActivity.class, list.getClass());
        waitUntil(() -> row(list, 0, "Welding on level 2 beams") != null);
        assertNotNull(row(list, 0, list.getString(R.string.ptw_list_status_submitted)));
        tab(list, 1);
        waitUntil(() -> row(list, 1, "Roof edge repairs") != null);
        assertNotNull(row(list, 1, list.getString(R.string.ptw_list_status_approved)));
        assertNull(row(list, 1, "Welding on level 2 beams"));
    }

    /**
     * Approving a D-type permit takes a remark, the Approve action and a confirm dialog. After
     * that the server record's status, the remark in the last request, the list row and the
     * detail's step list must all reflect the approval.
     */
    @Test
    public void viewAndApproveADTypePermit() {
        Activity list = openTile(home("1"), R.string.new_ptw);
        waitUntil(() -> row(list, 0, "Cutting steel at Block A") != null);
        tap(row(list, 0, "Cutting steel at Block A"));
        Activity detail = next(list);
        waitUntil(() -> shown(detail, "Cut the old steel frame"));
        assertTrue(shown(detail, "Sam Wong") && shown(detail, "Block A") && shown(detail, "Flammables removed"));
        type(detail, R.id.et_reply_content, "Area checked");
        // The Approve button is found by its label inside the rv_action_btn list, not by an id of
        // its own.
        tap(viewWithText(detail.findViewById(R.id.rv_action_btn), "Approve"));
        confirmDialog();
        // The detail screen finishing marks the end of the submission. Only then are the toast and
        // the server record read.
        waitUntil(() -> detail.isFinishing());
        assertEquals(detail.getString(R.string.sumit_suc), lastToast());
        assertEquals("Approved", record("3001").get("status_name_en").getAsString());
        assertEquals("Area checked", server.lastRequest("CMSC0434").get("remark").getAsString());
        // The wait needs both the new status and the absence of the old one, so a list that still
        // shows the stale row does not pass.
        returnTo(list, detail);
        waitUntil(() -> row(list, 0, "Approved") != null && row(list, 0, "Pending approval") == null);
        tap(row(list, 0, "Cutting steel at Block A"));
        // Reopening the permit gives a fresh detail screen, and its step list is expected to carry
        // the remark typed above.
        View steps = next(list).findViewById(R.id.stepList);
        waitUntil(() -> viewWithText(steps, "Area checked") != null);
        assertTrue(shown(steps, "Alex Chan") && shown(steps, "Approved"));
    }

    /**
     * Assessing an A-mode permit uses agreebtn with no confirm dialog, unlike the D-type approval.
     * Permit 2001's button field becomes "2".
     */
    @Test
    public void viewAndAssessAPermit() {
        Activity list = openTile(home("4"), R.string.new_ptw);
        waitUntil(() -> row(list, 0, "Welding on level 2 beams") != null);
        tap(row(list, 0, "Welding on level 2 beams"));
        Activity detail = next(list);
        waitUntil(() -> shown(detail, "Weld the new beam brackets"));
        assertTrue(shown(detail, "Sam Wong") && shown(detail, "Block A"));
        // The agree button's label is read only after it is shown, so the check sees its final
        // text.
        waitUntil(() -> detail.findViewById(R.id.agreebtn).isShown());
        assertEquals(detail.getString(R.string.ptw_details_operate_assessed), textOf(detail, R.id.agreebtn));
        type(detail, R.id.et_reply_content, "Fire watch posted");
        tap(detail.findViewById(R.id.agreebtn));
        waitUntil(() -> detail.isFinishing());
        assertEquals(detail.getString(R.string.sumit_suc), lastToast());
        assertEquals("2", record("2001").get("button").getAsString());
        returnTo(list, detail);
        waitUntil(() -> row(list, 0, list.getString(R.string.ptw_list_status_assessed)) != null);
    }

    /**
     * The D-type wizard runs through the apply, safety, members, devices, checklists and submit
     * screens, each reached with next. It then checks the stored permit and reopens it from the
     * new list.
     */
    @Test
    public void applyForADTypePermitAndSubmitIt() throws Exception {
        Activity list = openTile(home("1"), R.string.new_ptw);
        tap(list.findViewById(R.id.title_bar_right_menu));
        pick(dialogList(R.id.lv_photo_selection), list.getString(R.string.ptw_apply_create));
        Activity apply = next(list);
        // Tapping Next on an empty form must stop with the start-time toast before anything is
        // filled in.
        tap(apply.findViewById(R.id.btn_next));
        assertEquals(apply.getString(R.string.ptw_start_time_not_empty), lastToast());
        fillApplication(apply, "Grinding at Block B", "Grind the welds of level 1");

        Activity safety = next(apply);
        waitUntil(() -> shown(safety, "Flammables removed"));
        RecyclerView conditions = safety.findViewById(R.id.ptrlv_content);
        // Every laid-out condition is answered yes. getChildCount only covers rows that exist as
        // views.
        for (int i = 0; i < conditions.getChildCount(); i++) tap(conditions.getChildAt(i).findViewById(R.id.rb_yes));
        tap(safety.findViewById(R.id.btn_next2));
        Activity members = next(safety);
        waitUntil(() -> shown(members, "Mei Lau"));
        // Next with nobody ticked must show the people-not-null toast and stay on the screen.
        tap(members.findViewById(R.id.btn_next3));
        assertEquals(members.getString(R.string.ptw_people_not_null), lastToast());
        RecyclerView people = members.findViewById(R.id.member_content);
        // Only the row whose text contains the wanted member has its checkbox ticked.
        for (int i = 0; i < people.getChildCount(); i++) {
            if (shown(people.getChildAt(i), "Mei Lau")) tap(people.getChildAt(i).findViewById(R.id.checkbox));
        }
        tap(members.findViewById(R.id.btn_next3));
        Activity devices = next(members);
        // The devices and checklists screens get no input. settle lets them finish loading before
        // Next is tapped.
        settle();
        tap(devices.findViewById(R.id.btnNext));
        Activity checklists = next(devices);
        settle();
        tap(checklists.findViewById(R.id.btn_next));
        Activity submit = next(checklists);
        waitUntil(() -> shown(submit, "I confirm every safety measure is in place."));
        assertTrue(shown(submit, "Grinding at Block B") && shown(submit, "Mei Lau"));
        // tb_flag is set before btn_submit, and submitting is expected to open a new list screen.
        tap(submit.findViewById(R.id.tb_flag));
        tap(submit.findViewById(R.id.btn_submit));
        Activity newList = next(submit);
        assertEquals(submit.getString(R.string.sumit_suc), lastToast());
        // The new permit is expected to be the first "ptw" record. Its block is "Block A---Level
        // 1", which joins the block and the level picked in fillApplication with "---".
        com.google.gson.JsonObject stored = server.records("ptw").get(0);
        assertEquals("Grinding at Block B", stored.get("title").getAsString());
        assertEquals("1", stored.get("project_id").getAsString());
        assertEquals("Block A---Level 1", stored.getAsJsonArray("block_list").get(0).getAsJsonObject().get("block").getAsString());
        waitUntil(() -> row(newList, 0, "Grinding at Block B") != null);
        tap(row(newList, 0, "Grinding at Block B"));
        Activity detail = next(newList);
        waitUntil(() -> shown(detail, "Grind the welds of level 1"));
        // "09:00" is the start time fillApplication sets with setTime(9, 0).
        assertTrue(shown(detail, "Mei Lau") && shown(detail, "Flammables removed") && shown(detail, "09:00"));
    }

    /**
     * The A-mode application starts from the ptw_apply_draft menu entry, picks a start date,
     * answers N/A, and adds members from the right menu. The stored staff list has 4 entries, and
     * the date and mode "A" must match.
     */
    @Test
    public void applyForAPermitAndSubmitIt() throws Exception {
        Activity list = openTile(home("4"), R.string.new_ptw);
        tap(list.findViewById(R.id.title_bar_right_menu));
        pick(dialogList(R.id.lv_photo_selection), list.getString(R.string.ptw_apply_draft));
        Activity apply = next(list);
        // This kind of application lets the user pick its start date (another day than today).
        tap(apply.findViewById(R.id.edtPTWDate));
        com.norsavel.lib_commons.utils.calendarselection.MonthDateView cal = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.monthDateView);
        waitUntil(() -> cal.getWidth() > 0);
        // The day picked always differs from the calendar's selected day: a selection of 15 gives
        // day 1, and a selection of 1 gives day 2. The stored date therefore proves the tap took
        // effect.
        int day = cal.getmSelDay() == 1 ? 2 : 1;
        // One is added to getmSelMonth before formatting, so a month value of 4 with day 1 gives
        // yyyy-05-01.
        String startDate = String.format("%04d-%02d-%02d", cal.getmSelYear(), cal.getmSelMonth() + 1, day);
        tapDay(cal, day);
        fillApplication(apply, "Hot tapping the gas main", "Tap the main at gate 2");
        Activity safety = next(apply);
        waitUntil(() -> shown(safety, "Fire extinguisher at hand"));
        // Next with unanswered conditions must show the check-all hint.
        tap(safety.findViewById(R.id.btn_next2));
        assertEquals(safety.getString(R.string.ptw_safelist_check_all_hint), lastToast());
        RecyclerView conditions = safety.findViewById(R.id.ptrlv_content);
        for (int i = 0; i < conditions.getChildCount(); i++) tap(conditions.getChildAt(i).findViewById(R.id.rb_na));
        tap(safety.findViewById(R.id.btn_next2));
        Activity members = next(safety);
        waitUntil(() -> shown(members, "Raj Kumar"));
        // One tap on the right menu is all the member selection this flow does. The stored
        // staff_list later has 4 entries.
        tap(members.findViewById(R.id.title_member_right_menu));
        tap(members.findViewById(R.id.btn_next3));
        Activity devices = next(members);
        settle();
        tap(devices.findViewById(R.id.btnNext));
        Activity checklists = next(devices);
        settle();
        tap(checklists.findViewById(R.id.btn_next));
        Activity submit = next(checklists);
        waitUntil(() -> shown(submit, "I confirm the above is true."));
        tap(submit.findViewById(R.id.tb_flag));
        tap(submit.findViewById(R.id.btn_submit));
        Activity newList = next(submit);
        assertEquals(submit.getString(R.string.sumit_suc), lastToast());
        com.google.gson.JsonObject stored = server.records("ptw").get(0);
        assertEquals(4, stored.getAsJsonArray("staff_list").size());
        assertEquals(startDate, stored.get("start_date").getAsString());
        assertEquals("A", stored.get("ptw_mode").getAsString());
        waitUntil(() -> row(newList, 0, "Hot tapping the gas main") != null);
        assertNotNull(row(newList, 0, newList.getString(R.string.ptw_list_status_submitted)));
        tap(row(newList, 0, "Hot tapping the gas main"));
        Activity detail = next(newList);
        waitUntil(() -> shown(detail, "Tap the main at gate 2"));
        assertTrue(shown(detail, "Raj Kumar") && shown(detail, "Fire extinguisher at hand") && shown(detail, "17:30"));
    }

    /**
     * The mode C flow on project "5" first adds and submits a checklist from the apply screen,
     * then runs the wizard and picks an assessor on the submit screen. The detail then shows that
     * next user. Agreeing there with an approver from the ptw_sub_con tab updates the step list,
     * the next user, and a step photo that opens in a zoom dialog.
     */
    @Test
    public void applyForAModeCPermitWithAChecklistAndAnApprover() throws Exception {
        Activity list = openTile(home("5"), R.string.new_ptw);
        tap(list.findViewById(R.id.title_bar_right_menu));
        pick(dialogList(R.id.lv_photo_selection), list.getString(R.string.ptw_apply_create));
        Activity apply = next(list);
        // The lambda taps again on each poll because the type list loads later. It returns true
        // once the latest dialog's list has items.
        waitUntil(() -> {
            tap(apply.findViewById(R.id.tv_add_checklist));
            return ((RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).getAdapter().getItemCount() > 0;
        });
        settle();
        // After settle, the first row's rel_bg is tapped to open the checklist screen for that
        // type.
        RecyclerView types = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        tap(types.getChildAt(0).findViewById(R.id.rel_bg));
        Activity checklist = next(apply);
        waitUntil(() -> shown(checklist, "Gas level tested"));
        tap(checklist.findViewById(R.id.submit_btn));
        waitUntil(checklist::isFinishing);
        returnTo(apply, checklist);
        assertTrue(shown(apply, "Pre-hot-work check"));
        // The stored checklist has type "61", and the last request's first condition carries id
        // "C61".
        assertEquals("61", server.records("checklists").get(0).get("type_id").getAsString());
        assertEquals("C61", server.lastRequest("CMSC0901").getAsJsonArray("condition_list").get(0).getAsJsonObject().get("condition_id").getAsString());
        fillApplication(apply, "Purging the boiler feed line", "Purge and blank the feed line");
        Activity safety = next(apply);
        waitUntil(() -> shown(safety, "Fire extinguisher at hand"));
        RecyclerView conditions = safety.findViewById(R.id.ptrlv_content);
        for (int i = 0; i < conditions.getChildCount(); i++) tap(conditions.getChildAt(i).findViewById(R.id.rb_na));
        tap(safety.findViewById(R.id.btn_next2));
        Activity members = next(safety);
        waitUntil(() -> shown(members, "Raj Kumar"));
        tap(members.findViewById(R.id.title_member_right_menu));
        tap(members.findViewById(R.id.btn_next3));
        Activity devices = next(members);
        settle();
        tap(devices.findViewById(R.id.btnNext));
        Activity checklists = next(devices);
        settle();
        tap(checklists.findViewById(R.id.btn_next));
        Activity submit = next(checklists);
        waitUntil(() -> shown(submit, "I confirm the above is true."));
        // With a null tab, pickApprover looks for the role on the screen as it opens.
        pickApprover(submit, null, "Assessor", "Alex Chan");
        assertTrue(shown(submit, "Alex Chan"));
        tap(submit.findViewById(R.id.tb_flag));
        tap(submit.findViewById(R.id.btn_submit));
        // Submitting in mode C asks for confirmation, which the A-mode flow above does not.
        confirmDialog();
        Activity newList = next(submit);
        assertEquals(submit.getString(R.string.sumit_suc), lastToast());
        com.google.gson.JsonObject stored = server.records("ptw").get(0);
        assertEquals("Purging the boiler feed line", stored.get("title").getAsString());
        assertEquals("C", stored.get("ptw_mode").getAsString());
        assertEquals("101", stored.get("deal_user_id").getAsString());
        assertEquals("1", stored.get("next_deal_type").getAsString());
        waitUntil(() -> row(newList, 0, "Purging the boiler feed line") != null);
        tap(row(newList, 0, "Purging the boiler feed line"));
        Activity detail = next(newList);
        // The detail is checked only once the step list shows the submitted status, because the
        // next user field is filled by the same load.
        waitUntil(() -> shown(detail.findViewById(R.id.stepList), detail.getString(R.string.ptw_list_status_submitted)));
        assertTrue(detail.findViewById(R.id.tv_next_user_name).isShown());
        assertEquals("Alex Chan", textOf(detail, R.id.tv_next_user_name));

        waitUntil(() -> detail.findViewById(R.id.agreebtn).isShown());
        // This approver is taken from the tab labelled ptw_sub_con, unlike the submit-screen pick.
        pickApprover(detail, detail.getString(R.string.ptw_sub_con), "Applicant supervisor", "Sam Wong");
        type(detail, R.id.et_reply_content, "Line purged");
        tap(detail.findViewById(R.id.agreebtn));
        confirmDialog();
        waitUntil(detail::isFinishing);
        returnTo(newList, detail);
        waitUntil(() -> row(newList, 0, "Purging the boiler feed line") != null);
        tap(row(newList, 0, "Purging the boiler feed line"));
        Activity assessed = next(newList);
        waitUntil(() -> shown(assessed.findViewById(R.id.stepList), "Line purged"));
        assertEquals("Sam Wong", textOf(assessed, R.id.tv_next_user_name));
        // Tapping the photo in the step list opens a dialog whose ImageView must become shown and
        // hold a drawable.
        tap(assessed.findViewById(R.id.stepList).findViewById(R.id.iv_photo));
        android.widget.ImageView zoom = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.img);
        waitUntil(() -> zoom.isShown() && zoom.getDrawable() != null);
    }

    /** Opens the approver list from this screen, picks the person under the role (on the named tab, if one is given) and comes back. */
    private void pickApprover(Activity from, String tab, String role, String name) {
        // approve_spinner opens a separate approver screen, which is taken with next.
        tap(from.findViewById(R.id.approve_spinner));
        Activity approvers = next(from);
        View root = approvers.getWindow().getDecorView();
        waitUntil(() -> shown(approvers, role));
        if (tab != null) tap(viewWithText(root, tab));
        // When the name isn't visible yet, the role label is tapped so its people show. The name
        // is looked up after settle.
        if (!shown(approvers, name)) tap(viewWithText(root, role));
        settle();
        // The loop climbs from the text view to the ancestor with id rel_bg, the tappable row.
        // Such an ancestor must exist, or the cast fails once the parent is no longer a View.
        View approver = viewWithText(root, name);
        while (approver.getId() != R.id.rel_bg) approver = (View) approver.getParent();
        tap(approver);
        // Picking a person must close the approver screen at once, with no confirm step.
        assertTrue(approvers.isFinishing());
        returnTo(from, approvers);
    }

    /**
     * The form is saved as a draft and the apply screen must finish. The draft is then reopened
     * from tab 2 with title, content, type and "07:45" from setTime(7, 45) restored.
     */
    @Test
    public void saveAnApplicationAsDraftAndResumeIt() {
        Activity list = openTile(home("4"), R.string.new_ptw);
        tap(list.findViewById(R.id.title_bar_right_menu));
        pick(dialogList(R.id.lv_photo_selection), list.getString(R.string.ptw_apply_create));
        Activity apply = next(list);
        // The same retap poll as in the mode C flow: the type dialog is reopened until its list
        // has entries.
        waitUntil(() -> {
            tap(apply.findViewById(R.id.tv_type));
            return dialogList(R.id.dialog_list).getAdapter().getCount() > 0;
        });
        pick(dialogList(R.id.dialog_list), "Work at height");
        tap(apply.findViewById(R.id.start_time));
        setTime(7, 45);
        type(apply, R.id.et_title, "Painting the canopy");
        type(apply, R.id.et_content, "Repaint the entrance canopy");
        tap(apply.findViewById(R.id.btn_save));
        assertTrue(apply.isFinishing());

        tab(list, 2);
        // The drafts tab is refreshed with refresh_btn before its row is searched.
        tap(list.findViewById(R.id.refresh_btn));
        settle();
        // The tap goes to the row's rl_content child rather than to the row view itself.
        tap(row(list, 2, "Painting the canopy").findViewById(R.id.rl_content));
        Activity resumed = next(list);
        settle();
        assertEquals("Painting the canopy", textOf(resumed, R.id.et_title));
        assertEquals("Repaint the entrance canopy", textOf(resumed, R.id.et_content));
        assertEquals("Work at height", textOf(resumed, R.id.tv_type));
        assertEquals("07:45", textOf(resumed, R.id.start_time));
    }

    /**
     * The detail's right menu copies the permit into a new application, and the detail finishes.
     * The apply form is prefilled with title, content, type and project.
     */
    @Test
    public void copyAPermitIntoANewApplication() {
        Activity detail = openPermit("4", "Roof edge repairs");
        waitUntil(() -> shown(detail, "Repair the roof edge guard"));
        tap(detail.findViewById(R.id.title_bar_right_menu));
        Activity apply = next(detail);
        settle();
        assertTrue(detail.isFinishing());
        assertEquals("Roof edge repairs", textOf(apply, R.id.et_title));
        assertEquals("Repair the roof edge guard", textOf(apply, R.id.et_content));
        assertEquals("Work at height", textOf(apply, R.id.tv_type));
        assertEquals("Kowloon Depot", textOf(apply, R.id.tv_project));
        // Pasting again loads the lists again: the type dialog still shows each type once.
        int types = server.records("ptw_types").size();
        // The expected count is the number of ptw_types records. With 5 types, a second load that
        // appended would show 10 rows and fail.
        tap(apply.findViewById(R.id.function_text));
        settle();
        tap(apply.findViewById(R.id.tv_type));
        assertEquals(types, dialogList(R.id.dialog_list).getAdapter().getCount());
        // The block picker submitted before its blocks arrive hands back the selection it was given.
        tap(apply.findViewById(R.id.tv_block));
        pick(dialogList(R.id.lv_photo_selection), apply.getString(R.string.ptw_apply_multiple_locations));
        Activity blocks = next(apply);
        // Submitting the block screen without choosing anything must leave ll_work_location GONE.
        tap(blocks.findViewById(R.id.btn_submit));
        returnTo(apply, blocks);
        assertEquals(View.GONE, apply.findViewById(R.id.ll_work_location).getVisibility());
    }

    /**
     * Rejecting needs a confirm dialog and a reason screen. An empty reason gives a toast. With a
     * reason and a photo, permit 2001 gets isreject "1", and the request's remark and pic are
     * checked. The step list then shows the reject status joined with the assessor label.
     */
    @Test
    public void rejectAPermitWithAReason() throws Exception {
        Activity list = openTile(home("4"), R.string.new_ptw);
        waitUntil(() -> row(list, 0, "Welding on level 2 beams") != null);
        tap(row(list, 0, "Welding on level 2 beams"));
        Activity detail = next(list);
        waitUntil(() -> detail.findViewById(R.id.disagreeBtn).isShown());
        tap(detail.findViewById(R.id.disagreeBtn));
        confirmDialog();
        Activity reason = next(detail);
        tap(reason.findViewById(R.id.ptwrejectreaon_submit));
        assertEquals(reason.getString(R.string.reject_reason_cannot_be_null), lastToast());
        type(reason, R.id.ptwrejectreaon_reason, "No fire watch named");
        addPhoto(reason, 0);
        tap(reason.findViewById(R.id.ptwrejectreaon_submit));
        returnTo(detail, reason);
        waitUntil(() -> detail.isFinishing());
        assertEquals("1", record("2001").get("isreject").getAsString());
        assertEquals("No fire watch named", server.lastRequest("CMSC0404").get("remark").getAsString());
        String pic = server.lastRequest("CMSC0404").get("pic").getAsString();
        // pic is passed as the failure message so a bad value is printed. It must end in ".jpg"
        // and have no leading or trailing spaces.
        assertTrue(pic, pic.endsWith(".jpg") && pic.equals(pic.trim()));
        returnTo(list, detail);
        waitUntil(() -> row(list, 0, list.getString(R.string.ptw_list_status_reject)) != null);
        tap(row(list, 0, "Welding on level 2 beams"));
        View steps = next(list).findViewById(R.id.stepList);
        waitUntil(() -> viewWithText(steps, "No fire watch named") != null);
        assertNotNull(viewWithText(steps, list.getString(R.string.ptw_list_status_reject) + list.getString(R.string.ptw_deteails_assessor)));
    }

    /**
     * Closing permit 2002 with a remark sets both enddealtype and button to "3".
     */
    @Test
    public void closeAnApprovedPermit() {
        Activity detail = openPermit("4", "Roof edge repairs");
        waitUntil(() -> detail.findViewById(R.id.close_btn).isShown());
        type(detail, R.id.et_reply_content, "Work finished");
        tap(detail.findViewById(R.id.close_btn));
        waitUntil(() -> detail.isFinishing());
        assertEquals("3", record("2002").get("enddealtype").getAsString());
        assertEquals("3", record("2002").get("button").getAsString());
    }

    /**
     * Permit 2004's agree button reads closure accepted. Agreeing sets enddealtype and button to
     * "4" and stores the remark as last_remark.
     */
    @Test
    public void acceptTheClosureOfAPermit() {
        Activity detail = openPermit("4", "Painting the stair core");
        waitUntil(() -> detail.findViewById(R.id.agreebtn).isShown());
        assertEquals(detail.getString(R.string.ptw_details_operate_closure_accepted), textOf(detail, R.id.agreebtn));
        type(detail, R.id.et_reply_content, "Area handed back clean");
        tap(detail.findViewById(R.id.agreebtn));
        waitUntil(() -> detail.isFinishing());
        assertEquals("4", record("2004").get("enddealtype").getAsString());
        assertEquals("4", record("2004").get("button").getAsString());
        assertEquals("Area handed back clean", record("2004").get("last_remark").getAsString());
    }

    /**
     * The same close_btn id is labelled acknowledge on permit 2005. Tapping it stores enddealtype
     * "8" and button "0".
     */
    @Test
    public void acknowledgeAPermit() {
        Activity detail = openPermit("4", "Lifting steel to level 2");
        waitUntil(() -> detail.findViewById(R.id.close_btn).isShown());
        assertEquals(detail.getString(R.string.ptw_acknowledge), textOf(detail, R.id.close_btn));
        type(detail, R.id.et_reply_content, "Noted");
        tap(detail.findViewById(R.id.close_btn));
        waitUntil(() -> detail.isFinishing());
        assertEquals("8", record("2005").get("enddealtype").getAsString());
        assertEquals("0", record("2005").get("button").getAsString());
    }

    /**
     * tv_alert opens a dialog listing other permit types at the same place and time. It must hold
     * exactly one entry, and tapping it opens that permit's detail.
     */
    @Test
    public void seeOtherTypesOfPermitAtTheSamePlaceAndTime() {
        Activity detail = openPermit("4", "Welding on level 2 beams");
        waitUntil(() -> detail.findViewById(R.id.tv_alert).isShown());
        settle();
        tap(detail.findViewById(R.id.tv_alert));
        // The one-element array lets the lambda store the dialog it found. A local variable
        // captured by a lambda can't be reassigned.
        android.app.Dialog[] list = new android.app.Dialog[1];
        waitUntil(() -> (list[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.rv_list) != null);
        settle();
        View dialog = list[0].getWindow().getDecorView();
        assertTrue(shown(dialog, "Work at height") && shown(dialog, "13:00"));
        RecyclerView others = dialog.findViewById(R.id.rv_list);
        assertEquals(1, others.getAdapter().getItemCount());
        tap(rowWithText(others, "Work at height"));
        Activity other = next(detail);
        waitUntil(() -> shown(other, "Lift the beam brackets to level 2"));
    }

    /**
     * rejectBtn is labelled "Revoke" here. With only a reason and no photo, permit 2003 gets
     * enddealtype "6" and the reason as last_remark.
     */
    @Test
    public void revokeAPermit() {
        Activity detail = openPermit("4", "Trench digging by gate 1");
        waitUntil(() -> detail.findViewById(R.id.rejectBtn).isShown());
        assertEquals("Revoke", textOf(detail, R.id.rejectBtn));
        tap(detail.findViewById(R.id.rejectBtn));
        confirmDialog();
        Activity reason = next(detail);
        type(reason, R.id.ptwrejectreaon_reason, "Cable route changed");
        tap(reason.findViewById(R.id.ptwrejectreaon_submit));
        returnTo(detail, reason);
        waitUntil(() -> detail.isFinishing());
        assertEquals("6", record("2003").get("enddealtype").getAsString());
        assertEquals("Cable route changed", record("2003").get("last_remark").getAsString());
    }

    /**
     * The assess-stage dialog lists two people. Tapping a name in it is done before the next
     * dialog opens. The closure-stage dialog for another permit lists only one of them.
     */
    @Test
    public void seeWhoActsNextOnAPermit() {
        Activity list = openTile(home("4"), R.string.new_ptw);
        View assess = whoActsNext(list, "Welding on level 2 beams");
        assertTrue(shown(assess, "Alex Chan") && shown(assess, "Sam Wong"));
        tap(viewWithText(assess, "Alex Chan"));
        View close = whoActsNext(list, "Roof edge repairs");
        assertTrue(shown(close, "Sam Wong") && !shown(close, "Alex Chan"));
    }

    /** Taps the next-person icon of a permit's row and returns the dialog that lists who acts next. */
    private static View whoActsNext(Activity list, String title) {
        // The dialog open before the tap is kept so the wait needs a new one. Without this, the
        // second call would match the first call's dialog at once.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil(() -> row(list, 0, title) != null);
        tap(row(list, 0, title).findViewById(R.id.iv_next_person));
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null);
        settle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Filtering the D-type list by type and Approved status removes one row. The request carries
     * status "3" and type_id "2". Reset followed by OK sends an empty order_by and brings the row
     * back.
     */
    @Test
    public void filterDTypePermitsByTypeAndStatus() {
        Activity list = openTile(home("1"), R.string.new_ptw);
        waitUntil(() -> row(list, 0, "Cutting steel at Block A") != null);
        tap(list.findViewById(R.id.tv_filter));
        Activity filter = next(list);
        // The wait covers both the status labels and the type list, because picking needs the
        // list's entries loaded.
        waitUntil(() -> shown(filter, "Approved") && ((android.widget.ListView) filter.findViewById(R.id.lv_check_type)).getCount() > 0);
        tap(filter.findViewById(R.id.tv_check_type));
        pick(filter.findViewById(R.id.lv_check_type), "Work at height");
        tap(viewWithText(filter.findViewById(R.id.rv_status_list), "Approved"));
        tap(filter.findViewById(R.id.bt_submit));
        assertTrue(filter.isFinishing());
        returnTo(list, filter);
        waitUntil(() -> row(list, 0, "Cutting steel at Block A") == null);
        assertNotNull(row(list, 0, "Scaffold at the lift core"));
        assertEquals("3", server.lastRequest("CMSC0432").get("status").getAsString());
        assertEquals("2", server.lastRequest("CMSC0432").get("type_id").getAsString());
        tap(list.findViewById(R.id.tv_filter));
        Activity again = next(list);
        waitUntil(() -> shown(again, "Approved") && ((android.widget.ListView) again.findViewById(R.id.lv_work_location)).getCount() > 0);
        // The last request is kept so the wait can compare by reference. It ends once a different
        // request object is recorded.
        com.google.gson.JsonObject before = server.lastRequest("CMSC0432");
        tap(again.findViewById(R.id.bt_reset));
        tap(again.findViewById(R.id.bt_submit));
        returnTo(list, again);
        waitUntil(() -> server.lastRequest("CMSC0432") != before);
        assertEquals("", server.lastRequest("CMSC0432").get("order_by").getAsString());
        waitUntil(() -> row(list, 0, "Cutting steel at Block A") != null);
    }

    @Test
    public void filterDTypePermitsByTheContractorChosenOnTheLabel() {
        filterByTheContractorChosenOnTheLabel("1", "CMSC0432");
    }

    @Test
    public void filterPermitsByTheContractorChosenOnTheLabel() {
        filterByTheContractorChosenOnTheLabel("4", "CMSC0402");
    }

    /** Picks a contractor on the list's label; the filter screen shows it and OK sends its id. */
    private void filterByTheContractorChosenOnTheLabel(String projectId, String cmd) {
        Activity list = openTile(home(projectId), R.string.new_ptw);
        waitUntil(() -> {
            tap(list.findViewById(R.id.tv_sub_con_name));
            return dialogList(R.id.dialog_list).getAdapter().getCount() > 0;
        });
        pick(dialogList(R.id.dialog_list), "Norsavel Construction");
        // The first part of the condition guards against no request having been recorded yet.
        waitUntil(() -> server.lastRequest(cmd) != null && "11".equals(server.lastRequest(cmd).get("contractor_id").getAsString()));
        tap(list.findViewById(R.id.tv_filter));
        Activity filter = next(list);
        waitUntil(() -> shown(filter, "Norsavel Construction"));
        com.google.gson.JsonObject before = server.lastRequest(cmd);
        tap(filter.findViewById(R.id.bt_submit));
        returnTo(list, filter);
        waitUntil(() -> server.lastRequest(cmd) != before);
        assertEquals("11", server.lastRequest(cmd).get("contractor_id").getAsString());
    }

    /**
     * Picking Basement sends block "Block B---Basement", and the welding row leaves the list.
     * Reset sends an empty block and the row returns.
     */
    @Test
    public void filterPermitsByLocation() {
        Activity list = openTile(home("4"), R.string.new_ptw);
        waitUntil(() -> row(list, 0, "Welding on level 2 beams") != null);
        tap(list.findViewById(R.id.tv_filter));
        Activity filter = next(list);
        android.widget.ListView locations = filter.findViewById(R.id.lv_work_location);
        waitUntil(() -> locations.getCount() > 0);
        tap(filter.findViewById(R.id.tv_work_location));
        pick(locations, "Basement");
        tap(filter.findViewById(R.id.bt_submit));
        returnTo(list, filter);
        waitUntil(() -> row(list, 0, "Welding on level 2 beams") == null);
        assertNotNull(row(list, 0, "Painting the stair core"));
        assertEquals("Block B---Basement", server.lastRequest("CMSC0402").get("block").getAsString());
        tap(list.findViewById(R.id.tv_filter));
        Activity again = next(list);
        waitUntil(() -> ((android.widget.ListView) again.findViewById(R.id.lv_work_location)).getCount() > 0);
        com.google.gson.JsonObject before = server.lastRequest("CMSC0402");
        tap(again.findViewById(R.id.bt_reset));
        tap(again.findViewById(R.id.bt_submit));
        returnTo(list, again);
        waitUntil(() -> server.lastRequest("CMSC0402") != before);
        assertEquals("", server.lastRequest("CMSC0402").get("block").getAsString());
        waitUntil(() -> row(list, 0, "Welding on level 2 beams") != null);
    }

    @Test
    public void theListsStopAskingAtTheirEnd() {
        // Twenty extra copies are made of each permit, so both lists have more rows than the first
        // page shows.
        copies("ptw", "apply_id", "3001", 20);
        copies("ptw", "apply_id", "2001", 20);
        Activity typeD = openTile(home("1"), R.string.new_ptw);
        waitUntil(() -> row(typeD, 0, "Cutting steel at Block A") != null);
        // Two scrolls are made on each list. The D-type list ends with "No more data" and the
        // other with "No Data".
        scrollOver(rows(typeD, 0), 20);
        scrollOver(rows(typeD, 0), 22);
        waitUntil(() -> "No more data".equals(lastToast()));
        Activity list = openTile(home("4"), R.string.new_ptw);
        waitUntil(() -> row(list, 0, "Welding on level 2 beams") != null);
        scrollOver(rows(list, 0), 20);
        scrollOver(rows(list, 0), 25);
        waitUntil(() -> "No Data".equals(lastToast()));
        // settle lets any late request land, so a request for a fourth page would show up in the
        // page checks.
        settle();
        assertEquals("3", server.lastRequest("CMSC0432").get("page").getAsString());
        assertEquals("3", server.lastRequest("CMSC0402").get("page").getAsString());
    }

    /** Opens the permit with this title from the "all" tab of the project's permit list. */
    private Activity openPermit(String projectId, String title) {
        // The permit is looked up only on tab 0, so it must appear among the laid-out rows there.
        Activity list = openTile(home(projectId), R.string.new_ptw);
        waitUntil(() -> row(list, 0, title) != null);
        tap(row(list, 0, title));
        return next(list);
    }

    /** Step 1 of an application: type, times, title, content, a location and a photo, then Next. */
    private void fillApplication(Activity apply, String title, String content) throws Exception {
        // The type dialog is reopened on each poll until it has entries, then "Hot work" is
        // picked.
        waitUntil(() -> {
            tap(apply.findViewById(R.id.tv_type));
            return dialogList(R.id.dialog_list).getAdapter().getCount() > 0;
        });
        pick(dialogList(R.id.dialog_list), "Hot work");
        tap(apply.findViewById(R.id.start_time));
        // Start 9:00 and end 17:30 are set through the time dialogs. The total time is typed as
        // "8".
        setTime(9, 0);
        tap(apply.findViewById(R.id.end_time));
        setTime(17, 30);
        type(apply, R.id.et_total_time, "8");
        type(apply, R.id.et_title, title);
        type(apply, R.id.et_content, content);
        tap(apply.findViewById(R.id.tv_block));
        // Choosing multiple locations opens a block screen where every laid-out "Level 1" row is
        // ticked before submitting.
        pick(dialogList(R.id.lv_photo_selection), apply.getString(R.string.ptw_apply_multiple_locations));
        Activity blocks = next(apply);
        waitUntil(() -> shown(blocks, "Level 1"));
        android.widget.ListView lv = blocks.findViewById(R.id.lv_block);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (shown(lv.getChildAt(i), "Level 1")) tap(lv.getChildAt(i).findViewById(R.id.checkbox));
        }
        tap(blocks.findViewById(R.id.btn_submit));
        returnTo(apply, blocks);
        // One camera photo is added with dialog choice 0 before Next moves to the safety screen.
        addPhoto(apply, 0);
        tap(apply.findViewById(R.id.btn_next));
    }

    /** Taps the add-photo tile, takes a photo with the camera screen (this choice of the dialog) and lets it come back. */
    static void addPhoto(Activity a, int camera) throws Exception {
        RecyclerView grid = a.findViewById(R.id.rv_photo_view);
        // The grid's last laid-out child is taken to be the add tile. An empty grid has count 1,
        // so child 0 is tapped and the count becomes 2.
        int before = grid.getAdapter().getItemCount();
        tap(grid.getChildAt(before - 1).findViewById(R.id.iv_add_photo));
        pick(dialogList(R.id.lv_photo_selection), camera);
        // The intent started for a result is kept so receiveResult can answer it. The plain
        // started-activity entry is also taken off its queue.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        // A real 64×48 RGB JPEG is written to the cache, so the app receives a decodable file at
        // the path in image_path.
        java.io.File jpeg = new java.io.File(a.getCacheDir(), "ptw_photo.jpg");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", jpeg);
        // The result uses takePhotoCode and the image_path extra, matching what the screen started
        // for a result above.
        shadowOf(a).receiveResult(started, com.norsavel.cms.utils.ConstantValue.takePhotoCode,
                new Intent().putExtra("image_path", jpeg.getAbsolutePath()));
        // The wait ends when the grid has exactly one item more than before.
        waitUntil(() -> grid.getAdapter().getItemCount() == before + 1);
        settle();
        // Saving the photo asks for media permission first: the system's permission screen.
        shadowOf(a).getNextStartedActivity();
    }

    private static void setTime(int hour, int minute) {
        // The latest dialog must be a TimePickerDialog, or the cast fails. The time is set and
        // then the positive button is pressed.
        android.app.TimePickerDialog d = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        tap(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    private static android.widget.ListView dialogList(int id) {
        // The latest dialog must be open and hold a ListView with this id.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the row of a dialog's list that shows this text. */
    private static void pick(android.widget.ListView lv, String text) {
        // Each row view is built with getView(i, null, lv), so rows that are not laid out can
        // still be matched. The first match wins, and no match throws AssertionError.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (shown(lv.getAdapter().getView(i, null, lv), text)) {
                pick(lv, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void pick(android.widget.ListView lv, int i) {
        // settle after the tap lets whatever the choice opens or loads finish.
        tap(rowAt(lv, i));
        settle();
    }

    /** Whether a visible text on the screen contains this text. */
    private static boolean shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    private static boolean shown(View v, String text) {
        // A view that isn't VISIBLE hides its whole subtree. Matching is by substring, so "Block
        // A" finds "Cutting steel at Block A".
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shown(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private com.google.gson.JsonObject record(String applyId) {
        // A linear search over "ptw" records by apply_id returns the first match. A missing id
        // throws AssertionError.
        for (com.google.gson.JsonObject r : server.records("ptw")) if (applyId.equals(r.get("apply_id").getAsString())) return r;
        throw new AssertionError("no permit " + applyId);
    }

    private static void confirmDialog() {
        // The latest dialog must have a tv_dialog_confirm view.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.tv_dialog_confirm));
    }


    /** Swipes the list screen to tab 0 (all), 1 (mine) or 2 (drafts). */
    private static void tab(Activity list, int tab) {
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.vp_content)).setCurrentItem(tab);
        // settle lets the newly selected page create its fragment's view before rows are read.
        settle();
    }

    /** The row showing this text in the list of tab 0 (all), 1 (mine) or 2 (drafts), or null. */
    private static View row(Activity list, int tab, String text) {
        // A null list means the tab's fragment has no view yet, and that counts as no row.
        RecyclerView rv = rows(list, tab);
        if (rv == null) return null;
        // Only laid-out children are searched, so a row scrolled out of view returns null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (viewWithText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }

    /** The list of tab 0 (all), 1 (mine) or 2 (drafts), or null before it is shown. */
    private static RecyclerView rows(Activity list, int tab) {
        // The fragment list is assumed to follow tab order. A tab index beyond the fragments
        // present throws.
        Fragment f = ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(tab);
        return f.getView() == null ? null : f.getView().findViewById(R.id.ptw_list);
    }
}
