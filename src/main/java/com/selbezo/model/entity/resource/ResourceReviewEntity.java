package com.selbezo.model.entity.resource;

import com.selbezo.model.entity.McType;

import java.io.Serializable;

/**
 * 待审核的资源
 */
public class ResourceReviewEntity implements Serializable {

    public long id;
    public String title;
    public String coverImage;
    public McType mcType;
    public int objectSize;
    public long updateTime;
    /** 当前用户的审核结果：1通过、0不通过，未审核为null */
    public Integer verify;
    /** 通过数 */
    public int approvedCounts;
    /** 不通过数 */
    public int unapprovedCounts;
}
