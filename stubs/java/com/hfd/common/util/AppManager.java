// Stand-in for the maker's helper library com.hfd.common: closes the whole app.
package com.hfd.common.util;

import android.app.Activity;

import com.hfd.common.CApplication;

import java.util.ArrayList;

public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    // Finishes every open activity; the process itself is left alone.
    public void appExit() {
        for (Activity activity : new ArrayList<>(CApplication.getInstance().getActivities())) {
            activity.finish();
        }
    }
}
