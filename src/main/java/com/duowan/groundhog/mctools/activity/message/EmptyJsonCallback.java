/*
 * Discards both the result and any failure of a message-deletion request, so a failed server
 * delete is never shown to the user, and the local rows are removed whether or not it succeeds.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;

import org.json.JSONObject;

/**
 * JSON callback that ignores the result, used by deleteRemote()
 */
class EmptyJsonCallback implements ResultCallback<JSONObject> {
    final MessageCommentReplyFragment fragment;

    EmptyJsonCallback(MessageCommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(JSONObject data) {
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
    }
}
