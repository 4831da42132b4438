/*
 * Reports whether the device has a connected network by asking the connectivity service for its
 * active network.
 */
package com.alsavo.android.model.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {

    /**
     * 网络是否可用: there is an active network and it is connected.
     */
    public static boolean checkNetworkCanble(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null result means there is no active network; a network that is still connecting also
        // gives false.
        return info != null && info.isConnected();
    }
}
