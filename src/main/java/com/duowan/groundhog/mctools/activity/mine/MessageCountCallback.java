/*
 * Handles the message-count response for MineFragment and decides whether its banner is shown as
 * new. A publish time counts as new when it is later than the value stored under
 * resource_group_lastest_time, or when that value is below 1. The newest time is handed to the
 * fragment's lastResourceGroupTime. An empty response or an API failure turns the banner off.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.netapi.response.ApiResponse;

class MessageCountCallback implements ResultCallback {
    final MineFragment fragment;

    MessageCountCallback(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    public void handleMessageCounts(ApiResponse<MessageGlobalCounts> resp) {
        // Guards against the fragment being detached before the response arrives.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            if (resp == null || resp.getResult() == null) {
                this.fragment.setBanner(false, null);
                // Storing -1 makes the next positive publish time count as new, e.g. a stored -1
                // and a latestPublishTime of 500 pass the lastResourceGroupTimestamp < 1 test.
                PrefsStore.putLongPref(MyApplication.getInstance(), "resource_group_lastest_time", -1L);
                return;
            }
            MessageGlobalCounts result = resp.getResult();
            if (result.latestPublishTime > 0) {
                long lastResourceGroupTimestamp = PrefsStore.getLongPref(MyApplication.getInstance(), "resource_group_lastest_time");
                // For example, a stored 1000 with latestPublishTime 1200 shows the banner as new,
                // while a stored 1200 with 1200 shows it without.
                if (lastResourceGroupTimestamp < 1 || lastResourceGroupTimestamp < result.latestPublishTime) {
                    this.fragment.setBanner(true, result.userHeaderIcon);
                } else {
                    this.fragment.setBanner(false, result.userHeaderIcon);
                }
                this.fragment.lastResourceGroupTime = result.latestPublishTime;
                return;
            }
            // A publish time of 0 or less turns the banner off but still passes the avatar URL.
            this.fragment.setBanner(false, result.userHeaderIcon);
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleMessageCounts((ApiResponse) response);
    }

    @Override
    public void onApiFailure(int errorCode, String errMsg) {
        this.fragment.setBanner(false, null);
    }
}
