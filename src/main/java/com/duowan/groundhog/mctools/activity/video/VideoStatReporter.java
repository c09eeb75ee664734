/*
 * Sends one statistics hit for an action through a blocking HTTP request and ignores the reply.
 * The hit is built from the fragment's videoId2, playId, userId and playToken plus the current
 * time in milliseconds.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.util.network.HttpUtils;

class VideoStatReporter implements Runnable {
    final VideoPlayFragment fragment;
    final String action;
    VideoStatReporter(VideoPlayFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        // The time is read when run executes, not when the task is created.
        String url = "http://stat.video.example/c.gif?act=" + action + "&vid=" + fragment.videoId2 + "&vname=" +
        fragment.playId + "&time=" + System.currentTimeMillis() +
        "&ui=" + fragment.userId + "&channel=" + fragment.playToken + "&lp=&laiyuanv3=mcandroid&prevurl=";
        HttpUtils.requestString(fragment.context, url);
    }

}
