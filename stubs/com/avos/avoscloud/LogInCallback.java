/*
 * Stand-in for the backend SDK's LogInCallback (com.avos.avoscloud): done is called on the main
 * thread with the signed-in user, or with null and the error.
 */
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {

    public abstract void done(T user, AVException e);
}
