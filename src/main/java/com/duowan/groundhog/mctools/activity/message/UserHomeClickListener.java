/*
 * Row click listener from ReplyListAdapter. It starts UserHomePageActivity from the fragment and
 * passes the reply sender's id as the userId extra.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class UserHomeClickListener implements View.OnClickListener {
	final ReplyListAdapter adapter;

	final ReplyItem item;

	UserHomeClickListener(ReplyListAdapter adapter, ReplyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.context,
				UserHomePageActivity.class);
		// Sends senderUserId and not the fragment's own userId, so the page opened is the
		// sender's.
		intent.putExtra("userId", item.senderUserId);
		adapter.fragment.startActivity(intent);
	}
}
