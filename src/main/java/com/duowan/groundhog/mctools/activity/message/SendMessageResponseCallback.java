/*
 * Completes a private message send. It appends the sent text to the chat list, saves it through
 * the private message DAO, clears the input, scrolls to the bottom and stores a session summary.
 * The server timestamp is used when the response is non-null; otherwise the local clock is used.
 * After a success, sendAllowed is cleared and the activity's pendingTask is posted to run 10 s
 * later.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessagePrivateSendResponeEntity;
import com.selbezo.model.persistence.MessagePrivateList;
import com.selbezo.util.ToastUtil;

class SendMessageResponseCallback implements ResultCallback {
    final SendMessageCallback sender;
    final String content;
    final long nativeUserId;

    SendMessageResponseCallback(SendMessageCallback sender, String content, long nativeUserId) {
        this.sender = sender;
        this.content = content;
        this.nativeUserId = nativeUserId;
    }

    public void onDataEvent(MessagePrivateSendResponeEntity data) {
        long ts = System.currentTimeMillis();
        if (data != null) {
            ts = data.timestamp;
        }

        ChatMessage cm = new ChatMessage(sender.activity);
        cm.avatarUrl = null;
        cm.content = content;
        cm.senderName = null;
        cm.time = System.currentTimeMillis();
        cm.messageId = sender.activity.partnerUserId;
        cm.senderId = this.nativeUserId;
        // receiverId carries ts, and both the divider check and lastMessageTime use that value.
        cm.receiverId = ts;
        cm.type = 1;
        // insert a time divider when more than five minutes passed since the last message
        if (cm.receiverId - sender.activity.lastMessageTime > 5 * 60 * 1000) {
            ChatMessage cmtime = new ChatMessage(sender.activity);
            cmtime.type = 2;
            cmtime.time = cm.receiverId;
            // For example, a last message at 1,000,000 ms and a ts of 1,400,000 ms give a 400,000
            // ms gap, which is over 300,000 ms, so a type 2 row is added before the message.
            sender.activity.items.add(cmtime);
        }
        sender.activity.lastMessageTime = cm.receiverId;
        sender.activity.items.add(cm);
        sender.activity.adapter.notifyDataSetChanged();

        MessagePrivateList p = new MessagePrivateList();
        p.avatarUrl = null;
        p.content = content;
        p.nickName = null;
        p.sendDate = System.currentTimeMillis();
        p.createTime = ts;
        p.userId = sender.activity.partnerUserId;
        p.messageType = 1;
        p.nativeUserId = nativeUserId;
        p.messageId = -1;
        sender.activity.privateMessageDao.save(p);

        sender.activity.inputEdit.setText("");

        sender.activity.handler.postDelayed(new ScrollToBottomRunnable(this), 200);

        PrivateChatMainActivity.sendAllowed = false;
        sender.activity.handler.postDelayed(sender.activity.pendingTask, 10000);
        sender.activity.sending = false;

        sender.activity.saveSessionSummary(null,content);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        ToastUtil.showShortDirect(sender.activity.context, errorMessage);
        // A failed send shows the server's message, leaves the input text in place and clears
        // sending.
        sender.activity.sending = false;
    }

    @Override
    public void onApiSuccess(Object data) {
        this.onDataEvent((MessagePrivateSendResponeEntity)data);
    }


}
