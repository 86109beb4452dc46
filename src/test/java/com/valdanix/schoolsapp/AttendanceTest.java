package com.valdanix.schoolsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends Harness {

    @Test
    public void attendanceYearMonthAndLegend() {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Attendance");
        View year = year(tabs);
        assertEquals(Arrays.asList("Aarav Sharma", "147", "57", "2"), Arrays.asList(text(year, R.id.name),
                text(year, R.id.tvpresent), text(year, R.id.tvabsent), text(year, R.id.tvleave)));

        Button absent = day((GridView) year.findViewById(R.id.calender_row5), "14");
        assertEquals(R.drawable.a_rounded, shadowOf(absent.getBackground()).getCreatedFromResId());
        absent.performClick();
        SecondUIAttendance month = next(tabs, SecondUIAttendance.class);
        waitFor("the month's totals", () -> shows(month, "20/25"));
        assertTrue(texts(month.getWindow().getDecorView()).containsAll(Arrays.asList("August 2026",
                "Absent", "Absent without information.", "Independence Day", "Holiday")));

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
        waitFor("the month's totals", () -> shows(month, "0/0"));
        assertTrue(shows(month, "January 2027"));
        assertTrue(shows(month, "Republic Day"));
    }

    @Test
    public void attendanceOfflineShowsTheSavedCopy() {
        MainActivity dashboard = login("parent", "parent123");
        View online = page(openModule(dashboard, "Attendance"), Attendance.class);
        waitFor("the year's totals", () -> texts(online).contains("147/206"));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View offline = page(openModule(dashboard, "Attendance"), Attendance.class);
        waitFor("the saved totals", () -> texts(offline).contains("147/206"));
        assertEquals("57", text(offline, R.id.tvabsent));
    }

    /** The year's page once it shows the totals and its second request has brought the holidays. */
    private static View year(Leave_Management tabs) {
        View year = page(tabs, Attendance.class);
        waitFor("the year's totals", () -> texts(year).contains("147/206"));
        waitFor("the holidays", () -> !Attendance.commentUtils.isEmpty());
        return year;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** The view of the tab's page that shows that screen. */
    static View page(Leave_Management tabs, Class<? extends Fragment> screen) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + screen.getSimpleName());
    }

    /** Clicks the dashboard tile with that label and returns the module screen it opens. */
    static Leave_Management openModule(MainActivity dashboard, String label) {
        loaded(dashboard);
        ((View) tile(dashboard.getWindow().getDecorView(), label).getParent()).performClick();
        return next(dashboard, Leave_Management.class);
    }

    private static TextView tile(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = tile(((ViewGroup) v).getChildAt(i), label);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
