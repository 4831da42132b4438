/*
 * Stand-in for the backend SDK's AVFile (com.avos.avoscloud): a file kept by the in-process store.
 * withAbsoluteLocalPath copies the file into the store's folder (files/avfiles/) and its url is the
 * copy's file:// address.
 */
package com.avos.avoscloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AVFile {

    private final String name;
    private final String url;

    AVFile(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalPath) throws FileNotFoundException {
        File dir = new File(LocalStore.get().filesDir, "avfiles");
        dir.mkdirs();
        File copy = new File(dir, LocalStore.newId() + "_" + name);
        try (InputStream in = new FileInputStream(absoluteLocalPath);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            FileNotFoundException error = new FileNotFoundException(absoluteLocalPath);
            error.initCause(e);
            throw error;
        }
        return new AVFile(name, "file://" + copy.getAbsolutePath());
    }

    String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
