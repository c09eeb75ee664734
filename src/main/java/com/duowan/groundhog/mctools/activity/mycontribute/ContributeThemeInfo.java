/*
 * Holds one contributed theme: download and preview links, author name, cover image link,
 * description and an integer score, each reached through a getter and setter pair. It also has two
 * public fields, sortOrder and label, that are read and written directly.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

public class ContributeThemeInfo {
    private String downloadUrl;
    private String previewUrl;
    private String authorName;
    private String coverImageUrl;
    private String description;
    private int score;
    /**
     * sortOrder and label have no accessors, so nothing here checks or defaults them beyond Java's
     * 0 and null.
     */
    public int sortOrder;
    public String label;

    public String getAuthorName() {
        return authorName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getScore() {
        return score;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
