package com.valdanix.schoolsapp;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.valdanix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest extends Harness {

    /** The child's class week: a row per period with the first three letters of each day's subject, and the break. */
    @Test
    public void classTimetable() {
        View week = page(openModule(login("parent", "parent123"), "Time Table"), Time_Table.class);
        waitFor("the periods", () -> texts(week).contains("1st"));
        List<String> shown = texts(week);
        int first = shown.indexOf("1st");
        assertEquals(Arrays.asList("1st", "ENG", "MAT", "SCI", "HIN", "SST", "CMP", "2nd"), shown.subList(first, first + 8));
        int third = shown.indexOf("3rd");
        assertEquals(Arrays.asList("3rd", "SCI", "HIN", "SST", "CMP", "ENG", "MAT", "Recess", "4th"),
                shown.subList(third, third + 9));
    }

    /** The teacher's week over all classes: each cell holds the teacher's subject and its class, other teachers' none. */
    @Test
    public void teacherTimetable() {
        View week = page(openModule(login("teacher", "teacher123"), "Time Table"), Teacher_time_table.class);
        waitFor("the table", () -> table(week) != null);
        TableRow monday = (TableRow) table(week).tableD.getChildAt(1);
        assertEquals("English\nV-A\n", cell(monday, 1));
        assertEquals("Mathematics\nVI-A\n", cell(monday, 3));
        assertEquals("Social Studies\nV-A\n", cell(monday, 5));
        assertEquals("", cell(monday, 7));
        assertFalse(texts(week).toString().contains("Science"));
    }

    /** Offline, with no saved copy of the week, the loading dialog closes and the module can be used. */
    @Test
    public void timetableOfflineWithNoSavedCopy() {
        MainActivity dashboard = login("parent", "parent123");
        loaded(dashboard);
        network(false);
        openModule(dashboard, "Time Table");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The teacher leaves the module before the week arrives: the answer is dropped. */
    @Test
    public void leavingTheTeachersTimetableBeforeItLoads() throws Exception {
        MainActivity dashboard = login("teacher", "teacher123");
        loaded(dashboard);
        waitFor("the Time Table tile", () -> find(dashboard.getWindow().getDecorView(), "Time Table") != null);
        tap(dashboard, "Time Table");
        synchronized (State.class) { // the server answers once the module has gone
            Robolectric.buildActivity(Leave_Management.class, shadowOf(dashboard).getNextStartedActivity()).setup().pause().stop().destroy();
        }
        File saved = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/teacher_timetable");
        waitFor("the week's answer", () -> saved.length() > 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    private static String cell(TableRow day, int period) {
        return ((TextView) day.getChildAt(period)).getText().toString();
    }

    private static TableMainLayout table(View v) {
        if (v instanceof TableMainLayout) {
            return (TableMainLayout) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TableMainLayout t = table(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
