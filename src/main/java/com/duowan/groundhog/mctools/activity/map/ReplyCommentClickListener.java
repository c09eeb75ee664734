/*
 * Prepares the shared comment box to answer one comment straight from its row. It refuses when the
 * comment is the user's own. Otherwise, if canSubmitComment(true) allows it, it saves the comment
 * id as replyToId, focuses the input, sets a reply hint with the author's nickname and toggles the
 * keyboard.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.ToastUtil;

/**
 * 回复楼主（评论）
 */
class ReplyCommentClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final CommentResource comment;

    ReplyCommentClickListener(CommentListAdapter owner, CommentResource comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (((MyApplication) (owner.owner.context.getApplicationContext())).getUserId() == comment.getUserSimple().getUserId()) {
            //不能回复自己
            ToastUtil.showShortDirect(owner.owner.context, owner.owner.context.getResources().getString(R.string.map_comment_can_not_reply_yourself));
            return;
        }
        if (owner.owner.canSubmitComment(true)) {
            owner.owner.replyToId = comment.getCommentId();
            owner.owner.commentInput.requestFocus();
            // For an author nicknamed "abc" the hint is the map_comment_hint_reply text followed
            // by "abc: ".
            owner.owner.commentInput.setHint(owner.owner.getResources().getString(R.string.map_comment_hint_reply) + comment.getUserSimple().getNickName() + ": ");
            owner.owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
