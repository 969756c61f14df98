// Stand-in for the maker's helper library com.hfd.common: the Application.
package com.hfd.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hfd.common.model.PromoteWebData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of open activities for AppManager.
 */
public class CApplication extends Application {
    private static CApplication instance;
    public String channel = "default";
    private final List<Activity> activities = new ArrayList<>();

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public List<Activity> getActivities() {
        return activities;
    }

    // Promotion comes from the maker's ad service: none here.
    public PromoteWebData getPromoteWebData() {
        return null;
    }
}
