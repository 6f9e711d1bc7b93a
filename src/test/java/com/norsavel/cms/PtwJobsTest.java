package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
