/*
 * Result callback that updates SeedDetailActivity's favorite icon and busy flag from an API
 * answer.
 */
package com.duowan.groundhog.mctools.activity.seed;

import org.json.JSONObject;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;

class CollectStatusCallback implements ResultCallback {

 final SeedDetailActivity activity;
 
 CollectStatusCallback(SeedDetailActivity activity){
     this.activity = activity;
 }

    public void onCollectSuccess(JSONObject data) {
        activity.favoriteIcon.setImageResource(R.drawable.favorite_icon);
        activity.busy = false;
    }

    @Override
    public void onApiFailure(int errCode, String errMsg) {
        // Only error code 201 changes state: busy becomes true and the filled icon is shown; other
        // failures are ignored.
        if (errCode == 201) {
            activity.busy = true;
            activity.favoriteIcon.setImageResource(R.drawable.favorite_has_icon);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        onCollectSuccess((JSONObject)data);
    }
}
