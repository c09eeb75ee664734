package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 专题详情的头部
 */
public class McResourceProjectTopEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String headerImage;
    private String introduction;
    private long publishTime;

    public String getTitle() {
        return title;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
