/*
 * Opens the reply panel for a row whose comment check passed. It hides dummy_view, shows
 * replyPanel, and stores the item's contextObjectId, contextObjectType and objectId on the
 * fragment as the reply target. It then sets the input hint to the reply label followed by the
 * nickname, focuses the input and toggles the soft keyboard. CommentCheckCallback3 runs it on the
 * UI thread.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.duowan.groundhog.mctools.R;

class CommentCheckSuccessRunnable implements Runnable {
	final CommentCheckCallback3 parent;

	CommentCheckSuccessRunnable(CommentCheckCallback3 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.adapter.fragment.getView()
				.findViewById(R.id.dummy_view).setVisibility(View.GONE);
		parent.parent.adapter.fragment.replyPanel.setVisibility(View.VISIBLE);
		parent.parent.adapter.fragment.replyFloorId = parent.parent.item.contextObjectId;
		parent.parent.adapter.fragment.replyTargetType = parent.parent.item.contextObjectType;
		parent.parent.adapter.fragment.replyTargetId = parent.parent.item.objectId;
		// Hint example: if the reply string is "Reply" and the nickname is Tom, the hint becomes
		// "ReplyTom: ".
		parent.parent.adapter.fragment.commentInput.setHint(
				parent.parent.adapter.fragment.getResources().getString(R.string.reply)
						+ parent.parent.item.nickName + ": ");
		// Focus is requested before the keyboard toggle, so the keyboard opens onto the comment
		// input.
		parent.parent.adapter.fragment.commentInput.requestFocus();
		parent.parent.adapter.fragment.inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
