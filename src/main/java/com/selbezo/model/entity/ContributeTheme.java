package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 投稿主题（征稿活动）
 */
public class ContributeTheme implements Serializable {

    public long id;

    public String themeName;

    public int baseTypeId;//资源大类

    public String refLinkUrl;//活动说明页

    public String buttonImageUrl;
}
