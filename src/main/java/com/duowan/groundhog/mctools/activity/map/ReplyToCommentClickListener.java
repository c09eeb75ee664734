/*
 * Does the same reply setup as tapping a comment row, but from the comment's popup menu. The
 * resource comes from the menu listener and the fragment is reached through owner.holder.owner.
 * After the self-reply check it stores the comment id, focuses the input with a nickname hint,
 * toggles the keyboard and closes the popup.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class ReplyToCommentClickListener implements View.OnClickListener {
    final CommentResourceMenuClickListener owner;
    final PopupWindow popup;

    ReplyToCommentClickListener(CommentResourceMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // When the user wrote this comment a toast shows and the method returns early, leaving the
        // popup open.
        if (((MyApplication) (owner.holder.owner.context.getApplicationContext())).getUserId() == owner.resource.getUserSimple().getUserId()) {
            ToastUtil.showShortDirect(owner.holder.owner.context, owner.holder.owner.context.getResources().getString(R.string.map_comment_can_not_reply_yourself));
            return;
        }
        if (owner.holder.owner.canSubmitComment(true)) {
            owner.holder.owner.replyToId = owner.resource.getCommentId();
            owner.holder.owner.commentInput.requestFocus();
            owner.holder.owner.commentInput.setHint(owner.holder.owner.getResources().getString(R.string.map_comment_hint_reply) + owner.resource.getUserSimple().getNickName() + ": ");
            owner.holder.owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // The popup is dismissed only on this path; if canSubmitComment(true) returns false it
            // stays on screen.
            popup.dismiss();
        }
    }
}
