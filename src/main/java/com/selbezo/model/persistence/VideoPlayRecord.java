package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 视频观看记录，id为视频id
 */
@DatabaseTable(tableName = "video_play_records")
public class VideoPlayRecord implements Serializable {

    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String coverImage;
    @DatabaseField
    public String introduction;
    /** 播放数 */
    @DatabaseField
    public long totalCount;
    @DatabaseField
    public long publishTime;
    @DatabaseField
    public long createTime;
    @DatabaseField
    public long updateTime;
    /** 观看时间 */
    @DatabaseField
    public long viewTime;
}
