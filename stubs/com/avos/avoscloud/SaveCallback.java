/*
 * Stand-in for the backend SDK's SaveCallback (com.avos.avoscloud): done is called on the main thread once
 * the work is over, with null on success.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {

    public abstract void done(AVException e);
}
