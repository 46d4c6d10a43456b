/*
 * Runs the like-parents feature end to end: the father, mother and child slots are filled through
 * the chooser, the gallery or camera and the crop screen, and a photo is kept only when it shows
 * exactly one face. result() builds that full path once, scans, and returns the result screen
 * built from the intent the scan started, so two tests share it. The result's two percentages must
 * add up to 100 and survive recreation; saving, sharing and the missing-photo prompts are checked
 * separately.
 */
package com.vv.facebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Like parents: three photos with the face check, the scan, the result, save and share. */
public class LikeParentTest extends AppTestBase {

    /**
     * Runs before each test so every screen starts with English kept.
     */
    @Before
    public void english() {
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "en");
    }

    /**
     * Item 1 of the chooser is the gallery; the short idle lets the face check show its outcome, a
     * visible frame or a toast, before the caller asserts.
     */
    private static void fill(like_parent screen, int slot, File photo) throws Exception {
        screen.findViewById(slot).performClick();
        Host.choose(1);
        Host.pickFromGallery(screen, photo);
        idleFor(100);
    }

    /**
     * With a slot still empty, analyse shows an alert instead of scanning; its title names the
     * first missing photo.
     */
    private static String missingTitle(like_parent screen) {
        screen.findViewById(R.id.analyse_child_button).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    static ActivityController<like_parent_result> result() throws Exception {
        // Granting the camera permission and feature lets item 0 of the chooser start the camera
        // for the child slot.
        Host.allowCamera();
        ActivityController<like_parent> controller = Robolectric.buildActivity(like_parent.class).setup();
        fill(controller.get(), R.id.lp_father_image_selection_layout, Host.face("dad"));
        fill(controller.get(), R.id.lp_mother_image_selection_layout, Host.face("mom"));
        controller.get().findViewById(R.id.lp_child_image_selection_layout).performClick();
        Host.choose(0);
        // The screen is recreated while the camera app is open.
        Host.takeWithCameraAcrossRecreation(controller, Host.face("baby"));
        // Read only after recreation, since the controller then holds the new activity that
        // received the camera result.
        like_parent screen = controller.get();
        idleFor(100);
        for (int frame : new int[]{R.id.lp_father_image_frame_layout, R.id.lp_mother_image_frame_layout, R.id.lp_baby_image_frame_layout}) {
            assertEquals(View.VISIBLE, screen.findViewById(frame).getVisibility());
        }
        assertTrue(new File(app().getCacheDir(), "like_parent_baby.jpg").exists());
        screen.findViewById(R.id.analyse_child_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mScannerBaby).getVisibility());
        // About four seconds of idle cover the scan before the screen finishes and starts the
        // result.
        idleFor(4100);
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(like_parent_result.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(like_parent_result.class, next).setup();
    }

    /**
     * The label must match the bar: a progress of 58 must read "58.0 %". Returns the bar's value.
     */
    private static int percent(like_parent_result r, int bar, int text) {
        int value = ((ProgressBar) r.findViewById(bar)).getProgress();
        assertEquals(value + ".0 %", ((TextView) r.findViewById(text)).getText().toString());
        return value;
    }

    @Test
    public void threePhotosScanThenBothSharesThatSurviveRotation() throws Exception {
        ActivityController<like_parent_result> controller = result();
        like_parent_result r = controller.get();
        idleFor(100);
        int dad = percent(r, R.id.father_percentage_seekbar, R.id.father_percentage_seekbar_textview);
        int mom = percent(r, R.id.mother_percentage_seekbar, R.id.mother_percentage_seekbar_textview);
        // The two shares split 100, e.g. 58 and 42.
        assertEquals(100, dad + mom);
        assertNotNull(((ImageView) r.findViewById(R.id.babyResultImageView)).getDrawable());
        assertNotNull(((ImageView) r.findViewById(R.id.lp_result_fatherImageView)).getDrawable());

        // After recreation the same shares must come back, not new ones.
        controller.recreate();
        idleFor(100);
        assertEquals(dad, percent(controller.get(), R.id.father_percentage_seekbar, R.id.father_percentage_seekbar_textview));
        assertEquals(mom, percent(controller.get(), R.id.mother_percentage_seekbar, R.id.mother_percentage_seekbar_textview));
    }

    @Test
    public void faceCheckRejectsPhotosWithoutOneFace() throws Exception {
        like_parent screen = Robolectric.buildActivity(like_parent.class).setup().get();
        // A plain white square has no face and gets father_no_face; ovals at x 60 and 420 make two
        // faces and get the single-face toast. Both frames stay GONE, so neither refused photo is
        // placed.
        fill(screen, R.id.lp_father_image_selection_layout, Host.photo("plain", 400, 400));
        assertEquals(screen.getString(R.string.father_no_face), ShadowToast.getTextOfLatestToast());
        fill(screen, R.id.lp_mother_image_selection_layout, Host.photo("two", 600, 400, new int[]{60, 120, 120, 150}, new int[]{420, 120, 120, 150}));
        assertEquals(screen.getString(R.string.select_photo_with_single_face), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.lp_father_image_frame_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lp_mother_image_frame_layout).getVisibility());
    }

    @Test
    public void analyseAsksForTheFirstMissingPhoto() throws Exception {
        like_parent screen = Robolectric.buildActivity(like_parent.class).setup().get();
        // Photos are asked for in order father, mother, baby, each as its label, a space and
        // photo_missing; OK on the alert opens the select_action chooser.
        assertEquals(screen.getString(R.string.fathers) + " " + screen.getString(R.string.photo_missing), missingTitle(screen));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals(screen.getString(R.string.select_action), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        fill(screen, R.id.lp_father_image_selection_layout, Host.face("dad"));
        assertEquals(screen.getString(R.string.mothers) + " " + screen.getString(R.string.photo_missing), missingTitle(screen));
        fill(screen, R.id.lp_mother_image_selection_layout, Host.face("mom"));
        assertEquals(screen.getString(R.string.babys) + " " + screen.getString(R.string.photo_missing), missingTitle(screen));
    }

    @Test
    public void resultIsSavedSharedAndHomeCloses() throws Exception {
        like_parent_result r = result().get();
        idleFor(100);
        // Download saves to the gallery with a toast; share writes
        // files/share/babymaker_share.jpg, and the home icon closes the screen.
        r.findViewById(R.id.lp_result_download_button).performClick();
        idleFor(500);
        Host.assertSavedToGallery(r);
        r.findViewById(R.id.lp_share_button).performClick();
        idleFor(500);
        Intent share = Host.shared(r);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(app().getFilesDir(), "share/babymaker_share.jpg").length() > 0);
        r.findViewById(R.id.likeparent_result_home_icon).performClick();
        assertTrue(r.isFinishing());
    }
}
