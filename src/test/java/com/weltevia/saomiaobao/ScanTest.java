/*
 * Covers document scan, ID-card scan and image stitching, from camera or gallery through the crop
 * screen to the save screen, and checks the files each save row writes by sampling pixel colours.
 * Frames are solid-colour JPEGs made by AppHost.image; shoot puts each one in the camera.frame
 * property, which ImageCapture reads, just before the shutter click. Each save intent is peeked
 * once and relaunched for further exports, with cropped used every time to play the crop screen
 * and hand its result back. Only the PDF export runs with an ApiServer, and its api.base property
 * is cleared once that step ends.
 */
package com.weltevia.saomiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltevia.saomiaobao.activity.CropImageActivity;
import com.weltevia.saomiaobao.activity.IdCardCameraActivity;
import com.weltevia.saomiaobao.activity.ImageStitchingActivity;
import com.weltevia.saomiaobao.activity.PublicCameraActivity;
import com.weltevia.saomiaobao.activity.SaveCardActivity;
import com.weltevia.saomiaobao.model.ImageData;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import java.io.File;

/** Document scan, ID card scan, image stitching: camera/gallery → crop → save screen exports; the camera screen's sensor. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearProperties() {
        // Without this, a leftover camera.frame would feed the last frame of one test to the next
        // test's captures.
        System.clearProperty("camera.frame");
    }

    @Test
    public void documentScanExportsPagesToFolderAndGallery() throws Exception {
        PublicCameraActivity camera = startCamera(PublicCameraActivity.class);
        // shoot waits until the counter shows the expected running total: "1", then "2".
        shoot(camera, image("red.jpg", Color.RED), "1");
        shoot(camera, image("green.jpg", Color.GREEN), "2");
        camera.findViewById(R.id.ll_check_photo).performClick();
        AppHost.pick(camera, image("blue.jpg", Color.BLUE));
        // A gallery pick adds to the same count as a shot, so the total becomes 3.
        assertEquals("3", AppHost.text(camera, R.id.tv_size));
        camera.findViewById(R.id.tv_next).performClick();
        // Kept so the same save screen can be relaunched for the image and PDF exports.
        Intent saveIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};

        // The first pass saves from page 1 without paging.
        SaveCardActivity save = cropped(AppHost.next(), false);
        String name = AppHost.text(save, R.id.tv_file_name);
        // Gallery export writes one PNG per page, named name_1 to name_3 in capture order, so page
        // i must be colours[i-1].
        row(save, "保存至相册").performClick();
        for (int i = 0; i < 3; i++) {
            assertCentre(new File(AppHost.gallery(), name + "_" + (i + 1) + ".png"), colours[i]);
        }
        AppHost.assertStarted(MainActivity.class);

        save = cropped(AppHost.launch(saveIntent), true);
        assertEquals("Download", AppHost.text(save, R.id.tv_folder));
        name = AppHost.text(save, R.id.tv_file_name);
        row(save, "图片导出").performClick();
        for (int i = 0; i < 3; i++) {
            assertCentre(new File(AppHost.downloads(), name + "_" + (i + 1) + ".jpg"), colours[i]);
        }
        // The image export must finish the save screen.
        assertTrue(save.isFinishing());

        // started only around the PDF export; the finally block stops it and clears api.base, even
        // if the export fails.
        ApiServer server = AppHost.startServer(new File(tmp.getRoot(), "server.json"));
        try {
            save = cropped(AppHost.launch(saveIntent), true);
            File pdf = new File(AppHost.downloads(), AppHost.text(save, R.id.tv_file_name) + ".pdf");
            row(save, "PDF导出").performClick();
            // Finishing marks the end of the export, after which the PDF must hold one page per
            // frame.
            AppHost.idleUntil(save::isFinishing, 60000);
            try (PDDocument document = Loader.loadPDF(pdf)) {
                assertEquals(3, document.getNumberOfPages());
            }
        } finally {
            server.stop();
            System.clearProperty("api.base");
        }
    }

    @Test
    public void idCardComposesBothSidesOnOneSheet() throws Exception {
        IdCardCameraActivity camera = startCamera(IdCardCameraActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_start_camera).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        shoot(camera, image("front.jpg", Color.RED), "1");
        shoot(camera, image("back.jpg", Color.BLUE), "2");
        // The camera screen closes after the second side is shot.
        assertTrue(camera.isFinishing());
        Intent saveIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(0, saveIntent.getIntExtra("type", -1));

        SaveCardActivity save = cropped(AppHost.next(), true);
        String name = AppHost.text(save, R.id.tv_file_name);
        row(save, "图片导出").performClick();
        // Both sides go into one JPEG named without a page suffix.
        assertSheet(new File(AppHost.downloads(), name + ".jpg"));
        AppHost.assertStarted(MainActivity.class);

        save = cropped(AppHost.launch(saveIntent), true);
        name = AppHost.text(save, R.id.tv_file_name);
        row(save, "保存至相册").performClick();
        assertSheet(new File(AppHost.gallery(), name + ".jpg"));
    }

    @Test
    public void stitchingComposesThreeImagesIntoOnePng() throws Exception {
        ImageStitchingActivity stitch = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ImageStitchingActivity.class));
        AppHost.pick(stitch, image("r.jpg", Color.RED), image("g.jpg", Color.GREEN), image("b.jpg", Color.BLUE));
        ViewGroup templates = stitch.findViewById(R.id.rv_list_2);
        // Template 2 lays out three images, and the test waits until all three image views have a
        // drawable.
        templates.getChildAt(2).performClick();
        ViewGroup content = stitch.findViewById(R.id.ll_content);
        AppHost.idleUntil(() -> {
            for (int id : new int[]{R.id.img_1, R.id.img_2, R.id.img_3}) {
                if (((ImageView) content.findViewById(id)).getDrawable() == null) return false;
            }
            return true;
        }, 10000);
        stitch.findViewById(R.id.btn_next).performClick();
        Intent saveIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The composed PNG is handed on as the first path in the data extra.
        assertEquals(7, saveIntent.getIntExtra("type", -1));
        File png = new File(((ImageData) saveIntent.getSerializableExtra("data")).getPathList().get(0));
        assertEquals(new File(AppHost.downloads(), "photo"), png.getParentFile());
        assertTrue(png.getName().endsWith(".png"));
        assertColours(BitmapFactory.decodeFile(png.getPath()));

        SaveCardActivity save = cropped(AppHost.next(), true);
        String name = AppHost.text(save, R.id.tv_file_name);
        save.findViewById(R.id.btn_save).performClick();
        // btn_save writes the single page as name_1.jpg in the downloads folder.
        assertColours(BitmapFactory.decodeFile(new File(AppHost.downloads(), name + "_1.jpg").getPath()));
    }

    @Test
    public void stitchingWithTheGalleryCancelledAsksForImages() throws Exception {
        ImageStitchingActivity stitch = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ImageStitchingActivity.class));
        // Answers the gallery request the screen started on launch with RESULT_CANCELED and no
        // data, so no images are ever picked.
        shadowOf(stitch).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        stitch.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择图片后合成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraListensToOrientationOnlyWhileResumed() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer so the camera screen has a sensor to register a listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PublicCameraActivity> camera = Robolectric.buildActivity(PublicCameraActivity.class).setup();
        // Two rounds show that resuming registers exactly one listener again instead of adding a
        // second.
        for (int i = 0; i < 2; i++) {
            AppHost.idle();
            assertEquals(1, shadowOf(sensors).getListeners().size());
            camera.pause();
            assertEquals(0, shadowOf(sensors).getListeners().size());
            camera.resume();
        }
    }

    private static <T extends Activity> T startCamera(Class<T> type) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static void shoot(Activity camera, File frame, String count) throws Exception {
        System.setProperty("camera.frame", frame.getPath());
        camera.findViewById(R.id.ll_take_photo).performClick();
        // tv_size holds the running frame count, so the string comparison confirms the capture was
        // added.
        AppHost.idleUntil(() -> count.equals(AppHost.text(camera, R.id.tv_size)), 10000);
    }

    /** The save screen opens the crop screen; 完成, on page 1 or after paging to the end and back one, saves every page and hands the result back. */
    private static SaveCardActivity cropped(SaveCardActivity save, boolean page) throws Exception {
        CropImageActivity crop = AppHost.next();
        Intent cropIntent = crop.getIntent();
        // The page count comes from the crop intent's data list.
        int pages = ((ImageData) cropIntent.getSerializableExtra("data")).getPathList().size();
        int shown = 1;
        if (page) {
            for (int i = 1; i < pages; i++) {
                crop.findViewById(R.id.img_down).performClick();
                AppHost.idle();
            }
            assertEquals(pages + "/" + pages, AppHost.text(crop, R.id.tv_size));
            crop.findViewById(R.id.img_up).performClick();
            AppHost.idle();
            // With 3 pages, two down clicks reach 3/3 and the up click shows 2/3. With 1 page, the
            // loop runs no times, the check is 1/1, and shown stays at max(1, 0) = 1.
            shown = Math.max(1, pages - 1);
        }
        assertEquals(shown + "/" + pages, AppHost.text(crop, R.id.tv_size));
        crop.findViewById(R.id.btn_save).performClick();
        assertTrue(crop.isFinishing());
        // Returns the crop result to the save screen by hand, with the crop intent as the request
        // and RESULT_OK.
        shadowOf(save).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        AppHost.idle();
        return save;
    }

    private static View row(Activity save, String label) {
        return AppHost.row(save.findViewById(R.id.rv_list), label);
    }

    private File image(String name, int colour) throws Exception {
        // Each frame is a 400×300 image filled with one colour.
        return AppHost.image(tmp.newFile(name), 400, 300, colour);
    }

    /**
     * Each channel must differ by under 40. For example, (230, 20, 20) against red gives
     * differences of 25, 20 and 20, so it passes; this allows for JPEG colour shifts.
     */
    private static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 40 && Math.abs(Color.green(pixel) - Color.green(colour)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
    }

    private static void assertCentre(File file, int colour) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(file + " " + Integer.toHexString(centre), near(centre, colour));
    }

    /** createIdCardImage: 1000×1500 white, front at (200,175) and back at (200,750), each 630×400. */
    private static void assertSheet(File file) {
        Bitmap sheet = BitmapFactory.decodeFile(file.getPath());
        assertEquals(1000, sheet.getWidth());
        assertEquals(1500, sheet.getHeight());
        // (515, 375) is the centre of the front card: 200+630/2 and 175+400/2. The back's centre
        // is at y = 750+200 = 950.
        assertTrue(near(sheet.getPixel(515, 375), Color.RED));
        assertTrue(near(sheet.getPixel(515, 950), Color.BLUE));
        // (100, 100) lies outside both cards, in the white margin.
        assertTrue(near(sheet.getPixel(100, 100), Color.WHITE));
    }

    private static void assertColours(Bitmap bitmap) {
        for (int colour : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            boolean found = false;
            // Samples every fourth pixel on both axes and stops at the first match, so each colour
            // only has to appear somewhere in the image.
            for (int y = 0; y < bitmap.getHeight() && !found; y += 4) {
                for (int x = 0; x < bitmap.getWidth() && !found; x += 4) {
                    found = near(bitmap.getPixel(x, y), colour);
                }
            }
            assertTrue(Integer.toHexString(colour), found);
        }
    }
}
