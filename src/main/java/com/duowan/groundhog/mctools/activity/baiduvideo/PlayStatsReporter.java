/*
 * Runnable that sends a single play-stats request built from the given route and the activity's
 * videoId and coverUrl, and ignores the reply. These values go into the query string exactly as
 * they are.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import com.selbezo.util.network.HttpUtils;

class PlayStatsReporter implements Runnable {
    final String route;
    final VideoPlayingActivity activity;

    PlayStatsReporter(VideoPlayingActivity videoPlayingActivity, String route) {
        this.activity = videoPlayingActivity;
        this.route = route;
    }

    @Override
    public void run() {
        HttpUtils.requestString(this.activity.context, ("http://playstats.v.videoportal.example/index.php?r=" + this.route + "&vid=" + this.activity.videoId) + "&type=web&laiyuanv3=vportalmcandroid&channelId=" + this.activity.coverUrl + "&source_url=");
    }
}
