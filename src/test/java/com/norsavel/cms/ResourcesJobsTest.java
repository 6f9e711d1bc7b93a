/*
 * Drives the project's members, equipment and contacts screens end to end under Robolectric and
 * checks both what they show and what reaches the server's stored records. Each test opens a tile
 * from the project home with helpers from JobTest, drills into contractor, team and person rows
 * with clickIn, and waits for the text that each asynchronous load brings. pendingTab reaches the
 * pending lists through two nested ViewPagers, and pull reloads a list by invoking its
 * SwipeRefreshLayout listener. Request bodies are read back with server.lastRequest and stored
 * rows with record, which fails the test when nothing matches.
 */
package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.ralvaro.oa1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Members and equipment admitted to a project, their files, and project contacts. */
public class ResourcesJobsTest extends JobTest {

    @Before
    public void grantPermissions() {
        // These are granted on the application shadow before every test, so screens that check
        // them find them already held and no system prompt breaks the flow. CALL_PHONE is among
        // them, and callAProjectContact expects an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS");
    }

    @Test
    public void seeAdmittedMembersByContractorAndTeam() {
        // The cast holds because the members tile starts AdmissionActivity, whose
        // alreadyAdmissionFragment hosts the admitted list.
        AdmissionActivity members = (AdmissionActivity) openTile(home("1"), R.string.members);
        View admitted = members.alreadyAdmissionFragment.getView();
        waitUntil(() -> viewWithText(admitted, "Norsavel Construction") != null);
        // The total line is the admission_total string, a space, then the count, so three admitted
        // members read as that string followed by " 3".
        assertNotNull(viewWithText(admitted, members.getString(R.string.admission_total) + " 3"));
        // Contractor rows expand on rl_parent_content and team rows on unitText. clickIn takes the
        // id nearest the matching text, so each tap lands in the right row even though many rows
        // share the id.
        clickIn(admitted, "Norsavel Construction", R.id.rl_parent_content);
        waitUntil(() -> viewWithText(admitted, "Formwork Team") != null);
        clickIn(admitted, "Formwork Team", R.id.unitText);
        waitUntil(() -> viewWithText(admitted, "Mei Lau") != null);
        // "Worker" is the role shown in Mei Lau's row once the team has expanded.
        assertNotNull(viewWithText(admitted, "Worker"));
    }

    @Test
    public void forceAMemberOut() {
        AdmissionActivity members = (AdmissionActivity) openTile(home("1"), R.string.members);
        View admitted = members.alreadyAdmissionFragment.getView();
        waitUntil(() -> viewWithText(admitted, "Norsavel Construction") != null);
        clickIn(admitted, "Norsavel Construction", R.id.rl_parent_content);
        waitUntil(() -> viewWithText(admitted, "Formwork Team") != null);
        clickIn(admitted, "Formwork Team", R.id.unitText);
        waitUntil(() -> viewWithText(admitted, "Mei Lau") != null);
        // btn_delete is reached by climbing from Mei Lau's name, not taken as the first delete
        // button in the list.
        clickIn(admitted, "Mei Lau", R.id.btn_delete);
        // Forcing her out lowers the admitted total from 3 to 2.
        waitUntil(() -> viewWithText(admitted, members.getString(R.string.admission_total) + " 2") != null);
        // Her project_members row (user_id 201) stays stored, but its status turns to "2".
        // findFirst().get() throws if the row is gone, which fails the test.
        assertEquals("2", server.records("project_members").stream()
                .filter(m -> m.get("user_id").getAsString().equals("201")).findFirst().get().get("status").getAsString());
    }

    @Test
    public void viewAPersonsFile() {
        AdmissionActivity members = (AdmissionActivity) openTile(home("1"), R.string.members);
        View admitted = members.alreadyAdmissionFragment.getView();
        waitUntil(() -> viewWithText(admitted, "Norsavel Construction") != null);
        clickIn(admitted, "Norsavel Construction", R.id.rl_parent_content);
        waitUntil(() -> viewWithText(admitted, "Safety Team") != null);
        clickIn(admitted, "Safety Team", R.id.unitText);
        waitUntil(() -> viewWithText(admitted, "Alex Chan") != null);
        clickIn(admitted, "Alex Chan", R.id.rl_child_content);
        // Tapping a person's rl_child_content starts the file screen, and next returns that
        // started activity.
        ResourceAduitMsgActivity file = (ResourceAduitMsgActivity) next(members);
        View root = file.getWindow().getDecorView();
        // The name and the card number must both show before the role flags are read, because they
        // arrive with the same load.
        waitUntil(() -> viewWithText(root, "Alex Chan") != null && viewWithText(root, "BCA-101") != null);
        // The six role flags of CMSC0203, all "0": the meeting flag reads "0" as YES, the others as NO.
        assertEquals("YES NO NO NO NO NO", String.join(" ", textOf(file, R.id.meeting_flag), textOf(file, R.id.program_role),
                textOf(file, R.id.ra_role), textOf(file, R.id.ptw_role), textOf(file, R.id.wsh_mbr_role), textOf(file, R.id.tran_role)));
        ViewPager tabs = file.findViewById(R.id.aduit_msg_viewpager);
        // Tab 1 lists certificates. afterDelays advances the main looper clock, so work posted
        // with a delay after the page change runs before the wait starts.
        tabs.setCurrentItem(1);
        afterDelays();
        waitUntil(() -> viewWithText(root, "Construction Safety Card") != null);
        tabs.setCurrentItem(2);
        afterDelays();
        waitUntil(() -> viewWithText(root, "N-0101") != null);
        // The third tab's list is loaded by a CMSC0225 request whose worker_id must be 101.
        assertEquals("101", server.lastRequest("CMSC0225").get("worker_id").getAsString());
    }

    @Test
    public void viewADevicesFile() {
        // The equipment tile uses the same drill-down, but the groups under a contractor are
        // device types such as Crane instead of teams.
        AdmissionActivity equipment = (AdmissionActivity) openTile(home("1"), R.string.home_equipment);
        View admitted = equipment.alreadyAdmissionFragment.getView();
        waitUntil(() -> viewWithText(admitted, "Norsavel Construction") != null);
        clickIn(admitted, "Norsavel Construction", R.id.rl_parent_content);
        waitUntil(() -> viewWithText(admitted, "Crane") != null);
        clickIn(admitted, "Crane", R.id.unitText);
        waitUntil(() -> viewWithText(admitted, "Tower crane TC-1") != null);
        clickIn(admitted, "Tower crane TC-1", R.id.rl_child_content);
        Activity file = next(equipment);
        View root = file.getWindow().getDecorView();
        waitUntil(() -> viewWithText(root, "Tower crane TC-1") != null);
        // besideLabel reads the value view next to each label, so these checks pin the formatted
        // permit dates and the type and content rows.
        assertEquals("01 Mar 2025", besideLabel(root, "Permit start date"));
        assertEquals("01 Mar 2027", besideLabel(root, "Permit end date"));
        assertEquals("Crane", besideLabel(root, "Device type"));
        assertEquals("Rated 8 t", besideLabel(root, "Device content"));
        ViewPager tabs = file.findViewById(R.id.device_msg_viewpager);
        tabs.setCurrentItem(1);
        afterDelays();
        waitUntil(() -> viewWithText(root, "Crane test certificate") != null);
        // Tab 1 loads through CMSC0306 and tab 2 through CMSC0902, each keyed by device_id 501.
        assertEquals("501", server.lastRequest("CMSC0306").get("device_id").getAsString());
        tabs.setCurrentItem(2);
        afterDelays();
        waitUntil(() -> viewWithText(root, "Tower crane check") != null);
        assertEquals("501", server.lastRequest("CMSC0902").get("device_id").getAsString());
    }

    @Test
    public void callAProjectContact() {
        Activity contacts = openTile(home("1"), R.string.home_pro_staff_list);
        ExpandableListView list = contacts.findViewById(R.id.expand_list);
        // The list is ready once its adapter exists and holds three groups. Group order is not
        // assumed: the loop renders each group view and keeps the index whose header reads
        // Formwork Team.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        int group = -1;
        for (int i = 0; i < 3; i++) {
            if (viewWithText(list.getExpandableListAdapter().getGroupView(i, false, null, list), "Formwork Team") != null) group = i;
        }
        // If no group matched, group stays -1 and childRow fails. Child 0 is that team's first
        // contact, shown as the name with the project in brackets.
        View child = childRow(list, group, 0);
        assertNotNull(viewWithText(child, "Mei Lau(Harbour Tower)"));
        tap(child);
        // The tap starts an ACTION_CALL intent whose data is a tel: URI. getNextStartedActivity
        // reads it from the shadow without launching anything.
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:93456789", call.getData().toString());
    }

    @Test
    public void approveAMemberInAndRejectOneOut() {
        AdmissionActivity members = (AdmissionActivity) openTile(home("1"), R.string.members);
        // Index 0 is the list of people waiting to come in; index 1 is the list of people waiting
        // to go out.
        View pendingIn = pendingTab(members, 0);
        waitUntil(() -> viewWithText(pendingIn, "Joyce Tam") != null);
        clickIn(pendingIn, "Joyce Tam", R.id.item);
        // Tapping the row body opens the person's file. Waiting for the card number proves the
        // file loaded before approval continues on the pending list.
        View file = next(members).getWindow().getDecorView();
        waitUntil(() -> viewWithText(file, "BCA-104") != null);
        // aduit_check ticks Joyce Tam's row, and submit_btn then approves the ticked row.
        clickIn(pendingIn, "Joyce Tam", R.id.aduit_check);
        tap(pendingIn.findViewById(R.id.submit_btn));
        waitUntil(() -> members.getString(R.string.audit_success).equals(lastToast()) && viewWithText(pendingIn, "Joyce Tam") == null);
        View admitted = members.alreadyAdmissionFragment.getView();
        // pull reloads the admitted list so that the new member is counted and the total moves
        // from 3 to 4.
        pull(admitted);
        waitUntil(() -> viewWithText(admitted, members.getString(R.string.admission_total) + " 4") != null);
        // Status "1" on her member_requests row records the approval.
        assertEquals("1", record("member_requests", "user_id", "104").get("status").getAsString());

        View pendingOut = pendingTab(members, 1);
        waitUntil(() -> viewWithText(pendingOut, "Sam Wong") != null);
        clickIn(pendingOut, "Sam Wong", R.id.aduit_check);
        // submit_refuse asks for a reason in a dialog. The test types it into tbm_rejectreason and
        // sends it with tbm_submit.
        tap(pendingOut.findViewById(R.id.submit_refuse));
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reason.findViewById(R.id.tbm_rejectreason)).setText("Still needed for steel erection");
        tap(reason.findViewById(R.id.tbm_submit));
        waitUntil(() -> viewWithText(pendingOut, "Sam Wong") == null);
        JsonObject refused = record("member_requests", "user_id", "102");
        // A refusal stores status "2" and the typed reason as remark. Sam Wong's project_members
        // row keeps status "1", so refusing his exit leaves him admitted.
        assertEquals("2", refused.get("status").getAsString());
        assertEquals("Still needed for steel erection", refused.get("remark").getAsString());
        assertEquals("1", record("project_members", "user_id", "102").get("status").getAsString());

        // The contacts screen is opened again to find the approved member. joyce ORs a match over
        // every child of all three groups, so she may sit in any group.
        ExpandableListView contacts = openTile(home("1"), R.string.home_pro_staff_list).findViewById(R.id.expand_list);
        waitUntil(() -> contacts.getExpandableListAdapter() != null && contacts.getExpandableListAdapter().getGroupCount() == 3);
        boolean joyce = false;
        for (int g = 0; g < 3; g++) {
            for (int c = 0; c < contacts.getExpandableListAdapter().getChildrenCount(g); c++) {
                joyce |= viewWithText(contacts.getExpandableListAdapter().getChildView(g, c, false, null, contacts), "Joyce Tam(Harbour Tower)") != null;
            }
        }
        assertTrue(joyce);
    }

    @Test
    public void seeRejectedRequestsWithTheirReasons() {
        AdmissionActivity members = (AdmissionActivity) openTile(home("1"), R.string.members);
        // The Rejected tab is picked by its visible title; its list is the view of
        // rejectedAdmissionFragment.
        tap(viewWithText(members.getWindow().getDecorView(), "Rejected"));
        View rejected = members.rejectedAdmissionFragment.getView();
        waitUntil(() -> viewWithText(rejected, "Kai Electrical") != null);
        clickIn(rejected, "Kai Electrical", R.id.rl_parent_content);
        waitUntil(() -> viewWithText(rejected, "Raj Kumar") != null);
        // Tapping the tv_reason text opens a popup with the full reason. The application shadow's
        // latest popup window is that popup.
        clickIn(rejected, "Green card expired on 2026-04-30", R.id.tv_reason);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(viewWithText(popup.getContentView(), "Green card expired on 2026-04-30"));

        // Equipment rejections show the reason inline under the device, so no popup is involved
        // there.
        AdmissionActivity equipment = (AdmissionActivity) openTile(home("1"), R.string.home_equipment);
        tap(viewWithText(equipment.getWindow().getDecorView(), "Rejected"));
        View devices = equipment.rejectedAdmissionFragment.getView();
        waitUntil(() -> viewWithText(devices, "Norsavel Construction") != null);
        clickIn(devices, "Norsavel Construction", R.id.rl_parent_content);
        waitUntil(() -> viewWithText(devices, "Concrete pump CP-2") != null);
        assertNotNull(viewWithText(devices, "Load test certificate missing"));
    }

    @Test
    public void applyToBringAMemberIn() {
        AdmissionActivity members = (AdmissionActivity) openTile(home("1"), R.string.members);
        // choose taps the hub's add button and then R.id.add in the dialog that follows, which
        // opens the screen for applying members in.
        Activity add = choose(members, R.id.add);
        waitUntil(() -> viewWithText(add.getWindow().getDecorView(), "Ken Ho") != null);
        tap(add.findViewById(R.id.submit_btn));
        // Submitting with nothing ticked is refused with the add_tips_person toast.
        assertEquals(add.getString(R.string.add_tips_person), lastToast());
        clickIn(add.getWindow().getDecorView(), "Ken Ho", R.id.ckbCheck);
        // Ken Ho's row opens the role dialog: risk assessment is set to Leader, the dialog closed and opened again.
        clickIn(add.getWindow().getDecorView(), "Ken Ho", R.id.item_rela);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_list) != null);
        AlertDialog roles = ShadowAlertDialog.getLatestAlertDialog();
        tap(rowAt((ListView) roles.findViewById(R.id.dialog_list), 0).findViewById(R.id.jurisdiction_spinner));
        tap(rowAt((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 2));
        settle();
        roles.onBackPressed();
        clickIn(add.getWindow().getDecorView(), "Ken Ho", R.id.item_rela);
        waitUntil(roles::isShowing);
        rowAt((ListView) roles.findViewById(R.id.dialog_list), 0);
        settle();
        roles.onBackPressed();
        tap(add.findViewById(R.id.submit_btn));
        waitUntil(() -> "Success".equals(lastToast()));
        // Leader was row 2 of the spinner popup. The staff_list entry sent with CMSC0208 carries
        // it as ra_role "2".
        assertEquals("2", server.lastRequest("CMSC0208").getAsJsonArray("staff_list").get(0).getAsJsonObject().get("ra_role").getAsString());
        JsonObject request = record("member_requests", "user_id", "103");
        assertEquals("1", request.get("project_id").getAsString());
        // check_status "10" marks a request to come in; applyToTakeAMemberOut expects "20" for a
        // request to go out.
        assertEquals("10", request.get("check_status").getAsString());
        View pendingIn = pendingTab(members, 0);
        pull(pendingIn);
        waitUntil(() -> viewWithText(pendingIn, "Ken Ho") != null);
    }

    @Test
    public void applyToBringEquipmentInAndApproveIt() {
        AdmissionActivity equipment = (AdmissionActivity) openTile(home("1"), R.string.home_equipment);
        Activity add = choose(equipment, R.id.add);
        waitUntil(() -> viewWithText(add.getWindow().getDecorView(), "Excavator EX-3") != null);
        clickIn(add.getWindow().getDecorView(), "Excavator EX-3", R.id.ckbCheck);
        tap(add.findViewById(R.id.submit_btn));
        waitUntil(() -> "Success".equals(lastToast()));
        // device_type_en on the stored request holds the English type name of device 503.
        assertEquals("Excavator", record("device_requests", "device_id", "503").get("device_type_en").getAsString());

        View pendingIn = pendingTab(equipment, 0);
        pull(pendingIn);
        waitUntil(() -> viewWithText(pendingIn, "Excavator EX-3") != null);
        // Welding set W-7 is another pending device. Opening its file and waiting for its 400 A
        // rating checks the file screen before the excavator is approved.
        clickIn(pendingIn, "Welding set W-7", R.id.item);
        View file = next(equipment).getWindow().getDecorView();
        waitUntil(() -> viewWithText(file, "400 A") != null);
        clickIn(pendingIn, "Excavator EX-3", R.id.aduit_check);
        tap(pendingIn.findViewById(R.id.submit_btn));
        waitUntil(() -> viewWithText(pendingIn, "Excavator EX-3") == null);
        tap(viewWithText(equipment.getWindow().getDecorView(), "Admitted"));
        View admitted = equipment.alreadyAdmissionFragment.getView();
        pull(admitted);
        // After the approval and a pull, the admitted equipment total reads 2, and the excavator
        // appears under the Excavator group.
        waitUntil(() -> viewWithText(admitted, equipment.getString(R.string.admission_total) + " 2") != null);
        clickIn(admitted, "Norsavel Construction", R.id.rl_parent_content);
        waitUntil(() -> viewWithText(admitted, "Excavator") != null);
        clickIn(admitted, "Excavator", R.id.unitText);
        waitUntil(() -> viewWithText(admitted, "Excavator EX-3") != null);
    }

    @Test
    public void applyToTakeAMemberOut() {
        AdmissionActivity members = (AdmissionActivity) openTile(home("1"), R.string.members);
        // R.id.del in the add dialog opens the screen for applying members out.
        Activity out = choose(members, R.id.del);
        waitUntil(() -> viewWithText(out.getWindow().getDecorView(), "Mei Lau") != null);
        clickIn(out.getWindow().getDecorView(), "Mei Lau", R.id.ckbCheck);
        tap(out.findViewById(R.id.submit_btn));
        waitUntil(() -> "Success".equals(lastToast()));
        JsonObject request = record("member_requests", "user_id", "201");
        // An exit request is stored with check_status "20" and status "0", and it shows on pending
        // tab 1 after a pull.
        assertEquals("20", request.get("check_status").getAsString());
        assertEquals("0", request.get("status").getAsString());
        View pendingOut = pendingTab(members, 1);
        pull(pendingOut);
        waitUntil(() -> viewWithText(pendingOut, "Mei Lau") != null);
    }

    // ---- steps ----
    /** Lets the main looper's clock move on, so that runnables posted with a delay run. */
    private static void afterDelays() {
        // Advances the main looper's clock by 100 ms and runs whatever falls due; runnables posted
        // with a longer delay keep waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Taps the add button and the dialog's choice (R.id.add or R.id.del); returns the screen it opens. */
    private Activity choose(AdmissionActivity hub, int choice) {
        // The add button opens a dialog offering both choices, and the tapped id decides which
        // screen next(hub) returns.
        tap(hub.findViewById(R.id.add_btn));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(choice));
        return next(hub);
    }

    /** The pending tab's list (0 = in, 1 = out) on the hub's second page. */
    private static View pendingTab(AdmissionActivity hub, int index) {
        // Tapping the Pending title moves the outer pager to page 1. settle lets the fragment
        // views attach before they are looked up.
        tap(viewWithText(hub.getWindow().getDecorView(), "Pending"));
        settle();
        ViewPager outer = hub.findViewById(R.id.admission_viewpager);
        // Page 1 of the outer FragmentPagerAdapter is the pending page, which holds its own pager
        // of in (0) and out (1) lists. The inner pager is switched and settled before its list
        // view is returned.
        ViewPager inner = ((FragmentPagerAdapter) outer.getAdapter()).getItem(1).getView().findViewById(R.id.view_pager);
        inner.setCurrentItem(index);
        settle();
        return ((FragmentPagerAdapter) inner.getAdapter()).getItem(index).getView();
    }

    /** Pulls the list under root down, as its SwipeRefreshLayout's gesture does. */
    private static void pull(View root) {
        try {
            SwipeRefreshLayout refresh = root.findViewById(R.id.swipe_refresh_layout);
            // SwipeRefreshLayout keeps the listener passed to setOnRefreshListener in its private
            // mListener field. Reading that field by reflection and calling onRefresh runs the
            // same reload a drag would, without simulating the gesture.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed or absent field turns into a failed test instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The stand-in's last stored record of the collection with this field value. */
    private JsonObject record(String collection, String field, String value) {
        JsonObject found = null;
        // Scans every record and keeps the last match, so if two rows match, the later one is
        // returned. Values are compared as strings, so a number stored as a JSON number still
        // matches its text.
        for (JsonObject r : server.records(collection)) if (r.has(field) && value.equals(r.get(field).getAsString())) found = r;
        // When nothing matches, the test fails with a message such as "no member_requests 104".
        if (found == null) throw new AssertionError("no " + collection + " " + value);
        return found;
    }

    /** Taps the view with this id that holds (or is next to) this text. */
    private static void clickIn(View root, String text, int id) {
        // findWith climbs from the text to the nearest ancestor that holds the id. settle after
        // the tap lets posted UI work finish before the caller's next check.
        View target = findWith(root, text, id);
        if (target == null) throw new AssertionError("no " + text);
        tap(target);
        settle();
    }

    /** The text shown beside this label on a form row. */
    private static String besideLabel(View root, String label) {
        // Assumes the label and its value share a parent, with the value as child 1. Any other
        // layout throws ClassCastException, and an absent label throws NullPointerException.
        return ((TextView) ((ViewGroup) viewWithText(root, label).getParent()).getChildAt(1)).getText().toString();
    }

    /** The view with this id nearest to the view showing this text. */
    private static View findWith(View root, String text, int id) {
        View v = viewWithText(root, text);
        // Each step searches the whole subtree of one more ancestor, so an id in the text's own
        // row is found before the same id in a sibling row. The climb stops at the first parent
        // that is not a View, and null is returned.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
