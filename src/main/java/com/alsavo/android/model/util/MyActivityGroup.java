package com.alsavo.android.model.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity 栈: every screen adds itself when it starts.
 */
public class MyActivityGroup {

    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
