/*
 * Checks the main screen as the manifest's launcher reaches it: the launcher activity finishes
 * itself and starts MainActivity, whose bottom bar switches fragments, except for the centre
 * button, which starts the camera screen. tabRow finds the row of tab buttons and shownFragment
 * the first visible fragment. The about screen is launched directly to check its version text, and
 * no server is started in these tests.
 */
package com.weltevia.saomiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hfd.common.activity.AIActivity;
import com.weltevia.saomiaobao.activity.AboutActivity;
import com.weltevia.saomiaobao.activity.PublicCameraActivity;
import com.weltevia.saomiaobao.fragment.MainFragment1;
import com.weltevia.saomiaobao.fragment.MainFragment2;
import com.weltevia.saomiaobao.fragment.MainFragment3;
import com.weltevia.saomiaobao.fragment.MainFragment4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch, tabs, AI assistant, about. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static MainActivity launchApp() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Activity welcome = AppHost.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        // The launcher activity must already be finishing, and the activity it started is launched
        // as MainActivity.
        assertTrue(welcome.isFinishing());
        return AppHost.next();
    }

    private static ViewGroup tabRow(MainActivity main) {
        // The bar's second child is the row of five tab buttons.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
    }

    private static Class<?> shownFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment, or null when none is visible.
            if (fragment.isVisible()) return fragment.getClass();
        }
        return null;
    }

    @Test
    public void launchShowsMainWithBottomBarAndHomeTab() throws Exception {
        MainActivity main = launchApp();
        // texts ends each non-empty visible label with a newline, so the five tab labels end in
        // one.
        assertEquals("首页\n文件\n扫描\nAI助手\n我的\n", AppHost.texts(tabRow(main)));
        assertEquals(MainFragment1.class, shownFragment(main));
    }

    @Test
    public void tabsShowTheirFragmentsAndTheCentreOpensTheCamera() throws Exception {
        MainActivity main = launchApp();
        ViewGroup row = tabRow(main);
        // Indexed by tab position; position 2 is null because the centre button starts an activity
        // instead of a fragment.
        Class<?>[] expected = {MainFragment1.class, MainFragment2.class, null, MainFragment3.class, MainFragment4.class};
        // The loop ends on tab 0, so the home fragment is shown when the centre button is tapped.
        for (int i : new int[]{1, 3, 4, 0}) {
            row.getChildAt(i).performClick();
            AppHost.idle();
            assertEquals(expected[i], shownFragment(main));
        }
        row.getChildAt(2).performClick();
        assertEquals(PublicCameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The centre tap leaves the home fragment shown.
        assertEquals(MainFragment1.class, shownFragment(main));
    }

    @Test
    public void aiTabOpensTheAssistant() throws Exception {
        MainActivity main = launchApp();
        // Tab 3 shows the fragment whose button starts the AI assistant.
        tabRow(main).getChildAt(3).performClick();
        AppHost.idle();
        main.findViewById(R.id.btn_ai).performClick();
        assertEquals(AIActivity.class, AppHost.next().getClass());
    }

    @Test
    public void aboutShowsTheManifestVersion() throws Exception {
        Activity about = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        String text = ((TextView) about.findViewById(R.id.tv_app_viersion_name)).getText().toString();
        // Only the prefix is checked, so the label may go on after the version.
        assertTrue(text, text.startsWith("版本号：V1.0.0"));
    }
}
