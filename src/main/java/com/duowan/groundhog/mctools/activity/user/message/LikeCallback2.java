/*
 * Handles the server's answer to liking the fragment's main comment. On success it raises the
 * comment's like count by one, marks it as liked, refreshes the list and shows a toast. On failure
 * it shows the server's message. Both paths do nothing once the fragment is no longer added.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class LikeCallback2 implements ResultCallback {
    final CommentReplyFragment fragment;

    LikeCallback2(CommentReplyFragment fragment){
        this.fragment = fragment;
    }

    public void handleLikeSuccess(JSONObject tag) {
        // The isAdded check keeps getResources and the activity from being used after the fragment
        // was detached while the request was running.
        if (fragment.isAdded()) {
            if (this.fragment.comment != null) {
                // The count is raised locally instead of being reloaded, so 7 becomes 8. The JSON
                // body is not read.
                this.fragment.comment.setLightCounts(Integer.valueOf(this.fragment.comment.getLightCounts().intValue() + 1));
                this.fragment.comment.setCurrentLike(true);
                this.fragment.adapter.notifyDataSetChanged();
            }
            // This toast shows even when comment is null.
            ToastUtil.showShortDirect(this.fragment.activity, this.fragment.getResources().getString(R.string.like_callback2_text));
        }
    }


    @Override
    public void onApiSuccess(Object data) {
        handleLikeSuccess((JSONObject)data);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (this.fragment.isAdded())
            ToastUtil.showShortDirect(this.fragment.activity, message);
    }
}
