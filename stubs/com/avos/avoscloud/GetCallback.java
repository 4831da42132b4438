/*
 * Stand-in for the backend SDK's GetCallback (com.avos.avoscloud): done is called on the main
 * thread with the first matching object, or with null and the error.
 */
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {

    public abstract void done(T object, AVException e);
}
