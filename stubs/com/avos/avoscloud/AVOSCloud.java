/*
 * Stand-in for the backend SDK's AVOSCloud (com.avos.avoscloud): initialize opens the in-process
 * store (LocalStore) in the app's files folder; the app id and key are not needed by it.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    public static Context applicationContext;

    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
        LocalStore.open(context.getFilesDir());
    }
}
