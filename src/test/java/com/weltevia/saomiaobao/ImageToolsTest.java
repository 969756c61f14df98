/*
 * Runs the image tools of the app under Robolectric: paper erasure from the camera, smart cutout
 * of gallery picks and photo background from a template or a picked photo. The camera screen gets
 * its frame from an image path in the camera.frame system property, and gallery picks are answered
 * through AppHost.pick. Every input is a small image of one colour made in the temporary folder,
 * so a result can be recognised by describe, which reduces an image to its size and the strongest
 * channel at its centre. Results are read from Downloads/photo, Downloads, the gallery folder or
 * the extras of the next started activity. tearDown clears the property and stops the server when
 * a test started one.
 */
package com.weltevia.saomiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weltevia.saomiaobao.activity.ChangeBackgroundActivity;
import com.weltevia.saomiaobao.activity.ErasureActivity;
import com.weltevia.saomiaobao.fragment.CutoutFragment;
import com.weltevia.saomiaobao.model.ImageData;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import apiserver.ApiServer;

/** Smart cutout, paper erasure, photo background. */
@RunWith(RobolectricTestRunner.class)
public class ImageToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @After
    public void tearDown() {
        // Clearing the frame path keeps it from leaking into a later test run in the same JVM.
        System.clearProperty("camera.frame");
        // One test never starts a server, so server can still be null here.
        if (server != null) server.stop();
    }

    @Test
    public void paperErasureCleansRotatesAndSavesCroppedPages() throws Exception {
        server = AppHost.startServer(new File(tmp.getRoot(), "server.json"));
        // A 300x200 red frame; after one rotation it is expected back as 200x300 with red at the
        // centre.
        System.setProperty("camera.frame", img("frame.jpg", 300, 200, Color.RED).getPath());
        // With both permissions granted up front, the camera opens without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Home tool 4 starts the camera screen, which shows a dialog whose button starts the
        // camera.
        home(4);
        Activity camera = AppHost.next();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_camera).performClick();
        camera.findViewById(R.id.ll_take_photo).performClick();
        View next = camera.findViewById(R.id.tv_next);
        // The next button shows up only after the photo has been taken, so the test waits for it
        // for up to 5 seconds.
        AppHost.idleUntil(() -> next.getVisibility() == View.VISIBLE, 5000);
        next.performClick();

        Activity erasure = AppHost.next();
        // Rotating writes the turned page as a .jpg into Downloads/photo; exactly one such file is
        // expected, since the folder holds no other .jpg at this point.
        erasure.findViewById(R.id.ll_xuanzhuan).performClick();
        File photoDir = new File(AppHost.downloads(), "photo");
        File[] rotated = photoDir.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, rotated.length);
        assertEquals("200x300 r", describe(rotated[0]));

        erasure.findViewById(R.id.ll_check_photo).performClick();
        AppHost.pick(erasure, img("b.png", 100, 80, Color.BLUE), img("c.png", 120, 160, Color.GREEN));
        TextView size = erasure.findViewById(R.id.tv_size);
        // Two picked images join the camera page, so the counter reads page 1 of 3.
        assertEquals("1/3", size.getText().toString());
        // Moving to page 2 (blue) and deleting it leaves two pages with the green one current, so
        // the counter reads 2/2.
        erasure.findViewById(R.id.img_down).performClick();
        erasure.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.hfd.common.R.id.common_btn_dialog_enter).performClick();
        AppHost.idle();
        assertEquals("2/2", size.getText().toString());
        erasure.findViewById(R.id.ll_clear).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Clearing shows a progress dialog, and the test polls until it closes, for up to 10
        // seconds.
        AppHost.idleUntil(() -> !progress.isShowing(), 10000);
        erasure.findViewById(R.id.ll_xuanzhuan).performClick();
        // The cleaned page is held as a server URL, as checked below, and rotating it now reports
        // failure.
        assertEquals("旋转失败", ShadowToast.getTextOfLatestToast());
        erasure.findViewById(R.id.tv_next).performClick();
        // peek leaves the intent queued, so AppHost.next can still launch it below.
        List<String> pages = ((ImageData) shadowOf(app).peekNextStartedActivity().getSerializableExtra("data")).getPathList();
        assertEquals(rotated[0].getPath(), pages.get(0));
        assertTrue(pages.get(1), pages.get(1).startsWith(server.baseUrl() + "/files/"));

        FragmentActivity crop = AppHost.next();
        // The crop screen loads its pages later; the test waits until every page fragment shows a
        // picture.
        AppHost.idleUntil(() -> crop.getSupportFragmentManager().getFragments().stream().allMatch(
                f -> ((ImageView) f.requireView().findViewById(R.id.cimg_photo)).getDrawable() != null), 10000);
        // Listing the folder before saving lets the new files be found as the difference
        // afterwards.
        List<File> before = Arrays.asList(photoDir.listFiles());
        crop.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        AppHost.assertStarted(MainActivity.class);
        List<File> saved = new ArrayList<>(Arrays.asList(photoDir.listFiles()));
        saved.removeAll(before);
        // One file per page: the local rotated photo and the cleaned page fetched from the server.
        assertEquals(2, saved.size());
        List<String> shown = new ArrayList<>();
        for (File file : saved) shown.add(describe(file));
        shown.sort(null);
        // the rotated red photo and the cleaned green page, uncropped
        assertEquals(Arrays.asList("120x160 g", "200x300 r"), shown);
    }

    @Test
    public void erasureWithItsOnlyPageDeletedRefusesToRotateOrClear() throws Exception {
        // A single local page, so deleting it leaves the screen with no page; no server is needed.
        ImageData data = new ImageData();
        data.setPathList(new ArrayList<>(Arrays.asList(img("a.png", 40, 30, Color.RED).getPath())));
        Activity erasure = AppHost.launch(new Intent(app, ErasureActivity.class).putExtra("data", data));
        erasure.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.hfd.common.R.id.common_btn_dialog_enter).performClick();
        AppHost.idle();
        erasure.findViewById(R.id.ll_xuanzhuan).performClick();
        assertEquals("照片不存在", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the second check can only pass on a toast shown by the clear
        // button.
        ShadowToast.reset();
        erasure.findViewById(R.id.ll_clear).performClick();
        assertEquals("照片不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smartCutoutDownloadsEveryResult() throws Exception {
        FragmentActivity cutout = cutout();
        cutout.findViewById(R.id.btn_next).performClick();
        // Downloading ends with a completion toast, so the test polls for it before checking the
        // folder.
        AppHost.idleUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppHost.assertStarted(MainActivity.class);
        List<String> shown = new ArrayList<>();
        for (File file : new File(AppHost.downloads(), "photo").listFiles()) {
            shown.add(describe(file));
        }
        shown.sort(null);
        // The three cutouts keep each source's size and colour: 90x60 red, 60x90 blue and 50x50
        // green, compared sorted.
        assertEquals(Arrays.asList("50x50 g", "60x90 b", "90x60 r"), shown);
    }

    /** A result gone from the server (404), one that can't be written and an empty one sent without a length. */
    @Test
    public void smartCutoutSkipsResultsThatFailAndFinishes() throws Exception {
        FragmentActivity cutout = cutout();
        List<String> names = new ArrayList<>();
        // Each page's web URL ends in the result's file name, which is the name both on the server
        // under files/ and in Downloads/photo.
        for (Fragment fragment : cutout.getSupportFragmentManager().getFragments()) {
            names.add(Uri.parse(((CutoutFragment) fragment).getWebUrl()).getLastPathSegment());
        }
        File photoDir = new File(AppHost.downloads(), "photo");
        // Removing the server's copy of the first result makes its download answer 404.
        assertTrue(new File(tmp.getRoot(), "files/" + names.get(0)).delete());
        // A folder at the second result's target path makes writing that file fail.
        assertTrue(new File(photoDir, names.get(1)).mkdirs());
        // Truncating the third result makes the server send it with no bytes.
        new FileOutputStream(new File(tmp.getRoot(), "files/" + names.get(2))).close();
        cutout.findViewById(R.id.btn_next).performClick();
        AppHost.idleUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppHost.assertStarted(MainActivity.class);
        // The folder holds the second name (the folder made above) and the third (the empty
        // download) but not the first, and the tool still finishes with the completion toast.
        assertEquals(new HashSet<>(names.subList(1, 3)), new HashSet<>(Arrays.asList(photoDir.list())));
        assertEquals(0, new File(photoDir, names.get(2)).length());
    }

    @Test
    public void photoBackgroundSavesTheTemplateOnTheChosenColour() throws Exception {
        server = AppHost.startServer(new File(tmp.getRoot(), "server.json"));
        // Home tool 6 opens the template list; its first template leads to the screen that
        // composes the photo.
        home(6);
        AppHost.next().findViewById(R.id.img_modele_1).performClick();
        Activity make = AppHost.next();
        make.findViewById(R.id.btn_check_color).performClick();
        assertEquals(View.VISIBLE, make.findViewById(R.id.ll_check_color).getVisibility());
        // Row 2 of the colour list is chosen once the colour panel is shown.
        AppHost.row(make.findViewById(R.id.rv_list_2), 2).performClick();
        make.findViewById(R.id.btn_save).performClick();
        Activity save = AppHost.next();
        // The save screen proposes a name, and the result is saved in Downloads under it with
        // .png.
        String name = ((TextView) save.findViewById(R.id.tv_file_name)).getText().toString();
        save.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        AppHost.assertStarted(MainActivity.class);
        Bitmap saved = BitmapFactory.decodeFile(new File(AppHost.downloads(), name + ".png").getPath());
        // The expected colour is read from the drawable check_color_9; comparing hex strings makes
        // a mismatch readable in the failure message.
        int colour = BitmapFactory.decodeResource(app.getResources(), R.drawable.check_color_9).getPixel(24, 24);
        assertEquals(Integer.toHexString(colour), Integer.toHexString(saved.getPixel(0, 0)));
        // Saving is expected to leave nothing in Downloads/photo.
        assertEquals(0, new File(AppHost.downloads(), "photo").list().length);
    }

    @Test
    public void photoBackgroundFromTheGalleryUsesTheServersCutout() throws Exception {
        server = AppHost.startServer(new File(tmp.getRoot(), "server.json"));
        Activity change = AppHost.launch(new Intent(app, ChangeBackgroundActivity.class));
        change.findViewById(R.id.btn_check_photo).performClick();
        AppHost.pick(change, img("me.png", 60, 80, Color.MAGENTA));
        // The picked photo goes through the server, and the next screen is started with the
        // server's /files/ URL as its path extra.
        AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        assertTrue(shadowOf(app).peekNextStartedActivity().getStringExtra("path").startsWith(server.baseUrl() + "/files/"));
        Activity make = AppHost.next();
        RelativeLayout container = make.findViewById(R.id.rl_container);
        // The composing screen adds the cutout to its container later, so the test waits for
        // exactly one child.
        AppHost.idleUntil(() -> container.getChildCount() == 1, 10000);
        make.findViewById(R.id.btn_save).performClick();
        Intent saveIntent = shadowOf(app).peekNextStartedActivity();
        String composed = ((ImageData) saveIntent.getSerializableExtra("data")).getPathList().get(0);
        Bitmap bitmap = BitmapFactory.decodeFile(composed);
        // The centre of the composed image shows the magenta photo.
        assertEquals(Color.MAGENTA, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));

        Activity save = AppHost.next();
        String name = ((TextView) save.findViewById(R.id.tv_file_name)).getText().toString();
        // Row 0 of the save screen's list writes a PDF; the test waits up to 60 seconds for the
        // screen to finish, then checks the PDF has one page.
        AppHost.row(save.findViewById(R.id.rv_list), 0).performClick();
        AppHost.idleUntil(save::isFinishing, 60000);
        try (PDDocument document = Loader.loadPDF(new File(AppHost.downloads(), name + ".pdf"))) {
            assertEquals(1, document.getNumberOfPages());
        }
        // The same saved intent is launched again to reach another save option of the same image.
        save = AppHost.launch(saveIntent);
        name = ((TextView) save.findViewById(R.id.tv_file_name)).getText().toString();
        // Row 2 writes a PNG into the public Pictures folder under the proposed name.
        AppHost.row(save.findViewById(R.id.rv_list), 2).performClick();
        File gallery = AppHost.gallery();
        bitmap = BitmapFactory.decodeFile(new File(gallery, name + ".png").getPath());
        assertEquals(Color.MAGENTA, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    /** Smart cutout (home tool 3) on three images, once every page shows the server's result. */
    private FragmentActivity cutout() throws Exception {
        // Starts a server and picks three images on the home screen; the cutout screen is returned
        // only once it has three pages that all show the server's result.
        server = AppHost.startServer(new File(tmp.getRoot(), "server.json"));
        Activity main = home(3);
        AppHost.pick(main, img("a.png", 90, 60, Color.RED), img("b.png", 60, 90, Color.BLUE), img("c.png", 50, 50, Color.GREEN));
        FragmentActivity cutout = AppHost.next();
        AppHost.idleUntil(() -> cutout.getSupportFragmentManager().getFragments().size() == 3
                && cutout.getSupportFragmentManager().getFragments().stream().allMatch(
                f -> ((ImageView) f.requireView().findViewById(R.id.img_photo)).getDrawable() != null), 10000);
        return cutout;
    }

    private Activity home(int tool) throws Exception {
        Activity main = AppHost.launch(new Intent(app, MainActivity.class));
        // The home tool grid is rv_list2; position tool picks the tool, and idling lets the tap
        // start its screen or open the picker.
        AppHost.row(main.findViewById(R.id.rv_list2), tool).performClick();
        AppHost.idle();
        return main;
    }

    private File img(String name, int width, int height, int color) throws Exception {
        // Images are made in the temporary folder, so each test starts from fresh files.
        return AppHost.image(new File(tmp.getRoot(), name), width, height, color);
    }

    /** "WxH c": the image's size and the strongest channel (r, g or b) of its centre. */
    private static String describe(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        // A channel wins only when strictly greater than both others, else green beats blue, else
        // blue: magenta (255, 0, 255) gives b, since red is not greater than blue.
        return bitmap.getWidth() + "x" + bitmap.getHeight() + " " + (r > g && r > b ? "r" : g > b ? "g" : "b");
    }
}
