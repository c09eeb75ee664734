/*
 * Reads a semicolon-separated tag string from the server into the activity's menuItems; for
 * example, "a;b;c" becomes three items. Failures are not acted on.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class TopicTagsCallback
implements ResultCallback {
    final VFansTopicDetailActivity activity;

    TopicTagsCallback(VFansTopicDetailActivity vFansTopicDetailActivity) {
        this.activity = vFansTopicDetailActivity;
    }

    public void handleTopicTags(ApiResponse apiResponse) {
        if (!this.activity.isFinishing() && apiResponse != null && apiResponse.getResult() != null) {
            String string = (String)apiResponse.getResult();
            // A blank string leaves menuItems as it was instead of replacing it with a single
            // empty item.
            if (!com.selbezo.util.StringUtil.isBlank(string)) {
                this.activity.menuItems = string.split(";");
                return;
            }
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleTopicTags((ApiResponse)object);
    }
}
