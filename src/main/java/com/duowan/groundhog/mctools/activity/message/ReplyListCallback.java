/*
 * Receives the batch of new replies fetched by requestLatest. A non-empty batch is written to the
 * database on a separate thread by ReplyListSaveTask, which later refreshes the screen through
 * onSyncFinished. An empty batch ends the indicators right here. Both paths then record the
 * response timestamp for the next fetch.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.model.entity.MessageListReplyResult.MessageReplyItems;

import java.util.List;

class ReplyListCallback implements ResultCallback<MessageListReplyResult> {
    final MessageCommentReplyFragment fragment;

    ReplyListCallback(MessageCommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(MessageListReplyResult data) {
        onReplyListLoaded(data);
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        // On failure the stored update time is not advanced, so the next fetch asks for the same
        // range again.
        if (fragment.isAdded()) {
            fragment.statusHelper.hideLoading();
            fragment.refreshListView.onRefreshComplete();
        }
    }

    public void onReplyListLoaded(MessageListReplyResult response) {
        if (!fragment.isAdded()) {
            return;
        }
        List<MessageReplyItems> items = response.items;
        if (items != null && items.size() > 0) {
            Thread thread = new Thread(new ReplyListSaveTask(this, items));
            thread.start();
        } else {
            fragment.statusHelper.hideLoading();
            fragment.refreshListView.onRefreshComplete();
        }
        // Stored under update type 5, which is the value requestLatest reads. This runs before the
        // background save has finished.
        MessageCenterUtils.setUpdateTime(fragment.messageSyncDao, fragment.userId, 5L,
                response.timestamp);
    }
}
