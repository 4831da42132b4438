/*
 * Stand-in for the hosted backend that the backend SDK (com.avos.avoscloud) talks to: an in-process
 * store kept as one JSON file in the app's files folder, so objects and the current user survive a
 * restart. A new store starts from console.json beside this class, which holds what the backend's
 * console would hold: rows ("classes") and the column defaults of new objects ("defaults").
 *
 * File layout: {"defaults":{class:{key:value}},"classes":{class:[row]},"currentUser":objectId}.
 * A row holds objectId, createdAt and updatedAt (ISO-8601 UTC text) and the object's keys; a file
 * value is {"__type":"File","name":..,"url":..}.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class LocalStore {

    static final String FILE_NAME = "avoscloud.json";

    /** Stands in console.json for the API stand-in's address, where its placeholder image is. */
    private static final String API_URL_TOKEN = "{{api.url}}";

    private static LocalStore instance;

    final File filesDir;
    private final File file;
    private final JSONObject root;
    private AVUser currentUser;
    private long lastTime;

    private LocalStore(File filesDir) throws IOException, JSONException, AVException {
        this.filesDir = filesDir;
        this.file = new File(filesDir, FILE_NAME);
        if (file.exists()) {
            root = new JSONObject(read(new FileInputStream(file)));
            String userId = root.optString("currentUser", null);
            if (userId != null) {
                for (AVObject user : find("_User")) {
                    if (userId.equals(user.getObjectId())) {
                        currentUser = (AVUser) user;
                    }
                }
            }
        } else {
            String console = read(LocalStore.class.getResourceAsStream("console.json"));
            console = console.replace(API_URL_TOKEN, System.getProperty("alsavo.api.url", "http://127.0.0.1:8765/"));
            root = new JSONObject(console);
            // The console's rows get their ids and times when they enter the store.
            JSONObject classes = root.getJSONObject("classes");
            Iterator<String> names = classes.keys();
            while (names.hasNext()) {
                JSONArray rows = classes.getJSONArray(names.next());
                for (int i = 0; i < rows.length(); i++) {
                    String now = now();
                    rows.getJSONObject(i).put("objectId", newId()).put("createdAt", now).put("updatedAt", now);
                }
            }
            write();
        }
    }

    /** Opens the store in this files folder, unless it is already open there. */
    static synchronized void open(File filesDir) {
        if (instance != null && instance.filesDir.equals(filesDir)) {
            return;
        }
        try {
            instance = new LocalStore(filesDir);
        } catch (IOException | JSONException | AVException e) {
            throw new IllegalStateException("AVOSCloud store could not be opened", e);
        }
    }

    static synchronized LocalStore get() {
        return instance;
    }

    /** Callbacks reach the caller on the main thread after the work, as the real SDK's do. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The backend is reached over the network: with no connected network a call fails with code 100. */
    static void checkNetwork() throws AVException {
        ConnectivityManager manager = (ConnectivityManager) AVOSCloud.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            throw new AVException(100, "Network unavailable.");
        }
    }

    synchronized AVUser getCurrentUser() {
        return currentUser;
    }

    /** Keeps the live object: a user that already is the current one stays the same object. */
    synchronized void setCurrentUser(AVUser user) throws AVException {
        if (currentUser == null || !currentUser.getObjectId().equals(user.getObjectId())) {
            currentUser = user;
        }
        try {
            root.put("currentUser", user.getObjectId());
        } catch (JSONException e) {
            throw new AVException(-1, e.getMessage());
        }
        write();
    }

    /** Every row of a class as a new object, oldest first. */
    synchronized List<AVObject> find(String className) {
        List<AVObject> list = new ArrayList<>();
        JSONArray rows = rows(className);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            AVObject object = "_User".equals(className) ? new AVUser() : new AVObject(className);
            Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("objectId")) {
                    object.objectId = row.optString(key);
                } else if (key.equals("createdAt")) {
                    object.createdAt = row.optString(key);
                } else if (key.equals("updatedAt")) {
                    object.updatedAt = row.optString(key);
                } else {
                    object.data.put(key, fromJson(row.opt(key)));
                }
            }
            list.add(object);
        }
        return list;
    }

    /** A new row: the class's column defaults fill the keys the object lacks. */
    synchronized void insert(AVObject object) throws AVException {
        try {
            JSONObject defaults = root.getJSONObject("defaults").optJSONObject(object.getClassName());
            if (defaults != null) {
                Iterator<String> keys = defaults.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!object.data.containsKey(key)) {
                        object.data.put(key, fromJson(defaults.get(key)));
                    }
                }
            }
            JSONObject row = new JSONObject();
            String now = now();
            row.put("objectId", newId());
            row.put("createdAt", now);
            row.put("updatedAt", now);
            putAll(row, object.data);
            rows(object.getClassName()).put(row);
            write();
            object.objectId = row.getString("objectId");
            object.createdAt = now;
            object.updatedAt = now;
        } catch (JSONException e) {
            throw new AVException(-1, e.getMessage());
        }
    }

    /** Writes the object's keys over its row. */
    synchronized void update(AVObject object) throws AVException {
        update(object, new AVSaveOption());
    }

    /**
     * Writes the object's keys over its row, only while the row matches the option's query (else
     * code 305), each increment added to the row's number (a missing one counts 0); fetchWhenSave:
     * the object then gets its row's keys.
     */
    synchronized void update(AVObject object, AVSaveOption option) throws AVException {
        JSONObject row = row(object);
        if (option.matchQuery != null) {
            boolean matched = false;
            for (AVObject each : option.matchQuery.find()) {
                matched |= each.getObjectId().equals(object.getObjectId());
            }
            if (!matched) {
                throw new AVException(305, "No effect on updating the object.");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>(object.data);
        for (Map.Entry<String, Long> entry : object.increments.entrySet()) {
            data.put(entry.getKey(), row.optLong(entry.getKey()) + entry.getValue());
        }
        try {
            String now = now();
            putAll(row, data);
            row.put("updatedAt", now);
            write();
            object.createdAt = row.getString("createdAt");
            object.updatedAt = now;
            Iterator<String> keys = row.keys();
            while (option.fetchWhenSave && keys.hasNext()) {
                String key = keys.next();
                if (!key.equals("objectId") && !key.equals("createdAt") && !key.equals("updatedAt")) {
                    object.data.put(key, fromJson(row.opt(key)));
                }
            }
        } catch (JSONException e) {
            throw new AVException(-1, e.getMessage());
        }
    }

    synchronized void delete(AVObject object) throws AVException {
        JSONArray rows = rows(object.getClassName());
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString("objectId").equals(object.getObjectId())) {
                rows.remove(i);
                write();
                return;
            }
        }
    }

    private JSONObject row(AVObject object) throws AVException {
        JSONArray rows = rows(object.getClassName());
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString("objectId").equals(object.getObjectId())) {
                return rows.optJSONObject(i);
            }
        }
        throw new AVException(101, "Object not found.");
    }

    private JSONArray rows(String className) {
        try {
            JSONObject classes = root.getJSONObject("classes");
            if (!classes.has(className)) {
                classes.put(className, new JSONArray());
            }
            return classes.getJSONArray(className);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putAll(JSONObject row, Map<String, Object> data) throws JSONException {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                row.remove(entry.getKey());
            } else if (value instanceof AVFile) {
                AVFile avFile = (AVFile) value;
                row.put(entry.getKey(), new JSONObject().put("__type", "File")
                        .put("name", avFile.getName()).put("url", avFile.getUrl()));
            } else {
                row.put(entry.getKey(), value);
            }
        }
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject && "File".equals(((JSONObject) value).optString("__type"))) {
            JSONObject json = (JSONObject) value;
            return new AVFile(json.optString("name"), json.optString("url"));
        }
        return value == JSONObject.NULL ? null : value;
    }

    private void write() throws AVException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(root.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            throw new AVException(-1, e.getMessage());
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /** Times only go forward, so objects saved in one millisecond still sort in save order. */
    private String now() {
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = time;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
