/*
 * Starts a reply to a comment from the group row's reply view, with the same steps the popup's
 * reply entry takes. A different author makes the fragment store the comment id as
 * parentCommentId, focus the input, show a "reply to" hint with the author's nickname and toggle
 * the keyboard. Tapping one's own comment only shows a toast.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.ToastUtil;

class ReplyToCommentListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentResource resource;

    ReplyToCommentListener(CommentListAdapter adapter, CommentResource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared as longs. getUserSimple() must be non-null here, or the tap throws.
        if (((MyApplication) adapter.fragment.activity.getApplicationContext()).getUserId() != resource.getUserSimple().getUserId()) {
            // SendCommentListener reads this id when posting and resets it to -1 afterwards.
            adapter.fragment.parentCommentId = resource.getCommentId();
            adapter.fragment.inputEdit.requestFocus();
            adapter.fragment.inputEdit.setHint(adapter.fragment.getResources().getString(R.string.Reply_to) + resource.getUserSimple().getNickName() + ": ");
            adapter.fragment.inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }
        ToastUtil.showShortDirect(adapter.fragment.activity, adapter.fragment.activity.getResources().getString(R.string.notreplymyself));
    }
}
