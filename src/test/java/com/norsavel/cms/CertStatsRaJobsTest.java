/*
 * Robolectric tests that drive certificate-expiry, statistics, VR and risk-assessment screens from
 * a project's home tile and check both what the screens show and what the fake `server` stores or
 * receives. Each test opens a tile with `home(id)` and `openTile`, uses `waitUntil` while
 * asynchronous replies fill lists, taps views, then reads the next started Intent or Activity. The
 * helpers at the end add or find server records, build `yyyy-MM-dd` dates relative to today, and
 * find views inside grids, fragment pages and dialogs. Counts such as two groups or four grid
 * cells depend on the records the server starts with.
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.cms.f_certanddevice.fragment.CertificateExpirationReminderVisibleInitFragment2;
import com.norsavel.cms.f_certanddevice.fragment.DeviceExpirationReminderVisibleInitFragment2;
import com.norsavel.cms.f_ra.activity.RAActivity1;
import com.norsavel.cms.f_ra.activity.RaDetailActivity;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_statistics.activity.StatisticsHavePersonActivity;
import com.norsavel.cms.f_statistics.activity.StatisticsListActivity;
import com.norsavel.cms.f_vr.activity.VRActivity1;
import com.norsavel.cms.f_vr.activity.VRListActivity;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.ralvaro.oa1.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Expiring certificates, statistics, VR links and RA/SWP. */
public class CertStatsRaJobsTest extends JobTest {

    @Test
    public void expiringPersonnelCertificatesOfTheProjectOpenThePersonsFile() {
        // `openCertificates` has already waited for both pages' adapters, so the header counts can
        // be read straight away.
        Activity certs = openCertificates(R.string.cert_expiry);
        assertEquals("2", textOf(certs, R.id.prcr_person_num));
        assertEquals("1", textOf(certs, R.id.prcr_equipment_num));
        ExpandableListView people = certList(certs, CertificateExpirationReminderVisibleInitFragment2.class);
        // Waiting for the group count as well as the adapter avoids reading a list whose rows have
        // not arrived yet.
        waitUntil(() -> people.getExpandableListAdapter() != null && people.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("Norsavel Construction", groupText(people, 0));
        // Sam Wong is the first child of the second group, not of the "Norsavel Construction"
        // group at index 0.
        View sam = childRow(people, 1, 0);
        assertNotNull(viewWithText(sam, "Sam Wong"));
        assertNotNull(viewWithText(people, "Welder Certificate"));
        assertNotNull(viewWithText(people, certs.getString(R.string.certificate_expired)));
        // Tapping a person row starts `ResourceAduitMsgActivity` and passes the person's id as the
        // `userId` extra, checked below as "102".
        tap(sam);
        Intent opened = shadowOf(certs).getNextStartedActivity();
        assertEquals(ResourceAduitMsgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("userId"));
    }

    @Test
    public void expiringEquipmentCertificatesOfTheCompanyOpenTheDevicesFile() {
        // The request this tile sends for the device page carries contractor_id 11, which is
        // checked after the device list loads.
        Activity certs = openCertificates(R.string.cert_expiry2);
        // Tapping the equipment header switches to the device page, and `settle` lets that switch
        // finish before the page's fragment is looked up.
        tap(certs.findViewById(R.id.prcr_equipment));
        settle();
        ExpandableListView devices = certList(certs, DeviceExpirationReminderVisibleInitFragment2.class);
        waitUntil(() -> devices.getExpandableListAdapter() != null && devices.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("11", server.lastRequest("CMSC0316").get("contractor_id").getAsString());
        View crane = childRow(devices, 0, 0);
        assertNotNull(viewWithText(crane, "Tower crane TC-1"));
        assertNotNull(viewWithText(devices, "Crane Inspection Certificate"));
        tap(crane);
        Intent opened = shadowOf(certs).getNextStartedActivity();
        assertEquals(AudioEquipmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra("device_id"));
    }

    @Test
    public void liteStatisticsSummaryCountsTheChosenDates() {
        // Seeds project 2: one safecheck dated yesterday, accidents dated yesterday and today, and
        // one checklist dated yesterday. With the default dates the grid shows 1 incident, so
        // today's accident is not counted until the end date is moved to today.
        addRecord("safechecks", "2", daysAgo(1));
        addRecord("accidents", "2", daysAgo(1));
        addRecord("accidents", "2", daysAgo(0));
        addRecord("checklists", "2", daysAgo(1));
        StatisticsListActivity stats = (StatisticsListActivity) openTile(home("2"), R.string.statistics_name);
        ViewGroup grid = stats.findViewById(R.id.gv_statistics_list);
        waitUntil(() -> grid.getChildCount() == 4);
        assertEquals("1", cellTotal(stats, grid, R.string.statistics_safecheck));
        assertEquals("1", cellTotal(stats, grid, R.string.statistics_incident));
        // Project 2's grid has four cells and none of them is for checklists, so the seeded
        // checklist record has no cell to show in.
        assertNull(viewWithText(grid, stats.getString(R.string.statistics_checklist)));

        // Setting the start date to today while the end date still has its earlier default makes
        // the search rejected with a toast.
        tap(stats.findViewById(R.id.tv_date));
        tapDay(dialogCalendar(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        tap(stats.findViewById(R.id.tv_search));
        assertEquals("The start date cannot be later than the end date", lastToast());

        // With the end date also set to today, the range holds only today: 0 safechecks and 1
        // incident, which is the accident dated today.
        tap(stats.findViewById(R.id.tv_date2));
        tapDay(dialogCalendar(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        tap(stats.findViewById(R.id.tv_search));
        waitUntil(() -> "0".equals(cellTotal(stats, grid, R.string.statistics_safecheck)));
        assertEquals("1", cellTotal(stats, grid, R.string.statistics_incident));
        // `daysAgo(0)` formats today as `yyyy-MM-dd`, the same form the request's date field must
        // carry.
        assertEquals(daysAgo(0), server.lastRequest("CMSC9002").get("date").getAsString());
    }

    @Test
    public void statisticsSummaryCountsAPermitByTheDateItCarries() {
        // Moves permit 2001's record_time to yesterday at 08:30, inside the default range, so the
        // permit cell counts it by that date.
        for (JsonObject p : server.records("ptw")) if (p.get("apply_id").getAsString().equals("2001")) p.addProperty("record_time", daysAgo(1) + " 08:30:00");
        StatisticsListActivity stats = (StatisticsListActivity) openTile(home("4"), R.string.statistics_name);
        ViewGroup grid = stats.findViewById(R.id.gv_statistics_list);
        // Project 4's home gives an eight-cell grid, where project 2's gives four.
        waitUntil(() -> grid.getChildCount() == 8);
        assertEquals("1", cellTotal(stats, grid, R.string.statistics_ptw));
    }

    @Test
    public void statisticsDetailOfTheFourthLiteModuleHandsItsFiguresToThePage() {
        // Two accidents dated yesterday make the incident figure that the page receives equal to
        // 2, checked in the javascript call below.
        addRecord("accidents", "2", daysAgo(1));
        addRecord("accidents", "2", daysAgo(1));
        StatisticsListActivity stats = (StatisticsListActivity) openTile(home("2"), R.string.statistics_name);
        ViewGroup grid = stats.findViewById(R.id.gv_statistics_list);
        waitUntil(() -> grid.getChildCount() == 4);
        // Grid child 3 is the fourth cell, and the title check below shows that it is the incident
        // cell.
        tap(grid.getChildAt(3).findViewById(R.id.rl_content));
        StatisticsHavePersonActivity detail = (StatisticsHavePersonActivity) next(stats);
        assertEquals(detail.getString(R.string.statistics_incident), textOf(detail, R.id.tv_title));
        WebView page = detail.findViewById(R.id.webview);
        // The detail screen first loads the bundled asset page. The figures reach it only later,
        // through a `javascript:` URL.
        assertEquals("file:///android_asset/CMS.html", shadowOf(page).getLastLoadedUrl());

        tap(detail.findViewById(R.id.tv_search));
        // Searching hands the figures to the page by loading
        // `javascript:javacalljswith('<project>','<type>','<json>'...)`. Here the project is
        // 'Airport Link', the type is '08' and the JSON holds each contractor's total.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:javacalljswith("));
        String call = shadowOf(page).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:javacalljswith('Airport Link','08','"));
        assertTrue(call, call.contains("\"contractor_name\":\"Norsavel Construction\"") && call.contains("\"total\":2"));
        // The request's type "08" matches the second argument passed to the page.
        assertEquals("08", server.lastRequest("CMSC9003").get("type").getAsString());
    }

    @Test
    public void vrLinksOpenInTheViewer() {
        VRListActivity list = (VRListActivity) openTile(home("1"), R.string.home_vr);
        RecyclerView rows = list.findViewById(R.id.rv_project_list);
        waitUntil(() -> rows.getChildCount() == 2);
        assertNotNull(viewWithText(rows, "Harbour Tower lobby"));
        // Tapping the second VR row opens the viewer, which loads that row's link.
        tap(rows.getChildAt(1).findViewById(R.id.rl_vr_item_content));
        VRActivity1 vr = (VRActivity1) next(list);
        assertEquals("https://server.example/dbcms/vr/tower-roof.html",
                shadowOf((WebView) vr.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }

    @Test
    public void browsingRaByWorkTypeAndCompany() {
        RAActivity1 ra = (RAActivity1) openTile(home("1"), R.string.risk_assessment_);
        RecyclerView rows = ra.findViewById(R.id.ra_list);
        waitUntil(() -> rows.getChildCount() == 2);
        // Before any choice, the work-type spinner already shows the default type, "Work at
        // height".
        assertEquals("Work at height", textOf(ra, R.id.choiceSpinner_worktype));
        View facade = rowWithText(rows, "Facade panel installation RA");
        assertNotNull(viewWithText(facade, "Harbour Steel Works"));
        assertNotNull(viewWithText(facade, ra.getString(R.string.examination_and_approval)));

        // Choosing Kai Electrical reloads the list for that company. The next tap on a row from
        // the old list is expected to open nothing.
        tap(ra.findViewById(R.id.tv_company));
        pick("Kai Electrical");
        // A row of the old list tapped before the company's list arrives opens nothing.
        tap(facade.findViewById(R.id.ll_item));
        assertNull(shadowOf(ra).getNextStartedActivity());
        // After the reload, the company's list holds one row, "Scaffold dismantling RA".
        waitUntil(() -> rows.getChildCount() == 1 && rowWithText(rows, "Scaffold dismantling RA") != null);
        // The work-type filter applies on top of the company choice and leaves one lifting row,
        // whose status text is checked next.
        tap(ra.findViewById(R.id.choiceSpinner_worktype));
        pick("Lifting operation");
        waitUntil(() -> rows.getChildCount() == 1 && rowWithText(rows, "Cable drum lifting RA") != null);
        assertNotNull(viewWithText(rows, ra.getString(R.string.sub_company_completed)));
    }

    @Test
    public void viewingAnRaAndRejectingOrApprovingIt() {
        RAActivity1 ra = (RAActivity1) openTile(home("1"), R.string.risk_assessment_);
        RecyclerView rows = ra.findViewById(R.id.ra_list);
        waitUntil(() -> rowWithText(rows, "Facade panel installation RA") != null);
        tap(rowWithText(rows, "Facade panel installation RA").findViewById(R.id.ll_item));
        RaDetailActivity detail = (RaDetailActivity) next(ra);
        // The detail fields arrive asynchronously, so the test waits for the applicant's name
        // before reading the other fields.
        waitUntil(() -> textOf(detail, R.id.apply_person).equals("Sam Wong"));
        assertEquals("Harbour Tower", textOf(detail, R.id.progrom_name));
        assertEquals("Work at height", textOf(detail, R.id.tv_worktype));
        assertNotNull(viewWithText(detail.findViewById(R.id.ra_member_list), "Mei Lau"));
        assertNotNull(viewWithText(detail.findViewById(R.id.pdf_list), "facade-swp.pdf"));
        assertNotNull(viewWithText(detail.findViewById(R.id.other_pdf_list), "fall.pdf"));
        // A second detail screen opened over the first shows its own record and leaves the first.
        tap(rowWithText(rows, "Scaffold dismantling RA").findViewById(R.id.ll_item));
        // The second detail is started from the list screen, so `next(ra)` returns it rather than
        // anything started by the first detail.
        RaDetailActivity over = (RaDetailActivity) next(ra);
        waitUntil(() -> textOf(over, R.id.tv_record_id).equals("902"));
        // Each detail screen keeps its own record: the new one shows 902 and the first still shows
        // 901.
        assertEquals("901", textOf(detail, R.id.tv_record_id));
        // Closes the second detail with the title-bar left button, so the reject steps below act
        // on the first screen.
        tap(over.findViewById(R.id.title_bar_left_menu));

        // Rejecting opens a reason screen. Submitting it empty only shows the refusal toast and
        // leaves the reason screen open.
        tap(detail.findViewById(R.id.disagreeBtn));
        Activity reason = next(detail);
        tap(reason.findViewById(R.id.tbm_submit));
        assertEquals(reason.getString(R.string.please_enter_a_refusal), lastToast());
        type(reason, R.id.tbm_rejectreason, "Add the rescue plan");
        tap(reason.findViewById(R.id.tbm_submit));
        // Robolectric does not pass an activity's result back to its caller, so the reason
        // screen's result code and intent are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        // The detail screen finishes once the rejection is sent. Record 901 then has status "2"
        // and the typed text as its remark.
        waitUntil(detail::isFinishing);
        assertEquals(detail.getString(R.string.sumit_suc), lastToast());
        assertEquals("2", ra("901").get("status").getAsString());
        assertEquals("Add the rescue plan", ra("901").get("remark").getAsString());

        tap(rowWithText(rows, "Scaffold dismantling RA").findViewById(R.id.ll_item));
        RaDetailActivity other = (RaDetailActivity) next(ra);
        // The approve and reject buttons sit in `llCloseApply`, so the test waits for it to be
        // visible before tapping approve.
        waitUntil(() -> other.findViewById(R.id.llCloseApply).getVisibility() == View.VISIBLE);
        tap(other.findViewById(R.id.agreebtn));
        waitUntil(other::isFinishing);
        // Approving sets record 902's status to "1", where rejecting gave "2".
        assertEquals("1", ra("902").get("status").getAsString());
    }

    // ---------------------------------------------------------------- steps

    /** Opens a certificate tile of project 1. */
    private Activity openCertificates(int tile) {
        Activity certs = openTile(home("1"), tile);
        // Both pages load at once; let both replies land before the test goes on.
        waitUntil(() -> certList(certs, CertificateExpirationReminderVisibleInitFragment2.class).getExpandableListAdapter() != null
                && certList(certs, DeviceExpirationReminderVisibleInitFragment2.class).getExpandableListAdapter() != null);
        // Returns only after both the person list and the device list have adapters.
        return certs;
    }

    /**
     * Scans the server's live "ra" records for a matching ra_swp_id and returns null if there is
     * none. The returned object is the stored one, so changes made by requests show up in it.
     */
    private JsonObject ra(String id) {
        for (JsonObject r : server.records("ra")) if (id.equals(r.get("ra_swp_id").getAsString())) return r;
        return null;
    }

    /**
     * Builds the smallest record the statistics screens count: project, contractor 11 "Norsavel
     * Construction", and an apply_time of 10:00 on the given day. For example,
     * `addRecord("accidents", "2", daysAgo(1))` adds an accident for project 2 dated yesterday at
     * 10:00:00.
     */
    private void addRecord(String collection, String projectId, String day) {
        JsonObject r = new JsonObject();
        r.addProperty("project_id", projectId);
        r.addProperty("contractor_id", "11");
        r.addProperty("contractor_name", "Norsavel Construction");
        r.addProperty("apply_time", day + " 10:00:00");
        server.records(collection).add(r);
    }

    /**
     * Subtracts days from the device clock in the default time zone. `Calendar.add` carries over
     * months, so on the first of a month `daysAgo(1)` gives the last day of the previous month.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Finds the grid cell that contains the type's label and returns the text of its `tv_total`.
     * It returns null when no cell has the label, which keeps a `waitUntil` comparison false until
     * the grid redraws.
     */
    private static String cellTotal(Activity a, ViewGroup grid, int typeName) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (viewWithText(cell, a.getString(typeName)) != null) {
                return ((android.widget.TextView) cell.findViewById(R.id.tv_total)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Looks through the activity's fragments for the first one of the given class and returns its
     * `cer_listview`. It throws AssertionError when no such page exists, so the test fails there.
     */
    private ExpandableListView certList(Activity certs, Class<? extends Fragment> page) {
        for (Fragment f : ((FragmentActivity) certs).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.cer_listview);
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Builds the group view through the adapter with no view to reuse, so the group title can be
     * read whether or not the group is laid out on screen.
     */
    private static String groupText(ExpandableListView list, int g) {
        View group = list.getExpandableListAdapter().getGroupView(g, false, null, list);
        return ((android.widget.TextView) group.findViewById(R.id.tv_project)).getText().toString();
    }

    /** Taps the row with this text in the open list dialog. */
    private static void pick(String text) {
        // Uses the dialog opened most recently and waits for the row to appear, because the
        // dialog's list may fill after it opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = dialog.findViewById(R.id.dialog_list);
        waitUntil(() -> viewWithText(lv, text) != null);
        tap(rowWithText(lv, text));
    }

    /**
     * Waits until the calendar has been measured, so that day taps land on a laid-out view.
     */
    private static MonthDateView dialogCalendar() {
        MonthDateView cal = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.monthDateView);
        waitUntil(() -> cal.getWidth() > 0);
        return cal;
    }

}
