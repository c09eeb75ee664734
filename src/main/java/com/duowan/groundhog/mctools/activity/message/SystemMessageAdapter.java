/*
 * List adapter for SystemMessageActivity. getView binds one SystemMessageItem from
 * activity.messages into a list_item_message_system row cached in SystemMessageViewHolder.
 * Highlight, edit mode and selection are read at bind time. Titles that carry link JSON are built
 * by the activity's renderLinks, and the others are set as plain text.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class SystemMessageAdapter extends BaseAdapter {
	final SystemMessageActivity activity;

	public SystemMessageAdapter(SystemMessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null while messages is null. A position outside the list throws from List.get.
	 */
	public SystemMessageItem getEntry(int position) {
		if (activity.messages == null) {
			return null;
		}
		return activity.messages.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before messages is set.
		return activity.messages == null ? 0 : activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMessageViewHolder holder;
		// Views are looked up only for a freshly inflated row. Recycled rows reuse the tagged
		// holder, so every view below must be reset on each bind.
		if (convertView == null) {
			holder = new SystemMessageViewHolder(this);

			convertView = LayoutInflater.from(activity.context).inflate(
					R.layout.list_item_message_system, null);

			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.message_reply_head_imageView);
			holder.selectView = (ImageView) convertView
					.findViewById(R.id.item_select_imageview);
			holder.nickNameView = (TextView) convertView
					.findViewById(R.id.message_reply_nickname_textView);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.message_reply_time_textView);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.message_system_content_textView);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.message_system_title_textView);
			convertView.setTag(holder);
		} else {
			holder = (SystemMessageViewHolder) convertView.getTag();
		}
		// Reads messages directly, relying on getCount having been non-zero, which means the list
		// is set.
		SystemMessageItem item = activity.messages.get(position);
		// Both branches set a background, so a recycled row never keeps the previous item's
		// highlight.
		if (item.highlighted) {
			convertView.setBackgroundResource(R.drawable.list_item_press_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.list_item_bg);
		}
		// An empty avatar URL shows the bundled base_parent image.
		if (StringUtil.isEmpty(item.avatarUrl)) {
			holder.avatarView.setImageResource(R.drawable.base_parent);
		} else {
			ImageLoader.displayUrl(activity.context, item.avatarUrl,
					holder.avatarView);
		}
		// A new listener on every bind ties the select icon to this item even on a recycled row.
		holder.selectView.setOnClickListener(new SystemMessageClickListener(
				this, item));
		if (activity.editMode) {
			holder.selectView.setVisibility(View.VISIBLE);
			if (item.selected) {
				holder.selectView.setImageResource(R.drawable.photo_select_on);
			} else {
				holder.selectView
						.setImageResource(R.drawable.photo_select_off);
			}
		} else {
			holder.selectView.setVisibility(View.GONE);
		}
		// When linksJson is non-empty, the activity's renderLinks fills the title view from the
		// title and that JSON. Otherwise the plain title is set.
		if (StringUtil.isEmpty(item.linksJson)) {
			holder.titleView.setText(item.title);
		} else {
			activity.renderLinks(holder.titleView, item.title, item.linksJson);
		}
		holder.timeView.setText(DateUtil.formatTime(item.timeMillis));
		holder.contentView.setText(item.content);
		holder.nickNameView.setText(item.nickName);
		return convertView;
	}

}
