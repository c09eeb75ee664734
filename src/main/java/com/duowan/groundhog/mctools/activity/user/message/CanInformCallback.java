/*
 * Receives the comment-function status for CommentListFragment and sets its replyEnabled flag to
 * true only when canInform is the string "1". The update is skipped once the fragment is no longer
 * added. Failures are ignored, so the flag keeps its earlier value.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentFunctionStatus;
import com.selbezo.netapi.response.ApiResponse;

class CanInformCallback implements ResultCallback {
    final CommentListFragment fragment;

    CanInformCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    public void onCanInformLoaded(ApiResponse map) {
        if (fragment.isAdded() && map.isSuccess()) {
            CommentFunctionStatus status = (CommentFunctionStatus) map.getResult();
            fragment.replyEnabled = "1".equals(status.canInform);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        //do nothing
    }

    @Override
    public void onApiSuccess(Object urls) {
        onCanInformLoaded((ApiResponse) urls);
    }
}
