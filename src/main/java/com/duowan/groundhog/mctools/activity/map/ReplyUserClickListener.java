/*
 * Opens the home page of the user who wrote a given reply, passing that user's id as "userId"
 * through the adapter's owner.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentReplyItem;

/**
 * 評論#回復 --> 用戶昵稱 監聽
 */
class ReplyUserClickListener implements android.view.View.OnClickListener{
	final CommentListAdapter holder;
	final CommentReplyItem item;

	ReplyUserClickListener(CommentListAdapter holder, CommentReplyItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.owner.context,UserHomePageActivity.class);
		// The reply's user summary must be present, or the click throws.
		intent.putExtra("userId", this.item.getUserSimple().getUserId());
		holder.owner.startActivity(intent);
	}

}
