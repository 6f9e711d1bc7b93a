package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.cms.f_safecheck.activity.SafeCheckDetailActivity;
import com.ralvaro.oa1.R;

import org.junit.Test;

/** Jobs S1–S9: safety checks, type A (project 1) and type B (project 4). */
public class SafeCheckJobsTest extends JobTest {

    @Test
    public void browseRecordsInTheirTabsAndPages() {
        for (int i = 1; i <= 11; i++) server.records("safechecks").add(record("Scaffold tag check " + i, "1", "A"));
        Activity list = openTile(home("1"), R.string.safe_checked);
        RecyclerView submitted = tab(list, 0);
        waitUntil(() -> row(submitted, "Loose cable on level 1") != null);
        View seeded = row(submitted, "Loose cable on level 1");
        assertNotNull(viewWithText(seeded, "Completed"));
        assertNotNull(viewWithText(seeded, "Harbour Steel Works"));
        assertEquals(10, submitted.getAdapter().getItemCount());
        // The next page comes once the last row shows.
        submitted.scrollToPosition(9);
        waitUntil(() -> submitted.getAdapter().getItemCount() == 13);
        submitted.scrollToPosition(12);
        waitUntil(() -> row(submitted, "Scaffold tag check 11") != null);
        // Mine: the records whose person in charge is the signed-in user.
        RecyclerView mine = tab(list, 1);
        waitUntil(() -> row(mine, "Missing guard rail at stair 3") != null);
        assertNull(row(mine, "Loose cable on level 1"));
        assertNotNull(viewWithText(row(mine, "Missing guard rail at stair 3"), "Pending approval"));
    }

    @Test
    public void viewARecord() {
        Activity list = openTile(home("1"), R.string.safe_checked);
        RecyclerView submitted = tab(list, 0);
        waitUntil(() -> row(submitted, "Missing guard rail at stair 3") != null);
        row(submitted, "Missing guard rail at stair 3").performClick();
        Activity detail = next(list);
        assertTrue(detail instanceof SafeCheckDetailActivity);
        waitUntil(() -> textOf(detail, R.id.title_text).equals("Missing guard rail at stair 3"));
        assertEquals("Alex Chan", textOf(detail, R.id.person_in_charge_text));
        assertEquals("Sam Wong", textOf(detail, R.id.safe_person_text));
        assertEquals("Block A:Level 2,Stair 3", textOf(detail, R.id.block_text));
        assertEquals("Routine inspection", textOf(detail, R.id.typeofInspection));
        assertNotNull(viewWithText(detail.findViewById(R.id.member_list), "Mei Lau"));
        assertNotNull(viewWithText(detail.findViewById(R.id.devicenameList), "Tower crane TC-1"));
        assertNotNull(viewWithText(detail.findViewById(R.id.stepList), "Guard rail missing on the landing of stair 3."));
    }

    // ---------------------------------------------------------------- steps

    /** The list of one tab of SafeCheckListActivity: 0 submitted, 1 mine, 2 not submitted. */
    private static RecyclerView tab(Activity list, int index) {
        return ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.rv_list);
    }

    /** The shown row of a list holding this text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private static JsonObject record(String title, String projectId, String mode) {
        JsonObject r = new JsonObject();
        String[][] fields = {{"check_id", title.replaceAll("\\D", "") + "00"}, {"project_id", projectId}, {"root_proid", projectId},
                {"ins_mode", mode}, {"title", title}, {"apply_user_id", "102"}, {"person_in_charge_id", "102"},
                {"person_in_charge_name", "Sam Wong"}, {"contractor_id", "12"}, {"contractor_name", "Harbour Steel Works"},
                {"status", "0"}, {"safety_level", "L1"}, {"safety_level_cn", "低"}, {"stipulation_time", "2026-06-10 12:00"},
                {"apply_time", "2026-06-09 08:00:00"}};
        for (String[] f : fields) r.addProperty(f[0], f[1]);
        return r;
    }
}
