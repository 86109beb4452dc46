/*
 * Drives the leave screens end to end through Robolectric by logging in as the parent or the
 * teacher, tapping the dashboard tile, and then reading the lists, forms and detail screens the
 * app draws. Each check waits for text to appear on screen or for a record to change in the
 * in-process server state, which is read through serverItem or seen. Tests that need a conflict
 * change a record in State.db while the screen is open, so the app works from a stale list.
 * Student 201 and leaves 4 and 5 come from the server's data, and 7 is the id a newly applied
 * leave receives.
 */
package com.valdanix.schoolsapp;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NavigableMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Leave: the parent's history and details, applying for leave, the teacher's requests and history, the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough that the lists lay out every row
public class LeaveTest extends Harness {

    @Test
    public void parentLeaveHistoryAndDetail() {
        Leave_Management tabs = leaveModule("parent", "parent123");
        View list = tabs.findViewById(R.id.listofindividualleavehistory);
        // The history loads asynchronously, so rows are read only once the approved leave is
        // drawn; the expected list is newest first, and each row is split into day, month, year,
        // type, date range and status.
        waitFor("the leave history", () -> find(list, "Approved") != null);
        assertEquals(Arrays.asList("03", "DEC", "2026", "Sick Leave", "Dec 07, 2026             Dec 08, 2026", "Pending",
                "18", "SEP", "2026", "Casual Leave", "Sep 21, 2026             Sep 21, 2026", "Denied",
                "12", "JUL", "2026", "Sick Leave", "Jul 13, 2026             Jul 14, 2026", "Approved"), texts(list));
        // Opening the history makes the app report the parent's leaves as seen; the wait ends when
        // the server records leave 2 as seen by user 101.
        waitFor("the leaves to be marked seen", () -> seen("leaves", "leaveid", "2", "101"));
        tap(list, "Denied");
        LeaveDetails details = next(tabs, LeaveDetails.class);
        assertTrue(shows(details, "Family function in the village."));
        assertTrue(shows(details, "From 21 Sep, 2026 To 21 Sep, 2026"));
        assertTrue(shows(details, "* Denied by Anita Verma (Class-Teacher)"));
        // A parent can only read a decided leave, so no Approve control is offered.
        assertFalse(shows(details, "Approve"));
    }

    @Test
    public void parentSeesOwnPendingLeaveReadOnly() {
        Leave_Management tabs = leaveModule("parent", "parent123");
        View list = tabs.findViewById(R.id.listofindividualleavehistory);
        waitFor("the leave history", () -> find(list, "Pending") != null);
        // A leave that is still pending is also read-only for the parent: the details show the
        // status but neither decision control.
        tap(list, "Pending");
        LeaveDetails details = next(tabs, LeaveDetails.class);
        assertTrue(shows(details, "Dental treatment."));
        assertTrue(shows(details, "Pending"));
        assertFalse(shows(details, "Approve"));
        assertFalse(shows(details, "Reject"));
    }

    @Test
    public void applyForLeave() {
        AddLeave form = addLeaveForm();
        ((Spinner) form.findViewById(R.id.leaveType)).setSelection(2);
        // With the type spinner at position 2, which the server stores as "Casual", the pickers
        // take zero-based months as Android's DatePicker does, so month 0 of 2027, day 11, arrives
        // as 2027-01-11T00:00:00.
        pickDate(form, R.id.form_date_edit, 2027, 0, 11);
        pickDate(form, R.id.to_date_edit, 2027, 0, 12);
        ((EditText) form.findViewById(R.id.apply_leave_editbox)).setText("Visiting grandparents.");
        click(form, R.id.submite_button);
        // The form closes only after the server accepts the leave, so waiting on isFinishing makes
        // sure the toast and the record below exist.
        waitFor("the form to close", form::isFinishing);
        assertEquals("Leave applied sucessfully", ShadowToast.getTextOfLatestToast());
        // Leave 7 is the record this application created; it belongs to the parent's child 201 and
        // starts in status P.
        JsonObject leave = leave("7");
        assertEquals("201", leave.get("studentid").getAsString());
        assertEquals("Casual", leave.get("leavetype").getAsString());
        assertEquals("2027-01-11T00:00:00", leave.get("fromdate").getAsString());
        assertEquals("2027-01-12T00:00:00", leave.get("todate").getAsString());
        assertEquals("Visiting grandparents.", leave.get("leavereason").getAsString());
        assertEquals("P", leave.get("leavestatus").getAsString());
    }

    @Test
    public void applyForLeaveRefusesIncompleteOrWrongInput() {
        AddLeave form = addLeaveForm();
        // With no type, dates or reason chosen, the form refuses before sending anything.
        click(form, R.id.submite_button);
        assertEquals("Please provide all your information.", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.leaveType)).setSelection(1);
        pickDate(form, R.id.form_date_edit, 2027, 0, 12);
        // A To date of the 11th before a From date of the 12th is the next check the form makes.
        pickDate(form, R.id.to_date_edit, 2027, 0, 11);
        ((EditText) form.findViewById(R.id.apply_leave_editbox)).setText("   ");
        click(form, R.id.submite_button);
        assertEquals("To date should be after From date.", ShadowToast.getTextOfLatestToast());
        // Moving the To date to the 13th passes the date check, so the whitespace-only reason
        // reaches the server, which answers with its own message.
        pickDate(form, R.id.to_date_edit, 2027, 0, 13);
        click(form, R.id.submite_button);
        waitFor("the server's answer", () -> shows(form, "Please enter the reason for the leave."));
        // The refused application keeps the form open and creates no leave 7.
        assertFalse(form.isFinishing());
        assertNull(leave("7"));
    }

    @Test
    public void teacherApprovesAndRejectsLeaveRequests() {
        Leave_Management tabs = leaveModule("teacher", "teacher123");
        View list = tabs.findViewById(R.id.homeTab_leavereq_ListView);
        waitFor("the leave requests", () -> find(list, "Aarav Sharma") != null);
        // The tab title counts pending requests: two before any decision, one after Aarav Sharma's
        // is approved.
        assertTrue(shows(tabs, "Leave Request(2)"));
        assertTrue(find(list, "Diya Kapoor") != null);
        tap(list, "Aarav Sharma");
        // After the row is tapped, bt_accept approves leave 4, which drops from the pending list
        // once the server stores status A.
        click(tabs, R.id.bt_accept);
        waitFor("the approved request to leave the list", () -> find(list, "Aarav Sharma") == null);
        assertEquals("A", leave("4").get("leavestatus").getAsString());
        assertTrue(shows(tabs, "Leave Request(1)"));
        // The one remaining request is Diya Kapoor's leave 5, and its View control opens the
        // details where the teacher can reject it.
        tap(list, "View");
        LeaveDetails details = next(tabs, LeaveDetails.class);
        assertTrue(shows(details, "Viral fever."));
        click(details, R.id.rejectedlayout);
        // Rejecting redraws the details with the Denied status and no decision controls, and the
        // server stores R.
        waitFor("the rejection", () -> shows(details, "Denied"));
        assertFalse(shows(details, "Approve"));
        assertEquals("R", leave("5").get("leavestatus").getAsString());
    }

    @Test
    public void approvingALeaveSomeoneElseDecidedSaysSo() {
        Leave_Management tabs = leaveModule("teacher", "teacher123");
        View list = tabs.findViewById(R.id.homeTab_leavereq_ListView);
        waitFor("the leave requests", () -> find(list, "Aarav Sharma") != null);
        // The status changes on the server after the list was drawn, so the app still shows leave
        // 4 as pending when the teacher approves it.
        leave("4").addProperty("leavestatus", "R");
        tap(list, "Aarav Sharma");
        click(tabs, R.id.bt_accept);
        waitFor("the refusal", () -> "This leave is already approved or rejected.".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the earlier rejection in place instead of overwriting it with A.
        assertEquals("R", leave("4").get("leavestatus").getAsString());
    }

    @Test
    public void studentLeaveHistory() throws Exception {
        // The warning compares the child's attendance so far, which moves with the date, with the school's minimum;
        // early in a school year it can still be above that minimum, so the minimum is then set just above it.
        NavigableMap<LocalDate, String> days = attendanceSoFar("201");
        // Integer division truncates; for example, 45 counted days out of 50 give 90, and with a
        // stored minimum of 75 the required value becomes max(75, 91) = 91, so the percentage is
        // always below the requirement and the warning must show.
        int percent = countDays(days, "PBOT") * 100 / days.size();
        JsonObject rule = State.db.getAsJsonObject("attendancewarning");
        int required = Math.max(Integer.parseInt(rule.get("minpercent").getAsString()), percent + 1);
        // The minimum goes back as a string, the same form it was read in.
        rule.addProperty("minpercent", String.valueOf(required));
        Leave_Management tabs = leaveModule("teacher", "teacher123");
        // The teacher's history tab is reached by tapping its label anywhere in the window.
        tap(tabs.getWindow().getDecorView(), "Leave History");
        View list = tabs.findViewById(R.id.listofleavehistory);
        waitFor("the leave history", () -> find(list, "Diya Kapoor") != null);
        tap(list, "Aarav Sharma");
        StudentIndividualHistory history = next(tabs, StudentIndividualHistory.class);
        View rows = history.findViewById(R.id.listofindividualleavehistory);
        waitFor("the student's leaves", () -> find(rows, "Pending") != null);
        // The teacher's list writes months in title case and spaces the date parts differently
        // from the parent's history, so these strings differ from those in
        // parentLeaveHistoryAndDetail.
        assertEquals(Arrays.asList("03", "Dec", "2026", "Sick Leave", "Dec 07 , 2026                  Dec 08 , 2026", "Pending",
                "18", "Sep", "2026", "Casual Leave", "Sep 21 , 2026                  Sep 21 , 2026", "Denied",
                "12", "Jul", "2026", "Sick Leave", "Jul 13 , 2026                  Jul 14 , 2026", "Approved"), texts(rows));
        waitFor("the attendance warning", () -> shows(history,
                "Attendance of Aarav Sharma is " + percent + "%, below the required " + required + "%."));
        tap(rows, "Pending");
        LeaveDetails details = next(history, LeaveDetails.class);
        assertTrue(shows(details, "Dental treatment."));
        // Unlike the parent, the teacher gets Approve and Reject for the pending leave.
        assertTrue(shows(details, "Approve"));
        assertTrue(shows(details, "Reject"));
        // the system closes the app while the history is in front, then brings the history back
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        // The default handler is swapped for one that collects uncaught exceptions from any
        // thread, so a crash in background work during the restore is recorded; the finally block
        // puts the original back so later tests run with it.
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            freshProcess();
            // The history screen is rebuilt from the same intent in a fresh process, as Android
            // does when it restores a killed app, so it must refill its list from saved data.
            StudentIndividualHistory again = Robolectric.buildActivity(StudentIndividualHistory.class, history.getIntent()).setup().get();
            waitFor("the saved leaves", () -> find(again.findViewById(R.id.listofindividualleavehistory), "Pending") != null);
            // The pause gives work still running after the list appears time to throw before the
            // crash list is checked.
            Thread.sleep(500);
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(phone);
        }
    }

    @Test
    public void leaveSearchOpensTheStudentsProfile() {
        Leave_Management tabs = leaveModule("teacher", "teacher123");
        // searchView1 opens a separate search screen, and search_image runs the search for the
        // typed text.
        click(tabs, R.id.searchView1);
        Leave_mngt_search search = next(tabs, Leave_mngt_search.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("aarav");
        click(search, R.id.search_image);
        View list = search.findViewById(R.id.listofleave_mngt_student_search);
        waitFor("the found student", () -> find(list, "Aarav Sharma") != null);
        // Each found student row reads name, class and roll number.
        assertEquals(Arrays.asList("Aarav Sharma", "Class. V-A", "Roll No. 1"), texts(list));
        tap(list, "Aarav Sharma");
        Reward_first profile = next(search, Reward_first.class);
        // Tapping the result opens the student's profile with the student's id, 201, in the userid
        // extra.
        assertEquals("201", profile.getIntent().getStringExtra("userid"));
    }

    @Test
    public void leaveSearchFindsTeachersAndThenStudentsAgain() {
        Leave_Management tabs = leaveModule("teacher", "teacher123");
        click(tabs, R.id.searchView1);
        Leave_mngt_search search = next(tabs, Leave_mngt_search.class);
        // button_teacher switches the search to teachers; "verma" matches two teachers, each
        // listed with a class.
        click(search, R.id.button_teacher);
        ((EditText) search.findViewById(R.id.search_edit)).setText("verma");
        click(search, R.id.search_image);
        View teachers = search.findViewById(R.id.listofleave_mngt_teacher_search);
        waitFor("the found teachers", () -> find(teachers, "Kavita Verma") != null);
        assertEquals(Arrays.asList("Anita Verma", "V-A", "Kavita Verma", "VI-A"), texts(teachers));
        // The first search is finished and a new one opened to check that the new search starts on
        // students and does not keep the teacher mode.
        search.finish();

        click(tabs, R.id.searchView1);
        Leave_mngt_search again = next(tabs, Leave_mngt_search.class);
        ((EditText) again.findViewById(R.id.search_edit)).setText("aarav");
        click(again, R.id.search_image);
        View students = again.findViewById(R.id.listofleave_mngt_student_search);
        waitFor("the found student", () -> find(students, "Aarav Sharma") != null);
    }

    @Test
    public void leaveSearchWithoutMatchSaysSo() {
        Leave_Management tabs = leaveModule("teacher", "teacher123");
        click(tabs, R.id.searchView1);
        Leave_mngt_search search = next(tabs, Leave_mngt_search.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("nobody");
        click(search, R.id.search_image);
        // The toast is null until the search answers, so the wait ends at the first toast shown.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No student found.", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in and taps the dashboard's Leave Management tile, as the user would. */
    private static Leave_Management leaveModule(String user, String password) {
        return openModule(login(user, password), "Leave Management");
    }

    /** the server's leave with that id */
    private static JsonObject leave(String id) {
        // Returns null when no leave has that id, which applyForLeaveRefusesIncompleteOrWrongInput
        // relies on.
        return serverItem("leaves", "leaveid", id);
    }

    /** The parent's add-leave button: it loads the leave types and opens the form. */
    private static AddLeave addLeaveForm() {
        Leave_Management tabs = leaveModule("parent", "parent123");
        click(tabs, R.id.addmore);
        return next(tabs, AddLeave.class);
    }
}
