package com.nortarex.shoppingguide.model;

/**
 * The newest version of an app (old or pro) and where to download it.
 */
public class AppVersion {
    private int version_code;
    private String version_name;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUrl() {
        return url;
    }
}
