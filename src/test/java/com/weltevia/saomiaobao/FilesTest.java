/*
 * Drives the files tab of MainActivity and the save screen through their views under Robolectric,
 * then checks the outcome both on screen and in the app's Downloads folder on disk. Each test
 * first starts an ApiServer whose data file lives in a JUnit temporary folder, then seeds files,
 * taps views and reads the lists back through the helpers enter, select and names. Each helper
 * idles the main looper, so queued UI work has run before anything is checked. The steps of the
 * first test build on one another: each expects the list exactly as the step before left it.
 */
package com.weltevia.saomiaobao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltevia.saomiaobao.activity.SaveFileActivity;
import com.weltevia.saomiaobao.dialog.BigImageDialog;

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
import java.nio.file.Files;

import apiserver.ApiServer;

/** Files tab, folder picker and rename on a save screen. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * A fresh root per test holds the server's data file; the second test also writes under its
     * files/ folder a file it then fetches by the server's /files/ URL.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Downloads folder of the app; every expected path in these tests is relative to it, and
     * the files tab starts here.
     */
    private final File root = AppHost.downloads();
    private ApiServer server;

    @After
    public void tearDown() {
        // Both tests assign server on their first line, so a test that gets past that line leaves
        // a server here to stop.
        server.stop();
    }

    @Test
    public void filesTabCreatesRenamesMovesOpensAndDeletes() throws Exception {
        server = AppHost.startServer(new File(tmp.getRoot(), "server.json"));
        // The names leave a gap between a and c, so renaming a.jpg to b.jpg later keeps it in
        // second place and the list reads b.jpg c.jpg.
        for (String name : new String[]{"a.jpg", "c.jpg"}) {
            AppHost.image(new File(root, name), 40, 30, Color.BLACK);
        }
        // Only a header is written; opening the file is checked through the started intent's type,
        // not by rendering it.
        Files.write(new File(root, "doc.pdf").toPath(), "%PDF-1.4".getBytes());
        Activity main = AppHost.launch(new Intent(app, MainActivity.class));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1)).getChildAt(1).performClick();
        View page = main.getWindow().getDecorView();
        // Names come back in list order; the new folder box shows up first once it exists.
        assertEquals("a.jpg c.jpg doc.pdf", names(page, R.id.rv_list));

        // Opens the new-folder dialog, where enter types the name and confirms it.
        main.findViewById(R.id.img_create_new_dir).performClick();
        enter(R.id.edt_dir_name, "box", R.id.btn_enter);
        assertTrue(new File(root, "box").isDirectory());
        assertEquals("box a.jpg c.jpg doc.pdf", names(page, R.id.rv_list));

        // rename keeps the extension; onto an existing name it fails
        select(page, 1);
        main.findViewById(R.id.ll_main_2_1).performClick();
        // Typing c would give c.jpg, which already exists, so the rename reports failure and a.jpg
        // keeps its name; the selection stays, so the next tap renames it without selecting again.
        enter(com.hfd.common.R.id.common_edt_dialog, "c", com.hfd.common.R.id.common_btn_dialog_enter);
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.ll_main_2_1).performClick();
        // Only the base name is typed; the result b.jpg shows that the extension is kept.
        enter(com.hfd.common.R.id.common_edt_dialog, "b", com.hfd.common.R.id.common_btn_dialog_enter);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("box b.jpg c.jpg doc.pdf", names(page, R.id.rv_list));
        assertFalse(new File(root, "a.jpg").exists());

        select(page, 1);
        // Opens a folder picker dialog; its row 0 is box, and its save button moves the selected
        // b.jpg there.
        main.findViewById(R.id.ll_main_2_3).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        AppHost.row(picker.findViewById(R.id.rv_list), 0).performClick();
        picker.findViewById(R.id.btn_save).performClick();
        assertTrue(new File(root, "box/b.jpg").isFile());
        assertEquals("box c.jpg doc.pdf", names(page, R.id.rv_list));

        // Tapping a folder row opens it, and the breadcrumb list gains an entry for it after the
        // root entry.
        AppHost.row(main.findViewById(R.id.rv_list), 0).performClick();
        assertEquals("所有文档 box", names(page, R.id.rv_list_dir));
        assertEquals("b.jpg", names(page, R.id.rv_list));
        AppHost.row(main.findViewById(R.id.rv_list), 0).performClick();
        // Tapping an image row shows it in a BigImageDialog; the picture loads later, so the wait
        // polls for a drawable for up to 10 seconds before checking that it was laid out.
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof BigImageDialog && big.isShowing());
        ImageView picture = big.findViewById(R.id.img_big_image);
        AppHost.idleUntil(() -> picture.getDrawable() != null, 10000);
        assertTrue(picture.getWidth() > 0);
        big.dismiss();

        select(page, 0);
        // Deletes the selected b.jpg after the confirm button in the dialog; the open folder box
        // is then empty, so names gives an empty string.
        main.findViewById(R.id.ll_main_2_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.hfd.common.R.id.common_btn_dialog_enter).performClick();
        assertFalse(new File(root, "box/b.jpg").exists());
        assertEquals("", names(page, R.id.rv_list));

        // The file is written outside the app; going back through breadcrumb row 0 reloads the
        // root list, which then includes it.
        Files.write(new File(root, "sheet.xlsx").toPath(), "PK".getBytes());
        AppHost.row(main.findViewById(R.id.rv_list_dir), 0).performClick();
        assertEquals("所有文档", names(page, R.id.rv_list_dir));
        assertEquals("box c.jpg doc.pdf sheet.xlsx", names(page, R.id.rv_list));
        // Row 2 is doc.pdf in the order box, c.jpg, doc.pdf, sheet.xlsx.
        AppHost.row(main.findViewById(R.id.rv_list), 2).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/pdf content://com.weltevia.saomiaobao.fileprovider/",
                view.getAction() + " " + view.getType() + " " + view.getData().toString().replaceFirst("(//[^/]*/).*", "$1"));
        AppHost.row(main.findViewById(R.id.rv_list), 3).performClick();
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", shadowOf(app).getNextStartedActivity().getType());
        // From here Robolectric throws ActivityNotFoundException when no activity resolves a
        // started intent, so opening the PDF again takes the app's no-reader branch and shows its
        // toast.
        shadowOf(app).checkActivities(true);
        AppHost.row(main.findViewById(R.id.rv_list), 2).performClick();
        assertEquals("未找到可以打开PDF的应用，请安装PDF阅读器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveScreenSavesIntoThePickedFolderUnderTheTypedName() throws Exception {
        server = AppHost.startServer(new File(tmp.getRoot(), "server.json"));
        byte[] sheet = "sheet bytes".getBytes();
        // The save screen downloads this file from the server by the webPath URL below, and the
        // saved copy is compared with these bytes.
        Files.write(new File(tmp.getRoot(), "files/x.xlsx").toPath(), sheet);
        Activity save = AppHost.launch(new Intent(app, SaveFileActivity.class)
                .putExtra("type", 2).putExtra("webPath", server.baseUrl() + "/files/x.xlsx"));
        // The folder field opens a picker dialog, where a folder can be created, entered through
        // row 0 and chosen with its save button.
        save.findViewById(R.id.tv_folder).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_create_dir).performClick();
        enter(R.id.edt_dir_name, "reports", R.id.btn_enter);
        assertTrue(new File(root, "reports").isDirectory());
        AppHost.row(picker.findViewById(R.id.rv_list), 0).performClick();
        assertEquals("所有文档 reports", names(picker.getWindow().getDecorView(), R.id.rv_list_dir));
        picker.findViewById(R.id.btn_save).performClick();
        assertEquals("reports", ((TextView) save.findViewById(R.id.tv_folder)).getText().toString());
        save.findViewById(R.id.tv_file_name).performClick();
        // Only the base name May is typed; the saved file takes the .xlsx extension of the source.
        enter(com.hfd.common.R.id.common_edt_dialog, "May", com.hfd.common.R.id.common_btn_dialog_enter);
        save.findViewById(R.id.btn_save).performClick();
        // The save finishes after a download, so the test polls for the success toast instead of
        // checking at once.
        AppHost.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppHost.assertStarted(MainActivity.class);
        assertArrayEquals(sheet, Files.readAllBytes(new File(root, "reports/May.xlsx").toPath()));
    }

    /** Types the text into the latest dialog's field and taps its button. */
    private static void enter(int field, String text, int button) {
        // Idling first lets the dialog opened by the preceding click show, so it is the latest
        // dialog.
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
        // Idling after the tap lets the dialog's action and the list refresh run before the caller
        // checks.
        AppHost.idle();
    }

    private static void select(View page, int position) {
        // Selection goes through the row's check image, not the row itself, since tapping a row
        // opens it.
        AppHost.row(page.findViewById(R.id.rv_list), position).findViewById(R.id.img_check).performClick();
        AppHost.idle();
        // The bottom bar holds the rename, delete and move buttons, so each caller needs it
        // visible before tapping them.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** The names a list shows (folder and file rows, breadcrumb entries), in order. */
    private static String names(View root, int list) {
        AppHost.idle();
        RecyclerView rv = root.findViewById(list);
        StringBuilder out = new StringBuilder();
        // Only rows currently laid out as children are read, so a list longer than the screen
        // would be cut short.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_file_name);
            // File rows carry tv_file_name and folder and breadcrumb rows tv_dir_name; every row
            // is expected to have one of the two.
            if (name == null) name = rv.getChildAt(i).findViewById(R.id.tv_dir_name);
            out.append(' ').append(name.getText());
        }
        // The leading space is trimmed, and an empty list gives an empty string.
        return out.toString().trim();
    }
}
