package com.selbezo.model.entity.video;

import java.io.Serializable;

/**
 * 视频的点赞、播放与评论数
 */
public class VideoStatInfo implements Serializable {

    public long lightCounts;
    public long pvCounts;
    public long commentCounts;
}
