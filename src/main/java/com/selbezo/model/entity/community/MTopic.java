package com.selbezo.model.entity.community;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;

/**
 * 话题
 */
public class MTopic implements Serializable {

    public long id;
    public long tiebaId;
    public String title;
    public String introduction;
    public String coverImage;
    /** 浏览数 */
    public int pv;
    /** 评论数 */
    public int comment;
    /** 帖子总数 */
    public int total;
    /** 主持人 */
    public String authorName;
    public UserInfo userSimple;
}
