package com.selbezo.model.result;

import com.selbezo.model.entity.video.VideoSimpleInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Public fields are read directly; either list is null when unset.
 */
public class VideoHeadlineListResult implements Serializable{

    public ArrayList<VideoSimpleInfo> global;
    public ArrayList<VideoHeadlineListResult$ClassifiedVideos> types;
}
