package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 用户的关注、粉丝、作品、帖子数
 */
public class UserRelaCount implements Serializable {

    private static final long serialVersionUID = 1L;

    public int followsCount;
    public int fansCount;
    public int perwCount;
    public int tieSubjectCount;
    public long lastAttendedTime;   //最新被关注的时间
}
