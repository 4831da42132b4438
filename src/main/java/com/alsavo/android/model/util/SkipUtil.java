/*
 * Starts activities from the activity it wraps; getInstance makes a new wrapper on each call, so
 * no state is shared between calls.
 */
package com.alsavo.android.model.util;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转
 */
public class SkipUtil {

    private Activity activity;

    private SkipUtil(Activity activity) {
        this.activity = activity;
    }

    public static SkipUtil getInstance(Activity activity) {
        return new SkipUtil(activity);
    }

    public void startNewActivity(Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * Each value becomes an extra of its own type: an Integer is read back with getInt, a String
     * with getString.
     */
    public void startNewActivityWithParams(Class<?> cls, HashMap<String, Object> params) {
        Intent intent = new Intent(activity, cls);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                // Unboxed so the extra is stored as an int, not as a Serializable Integer.
                intent.putExtra(entry.getKey(), ((Integer) value).intValue());
            } else if (value instanceof String) {
                intent.putExtra(entry.getKey(), (String) value);
            } else {
                // Any other value is cast to Serializable, so one that is not Serializable throws
                // ClassCastException before any activity starts; a null value passes the cast.
                intent.putExtra(entry.getKey(), (Serializable) value);
            }
        }
        activity.startActivity(intent);
    }
}
