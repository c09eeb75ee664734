package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageCenterPrivateResult;

import java.util.List;

class PrivateListCallback implements ResultCallback {
    final MessageCenterActivity activity;

    PrivateListCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }
    public void onPrivateLoaded(MessageCenterPrivateResult result) {
        activity.loadStatus.hideLoading();
        activity.listView.stopRefresh();
        if (result != null && result.index != null) {
            final List<MessageCenterPrivateResult.MessagePrivateIndex> temp = result.index;
            if (temp != null && temp.size() > 0) {
                Runnable runnable = new PrivateListSaveRunnable(this, temp);
                new Thread(runnable).start();
            } else {
                activity.loadStatus.hideLoading();
                activity.listView.stopRefresh();
            }
        }
        if (result != null) {
            MessageCenterUtils.setUpdateTime(activity.messageCountDao, activity.userId, 4L, result.timestamp);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        activity.loadStatus.hideLoading();
        activity.listView.stopRefresh();
    }

    @Override
    public void onApiSuccess(Object result) {
        this.onPrivateLoaded((MessageCenterPrivateResult)result);
    }

}
