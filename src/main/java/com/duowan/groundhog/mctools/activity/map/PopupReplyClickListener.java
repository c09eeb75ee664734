/*
 * Starts a reply from the reply popup. It refuses a reply to the user's own comment. Otherwise, if
 * the fragment allows submitting, it stores the target id, focuses the comment box with a reply
 * hint, toggles the keyboard and closes the popup.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.ToastUtil;

class PopupReplyClickListener implements View.OnClickListener {
    final MoreMenuClickListener owner;
    final PopupWindow popup;

    PopupReplyClickListener(MoreMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        CommentReplyItem replyItem = owner.owner.getReplyItem(owner.position, owner.childPosition);
        // The parent comment at position drives the self check, the hint and replyToId.
        CommentResource resource = owner.owner.getResource(owner.position);
        // Compares the logged-in user id with the author of the parent comment; on a match a toast
        // shows and the popup stays open.
        if (((MyApplication) (owner.owner.owner.context.getApplicationContext())).getUserId() == resource.getUserSimple().getUserId()) {
            ToastUtil.showShortDirect(owner.owner.owner.context, owner.owner.owner.context.getResources().getString(R.string.map_comment_can_not_reply_yourself));
            return;
        }
        if (owner.owner.owner.canSubmitComment(true)) {
            // The target id is kept on the fragment, which outlives this popup.
            owner.owner.owner.replyToId = resource.getCommentId();
            // Focus comes before the keyboard toggle so the keyboard opens for the comment box.
            owner.owner.owner.commentInput.requestFocus();
            owner.owner.owner.commentInput.setHint(owner.owner.owner.getResources().getString(R.string.map_comment_hint_reply) + resource.getUserSimple().getNickName() + ": ");
            owner.owner.owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            popup.dismiss();
        }
    }
}
