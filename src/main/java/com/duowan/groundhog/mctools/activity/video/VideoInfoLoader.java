/*
 * Fetches base info for the fragment's videoId2 with a blocking HTTP request and stores three
 * strings from the JSON reply in the fragment. It then requests play data twice, first with true
 * and then with false. Because the request blocks, this belongs on a worker thread.
 */
package com.duowan.groundhog.mctools.activity.video;

import org.json.JSONException;
import org.json.JSONObject;

import com.selbezo.util.network.HttpUtils;

class VideoInfoLoader implements Runnable {
    final VideoPlayFragment owner;

    VideoInfoLoader(VideoPlayFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        String url = "http://playapi.video.example/index.php?r=play/baseinfo&vid=" +
                owner.videoId2;
        String response = HttpUtils.requestString(owner.context, url);
        // A null reply or any missing key skips both requestPlayData calls; a JSONException is
        // only printed.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                owner.playId = jsonObject.getString("title");
                owner.playToken = jsonObject.getString("channel_id");
                owner.loadToken = jsonObject.getString("source_name");
                owner.requestPlayData(true);
                owner.requestPlayData(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
