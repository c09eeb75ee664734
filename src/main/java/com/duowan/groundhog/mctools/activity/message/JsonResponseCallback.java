/*
 * Receives the server response to a reply deletion sent by MessageReplyFragment.deleteReplies.
 * Neither success nor failure changes anything, so the list and local store, which the callers
 * update themselves, do not depend on the outcome.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;

import org.json.JSONObject;

class JsonResponseCallback implements ResultCallback<JSONObject> {
    final MessageReplyFragment fragment;

    JsonResponseCallback(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onJsonResult(JSONObject json)
    {
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage)
    {
    }

    @Override
    public void onApiSuccess(JSONObject data)
    {
        onJsonResult(data);
    }

}
