package duowan.com.xgamesdk.entity;

import java.io.Serializable;

/**
 * What the share dialog shares: title, text, link and image (an http address or a local path).
 * Passed to ShareDialogActivity under "intent_param_shareentity_key".
 */
public class ShareEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    private String tagUrl;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
