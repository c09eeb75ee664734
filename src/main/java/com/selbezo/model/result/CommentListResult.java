package com.selbezo.model.result;

import com.selbezo.model.entity.CommentRateItem;
import com.selbezo.model.entity.CommentResource;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表：置顶评论、普通评论与评分
 */
public class CommentListResult implements Serializable {

    private List<CommentResource> topCommentList;
    private List<CommentResource> commonCommentList;
    private CommentRateItem rate;

    public List<CommentResource> getTopCommentList() {
        return topCommentList;
    }

    public List<CommentResource> getCommonCommentList() {
        return commonCommentList;
    }

    public CommentRateItem getRate() {
        return rate;
    }
}
