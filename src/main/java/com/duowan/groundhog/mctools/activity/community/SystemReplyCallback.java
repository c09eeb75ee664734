/*
 * Receives the system-reply message counts for a message list fragment, stores the count and its
 * server timestamp through MessageCenterUtils, and then refreshes the fragment. Failures are
 * ignored.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.duowan.groundhog.mctools.activity.message.MessageCenterUtils;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;

class SystemReplyCallback implements ResultCallback {
    final ForumListFragment fragment;

    SystemReplyCallback(ForumListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSystemReply(MessageCenterSystemReplyResult result) {
        // Skips the update when the fragment is detached or the reply has no index data.
        if (fragment.isAdded() && result != null && result.index != null) {
            fragment.counts = result.index.counts;
            // Both values are stored under category 3 for the fragment's message type and user.
            MessageCenterUtils.setCounts(fragment.messageType, fragment.userId, 3, fragment.counts);
            MessageCenterUtils.setUpdateTime(fragment.messageType, fragment.userId, 3L, result.timestamp);
            fragment.refreshData();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onApiSuccess(Object result) {
        handleSystemReply((MessageCenterSystemReplyResult) result);
    }
}
