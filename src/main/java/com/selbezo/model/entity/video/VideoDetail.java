package com.selbezo.model.entity.video;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 视频详情信息
 * ProjectName: SELBEZO-ANDROID
 */
public class VideoDetail implements Serializable {

    /** 视频信息*/
    public VideoSourceInfo videoInfo;

    /** 当前选中组视频*/
    public ArrayList<VideoGroupItemInfo> selectGroupVideos;

    /** 当前选中的组*/
    public VideoGroupInfo selectGroup;

    /** 作者信息*/
    public UserInfo userSimple;

    /** 相关视频*/
    public ArrayList<VideoSimpleInfo> relaVideos;

    /** 视频所属文章*/
    public VideoSimpleInfo article;

    /** 索引组视频 */
    public ArrayList<VideoGroupItemInfo> indexGroupVideos;

    /** 合辑相关的合辑列表*/
    public ArrayList<GatherGroupedVideo> gatherGroupVideos;
}
