/*
 * Stand-in for the backend SDK's AVObject (com.avos.avoscloud): one object of a class, saved to and
 * deleted from the in-process store (LocalStore). The work is done at once and the callback is
 * posted to the main thread afterwards.
 */
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVObject {

    private final String className;
    String objectId;
    String createdAt;
    String updatedAt;
    final Map<String, Object> data = new LinkedHashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    public static AVObject createWithoutData(String className, String objectId) {
        AVObject object = new AVObject(className);
        object.objectId = objectId;
        return object;
    }

    String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** A new object is inserted (objectId, createdAt, updatedAt set by the store), else updated. */
    void save() throws AVException {
        if (objectId == null) {
            LocalStore.get().insert(this);
        } else {
            LocalStore.get().update(this);
        }
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            save();
        } catch (AVException e) {
            error = e;
        }
        final AVException result = error;
        if (callback != null) {
            LocalStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result);
                }
            });
        }
    }

    public void deleteInBackground(final DeleteCallback callback) {
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            LocalStore.get().delete(this);
        } catch (AVException e) {
            error = e;
        }
        final AVException result = error;
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }

    /**
     * Every key plus objectId, createdAt and updatedAt (ISO-8601 UTC text); a file becomes
     * {"url":..}.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof AVFile) {
                    json.put(entry.getKey(), new JSONObject().put("url", ((AVFile) value).getUrl()));
                } else if (value != null) {
                    json.put(entry.getKey(), value);
                }
            }
            if (objectId != null) {
                json.put("objectId", objectId);
            }
            if (createdAt != null) {
                json.put("createdAt", createdAt);
            }
            if (updatedAt != null) {
                json.put("updatedAt", updatedAt);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
