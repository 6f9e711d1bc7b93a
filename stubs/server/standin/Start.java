/*
 * The start command's host: Robolectric stands in for the device. It starts the stand-in backend,
 * launches the app's launcher activity, signs in when -Dcms.user / -Dcms.password are given, and
 * prints the screen's view tree (and writes a PNG when -Dcms.png=<file> is given).
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Runs itself as a JUnit test under Robolectric. It starts StandInServer and the launcher
 * activity; given a user, it fills the login fields, clicks, and idles the main looper every 20
 * ms, at most 500 times, until a next activity starts, which it then builds. It then idles 150
 * more rounds, prints only the visible views, and optionally draws the decor view to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        String user = System.getProperty("cms.user", "");
        if (!user.isEmpty()) {
            ((EditText) screen.findViewById(idOf(screen, "et_user_name"))).setText(user);
            ((EditText) screen.findViewById(idOf(screen, "et_password"))).setText(System.getProperty("cms.password", ""));
            screen.findViewById(idOf(screen, "btn_login")).performClick();
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                settle(20);
                next = Shadows.shadowOf(screen).getNextStartedActivity();
            }
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        for (int i = 0; i < 150; i++) settle(20);
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "");
        String png = System.getProperty("cms.png", "");
        if (!png.isEmpty()) {
            View root = screen.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(png)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png);
        }
    }

    private static int idOf(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static void settle(long ms) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(ms);
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
