package com.selbezo.model.entity.caricature;

import java.io.Serializable;
import java.util.List;

/**
 * 漫画阅读数据
 */
public class CaricatureResult implements Serializable {

    public int objectId;
    /** 当前章节序号 */
    public int curSerialNum;
    /** 当前图片位置 */
    public int curImageIndex;
    /** 当前章节 */
    public CaricatureTuji tuji;
    public CaricatureShare share;
    /** 当前章节的图片 */
    public List<CaricatureImage> images;
    /** 全部章节 */
    public List<CaricatureTujiAll> all;
}
