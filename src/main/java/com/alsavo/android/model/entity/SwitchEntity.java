package com.alsavo.android.model.entity;

/**
 * 启动开关: vs "4" opens url in a web view, "5" opens the download page ud, else the app.
 */
public class SwitchEntity {

    private String vs;
    private String url;
    private String ud;

    public String getVs() {
        return vs;
    }

    public String getUrl() {
        return url;
    }

    public String getUd() {
        return ud;
    }
}
