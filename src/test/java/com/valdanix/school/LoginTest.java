/*
 * Exercises the login paths against the server state kept in State. An online login fills
 * Webservices.childInfoList, and an empty or wrong password is refused. An offline start and login
 * fall back to the copy saved by an earlier online login. A forgot-password request is recorded in
 * State.db, and a restart logs in again with saved credentials until the server's password
 * changes. Tests that restart call loaded and then freshProcess before building Splashscreen
 * again, so the restart only has what the earlier session left behind.
 */
package com.valdanix.school;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;
import com.valdanix.schoolsapp.MainActivity;
import com.valdanix.webservices.Webservices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Harness {

    @Test
    public void parentLogsInAndSeesTheDashboard() {
        MainActivity dashboard = login("parent", "parent123");
        waitFor("dashboard texts", () -> shows(dashboard, "Leave Management"));
        assertTrue(shows(dashboard, "News & Events"));
        // Index 0 carries the parent's own role and index 1 the child with student id 201.
        assertEquals("Parent", Webservices.childInfoList.get(0).getMainrolename());
        assertEquals("201", Webservices.childInfoList.get(1).getStudentid());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        // The empty password is refused at once with a toast and no wait is needed; the wrong
        // password below is only refused after the server answers, so it is polled.
        enterCredentials(screen, "parent", "");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        enterCredentials(screen, "parent", "wrong");
        waitFor("the refusal", () -> "You are unable to login".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity and leaves childInfoList empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(Webservices.childInfoList.isEmpty());
    }

    @Test
    public void offlineStartAndLoginUseTheSavedCopy() throws Exception {
        // a module the app keeps off the dashboard stays off it when the saved copy is used
        JsonObject houses = new JsonObject();
        houses.addProperty("module", "Houses");
        houses.addProperty("permission", "View");
        // The privilege is appended before the first login, so the session the saved copy comes
        // from already lists it.
        serverItem("users", "uname", "parent").getAsJsonArray("privileges").add(houses);
        // The online session runs until its dashboard is loaded; the offline start below depends
        // on what that session saved.
        loaded(login("parent", "parent123"));
        freshProcess();
        // Clearing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        MainActivity dashboard = next(splash, MainActivity.class);
        assertTrue(shows(dashboard, "Leave Management"));
        assertFalse(shows(dashboard, "Houses"));

        // imageButton1 shows the logout panel, and btlogout then logs out to Login.
        click(dashboard, R.id.imageButton1);
        click(dashboard, R.id.btlogout);
        Login screen = next(dashboard, Login.class);
        // Offline, credentials that differ from the saved ones bring up the network alert; the
        // saved ones open the dashboard from the copy.
        enterCredentials(screen, "parent", "wrong");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Check your network connection", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        enterCredentials(screen, "parent", "parent123");
        MainActivity offline = next(screen, MainActivity.class);
        assertTrue(shows(offline, "Leave Management"));
        assertFalse(shows(offline, "Houses"));
        // The offline dashboard rebuilds childInfoList from the saved copy with the same child at
        // index 1.
        assertEquals("201", Webservices.childInfoList.get(1).getStudentid());
    }

    @Test
    public void forgotPasswordSendsTheRequest() {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        click(screen, R.id.forgotpass);
        ForgotPassword forgot = next(screen, ForgotPassword.class);
        ((EditText) forgot.findViewById(R.id.forgot_username)).setText("nobody");
        click(forgot, R.id.forgot_submit);
        // The unknown name records nothing: after two submits, passwordresets holds a single
        // entry.
        waitFor("the unknown user", () -> shows(forgot, "User name not found."));
        ((EditText) forgot.findViewById(R.id.forgot_username)).setText("parent");
        click(forgot, R.id.forgot_submit);
        waitFor("the answer", () -> shows(forgot, "Your password request has been sent."));
        assertEquals(1, State.db.getAsJsonArray("passwordresets").size());
        // 101 is the parent's user id, the same one checked in the restart test below.
        assertEquals("101", State.db.getAsJsonArray("passwordresets").get(0).getAsJsonObject().get("userid").getAsString());
    }

    @Test
    public void startLogsInAgainWithTheSavedCredentials() throws Exception {
        loaded(login("parent", "parent123"));
        freshProcess();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        MainActivity dashboard = next(splash, MainActivity.class);
        assertTrue(shows(dashboard, "Leave Management"));
        assertEquals("101", Webservices.childInfoList.get(0).getUserid());
        // The restarted dashboard is left to load fully before the server's password is changed.
        loaded(dashboard);

        // the school changed the password meanwhile: the saved credentials are refused and Login opens
        serverItem("users", "uname", "parent").addProperty("pwd", "changed1");
        // With the saved password now refused, the restart must land on Login and leave
        // childInfoList empty.
        freshProcess();
        Splashscreen again = Robolectric.buildActivity(Splashscreen.class).setup().get();
        next(again, Login.class);
        assertTrue(Webservices.childInfoList.isEmpty());
    }
}
