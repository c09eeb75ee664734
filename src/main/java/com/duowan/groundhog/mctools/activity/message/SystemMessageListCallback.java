/*
 * Handles the system message list fetched for SystemMessageActivity. It stops the loading and
 * refresh indicators, saves each received message through systemDao, and sends the saved ids back
 * with markRead. It then records the response timestamp twice, resets a count, and has the
 * activity reload its list. A failure only stops the indicators.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.google.gson.Gson;
import com.selbezo.app.api.ApiClient;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListSystemResult;
import com.selbezo.model.entity.MessageNotifyMsgEntity.Links;
import com.selbezo.model.entity.MessagePublicEntity;
import com.selbezo.model.persistence.MessageSystemList;

import java.util.List;

class SystemMessageListCallback implements ResultCallback {

	final SystemMessageActivity activity;

	SystemMessageListCallback(SystemMessageActivity activity) {
		this.activity = activity;
	}

	public void handleResult(final MessageListSystemResult result) {
		activity.stateHelper.hideLoading();
		activity.listView.finishRefresh();
		List<MessagePublicEntity> results = result.items;
		// A null or empty item list skips saving and markRead, but still updates the timestamps
		// and reloads.
		if (results != null && results.size() > 0) {
			StringBuilder builder = new StringBuilder();
			int i = 0;
			for (MessagePublicEntity entity : results) {
				MessageSystemList dbEntity = new MessageSystemList();
				dbEntity.avatarUrl = entity.sendUser.avatarUrl;
				dbEntity.content = entity.message.content;
				dbEntity.title = entity.message.title;
				dbEntity.nickName = entity.sendUser.nickName;
				dbEntity.sendDate = entity.message.sendDate;
				dbEntity.messageId = entity.message.id;
				dbEntity.userId = activity.userId;
				dbEntity.createTime = -1L;
				List<Links> msgLinks = entity.message.linkList;
				// Links are stored as a Gson JSON string only when the message has at least one
				// link. Otherwise linkList keeps its default.
				if (msgLinks != null && msgLinks.size() > 0) {
					dbEntity.linkList = new Gson().toJsonTree(msgLinks)
							.toString();
				}
				activity.systemDao.save(dbEntity);
				// Puts the separator before every id except the first, so ids 11, 12 and 13 become
				// 11,12,13.
				if (i == 0) {
					builder.append(entity.message.id);
				} else {
					builder.append("," + entity.message.id);
				}
				i++;
			}
			// report the comma-separated ids of the received messages
			ApiClient.getMessageApi().markRead(activity.params, activity.token, activity.userId,
					2, builder.toString(),
					new MarkReadCallback(this));
		}
		// These calls run whether or not items arrived, so the stored timestamps move to the
		// response timestamp even on an empty response.
		MessageCenterUtils.setUpdateTime(activity.countDao, activity.userId,
				6L, result.timestamp);
		MessageCenterUtils.setUpdateTime(activity.countDao, activity.userId,
				2L, result.timestamp);
		MessageCenterUtils.setCounts(activity.countDao, activity.userId,
				2, 0);
		// Runs last, after the saves above have completed on this thread, so the reload sees the
		// new rows.
		activity.loadMessages();
	}

	@Override
	public void onApiFailure(int errorCode, String msg) {
		activity.stateHelper.hideLoading();
		activity.listView.finishRefresh();
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResult((MessageListSystemResult) result);
	}

}
