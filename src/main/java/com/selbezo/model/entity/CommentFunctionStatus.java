package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 评论功能开关
 */
public class CommentFunctionStatus implements Serializable {

    public String canInform;//"1":开启
}
