package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 投稿上传后的资源文件
 */
public class ContributeFileItem implements Serializable {

    private String url;
    private long objectSize;

    public String getUrl() {
        return url;
    }

    public long getObjectSize() {
        return objectSize;
    }
}
