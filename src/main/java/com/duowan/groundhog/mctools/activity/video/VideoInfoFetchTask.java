/*
 * Fetches basic information for the fragment's video and then triggers the play data requests. It
 * stores the returned title, channel_id and source_name on the fragment and calls requestPlayData
 * with true and then with false. A null response or a missing key stops the sequence.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.util.network.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VideoInfoFetchTask implements Runnable {
    final CyberPlayerFragment fragment;

    VideoInfoFetchTask(CyberPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void run() {
        String url = "http://playapi.v.videos.example/index.php?r=play/baseinfo&vid=" + fragment.videoId;
        String json = HttpUtils.requestString(fragment.getActivity(), url);
        // A null response leaves the fragment's fields unchanged.
        if (json != null) {
            try {
                JSONObject jo = new JSONObject(json);
                // The fields are assigned one by one, so when a later key is missing, the earlier
                // ones keep their new values and neither request is made.
                fragment.playId = jo.getString("title");
                fragment.playToken = jo.getString("channel_id");
                fragment.loadToken = jo.getString("source_name");
                // Both requests run only after all three fields are set, because they follow the
                // assignments in the same try block.
                fragment.requestPlayData(true);
                fragment.requestPlayData(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
