/*
 * Background task from ReplyListCallback2. It turns each fetched reply into a MessageReplyList
 * row, saves it through the fragment's messageReplyDao, and asks the fragment to refresh its list.
 * Every saved row gets the fragment's userId, subType 1 and createTime -1.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.model.entity.MessageListReplyResult.MessageReplyItems;
import com.selbezo.model.persistence.MessageReplyList;

import java.util.List;

class ReplyStorageTask implements Runnable {
	final ReplyListCallback2 callback;

	/**
	 * Raw list of MessageReplyItems, cast back in run.
	 */
	final List messages;

	ReplyStorageTask(ReplyListCallback2 callback, List messages) {
		this.callback = callback;
		this.messages = messages;
	}

	@Override
	public void run() {
		// Counts saved items from 1, so i equals 100 exactly when the hundredth valid item has
		// just been saved.
		int i = 1;
		// Items without a sendUser or message are skipped and not counted.
		for (MessageReplyItems reply : (List<MessageReplyItems>) messages) {
			if (reply.sendUser == null || reply.message == null) {
				continue;
			}
			MessageReplyList entity = new MessageReplyList();
			entity.avatarUrl = reply.sendUser.avatarUrl;
			entity.content = reply.message.content;
			entity.nickName = reply.sendUser.nickName;
			entity.sendDate = reply.message.sendDate;
			// replyContent comes from message.context. ReplyListAdapter shows it as the row title
			// and treats an empty value as deleted.
			entity.replyContent = reply.message.context;
			entity.messageId = reply.message.id;
			entity.senderUserId = reply.sendUser.userId;
			entity.contextObjectId = reply.message.contextObjectId;
			entity.contextObjectType = reply.message.contextObjectType;
			entity.objectId = reply.message.objectId;
			// The owner id comes from the fragment, tying rows to the current user. The sender is
			// kept separately in senderUserId.
			entity.userId = callback.fragment.userId;
			entity.commentSubjectType = reply.message.commentSubjectType;
			entity.contextObjectSubType = reply.message.contextObjectSubType;
			entity.floorCount = reply.message.floorCount;
			entity.ext = reply.message.ext;
			entity.ext2 = reply.message.ext2;
			entity.subType = 1;
			entity.createTime = -1L;
			callback.fragment.messageReplyDao.save(entity);

			// refresh the list once after the first 100 stored items
			if (i == 100) {
				// With 250 valid items this fires after item 100 and the final call fires after
				// item 250. Batches under 100 refresh only at the end.
				callback.fragment.updateListAfterRefresh();
			}
			i++;
		}
		// Runs even when every item was skipped, so the list reloads after each non-empty fetch.
		callback.fragment.updateListAfterRefresh();
	}

}
