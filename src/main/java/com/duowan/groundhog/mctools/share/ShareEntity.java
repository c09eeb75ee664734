/*
 * Plain serializable holder for the pieces of one share: title, body text, a link and an image
 * URL. Setters store values as given, with no checks.
 */
package com.duowan.groundhog.mctools.share;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    private static final long serialVersionUID = -7125408446149931149L;
    private String title;
    private String content;
    private String tagUrl;        // 链接
    private String imgUrl;        // 图片url

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
