/*
 * Callbacks for a loaded video group and for a video being chosen, with or without the id of the
 * group it was picked in.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;

import java.util.ArrayList;

public interface VideoEventListener {
    void onGroupLoaded(VideoGroupInfo group, int totalVideoCount, ArrayList<VideoGroupItemInfo> groupItems);

    void onVideoSelected(VideoSimpleInfo video);

    /**
     * This overload carries the id of the group the video was chosen from.
     */
    void onVideoSelected(VideoSimpleInfo video, long groupId);
}
