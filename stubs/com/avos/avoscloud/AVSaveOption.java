/*
 * Stand-in for the backend SDK's AVSaveOption (com.avos.avoscloud): how an object is saved with
 * saveInBackground(option, callback). query: the object is saved only while it matches the query,
 * else the save fails with code 305. fetchWhenSave: the object gets the saved values back.
 */
package com.avos.avoscloud;

public class AVSaveOption {

    AVQuery<? extends AVObject> matchQuery;
    boolean fetchWhenSave;

    public AVSaveOption query(AVQuery<? extends AVObject> query) {
        this.matchQuery = query;
        return this;
    }

    public AVSaveOption setFetchWhenSave(boolean fetchWhenSave) {
        this.fetchWhenSave = fetchWhenSave;
        return this;
    }
}
