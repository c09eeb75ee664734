/*
 * Handles the delete-reply response by removing the reply from both the activity's visible item
 * list and its per-page cache, then refreshing the adapter so the list redraws without a reload.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

class DeleteReplyCallback implements ResultCallback<ApiResponse> {
    final TopicDetailActivity activity;
    final PostReply reply;

    DeleteReplyCallback(TopicDetailActivity activity, PostReply reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void onApiSuccess(ApiResponse result) {
        handleResult(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity, errorMessage);
    }

    public void handleResult(ApiResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            ToastUtil.showShortDirect(activity.getApplicationContext(), "删除回帖成功");
            // Removal matches by equals; a reply that is not present leaves the list unchanged.
            activity.items.remove(reply);
            // Also drop the reply from the cached page it belongs to
            ArrayList<Object> itemsInPage = activity.pageCache.get(reply.index);
            // The cache is keyed by the reply's page index; a page that was never cached, or no
            // longer holds the reply, is left alone.
            if (itemsInPage != null && itemsInPage.contains(reply)) {
                itemsInPage.remove(reply);
            }
            // The adapter may not have been built yet, so the refresh is skipped when it is null.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortDirect(activity, response.getMsg());
        }
    }
}
