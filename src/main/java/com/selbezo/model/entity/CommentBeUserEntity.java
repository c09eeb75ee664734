package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 被评论的用户
 */
public class CommentBeUserEntity implements Serializable {

    public String nickName;
}
