package com.selbezo.model.entity.caricature;

import java.io.Serializable;

/**
 * 漫画章节（图集）
 */
public class CaricatureTuji implements Serializable {

    /** 章节序号 */
    public int serialNum;
    /** 章节图片总数 */
    public int total;
    public String title;
}
