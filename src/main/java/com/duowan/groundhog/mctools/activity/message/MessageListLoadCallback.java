/*
 * Receives the private message list from a load request and hands it to the activity with the
 * refresh flag set to false.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListPrivateResult;

class MessageListLoadCallback implements ResultCallback {
    final PrivateChatMainActivity activity;

    MessageListLoadCallback(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    public void onMessagesLoaded(MessageListPrivateResult data) {
        activity.onMessagesLoaded(data, false);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        // A failed load only hides the presenter's loading indicator; no error is shown to the
        // user.
        activity.presenter.hideLoading();
    }

    @Override
    public void onApiSuccess(Object data) {
        this.onMessagesLoaded((MessageListPrivateResult) data);
    }
}
