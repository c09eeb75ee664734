/*
 * Handles the answer to the comment check that CommentCheckClickListener starts. A checkComment
 * value of 1 posts CommentCheckSuccessRunnable to open the reply input. Any other value shows a
 * toast and calls showProgress for the clicked row. API failures toast the server message.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.util.ToastUtil;

class CommentCheckCallback3 implements ResultCallback {
	final CommentCheckClickListener parent;

	CommentCheckCallback3(CommentCheckClickListener parent) {
		this.parent = parent;
	}

	public void handleResult(CommentCheckEntity result) {
		// isAdded covers a fragment that left its activity while the request ran. A null result
		// does nothing.
		if (parent.adapter.fragment.isAdded() && result != null) {
			if (result.checkComment == 1) {// 没有删除，打开输入框
				// The view changes are handed to the UI thread instead of being made in this
				// callback.
				parent.adapter.fragment.getActivity().runOnUiThread(
						new CommentCheckSuccessRunnable(this));
			} else {
				ToastUtil.showToast(parent.adapter.fragment.context, "您回复的评论已经被删除！");
				// Uses the row position captured by the click listener, so it still points at the
				// clicked item.
				parent.adapter.fragment.showProgress(parent.position);
			}
		}
	}

	@Override
	public void onApiFailure(int errorCode, String msg) {
		ToastUtil.showToast(parent.adapter.fragment.context, msg);
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResult((CommentCheckEntity) result);
	}

}
