package com.valdanix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NavigableMap;
import java.util.TreeMap;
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
        MainActivity.drawerHidden = true;
        Leave_Management.drawerHidden = true;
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
        enterCredentials(screen, user, password);
        return next(screen, MainActivity.class);
    }

    /** Types the user name and password on the Login screen and taps the login button. */
    public static void enterCredentials(Login screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        click(screen, R.id.login);
    }

    /** Waits until the dashboard has made its start-up requests (its progress dialog is closed) and drops the screens
     * it opened meanwhile (a parent's reward pop-up), so that next(...) then finds the screen the test opens. */
    public static void loaded(MainActivity dashboard) {
        waitFor("the dashboard to load", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
        }
    }

    /** Clicks the dashboard tile with that label (once the dashboard has loaded) and returns the module screen it
     * opens. */
    public static Leave_Management openModule(MainActivity dashboard, String label) {
        loaded(dashboard);
        waitFor("the " + label + " tile", () -> find(dashboard.getWindow().getDecorView(), label) != null);
        tap(dashboard, label);
        return next(dashboard, Leave_Management.class);
    }

    /** The view of the module's tab page that shows that screen. */
    public static View page(Leave_Management tabs, Class<? extends Fragment> screen) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + screen.getSimpleName());
    }

    private static NetworkInfo connected;

    /** Takes the phone's network away, or gives back the one it had. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            connected = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
    }

    /** Clicks the view with that id on the activity. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Pulls the list down from its top and lets go, as the user asks for a fresh copy, and waits until the refresh ends. */
    public static void pullToRefresh(PullToRefreshListView list) {
        long now = SystemClock.uptimeMillis();
        for (int y = 0; y <= 1000; y += 20) {
            MotionEvent e = MotionEvent.obtain(now, now, y == 0 ? MotionEvent.ACTION_DOWN : y == 1000 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        if (!list.isRefreshing()) {
            fail("the pull started no refresh");
        }
        waitFor("the refresh to end", () -> !list.isRefreshing());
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

    /** Taps the shown text as the user would: the click goes to the nearest view around it that takes clicks. */
    public static void tap(View root, String text) {
        clickableAround(root, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** the nearest view around the shown text that takes clicks (a list row, a dashboard tile) */
    public static View clickableAround(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** the visible text view showing exactly that text, or null */
    public static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the text of the text view with that id */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps a date field and sets that day in the picker it opens (months count from 0, as in the picker). */
    public static void pickDate(Activity a, int field, int year, int month, int day) {
        click(a, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The screen's picture (R.id.slider_image, the first page of a pager) is one from the server: they are 64 px
     * wide, the loader's placeholder 96. */
    public static boolean showsServerPicture(Activity pages) {
        ImageView image = (ImageView) pages.findViewById(R.id.slider_image);
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
    }

    /** The item of the server's collection whose key holds that id, or null. It is the server's own object:
     * changing it changes what the server answers. */
    public static JsonObject serverItem(String collection, String key, String id) {
        synchronized (State.class) {
            for (JsonElement e : State.db.getAsJsonArray(collection)) {
                if (id.equals(e.getAsJsonObject().get(key).getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** whether the server's item of that collection lists the user among those who have seen it */
    public static boolean seen(String collection, String key, String id, String userid) {
        synchronized (State.class) {
            JsonObject o = serverItem(collection, key, id);
            return o != null && o.has("seenby") && o.getAsJsonArray("seenby").toString().contains("\"" + userid + "\"");
        }
    }

    /** A date the server holds ("yyyy-MM-ddTHH:mm:ss") as the app shows it: "d MMM, yyyy" gives "16 Dec, 2026". The
     * server moves the seed's dates on with the calendar, so tests read them from its state. */
    public static String formatDate(String db, String pattern) {
        return LocalDate.parse(db.substring(0, 10)).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    /** Whole years from the seed's school year to the one running today: the server moves the seed's attendance
     * and holidays on by them. */
    public static int yearsSinceSeed() {
        LocalDate start = LocalDate.parse(State.db.getAsJsonArray("sessions").get(0).getAsJsonObject()
                .get("from").getAsString().substring(0, 10));
        int years = 0;
        while (!start.plusYears(years + 1).isAfter(LocalDate.now())) {
            years++;
        }
        return years;
    }

    /** The student's school days so far, with their statuses, as the server answers them: the seed's days moved
     * into the school year running today, without the days still to come. */
    public static NavigableMap<LocalDate, String> attendanceSoFar(String studentid) {
        int years = yearsSinceSeed();
        NavigableMap<LocalDate, String> days = new TreeMap<LocalDate, String>();
        synchronized (State.class) {
            for (JsonElement e : serverItem("attendance", "studentid", studentid).getAsJsonArray("days")) {
                JsonObject day = e.getAsJsonObject();
                LocalDate date = LocalDate.parse(day.get("date").getAsString().substring(0, 10)).plusYears(years);
                if (!date.isAfter(LocalDate.now())) {
                    days.put(date, day.get("status").getAsString());
                }
            }
        }
        return days;
    }

    /** How many of the days have one of those statuses; "PBOT" (present, bunk, on task, late) are the days the
     * app counts as present. */
    public static int countDays(NavigableMap<LocalDate, String> days, String statuses) {
        int count = 0;
        for (String status : days.values()) {
            if (statuses.contains(status)) {
                count++;
            }
        }
        return count;
    }
}
