/*
 * Exercises sign-in and the home screen end to end through the JobTest helpers: each test starts
 * at the login screen, taps and types, and waits on the main looper while the backend's replies
 * arrive. Results are read from the views on screen, from the project stored under
 * projectAndPermission through currentProject, and from the records the backend server holds. Tile
 * tests pass each opened screen through assertOpens, which closes it so that home stays on top for
 * the next tap.
 */
package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.home.activity.LoginActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign in, the home screen, projects, badges and module tiles. */
public class HomeJobsTest extends JobTest {

    @Test
    public void signInLandsOnHomeWithProjectsAndGrid() throws Exception {
        // signIn returns only once the title, the backend's project records and at least one
        // drawer row exist, so the drawer count below is read after the list is filled.
        MainActivity home = signIn("demo", "demo123");
        RecyclerView drawer = home.findViewById(R.id.rv_left_view);
        assertEquals(5, drawer.getAdapter().getItemCount());
        // The project name arrives with a later reply, so the stored project is read only after
        // the name shows.
        waitUntil(() -> viewWithText(home.getWindow().getDecorView(), "Harbour Tower") != null);
        ProjectAndPermissionBean project = currentProject();
        assertEquals("1", project.getProject_id());
        assertEquals("D", project.getPtw_mode());
        assertNotNull(viewWithText(home.getWindow().getDecorView(), home.getString(R.string.safe_checked)));
        assertNotNull(viewWithText(home.getWindow().getDecorView(), "Alex Chan"));
    }

    @Test
    public void signInChecksItsFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the toast is asserted straight after the tap, with no wait on a
        // reply.
        tap(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_empty), lastToast());
        type(login, R.id.et_user_name, "demo");
        type(login, R.id.et_password, "wrong");
        tap(login.findViewById(R.id.btn_login));
        // The wrong-password message comes back from the backend, so it is polled for rather than
        // asserted at once.
        waitUntil(() -> lastToast().equals("Wrong user name or password"));
    }

    @Test
    public void switchingProjectInTheDrawerChangesTheCurrentProject() {
        MainActivity home = choose(signIn("demo", "demo123"), "4");
        assertEquals("B", currentProject().getIns_mode());
        assertEquals("A", currentProject().getPtw_mode());
        RecyclerView drawer = home.findViewById(R.id.rv_left_view);
        assertTrue(viewWithText(drawer.getChildAt(1), "Kowloon Depot") != null);
    }

    @Test
    public void pullingTheGridRefreshesTheBadges() {
        MainActivity home = signIn("demo", "demo123");
        tile(home, R.string.safe_checked);
        com.google.gson.JsonObject pending = new com.google.gson.JsonObject();
        pending.addProperty("project_id", "1");
        pending.addProperty("status", "1");
        server.records("safechecks").add(pending);
        // String.valueOf on a Gson element gives its JSON form, so a string value is compared with
        // its quotes: a record with project_id "1" and status "1" counts, and one with status "2"
        // does not.
        long waiting = server.records("safechecks").stream()
                .filter(r -> "\"1\"".equals(String.valueOf(r.get("project_id"))) && "\"1\"".equals(String.valueOf(r.get("status")))).count();
        // Before the pull, the badge must not show the new count, since no badge reply has been
        // fetched since the record was added.
        assertNull(viewWithText(tile(home, R.string.safe_checked), String.valueOf(waiting)));
        pullGrid(home);
        waitUntil(() -> viewWithText(tile(home, R.string.safe_checked), String.valueOf(waiting)) != null);
    }

    @Test
    public void tilesOpenTheModuleThatTheProjectsModesChoose() throws Exception {
        MainActivity home = home("1");
        assertOpens(home, R.string.new_ptw, "f_ptw.activity.PTWListActivity1");
        assertOpens(home, R.string.i_andacident, "f_accident.activity.AccidentListActivity");
        assertEquals("A", assertOpens(home, R.string.safe_checked, "f_safecheck.activity.SafeCheckListActivity").getIntent().getStringExtra("type"));
        assertNotNull(tile(home, R.string.all_checklist));

        choose(home, "4");
        assertOpens(home, R.string.new_ptw, "f_ptw.activity.PTWListActivity");
        assertOpens(home, R.string.i_andacident, "f_accident_handling.activity.AccidentGuideActivity");
        assertEquals("B", assertOpens(home, R.string.safe_checked, "f_safecheck.activity.SafeCheckListActivity").getIntent().getStringExtra("type"));

        choose(home, "2");
        tile(home, R.string.statistics_name);
        // The statistics tile is waited for first, so all_checklist is looked for only once that
        // tile is on screen.
        assertNull(home.getWindow().getDecorView().findViewWithTag(R.string.all_checklist));

        ProjectAndPermissionBean none = new ProjectAndPermissionBean();
        none.setProject_id("");
        Preference.saveSysparamsToSp("projectAndPermission", Utils.objectToString(none));
        tap(tile(home, R.string.home_tbm));
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Settling before finish lets the opened screen's first replies land while it is alive;
     * callers then read the returned screen's intent.
     */
    private Activity assertOpens(MainActivity home, int tile, String screen) {
        Activity opened = openTile(home, tile);
        assertEquals("com.norsavel.cms." + screen, opened.getClass().getName());
        settle();
        opened.finish();
        return opened;
    }
}
