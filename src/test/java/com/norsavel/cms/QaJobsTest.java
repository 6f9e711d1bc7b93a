package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.cms.f_qa.activity.QAApplyActivity;
import com.norsavel.cms.f_qa.activity.QAListActivity;
import com.norsavel.cms.f_qa.activity.QAQCFormDetailsActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.ralvaro.oa1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs Q1–Q9: QA/QC forms, their checklists and PDF pages as attachments. */
public class QaJobsTest extends JobTest {

    @Before
    public void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS");
    }

    @Test
    public void browseAndSearchFormsOnTheThreeTabs() {
        QAListActivity list = qaList();
        View pending = fragmentView(list, 0), closed = fragmentView(list, 1), noChecklist = fragmentView(list, 2);
        waitUntil(() -> row(pending, "Slab pour level 3") != null && row(closed, "Column rebar check") != null
                && row(noChecklist, "Staircase formwork") != null);
        assertNotNull(viewWithText(row(pending, "Slab pour level 3"), "Pending"));
        assertNotNull(viewWithText(row(closed, "Column rebar check"), "Verified"));
        assertNull(row(pending, "PPVC module M-12"));
        list.findViewById(R.id.tv_finished_list).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.vp_content)).getCurrentItem());

        type(list, R.id.et_keywords_search, "Slab");
        list.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> "Slab".equals(server.lastRequest("CMSC1102").get("key_words").getAsString()));
        settle();
        assertNotNull(row(pending, "Slab pour level 3"));
        assertNull(row(closed, "Column rebar check"));
        list.findViewById(R.id.refresh_btn).performClick();
        waitUntil(() -> row(closed, "Column rebar check") != null);
    }

    @Test
    public void createAFormAndSeeItsDetails() {
        QAListActivity list = qaList();
        list.findViewById(R.id.title_bar_right_menu).performClick();
        QAApplyActivity apply = (QAApplyActivity) next(list);
        apply.findViewById(R.id.submit_btn).performClick();
        assertEquals(apply.getString(R.string.qa_apply_title_hint), lastToast());

        type(apply, R.id.et_title, "Beam soffit L4");
        type(apply, R.id.et_remarks, "Before concreting");
        pickBlock(apply, "Block B", "Basement");
        apply.findViewById(R.id.submit_btn).performClick();
        QAQCFormDetailsActivity details = (QAQCFormDetailsActivity) next(apply);
        waitUntil(() -> textOf(details, R.id.tv_title_name).equals("Beam soffit L4"));
        assertEquals("Block B--Basement", textOf(details, R.id.tv_block));
        assertTrue(apply.isFinishing());
        JsonObject stored = server.records("qa_forms").get(0);
        assertEquals("Before concreting", stored.get("remark").getAsString());
        assertEquals("A", stored.get("clt_type").getAsString());

        QAListActivity again = qaList();
        waitUntil(() -> row(fragmentView(again, 2), "Beam soffit L4") != null);
    }

    // ---- steps ----

    private QAListActivity qaList() {
        MainActivity home = home("1");
        Activity guide = openTile(home, R.string.qa_name);
        RecyclerView rows = guide.findViewById(R.id.rv_list_view);
        waitUntil(() -> rows.getChildCount() == 3);
        rows.getChildAt(0).findViewById(R.id.ll_content).performClick();
        return (QAListActivity) next(guide);
    }

    private static View fragmentView(FragmentActivity a, int index) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    /** The row of the fragment's list showing this title, or null. */
    private static View row(View page, String title) {
        RecyclerView rv = page.findViewById(R.id.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (viewWithText(rv.getChildAt(i), title) != null) return rv.getChildAt(i);
        }
        return null;
    }

    private void pickBlock(QAApplyActivity apply, String block, String region) {
        waitUntil(() -> server.lastRequest("CMSC1207") != null);
        settle();
        apply.findViewById(R.id.block_spinner).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = dialog.findViewById(R.id.dialog_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View item = lv.getAdapter().getView(i, null, lv);
            if (viewWithText(item, block + "--" + region) != null || (viewWithText(item, block) != null && viewWithText(item, region) != null)) {
                lv.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no block " + block + " " + region);
    }
}
