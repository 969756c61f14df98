/*
 * Robolectric tests that drive the app's screens against a local ApiServer. serve writes the
 * server's JSON state into a temporary file and starts the server on it, and stored re-reads that
 * file, so tests check what the server kept by its content. serverDown instead points api.base at
 * a port with nothing listening, so requests fail. settle waits for OkHttp calls to finish and
 * then runs the main looper so their callbacks take effect. tearDown stops any server and clears
 * the system properties that tests set.
 */
package com.weltevia.saomiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hfd.common.activity.WebActivity;
import com.hfd.common.util.SPUtils;
import com.weltevia.saomiaobao.activity.CertificateResultActivity;
import com.weltevia.saomiaobao.activity.EertificateCameraActivity;
import com.weltevia.saomiaobao.activity.FeedbackActivity;
import com.zhy.http.okhttp.OkHttpUtils;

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
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import apiserver.ApiServer;

/** Update check, settings (session, VIP, logout, delete user), feedback, certificate photo. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndServerTest {
    /**
     * Each test gets its own folder for the server file and camera frames, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private File data;

    /**
     * Clearing both properties keeps one test's server address or camera frame from reaching later
     * tests in the same JVM.
     */
    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("api.base");
        System.clearProperty("camera.frame");
    }

    /**
     * data is kept so stored can read the server's state back after requests.
     */
    private void serve(String json) throws Exception {
        data = new File(tmp.getRoot(), "server.json");
        Files.writeString(data.toPath(), json);
        server = AppHost.startServer(data);
    }

    /**
     * Port 0 picks a free port; closing the socket at once leaves it unused, so connections to it
     * are refused. No server is started, so tearDown skips stop.
     */
    private static void serverDown() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.base", "http://127.0.0.1:" + port);
    }

    /**
     * Only valid after serve, since data is set there.
     */
    private JsonObject stored() throws Exception {
        return JsonParser.parseString(Files.readString(data.toPath())).getAsJsonObject();
    }

    /** Runs the main looper until every request has answered and its callback has run. */
    private static void settle() throws Exception {
        // The looper runs after the calls end because response callbacks are posted to the main
        // thread and would otherwise not run.
        AppHost.idleUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0, 10000);
        AppHost.idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * Settling here lets the update check that launch starts finish, as the update-check tests
     * show.
     */
    private static MainActivity launchMain() throws Exception {
        MainActivity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle();
        return main;
    }

    /** MainActivity with the 我的 tab shown; its settings list. */
    private static RecyclerView meTab() throws Exception {
        MainActivity main = launchMain();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1)).getChildAt(4).performClick();
        settle();
        return main.findViewById(R.id.rv_list);
    }

    private static void tapRow(RecyclerView list, String name) {
        AppHost.row(list, name).performClick();
        AppHost.idle();
    }

    /**
     * Only the latest toast is seen, so each check must follow the action that shows it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // Update check

    @Test
    public void newerVersionShowsForcedUpdateDialog() throws Exception {
        // versionCode 2 is above the installed one (code 1 shows no dialog below), and isForce 1
        // gives the 退出/更新 pair.
        serve("{\"version\":{\"versionCode\":2,\"isForce\":1,\"url\":\"http://127.0.0.1/app.apk\","
                + "\"versionName\":\"2.0\",\"content\":\"NEW\"}}");
        MainActivity main = launchMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V2.0\nNEW\n退出\n更新\n", AppHost.texts(dialog.getWindow().getDecorView()));
        // After 更新 the dialog is still there, which lets the test click 退出 on it next.
        click(dialog, com.hfd.common.R.id.common_btn_dialog_enter);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
        click(dialog, com.hfd.common.R.id.common_btn_dialog_cancel);
        assertTrue(main.isFinishing());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // An equal code shows nothing, even with isForce set.
        serve("{\"version\":{\"versionCode\":1,\"isForce\":1,\"url\":\"http://127.0.0.1/app.apk\"}}");
        launchMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedUpdateCheckShowsNoDialog() throws Exception {
        // A refused connection shows no dialog.
        serverDown();
        launchMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Settings

    @Test
    public void signedInUserIsNotVipAndLogsOut() throws Exception {
        // The session object is empty, and isVip is set true beforehand so the next check proves
        // the app overwrote it.
        serve("{\"sessions\":{\"tok1\":{}}}");
        SPUtils.setParam("token", "tok1");
        SPUtils.setParam("isVip", true);
        RecyclerView list = meTab();
        assertEquals(false, SPUtils.getParam("isVip", true));
        // A signed-in user gets seven rows, the last two being 退出登录 and 注销用户.
        assertEquals("版本更新\n用户协议\n意见反馈\n隐私政策\n关于我们\n退出登录\n注销用户\n", AppHost.texts(list));

        tapRow(list, "用户协议");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith("http"));

        // Logging out asks for confirmation first; on success the server drops tok1, the token
        // becomes "" and the last two rows disappear.
        tapRow(list, "退出登录");
        click(ShadowDialog.getLatestDialog(), com.hfd.common.R.id.common_btn_dialog_enter);
        settle();
        assertFalse(stored().getAsJsonObject("sessions").has("tok1"));
        assertEquals("", SPUtils.getParam("token", "x"));
        assertEquals("退出成功", toast());
        assertEquals("版本更新\n用户协议\n意见反馈\n隐私政策\n关于我们\n", AppHost.texts(list));
    }

    @Test
    public void deleteUserRemovesSessionAndClearsSettings() throws Exception {
        // Unlike logout, which sets the token to "", deleting the user removes the token key from
        // common_sp.
        serve("{\"sessions\":{\"tok1\":{}}}");
        SPUtils.setParam("token", "tok1");
        RecyclerView list = meTab();
        tapRow(list, "注销用户");
        click(ShadowDialog.getLatestDialog(), com.hfd.common.R.id.common_btn_dialog_enter);
        settle();
        assertFalse(stored().getAsJsonObject("sessions").has("tok1"));
        assertFalse(app.getSharedPreferences("common_sp", 0).contains("token"));
        assertEquals("注销成功", toast());
    }

    @Test
    public void logoutWithUnknownTokenShowsServerMessageAndKeepsSession() throws Exception {
        // tok9 is unknown to the server: its message is shown as the toast, the local token stays
        // and tok1 is untouched.
        serve("{\"sessions\":{\"tok1\":{}}}");
        SPUtils.setParam("token", "tok9");
        tapRow(meTab(), "退出登录");
        click(ShadowDialog.getLatestDialog(), com.hfd.common.R.id.common_btn_dialog_enter);
        settle();
        assertEquals("登录已失效", toast());
        assertEquals("tok9", SPUtils.getParam("token", ""));
        assertTrue(stored().getAsJsonObject("sessions").has("tok1"));
    }

    @Test
    public void logoutWithServerDownFails() throws Exception {
        // With no server, the toast is the app's own failure text and the token stays.
        serverDown();
        SPUtils.setParam("token", "tok1");
        tapRow(meTab(), "退出登录");
        click(ShadowDialog.getLatestDialog(), com.hfd.common.R.id.common_btn_dialog_enter);
        settle();
        assertEquals("退出失败", toast());
        assertEquals("tok1", SPUtils.getParam("token", ""));
    }

    // Feedback

    @Test
    public void feedbackNeedsContentThenReachesServer() throws Exception {
        serve("{}");
        // The ANDROID_ID set here is what the app sends as oaid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "oaid-42");
        FeedbackActivity feedback = AppHost.launch(new Intent(app, FeedbackActivity.class));
        // Submitting with every field empty only shows a toast; no dialog opens.
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        AppHost.idle();
        assertEquals("内容不能为空", toast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) feedback.findViewById(R.id.edt_feedback_title)).setText("Crash");
        ((EditText) feedback.findViewById(R.id.edt_feedback_constract)).setText("13800000000");
        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("It stops");
        // idle runs the click's work, then settle waits for the upload and its reply.
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        AppHost.idle();
        settle();
        // The server appends each submission to the feedback array, so index 0 is this one.
        JsonObject sent = stored().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals(feedback.getString(R.string.app_name), sent.get("appName").getAsString());
        assertEquals("Crash", sent.get("title").getAsString());
        assertEquals("13800000000", sent.get("phone").getAsString());
        assertEquals("It stops", sent.get("feedback").getAsString());
        assertEquals("oaid-42", sent.get("oaid").getAsString());
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
    }

    // Certificate photo

    private void frame(int color) throws Exception {
        // Each capture is expected to return a 600x150 image of the given colour, taken from the
        // file named in camera.frame.
        System.setProperty("camera.frame", AppHost.image(tmp.newFile(), 600, 150, color).getPath());
    }

    private static void takePhoto(Activity camera) throws Exception {
        camera.findViewById(R.id.ll_take_photo).performClick();
        // Capture finishes asynchronously, so this waits until an activity start is queued; peek
        // leaves it in the queue.
        AppHost.idleUntil(() -> shadowOf(camera).peekNextStartedActivity() != null, 10000);
    }

    @Test
    public void certificatePhotoUploadsNewestShowsItOnBlueAndSavesToGallery() throws Exception {
        serve("{}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity camera = AppHost.launch(new Intent(app, EertificateCameraActivity.class));
        frame(Color.RED);
        takePhoto(camera);
        // Consuming the first capture's start lets the next takePhoto wait for the second one.
        shadowOf(camera).getNextStartedActivity();
        // Moves the clock on one second so the second capture comes after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frame(Color.GREEN);
        takePhoto(camera);

        // The result screen comes from the second capture.
        CertificateResultActivity result = AppHost.next();
        ImageView photo = result.findViewById(R.id.img_photo);
        // The photo loads asynchronously.
        AppHost.idleUntil(() -> photo.getDrawable() != null, 10000);
        result.findViewById(R.id.ll_blue).performClick();
        // The blue option sets this background colour on rl_content.
        assertEquals(0xFF2881BB, ((ColorDrawable) result.findViewById(R.id.rl_content).getBackground()).getColor());

        result.findViewById(R.id.tv_save).performClick();
        AppHost.idle();
        assertEquals("保存成功", toast());
        // Exactly one file means a single save wrote one image to the gallery.
        File[] saved = AppHost.gallery().listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // A green centre shows the saved picture is the newest frame, not the red one; the hex
        // value is the failure message.
        assertTrue(Integer.toHexString(centre), Color.green(centre) > 200 && Color.red(centre) < 60);
        // A pixel one row from the top is the blue background, so the photo is saved over its
        // background, not alone.
        assertEquals(0xFF2881BB, picture.getPixel(picture.getWidth() / 2, 1));
        // After saving, the screen opens MainActivity and closes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
