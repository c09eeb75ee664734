package com.selbezo.model.entity.video;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个合集及其视频
 */
public class GatherGroupedVideo implements Serializable {

    public VideoGroupInfo group;
    public ArrayList<VideoGroupItemInfo> items;
}
