/*
 * Handles the server's answer to liking a reply. On success it finds every reply in the fragment's
 * list whose id matches the liked reply, adds one to its like count, refreshes the adapter and
 * shows a toast. On failure it shows the server's message. Nothing happens once the fragment is
 * detached.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.result.CommentReplyLikeResult;
import com.selbezo.util.ToastUtil;

class ReplyLikeCallback2 implements ResultCallback{
    final CommentReplyFragment fragment;

    ReplyLikeCallback2(CommentReplyFragment fragment){
        this.fragment = fragment;
    }

    public void handleReplyLikeSuccess(CommentReplyLikeResult result) {
        if (fragment.isAdded()) {
            // A result without reply data skips the count update and the refresh but still shows
            // the success toast.
            if ((result != null) && (result.getReplyLight() != null)) {
                if (this.fragment.replies != null) {
                    // Scans the whole list without stopping at the first match, so every entry
                    // with a matching id is incremented.
                    for (CommentReplyItem reply : this.fragment.replies) {
                        // Compares the reply's id with the server's unboxed reply id. For example,
                        // a result for reply 42 raises 42's count from 3 to 4.
                        if (reply.getReplyId() == result.getReplyLight().getReplyId().intValue()) {
                            reply.setLightCounts(Integer.valueOf(reply.getLightCounts().intValue() + 1));
                        }
                    }
                }
                // The adapter is refreshed even when replies is null, as long as the result
                // carried reply data.
                this .fragment.adapter.notifyDataSetChanged();
            }
            ToastUtil.showShortDirect(this.fragment.activity, this.fragment.getResources().getString(R.string.like_callback2_text));
        }
    }


    @Override
    public void onApiSuccess(Object data) {
        handleReplyLikeSuccess((CommentReplyLikeResult)data);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (this.fragment.isAdded())
            ToastUtil.showShortDirect(this.fragment.activity, message);
    }
}
