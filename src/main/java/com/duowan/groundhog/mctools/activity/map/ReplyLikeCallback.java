/*
 * Handles the result of liking a reply. Under the returned comment id in the fragment's replyMap,
 * the reply with the returned reply id has its like count raised by one, and the list is
 * refreshed. A confirmation toast appears even when the result carries no like data, API failures
 * show the server's message, and nothing happens once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.result.CommentReplyLikeResult;
import com.selbezo.util.ToastUtil;

import java.util.List;

class ReplyLikeCallback implements ResultCallback {
    ReplyLikeCallback(MapCommentFragment fragment) {
        owner = fragment;
    }

    public void onReplyLiked(CommentReplyLikeResult result) {
        if (!owner.isAdded()) return;
        if (result != null && result.getReplyLight() != null) {
            CommentReplyItem commentReplyItem = null;
            // replyMap is looked up with the comment id as a long; a missing entry skips the count
            // update but still refreshes the list.
            List<CommentReplyItem> replyList = (List) owner.replyMap.get(result.getReplyLight().getCommentId().longValue());
            if (replyList != null)
                for (CommentReplyItem item : replyList) {
                    // The loop does not stop at the first match, so every reply with this id is
                    // raised by one.
                    if (item.getReplyId() == result.getReplyLight().getReplyId().intValue()) {
                        commentReplyItem = item;
                        commentReplyItem.setLightCounts(commentReplyItem.getLightCounts().intValue() + 1);
                    }
                }
            owner.adapter.notifyDataSetChanged();
        }
        ToastUtil.showShortDirect(owner.context, owner.getResources().getString(R.string.reply_light_operate));
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!owner.isAdded()) return;
        ToastUtil.showShortDirect(owner.context, errorMsg);
    }

    @Override
    public void onApiSuccess(Object result) {
        onReplyLiked((CommentReplyLikeResult) result);
    }

    final MapCommentFragment owner;
}
