/*
 * Result callback for a reply deletion request: a successful ApiResponse shows a success toast,
 * drops the reply from the activity's item list and refreshes the list adapter, while an
 * unsuccessful one shows the server's message.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DeleteReplyCallback2 implements ResultCallback {
    final VFansTopicDetailActivity activity;
    final PostReply reply;

    DeleteReplyCallback2(VFansTopicDetailActivity activity, PostReply reply) {
        this.activity = activity;
        this.reply = reply;
    }

    /**
     * Handle reply delete
     */
    public void handleReplyDelete(ApiResponse response) {
        // Skips all UI work once the activity is finishing, so a late network answer does not
        // update a closing screen.
        if (activity.isFinishing()) return;
        if (response.isSuccess()) {
            ToastUtil.showShortDirect(activity.getApplicationContext(),
                    "删除回帖成功");
            activity.items.remove(reply);
            // The adapter may not exist yet, so only the shared list is changed in that case.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortDirect(activity, response.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.isFinishing()) return;
        ToastUtil.showShortDirect(activity, message);
    }

    @Override
    public void onApiSuccess(Object response) {
        // The response must be an ApiResponse; any other type fails this cast.
        handleReplyDelete((ApiResponse) response);
    }
}
