/*
 * Stand-in for the backend SDK's UpdatePasswordCallback (com.avos.avoscloud): done is called on the main thread
 * once the password change is over, with null on success.
 */
package com.avos.avoscloud;

public abstract class UpdatePasswordCallback {

    public abstract void done(AVException e);
}
