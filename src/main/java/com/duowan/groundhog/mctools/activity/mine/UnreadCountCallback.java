/*
 * Handles the unread-message count for MineFragment, acting only when the fragment is added and a
 * result arrived. A positive count shows the fragment's new-message dot and the activity's badge,
 * and bumps the stored count under otherNotifyId for this user. The response timestamp is then
 * saved as the request time.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.duowan.groundhog.mctools.activity.message.MessageBroadCastReceiver;
import com.duowan.groundhog.mctools.activity.message.MessageCenterUtils;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;

class UnreadCountCallback implements ResultCallback {
    final MineFragment fragment;
    final long userId;

    UnreadCountCallback(MineFragment mineFragment, long userId) {
        this.fragment = mineFragment;
        this.userId = userId;
    }

    public void handleUnreadCounts(MessageGlobalCounts resp) {
        if (this.fragment.isAdded() && resp != null) {
            if (resp.unReadCounts > 0) {
                this.fragment.showNewMessageDot();
                if (this.fragment.activity != null) {
                    this.fragment.activity.showMineBadge();
                }
                MessageUpdateTimeCountsDao messageUpdateTimeCountsDao = new MessageUpdateTimeCountsDao(this.fragment.activity);
                // This is a read-increment-write, so the stored count grows by 1 per response, not
                // by unReadCounts, e.g. a stored 3 with unReadCounts 5 becomes 4.
                MessageCenterUtils.setCounts(messageUpdateTimeCountsDao, this.userId, MessageBroadCastReceiver.otherNotifyId, MessageCenterUtils.getCounts(messageUpdateTimeCountsDao, this.userId, MessageBroadCastReceiver.otherNotifyId) + 1);
            }
            // This runs even when unReadCounts is 0 or less, so the stored request time advances
            // on every accepted response.
            MessageCenterUtils.setRequestTimestamp(this.fragment.activity, resp.timestamp);
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleUnreadCounts((MessageGlobalCounts) response);
    }

    @Override
    public void onApiFailure(int errorCode, String errMsg) {
        if (!this.fragment.isAdded()) {
        }
    }
}
