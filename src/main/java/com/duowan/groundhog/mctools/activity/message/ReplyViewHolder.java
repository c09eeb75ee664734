/*
 * Caches the views of one reply row. ReplyListAdapter.getView fills it once and keeps it in the
 * row's tag, so recycled rows skip findViewById.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {
	final ReplyListAdapter adapter;

	ImageView avatarView;

	ImageView selectView;

	TextView titleView;

	TextView nameView;

	TextView timeView;

	TextView contentView;

	Button deleteButton;

	Button replyButton;

	TextView floorCountView;

	TextView floorView;

	/**
	 * Root layout of the row. Its click listener opens the sender's home page.
	 */
	View itemView;

	ReplyViewHolder(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

}
