/*
 * Reports a playback statistics action by sending one blocking HTTP request whose query combines
 * the action name with the fragment's videoId2 and playToken; the reply is discarded.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.util.network.HttpUtils;

class VideoPlayStatsReporter implements Runnable {
    final VideoPlayFragment fragment;
    final String action;

    VideoPlayStatsReporter(VideoPlayFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        // Values are concatenated without URL encoding, so they must already be valid in a query
        // string.
        String url = "http://playstats.video.example/index.php?r=" + action + "&vid=" +
                fragment.videoId2 + "&type=web&laiyuanv3=vhuyamcandroid&channelId=" +
                fragment.playToken + "&source_url=";
        HttpUtils.requestString(fragment.context, url);
    }

}
