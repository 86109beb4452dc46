/*
 * Checks the dashboard and what it opens, as the parent or the admin. It covers badge counts on
 * tiles, the drawer opened by the menu and closed by a touch, and drawer items and tiles opening
 * Leave_Management on a tab. Logout clears the session, so the next start lands on Login. A
 * changed password must be the one used at the next login, and the GCM device token is sent to the
 * server. tile finds a module tile by the label in its last child, and fill types the three
 * password fields and submits.
 */
package com.valdanix.schoolsapp;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;
import com.valdanix.school.Login;
import com.valdanix.school.Splashscreen;
import com.valdanix.webservices.Webservices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard: tiles with badges, the drawer, the module tabs, log out, change password, device token. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends Harness {

    @Test
    public void dashboardShowsBadgesAndDrawer() {
        // Conduct 1 is marked seen by user 101 before login, so the Conduct tile shows no badge.
        serverItem("conducts", "conductid", "1").getAsJsonArray("seenby").add("101");
        MainActivity dashboard = login("parent", "parent123");
        loaded(dashboard);
        // A tile's texts list the badge count first and then the label; a tile with nothing unseen
        // yields only its label.
        assertEquals(Arrays.asList("4", "News & Events"), texts(tile(dashboard, "News & Events")));
        assertEquals(Arrays.asList("2", "Circular"), texts(tile(dashboard, "Circular")));
        assertEquals(Arrays.asList("Attendance"), texts(tile(dashboard, "Attendance")));
        assertEquals(Arrays.asList("Conduct"), texts(tile(dashboard, "Conduct")));

        click(dashboard, R.id.hamberger_layout);
        ListView drawer = (ListView) dashboard.findViewById(R.id.newlist_drawer);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.mydrawer_ll).getVisibility());
        // a touch on the dashboard closes the drawer, and one tap on the menu opens it again
        View page = dashboard.findViewById(R.id.ll);
        // The touch goes straight to the page's OnTouchListener from the shadow, as a single
        // ACTION_DOWN at (1, 1).
        shadowOf(page).getOnTouchListener().onTouch(page, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, dashboard.findViewById(R.id.mydrawer_ll).getVisibility());
        click(dashboard, R.id.hamberger_layout);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.mydrawer_ll).getVisibility());
        // Twelve items: Dashboard at 0 and Logout at 11. Position 6 is Circular, as the tab extra
        // of the started intent shows.
        assertEquals(12, drawer.getAdapter().getCount());
        assertEquals(Arrays.asList("Dashboard"), texts(drawer.getAdapter().getView(0, null, drawer)));
        assertEquals(Arrays.asList("Logout"), texts(drawer.getAdapter().getView(11, null, drawer)));
        drawer.performItemClick(drawer.getAdapter().getView(6, null, drawer), 6, 6);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Leave_Management.class.getName(), started.getComponent().getClassName());
        assertEquals("Circular", started.getStringExtra("tab"));
    }

    @Test
    public void moduleOpensAsItsTab() {
        MainActivity dashboard = login("parent", "parent123");
        loaded(dashboard);
        tile(dashboard, "Conduct").performClick();
        Leave_Management tabs = next(dashboard, Leave_Management.class);
        assertEquals("CONDUCT", tabs.mTabHost.getCurrentTabTag());
        waitFor("the conduct list", () -> shows(tabs, "Helped a classmate"));

        ListView drawer = (ListView) tabs.findViewById(R.id.list_drawer);
        // Inside the tabs screen, the same drawer position 6 switches the current tab to CIRCULAR.
        drawer.performItemClick(drawer.getAdapter().getView(6, null, drawer), 6, 6);
        assertEquals("CIRCULAR", tabs.mTabHost.getCurrentTabTag());
        waitFor("the circulars", () -> shows(tabs, "Winter uniform"));
    }

    @Test
    public void payFeesBeforeAnotherModuleKeepsEveryTabOfAnAdmin() {
        JsonArray privileges = serverItem("users", "userid", "103").getAsJsonArray("privileges");
        // Rotates the admin's privileges, moving the head to the end until element 0 mentions Pay
        // Fees. The loop never ends if no privilege mentions it.
        while (!privileges.get(0).toString().contains("Pay Fees")) {
            privileges.add(privileges.remove(0));
        }
        MainActivity dashboard = login("admin", "admin123");
        // Tab tags are upper case for the other modules but "Pay Fees" as written; the Circular
        // tab must still exist when Pay Fees came first.
        assertEquals("Pay Fees", openModule(dashboard, "Pay Fees").mTabHost.getCurrentTabTag());
        assertEquals("CIRCULAR", openModule(dashboard, "Circular").mTabHost.getCurrentTabTag());
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        MainActivity dashboard = login("parent", "parent123");
        loaded(dashboard);
        click(dashboard, R.id.imageButton1);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.logout_ll).getVisibility());
        click(dashboard, R.id.btlogout);
        next(dashboard, Login.class);
        // Logout finishes the dashboard and empties childInfoList.
        assertTrue(dashboard.isFinishing());
        assertTrue(Webservices.childInfoList.isEmpty());

        // The restart after logout lands on Login, because no saved credentials are left to log in
        // with.
        freshProcess();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        next(splash, Login.class);
    }

    @Test
    public void changePasswordNeedsTheNewOneAtNextLogin() {
        MainActivity dashboard = login("parent", "parent123");
        loaded(dashboard);
        click(dashboard, R.id.imageButton1);
        click(dashboard, R.id.btchangepass);
        Change_password screen = next(dashboard, Change_password.class);
        fill(screen, "parent123", "secret99", "secret99");
        waitFor("the change", () -> screen.isFinishing());
        assertEquals("Password changed sucessfully.", ShadowToast.getTextOfLatestToast());
        // The server's pwd now holds the new password, and login with it must reach the dashboard.
        assertEquals("secret99", parent().get("pwd").getAsString());
        login("parent", "secret99");
    }

    @Test
    public void changePasswordRefusesWrongInput() {
        MainActivity dashboard = login("parent", "parent123");
        loaded(dashboard);
        click(dashboard, R.id.imageButton1);
        click(dashboard, R.id.btchangepass);
        Change_password screen = next(dashboard, Change_password.class);
        // Length under 6 and a mismatched confirmation are refused at once. The wrong old password
        // needs the server's answer, so it is polled, and the server's pwd must stay unchanged.
        fill(screen, "parent123", "short", "short");
        assertEquals("Please enter atleast 6 characters.", ShadowToast.getTextOfLatestToast());
        fill(screen, "parent123", "secret99", "secret98");
        assertEquals("Password doesn't match.", ShadowToast.getTextOfLatestToast());
        fill(screen, "wrongold", "secret99", "secret99");
        waitFor("the refusal", () -> "Old password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("parent123", parent().get("pwd").getAsString());
    }

    @Test
    public void dashboardRegistersTheDeviceToken() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        Login screen = next(splash, Login.class);
        // regId is filled after Splashscreen starts, so it is awaited before login so that the
        // token sent is not empty.
        waitFor("the GCM registration", () -> !Splashscreen.regId.isEmpty());
        enterCredentials(screen, "parent", "parent123");
        loaded(next(screen, MainActivity.class));
        // The server user must hold exactly the device's regId and the type Android.
        assertEquals(Splashscreen.regId, parent().get("devicetoken").getAsString());
        assertEquals("Android", parent().get("devicetype").getAsString());
    }

    private static JsonObject parent() {
        return serverItem("users", "userid", "101");
    }

    private static void fill(Change_password screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pass)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirm_pass)).setText(confirm);
        click(screen, R.id.submit);
    }

    /** the dashboard tile that shows that module's label */
    private static View tile(MainActivity dashboard, String label) {
        ViewGroup grid = (ViewGroup) dashboard.findViewById(R.id.ll);
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++) {
                ViewGroup tile = (ViewGroup) row.getChildAt(t);
                // The label is the tile's last child; a badge, when present, comes before it.
                if (label.equals(((TextView) tile.getChildAt(tile.getChildCount() - 1)).getText().toString())) {
                    return tile;
                }
            }
        }
        // Throws rather than returning null, so a missing tile fails with its label.
        throw new AssertionError("no tile " + label);
    }
}
