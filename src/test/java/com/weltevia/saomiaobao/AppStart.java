package com.weltevia.saomiaobao;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Starts the app on its host (Robolectric) the way the phone does: the server stand-in first, then the
 * launcher activity of the manifest, until MainActivity shows; prints the screen's texts and writes
 * target/start/screen.png. Run by the README's start command (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.startServer(new File("target/start/server.json"));
        String app = RuntimeEnvironment.getApplication().getPackageName();
        AppHost.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        Activity shown = AppHost.next();
        Thread.sleep(1000); // the update check answers from the server stand-in
        AppHost.idle();
        System.out.println("Shown: " + shown.getClass().getName());
        System.out.println(AppHost.texts(shown.getWindow().getDecorView()));
        AppHost.png(shown.getWindow().getDecorView(), new File("target/start/screen.png"));
        System.out.println("Screen: target/start/screen.png");
    }
}
