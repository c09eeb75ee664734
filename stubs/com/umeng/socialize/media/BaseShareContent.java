// Stand-in for the Umeng social share SDK (no registry serves it): text, title, link and image of a share.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    private String shareContent;
    private String title;
    private String targetUrl;
    private UMediaObject shareMedia;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        this.shareMedia = shareMedia;
    }

    public UMediaObject getShareMedia() {
        return shareMedia;
    }
}
