package com.selbezo.model.entity;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;

/**
 * 评论回复
 */
public class CommentReplyItem implements Serializable {

    private long replyId;
    private long commentId;
    private String replyContent;
    private long createTime;
    private Integer floorCount;
    private Integer lightCounts;
    private UserInfo userSimple;
    private UserInfo beUser;

    public long getReplyId() {
        return replyId;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Integer getFloorCount() {
        return floorCount;
    }

    public Integer getLightCounts() {
        return lightCounts;
    }

    public void setLightCounts(Integer lightCounts) {
        this.lightCounts = lightCounts;
    }

    public UserInfo getUserSimple() {
        return userSimple;
    }

    public UserInfo getBeUser() {
        return beUser;
    }
}
