/*
 * Callback for a global message-count request that shows the community badge on MainActivity when
 * the server reports a publish time newer than the one kept under "m_attention_last_time".
 * onApiSuccess casts the raw response and hands it to applyMessageCounts; failures are ignored.
 */
package com.duowan.groundhog.mctools.activity;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.netapi.response.ApiResponse;

class MessageCountCallback implements ResultCallback {
    final MainActivity activity;

    MessageCountCallback(MainActivity activity) {
        this.activity=activity;
    }

    public void applyMessageCounts(ApiResponse<MessageGlobalCounts> response) {
        // Stops when there is nothing to read or the activity is finishing, so no badge is set on
        // a closing screen.
        if (response == null || response.getResult() == null || activity.isFinishing()) {
            return;
        }
        MessageGlobalCounts results = response.getResult();
        if (results.latestPublishTime > 0L) {
            long oldTime = PrefsStore.getLongPref(MyApplication.getInstance(), "m_attention_last_time");
            // Example: stored 1000 and server 1500 shows the badge and stores 1500; a later 1500
            // shows nothing. A stored value below 1 always shows it.
            if (oldTime < 1L || oldTime < results.latestPublishTime) {
                activity.showCommunityBadge();
            }
            // Any positive server time replaces the stored one, even one older than the stored
            // value.
            PrefsStore.putLongPref(MyApplication.getInstance(), "m_attention_last_time", results.latestPublishTime);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
    }

    @Override
    public void onApiSuccess(Object response) {
        applyMessageCounts((ApiResponse<MessageGlobalCounts>) response);
    }
}
