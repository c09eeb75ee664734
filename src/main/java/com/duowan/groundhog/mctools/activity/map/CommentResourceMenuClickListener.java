/*
 * Shows a popup menu for one comment with reply, copy and report items. Each item gets its own
 * listener, built with this object and the popup. The menu is placed at the tapped button's
 * position in the window, nudged upward.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentResource;

/**
 * 評論菜單點擊的監聽器，彈出回復、複製、舉報菜單
 */
class CommentResourceMenuClickListener implements View.OnClickListener {
	final CommentListAdapter holder;
	final CommentResource resource;
	final int position;

	CommentResourceMenuClickListener(CommentListAdapter holder, CommentResource resource, int position) {
		this.holder = holder;
		this.resource = resource;
		this.position = position;
	}

	@Override
	public void onClick(View menuButton) {
		View popView = LayoutInflater.from(holder.owner.context).inflate(R.layout.resource_detail_comment_popmenu, null);
		// The popup is focusable and sized to its content. Outside touch, together with a
		// background drawable, lets a tap outside the menu close it.
		final PopupWindow popmenu = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popmenu.setOutsideTouchable(true);
		popmenu.setBackgroundDrawable(new BitmapDrawable());
		TextView replyItem = (TextView) popView.findViewById(R.id.id_reply);
		replyItem.setOnClickListener(new ReplyToCommentClickListener(this, popmenu));
		TextView copyItem = (TextView) popView.findViewById(R.id.id_copy);
		copyItem.setOnClickListener(new CopyContentClickListener(this, popmenu));
		TextView reportItem = (TextView) popView.findViewById(R.id.id_report);
		reportItem.setOnClickListener(new ReportCommentClickListener(this, popmenu));
		int[] location = new int[2];
		menuButton.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];
		// Example: a button at y=150 shows the menu at 130. For a button at y=10 the shifted value
		// is -10, so the original 10 is kept.
		y = y - 20;
		y = y >= 0 ? y : location[1];
		// 菜單上移20像素顯示，超出窗口頂部時保持按鈕原位置
		popmenu.showAtLocation(menuButton, Gravity.TOP, x, y);
	}

}
