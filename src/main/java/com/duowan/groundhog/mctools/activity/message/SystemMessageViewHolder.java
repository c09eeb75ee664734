/*
 * Caches the six views of one system message row. SystemMessageAdapter.getView fills it once and
 * keeps it in the row's tag so recycled rows reuse it.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.widget.ImageView;
import android.widget.TextView;

class SystemMessageViewHolder {
	final SystemMessageAdapter adapter;

	ImageView avatarView;

	ImageView selectView;

	TextView nickNameView;

	TextView timeView;

	TextView contentView;

	TextView titleView;

	SystemMessageViewHolder(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}

}
