/*
 * Counterpart of the load callback for refresh requests: results reach onMessagesLoaded with the
 * flag set to true.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListPrivateResult;

class MessageListRefreshCallback implements ResultCallback {
    final PrivateChatMainActivity activity;

    MessageListRefreshCallback(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    public void onMessagesLoaded(MessageListPrivateResult data) {
        activity.onMessagesLoaded(data,true);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        // A failed refresh only hides the presenter's loading indicator, without telling the user.
        activity.presenter.hideLoading();
    }

    @Override
    public void onApiSuccess(Object data) {
        this.onMessagesLoaded((MessageListPrivateResult)data);
    }
}
