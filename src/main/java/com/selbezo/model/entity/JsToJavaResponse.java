package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 网页通过 js 传给客户端的参数
 */
public class JsToJavaResponse implements Serializable {

    private String objectId;
    private String type;
    private String src;
    private String text;
    private String image;
    private long fileSize;
    private int position;
    private int count;
    private List<ImageItem> images;
    private Vars vars;
    private List<ClearItem> items;

    public String getObjectId() {
        return objectId;
    }

    public String getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public Vars getVars() {
        return vars;
    }

    public List<ClearItem> getItems() {
        return items;
    }

    public class ImageItem implements Serializable {

        private String src;
        private String alt;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }
    }

    /**
     * 一种清晰度的视频地址
     */
    public static class ClearItem implements Serializable {

        private String definition;
        private List<String> urls;

        public String getDefinition() {
            return definition;
        }

        public List<String> getUrls() {
            return urls;
        }
    }

    public static class Vars implements Serializable {

        private String vid;

        public String curDefinition;

        public String getVid() {
            return vid;
        }
    }
}
