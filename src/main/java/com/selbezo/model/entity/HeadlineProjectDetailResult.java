package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 专题详情：专题及其文章
 */
public class HeadlineProjectDetailResult implements Serializable {

    private HeadlineProjectDetailGroup articleGroup;
    private List<HeadlineProjectDetailItems> articleGroupItems;

    public HeadlineProjectDetailGroup getArticleGroup() {
        return articleGroup;
    }

    public List<HeadlineProjectDetailItems> getArticleGroupItems() {
        return articleGroupItems;
    }
}
