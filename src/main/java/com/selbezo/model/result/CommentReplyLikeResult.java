package com.selbezo.model.result;

import java.io.Serializable;

/**
 * 给回复点赞的结果
 */
public class CommentReplyLikeResult implements Serializable {

    private ReplyLight replyLight;

    public ReplyLight getReplyLight() {
        return replyLight;
    }

    /**
     * 被点赞的回复及其所属评论
     */
    public static class ReplyLight implements Serializable {
        private Integer replyId;
        private Long commentId;

        public Integer getReplyId() {
            return replyId;
        }

        public Long getCommentId() {
            return commentId;
        }
    }
}
