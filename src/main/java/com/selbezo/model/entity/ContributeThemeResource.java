package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 主题投稿的资源详情
 */
public class ContributeThemeResource implements Serializable {

    public long id;
    public String title;
    public String description;
    public String coverImage;
    public String address;
    public McType mcType;
    public int verifyStatus;
    public String verifyOpinion;//审核意见
    public List<DataImages> resourcesImages;
    public List<ModVersionDataItem> versions;
    public List<ModVersionDataItem> definitions;//清晰度
}
