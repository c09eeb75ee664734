/*
 * Receives the server's comment-function status and stores in the fragment's firstLoad flag
 * whether reporting is allowed. ReportMenuClickListener reads that flag before it opens the report
 * screen.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentFunctionStatus;
import com.selbezo.netapi.response.ApiResponse;

class CanInformCallback2 implements ResultCallback{
    final CommentReplyFragment fragment;

    CanInformCallback2(CommentReplyFragment fragment){
        this.fragment = fragment;
    }

    public void handleFunctionStatus(ApiResponse data) {
        if (data.isSuccess()) {
            final CommentFunctionStatus result = (CommentFunctionStatus) data.getResult();

            // Only the exact string "1" turns the flag on, and any other value, null included,
            // turns it off. An unsuccessful response leaves the flag as it was.
            fragment.firstLoad = "1".equals(result.canInform) ? true : false;
        }

    }

    @Override
    public void onApiSuccess(Object data) {
        handleFunctionStatus((ApiResponse)data);
    }

    /**
     * Failures are ignored, so firstLoad keeps whatever value it already had.
     */
    @Override
    public void onApiFailure(int errorCode, String message) {

    }
}
