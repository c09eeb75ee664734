/*
 * Prepares the input box to reply to the comment that holds the chosen reply. If that comment's
 * author is not the signed-in user, it stores the comment's id as the fragment's parentCommentId,
 * focuses the input, sets a hint naming the author, toggles the keyboard and closes the menu. For
 * the user's own comment it only shows a toast and leaves the menu open.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.ToastUtil;

class ReplyToCommentClickListener implements View.OnClickListener {
    final ReplyMenuClickListener2 parent;
    final PopupWindow window;

    ReplyToCommentClickListener(ReplyMenuClickListener2 parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    public void onClick(View v) {
        // The reply this returns is not used. Only the parent comment at position matters below.
        this.parent.adapter.getCommentReply(this.parent.position, this.parent.subPosition);
        CommentResource commentResource = this.parent.adapter.getCommentResource(this.parent.position);

        // Equal ids mean the comment belongs to the signed-in user, which sends control to the
        // toast branch.
        if (((MyApplication) this.parent.adapter.fragment.activity.getApplicationContext()).getUserId() != commentResource.getUserSimple()
              .getUserId()) {
            // Records which comment the next text sent will answer.
            this.parent.adapter.fragment.parentCommentId = commentResource.getCommentId();

            this.parent.adapter.fragment.inputEdit.requestFocus();

            // The hint is the string resource, then the author's nickname, then ": ".
            this.parent.adapter.fragment.inputEdit.setHint(
                  this.parent.adapter.fragment.getResources().getString(R.string.reply_to_comment_click_listener_text) +
                        commentResource.getUserSimple().getNickName() + ": ");

            // toggleSoftInput switches the keyboard's visibility, so a hidden keyboard comes up
            // for typing.
            this.parent.adapter.fragment.inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            this.window.dismiss();
        } else {
            // The window is not dismissed on this path, so the menu stays on screen.
            ToastUtil.showShortDirect(this.parent.adapter.fragment.activity,
                  this.parent.adapter.fragment.activity.getResources().getString(R.string.reply_to_comment_click_listener_text_2));
        }
    }
}
