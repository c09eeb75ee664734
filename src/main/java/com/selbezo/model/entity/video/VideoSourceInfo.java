/*
 * Serializable playback source for one video: its id, a source string and a list of entries, one
 * per definition.
 */
package com.selbezo.model.entity.video;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 视频原始资源信息
 * ProjectName: SELBEZO-ANDROID
 */
public class VideoSourceInfo implements Serializable {

    /** 视频id*/
    public String vid;

    public String src;

    /** 不同清晰度类型播放信息*/
    public ArrayList<DefinitionInfo> items;

    /**
     * Each entry gives one definition's size and its list of URLs.
     */
    public static class DefinitionInfo implements Serializable {
        public long size;
        public String definition;
        public ArrayList<String> urls;
    }
}
