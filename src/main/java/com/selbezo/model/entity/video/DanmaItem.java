package com.selbezo.model.entity.video;

import java.io.Serializable;

/**
 * 一条弹幕。showType与fontSize小于1时用默认设置
 */
public class DanmaItem implements Serializable {

    public String content;
    /** 出现时间，单位毫秒 */
    public long showTime;
    public int showType;
    public int fontSize;
    /** 颜色，如 #ffffff */
    public String fontColor;
}
