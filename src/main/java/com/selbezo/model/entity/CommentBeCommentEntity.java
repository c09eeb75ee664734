package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 被评论的评论
 */
public class CommentBeCommentEntity implements Serializable {

    public String content;

    public long createTime;
}
