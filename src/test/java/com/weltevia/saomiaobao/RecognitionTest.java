/*
 * Drives the text-extraction, photo-translation and image-conversion screens end to end under
 * Robolectric. It checks that recognised text reaches the result screens, the clipboard and the
 * exported Word, PDF and Excel files. Each test gets its own ApiServer, started from a JSON path
 * in a fresh temporary folder, and has storage and camera permissions granted before any screen
 * launches. Test images are drawn locally as bold black text on white, so the expected text is
 * known in advance. Screens are chained by clicking, idling the looper until an activity is
 * queued, then taking that activity from AppHost.next.
 */
package com.weltevia.saomiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltevia.saomiaobao.activity.EditTranslateActivity;
import com.weltevia.saomiaobao.activity.MakePDFConversionActivity;
import com.weltevia.saomiaobao.activity.PDFConversionActivity;
import com.weltevia.saomiaobao.activity.TextExtractionCameraActivity;
import com.weltevia.saomiaobao.activity.TranslateCameraActivity;
import com.weltevia.saomiaobao.model.ImageData;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

/** Text extraction, photo translation, image conversions, and their missing-image paths. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown, so no server outlives its test.
     */
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // TemporaryFolder makes a new root for every test, so each server is given a path no
        // earlier test has used.
        server = AppHost.startServer(new File(tmp.getRoot(), "server.json"));
        // Granted before any launch, so the screens' permission checks already find camera and
        // storage access allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
        // camera.frame is JVM-wide and is read by ImageCapture on every capture. Clearing it stops
        // one test's frame file reaching the next test, which would otherwise get that file
        // instead of the grey default frame.
        System.clearProperty("camera.frame");
    }

    @Test
    public void textExtractionShowsTheTextOfEveryImageInOrderAndExportsIt() throws Exception {
        Activity camera = AppHost.launch(new Intent(app, TextExtractionCameraActivity.class));
        camera.findViewById(R.id.img_check_photo).performClick();
        AppHost.pick(camera, image("HELLO WORLD", "a.png"), image("GOOD MORNING", "b.jpg"));
        camera.findViewById(R.id.tv_next).performClick();
        Activity result = nextAfterNetwork();
        String text = AppHost.text(result, R.id.tv_data);
        // (?s) lets .* span line breaks, so the text only has to contain both phrases, in picking
        // order.
        assertTrue(text, text.matches("(?s).*HELLO WORLD.*GOOD MORNING.*"));

        result.findViewById(R.id.ll_copy).performClick();
        assertEquals(text, clip());
        // The Word file must match the on-screen text exactly; trim drops the whitespace the
        // extractor adds around paragraphs.
        assertEquals(text, new XWPFWordExtractor(new XWPFDocument(new FileInputStream(export(result, R.id.ll_word, ".docx")))).getText().trim());
        // export asserts that MainActivity was started, so the result screen is relaunched from
        // its own intent before the PDF row is used.
        File pdf = export(AppHost.launch(result.getIntent()), R.id.ll_pdf, ".PDF");
        // Only the ASCII %PDF header is checked, so decoding the bytes with the default charset is
        // enough.
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
    }

    @Test
    public void translationShowsOcrAndTranslationAndExportsIt() throws Exception {
        // Set before launch, so the shot taken later returns this JPEG as its frame.
        System.setProperty("camera.frame", image("HELLO WORLD", "frame.jpg").getPath());
        Activity camera = AppHost.launch(new Intent(app, TranslateCameraActivity.class));
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.btn_start_camera).performClick();
        assertFalse(intro.isShowing());
        // Each click swaps the two language labels, so two clicks must bring back the first order.
        camera.findViewById(R.id.tv_switch).performClick();
        assertEquals("中文 英文", AppHost.text(camera, R.id.tv_en) + " " + AppHost.text(camera, R.id.tv_zh));
        camera.findViewById(R.id.tv_switch).performClick();
        assertEquals("英文 中文", AppHost.text(camera, R.id.tv_en) + " " + AppHost.text(camera, R.id.tv_zh));

        camera.findViewById(R.id.ll_take_photo).performClick();
        Activity edit = nextAfterNetwork();
        assertTrue(AppHost.text(edit, R.id.tv_data).contains("HELLO WORLD"));
        edit.findViewById(R.id.tv_next).performClick();
        // The step from the edit screen to the result screen has no network wait, so the result
        // screen is taken at once.
        Activity result = AppHost.next();
        String translation = AppHost.text(result, R.id.tv_bottom_content);
        assertTrue(translation, translation.contains("HELLO WORLD"));
        assertEquals("英文 中文", AppHost.text(result, R.id.tv_en) + " " + AppHost.text(result, R.id.tv_zh));
        // The top pane fills in later than the bottom one, so it is polled for up to 60 seconds.
        AppHost.idleUntil(() -> AppHost.text(result, R.id.tv_top_content).contains("HELLO WORLD"), 60000);

        result.findViewById(R.id.ll_copy).performClick();
        // The copy button on this screen must copy the translation, not the recognised text.
        assertEquals(translation, clip());
        assertEquals(translation, new XWPFWordExtractor(new XWPFDocument(new FileInputStream(export(result, R.id.ll_word, ".docx")))).getText().trim());
        File pdf = export(AppHost.launch(result.getIntent()), R.id.ll_pdf, ".PDF");
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(1, document.getNumberOfPages());
        }
    }

    @Test
    public void conversionsSaveTheFileOfTheirType() throws Exception {
        // Both images are made once, outside the loop, because tmp.newFile fails on a name that
        // already exists.
        File hello = image("HELLO WORLD", "a.png");
        File morning = image("GOOD MORNING", "b.jpg");
        // PDFConversionActivity tiles: 0 = images→PDF (type 4), 1 = images→Word (3), 2 = images→Excel (2)
        String[] extensions = {".pdf", ".docx", ".xlsx"};
        // Each pass starts from a fresh menu. Tile t expects type 4 - t and the extension
        // extensions[t]; for example, tile 1 expects type 3 and .docx.
        for (int tile = 0; tile < 3; tile++) {
            Activity menu = AppHost.launch(new Intent(app, PDFConversionActivity.class));
            tap(menu, tile);
            Activity notice = AppHost.next();
            notice.findViewById(R.id.btn_check).performClick();
            Activity make = AppHost.next();
            assertEquals(4 - tile, make.getIntent().getIntExtra("type", 0));
            tap(make, 0);
            AppHost.pick(make, hello, morning);
            make.findViewById(R.id.btn_make).performClick();
            Activity save = nextAfterNetwork();
            // The default file name is read from the save screen before saving.
            File file = new File(AppHost.downloads(),
                    AppHost.text(save, R.id.tv_file_name) + extensions[tile]);
            save.findViewById(R.id.btn_save).performClick();
            // The save ends by starting MainActivity, so the test polls for a queued activity
            // before checking it and the toast.
            AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 60000);
            AppHost.assertStarted(MainActivity.class);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            if (tile == 0) {
                try (PDDocument document = Loader.loadPDF(file)) {
                    assertEquals(2, document.getNumberOfPages());
                }
            } else {
                String text = "";
                if (tile == 1) {
                    text = new XWPFWordExtractor(new XWPFDocument(new FileInputStream(file))).getText();
                } else {
                    // For Excel, cell 0 of each row is joined with newlines, so the same ordered
                    // regex as the Word check applies.
                    for (Row line : new XSSFWorkbook(new FileInputStream(file)).getSheetAt(0)) {
                        text += line.getCell(0).getStringCellValue() + "\n";
                    }
                }
                assertTrue(text, text.matches("(?s).*HELLO WORLD.*GOOD MORNING.*"));
            }
        }
    }

    @Test
    public void conversionRefusesNoImageAndAMissingImage() throws Exception {
        // Type 2 is the Excel target in the tile mapping above; launching the screen directly
        // skips the menu and the notice screen.
        Activity make = AppHost.launch(new Intent(app, MakePDFConversionActivity.class).putExtra("type", 2));
        // With nothing picked, the make button must refuse and show the first toast.
        make.findViewById(R.id.btn_make).performClick();
        assertEquals("请选择图片后合成", ShadowToast.getTextOfLatestToast());
        tap(make, 0);
        // gone.png is never written, so the picked path does not exist; the second, different
        // toast must come when making is attempted.
        AppHost.pick(make, new File(tmp.getRoot(), "gone.png"));
        make.findViewById(R.id.btn_make).performClick();
        assertEquals("照片不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conversionKeepsTheAddTileLastWhenAnImageIsDraggedOntoIt() throws Exception {
        Activity make = AppHost.launch(new Intent(app, MakePDFConversionActivity.class).putExtra("type", 4));
        tap(make, 0);
        AppHost.pick(make, image("HELLO WORLD", "a.png"), image("GOOD MORNING", "b.jpg"));
        RecyclerView list = make.findViewById(R.id.rv_list);
        // After two picks, rows 0 and 1 hold the images and row 2 is the add tile.
        View from = AppHost.row(list, 0), onto = AppHost.row(list, 2);
        long start = SystemClock.uptimeMillis();
        // The press starts 10 px inside the first row. Idling one second of looper time goes past
        // the platform's default long-press timeout.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from.getX() + 10, from.getY() + 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a long press picks the first image up, then it is dragged a little past the add tile
        for (int step = 1; step <= 10; step++) {
            // x moves in ten steps from from.getX()+10 to onto.getX()+20. For example, with from
            // at 0 and onto at 400, step 5 gives 10 + 420*5/10 = 220.
            float x = from.getX() + 10 + (onto.getX() + 20 - from.getX()) * step / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from.getY() + 10, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The release lands 30 px into the add tile, past where the last move ended.
        list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, onto.getX() + 30, from.getY() + 10, 0));
        AppHost.idle();
        make.findViewById(R.id.btn_make).performClick();
        Activity save = nextAfterNetwork();
        save.findViewById(R.id.btn_save).performClick();
        AppHost.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 60000);
        File pdf = new File(AppHost.downloads(), AppHost.text(save, R.id.tv_file_name) + ".pdf");
        try (PDDocument document = Loader.loadPDF(pdf)) {
            // Two pages means only the two images were made into pages after the drop.
            assertEquals(2, document.getNumberOfPages());
        }
    }

    @Test
    public void translationImageHoldsTheWholeText() throws Exception {
        ImageData data = new ImageData();
        // The second list entry is 200 lines of text rather than a path; it is meant to make
        // tv_data taller than its scroll view.
        data.setPathList(Arrays.asList(image("HELLO", "a.png").getPath(), String.join("\n", Collections.nCopies(200, "HELLO WORLD"))));
        Activity edit = AppHost.launch(new Intent(app, EditTranslateActivity.class).putExtra("data", data));
        File[] before = AppHost.gallery().listFiles();
        edit.findViewById(R.id.ll_out).performClick();
        List<File> saved = new ArrayList<>(Arrays.asList(AppHost.gallery().listFiles()));
        // Files already in the gallery are removed from the list so only the new save is counted;
        // listFiles gives null when the folder does not exist.
        saved.removeAll(Arrays.asList(before == null ? new File[0] : before));
        assertEquals(1, saved.size());
        int textHeight = edit.findViewById(R.id.tv_data).getHeight();
        // The text must overflow its scroll container, or the height check below would prove
        // nothing.
        assertTrue(textHeight > edit.findViewById(R.id.nsv_content).getHeight());
        // The saved image is as tall as the whole text view, not just its visible part.
        assertEquals(textHeight, BitmapFactory.decodeFile(saved.get(0).getPath()).getHeight());
    }

    /** Large bold black text on white, as PNG or JPEG by the name's extension. */
    private File image(String words, String name) throws Exception {
        // At size 80, a baseline at y=130 keeps the glyphs inside the 200 px height.
        Bitmap bitmap = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(80);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(words, 40, 130, paint);
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 applies only to JPEG; PNG compression is lossless and ignores it.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static void tap(Activity activity, int position) {
        // Idles after the click so whatever the click posts to the looper has run before the
        // caller goes on.
        AppHost.row(activity.findViewById(R.id.rv_list), position).performClick();
        AppHost.idle();
    }

    /** Waits for the network answers until the app starts its next screen, and launches it. */
    private <T extends Activity> T nextAfterNetwork() throws Exception {
        // The limit is 60 seconds of waiting for the server's answers.
        AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 60000);
        return AppHost.next();
    }

    /** ll_out → OutWordDialog → the given row with the default folder and name; returns the written file. */
    private File export(Activity activity, int row, String extension) {
        activity.findViewById(R.id.ll_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The default name is read before the row is clicked, because the file is looked up by
        // that name.
        String name = ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString();
        dialog.findViewById(row).performClick();
        AppHost.idle();
        // The chosen row writes name plus extension into the downloads folder.
        File file = new File(AppHost.downloads(), name + extension);
        assertTrue(file + " missing", file.isFile());
        AppHost.assertStarted(MainActivity.class);
        return file;
    }


    private String clip() {
        // Reads the text of the first item of the primary clip. A missing clip fails the test with
        // an exception rather than an assertion.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
