package com.selbezo.model.entity.video;

import java.io.Serializable;

/**
 * 当前用户对视频的操作状态，1表示是
 */
public class VideoUserInfo implements Serializable {

    /** 已点赞 */
    public int light;
    /** 已收藏 */
    public int store;
    /** 已关注作者 */
    public int attend;
}
