package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        ProjectAndPermissionBean project = Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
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
