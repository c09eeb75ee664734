/*
 * Applies a successful like on a comment in CommentListFragment. The captured comment's light
 * count rises by one, it is marked liked locally and the list redraws. The confirming toast shows
 * even when no comment was captured, and failures show the server message. Nothing happens once
 * the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class LikeCallback implements ResultCallback {
    final CommentListFragment fragment;
    final CommentResource resource;
    LikeCallback(CommentListFragment fragment, CommentResource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    public void onLikeSuccess(JSONObject result) {
        if (fragment.isAdded()) {
            if (resource != null) {
                resource.setLightCounts(resource.getLightCounts().intValue() + 1);
                resource.setCurrentLike(true);
                fragment.commentAdapter.notifyDataSetChanged();
            }
            ToastUtil.showShortDirect(fragment.activity, fragment.getResources().getString(R.string.user_comment_like_status_success));
        }

    }
    public void onApiFailure(final int errorCode, final String msg) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.activity, msg);
        }

    }
    public void onApiSuccess(Object urls) {
        onLikeSuccess((JSONObject) urls);
    }
}
