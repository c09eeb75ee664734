/*
 * Handles the answer to the favorite request the activity sends on resume. Success shows the
 * not-collected icon and clears isCollected; a failure with code 201 marks the sound as collected,
 * and any other failure changes nothing.
 */
package com.duowan.groundhog.mctools.activity.sound;

import org.json.JSONObject;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;

class FavoriteCallback implements ResultCallback {

    final SoundDetailActivity activity;


    FavoriteCallback(SoundDetailActivity detailactivity) {
        activity=detailactivity;
    }

    public void handleResponse(JSONObject json) {
        activity.favoriteIcon.setImageResource(R.drawable.store_no);
        activity.isCollected = false;
    }

    @Override
    public void onApiFailure(int code, String errorMessage) {
        if (code == 201) {
            activity.isCollected = true;
            activity.favoriteIcon.setImageResource(R.drawable.icon_collected_original_2x);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        handleResponse(json);
    }
}
