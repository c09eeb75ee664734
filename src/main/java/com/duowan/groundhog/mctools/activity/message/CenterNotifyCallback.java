package com.duowan.groundhog.mctools.activity.message;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageCenterNotifyResult;
import com.selbezo.model.persistence.MessageCenterList;

class CenterNotifyCallback implements ResultCallback {
    final MessageCenterActivity activity;

    CenterNotifyCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    public void onNotifyLoaded(MessageCenterNotifyResult result) {
        if (result != null && result.index != null && result.index.latestMessage != null) {
            MessageItem entryNotice = activity.items.get(0);
            entryNotice.imageUrl = result.index.latestMessage.sendUser.avatarUrl;
            entryNotice.content = result.index.latestMessage.message.title;
            entryNotice.counts = result.index.counts;
            entryNotice.title = result.index.latestMessage.sendUser.nickName;
            entryNotice.time = result.index.latestMessage.message.sendDate;
            entryNotice.type = 1;
            entryNotice.id = result.index.latestMessage.sendUser.userId;

            entryNotice.counts += activity.officialUnreadCount;
            activity.messageAdapter.notifyDataSetChanged();
            MessageCenterList list = activity.messageCenterDao.findByUser(activity.userId, -1L);
            if (list == null) {
                list = new MessageCenterList();
            }
            list.avatarUrl = entryNotice.imageUrl;
            list.content = entryNotice.content;
            list.counts = entryNotice.counts;
            list.nickName = entryNotice.title;
            list.sendDate = entryNotice.time;
            list.type = 1;
            list.userId = -1L;
            list.nativeUserId = ((MyApplication) activity.getApplicationContext()).getUserId();
            activity.messageCenterDao.save(list);
            activity.officialUnreadCount += result.index.counts;
            MessageCenterUtils.setCounts(activity.messageCountDao, activity.userId, 1, activity.officialUnreadCount);
        }
        if (result != null) {
            MessageCenterUtils.setUpdateTime(activity.messageCountDao, activity.userId, 1L, result.timestamp);
        }
        activity.loadStatus.hideLoading();
        activity.listView.stopRefresh();
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        activity.loadStatus.hideLoading();
        activity.listView.stopRefresh();
    }

    @Override
    public void onApiSuccess(Object result) {
        this.onNotifyLoaded((MessageCenterNotifyResult)result);
    }

}
