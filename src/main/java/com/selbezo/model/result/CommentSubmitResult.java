package com.selbezo.model.result;

import com.selbezo.model.entity.CommentResource;

import java.io.Serializable;

/**
 * 发表的评论
 */
public class CommentSubmitResult implements Serializable {

    private CommentResource comment;

    public CommentResource getComment() {
        return comment;
    }
}
