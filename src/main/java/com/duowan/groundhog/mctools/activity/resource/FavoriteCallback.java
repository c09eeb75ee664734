/*
 * Receives the reply to addFavorite in ResourceDetailActivity. On success it toasts, switches the
 * favorite icon to its pressed drawable and sets favorited to true, so the next tap on the
 * favorite button calls removeFavorite. On failure it only toasts the message. Both paths skip all
 * work once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.resource;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class FavoriteCallback implements ResultCallback {

    final ResourceDetailActivity activity;

    FavoriteCallback(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    public void handleFavoriteResponse(JSONObject json) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity.context,
                    this.activity.getResources().getString(R.string.favorite_sucess));
            this.activity.favoriteImage.setImageResource(R.drawable.ic_favorite_pressed);
            this.activity.favorited = true;
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity.context, msg);
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleFavoriteResponse((JSONObject) response);
    }
}
