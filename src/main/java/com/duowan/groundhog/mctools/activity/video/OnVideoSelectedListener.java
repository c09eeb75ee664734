/*
 * Callback for code that needs to know which video was picked.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.model.entity.video.VideoSimpleInfo;

public interface OnVideoSelectedListener {
    public void onVideoSelected(VideoSimpleInfo article);
}
