/*
 * Callbacks a hosting activity implements to receive video selections from a group list and
 * requests to close that list.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.model.entity.video.VideoSimpleInfo;

public interface VideoGroupListener {
    public void onVideoSelected(VideoSimpleInfo item, long groupId);
    public void onGroupClosed(VideoGroupFragment fragment);
}
