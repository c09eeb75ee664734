package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资源评分统计，percentN 为打 N 分的百分比
 */
public class CommentRateItem implements Serializable {

    private float ratingScore;
    private int ratingCount;
    private int percent2;
    private int percent4;
    private int percent6;
    private int percent8;
    private int percent10;

    public float getRatingScore() {
        return ratingScore;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public int getPercent2() {
        return percent2;
    }

    public int getPercent4() {
        return percent4;
    }

    public int getPercent6() {
        return percent6;
    }

    public int getPercent8() {
        return percent8;
    }

    public int getPercent10() {
        return percent10;
    }
}
