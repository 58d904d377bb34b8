/*
 * Holds the process-wide application object, builds the one LocationService the screens share, and
 * tracks every activity from its creation to its destruction so that exit() can finish them all.
 * onCreate sets the static instance before anything else, so getContext() returns null until
 * onCreate has run.
 */
package com.garvorix.linlingkeji;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garvorix.linlingkeji.service.LocationService;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Activities created and not yet destroyed, in creation order; the lifecycle callbacks
     * registered in onCreate add and remove them.
     */
    private final List<Activity> activities = new ArrayList<>();

    /** The location client the screens share. */
    public LocationService locationService;

    public static BaseApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(getApplicationContext());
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

    /** Leaves the app: every open screen is closed. */
    public void exit() {
        // The loop walks a copy, so removals made by onActivityDestroyed never change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
