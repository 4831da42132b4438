package com.alsavo.android.model.util;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application (android:name in the manifest). It keeps the status bar height measured
 * by BaseActivity and gives PreferencesHelper its context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 状态栏高度
     */
    private int status_height;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public int getStatus_height() {
        return status_height;
    }

    public void setStatus_height(int status_height) {
        this.status_height = status_height;
    }
}
