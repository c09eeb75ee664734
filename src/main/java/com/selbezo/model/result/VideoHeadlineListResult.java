/*
 * Holds video summaries as a flat global list plus per-category groups, each pairing an
 * ArticalSubTypeItemsEntity with its VideoSimpleInfo items. Every field is public and has no
 * accessor, so any list stays null until assigned.
 */
package com.selbezo.model.result;

import com.selbezo.model.entity.ArticalSubTypeItemsEntity;
import com.selbezo.model.entity.video.VideoSimpleInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoHeadlineListResult implements Serializable{

    public ArrayList<VideoSimpleInfo> global;
    public ArrayList<ClassifiedVideos> types;

    public static class ClassifiedVideos implements Serializable {

        //视频分类信息
        public ArticalSubTypeItemsEntity videoType;
        //列表
        public ArrayList<VideoSimpleInfo> items;
    }
}
