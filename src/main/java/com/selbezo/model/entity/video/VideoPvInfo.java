package com.selbezo.model.entity.video;

import java.io.Serializable;

/**
 * 视频播放统计
 */
public class VideoPvInfo implements Serializable {

    /** 总播放数 */
    public long totalCount;
}
