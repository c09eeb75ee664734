/*
 * Select-icon listener for one row, made by ReplyListAdapter. On click it asks the fragment to
 * toggle that row's ReplyItem selection.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class ReplyOptionClickListener implements View.OnClickListener {
	final ReplyListAdapter adapter;

	final ReplyItem item;

	ReplyOptionClickListener(ReplyListAdapter adapter, ReplyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.toggleSelection(item);
	}
}
