/*
 * Tests the Calendar module's month view on a tall screen. Events for the shown month come from
 * the server, and each row has a follow toggle. Following inserts an event into the phone's
 * calendar through the content resolver and stores the followed flag in SchoolShareDatabase;
 * unfollowing issues a delete. The helpers walk the view tree: row finds the row that holds a
 * title, state reads that row's label, and followed reads the stored flag for one event of child
 * 201.
 */
package com.valdanix.schoolsapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;
import com.valdanix.schooldatabase.SchoolShareDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the list under the month shows all of the month's events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CalendarTest extends Harness {

    @Test
    public void calendarAndFollowAnEvent() {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Calendar");
        View calendar = page(tabs, CalendarView.class);
        waitFor("the month's events", () -> texts(calendar).contains("Winter Carnival"));
        assertTrue(texts(calendar).contains("Parent-Teacher Meeting"));
        // Republic Day celebration belongs to the next month, so it only appears after
        // nextMonthlayout is tapped at the end of the test.
        assertFalse(texts(calendar).contains("Republic Day celebration"));
        assertEquals("Follow", state(calendar, "Winter Carnival"));

        row(calendar, "Winter Carnival").findViewById(R.id.followlayout).performClick();
        assertEquals("Followed", state(calendar, "Winter Carnival"));
        // The first insert the resolver recorded is the followed event.
        ContentValues event = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues();
        assertEquals("Winter Carnival", event.getAsString(CalendarContract.Events.TITLE));
        // The flag is stored as the string "true" or "false", keyed here by event id 3.
        assertEquals("true", followed(tabs, "3"));

        click(tabs, R.id.nextMonthlayout);
        assertTrue(texts(calendar).contains("Republic Day celebration"));
    }

    /** The local database keeps what is followed: the calendar opened again shows it, and unfollowing removes it
     * from the phone's calendar, also when the title and description hold apostrophes. */
    @Test
    public void aFollowedEventStaysFollowedUntilUnfollowed() {
        String kites = "Kids' Kite Flying Contest";
        serverItem("newsevents", "newseventid", "4").addProperty("title", kites);
        // Event 4 gets apostrophes in both title and description, so the stored row and the delete
        // selection must cope with quote characters.
        serverItem("newsevents", "newseventid", "4").addProperty("description", "Bring your child's kite.");
        MainActivity dashboard = login("parent", "parent123");
        View first = page(openModule(dashboard, "Calendar"), CalendarView.class);
        waitFor("the month's events", () -> texts(first).contains(kites));
        row(first, kites).findViewById(R.id.followlayout).performClick();
        ContentValues event = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues();
        assertEquals(kites, event.getAsString(CalendarContract.Events.TITLE));

        // A second openModule builds a new tabs screen, so the Followed label on it must come from
        // what was stored.
        Leave_Management tabs = openModule(dashboard, "Calendar");
        View again = page(tabs, CalendarView.class);
        waitFor("the month's events", () -> texts(again).contains(kites));
        assertEquals("Followed", state(again, kites));
        // Winter Carnival was never followed in this test, so its row stays at Follow.
        assertEquals("Follow", state(again, "Winter Carnival"));

        row(again, kites).findViewById(R.id.followlayout).performClick();
        assertEquals("Follow", state(again, kites));
        assertEquals("false", followed(tabs, "4"));
        List<ShadowContentResolver.DeleteStatement> deletes = shadowOf(tabs.getContentResolver()).getDeleteStatements();
        assertEquals(1, deletes.size());
        // The resolver only records the delete. To prove that its selection matches the inserted
        // event, an in-memory SQLite table is built with one column per inserted value (integer
        // for numbers, text otherwise). The event is inserted and the recorded where clause and
        // arguments are replayed; one deleted row means they matched despite the apostrophes.
        SQLiteDatabase phoneCalendar = SQLiteDatabase.create(null);
        StringBuilder columns = new StringBuilder("_id integer primary key");
        for (String column : event.keySet()) {
            columns.append(", ").append(column).append(event.get(column) instanceof Number ? " integer" : " text");
        }
        phoneCalendar.execSQL("create table events (" + columns + ")");
        phoneCalendar.insert("events", null, event);
        assertEquals(1, phoneCalendar.delete("events", deletes.get(0).getWhere(), deletes.get(0).getSelectionArgs()));
    }

    /** The "Follow" or "Followed" of the event's row. */
    private static String state(View calendar, String title) {
        return ((TextView) row(calendar, title).findViewById(R.id.tvfollow)).getText().toString();
    }

    /** The row of the month's list that shows that event. */
    private static View row(View v, String title) {
        // The match is made on the followlayout and its parent is returned as the row. The
        // parent's texts must contain the title, so other rows' followlayouts are passed over.
        if (v.getId() == R.id.followlayout && texts((View) v.getParent()).contains(title)) {
            return (View) v.getParent();
        }
        // Depth-first search: leaf views fail the instanceof test and end the loop with no
        // children visited.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), title);
            if (r != null) {
                return r;
            }
        }
        // Null when no row shows the title; state then throws NullPointerException.
        return null;
    }

    /** The followed state the local database holds for that event of the child's calendar. */
    private static String followed(Leave_Management tabs, String newseventid) {
        // Scans the stored calendar rows of student 201 for the event id; null if that event has
        // no row.
        for (AllCalenderData d : SchoolShareDatabase.getSingalton(tabs).getCalendar("201")) {
            if (newseventid.equals(d.getNewseventid())) {
                return d.getOnclicked();
            }
        }
        return null;
    }
}
