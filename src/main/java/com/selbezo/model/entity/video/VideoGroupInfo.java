package com.selbezo.model.entity.video;

import java.io.Serializable;

/**
 * 视频合集
 */
public class VideoGroupInfo implements Serializable {

    public long id;
    public String name;
    public String coverImage;
    /** 合集中的视频数 */
    public int videoCounts;
    public long pvCounts;
    public long commentCounts;
    /** 合集的第一个视频 */
    public VideoSimpleInfo article;
}
