/*
 * Tests the Circular, Conduct and Pay Fees tabs as the parent. List items open their detail
 * screens, and opening a detail marks the item seen by user 101 in the server state. A serious
 * conduct record shows an alert icon on its row and the word Serious on its detail. Pay Fees
 * starts a view intent for the payment page instead of an app screen.
 */
package com.valdanix.schoolsapp;

import android.content.Intent;
import android.view.View;

import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircularConductTest extends Harness {

    @Test
    public void circularsAndDetailMarkSeen() {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Circular");
        waitFor("the circulars", () -> shows(tabs, "Fee deadline for the final term"));
        assertTrue(shows(tabs, "Winter uniform"));
        tap(tabs, "Fee deadline for the final term");
        CircularDetail detail = next(tabs, CircularDetail.class);
        assertTrue(shows(detail, "The fee for the final term is due by 10 January."));
        assertTrue(shows(detail, "Circular No. 02"));
        assertTrue(shows(detail, "By Suresh Mehta |"));
        // The seen mark reaches the server after the detail opens, so it is polled through seen
        // with the collection, its id field, the id and the user.
        waitFor("the circular to be marked seen", () -> seen("circulars", "circularid", "2", "101"));
    }

    @Test
    public void conductAndDetailMarkSeen() {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Conduct");
        waitFor("the conduct records", () -> shows(tabs, "Helped a classmate"));
        assertTrue(shows(tabs, "Homework not submitted"));
        tap(tabs, "Helped a classmate");
        Conduct_Detail detail = next(tabs, Conduct_Detail.class);
        assertTrue(shows(detail, "Aarav helped a new classmate catch up with the maths chapter on fractions."));
        assertTrue(shows(detail, "By Anita Verma | "));
        // The ordinary record's detail lacks the Serious label, which seriousOffenceIsFlagged
        // expects for the serious one.
        assertFalse(shows(detail, "Serious"));
        waitFor("the record to be marked seen", () -> seen("conducts", "conductid", "1", "101"));
    }

    @Test
    public void seriousOffenceIsFlagged() {
        synchronized (State.class) { // the seed's serious offence (conduct 3, another pupil's) made the parent's child's
            // Index 2 of conducts is conduct 3. The edit holds the State.class lock, as the other
            // State.db edits in these tests do.
            State.db.getAsJsonArray("conducts").get(2).getAsJsonObject().addProperty("studentid", "201");
        }
        Leave_Management tabs = openModule(login("parent", "parent123"), "Conduct");
        waitFor("the conduct records", () -> shows(tabs, "Fight during recess"));
        View screen = tabs.getWindow().getDecorView();
        // clickableAround gives the row holding the title: alerticon is VISIBLE for the serious
        // record and GONE for the ordinary one.
        assertEquals(View.VISIBLE, clickableAround(screen, "Fight during recess").findViewById(R.id.alerticon).getVisibility());
        assertEquals(View.GONE, clickableAround(screen, "Helped a classmate").findViewById(R.id.alerticon).getVisibility());
        tap(tabs, "Fight during recess");
        assertTrue(shows(next(tabs, Conduct_Detail.class), "Serious"));
    }

    @Test
    public void payFeesOpensThePaymentPage() {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Pay Fees");
        click(tabs, R.id.payFees_btn);
        // The payment page is only checked by the started intent's action and host.
        Intent browser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("smarthubeducation.hdfcbank.com", browser.getData().getHost());
    }
}
