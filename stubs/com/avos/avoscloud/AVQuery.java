/*
 * Stand-in for the backend SDK's AVQuery (com.avos.avoscloud): reads one class of the in-process
 * store, keeps the objects whose keys equal every whereEqualTo value and are at least every
 * whereGreaterThanOrEqualTo value (numbers compared as numbers; a missing key is less), sorts them
 * newest first by the descending keys, then skips and limits. No limit set: all. With no connected
 * network the callback gets no result and code 100.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {

    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private final Map<String, Object> greaterOrEqual = new LinkedHashMap<>();
    private final List<String> descending = new ArrayList<>();
    private int skip;
    /**
     * -1 stands for no limit set, so this stub returns every match, unlike the real backend, which
     * caps a query at 100 results by default.
     */
    private int limit = -1;

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public AVQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
        greaterOrEqual.put(key, value);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        descending.clear();
        descending.add(key);
        return this;
    }

    public AVQuery<T> addDescendingOrder(String key) {
        descending.add(key);
        return this;
    }

    public AVQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public AVQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The store is read at once on the calling thread, unlike the real SDK, which runs the query
     * off the caller's thread; only the callback is posted to the main thread.
     */
    public void findInBackground(final FindCallback<T> callback) {
        List<T> found = null;
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            found = find();
        } catch (AVException e) {
            error = e;
        }
        final List<T> list = found;
        final AVException result = error;
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(list, result);
            }
        });
    }

    public void getFirstInBackground(final GetCallback<T> callback) {
        limit = 1;
        T found = null;
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            List<T> list = find();
            if (list.isEmpty()) {
                throw new AVException(101, "Object not found.");
            }
            found = list.get(0);
        } catch (AVException e) {
            error = e;
        }
        final T object = found;
        final AVException result = error;
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(object, result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    List<T> find() {
        List<T> matches = new ArrayList<>();
        for (AVObject object : LocalStore.get().find(className)) {
            boolean match = true;
            for (Map.Entry<String, Object> entry : equalTo.entrySet()) {
                if (compare(valueOf(object, entry.getKey()), entry.getValue()) != 0) {
                    match = false;
                }
            }
            for (Map.Entry<String, Object> entry : greaterOrEqual.entrySet()) {
                if (compare(valueOf(object, entry.getKey()), entry.getValue()) < 0) {
                    match = false;
                }
            }
            if (match) {
                matches.add((T) object);
            }
        }
        Collections.sort(matches, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                for (String key : descending) {
                    int result = AVQuery.compare(valueOf(b, key), valueOf(a, key));
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        });
        int from = Math.min(skip, matches.size());
        int to = limit < 0 ? matches.size() : Math.min(from + limit, matches.size());
        return new ArrayList<>(matches.subList(from, to));
    }

    private static Object valueOf(AVObject object, String key) {
        if (key.equals("objectId")) {
            return object.objectId;
        } else if (key.equals("createdAt")) {
            return object.createdAt;
        } else if (key.equals("updatedAt")) {
            return object.updatedAt;
        }
        return object.get(key);
    }

    /** Numbers by value, other values by their text (dates are ISO-8601 text); null is least. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        return a.toString().compareTo(b.toString());
    }
}
