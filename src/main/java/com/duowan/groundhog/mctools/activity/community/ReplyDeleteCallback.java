/*
 * Handles the result of deleting one reply from the post detail screen. On success it shows a
 * fixed toast and removes the reply from the visible items and from its cached page in pageCache,
 * found by the reply's index. It then refreshes the adapter if one exists. A failed response or
 * transport failure only shows the message.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

class ReplyDeleteCallback implements ResultCallback {
    final PostReply reply;
    final TopicDetailActivity activity;

    ReplyDeleteCallback(TopicDetailActivity topicDetailActivity, PostReply postReply) {
        this.activity = topicDetailActivity;
        this.reply = postReply;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleDeleteReplyResult((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity, errorMessage);
        }
    }

    public void handleDeleteReplyResult(ApiResponse response) {
        if (!this.activity.isFinishing()) {
            if (response.isSuccess()) {
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), "删除回复成功");
                this.activity.items.remove(this.reply);
                // The page for reply.index may be absent, so it is null-checked, and the contains
                // check skips a page that no longer holds the reply.
                ArrayList<Object> targetArray = this.activity.pageCache.get(this.reply.index);
                if (targetArray != null && targetArray.contains(this.reply)) {
                    targetArray.remove(this.reply);
                }
                if (this.activity.adapter != null) {
                    this.activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            ToastUtil.showShortDirect(this.activity, response.getMsg());
        }
    }
}
