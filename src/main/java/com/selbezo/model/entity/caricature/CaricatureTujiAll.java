package com.selbezo.model.entity.caricature;

import java.io.Serializable;
import java.util.List;

/**
 * 一个章节及其全部图片
 */
public class CaricatureTujiAll implements Serializable {

    public CaricatureTuji tuji;
    public List<CaricatureImage> images;
}
