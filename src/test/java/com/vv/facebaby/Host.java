package com.vv.facebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;

import com.vv.facebaby.Controllers.RetrofitClient;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import faceserver.FaceServer;

/**
 * The device's part in the tests: pictures the user has, the gallery, the camera, the crop screen
 * and the app's server stand-in.
 */
public final class Host {
    private static FaceServer server;

    /** Starts the server stand-in once, on a free loopback port, and points the app at it. */
    public static String server() throws IOException {
        if (server == null) {
            server = new FaceServer(0);
            System.setProperty(RetrofitClient.API_URL_PROPERTY, server.url());
        }
        return server.url();
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the app's calls going to the given address. */
    public static void withServerAt(String address, Step step) throws Exception {
        String url = server();
        AppTestBase.setStatic(RetrofitClient.class, "instance", null);
        System.setProperty(RetrofitClient.API_URL_PROPERTY, address);
        try {
            step.run();
        } finally {
            AppTestBase.setStatic(RetrofitClient.class, "instance", null);
            System.setProperty(RetrofitClient.API_URL_PROPERTY, url);
        }
    }

    /** Runs the step with the app's calls going to an address where no server answers. */
    public static void withServerGone(Step step) throws Exception {
        FaceServer gone = new FaceServer(0);
        gone.stop();
        withServerAt(gone.url(), step);
    }

    /** A photo: a white picture with a face-coloured oval for each {x, y, w, h}. */
    public static File photo(String name, int width, int height, int[]... faces) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xC68642));
        for (int[] f : faces) g.fillOval(f[0], f[1], f[2], f[3]);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        ImageIO.write(img, "jpg", file);
        return file;
    }

    public static File face(String name) throws IOException {
        return photo(name, 600, 400, new int[]{240, 130, 120, 150});
    }

    /** Taps an item of the camera/gallery/cancel chooser. */
    public static void choose(int item) {
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        shadowOf(chooser).clickOnItem(item);
        AppTestBase.idleFor(10);
    }

    /** The photo picker answers with the picture. */
    public static void pick(Activity app, File picture) {
        ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        shadowOf(app).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    public static void pickFromGallery(Activity app, File picture) {
        pick(app, picture);
        crop(app);
    }

    /** The camera app writes the picture where the app asked; its request is handed back. */
    private static ShadowActivity.IntentForResult camera(Activity app, File picture) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture.toPath(), new File(app.getFilesDir(), out.getPath()).toPath());
        return camera;
    }

    /** The camera app takes the picture, then answers. */
    public static void shoot(Activity app, File picture) throws IOException {
        shadowOf(app).receiveResult(camera(app, picture).intent, Activity.RESULT_OK, null);
    }

    public static void takeWithCamera(Activity app, File picture) throws IOException {
        shoot(app, picture);
        crop(app);
    }

    /** As takeWithCamera, with the app's screen recreated while the camera app is open. */
    public static void takeWithCameraAcrossRecreation(ActivityController<? extends ComponentActivity> screen, File picture) throws IOException {
        ShadowActivity.IntentForResult camera = camera(screen.get(), picture);
        screen.recreate();
        screen.get().getActivityResultRegistry().dispatchResult(camera.requestCode, Activity.RESULT_OK, null);
        crop(screen.get());
    }

    public static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    /** Runs the crop screen the app started and hands its answer back. */
    private static void crop(Activity app) {
        AppTestBase.idleFor(10);
        ShadowActivity.IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), request.intent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).create().get();
        shadowOf(app).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The crop screen answers OK with an output that holds the given bytes, or nothing. */
    public static void cropUnreadable(Activity app, byte[] written) throws IOException {
        AppTestBase.idleFor(10);
        ShadowActivity.IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
        if (written != null) Files.write(new File(UCrop.getOutput(request.intent).getPath()).toPath(), written);
        shadowOf(app).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        AppTestBase.idleFor(10);
    }

    /** The save went to the gallery's DCIM folder and the user was told. */
    public static void assertSavedToGallery(Activity screen) {
        assertEquals(screen.getString(com.vv.facebaby.R.string.image_save_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("DCIM", shadowOf(screen.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    /** The intent the app handed to the share sheet. */
    public static Intent shared(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Lets the main looper and the app's background work (network, Glide) run until it holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppTestBase.idleFor(20);
        }
        assertTrue("waited 10 s", condition.getAsBoolean());
    }
}
