package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_ptw.activity.PTWListActivity;
import com.norsavel.cms.f_ptw.activity.PTWListActivity1;
import com.norsavel.cms.home.activity.MainActivity;
import com.ralvaro.oa1.R;

import org.junit.Test;

/** Jobs P1–P9: permits to work, both variants (project "4": ptw_mode A; project "1": type D). */
public class PtwJobsTest extends JobTest {

    @org.junit.Before
    public void showLog() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void browseDTypePermitsAllAndMine() {
        Activity list = openTile(home("1"), R.string.new_ptw);
        assertEquals(PTWListActivity1.class, list.getClass());
        waitUntil(() -> row(list, 0, "Cutting steel at Block A") != null);
        assertNotNull(row(list, 0, "Scaffold at the lift core"));
        assertNotNull(row(list, 0, "Pending approval"));
        tab(list, 1);
        waitUntil(() -> row(list, 1, "Scaffold at the lift core") != null);
        assertNull(row(list, 1, "Cutting steel at Block A"));
    }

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

    @Test
    public void viewAndApproveADTypePermit() {
        Activity list = openTile(home("1"), R.string.new_ptw);
        waitUntil(() -> row(list, 0, "Cutting steel at Block A") != null);
        row(list, 0, "Cutting steel at Block A").performClick();
        Activity detail = next(list);
        waitUntil(() -> shown(detail, "Cut the old steel frame"));
        assertTrue(shown(detail, "Sam Wong") && shown(detail, "Block A") && shown(detail, "Flammables removed"));
        type(detail, R.id.et_reply_content, "Area checked");
        viewWithText(detail.findViewById(R.id.rv_action_btn), "Approve").performClick();
        confirmDialog();
        waitUntil(() -> detail.isFinishing());
        assertEquals(detail.getString(R.string.sumit_suc), lastToast());
        assertEquals("Approved", record("3001").get("status_name_en").getAsString());
        assertEquals("Area checked", server.lastRequest("CMSC0434").get("remark").getAsString());
        returnTo(list, detail);
        waitUntil(() -> row(list, 0, "Approved") != null && row(list, 0, "Pending approval") == null);
    }

    @Test
    public void viewAndAssessAPermit() {
        Activity list = openTile(home("4"), R.string.new_ptw);
        waitUntil(() -> row(list, 0, "Welding on level 2 beams") != null);
        row(list, 0, "Welding on level 2 beams").performClick();
        Activity detail = next(list);
        waitUntil(() -> shown(detail, "Weld the new beam brackets"));
        assertTrue(shown(detail, "Sam Wong") && shown(detail, "Block A"));
        waitUntil(() -> detail.findViewById(R.id.agreebtn).isShown());
        assertEquals(detail.getString(R.string.ptw_details_operate_assessed), textOf(detail, R.id.agreebtn));
        type(detail, R.id.et_reply_content, "Fire watch posted");
        detail.findViewById(R.id.agreebtn).performClick();
        waitUntil(() -> detail.isFinishing());
        assertEquals(detail.getString(R.string.sumit_suc), lastToast());
        assertEquals("2", record("2001").get("button").getAsString());
        returnTo(list, detail);
        waitUntil(() -> row(list, 0, list.getString(R.string.ptw_list_status_assessed)) != null);
    }

    /** Whether a visible text on the screen contains this text. */
    private static boolean shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    private static boolean shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shown(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private com.google.gson.JsonObject record(String applyId) {
        for (com.google.gson.JsonObject r : server.records("ptw")) if (applyId.equals(r.get("apply_id").getAsString())) return r;
        throw new AssertionError("no permit " + applyId);
    }

    private static void confirmDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** Hands the closed screen's result back to the screen that started it. */
    private static void returnTo(Activity from, Activity closed) {
        org.robolectric.shadows.ShadowActivity s = shadowOf(closed);
        shadowOf(from).receiveResult(closed.getIntent(), s.getResultCode(), s.getResultIntent());
        settle();
    }

    /** Swipes the list screen to tab 0 (all), 1 (mine) or 2 (drafts). */
    private static void tab(Activity list, int tab) {
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.vp_content)).setCurrentItem(tab);
        settle();
    }

    /** The row showing this text in the list of tab 0 (all), 1 (mine) or 2 (drafts), or null. */
    private static View row(Activity list, int tab, String text) {
        Fragment f = ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(tab);
        if (f.getView() == null) return null;
        RecyclerView rv = f.getView().findViewById(R.id.ptw_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (viewWithText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }
}
