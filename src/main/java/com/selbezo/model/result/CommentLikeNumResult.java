package com.selbezo.model.result;

import java.io.Serializable;

/**
 * 浏览、评论与点赞数
 */
public class CommentLikeNumResult implements Serializable {

    private int pv;
    private int comment;
    private int light;

    public int getPv() {
        return pv;
    }

    public int getComment() {
        return comment;
    }

    public int getLight() {
        return light;
    }
}
