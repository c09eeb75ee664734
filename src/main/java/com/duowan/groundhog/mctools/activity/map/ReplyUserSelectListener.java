/*
 * Callback for the reply widget: when a user in a reply is picked, it opens that user's home page
 * with the given id. The nickname is not used.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.app.widget.CommentReplyListener;

/**
 * 評論選取接口，點擊評論回復中的某個回復，打開該用戶的個人主頁；
 * 
 */
class ReplyUserSelectListener implements CommentReplyListener{
	final CommentListAdapter holder;

	ReplyUserSelectListener(CommentListAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onReply(final long userid, final String nickname) {
		// 點擊 評論回復中 的某條回復，打開 該評論者 的個人主頁
		Intent intent = new Intent(holder.owner.context,UserHomePageActivity.class);
		// userid is a long, so the extra is stored as a long.
		intent.putExtra("userId", userid);
		holder.owner.startActivity(intent);
	}

}
