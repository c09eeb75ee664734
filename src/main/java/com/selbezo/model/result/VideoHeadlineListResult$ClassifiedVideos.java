package com.selbezo.model.result;

import com.selbezo.model.entity.ArticalSubTypeItemsEntity;
import com.selbezo.model.entity.video.VideoSimpleInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One video category paired with its videos; both fields are null until assigned.
 */
public class VideoHeadlineListResult$ClassifiedVideos implements Serializable {

    //视频分类信息
    public ArticalSubTypeItemsEntity videoType;
    //列表
    public ArrayList<VideoSimpleInfo> items;
}
