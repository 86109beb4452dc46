package com.valdanix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.schoolshare.pps_nabha.R;
import com.valdanix.school.Login;
import com.valdanix.school.Splashscreen;
import com.valdanix.schooldatabase.Create_notification_database;
import com.valdanix.schooldatabase.SchoolShareDatabase;
import com.valdanix.schoolsapp.Attendance;
import com.valdanix.schoolsapp.Leave_Management;
import com.valdanix.schoolsapp.MainActivity;
import com.valdanix.webservices.Webservices;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.SchoolServer;
import server.State;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the replacement server at schoolapp.baseurl, seeded afresh, and ways to drive the app's screens. */
@Config(shadows = {Harness.RealTabHost.class, Harness.RealTabSpec.class})
public abstract class Harness {

    /** Robolectric's own TabHost shadow keeps tabs in a list and draws no tab views (Leave_Management reads them):
     * these empty shadows let the real TabHost and TabSpec run, as on the phone. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** the permissions Splashscreen asks Dexter for, granted as the user would */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_CALENDAR, Manifest.permission.VIBRATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALENDAR};

    @Before
    public void startServer() throws Exception {
        URL base = new URL(System.getProperty("schoolapp.baseurl"));
        SchoolServer.start(base.getPort());
        State.reset();
        freshProcess();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Each test is a new start of the app: its static state goes back to what a new process has (tests call it to
     * start the app again; saved preferences and the database stay). */
    protected static void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{SchoolShareDatabase.class, Create_notification_database.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Splashscreen.pref1 = null;
        Login.pref = null;
        MainActivity.temp1 = true;
        Leave_Management.temp = true;
        Splashscreen.arrayList.clear();
        Splashscreen.regId = "";
        Webservices.childInfoList.clear();
        Webservices.mArrayList.clear();
        Webservices.ERROR_MSG = "";
        Attendance.allattendanceutil.clear();
        Attendance.commentUtils.clear();
    }

    /** Logs in on the Login screen as the user would and returns the dashboard it opens. */
    public static MainActivity login(String user, String password) {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        return next(screen, MainActivity.class);
    }

    /** Waits until the dashboard has made its start-up requests (its progress dialog is closed) and drops the screens
     * it opened meanwhile (a parent's reward pop-up), so that next(...) then finds the screen the test opens. */
    public static void loaded(MainActivity dashboard) {
        waitFor("the dashboard to load", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
        }
    }

    /** Clicks the view with that id on the activity. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (the app's requests run on background threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity that `from` starts next and creates it from that intent, as the phone would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The texts that a view tree shows. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (((TextView) v).getHint() != null) {
                out.add("[" + ((TextView) v).getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static boolean shows(Activity a, String text) {
        for (String t : texts(a.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
