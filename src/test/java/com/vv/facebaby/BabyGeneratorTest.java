/*
 * Drives the baby generator under Robolectric, from choosing the parents' photos to saving and
 * sharing the result. Each test builds checkfuturebaby or futurebaby_result directly and feeds
 * photos through Host. Before asserting, it waits on what the screen shows: image visibility,
 * toasts, dialogs and finishing. withBothParents and firstResult chain the common path: both
 * photos are accepted, the check button finishes that screen, and follow starts the result screen
 * from the intent it sent. The superclass's freshInstall runs before seenTips, so every test
 * starts from cleared preferences and then has the tips marked as seen.
 */
package com.vv.facebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import faceserver.FaceServer;

/** Baby generator: photos, face check, upload, result, choices, save, share, review. */
public class BabyGeneratorTest extends AppTestBase {

    /**
     * Setting the tips flag keeps checkfuturebaby from starting futurebaby_help on creation, which
     * tipsOpenOnTheFirstVisitAndFromTheHelpIcon shows it does when the flag is false; commit
     * writes it before any screen is built.
     */
    @Before
    public void seenTips() throws Exception {
        Host.server();
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        app().getSharedPreferences(ConstantsValue.MY_PREFERENCE_FILE, 0).edit()
                .putBoolean(ConstantsValue.FUTURE_BABY_HELP_SCREEN_SHOWN, true).commit();
    }

    /**
     * True only for VISIBLE; the failure tests check that a slot's image view stays GONE after a
     * refused photo.
     */
    private static boolean shown(checkfuturebaby screen, int imageView) {
        return screen.findViewById(imageView).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the bitmap behind the RoundedDrawable, and any other drawable type fails the cast.
     * Callers compare the bitmaps by identity to see a new picture arrive and by pixel to see that
     * the content differs.
     */
    private static Bitmap picture(ImageView view) {
        return ((RoundedDrawable) view.getDrawable()).getSourceBitmap();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Both parents' photos, father from the gallery and mother from the camera, uploaded. */
    static checkfuturebaby withBothParents() throws Exception {
        Host.allowCamera();
        ActivityController<checkfuturebaby> controller = Robolectric.buildActivity(checkfuturebaby.class).setup();
        controller.get().findViewById(R.id.father_image_selection_layout).performClick();
        // Option 1 of the source chooser is followed by a gallery pick, and option 0, below, by a
        // camera shot.
        Host.choose(1);
        Host.pickFromGallery(controller.get(), Host.face("dad"));
        // The mother's slot is used only once the father's picture is visible, which the
        // failed-upload test shows does not happen when his upload fails.
        Host.waitFor(() -> shown(controller.get(), R.id.father_image_selection_imageview));
        controller.get().findViewById(R.id.mother_image_selection_layout).performClick();
        Host.choose(0);
        // The screen is recreated while the camera app is open.
        Host.takeWithCameraAcrossRecreation(controller, Host.face("mom"));
        // The recreation replaces the activity, so the screen is read from the controller again;
        // the instance from before the camera step is no longer the live one.
        checkfuturebaby screen = controller.get();
        Host.waitFor(() -> shown(screen, R.id.mother_image_selection_imageview));
        return screen;
    }

    static futurebaby_result firstResult(checkfuturebaby screen) throws Exception {
        screen.findViewById(R.id.check_future_baby_button).performClick();
        // With both photos in place, check finishes this screen, and follow starts
        // futurebaby_result from the intent it sent, as the system would.
        assertTrue(screen.isFinishing());
        futurebaby_result result = follow(screen, futurebaby_result.class);
        ImageView baby = result.findViewById(R.id.result_final_imageview);
        // firstResult returns only once the server's picture is set and shown, so callers can read
        // it at once with picture.
        Host.waitFor(() -> baby.getDrawable() != null && baby.getVisibility() == View.VISIBLE);
        return result;
    }

    @Test
    public void parentsPhotosGiveABabyPictureAndTheReviewPrompt() throws Exception {
        checkfuturebaby screen = withBothParents();
        // The accepted photos are left in the cache directory under fixed names, one per parent.
        assertTrue(new File(app().getCacheDir(), "father.jpg").exists());
        assertTrue(new File(app().getCacheDir(), "mother.jpg").exists());
        futurebaby_result result = firstResult(screen);
        Intent sent = result.getIntent();
        // No gender was chosen on this fresh install, so the boy value is what the check screen
        // sends; the age extra is compared as the raw string.
        assertEquals(ConstantsValue.GENDER_VALUE_BOY, sent.getStringExtra(ConstantsValue.GENDER_VALUE_KEY));
        assertEquals("-125", sent.getStringExtra(ConstantsValue.AGE_VALUE_KEY));
        // The first result ever asks for a review; the stand-in's flow completes.
        Host.waitFor(() -> app().getSharedPreferences(ConstantsValue.MY_PREFERENCE_FILE, 0).getBoolean(ConstantsValue.isRated, false));
    }

    @Test
    public void tipsOpenOnTheFirstVisitAndFromTheHelpIcon() {
        // Clearing the flag that seenTips set makes this a first visit.
        app().getSharedPreferences(ConstantsValue.MY_PREFERENCE_FILE, 0).edit()
                .putBoolean(ConstantsValue.FUTURE_BABY_HELP_SCREEN_SHOWN, false).commit();
        checkfuturebaby screen = Robolectric.buildActivity(checkfuturebaby.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so the second check below sees
        // only the start caused by the help icon.
        assertEquals(futurebaby_help.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.checkbaby_help_icon).performClick();
        assertEquals(futurebaby_help.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceCheckGivesEachOutcomeItsMessage() throws Exception {
        checkfuturebaby screen = Robolectric.buildActivity(checkfuturebaby.class).setup().get();
        // Each row pairs a photo with the toast it must cause: a plain image with no face, one
        // with two faces, and one named edge that must be refused with the same message as the
        // plain one.
        Object[][] cases = {
                {Host.photo("plain", 400, 400), R.string.no_face_detected},
                {Host.photo("two", 600, 400, new int[]{60, 120, 120, 150}, new int[]{420, 120, 120, 150}), R.string.select_photo_with_single_face},
                {Host.photo("edge", 400, 400, new int[]{-60, 120, 160, 150}), R.string.no_face_detected},
        };
        for (Object[] c : cases) {
            // The toast count is taken afresh for each row, so each pick must add exactly one
            // toast, and the text compared is that row's own.
            int toasts = ShadowToast.shownToastCount();
            screen.findViewById(R.id.father_image_selection_layout).performClick();
            Host.choose(1);
            Host.pickFromGallery(screen, (File) c[0]);
            // The main looper runs for 100 ms so the outcome is on screen before the asserts.
            idleFor(100);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(screen.getString((int) c[1]), toast());
            // A refused photo leaves the father's image hidden and the loader dismissed, ready for
            // the next row.
            assertEquals(View.GONE, screen.findViewById(R.id.father_image_selection_imageview).getVisibility());
            assertTrue(!screen.mLoader.isShowing());
        }
        // With no active network, the mother's face photo, which passes the face check, ends in
        // the no-internet alert, and the loader is closed again.
        shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.mother_image_selection_layout).performClick();
        Host.choose(1);
        Host.pickFromGallery(screen, Host.face("offline"));
        idleFor(100);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.no_internet), shadowOf(offline).getTitle().toString());
        assertTrue(!screen.mLoader.isShowing());
    }

    @Test
    public void failedUploadShowsTheErrorAndClearsTheSlot() throws Exception {
        // Inside Host.withServerGone a face photo passes the check, but its upload ends in the
        // error toast.
        Host.withServerGone(() -> {
            checkfuturebaby screen = Robolectric.buildActivity(checkfuturebaby.class).setup().get();
            screen.findViewById(R.id.father_image_selection_layout).performClick();
            Host.choose(1);
            Host.pickFromGallery(screen, Host.face("dad"));
            Host.waitFor(() -> screen.getString(R.string.error_message).equals(toast()));
            // After the failure the slot is back in its empty state: the tap target is shown
            // again, the image is hidden and the static dad is null.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.father_image_selection_layout).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.father_image_selection_imageview).getVisibility());
            assertEquals(null, checkfuturebaby.dad);
        });
    }

    @Test
    public void genderIsKeptAndAMissingPhotoIsAskedFor() throws Exception {
        checkfuturebaby first = Robolectric.buildActivity(checkfuturebaby.class).setup().get();
        // Tapping the girl option writes the girl value into the preferences at once, before any
        // photo is chosen.
        first.findViewById(R.id.checkbaby_girl_selection_checkbox).performClick();
        assertEquals(ConstantsValue.GENDER_VALUE_GIRL, LaunchTest.kept(ConstantsValue.LAST_SELECTED_GENDERVALUE));
        // A second screen reads that value back; idleFor gives it time to check the girl option
        // and leave the boy one unchecked.
        checkfuturebaby screen = Robolectric.buildActivity(checkfuturebaby.class).setup().get();
        idleFor(300);
        assertTrue(((com.jaouan.compoundlayout.RadioLayout) screen.findViewById(R.id.checkbaby_girl_selection_checkbox)).isChecked());
        assertTrue(!((com.jaouan.compoundlayout.RadioLayout) screen.findViewById(R.id.checkbaby_boy_selection_checkbox)).isChecked());

        screen.findViewById(R.id.father_image_selection_layout).performClick();
        Host.choose(1);
        Host.pickFromGallery(screen, Host.face("dad"));
        Host.waitFor(() -> shown(screen, R.id.father_image_selection_imageview));
        // With only the father's photo, check raises a dialog whose title joins the mothers string
        // and photo_missing with one space.
        screen.findViewById(R.id.check_future_baby_button).performClick();
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.mothers) + " " + screen.getString(R.string.photo_missing), shadowOf(missing).getTitle().toString());
        // Its positive button opens the same select-action chooser that tapping a slot opens.
        missing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals(2, checkfuturebaby.selectImgPos);
        assertEquals(screen.getString(R.string.select_action), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void newChoicesGiveNewPicturesAndSeenOnesComeFromTheCache() throws Exception {
        futurebaby_result result = firstResult(withBothParents());
        ImageView baby = result.findViewById(R.id.result_final_imageview);
        // boy holds the first picture's bitmap. The wait below compares by identity, and the pixel
        // check then proves the content changed too.
        Bitmap boy = picture(baby);
        result.findViewById(R.id.bs_female_Radio).performClick();
        Host.waitFor(() -> picture(baby) != boy && baby.getVisibility() == View.VISIBLE);
        // Another gender gives another picture from the server.
        assertNotEquals(picture(baby).getPixel(10, 10), boy.getPixel(10, 10));
        // Each later wait also needs the tapped radio enabled again, which the test takes as the
        // sign that the load it started has ended.
        result.findViewById(R.id.bs_age2_Radio).performClick();
        Host.waitFor(() -> baby.getVisibility() == View.VISIBLE && result.findViewById(R.id.bs_age2_Radio).isEnabled());
        // served counts the server replies logged under ApiTAG so far, once the girl picture at
        // age2 is in.
        long served = ShadowLog.getLogsForTag("ApiTAG").stream().filter(l -> l.msg.contains("ResponseBody")).count();
        // age0 and then male return to choices already made, so neither may add a logged server
        // reply.
        result.findViewById(R.id.bs_age0_Radio).performClick();
        Host.waitFor(() -> baby.getVisibility() == View.VISIBLE && result.findViewById(R.id.bs_age0_Radio).isEnabled());
        result.findViewById(R.id.bs_male_Radio).performClick();
        Host.waitFor(() -> baby.getVisibility() == View.VISIBLE && result.findViewById(R.id.bs_male_Radio).isEnabled());
        // girl/child and boy/child were made before: no new request to the server.
        assertEquals(served, ShadowLog.getLogsForTag("ApiTAG").stream().filter(l -> l.msg.contains("ResponseBody")).count());
    }

    /** The result screen for parents the server does not know. */
    private static ActivityController<futurebaby_result> unknownParents() {
        // The result screen is built straight from an intent, skipping checkfuturebaby. It carries
        // the extras that screen would send, but with ids the server does not know.
        return Robolectric.buildActivity(futurebaby_result.class, new Intent(app(), futurebaby_result.class)
                .putExtra(ConstantsValue.DAD_ID, "unknown").putExtra(ConstantsValue.MOM_ID, "unknown")
                .putExtra(ConstantsValue.GENDER_VALUE_KEY, "100").putExtra(ConstantsValue.AGE_VALUE_KEY, "-125")
                .putExtra(ConstantsValue.SMILE_VALUE_KEY, "0")).setup();
    }

    @Test
    public void serverFailureShowsTheMessageAndCloses() throws Exception {
        futurebaby_result result = unknownParents().get();
        // The failure closes the screen, and the toast is read only after isFinishing turns true.
        Host.waitFor(result::isFinishing);
        assertEquals(result.getString(R.string.error_message), toast());
    }

    @Test
    public void cachedPictureThatNoLongerLoadsShowsTheMessageAndCloses() throws Exception {
        // A separate FaceServer serves this test alone, so it can be stopped halfway through.
        FaceServer own = new FaceServer(0);
        Host.withServerAt(own.url(), () -> {
            futurebaby_result result = firstResult(withBothParents());
            ImageView baby = result.findViewById(R.id.result_final_imageview);
            Bitmap boy = picture(baby);
            result.findViewById(R.id.bs_female_Radio).performClick();
            Host.waitFor(() -> picture(baby) != boy && baby.getVisibility() == View.VISIBLE);
            // The boy's picture, seen before, is gone from the server and from Glide's caches.
            own.stop();
            Glide.get(app()).clearMemory();
            // Glide refuses to clear its disk cache on the main thread, so a worker thread does it
            // and is joined before the test goes on.
            Thread clear = new Thread(() -> Glide.get(app()).clearDiskCache());
            clear.start();
            clear.join();
            // Going back to boy needs the earlier picture again; with nothing left to serve it,
            // the screen closes with the error toast.
            result.findViewById(R.id.bs_male_Radio).performClick();
            Host.waitFor(result::isFinishing);
            assertEquals(result.getString(R.string.error_message), toast());
        });
    }

    @Test
    public void closingWhileLoadingStopsTheDotAnimation() throws Exception {
        // The socket listens on loopback with a backlog of one but never accepts or answers, so
        // the result request stays pending while the screen loads.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Host.withServerAt("http://127.0.0.1:" + silent.getLocalPort(), () -> {
                ActivityController<futurebaby_result> controller = unknownParents();
                TextView text = controller.get().findViewById(R.id.result_getting_textview);
                idleFor(1500);
                // After 1500 ms the label shows the generating text with one dot, which proves the
                // animation is running.
                assertEquals(controller.get().getString(R.string.generating_baby) + ".", text.getText().toString());
                // After destruction the label must stay the same for another second, so no
                // animation step outlives the activity.
                controller.pause().stop().destroy();
                String shown = text.getText().toString();
                idleFor(1000);
                assertEquals(shown, text.getText().toString());
            });
        }
    }

    @Test
    public void cropThatCannotBeReadClosesTheLoaderWithAMessage() throws Exception {
        Host.allowCamera();
        // As on a device, bytes that are no picture decode to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The first crop below is bytes that are no picture and the second is null; each must end
        // in exactly one more toast and a closed loader.
        checkfuturebaby screen = Robolectric.buildActivity(checkfuturebaby.class).setup().get();
        screen.findViewById(R.id.father_image_selection_layout).performClick();
        Host.choose(1);
        Host.pick(screen, Host.face("dad"));
        Host.cropUnreadable(screen, "not a picture".getBytes());
        // On the gallery path the unreadable crop gives the no-face message; the camera path's
        // null crop adds a second toast whose text is not checked.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.no_face_detected), toast());
        assertTrue(!screen.mLoader.isShowing());
        screen.findViewById(R.id.mother_image_selection_layout).performClick();
        Host.choose(0);
        Host.shoot(screen, Host.face("mom"));
        Host.cropUnreadable(screen, null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(!screen.mLoader.isShowing());
    }

    @Test
    public void savesInLandscapeToo() throws Exception {
        checkfuturebaby screen = withBothParents();
        // The landscape qualifier is set between the two screens, so only futurebaby_result is
        // created in landscape.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        futurebaby_result result = firstResult(screen);
        result.findViewById(R.id.futurebabyResultDownloadButton).performClick();
        // idleFor gives the save half a second of looper time before Host.assertSavedToGallery
        // checks its outcome.
        idleFor(500);
        Host.assertSavedToGallery(result);
    }

    @Test
    public void savesToTheGalleryAndShares() throws Exception {
        futurebaby_result result = firstResult(withBothParents());
        result.findViewById(R.id.futurebabyResultDownloadButton).performClick();
        idleFor(500);
        Host.assertSavedToGallery(result);

        result.findViewById(R.id.futurebabyResultShareButton).performClick();
        idleFor(500);
        Intent share = Host.shared(result);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is a content URI under the app's provider authority, and the file it maps to
        // under filesDir must be non-empty; this relies on the FileProvider cache that
        // freshInstall clears.
        assertEquals("content://com.vv.facebaby.provider/share/babymaker_share.jpg", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(app().getFilesDir(), "share/babymaker_share.jpg").length() > 0);
    }
}
