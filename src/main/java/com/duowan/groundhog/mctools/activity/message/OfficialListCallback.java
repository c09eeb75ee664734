package com.duowan.groundhog.mctools.activity.message;

import com.google.gson.Gson;
import com.selbezo.app.api.ApiClient;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListNotifyResult;
import com.selbezo.model.entity.MessageNotifyMsgEntity;
import com.selbezo.model.persistence.MessageOfficialList;

import java.util.List;

class OfficialListCallback implements ResultCallback {
    final SystemOfficialActivity activity;

    OfficialListCallback(SystemOfficialActivity activity) {
        this.activity = activity;
    }
    public void onNotifyLoaded(MessageListNotifyResult result) {
        activity.stateHelper.hideLoading();
        activity.listView.stopRefresh();
        List<MessageListNotifyResult.MessageNotifyItems> initList = result.items;
        if (initList != null && initList.size() > 0) {
            StringBuilder messageIds = new StringBuilder();
            int i = 0;
            for (MessageListNotifyResult.MessageNotifyItems official : initList) {
                MessageOfficialList entry = new MessageOfficialList();
                entry.avatarUrl = official.sendUser.avatarUrl;
                entry.content = official.message.content;
                entry.nickName = official.sendUser.nickName;
                entry.sendDate = official.message.sendDate;
                entry.title = official.message.title;
                entry.messageId = official.message.id;
                entry.imageUrl = official.message.coverImage;
                entry.userId = activity.userId;
                entry.createTime = -1L;
                List<MessageNotifyMsgEntity.Links> links = official.message.linkList;
                if (links != null && links.size() > 0) {
                    entry.linkList = new Gson().toJsonTree(links).toString();
                }
                activity.officialDao.save(entry);
                if (i == 0) {
                    messageIds.append(official.message.id);
                } else {
                    messageIds.append("," + official.message.id);
                }
                i++;
            }
            ApiClient.getMessageApi().markRead(activity.params, activity.token, activity.userId, 1, messageIds.toString(), new MarkReadCallback2(this));
        }
        MessageCenterUtils.setUpdateTime(activity.countDao, activity.userId, 7L, result.timestamp);
        MessageCenterUtils.setUpdateTime(activity.countDao, activity.userId, 1L, result.timestamp);
        MessageCenterUtils.setCounts(activity.countDao, activity.userId, 1, 0);
        activity.loadMessages();
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        activity.stateHelper.hideLoading();
        activity.listView.stopRefresh();
    }

    @Override
    public void onApiSuccess(Object result) {
        this.onNotifyLoaded((MessageListNotifyResult)result);
    }

}
