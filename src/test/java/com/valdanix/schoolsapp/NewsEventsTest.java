/*
 * Tests the News & Events module through Robolectric: the feed, the news and event detail screens,
 * likes and comments, full-screen pictures, following an event in the calendar, reopening offline,
 * and teachers creating items. Screens are reached by logging in, opening the dashboard tile and
 * tapping feed rows. Results are checked both on screen and in the server's newsevents records,
 * which are copied under the State class lock. Two content providers registered inside tests play
 * the phone's calendar and gallery, so the app's calendar insert and image query land in code the
 * test can read. A newly created item gets id 6, after the five items in the feed.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;
import com.valdanix.schooldatabase.SchoolShareDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsEventsTest extends Harness {

    @Test
    public void newsAndEventsFeed() {
        Leave_Management tabs = newsEvents("parent", "parent123");
        waitFor("the feed", () -> row(tabs, "Winter Carnival") != null);
        // Only rows with a title view are collected, so a row without one is skipped and never
        // reaches the cast.
        List<String> titles = new ArrayList<String>();
        for (View row : rows(tabs)) {
            if (row.findViewById(R.id.title) != null) {
                titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Republic Day celebration", "Science exhibition of class V-A", "Parent-Teacher Meeting",
                "Annual Sports Day results", "Winter Carnival"), titles);
        // Elements 2 to 8 of the row's texts are the author, the category, the like and comment
        // labels with their counts, and the poster's role; the first two are not checked.
        assertEquals(Arrays.asList("By Suresh Mehta ", "| News", "Likes ", "1", "Comments ", "1", "Principal"),
                texts(row(tabs, "Annual Sports Day results")).subList(2, 9));
    }

    @Test
    public void newsDetailMarksTheItemSeen() {
        News_Event_second detail = open(newsEvents("parent", "parent123"), "Science exhibition of class V-A", News_Event_second.class);
        waitFor("the detail", () -> shows(detail, "Our young scientists"));
        // "1/2" is the picture counter of this item's two images, the same two the full-screen
        // pager pages in fullScreenImagesOfNewsAndEvents.
        assertTrue(shows(detail, "1/2"));
        waitFor("the seen mark on the server", () -> seen("newsevents", "newseventid", "2", "101"));
    }

    @Test
    public void likeAndUnlikeANewsItemAndSeeWhoLikedIt() {
        News_Event_second detail = open(newsEvents("parent", "parent123"), "Annual Sports Day results", News_Event_second.class);
        waitFor("the detail", () -> shows(detail, "Blue House won"));
        // The heart toggles the like: the first tap adds user 101 and raises total_likes from 1 to
        // 2, and the second removes it and restores 1; each wait needs the server and the count to
        // agree.
        click(detail, R.id.heart);
        waitFor("the like on the server and its count", () -> likers("1").contains("101") && text(detail, R.id.total_likes).equals("2"));
        click(detail, R.id.ll_likes);
        News_like_list likes = next(detail, News_like_list.class);
        // The texts of the whole window are the assertion message, so a failure shows what the
        // likes list drew instead.
        assertTrue(texts(likes.getWindow().getDecorView()).toString(), shows(likes, "Anita Verma") && shows(likes, "Rajesh Sharma"));
        click(detail, R.id.heart);
        waitFor("the unlike on the server and its count", () -> !likers("1").contains("101") && text(detail, R.id.total_likes).equals("1"));
    }

    @Test
    public void newsCommentsAndPostingAComment() {
        News_Event_second detail = open(newsEvents("parent", "parent123"), "Annual Sports Day results", News_Event_second.class);
        waitFor("the detail", () -> shows(detail, "Blue House won"));
        click(detail, R.id.ll_comments);
        News_comment_list comments = next(detail, News_comment_list.class);
        waitFor("the comments", () -> texts(comments.findViewById(R.id.listofnewscomment)).contains("Congratulations to all the winners!"));
        ((EditText) comments.findViewById(R.id.apply_news_editbox)).setText("Well done, Blue House!");
        // The posted comment is stored with the poster's user id before its text, and the detail's
        // comment count goes from 1 to 2.
        click(comments, R.id.news_send_btn);
        waitFor("the new comment in the list", () -> texts(comments.findViewById(R.id.listofnewscomment)).contains("Well done, Blue House!"));
        assertEquals("Your comment has been posted", ShadowToast.getTextOfLatestToast());
        assertTrue(item("1").getAsJsonArray("comments").toString().contains("\"userid\":\"101\",\"commenttext\":\"Well done, Blue House!\""));
        assertEquals("2", text(detail, R.id.total_comments));
        // an empty comment is refused by the server
        click(comments, R.id.news_send_btn);
        waitFor("the refusal", () -> "Please write a comment.".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at two, so the refused send stored nothing.
        assertEquals(2, item("1").getAsJsonArray("comments").size());
    }

    @Test
    public void fullScreenImagesOfNewsAndEvents() {
        Leave_Management tabs = newsEvents("parent", "parent123");
        News_Event_second news = open(tabs, "Science exhibition of class V-A", News_Event_second.class);
        waitFor("the news detail", () -> shows(news, "Our young scientists"));
        click(news, R.id.inside_scrollimage);
        Full_screen_image_news newsImages = next(news, Full_screen_image_news.class);
        // The news item's two pictures are both paged, while the event below has one.
        assertEquals(2, ((ViewPager) newsImages.findViewById(R.id.full_screen_pager)).getAdapter().getCount());
        waitFor("the first news picture", () -> showsServerPicture(newsImages));
        // The event is opened from the same tabs screen, so both detail screens come from one
        // feed.
        News_Event_third event = open(tabs, "Winter Carnival", News_Event_third.class);
        waitFor("the event detail", () -> shows(event, "Games, food stalls"));
        click(event, R.id.inside_scrollimage);
        Full_screen_image_events eventImages = next(event, Full_screen_image_events.class);
        assertEquals(1, ((ViewPager) eventImages.findViewById(R.id.full_screen_pager)).getAdapter().getCount());
        waitFor("the event picture", () -> showsServerPicture(eventImages));
    }

    @Test
    public void likingAnEventOffersToFollowItInTheCalendar() {
        // This provider answers the calendar authority, so the app's event insert lands in
        // calendar.events.
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        News_Event_third event = open(newsEvents("parent", "parent123"), "Parent-Teacher Meeting", News_Event_third.class);
        waitFor("the event detail", () -> shows(event, "Meet the class teachers"));
        // The displayed date is the server's eventfromdb value rendered with the pattern MMM dd,
        // yyyy.
        assertTrue(shows(event, formatDate(item("4").get("eventfromdb").getAsString(), "MMM dd, yyyy")));
        SchoolShareDatabase db = SchoolShareDatabase.getSingalton(event);
        // The local database keeps a follow status per student and event: after login it is
        // "false" for student 201 and event 4, and accepting the dialog turns it into "1".
        waitFor("the calendar saved at login", () -> "false".equals(db.getStatusOfCalenderEvent("201", "4")));
        click(event, R.id.heart);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you also want to follow this event?", shadowOf(ask).getMessage().toString());
        // idleMainLooper runs the work posted by the positive button before the calendar and
        // database are checked.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Parent-Teacher Meeting", calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals("1", db.getStatusOfCalenderEvent("201", "4"));
        // Following does not replace the like: the same heart tap also sends it, and the count
        // rises from 0 to 1.
        waitFor("the like on the server and its count", () -> likers("4").contains("101") && text(event, R.id.total_likes).equals("1"));
    }

    @Test
    public void anEventThatCannotBeLoadedShowsNothingOfTheEventBefore() {
        Leave_Management tabs = newsEvents("parent", "parent123");
        News_Event_third meeting = open(tabs, "Parent-Teacher Meeting", News_Event_third.class);
        waitFor("the event detail", () -> shows(meeting, "Meet the class teachers"));
        // the school takes the carnival down after the feed was shown
        synchronized (State.class) {
            State.db.getAsJsonArray("newsevents").remove(serverItem("newsevents", "newseventid", "3"));
        }
        News_Event_third carnival = open(tabs, "Winter Carnival", News_Event_third.class);
        // The latest dialog is the loading one, so its closing marks the end of the failed load of
        // item 3.
        waitFor("the load to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The failed load must not leave the meeting's text from the screen opened before.
        assertFalse(shows(carnival, "Meet the class teachers"));
        click(carnival, R.id.heart);
        // Tapping the heart on the missing event must not fall back to the meeting's data to offer
        // a calendar entry, so no dialog is showing.
        assertFalse("no calendar offered for the event before", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewsDetailOpensOfflineAfterTheAppWasClosed() throws Exception {
        News_Event_second detail = open(newsEvents("parent", "parent123"), "Annual Sports Day results", News_Event_second.class);
        waitFor("the detail", () -> shows(detail, "Blue House won"));
        // The network is off before the process is recreated, so the rebuilt detail can only come
        // from what the first visit saved.
        network(false);
        freshProcess();
        News_Event_second again = Robolectric.buildActivity(News_Event_second.class, detail.getIntent()).setup().get();
        waitFor("the saved detail", () -> shows(again, "Blue House won"));
    }

    @Test
    public void eventLikesAndCommentsLists() {
        News_Event_third event = open(newsEvents("parent", "parent123"), "Winter Carnival", News_Event_third.class);
        waitFor("the event detail", () -> shows(event, "Games, food stalls"));
        click(event, R.id.ll_likes);
        Events_like_list likes = next(event, Events_like_list.class);
        // The carnival's single like is by Rajesh Sharma.
        assertTrue(texts(likes.getWindow().getDecorView()).toString(), shows(likes, "Rajesh Sharma"));
        click(event, R.id.ll_comments);
        Events_comment_list comments = next(event, Events_comment_list.class);
        waitFor("the comments", () -> texts(comments.findViewById(R.id.listofnewscomment)).contains("Looking forward to it."));
        ((EditText) comments.findViewById(R.id.apply_news_editbox)).setText("We will bring the grandparents too.");
        click(comments, R.id.news_send_btn);
        waitFor("the new comment in the list", () -> texts(comments.findViewById(R.id.listofnewscomment)).contains("We will bring the grandparents too."));
        // Event comments are stored in item 3's comments array in the same way as news comments,
        // and the count rises from 1 to 2.
        assertTrue(item("3").getAsJsonArray("comments").toString().contains("\"commenttext\":\"We will bring the grandparents too.\""));
        assertEquals("2", text(event, R.id.total_comments));
    }

    @Test
    public void teacherCreatesNewsWithGalleryImages() throws Exception {
        // The gallery photo is a copy of a server picture in the app's cache directory, so the
        // uploaded bytes can be compared with it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rehearsal.png");
        Files.write(photo.toPath(), State.file("news_sports.png"));
        // PhoneGallery reads the static path when it is queried, so the path is set before the
        // provider is registered.
        PhoneGallery.photo = photo.getPath();
        Robolectric.setupContentProvider(PhoneGallery.class, "media");
        Leave_Management tabs = newsEvents("teacher", "teacher123");
        click(tabs, R.id.editfirst);
        Create_news create = next(tabs, Create_news.class);
        ((EditText) create.findViewById(R.id.edit_title)).setText("Annual Day rehearsal");
        ((EditText) create.findViewById(R.id.edit_news_comment)).setText("Rehearsals start on Monday in the hall.");
        click(create, R.id.choose_file);
        // The pick request is peeked before the gallery screen is taken, so the gallery's result
        // can later be delivered against that intent.
        Intent pick = shadowOf(create).peekNextStartedActivityForResult().intent;
        CustomGalleryActivity gallery = next(create, CustomGalleryActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
        // The grid has one cell, built from the provider's single row, and clicking it selects
        // that photo before OK sets the result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(gallery, R.id.btnGalleryOk);
        // receiveResult hands the gallery's result code and intent to the create screen for the
        // peeked request, as the system would when the gallery returns.
        shadowOf(create).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        click(create, R.id.submite_button);
        waitFor("the news and its image to be sent", create::isFinishing);
        JsonObject created = item("6");
        assertEquals("Annual Day rehearsal", created.get("title").getAsString());
        assertEquals("N", created.get("category").getAsString());
        // The upload is saved as news6_1.jpg, the first image of item 6, and its bytes equal those
        // of the original PNG.
        assertEquals("[\"uploads/news6_1.jpg\"]", created.get("images").toString());
        assertTrue(Arrays.equals(State.file("news_sports.png"), State.file("news6_1.jpg")));
    }

    @Test
    public void teacherCreatesAnEventWithItsDates() {
        Leave_Management tabs = newsEvents("teacher", "teacher123");
        click(tabs, R.id.editfirst);
        Create_news create = next(tabs, Create_news.class);
        // check_event switches the form to an event, which uses the event text box and the two
        // date fields.
        click(create, R.id.check_event);
        ((EditText) create.findViewById(R.id.edit_title)).setText("Inter-school athletics meet");
        ((EditText) create.findViewById(R.id.edit_event_comment)).setText("Our athletes compete at the district stadium.");
        // Months are zero-based, so month 1 is February and the dates are Feb 10 and Feb 8, 2027,
        // with the To date before the From date.
        pickDate(create, R.id.from_date_edit, 2027, 1, 10);
        pickDate(create, R.id.to_date_edit, 2027, 1, 8);
        click(create, R.id.submite_button);
        assertEquals("Please provide valid event date", ShadowToast.getTextOfLatestToast());
        // A To date of Feb 12 passes the check, and both dates reach the server at midnight.
        pickDate(create, R.id.to_date_edit, 2027, 1, 12);
        click(create, R.id.submite_button);
        waitFor("the event to be sent", create::isFinishing);
        JsonObject created = item("6");
        assertEquals("E", created.get("category").getAsString());
        assertEquals("2027-02-10T00:00:00 2027-02-12T00:00:00", created.get("eventfromdb").getAsString() + " " + created.get("eventtodb").getAsString());
    }

    // ---- helpers ----

    /** Logs in and opens the News & Events tab from its dashboard tile. */
    private static Leave_Management newsEvents(String user, String password) {
        return openModule(login(user, password), "News & Events");
    }

    /** Every row of the feed, as the list draws it when scrolled to. */
    private static List<View> rows(Leave_Management tabs) {
        // Each row is built from the adapter at its position with no recycled view, so rows off
        // screen are included; every call builds new views.
        ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.listofnewsevent)).getRefreshableView();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Returns the first row whose title reads exactly that text, or null, which the waits treat as
     * not loaded yet.
     */
    private static View row(Leave_Management tabs, String title) {
        for (View row : rows(tabs)) {
            if (row.findViewById(R.id.title) != null && title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the feed row of that title and returns the screen it opens. */
    private static <T extends Activity> T open(Leave_Management tabs, String title, Class<T> screen) {
        waitFor(title + " in the feed", () -> row(tabs, title) != null);
        // The click goes to the ll_row container inside the row, the view that opens the detail.
        row(tabs, title).findViewById(R.id.ll_row).performClick();
        return next(tabs, screen);
    }

    /** The server's news item of that id. */
    private static JsonObject item(String id) {
        // The lock and deepCopy give a snapshot, so later server changes do not alter the object
        // the test reads.
        synchronized (State.class) {
            return serverItem("newsevents", "newseventid", id).deepCopy();
        }
    }

    /** the ids of the users who like the server's news item */
    private static List<String> likers(String id) {
        List<String> ids = new ArrayList<String>();
        // Each like is an object carrying the userid of the person who liked the item.
        for (JsonElement e : item(id).getAsJsonArray("likes")) {
            ids.add(e.getAsJsonObject().get("userid").getAsString());
        }
        return ids;
    }

    /** Stand-in for the phone's calendar provider: keeps the events the app adds. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Values of every insert on the /events path, in arrival order, which the test reads after
         * the dialog's positive button.
         */
        final List<ContentValues> events = new ArrayList<ContentValues>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts on /events are kept; the returned id is the number kept so far, so the
            // first event gets id 1, and other paths get the current count.
            if (uri.getPath().equals("/events")) {
                events.add(values);
            }
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Queries return no cursor, and deletes and updates report zero rows.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Stand-in for the phone's MediaStore: one photo on the card. */
    public static class PhoneGallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, so the test can only hand over
         * the path this way.
         */
        static String photo;

        @Override
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            // Every query, whatever the uri or columns, gets the same one-row cursor with the DATA
            // path and _ID 1.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            c.addRow(new Object[]{photo, 1});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
