/*
 * Stand-in for the backend SDK's AVObject (com.avos.avoscloud): one object of a class, saved to and
 * deleted from the in-process store (LocalStore). The work is done at once and the callback is
 * posted to the main thread afterwards. increment's amounts are added to the stored numbers by the
 * next save of the stored object, which takes them once, whether it succeeds or not.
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
    final Map<String, Long> increments = new LinkedHashMap<>();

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

    /** Whole amounts; this object's own value changes only when the save fetches it. */
    public void increment(String key, Number amount) {
        Long sum = increments.get(key);
        increments.put(key, (sum == null ? 0 : sum) + amount.longValue());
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
        saveInBackground(null, callback);
    }

    /** With an option: an object already saved, see LocalStore.update(AVObject, AVSaveOption). */
    public void saveInBackground(AVSaveOption option, final SaveCallback callback) {
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            if (option == null) {
                save();
            } else {
                LocalStore.get().update(this, option);
            }
        } catch (AVException e) {
            error = e;
        }
        increments.clear();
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

    public void deleteInBackground() {
        deleteInBackground(null);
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
        if (callback != null) {
            LocalStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result);
                }
            });
        }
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
