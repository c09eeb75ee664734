/*
 * Reply entry of the comment popup menu. It readies the fragment's input to reply to the popup's
 * comment, or shows a toast when that comment belongs to the logged-in user.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class ReplyMenuClickListener implements View.OnClickListener {
    final ShowCommentMenuListener parent;
    final PopupWindow window;

    ReplyMenuClickListener(ShowCommentMenuListener parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Compares the logged-in user's id with the comment author's id; equal ids mean the user
        // is replying to themselves.
        if (((MyApplication) parent.adapter.fragment.activity.getApplicationContext()).getUserId() != parent.resource.getUserSimple().getUserId()) {
            // Setting parentCommentId makes SendCommentListener post the next text as a reply to
            // this comment.
            parent.adapter.fragment.parentCommentId = parent.resource.getCommentId();
            parent.adapter.fragment.inputEdit.requestFocus();
            parent.adapter.fragment.inputEdit.setHint(parent.adapter.fragment.getResources().getString(R.string.Reply_to) + parent.resource.getUserSimple().getNickName() + ": ");
            // Toggles the soft keyboard so the focused input can be typed into. On the self-reply
            // path below, the popup stays open.
            parent.adapter.fragment.inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            this.window.dismiss();
            this.window.dismiss();
            return;
        }
        ToastUtil.showShortDirect(parent.adapter.fragment.activity, parent.adapter.fragment.activity.getResources().getString(R.string.notreplymyself));
    }
}
