package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 我的评论
 */
public class MyComment implements Serializable {

    private static final long serialVersionUID = 1L;

    private long commentId;
    private String content;
    private long createTime;
    private int lightCounts;          //点亮数
    private int commentSubjectType;   //1:评论的回复 2:资源评论
    private long objectId;            //评论对象id
    private String oTitle;            //评论对象标题
    private int oSubType;             //评论对象类型

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLightCounts() {
        return lightCounts;
    }

    public int getCommentSubjectType() {
        return commentSubjectType;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getoTitle() {
        return oTitle;
    }

    public int getoSubType() {
        return oSubType;
    }
}
