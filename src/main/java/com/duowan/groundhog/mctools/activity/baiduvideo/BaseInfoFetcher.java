/*
 * Fetches base information for the activity's current video over HTTP, copies three string fields
 * of the JSON reply into the activity, and then restarts loading. It is a Runnable, so the
 * blocking request runs on whatever thread executes it.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import com.selbezo.util.network.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BaseInfoFetcher implements Runnable {
    final VideoPlayingActivity activity;

    BaseInfoFetcher(VideoPlayingActivity videoPlayingActivity) {
        this.activity = videoPlayingActivity;
    }

    @Override
    public void run() {
        String url = "http://playapi.v.videoportal.example/index.php?r=play/baseinfo&vid=" + this.activity.videoId;
        String requestString = HttpUtils.requestString(this.activity.context, url);
        // A null reply means nothing is parsed and the activity is left unchanged.
        if (requestString != null) {
            try {
                JSONObject jSONObject = new JSONObject(requestString);
                // getString throws JSONException when its key is absent, which skips the remaining
                // assignments and both loading calls.
                this.activity.playUrl = jSONObject.getString("title");
                this.activity.coverUrl = jSONObject.getString("channel_id");
                this.activity.shareUrl = jSONObject.getString("source_name");
                // loadStarted is cleared before startLoading is called, first with true and then
                // with false.
                this.activity.loadStarted = false;
                this.activity.startLoading(true);
                this.activity.startLoading(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
