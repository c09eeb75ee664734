/*
 * List adapter for the replies shown by MessageReplyFragment. getView binds one ReplyItem into a
 * list_item_message_reply row whose views ReplyViewHolder caches. It also wires new listeners for
 * opening the sender's page, toggling selection, replying, and the comment check that precedes a
 * delete. Edit mode comes from the fragment, and highlight and selection come from the item, all
 * read at bind time.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

/**
 * Reads fragment.replyList directly on every call, so changes to that list show only once the
 * adapter is notified.
 */
class ReplyListAdapter extends BaseAdapter {
	/**
	 * Supplies replyList, editMode and context, which every method reads at call time.
	 */
	final MessageReplyFragment fragment;

	public ReplyListAdapter(MessageReplyFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns null while replyList is null. A position outside the list throws from List.get.
	 */
	public ReplyItem getEntry(int position) {
		if (fragment.replyList == null) {
			return null;
		}
		return fragment.replyList.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before replies arrive.
		return fragment.replyList == null ? 0 : fragment.replyList.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder;
		// Only a freshly inflated row has its views looked up. Recycled rows reuse the holder kept
		// in the tag, so every view below must be reset on each bind.
		if (convertView == null) {
			holder = new ReplyViewHolder(this);
			convertView = LayoutInflater.from(fragment.context).inflate(
					R.layout.list_item_message_reply, null);

			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.message_reply_head_imageView);
			holder.selectView = (ImageView) convertView
					.findViewById(R.id.item_select_imageview);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.message_reply_nickname_textView);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.message_reply_time_textView);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.message_reply_content_textview);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.message_reply_name_textView);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.item_delete_button);
			holder.replyButton = (Button) convertView
					.findViewById(R.id.item_reply_button);
			holder.floorCountView = (TextView) convertView
					.findViewById(R.id.floor_count_textview);
			holder.floorView = (TextView) convertView
					.findViewById(R.id.message_reply_floor_textView);
			holder.itemView = convertView
					.findViewById(R.id.message_reply_root_linearlayout);

			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		// Reads replyList directly, relying on getCount having returned more than zero, which
		// means the list was set.
		ReplyItem item = fragment.replyList.get(position);
		// Both branches set a background, so a recycled row never keeps the previous item's
		// highlight.
		if (item.highlighted) {
			convertView.setBackgroundResource(R.drawable.list_item_press_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.list_item_bg);
		}
		// An empty avatar URL falls back to the bundled login_photo image.
		if (StringUtil.isEmpty(item.avatarUrl)) {
			holder.avatarView.setImageResource(R.drawable.login_photo);
		} else {
			ImageLoader.displayUrl(fragment.context, item.avatarUrl, holder.avatarView);
		}
		// Listeners are created on every bind, so they hold this row's item and not the one the
		// recycled view showed before.
		holder.itemView.setOnClickListener(new UserHomeClickListener(this,
				item));
		holder.selectView.setOnClickListener(new ReplyOptionClickListener(this,
				item));
		// The select icon is visible only in edit mode, and its image follows item.selected.
		if (fragment.editMode) {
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
		// An empty replyContent puts the reply_deleted text in nameView and hides floorView.
		// Otherwise nameView shows the nickname.
		if (StringUtil.isEmpty(item.replyContent)) {
			holder.nameView.setText(fragment.context.getResources().getString(
					R.string.reply_deleted));
			holder.floorView.setVisibility(View.GONE);
		} else {
			holder.floorView.setVisibility(View.VISIBLE);
			holder.nameView.setText(item.nickName);
			// Turns emoticon codes in the nickname into image spans. A null or empty result keeps
			// the plain text.
			SpannableString sp = EmoticonManager.getInstance()
					.buildSpannable(fragment.context, holder.nameView.getText());
			if (sp != null && sp.length() > 0) {
				holder.nameView.setText(sp);
			}
		}
		holder.floorCountView.setText(fragment.context.getResources()
				.getString(R.string.base_floorCount, item.floorCount));
		holder.timeView.setText(DateUtil.formatTime(item.sendDate));
		holder.contentView.setText(item.content);
		// The same emoticon pass runs on the message content.
		SpannableString sp = EmoticonManager.getInstance()
				.buildSpannable(fragment.context, holder.contentView.getText());
		if (sp != null && sp.length() > 0) {
			holder.contentView.setText(sp);
		}
		// titleView shows replyContent, which ReplyStorageTask fills from message.context.
		holder.titleView.setText(item.replyContent);
		holder.replyButton.setOnClickListener(new ReplyButtonClickListener(
				this, item));
		// A delete first goes through CommentCheckClickListener's comment check. The listener
		// keeps the position for the follow-up call.
		holder.deleteButton.setOnClickListener(new CommentCheckClickListener(
				this, item, position));
		return convertView;
	}

}
