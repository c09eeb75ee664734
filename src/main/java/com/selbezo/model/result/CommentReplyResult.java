package com.selbezo.model.result;

import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.CommentResource;

import java.io.Serializable;
import java.util.List;

/**
 * 一条评论及其回复；发表回复时reply为新回复
 */
public class CommentReplyResult implements Serializable {

    private CommentResource comment;
    private List<CommentReplyItem> replyList;
    private CommentReplyItem reply;

    public CommentResource getComment() {
        return comment;
    }

    public List<CommentReplyItem> getReplyList() {
        return replyList;
    }

    public CommentReplyItem getReply() {
        return reply;
    }
}
