package com.alsavo.android.model.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences (login state, search history, cached question banks).
 */
public class PreferencesHelper {

    private static final String NAME = "alsavo";

    private static PreferencesHelper instance;

    public static synchronized PreferencesHelper getIntance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    /**
     * Looked up on each call, so it always belongs to the running application.
     */
    private SharedPreferences getPreferences() {
        return MyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * null when the key is absent
     */
    public String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public void put(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void clear(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
