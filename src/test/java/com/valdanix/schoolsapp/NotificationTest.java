/*
 * Drives the receiving side of notifications on a screen 1200dp tall (the h1200dp qualifier): the
 * list with its unread badge and bold unread rows, the detail and marking seen, replies,
 * permission answers and reply threads. Most tests open the Notification module through
 * notifications and wait for each asynchronous load before tapping. Some change a server
 * notification first, disallowing or locking replies, or turn the emulated network off to reach
 * the offline path. Results are checked both on screen and in the server data that notice and last
 * read.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receiver's side of notifications: the list, the detail and marking seen, replies, permission answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NotificationTest extends Harness {

    @Test
    public void notificationsList() {
        Leave_Management tab = notifications("parent", "parent123");
        // The parent has two unread notifications, so the badge must read "2" once the list has
        // loaded.
        waitFor("the list and the unread badge", () -> shows(tab, "Winter vacation schedule")
                && "2".equals(Leave_Management.notification_count.getText().toString()));
        assertTrue(shows(tab, "Science museum trip"));
        assertTrue(shows(tab, "Art supplies on Monday"));
        assertTrue(shows(tab, formatDate(notice("2").get("createddate").getAsString(), "d MMM, yyyy")));
        assertTrue(shows(tab, "By Anita Verma"));
        // Bold marks an unread row: this one is unread, while the winter vacation notice was
        // already read.
        assertTrue(bold(tab, "Art supplies on Monday"));
        assertFalse(bold(tab, "Winter vacation schedule"));
    }

    @Test
    public void detailAndMarkSeen() {
        Leave_Management tab = notifications("parent", "parent123");
        waitFor("the list", () -> shows(tab, "Art supplies on Monday"));
        tap(tab, "Art supplies on Monday");
        NotificationDetail detail = next(tab, NotificationDetail.class);
        waitFor("the message", () -> shows(detail, "Please send crayons, a drawing book and glue"));
        // No reply box is shown for this notification.
        assertFalse(detail.findViewById(R.id.apply_notification_editbox).isShown());
        // Leaving the detail is what makes the app tell the server the notification was seen.
        detail.onBackPressed();
        // The server must record notification 3 as seen by user 101.
        waitFor("the server to mark it seen", () -> seen("notifications", "notificationid", "3", "101"));
        // Marking it read unbolds the row and drops the badge from 2 to 1.
        waitFor("the list and badge to show it read", () -> !bold(tab, "Art supplies on Monday")
                && "1".equals(Leave_Management.notification_count.getText().toString()));
    }

    @Test
    public void replyToNotification() {
        Leave_Management tab = notifications("teacher", "teacher123");
        waitFor("the list", () -> shows(tab, "Winter vacation schedule"));
        tap(tab, "Winter vacation schedule");
        NotificationDetail detail = next(tab, NotificationDetail.class);
        waitFor("the message", () -> shows(detail, "Important notice from Suresh Mehta") && shows(detail, "closed for winter vacation"));
        ((EditText) detail.findViewById(R.id.apply_notification_editbox)).setText("Is the staff room open during the break?");
        click(detail, R.id.news_send_btn);
        // Sending closes the detail, so finishing marks the reply as posted.
        waitFor("the reply to be posted", detail::isFinishing);
        JsonObject reply = last(notice("1").getAsJsonArray("replies"));
        // The teacher (102) writes to 103, the notification's sender.
        assertEquals("102", reply.get("repliedbyid").getAsString());
        assertEquals("103", reply.get("repliedtoid").getAsString());
        assertEquals("Is the staff room open during the break?", reply.get("message").getAsString());
    }

    @Test
    public void permissionAnswerYesWithMessage() {
        Leave_Management tab = notifications("parent", "parent123");
        waitFor("the list", () -> shows(tab, "Science museum trip"));
        tap(tab, "Science museum trip");
        NotificationDetail detail = next(tab, NotificationDetail.class);
        waitFor("the message", () -> shows(detail, "visits the science museum"));
        ((EditText) detail.findViewById(R.id.prmission_editext)).setText("He will carry his lunch.");
        tap(detail, "Yes");
        waitFor("the answer to be sent", detail::isFinishing);
        // Answering Yes records a response from user 101 with permission "Yes".
        JsonObject answer = last(notice("2").getAsJsonArray("responses"));
        assertEquals("101", answer.get("userid").getAsString());
        assertEquals("Yes", answer.get("permission").getAsString());
        assertEquals("He will carry his lunch.", last(notice("2").getAsJsonArray("replies")).get("message").getAsString());

        // An answered permission request is no longer shown bold.
        waitFor("the list to show it answered", () -> !bold(tab, "Science museum trip"));
        tap(tab, "Science museum trip");
        NotificationDetail again = next(tab, NotificationDetail.class);
        // Reopening shows the stored answer and a link to the user's reply, and no opposite
        // answer.
        waitFor("the answer shown", () -> shows(again, "Answered Yes") && shows(again, "Your reply"));
        assertFalse(shows(again, "Answered No"));
    }

    @Test
    public void permissionAnswerNoWhereRepliesAreNotAllowed() {
        // With replies disallowed, the message box is hidden, yet a Yes or No answer can still be
        // sent.
        notice("2").addProperty("isallowreply", "false");
        Leave_Management tab = notifications("parent", "parent123");
        waitFor("the list", () -> shows(tab, "Science museum trip"));
        tap(tab, "Science museum trip");
        NotificationDetail detail = next(tab, NotificationDetail.class);
        waitFor("the message", () -> shows(detail, "visits the science museum"));
        assertFalse(detail.findViewById(R.id.prmission_editext).isShown());
        tap(detail, "No");
        waitFor("the answer to be sent", detail::isFinishing);
        // The answer is stored even though no message accompanies it.
        assertEquals("No", last(notice("2").getAsJsonArray("responses")).get("permission").getAsString());

        waitFor("the list to show it answered", () -> !bold(tab, "Science museum trip"));
        tap(tab, "Science museum trip");
        NotificationDetail again = next(tab, NotificationDetail.class);
        waitFor("the answer shown", () -> shows(again, "Answered No"));
        assertFalse(shows(again, "Answered Yes"));
    }

    @Test
    public void replyThread() {
        Leave_Management tab = notifications("parent", "parent123");
        waitFor("the list", () -> shows(tab, "Winter vacation schedule"));
        tap(tab, "Winter vacation schedule");
        NotificationDetail detail = next(tab, NotificationDetail.class);
        // The link appears because this parent has already replied to notification 1.
        waitFor("the link to the replies", () -> shows(detail, "Your reply"));
        tap(detail, "Your reply");
        Reply_list_notification thread = next(detail, Reply_list_notification.class);
        waitFor("the thread", () -> shows(thread, "Yes, the buses run as usual until 24 December."));
        assertTrue(shows(thread, "Will the school bus run on the last working day?"));
        EditText box = (EditText) thread.findViewById(R.id.reply_editbox);
        box.setText("Thank you.");
        tap(thread, "Post");
        // A successful post empties the box and shows the reply in the thread.
        waitFor("the new reply in the thread", () -> box.length() == 0 && shows(thread, "Thank you."));
        JsonObject reply = last(notice("1").getAsJsonArray("replies"));
        // The reply joins thread "1" under user 101.
        assertEquals("1", reply.get("parentgroupid").getAsString());
        assertEquals("101", reply.get("repliedbyid").getAsString());
        // the school locks the replies while the thread is open: the answer is refused and stays in the box
        notice("1").addProperty("isconversationlocked", "true");
        // The lock was set on the server after the thread opened, so the screen still offers the
        // box.
        box.setText("One more question.");
        tap(thread, "Post");
        waitFor("the refusal", () -> "Replies to this notification are locked.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused post keeps the typed text.
        assertEquals("One more question.", box.getText().toString());
    }

    @Test
    public void aRepliedNotificationOpensOfflineWithItsReplies() {
        Leave_Management tab = notifications("parent", "parent123");
        waitFor("the list", () -> shows(tab, "Winter vacation schedule"));
        tap(tab, "Winter vacation schedule");
        NotificationDetail detail = next(tab, NotificationDetail.class);
        waitFor("the link to the replies", () -> shows(detail, "Your reply"));
        // With no active network info, the app has no connection, so the detail opened next is
        // built from data saved during the online visit.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(tab, "Winter vacation schedule");
        NotificationDetail offline = next(tab, NotificationDetail.class);
        waitFor("the link to the replies offline", () -> shows(offline, "Your reply"));
        // The reply box is not offered offline, but the link to the earlier replies still is.
        assertFalse(offline.findViewById(R.id.apply_notification_editbox).isShown());
    }

    @Test
    public void refreshingTheListShownOfflineKeepsItWhenTheServerSendsNone() {
        MainActivity dashboard = login("parent", "parent123");
        Leave_Management tab = openModule(dashboard, "Notification");
        waitFor("the list", () -> shows(tab, "Winter vacation schedule"));
        network(false);
        // Opening the module with the network off shows the list saved during the online visit.
        Leave_Management offline = openModule(dashboard, "Notification");
        waitFor("the saved list", () -> shows(offline, "Winter vacation schedule"));
        // The network is back before the refresh, so the refresh reaches the server, which now
        // sends an empty list.
        network(true);
        PullToRefreshListView list = (PullToRefreshListView) offline.findViewById(R.id.listofnotification);
        int shown = list.getRefreshableView().getAdapter().getCount();
        synchronized (State.class) {
            State.db.add("notifications", new JsonArray());
        }
        pullToRefresh(list);
        // The empty answer must not clear the rows already shown.
        assertEquals(shown, list.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void lockedRepliesHideTheReplyBox() {
        // The lock is set before the app loads the thread, so the thread must open locked.
        notice("1").addProperty("isconversationlocked", "true");
        Leave_Management tab = notifications("parent", "parent123");
        waitFor("the list", () -> shows(tab, "Winter vacation schedule"));
        tap(tab, "Winter vacation schedule");
        NotificationDetail detail = next(tab, NotificationDetail.class);
        waitFor("the link to the replies", () -> shows(detail, "Your reply"));
        tap(detail, "Your reply");
        Reply_list_notification thread = next(detail, Reply_list_notification.class);
        waitFor("the lock shown", () -> shows(thread, "Replies are locked"));
        assertTrue(shows(thread, "Yes, the buses run as usual until 24 December."));
        // A locked thread still shows its replies but hides the box.
        assertFalse(thread.findViewById(R.id.reply_editbox).isShown());
    }

    /** Logs in and taps the dashboard's Notification tile, as the user would. */
    private static Leave_Management notifications(String user, String password) {
        return openModule(login(user, password), "Notification");
    }

    /**
     * A row counts as bold when its text view has a typeface with the BOLD bit set (BOLD_ITALIC
     * also counts); a null typeface means the default and counts as not bold.
     */
    private static boolean bold(Activity a, String text) {
        TextView v = find(a.getWindow().getDecorView(), text);
        return v.getTypeface() != null && (v.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /** the notification as the server holds it */
    private static JsonObject notice(String id) {
        return serverItem("notifications", "notificationid", id);
    }

    /**
     * Expects a non-empty array; with an empty one, index -1 makes get throw.
     */
    private static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
