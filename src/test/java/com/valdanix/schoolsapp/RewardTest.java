/*
 * Drives the student profile screen and the reward screens for the parent, and the albums screen
 * reached from the same picture for a teacher. Most tests reach the profile through openProfile by
 * tapping the round picture on the Circular module screen and waiting for the student's name.
 * Saved fields, seen marks and uploaded photos are checked against State.db and State.uploads;
 * reads are taken under State's class lock. One test builds the profile through an
 * ActivityController so it can be recreated while the camera is in front.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.schoolshare.pps_nabha.R;
import com.valdanix.Harness;
import com.valdanix.school.AlbumsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardTest extends Harness {

    @Test
    public void profileViewEditAndSave() {
        Reward_first profile = openProfile();
        assertTrue(shows(profile, "V-A"));
        assertTrue(shows(profile, "Blue House"));
        assertTrue(shows(profile, "Rajesh Sharma"));
        assertTrue(shows(profile, "12 Civil Lines, Nabha"));
        // Edit mode makes the landline and address fields writable.
        click(profile, R.id.edit_field_img);
        ((EditText) profile.findViewById(R.id.edit_landline_no)).setText("0172-2000000");
        ((EditText) profile.findViewById(R.id.edit_adress)).setText("5 Mall Road, Nabha");
        click(profile, R.id.save_field_img);
        // Saving is asynchronous; the new address on the server marks it done.
        waitFor("the profile to be saved", () -> "5 Mall Road, Nabha".equals(profileField("currentaddress")));
        assertEquals("0172-2000000", profileField("usercontactno"));
        // A field left unedited keeps its seeded value after the save.
        assertEquals("Blood group B+", profileField("medicalhistory"));
    }

    @Test
    public void changeProfilePicture() throws IOException {
        Reward_first profile = openProfile();
        click(profile, R.id.edit_field_img);
        click(profile, R.id.take_photo);
        click(profile, R.id.btn_take_photo);
        // Taking a photo starts the capture intent for a result.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = State.file("student202.png");
        // Writes the photo to the file named by EXTRA_OUTPUT, as the camera app would; the result
        // below carries no data, so the image comes only from that file.
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            out.write(photo);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        click(profile, R.id.save_field_img);
        // The upload gives the student an image path starting with uploads/profile201.
        waitFor("the picture to be uploaded", () -> student().get("imageurl").getAsString().startsWith("uploads/profile201"));
        // The uploaded bytes must match the written photo; uploads are keyed by the path after
        // "uploads/".
        assertArrayEquals(photo, State.uploads.get(student().get("imageurl").getAsString().substring("uploads/".length())));
    }

    @Test
    public void pictureFromThePhotosOrFromTheCameraAfterTheScreenWasRebuilt() throws IOException {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Circular");
        click(tabs, R.id.round_image_ll);
        // Built from the started intent through a controller, unlike next, so the activity can be
        // recreated below.
        ActivityController<Reward_first> screen = Robolectric.buildActivity(Reward_first.class, shadowOf(tabs).getNextStartedActivity()).setup();
        waitFor("the profile", () -> shows(screen.get(), "Aarav Sharma"));
        click(screen.get(), R.id.edit_field_img);
        click(screen.get(), R.id.take_photo);
        click(screen.get(), R.id.btn_take_gallery);
        // The gallery choice asks the media provider's external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(screen.get()).getNextStartedActivityForResult().intent.getData());
        click(screen.get(), R.id.take_photo);
        click(screen.get(), R.id.btn_take_photo);
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            out.write(State.file("student202.png"));
        }
        // the system rebuilds the profile while the camera app is in front
        screen.recreate();
        Reward_first rebuilt = screen.get();
        // The result is delivered to the new instance with the original request code; the photo
        // must still load, so the output file must be known after the rebuild.
        rebuilt.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertNotNull(rebuilt.photo);
        // The bitmap kept in photo is the one shown in the profile picture.
        assertSame(rebuilt.photo, ((BitmapDrawable) ((ImageView) rebuilt.findViewById(R.id.profile_img)).getDrawable()).getBitmap());
    }

    @Test
    public void rewardGridAndPager() {
        Reward_first profile = openProfile();
        // The profile counts two rewards.
        assertEquals("2", ((TextView) profile.findViewById(R.id.rewards_no)).getText().toString());
        // The star marks a reward not yet seen.
        waitFor("the unseen reward mark", () -> shows(profile, "*"));
        click(profile, R.id.reward_layout);
        Reward_second grid = next(profile, Reward_second.class);
        GridView cells = (GridView) grid.findViewById(R.id.reward_gridview);
        assertEquals(2, cells.getAdapter().getCount());
        // Clicking cell 1 opens the full-screen pager at item 1, the second reward.
        cells.performItemClick(cells.getChildAt(1), 1, 0);
        ImageViewPager pager = next(grid, ImageViewPager.class);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.full_screen_pager)).getCurrentItem());
        assertTrue(shows(pager, "Reading Champion"));
        assertTrue(shows(pager, "Read twelve books from the library this term."));
        assertTrue(shows(pager, "By Suresh Mehta | " + rewardDate("MMM dd, yyyy")));
        // Viewing the reward marks reward 2 seen by user 101.
        waitFor("the pop-up to be marked seen", () -> seen("rewards", "studentrewardid", "2", "101"));
    }

    @Test
    public void rewardPopupMarksSeen() throws Exception {
        // Logging in with an unseen reward starts the pop-up.
        Reward_popup popup = next(login("parent", "parent123"), Reward_popup.class);
        waitFor("the new reward", () -> shows(popup, "Reading Champion"));
        assertTrue(shows(popup, "Suresh Mehta"));
        assertTrue(shows(popup, "Principal"));
        assertTrue(shows(popup, rewardDate("dd MMMM, yyyy")));
        waitFor("the reward to be marked seen", () -> seen("rewards", "studentrewardid", "2", "101"));
        freshProcess();
        MainActivity again = login("parent", "parent123");
        // Waits until the dashboard's loading dialog closes, so any pop-up would have been started
        // by then.
        waitFor("the dashboard to load", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Once the reward is seen, a second login starts no activity.
        assertNull("a seen reward pops up no more", shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void albumsForTeachers() {
        // For a teacher, the same picture opens the albums instead of a profile.
        Leave_Management tabs = openModule(login("teacher", "teacher123"), "Circular");
        click(tabs, R.id.round_image_ll);
        AlbumsActivity albums = next(tabs, AlbumsActivity.class);
        assertTrue(shows(albums, "Albums"));
    }

    /** The parent's profile, opened from the picture at the top of a module screen, once it has loaded. */
    private static Reward_first openProfile() {
        Leave_Management tabs = openModule(login("parent", "parent123"), "Circular");
        click(tabs, R.id.round_image_ll);
        Reward_first profile = next(tabs, Reward_first.class);
        waitFor("the profile", () -> shows(profile, "Aarav Sharma"));
        return profile;
    }

    private static String profileField(String name) {
        synchronized (State.class) {
            // Reads field name of profile 201 as the server holds it; throws if the field is
            // absent.
            return State.db.getAsJsonObject("profiles").getAsJsonObject("201").get(name).getAsString();
        }
    }

    /** the date of the seed's unseen reward as the server holds it (it moves the seed dates on with the calendar) */
    private static String rewardDate(String pattern) {
        synchronized (State.class) {
            // Index 1 of the rewards array is the unseen reward.
            return formatDate(State.db.getAsJsonArray("rewards").get(1).getAsJsonObject().get("assignedondb").getAsString(), pattern);
        }
    }

    private static JsonObject student() {
        synchronized (State.class) {
            // The first student on the server is the one whose profile these tests change.
            return State.db.getAsJsonArray("students").get(0).getAsJsonObject();
        }
    }
}
