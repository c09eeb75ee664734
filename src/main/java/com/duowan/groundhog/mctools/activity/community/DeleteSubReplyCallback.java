/*
 * Result callback for deleting a reply on someone else's post by a manager: on success it toasts,
 * removes that reply from the activity's shared item list and redraws the list, and on failure it
 * shows the server's message.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DeleteSubReplyCallback implements ResultCallback {
    final VFansTopicDetailActivity activity;
    final PostReply reply;

    DeleteSubReplyCallback(VFansTopicDetailActivity activity, PostReply reply) {
        this.activity = activity;
        this.reply = reply;
    }

    /**
     * Handle reply delete
     */
    public void handleSubReplyDelete(ApiResponse response) {
        // A finishing activity gets no toast or list change, whichever outcome arrives.
        if (activity.isFinishing()) return;
        if (response.isSuccess()) {
            ToastUtil.showShortDirect(activity.getApplicationContext(),
                    "删除回复成功");
            // Removing from the activity's own list keeps the screen and the adapter data in step
            // without a reload.
            activity.items.remove(reply);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortDirect(activity, response.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        // Transport or API errors only show the message; the list is left unchanged.
        if (activity.isFinishing()) return;
        ToastUtil.showShortDirect(activity, message);
    }

    @Override
    public void onApiSuccess(Object response) {
        // Casts to ApiResponse, so any other response type raises a cast error.
        handleSubReplyDelete((ApiResponse) response);
    }
}
