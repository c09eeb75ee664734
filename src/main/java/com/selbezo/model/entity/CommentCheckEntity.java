package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 评论检查结果
 */
public class CommentCheckEntity implements Serializable {

    public int checkComment;//1:可以评论
}
