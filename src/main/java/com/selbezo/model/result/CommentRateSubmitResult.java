package com.selbezo.model.result;

import com.selbezo.model.entity.CommentRateItem;
import com.selbezo.model.entity.CommentResource;

import java.io.Serializable;

/**
 * 评分后的评论与新的评分
 */
public class CommentRateSubmitResult implements Serializable {

    private CommentResource comment;
    private CommentRateItem rate;

    public CommentResource getComment() {
        return comment;
    }

    public CommentRateItem getRate() {
        return rate;
    }
}
