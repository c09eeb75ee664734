/*
 * Handles the reply list fetched for MessageReplyFragment. A non-empty item list is saved on a new
 * thread by ReplyStorageTask, which then refreshes the fragment's list. An empty list only ends
 * the loading and refresh indicators. Nothing happens once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.model.entity.MessageListReplyResult.MessageReplyItems;

import java.util.List;

class ReplyListCallback2 implements ResultCallback {

	final MessageReplyFragment fragment;

	ReplyListCallback2(MessageReplyFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResult(MessageListReplyResult result) {
		if (fragment.isAdded()) {
			List<MessageReplyItems> messages = result.items;
			if (messages != null && messages.size() > 0) {
				// Saving runs on its own thread because each item is written through
				// messageReplyDao one at a time.
				new Thread(new ReplyStorageTask(this, messages)).start();
			} else {
				fragment.loadingHelper.hideLoading();
				fragment.refreshListView.finishRefresh();
			}
			// Runs whether or not items arrived, so the stored update time moves to the response
			// timestamp even on an empty reply.
			MessageCenterUtils.setUpdateTime(fragment.messageDao,
					fragment.userId, 5L, result.timestamp);
		}
	}

	@Override
	public void onApiFailure(int errorCode, String msg) {
		// A failure only stops the indicators, and the update time stays unchanged.
		if (fragment.isAdded()) {
			fragment.loadingHelper.hideLoading();
			fragment.refreshListView.finishRefresh();
		}
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResult((MessageListReplyResult) result);
	}

}
