package com.norsavel.cms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.home.activity.LoginActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs each job from the app's start against the stand-in backend, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected StandInServer server;

    @Before
    public void startBackend() throws Exception {
        // The app's list of open screens is static: screens of an earlier test are not this one's.
        com.ralvaro.oa1.CmsApplication.activityList.clear();
        server = StandInServer.start();
    }

    /** Lets replies still on their way land in this test, not in the next one. */
    @After
    public void drain() {
        settle();
        settle();
    }

    /** Signs in on the launcher screen and returns the home screen it opens. */
    protected MainActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, user);
        type(login, R.id.et_password, password);
        tap(login.findViewById(R.id.btn_login));
        MainActivity home = (MainActivity) next(login);
        waitUntil(() -> textOf(home, R.id.tv_title).length() > 0 && !server.records("projects").isEmpty()
                && home.findViewById(R.id.rv_left_view) != null
                && ((ViewGroup) home.findViewById(R.id.rv_left_view)).getChildCount() > 0);
        settle();
        return home;
    }

    /** Chooses the project with this root_proid in the home screen's drawer. */
    protected MainActivity choose(MainActivity home, String projectId) {
        if (!projectId.equals(currentProject().getProject_id())) {
            androidx.recyclerview.widget.RecyclerView drawer = openDrawer(home);
            for (int i = 0; i < drawer.getChildCount(); i++) {
                View row = drawer.getChildAt(i);
                if (viewWithText(row, projectName(projectId)) != null) tap(row.findViewById(R.id.rl_content));
            }
            waitUntil(() -> projectId.equals(currentProject().getProject_id()));
            String name = projectName(projectId);
            waitUntil(() -> viewWithText(home.getWindow().getDecorView(), name) != null);
            settle();
        }
        return home;
    }

    /**
     * Opens the project drawer from the title bar's menu button and returns its project list. The
     * drawer slides in frame by frame as a device draws it (the host draws no frames: each frame's
     * computeScroll is run here).
     */
    protected static androidx.recyclerview.widget.RecyclerView openDrawer(MainActivity home) {
        tap(home.findViewById(R.id.title_bar_left_menu));
        View layout = home.findViewById(R.id.drawer_layout);
        androidx.recyclerview.widget.RecyclerView drawer = home.findViewById(R.id.rv_left_view);
        waitUntil(() -> {
            layout.computeScroll();
            return drawer.isShown();
        });
        return drawer;
    }

    /** Signs in as demo, chooses the project with this root_proid in the drawer, and returns home. */
    protected MainActivity home(String projectId) {
        MainActivity home = choose(signIn("demo", "demo123"), projectId);
        // The permission request at start is not a screen of the jobs.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        return home;
    }

    /** Taps the home grid's tile with this name (a string resource) and returns the screen it opens. */
    protected Activity openTile(MainActivity home, int name) {
        tap(tile(home, name));
        return next(home);
    }

    /** The grid's tile with this name, once the badge reply (CMSC0011) has built the grid. */
    protected static View tile(MainActivity home, int name) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = home.getWindow().getDecorView().findViewWithTag(name)) != null);
        return found[0];
    }

    /** Pulls the home grid down, as its SwipeRefreshLayout's gesture does. */
    protected static void pullGrid(MainActivity home) {
        try {
            SwipeRefreshLayout refresh = home.findViewById(R.id.srl_refresh);
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String projectName(String projectId) {
        for (com.google.gson.JsonObject p : server.records("projects")) {
            if (p.get("program_id").getAsString().equals(projectId)) return p.get("program_name").getAsString();
        }
        throw new AssertionError("no project " + projectId);
    }

    protected static ProjectAndPermissionBean currentProject() {
        try {
            return Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The visible TextView under v showing exactly this text, or null. */
    protected static View viewWithText(View v, String text) {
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

    /** The shown row of a list that holds this text, or null. */
    protected static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * The activity that this one started last, created and resumed. A device lays a new screen out
     * before it handles a network reply, while setup() runs queued replies between lifecycle steps:
     * the stand-in's replies (its answers are synchronized on it) are held until the screen is up.
     */
    protected Activity next(Activity from) {
        Intent[] started = new Intent[1];
        // Robolectric keeps one record of started intents for the whole app; a permission request
        // has no component and is not a screen.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        try {
            synchronized (server) {
                return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                        .asSubclass(Activity.class), started[0]).setup().get();
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a view as a user can: only one that is shown on the screen. A list's row that does not
     * take the tap itself hands it to its list, as a touch on a device does.
     */
    protected static void tap(View v) {
        if (!v.isShown()) throw new AssertionError("not shown: " + v);
        if (v.getParent() instanceof AdapterView && !v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /** The shown row of a list at this position of its adapter, once the list has laid it out. */
    protected static View rowAt(AdapterView<?> list, int position) {
        waitUntil(() -> !list.isLayoutRequested() && list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The shown row of child c of group g in an expandable list, its group tapped open first if closed. */
    protected static View childRow(ExpandableListView list, int g, int c) {
        if (!list.isGroupExpanded(g)) tap(rowAt(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g))));
        return rowAt(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String textOf(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    protected static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle(20);
        }
    }

    /** Lets replies already on their way arrive. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) idle(20);
    }

    /** Lets ms of the app's clock pass (its delayed posts run) while replies arrive in real time. */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Taps a day of the shown month on a calendar view. */
    protected static void tapDay(com.norsavel.lib_commons.utils.calendarselection.MonthDateView cal, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(cal.getmSelYear(), cal.getmSelMonth(), 1);
        int index = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY + day - 1;
        float cw = cal.getWidth() / 7f;
        float rh = cal.getHeight() / 7f;
        float x = cw * (index % 7) + cw / 2;
        float y = rh * (index / 7 + 1) + rh / 2;
        long t = android.os.SystemClock.uptimeMillis();
        cal.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Adds n copies of the stored record whose idKey is id, under new ids, so that its list runs over pages. */
    protected void copies(String collection, String idKey, String id, int n) {
        com.google.gson.JsonObject r = server.records(collection).stream().filter(x -> id.equals(x.get(idKey).getAsString())).findFirst().get();
        for (int i = 1; i <= n; i++) {
            com.google.gson.JsonObject copy = r.deepCopy();
            copy.addProperty(idKey, id + "-" + i);
            server.records(collection).add(copy);
        }
    }

    /** Waits until the list holds this many rows, then scrolls to its last row as a user does. */
    protected static void scrollOver(androidx.recyclerview.widget.RecyclerView list, int rows) {
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        list.scrollToPosition(rows - 1);
        settle();
    }

    /** Hands the result that the closed screen finished with back to the screen that started it. */
    protected static void returnTo(Activity from, Activity closed) {
        waitUntil(closed::isFinishing);
        shadowOf(from).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        settle();
    }
}
