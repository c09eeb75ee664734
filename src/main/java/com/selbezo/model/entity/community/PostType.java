package com.selbezo.model.entity.community;

import java.io.Serializable;

/**
 * 帖子分类
 */
public class PostType implements Serializable {

    public int id;
    public String name;
    public int orderNum;
}
