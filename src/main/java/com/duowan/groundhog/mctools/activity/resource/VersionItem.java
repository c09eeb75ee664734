package com.duowan.groundhog.mctools.activity.resource;

import java.io.Serializable;

/**
 * A new app version offered for download: its title, change notes and APK address.
 */
public class VersionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String description;
    private String downloadUrl;

    public VersionItem(String title, String description, String downloadUrl) {
        this.title = title;
        this.description = description;
        this.downloadUrl = downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
