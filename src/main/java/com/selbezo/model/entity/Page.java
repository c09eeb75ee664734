package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Page implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer count;       //总条数
    private Integer pageCount;   //总页数
    private Integer pageIndex;   //当前页, 从1开始
    private Integer next;        //下一页

    public Integer getCount() {
        return count;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getNext() {
        return next;
    }
}
