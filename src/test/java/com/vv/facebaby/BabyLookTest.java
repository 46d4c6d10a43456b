/*
 * Runs the baby-look flow under Robolectric. A photo picked into BabyLook passes the face check
 * and upload, BabyLook finishes, and follow starts BabyLookResult, which loads the link kept under
 * baby_look_result_link. result() walks that whole path with a camera photo. pick() stops after a
 * gallery pick, so the face-check and failure tests can inspect BabyLook itself.
 */
package com.vv.facebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Baby look: a photo with the face check, the server's child face, before and after, save, share. */
public class BabyLookTest extends AppTestBase {

    @Before
    public void english() throws Exception {
        Host.server();
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "en");
    }

    /**
     * idleFor(10) lets the face check's outcome show before the caller reads the toast or the
     * scanner.
     */
    private static BabyLook pick(File photo) throws Exception {
        BabyLook screen = Robolectric.buildActivity(BabyLook.class).setup().get();
        screen.findViewById(R.id.placeHolderLayoutBabyLook).performClick();
        Host.choose(1);
        Host.pickFromGallery(screen, photo);
        idleFor(10);
        return screen;
    }

    static BabyLookResult result() throws Exception {
        Host.allowCamera();
        ActivityController<BabyLook> controller = Robolectric.buildActivity(BabyLook.class).setup();
        controller.get().findViewById(R.id.placeHolderLayoutBabyLook).performClick();
        Host.choose(0);
        // The screen is recreated while the camera app is open.
        Host.takeWithCameraAcrossRecreation(controller, Host.face("me"));
        BabyLook screen = controller.get();
        // stepUntil advances one task at a time, so the scanner is caught visible before a later
        // task hides it; only then does the test wait for BabyLook to finish.
        stepUntil(() -> screen.findViewById(R.id.mScannerBL).getVisibility() == View.VISIBLE);
        Host.waitFor(screen::isFinishing);
        BabyLookResult result = follow(screen, BabyLookResult.class);
        ImageView after = result.findViewById(R.id.babyLookResultImageView);
        // Both the after picture and the before picture must be set, since the result screen shows
        // them side by side.
        Host.waitFor(() -> after.getDrawable() != null && ((ImageView) result.findViewById(R.id.preBabyLookIV)).getDrawable() != null);
        return result;
    }

    @Test
    public void photoBecomesAChildFaceShownBesideIt() throws Exception {
        BabyLookResult result = result();
        // The kept link points at the test server's img path; resultThatCannotLoadSaysSoAndCloses
        // fills the same key by hand.
        assertTrue(LaunchTest.kept("baby_look_result_link").startsWith(Host.server() + "/img/"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.preBabyLookIV).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.temp_gif_blr).getVisibility());
    }

    @Test
    public void faceCheckOutcomesHaveTheirMessages() throws Exception {
        BabyLook none = pick(Host.photo("plain", 400, 400));
        assertEquals(none.getString(R.string.no_face_detected), ShadowToast.getTextOfLatestToast());
        pick(Host.photo("two", 600, 400, new int[]{60, 120, 120, 150}, new int[]{420, 120, 120, 150}));
        assertEquals(none.getString(R.string.select_photo_with_single_face), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BabyLook offline = pick(Host.face("me"));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(offline.getString(R.string.no_internet), shadowOf(notice).getTitle().toString());
        // When offline, the alert appears and the scanner is left hidden.
        assertEquals(View.GONE, offline.findViewById(R.id.mScannerBL).getVisibility());
    }

    @Test
    public void serverFailureShowsTheErrorAndStopsTheScanner() throws Exception {
        Host.withServerGone(() -> {
            BabyLook screen = pick(Host.face("me"));
            Host.waitFor(() -> screen.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, screen.findViewById(R.id.mScannerBL).getVisibility());
            // Unlike futurebaby_result, BabyLook stays open after the error toast.
            assertTrue(!screen.isFinishing());
        });
    }

    @Test
    public void resultThatCannotLoadSaysSoAndCloses() throws Exception {
        // The result screen is built alone, with a kept link to an image the server lacks; its
        // toast text is compared as a literal, not as a string resource.
        LaunchTest.keep("baby_look_result_link", Host.server() + "/img/missing.jpg");
        BabyLookResult result = Robolectric.buildActivity(BabyLookResult.class).setup().get();
        Host.waitFor(result::isFinishing);
        assertEquals("Failed to load", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultIsSavedSharedAndHomeCloses() throws Exception {
        BabyLookResult r = result();
        r.findViewById(R.id.bl_result_download_button).performClick();
        idleFor(500);
        Host.assertSavedToGallery(r);
        r.findViewById(R.id.bl_share_button).performClick();
        idleFor(500);
        Intent share = Host.shared(r);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        r.findViewById(R.id.babylook_result_home_icon).performClick();
        assertTrue(r.isFinishing());
    }
}
