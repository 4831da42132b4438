/*
 * Stand-in for the backend SDK's FindCallback (com.avos.avoscloud): done is called on the main
 * thread with the matching objects (an empty list when none match).
 */
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {

    public abstract void done(List<T> list, AVException e);
}
