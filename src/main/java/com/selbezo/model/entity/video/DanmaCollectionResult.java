package com.selbezo.model.entity.video;

import java.io.Serializable;
import java.util.List;

/**
 * 视频的弹幕
 */
public class DanmaCollectionResult implements Serializable {

    public List<DanmaItem> items;
}
