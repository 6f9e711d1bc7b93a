package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.home.activity.LoginActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs H1–H4: sign in, the home screen, projects, badges and module tiles. */
public class HomeJobsTest extends JobTest {

    @Test
    public void signInLandsOnHomeWithProjectsAndGrid() throws Exception {
        MainActivity home = signIn("demo", "demo123");
        RecyclerView drawer = home.findViewById(R.id.rv_left_view);
        assertEquals(4, drawer.getAdapter().getItemCount());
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
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.login_empty), lastToast());
        type(login, R.id.et_user_name, "demo");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> lastToast().equals("Wrong user name or password"));
    }

    @Test
    public void switchingProjectInTheDrawerChangesTheCurrentProject() throws Exception {
        MainActivity home = signIn("demo", "demo123");
        RecyclerView drawer = home.findViewById(R.id.rv_left_view);
        drawer.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_content).performClick();
        waitUntil(() -> "4".equals(currentProject().getProject_id()) && viewWithText(home.getWindow().getDecorView(), "Kowloon Depot") != null);
        assertEquals("B", currentProject().getIns_mode());
    }

    @Test
    public void pullingTheGridRefreshesTheBadges() throws Exception {
        MainActivity home = signIn("demo", "demo123");
        View safeCheck = tile(home, R.string.safe_checked);
        assertNull(viewWithText(safeCheck, "1"));
        com.google.gson.JsonObject pending = new com.google.gson.JsonObject();
        pending.addProperty("project_id", "1");
        pending.addProperty("status", "1");
        server.records("safechecks").add(pending);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = home.findViewById(R.id.srl_refresh);
        java.lang.reflect.Field listener = refresh.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> viewWithText(tile(home, R.string.safe_checked), "1") != null);
    }

    @Test
    public void eachTileOpensItsModuleByTheProjectsModes() throws Exception {
        MainActivity home = signIn("demo", "demo123");
        assertTileOpens(home, R.string.new_ptw, "f_ptw.activity.PTWListActivity1");
        assertTileOpens(home, R.string.safe_checked, "f_safecheck.activity.SafeCheckListActivity");
        assertTileOpens(home, R.string.i_andacident, "f_accident.activity.AccidentListActivity");
        assertTileOpens(home, R.string.home_tbm, "f_tbm.activity.TBMListActivity");
        assertTileOpens(home, R.string.all_checklist, "f_checklist.activity.RoutineInspectionListActivity1");
        assertTileOpens(home, R.string.risk_assessment_, "f_ra.activity.RAActivity1");
        assertTileOpens(home, R.string.train_meet, "f_trainingAndmetting.activity.TrainListActivity");
        assertTileOpens(home, R.string.meeting, "f_trainingAndmetting.activity.TrainListActivity");
        assertTileOpens(home, R.string.statistics_name, "f_statistics.activity.StatisticsListActivity");
        assertTileOpens(home, R.string.qa_name, "f_qa.activity.QAQCGuideActivity");
        assertTileOpens(home, R.string.members, "f_resources.activity.AdmissionActivity");
        assertTileOpens(home, R.string.home_equipment, "f_resources.activity.AdmissionActivity");
        assertTileOpens(home, R.string.home_pro_staff_list, "f_resources.activity.MailListActivity");
        assertTileOpens(home, R.string.cert_expiry, "f_certanddevice.activity.PersonnelRquipmentCertificateReminder2Activity");
        assertTileOpens(home, R.string.database, "home.activity.DocumentActivity");

        RecyclerView drawer = home.findViewById(R.id.rv_left_view);
        drawer.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_content).performClick();
        waitUntil(() -> "4".equals(currentProject().getProject_id()) && viewWithText(home.getWindow().getDecorView(), "Kowloon Depot") != null);
        assertTileOpens(home, R.string.new_ptw, "f_ptw.activity.PTWListActivity");
        assertTileOpens(home, R.string.i_andacident, "f_accident_handling.activity.AccidentGuideActivity");
        assertTileOpens(home, R.string.safe_checked, "f_safecheck.activity.SafeCheckListActivity");

        ProjectAndPermissionBean none = new ProjectAndPermissionBean();
        none.setProject_id("");
        Preference.saveSysparamsToSp("projectAndPermission", Utils.objectToString(none));
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawers();
        settle();
        tile(home, R.string.home_tbm).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        waitUntil(() -> drawerLayout.isDrawerOpen(home.findViewById(R.id.ll_content)));
    }

    private void assertTileOpens(MainActivity home, int tile, String screen) {
        tile(home, tile).performClick();
        android.app.Activity opened = next(home);
        assertEquals("com.norsavel.cms." + screen, opened.getClass().getName());
        settle();
        opened.finish();
    }

    private static View tile(MainActivity home, int name) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = home.getWindow().getDecorView().findViewWithTag(name)) != null);
        return found[0];
    }

    private static ProjectAndPermissionBean currentProject() {
        try {
            return Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The visible view (a TextView) showing exactly this text, or null. */
    static View viewWithText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
