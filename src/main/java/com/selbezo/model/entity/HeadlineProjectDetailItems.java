package com.selbezo.model.entity;

import java.io.Serializable;

public class HeadlineProjectDetailItems implements Serializable {

    private HeadlineProjectDetailArticle article;

    public HeadlineProjectDetailArticle getArticle() {
        return article;
    }
}
