package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListPrivateResult;

class PrivateMessageCallback implements ResultCallback {
    final MessageCenterActivity activity;
    final long timestamp;

    PrivateMessageCallback(MessageCenterActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    public void onPrivateListLoaded(MessageListPrivateResult result) {
        activity.savePrivateMessages(result,timestamp);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onApiSuccess(Object result) {
        this.onPrivateListLoaded((MessageListPrivateResult)result);
    }

}
