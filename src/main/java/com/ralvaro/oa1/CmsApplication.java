package com.ralvaro.oa1;

import android.app.Activity;
import android.app.Application;

import com.norsavel.service.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: keeps the list of open screens and the shared photo list, initialises
 * the utility library (the app's Preference reads its Context from it) and creates the app-wide
 * location service.
 */
public class CmsApplication extends Application {
    /** Open screens; each adds itself when built and removes itself when destroyed. */
    public static List<Activity> activityList = new ArrayList<>();
    public static ArrayList<String> picArrayList = new ArrayList<>();

    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        com.blankj.utilcode.util.Utils.init(this);
        locationService = new LocationService(getApplicationContext());
    }
}
