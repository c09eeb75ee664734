/*
 * Reply-button listener for one row, made by ReplyListAdapter. On click it passes that row's
 * ReplyItem to the fragment's openReplyTarget.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class ReplyButtonClickListener implements View.OnClickListener {
	final ReplyListAdapter adapter;

	final ReplyItem item;

	ReplyButtonClickListener(ReplyListAdapter adapter, ReplyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.openReplyTarget(item);
	}

}
