package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 主题下的投稿
 */
public class ContributeThemeDataItem implements Serializable {

    private long id;
    private String title;
    private int baseTypeId;
    private int verifyStatus;
    private int auditingPos;//审核排队位置
    private long createTime;

    public String themeName;

    public long lastUpdateTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getBaseTypeId() {
        return baseTypeId;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getAuditingPos() {
        return auditingPos;
    }

    public long getCreateTime() {
        return createTime;
    }
}
