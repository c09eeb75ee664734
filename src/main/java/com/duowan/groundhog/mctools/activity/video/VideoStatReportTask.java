/*
 * Sends one statistics request for the given action. It carries the fragment's videoId, playId,
 * userId and playToken along with the current time in milliseconds.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.util.network.HttpUtils;

class VideoStatReportTask implements Runnable {
    final CyberPlayerFragment fragment;
    final String action;

    VideoStatReportTask(CyberPlayerFragment aFragment, String anAction) {
        fragment = aFragment;
        action = anAction;
    }

    @Override
    public void run() {
        // The time parameter is the current epoch time in milliseconds. lp and prevurl are sent
        // empty, and the response is not used.
        String url = "http://stat2.web.stats.example/c.gif?act=" + action
                + "&vid=" + fragment.videoId
                + "&vname=" + fragment.playId
                + "&time=" + System.currentTimeMillis()
                + "&ui=" + fragment.userId
                + "&channel=" + fragment.playToken
                + "&lp=&laiyuanv3=mcandroid&prevurl=";
        HttpUtils.requestString(fragment.getActivity(), url);
    }
}
