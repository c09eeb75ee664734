/*
 * Sends one playback statistics request for the fragment's video, with the given action as the r
 * parameter.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.util.network.HttpUtils;

class PlayStatsReportTask implements Runnable {
    final CyberPlayerFragment fragment;
    final String action;

    PlayStatsReportTask(CyberPlayerFragment aFragment, String anAction) {
        fragment = aFragment;
        action = anAction;
    }

    @Override
    public void run() {
        // The vid comes from videoId and channelId from playToken. source_url is sent empty.
        String url = "http://playstats.v.videos.example/index.php?r=" + action
                + "&vid=" + fragment.videoId // 视频ID
                + "&type=web&laiyuanv3=vhuyamcandroid"
                + "&channelId=" + fragment.playToken // 频道ID
                + "&source_url="; // 视频播放地址
        // The response is requested but not used.
        HttpUtils.requestString(fragment.getActivity(), url);
    }
}
