/*
 * Receives the reply to removeFavorite in ResourceDetailActivity, mirroring FavoriteCallback. On
 * success it toasts, restores the unfavorited icon and clears favorited, so the next tap calls
 * addFavorite again. On failure it only toasts the message. Both paths do nothing once the
 * activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.resource;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class UnfavoriteCallback implements ResultCallback {

    final ResourceDetailActivity activity;

    UnfavoriteCallback(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    public void handleUnfavoriteResponse(JSONObject json) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity.context,
                    this.activity.getResources().getString(R.string.unfavorite_success));
            this.activity.favoriteImage.setImageResource(R.drawable.ic_unfavorite_pressed);
            this.activity.favorited = false;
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
        handleUnfavoriteResponse((JSONObject) response);
    }
}
