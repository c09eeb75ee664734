/*
 * Loads the post's tag names into the activity. The result is one string split on semicolons, so
 * "build;redstone" becomes two names. A blank, null or empty result leaves the earlier tagNames
 * unchanged, and transport failures are ignored.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

class TagsCallback implements ResultCallback {
    final TopicDetailActivity activity;

    TagsCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleTags((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
    }

    public void handleTags(ApiResponse response) {
        if (!this.activity.isFinishing() && response != null && response.getResult() != null) {
            String tagNames = (String) response.getResult();
            if (!StringUtil.isBlank(tagNames)) {
                this.activity.tagNames = tagNames.split(";");
            }
        }
    }
}
