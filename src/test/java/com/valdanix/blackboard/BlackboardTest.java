/*
 * Drives the Blackboard module as the logged-in parent. It waits for the class's post list, opens
 * one post's detail and checks its title, author line and the HTML body given to the WebView. It
 * then taps the image into the full-screen pager and waits until the pager shows the picture
 * served by the server.
 */
package com.valdanix.blackboard;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;
import com.valdanix.schoolsapp.Leave_Management;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlackboardTest extends Harness {

    @Test
    public void blackboardDetailAndFullScreenImage() {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Blackboard");
        waitFor("the class's posts", () -> shows(tabs, "Fractions: homework"));
        tap(tabs, "Fractions: homework");
        Blackboard_detail detail = next(tabs, Blackboard_detail.class);
        assertTrue(shows(detail, "Fractions: homework"));
        assertTrue(shows(detail, "By Anita Verma | "));
        // The body reaches the WebView as loaded data rather than as view text, so the shadow's
        // last loaded data is what holds it.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.detail)).getLastLoadData().data.contains("Solve exercises 4.1 to 4.5"));
        click(detail, R.id.imageview);
        Full_screen_image_blackboard full = next(detail, Full_screen_image_blackboard.class);
        ViewPager pager = (ViewPager) full.findViewById(R.id.full_screen_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The picture arrives after the pager is built, so it is polled for rather than asserted
        // at once.
        waitFor("the picture", () -> showsServerPicture(full));
    }
}
