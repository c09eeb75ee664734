package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 投稿资源详情
 */
public class DataResource implements Serializable {

    private long id;
    private String title;
    private String description;
    private String coverImage;
    private String address;
    private McType mcType;
    private int verifyStatus;
    private String verifyOpinion;//审核意见
    private List<DataImages> dataItems;

    public int submitCount;//提交次数
    public List<ModVersionDataItem> versions;
    public List<ModVersionDataItem> definitions;//清晰度

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getAddress() {
        return address;
    }

    public McType getMcType() {
        return mcType;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public String getVerifyOpinion() {
        return verifyOpinion;
    }

    public List<DataImages> getDataItems() {
        return dataItems;
    }
}
