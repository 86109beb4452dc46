package com.valdanix.schoolsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;
import java.util.NavigableMap;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server moves its seed into the school year running today and answers only the days so far: the expected
 * numbers are counted from its state (attendanceSoFar), and the days under test are ones that have passed. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends Harness {

    @Test
    public void attendanceYearMonthAndLegend() {
        LocalDate first = absentOnTheFirstDay();
        Leave_Management tabs = openModule(login("parent", "parent123"), "Attendance");
        View year = year(tabs);
        NavigableMap<LocalDate, String> days = attendanceSoFar("201");
        assertEquals(Arrays.asList("Aarav Sharma", String.valueOf(countDays(days, "PBOT")), String.valueOf(countDays(days, "A")),
                String.valueOf(countDays(days, "L"))), Arrays.asList(text(year, R.id.name),
                text(year, R.id.tvpresent), text(year, R.id.tvabsent), text(year, R.id.tvleave)));

        Button absent = day((GridView) year.findViewById(R.id.calender_row1), String.valueOf(first.getDayOfMonth()));
        assertEquals(R.drawable.a_rounded, shadowOf(absent.getBackground()).getCreatedFromResId());
        absent.performClick();
        SecondUIAttendance month = next(tabs, SecondUIAttendance.class);
        YearMonth april = YearMonth.from(first);
        waitFor("the month's totals", () -> shows(month, presentOfTotal(in(april, days))));
        assertTrue(texts(month.getWindow().getDecorView()).containsAll(Arrays.asList(monthAndYear(april),
                "Absent", "Absent without information.", "Ambedkar Jayanti", "Holiday")));

        click(month, R.id.editmore);
        assertTrue(shows(next(month, ThirdUIAttendance.class), "On Task"));
        year.findViewById(R.id.editfirst).performClick();
        ThirdUIAttendance legend = next(tabs, ThirdUIAttendance.class);
        assertTrue(texts(legend.getWindow().getDecorView()).containsAll(Arrays.asList("Present", "Absent",
                "Leave", "Late", "Bunk", "On Task")));
        click(legend, R.id.cancel);
        assertTrue(legend.isFinishing());
    }

    /** January to March come after December: they are the session's second year. */
    @Test
    public void januaryToMarchAreTheSessionsSecondYear() {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Attendance");
        View year = year(tabs);
        day((GridView) year.findViewById(R.id.calender_row10), "26").performClick();
        SecondUIAttendance month = next(tabs, SecondUIAttendance.class);
        // the seed's January (of its school year 2026-2027) in the school year running today
        YearMonth january = YearMonth.of(2027, 1).plusYears(yearsSinceSeed());
        waitFor("the month's totals", () -> shows(month, presentOfTotal(in(january, attendanceSoFar("201")))));
        assertTrue(shows(month, monthAndYear(january)));
        assertTrue(shows(month, "Republic Day"));
    }

    @Test
    public void attendanceOfflineShowsTheSavedCopy() {
        MainActivity dashboard = login("parent", "parent123");
        NavigableMap<LocalDate, String> days = attendanceSoFar("201");
        View online = page(openModule(dashboard, "Attendance"), Attendance.class);
        waitFor("the year's totals", () -> texts(online).contains(presentOfTotal(days)));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View offline = page(openModule(dashboard, "Attendance"), Attendance.class);
        waitFor("the saved totals", () -> texts(offline).contains(presentOfTotal(days)));
        assertEquals(String.valueOf(countDays(days, "A")), text(offline, R.id.tvabsent));
    }

    /** The year's page once it shows the totals and its second request has brought the holidays. */
    private static View year(Leave_Management tabs) {
        View year = page(tabs, Attendance.class);
        String totals = presentOfTotal(attendanceSoFar("201"));
        waitFor("the year's totals", () -> texts(year).contains(totals));
        waitFor("the holidays", () -> !Attendance.commentUtils.isEmpty());
        return year;
    }

    /** Records the child absent, with the class teacher's comment, on the first day of the school year: early in a
     * school year the seed's own absences are all still to come. Returns that day as the server dates it now. */
    private static LocalDate absentOnTheFirstDay() {
        synchronized (State.class) {
            JsonObject first = serverItem("attendance", "studentid", "201").getAsJsonArray("days").get(0).getAsJsonObject();
            first.addProperty("status", "A");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentid", "31");
            comment.addProperty("comment", "Absent without information.");
            comment.addProperty("commentedby", "102");
            comment.addProperty("commentedon", first.get("date").getAsString().substring(0, 10) + "T10:00:00");
            first.getAsJsonArray("comments").add(comment);
            return LocalDate.parse(first.get("date").getAsString().substring(0, 10)).plusYears(yearsSinceSeed());
        }
    }

    /** "present/total" as the app counts those days: bunk, on task and late count as present. */
    private static String presentOfTotal(NavigableMap<LocalDate, String> days) {
        return countDays(days, "PBOT") + "/" + days.size();
    }

    /** the days of that month */
    private static NavigableMap<LocalDate, String> in(YearMonth month, NavigableMap<LocalDate, String> days) {
        return days.subMap(month.atDay(1), true, month.atEndOfMonth(), true);
    }

    /** "January 2027", as the month's screen heads it */
    private static String monthAndYear(YearMonth month) {
        return month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
    }

    /** The day cell of a month grid (not one of the greyed days of the months around it). */
    private static Button day(GridView month, String day) {
        boolean started = false;
        for (int i = 0; i < month.getChildCount(); i++) {
            Button cell = (Button) month.getChildAt(i).findViewById(R.id.calendar_day_gridcell);
            started = started || cell.getText().toString().equals("1");
            if (started && cell.getText().toString().equals(day)) {
                return cell;
            }
        }
        throw new AssertionError("no day " + day);
    }
}
