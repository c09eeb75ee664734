/*
 * Toggles the topic detail popup menu and rebuilds it from the activity's current state each time
 * it opens. The sort label offers the order opposite to the current one, and the buttons shown
 * depend on ownership and permissions.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;

class SortToggleClickListener implements View.OnClickListener {
	TopicDetailActivity activity;

	SortToggleClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupMenu.getVisibility() == View.GONE) {
			activity.popupMenu.setVisibility(View.VISIBLE);
			// When the list is ascending, the label offers reverse-order viewing with the first
			// icon; otherwise it offers forward order with the second.
			if (activity.ascending) {
				Drawable drawable = activity.getResources().getDrawable(R.drawable.sort_toggle_click_listener_icon);
				// setCompoundDrawables draws nothing without bounds, so the drawable is sized to
				// its minimum width and height first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				activity.orderText.setCompoundDrawables(drawable, null, null, null);
				activity.orderText.setText("倒序查看");
			} else {
				Drawable drawable = activity.getResources().getDrawable(R.drawable.sort_toggle_click_listener_icon_2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				activity.orderText.setCompoundDrawables(drawable, null, null, null);
				activity.orderText.setText("正序查看");
			}
			// The owner sees edit but not favorite or report; everyone else sees the reverse.
			activity.favoriteButton.setVisibility(activity.isOwner ? View.GONE : View.VISIBLE);
			activity.reportButton.setVisibility(activity.isOwner ? View.GONE : View.VISIBLE);
			activity.editButton.setVisibility(activity.isOwner ? View.VISIBLE : View.GONE);
			// Reply is shown to the topic's author, or when TopicOperationCallback has set the
			// delete-topic permission.
			activity.replyButton.setVisibility(
					(activity.authorId == MyApplication.getInstance().getUserId() || activity.canDeleteTopic) ? View.VISIBLE : View.GONE);
		} else
			activity.popupMenu.setVisibility(View.GONE);
	}
}
