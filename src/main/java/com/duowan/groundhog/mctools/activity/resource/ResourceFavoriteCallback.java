/*
 * Result callback that sets the favorite icon and the favorited flag on ResourceDetailActivity.
 * Success sets the unfavorited icon and false. A failure with code 201 sets the second icon and
 * true. Any other failure changes nothing.
 */
package com.duowan.groundhog.mctools.activity.resource;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;

import org.json.JSONObject;

class ResourceFavoriteCallback implements ResultCallback {
    final ResourceDetailActivity activity;

    ResourceFavoriteCallback(ResourceDetailActivity resourcedetailactivity)  {
        activity = resourcedetailactivity;
    }

    public void handleResult(JSONObject jsonobject) {
        // Views are left alone once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.favoriteImage.setImageResource(R.drawable.resource_favorite_callback_icon);
            activity.favorited = false;
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (!activity.isFinishing()) {
            if (code == 201) {
                activity.favoriteImage.setImageResource(R.drawable.resource_favorite_callback_icon_2);
                activity.favorited = true;
            }
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResult((JSONObject) result);
    }
}
