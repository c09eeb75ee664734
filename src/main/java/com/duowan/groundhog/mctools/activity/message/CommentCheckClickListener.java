/*
 * Delete-button listener for one row, made by ReplyListAdapter. On click it asks the comment API
 * to check the item's objectId. The answer goes to CommentCheckCallback3, which reaches the item
 * and position through this object.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

import com.selbezo.app.api.ApiClient;

class CommentCheckClickListener implements View.OnClickListener {
	final ReplyListAdapter adapter;

	final ReplyItem item;

	final int position;

	CommentCheckClickListener(ReplyListAdapter adapter, ReplyItem item,
			int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ApiClient.getCommentApi().checkComment(item.objectId, new CommentCheckCallback3(this));
	}

}
