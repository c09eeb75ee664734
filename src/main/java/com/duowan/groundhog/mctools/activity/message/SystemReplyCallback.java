package com.duowan.groundhog.mctools.activity.message;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;
import com.selbezo.model.persistence.MessageCenterList;

class SystemReplyCallback implements ResultCallback {
    final MessageCenterActivity activity;
    final int type;

    SystemReplyCallback(MessageCenterActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void onSystemReplyLoaded(MessageCenterSystemReplyResult result) {
        activity.loadStatus.hideLoading();
        activity.listView.stopRefresh();
        if (result != null && result.index != null) {
            if (type == 2) {// 〖提醒〗
                activity.systemUnreadCount += result.index.counts;
                MessageCenterUtils.setCounts(activity.messageCountDao, activity.userId, 2, activity.systemUnreadCount);
                MessageCenterUtils.setUpdateTime(activity.messageCountDao, activity.userId, 2L, result.timestamp);
                activity.updateRedPoint();
            } else {
                activity.commentUnreadCount = result.index.counts;
                MessageCenterUtils.setCounts(activity.messageCountDao, activity.userId, 3, activity.commentUnreadCount);
                MessageCenterUtils.setUpdateTime(activity.messageCountDao, activity.userId, 3L, result.timestamp);
                MessageItem entry = activity.items.get(1);
                if (result.index.latestMessage != null && result.index.latestMessage.sendUser != null) {
                    entry.imageUrl = result.index.latestMessage.sendUser.avatarUrl;
                    entry.content = result.index.latestMessage.sendUser.nickName + ":" + result.index.latestMessage.message.content;
                    entry.title = "评论/帖子回复";
                    entry.time = result.index.latestMessage.message.sendDate;
                    entry.id = result.index.latestMessage.sendUser.userId;
                }
                entry.counts = result.index.counts;
                entry.type = 3;
                activity.messageAdapter.notifyDataSetChanged();
                MessageCenterList list = activity.messageCenterDao.findByType(activity.userId, 3);
                if (list == null) {
                    list = new MessageCenterList();
                }
                list.avatarUrl = entry.imageUrl;
                list.content = entry.content;
                list.counts = entry.counts;
                list.nickName = entry.title;
                list.sendDate = entry.time;
                list.type = 3;
                list.userId = -2L;
                list.nativeUserId = ((MyApplication) activity.getApplicationContext()).getUserId();
                activity.messageCenterDao.save(list);
            }
        }

    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        activity.loadStatus.hideLoading();
        activity.listView.stopRefresh();
    }

    @Override
    public void onApiSuccess(Object result) {
        this.onSystemReplyLoaded((MessageCenterSystemReplyResult)result);
    }

}
