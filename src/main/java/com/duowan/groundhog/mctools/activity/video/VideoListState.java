/*
 * Paging state for one channel list: the videos loaded so far, plus loading and ended flags.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.model.entity.video.VideoSimpleInfo;

import java.util.ArrayList;

class VideoListState {
    final ArrayList<VideoSimpleInfo> videos = new ArrayList<VideoSimpleInfo>();
    boolean loading = false;
    boolean ended = false;
}
