/*
 * Runnable that sends one statistics request and discards the reply. The request carries the given
 * action, videoId, playUrl (as vname), userId, coverUrl and the current time in milliseconds, all
 * inserted into the query exactly as they are.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import com.selbezo.util.network.HttpUtils;

class StatReporter2 implements Runnable {
    final String action;
    final VideoPlayingActivity activity;

    StatReporter2(VideoPlayingActivity videoPlayingActivity, String action) {
        this.activity = videoPlayingActivity;
        this.action = action;
    }

    @Override
    public void run() {
        HttpUtils.requestString(this.activity.context, ("http://stat2.web.statsportal.example/c.gif?act=" + this.action + "&vid=" + this.activity.videoId) + "&vname=" + this.activity.playUrl + "&time=" + System.currentTimeMillis() + "&ui=" + this.activity.userId + "&channel=" + this.activity.coverUrl + "&lp=&laiyuanv3=mcandroid&prevurl=");
    }
}
