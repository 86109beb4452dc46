package com.valdanix.blackboard;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;
import com.valdanix.schoolsapp.Leave_Management;
import com.valdanix.schoolsapp.MainActivity;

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
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.detail)).getLastLoadData().data.contains("Solve exercises 4.1 to 4.5"));
        click(detail, R.id.imageview);
        Full_screen_image_blackboard full = next(detail, Full_screen_image_blackboard.class);
        ViewPager pager = (ViewPager) full.findViewById(R.id.full_screen_pager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView image = (ImageView) pager.findViewById(R.id.slider_image);
        // the post's picture is 64 px wide, the placeholder shown meanwhile 96
        waitFor("the picture", () -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
    }

    private static Leave_Management openModule(MainActivity dashboard, String label) {
        loaded(dashboard);
        tap(dashboard, label);
        return next(dashboard, Leave_Management.class);
    }

    /** Taps the shown text: the click goes to the nearest view around it that takes clicks. */
    private static void tap(android.app.Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
