/*
 * Runs in the background and turns each fetched reply into a MessageReplyList row for the current
 * user under subType 71, saved through the fragment's DAO. Rows are written with createTime -1,
 * which loadReplies treats as unseen: it highlights them and resets the mark to 0. After the 100th
 * saved row, and again at the end, it calls onSyncFinished, so the list can show an early batch
 * without waiting for a long sync.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.model.entity.MessageListReplyResult.MessageReplyItems;
import com.selbezo.model.persistence.MessageReplyList;

import java.util.List;

class ReplyListSaveTask implements Runnable {
    final ReplyListCallback holder;
    final List items;

    ReplyListSaveTask(ReplyListCallback holder, List items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void run() {
        MessageReplyList messageReplyList;
        int count = 1;
        for (MessageReplyItems item : (List<MessageReplyItems>) items) {
            // Items lacking a sender or message are skipped and do not advance the counter.
            if (item.sendUser == null || item.message == null) {
                continue;
            }
            messageReplyList = new MessageReplyList();
            messageReplyList.avatarUrl = item.sendUser.avatarUrl;
            messageReplyList.content = item.message.content;
            messageReplyList.nickName = item.sendUser.nickName;
            messageReplyList.sendDate = item.message.sendDate;
            messageReplyList.replyContent = item.message.context;
            messageReplyList.messageId = item.message.id;
            messageReplyList.senderUserId = item.sendUser.userId;
            messageReplyList.contextObjectId = item.message.contextObjectId;
            messageReplyList.contextObjectType = item.message.contextObjectType;
            messageReplyList.objectId = item.message.objectId;
            messageReplyList.userId = holder.fragment.userId;
            messageReplyList.commentSubjectType = item.message.commentSubjectType;
            messageReplyList.contextObjectSubType = item.message.contextObjectSubType;
            messageReplyList.floorCount = item.message.floorCount;
            messageReplyList.ext = item.message.ext;
            messageReplyList.ext2 = item.message.ext2;
            messageReplyList.subType = 71;
            messageReplyList.createTime = -1;
            holder.fragment.replyDao.save(messageReplyList);
            // Because of the post-increment and a start value of 1, the comparison is true exactly
            // on the 100th saved item. For example, with 250 items the list reloads after item 100
            // and after item 250, but not after 200.
            if (count++ == 100) {
                holder.fragment.onSyncFinished();
            }
        }
        holder.fragment.onSyncFinished();
    }
}
