package com.selbezo.model.entity.sign;

import java.io.Serializable;

/**
 * 签到日历上的活动
 */
public class SignActivityItem implements Serializable {

    public long id;
    /** 活动日期 */
    public long startDate;
    public String iconUrl;
    public String imageUrl;
    public String refLinkUrl;
}
