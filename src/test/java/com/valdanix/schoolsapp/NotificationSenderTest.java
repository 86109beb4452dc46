/*
 * Drives the sender's notification screens through Robolectric against a server whose data the
 * tests read and change through State.db. Each test starts with sentNotifications, which logs in,
 * opens the Notification module's SENT NOTIFICATION tab and waits for its list. From there it
 * clicks views and follows each started activity with next into the create, detail, status and
 * reply screens. Assertions check both what the screens show and what the server stored, such as
 * recipients, flags, resends and replies on the objects that notification returns. The send helper
 * submits the create form and returns the server's newest notification, so it must be called on an
 * open form.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sender's side of notifications: create, the sent list, lock/unlock replies, delivery status and resend, and
 * reading and answering the replies. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationSenderTest.TabActivities.class)
public class NotificationSenderTest extends Harness {

    /** Robolectric's ActivityThread cannot launch the activities of a TabActivity's tabs (Notification_status):
     * this starts each tab's activity from its intent as the phone would, and gives its window to the tab. */
    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        /**
         * Stands in for LocalActivityManager.startActivity. It loads the class named by the
         * intent's component and runs the full create, start, postCreate and resume sequence, so
         * the tab's views exist before its window goes into the tab.
         */
        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // The intent must name an explicit component, or getComponent returns null and this
            // throws; asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).create().start().postCreate(null).resume().get().getWindow();
        }
    }

    /**
     * Covers the create form's three fixed audiences and both types, and the two validation toasts
     * that stop a submit.
     */
    @Test
    public void createNotificationForSchoolParentsAndTeachers() {
        Leave_Management tabs = sentNotifications("admin", "admin123");
        click(tabs, R.id.editfirst);
        Create_notificaion create = next(tabs, Create_notificaion.class);
        // An empty form is refused with the title error before anything reaches the server.
        click(create, R.id.submitt_button);
        assertEquals("Title field is required.", ShadowToast.getTextOfLatestToast());

        // General type sent to the whole school reaches users 101, 102 and 104 and is stored as
        // type "G" with replies off, since no reply option was clicked.
        JsonObject school = send(create, "Sports day", R.id.check_general, R.id.radiobutton_school);
        assertEquals(Arrays.asList("101", "102", "104"), recipients(school));
        assertEquals("G", school.get("notificationtype").getAsString());
        assertEquals("false", school.get("isallowreply").getAsString());
        assertEquals("Notification sent sucessfully.", ShadowToast.getTextOfLatestToast());
        // The parents audience alone reaches only 101.
        assertEquals(Arrays.asList("101"), recipients(send(create, "Fee receipts", R.id.check_general, R.id.radiobutton_parents)));
        // Permission type to teachers, with the importance and reply options clicked; the asserts
        // expect type "P", isimportant "1" and isallowreply "true".
        JsonObject teachers = send(create, "Exam duty", R.id.check_permission, R.id.radiobutton_teachers,
                R.id.mark_radiobutton, R.id.toglebutton);
        assertEquals(Arrays.asList("102", "104"), recipients(teachers));
        assertEquals("P", teachers.get("notificationtype").getAsString());
        assertEquals("1", teachers.get("isimportant").getAsString());
        assertEquals("true", teachers.get("isallowreply").getAsString());

        // Counted before the typeless submit, so the later size check proves that submit stored
        // nothing.
        int sent = State.db.getAsJsonArray("notifications").size();
        ((EditText) create.findViewById(R.id.edit_title)).setText("No type");
        ((EditText) create.findViewById(R.id.notification_comment)).setText("Sent with no type ticked.");
        // An audience is picked but no type is ticked, so the type error is the one expected.
        click(create, R.id.radiobutton_parents);
        click(create, R.id.submitt_button);
        assertEquals("Notification type field is required.", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, State.db.getAsJsonArray("notifications").size());
    }

    /**
     * Picks single recipients through the role screens: a teacher directly and a student through
     * class and section. The students' screen is closed first, then the roles screen, before the
     * form is sent.
     */
    @Test
    public void createNotificationForPickedUsersAndStudents() {
        Leave_Management tabs = sentNotifications("admin", "admin123");
        click(tabs, R.id.editfirst);
        Create_notificaion create = next(tabs, Create_notificaion.class);
        click(create, R.id.radiobutton_users);
        Notification_Role_alias roles = next(create, Notification_Role_alias.class);
        // The role list loads asynchronously, so it is awaited before tapping.
        waitFor("the roles", () -> shows(roles, "Class-Teacher"));

        tap(roles, "Class-Teacher");
        Notification_another_profile users = next(roles, Notification_another_profile.class);
        waitFor("the teachers", () -> shows(users, "Anita Verma"));
        tap(users, "Anita Verma");
        // Submitting the teacher pick returns to the roles screen, where the student path starts
        // next.
        click(users, R.id.submitt_layout);

        tap(roles, "Student");
        Notification_class_section classes = next(roles, Notification_class_section.class);
        waitFor("the classes", () -> shows(classes, "V-A"));
        tap(classes, "V-A");
        Notification_class_student students = next(classes, Notification_class_student.class);
        waitFor("the students", () -> shows(students, "Aarav Sharma"));
        tap(students, "Aarav Sharma");
        // Closing the students' screen and then the roles screen hands both picks back to the
        // form.
        click(students, R.id.submitt_layout);
        click(roles, R.id.submitt_layout);

        // the student's notice goes to the parent
        assertEquals(Arrays.asList("102", "101"), recipients(send(create, "Parent-teacher meeting", R.id.check_general)));
    }

    /**
     * Moves notification 4 onto notification 1's day so both fall under one date header, newest
     * first.
     */
    @Test
    public void sentListPutsTheNewestFirstWithinADay() {
        // The first 11 characters keep the date and the separator before the time, so appending a
        // time below builds a timestamp on the same day.
        String day = notification("1").get("createddate").getAsString().substring(0, 11);
        // 12:30 is later than notification 1's 08:30, so notification 4 must be listed first under
        // the shared header.
        notification("4").addProperty("createddate", day + "12:30:00");
        Leave_Management tabs = sentNotifications("admin", "admin123");
        // Any time of the day gives the same header, so 08:30:00 is used to build it.
        assertEquals(Arrays.asList(formatDate(day + "08:30:00", "d MMM, yyyy"),
                "Staff meeting on Friday", "General", "By Suresh Mehta", "| 12:30",
                "Winter vacation schedule", "General", "By Suresh Mehta", "| 08:30"),
                texts(tabs.findViewById(R.id.listofsent_notification)));
    }

    /**
     * An empty answer to a refresh must leave the rows already shown in place.
     */
    @Test
    public void refreshingTheSentListKeepsItWhenTheServerSendsNone() {
        Leave_Management tabs = sentNotifications("admin", "admin123");
        PullToRefreshListView list = (PullToRefreshListView) tabs.findViewById(R.id.listofsent_notification);
        // Counts every adapter row, headers included.
        int shown = list.getRefreshableView().getAdapter().getCount();
        // Changes to the server data are made under State's class lock, the same lock the other
        // server reads in these tests take.
        synchronized (State.class) {
            // JsonObject.add replaces the existing notifications member, so the server now answers
            // with none.
            State.db.add("notifications", new JsonArray());
        }
        pullToRefresh(list);
        assertEquals(shown, list.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void sentNotificationsAndLockUnlockReplies() {
        Leave_Management tabs = sentNotifications("admin", "admin123");
        // Two different days give one header each, each followed by the title, type, sender and
        // time of that notification.
        assertEquals(Arrays.asList(formatDate(notification("1").get("createddate").getAsString(), "d MMM, yyyy"),
                "Winter vacation schedule", "General", "By Suresh Mehta", "| 08:30",
                formatDate(notification("4").get("createddate").getAsString(), "d MMM, yyyy"),
                "Staff meeting on Friday", "General", "By Suresh Mehta", "| 16:00"),
                texts(tabs.findViewById(R.id.listofsent_notification)));
        Notification_sent_detail detail = open(tabs, "Winter vacation schedule");
        assertTrue(shows(detail, "The school will be closed for winter vacation"));
        CheckBox allow = (CheckBox) detail.findViewById(R.id.check_allow_reply);
        // Notification 1 starts with replies allowed.
        assertTrue(allow.isChecked());

        // Unticking locks the replies; the server call is asynchronous, so its toast is awaited.
        click(detail, R.id.check_allow_reply);
        waitFor("the lock", () -> "You haven't allowed the user to reply.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(allow.isChecked());
        assertTrue(shows(detail, "Replies are locked"));
        // The server stores the lock as the string "true".
        assertEquals("true", notification("1").get("isconversationlocked").getAsString());
        // a locked thread takes no answer
        click(detail, R.id.users_repled_ll);
        Admin_Notification_reply replies = next(detail, Admin_Notification_reply.class);
        tap(replies, "Will the school bus run on the last working day?");
        Notification_admin_multiple_reply thread = next(replies, Notification_admin_multiple_reply.class);
        waitFor("the locked thread", () -> shows(thread, "Replies are locked"));
        // A locked thread hides its answer row.
        assertEquals(View.GONE, thread.findViewById(R.id.apply_leave_LL).getVisibility());

        // Ticking again unlocks the thread and turns the flag back to "false".
        click(detail, R.id.check_allow_reply);
        waitFor("the unlock", () -> "You have allowed the user to reply.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(allow.isChecked());
        assertFalse(shows(detail, "Replies are locked"));
        assertEquals("false", notification("1").get("isconversationlocked").getAsString());
    }

    /**
     * Filters the delivery status by seen and unseen and resends to those who have not seen it.
     */
    @Test
    public void deliveryStatusAndResendToUnseen() {
        Notification_sent_detail detail = open(sentNotifications("admin", "admin123"), "Winter vacation schedule");
        click(detail, R.id.view_status_ll);
        Notification_status status = next(detail, Notification_status.class);
        waitFor("everyone", () -> shows(status, "Anita Verma"));
        // Index 0 is skipped. The texts then are the count, the three filter labels, and each
        // recipient with their state.
        assertEquals(Arrays.asList("2", "ALL", "SEEN", "UNSEEN", "Rajesh Sharma", "Seen", "Anita Verma", "Unseen"),
                texts(status.getWindow().getDecorView()).subList(1, 9));

        // The SEEN filter leaves one recipient and the count falls to 1.
        tap(status, "SEEN");
        assertEquals(Arrays.asList("1", "ALL", "SEEN", "UNSEEN", "Rajesh Sharma"), texts(status.getWindow().getDecorView()).subList(1, 6));
        tap(status, "UNSEEN");
        // Only the UNSEEN filter offers Resend.
        assertEquals(Arrays.asList("1", "ALL", "SEEN", "UNSEEN", "Resend", "Anita Verma"), texts(status.getWindow().getDecorView()).subList(1, 7));
        tap(status, "Resend");
        waitFor("the resend", () -> "Notification Resent.".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray resends = notification("1").getAsJsonArray("resends");
        assertEquals(1, resends.size());
        // The resend record lists only user 102, the single unseen recipient.
        assertEquals("[\"102\"]", resends.get(0).getAsJsonObject().get("users").toString());
    }

    @Test
    public void permissionStatusShowsYesNoAndSelectedUsers() {
        // Appends a No answer from user 101 to notification 2's responses before the app loads it,
        // so the NO filter has a row.
        JsonObject no = new JsonObject();
        no.addProperty("userid", "101");
        no.addProperty("permission", "No");
        no.addProperty("message", "");
        no.addProperty("respondedondb", "2026-12-16T12:00:00");
        notification("2").getAsJsonArray("responses").add(no);

        // Notification 2 is in the teacher's sent list, so the teacher account is used.
        Notification_sent_detail detail = open(sentNotifications("teacher", "teacher123"), "Science museum trip");
        // Opens the list of the notification's recipients and waits for it to fill.
        click(detail, R.id.selected_user_ll);
        Notification_selected_users selected = next(detail, Notification_selected_users.class);
        waitFor("the recipients", () -> shows(selected, "Rajesh Sharma"));

        click(detail, R.id.view_status_ll);
        Notification_status status = next(detail, Notification_status.class);
        waitFor("everyone", () -> shows(status, "Rajesh Sharma"));
        // YES shows count 0, since the only response recorded for this check is the No added
        // above.
        tap(status, "YES");
        assertEquals(Arrays.asList("0", "ALL", "SEEN", "UNSEEN", "YES", "NO"), texts(status.getWindow().getDecorView()).subList(1, 7));
        // NO shows count 1 and lists the answering parent.
        tap(status, "NO");
        assertEquals(Arrays.asList("1", "ALL", "SEEN", "UNSEEN", "YES", "NO", "Rajesh Sharma"),
                texts(status.getWindow().getDecorView()).subList(1, 8));
    }

    /**
     * Opens notification 1's replies, answers in a thread and checks how the server links the
     * answer.
     */
    @Test
    public void senderReadsAndAnswersReplies() {
        Notification_sent_detail detail = open(sentNotifications("admin", "admin123"), "Winter vacation schedule");
        // The seeded data holds one replying user with a thread of two replies.
        assertTrue(shows(detail, "1 users replied"));
        click(detail, R.id.users_repled_ll);
        Admin_Notification_reply replies = next(detail, Admin_Notification_reply.class);
        assertTrue(shows(replies, "Will the school bus run on the last working day?"));
        assertTrue(shows(replies, "2 Replies"));

        tap(replies, "Will the school bus run on the last working day?");
        Notification_admin_multiple_reply thread = next(replies, Notification_admin_multiple_reply.class);
        waitFor("the thread", () -> shows(thread, "Yes, the buses run as usual until 24 December."));
        ((EditText) thread.findViewById(R.id.reply_editbox)).setText("Bus 4 leaves at 1 pm that day.");
        // Posting appends the answer to the thread once the server has it.
        click(thread, R.id.post_ll);
        waitFor("the answer in the thread", () -> shows(thread, "Bus 4 leaves at 1 pm that day."));
        JsonArray sent = notification("1").getAsJsonArray("replies");
        // The newest reply is taken as the one just posted.
        JsonObject answer = sent.get(sent.size() - 1).getAsJsonObject();
        // The answer belongs to thread "1" and is addressed to user 101, the parent who asked.
        assertEquals("1", answer.get("parentgroupid").getAsString());
        assertEquals("101", answer.get("repliedtoid").getAsString());
    }

    /** Fills in the title and message, clicks those views (type, audience, options), submits the form and returns
     * the notification the server then holds. */
    private static JsonObject send(Create_notificaion create, String title, int... clicks) {
        // The count before submitting lets the wait below detect the new notification.
        int before = State.db.getAsJsonArray("notifications").size();
        ((EditText) create.findViewById(R.id.edit_title)).setText(title);
        ((EditText) create.findViewById(R.id.notification_comment)).setText(title + ": details follow.");
        // Clicks run in the given order, so a later radio button in the same group replaces an
        // earlier one.
        for (int id : clicks) {
            click(create, id);
        }
        click(create, R.id.submitt_button);
        // Submitting is asynchronous; this waits until the server holds one more notification.
        waitFor("the notification " + title, () -> State.db.getAsJsonArray("notifications").size() > before);
        // The form clears its title after a successful send. Waiting for that lets the next send
        // start from empty fields, and lets callers read the success toast.
        waitFor("the form to clear", () -> ((EditText) create.findViewById(R.id.edit_title)).getText().length() == 0);
        JsonArray all = State.db.getAsJsonArray("notifications");
        // Assumes the newest notification sits last in the server array; the title check guards
        // that assumption.
        JsonObject n = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(title, n.get("title").getAsString());
        return n;
    }

    /**
     * Copies the recipient ids in server order; callers compare order-sensitive lists.
     */
    private static List<String> recipients(JsonObject n) {
        List<String> to = new ArrayList<String>();
        for (JsonElement e : n.getAsJsonArray("recipients")) {
            to.add(e.getAsString());
        }
        return to;
    }

    /**
     * Returns the live server object, so tests can change it before the app fetches it and read
     * what the app wrote.
     */
    private static JsonObject notification(String id) {
        return serverItem("notifications", "notificationid", id);
    }

    /** Logs in, opens the Notification tile and its SENT NOTIFICATION tab, and waits for the list. */
    private static Leave_Management sentNotifications(String user, String password) {
        // Waits for the tab label, since the tabs are built after the module opens.
        Leave_Management tabs = openModule(login(user, password), "Notification");
        waitFor("the notification tabs", () -> find(tabs.getWindow().getDecorView(), "SENT NOTIFICATION") != null);
        tap(tabs, "SENT NOTIFICATION");
        ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.listofsent_notification)).getRefreshableView();
        // Waits until the adapter exists and holds more than two rows, not just any adapter.
        waitFor("the sent list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return tabs;
    }

    /** Taps a row of the sent list and waits for the detail it opens. */
    private static Notification_sent_detail open(Leave_Management tabs, String title) {
        tap(tabs, title);
        Notification_sent_detail detail = next(tabs, Notification_sent_detail.class);
        // Both labels are awaited so the detail's loaded data is on screen before callers click.
        waitFor("the detail", () -> shows(detail, "users replied") && shows(detail, "Allow reply"));
        return detail;
    }
}
