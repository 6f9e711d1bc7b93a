package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.ralvaro.oa1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs R1–R9: members and equipment admitted to a project, their files, and project contacts. */
public class ResourcesJobsTest extends JobTest {

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS");
    }

    @Test
    public void seeAdmittedMembersByContractorAndTeam() {
        AdmissionActivity members = (AdmissionActivity) openTile(home("1"), R.string.members);
        View admitted = members.alreadyAdmissionFragment.getView();
        waitUntil(() -> viewWithText(admitted, "Norsavel Construction") != null);
        assertNotNull(viewWithText(admitted, members.getString(R.string.admission_total) + " 3"));
        clickIn(admitted, "Norsavel Construction", R.id.rl_parent_content);
        waitUntil(() -> viewWithText(admitted, "Formwork Team") != null);
        clickIn(admitted, "Formwork Team", R.id.unitText);
        waitUntil(() -> viewWithText(admitted, "Mei Lau") != null);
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
        clickIn(admitted, "Mei Lau", R.id.btn_delete);
        waitUntil(() -> viewWithText(admitted, members.getString(R.string.admission_total) + " 2") != null);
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
        ResourceAduitMsgActivity file = (ResourceAduitMsgActivity) next(members);
        View root = file.getWindow().getDecorView();
        waitUntil(() -> viewWithText(root, "Alex Chan") != null && viewWithText(root, "BCA-101") != null);
        ViewPager tabs = file.findViewById(R.id.aduit_msg_viewpager);
        tabs.setCurrentItem(1);
        afterDelays();
        waitUntil(() -> viewWithText(root, "Construction Safety Card") != null);
        tabs.setCurrentItem(2);
        afterDelays();
        waitUntil(() -> viewWithText(root, "N-0101") != null);
        assertEquals("101", server.lastRequest("CMSC0225").get("worker_id").getAsString());
    }

    @Test
    public void viewADevicesFile() {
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
        ViewPager tabs = file.findViewById(R.id.device_msg_viewpager);
        tabs.setCurrentItem(1);
        afterDelays();
        waitUntil(() -> viewWithText(root, "Crane test certificate") != null);
        assertEquals("501", server.lastRequest("CMSC0306").get("device_id").getAsString());
    }

    @Test
    public void callAProjectContact() {
        Activity contacts = openTile(home("1"), R.string.home_pro_staff_list);
        ExpandableListView list = contacts.findViewById(R.id.expand_list);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        int group = -1;
        for (int i = 0; i < 3; i++) {
            if (viewWithText(list.getExpandableListAdapter().getGroupView(i, false, null, list), "Formwork Team") != null) group = i;
        }
        list.expandGroup(group);
        View child = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
        assertNotNull(viewWithText(child, "Mei Lau(Harbour Tower)"));
        list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:93456789", call.getData().toString());
    }

    // ---- steps ----
    /** Lets the main looper's clock move on, so that runnables posted with a delay run. */
    private static void afterDelays() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Taps the view with this id that holds (or is next to) this text. */
    private static void clickIn(View root, String text, int id) {
        View target = findWith(root, text, id);
        if (target == null) throw new AssertionError("no " + text);
        target.performClick();
        settle();
    }

    /** The view with this id nearest to the view showing this text. */
    private static View findWith(View root, String text, int id) {
        View v = viewWithText(root, text);
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
