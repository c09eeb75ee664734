package com.duowan.groundhog.mctools.activity.message;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.MessageCenterPrivateResult;
import com.selbezo.model.persistence.MessageCenterList;

import java.util.List;

class PrivateListSaveRunnable implements Runnable {
    final PrivateListCallback outer;
    final List temp;

    PrivateListSaveRunnable(PrivateListCallback privateListCallback, List items) {
        this.outer = privateListCallback;
        this.temp = items;
    }

    @Override
    public void run() {
        int i = 1;
        for (MessageCenterPrivateResult.MessagePrivateIndex official : (List<MessageCenterPrivateResult.MessagePrivateIndex>) temp) {
            MessageCenterList list = null;
            list = outer.activity.messageCenterDao.findByUser(outer.activity.userId, official.latestMessage.sendUser.userId);
            if (null == list) {
                list = new MessageCenterList();
            } else {
                official.counts += list.counts;
            }
            list.avatarUrl = official.latestMessage.sendUser.avatarUrl;
            list.content = official.latestMessage.message.content;
            list.counts = official.counts;
            list.nickName = official.latestMessage.sendUser.nickName;
            list.sendDate = official.latestMessage.message.sendDate;
            list.type = 4;
            list.signature = official.latestMessage.sendUser.signature;
            list.userId = official.latestMessage.sendUser.userId;
            list.nativeUserId = ((MyApplication) outer.activity.getApplicationContext()).getUserId();
            outer.activity.messageCenterDao.save(list);
            if (i++ == 100) {
                outer.activity.refreshUi();
            }
        }

        outer.activity.refreshUi();
    }
}
