package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一个视频下载任务
 */
@DatabaseTable(tableName = "tb_video_download")
public class VideoDownLoadItem implements Serializable {

    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String vid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String url;
    /** 本地保存路径 */
    @DatabaseField
    private String address;
    @DatabaseField
    private String imageUrl;
    /** 文件大小，单位字节 */
    @DatabaseField
    private long size;
    /** 下载进度百分比 */
    @DatabaseField
    private Integer progress;
    @DatabaseField
    private int status;
    /** 清晰度 */
    @DatabaseField
    public int definitionType;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private long updateTime;

    public Integer getId() {
        return id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * 0 until progress has been set.
     */
    public Integer getProgress() {
        return progress == null ? 0 : progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
