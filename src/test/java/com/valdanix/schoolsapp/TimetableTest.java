package com.valdanix.schoolsapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.valdanix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
