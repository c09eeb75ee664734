/*
 * Like button for a comment reply. With a network connection and a logged-in user, it submits a
 * like for the reply's comment id and reply id through the adapter's owner. Without login it opens
 * the login prompt with a like message, and offline it shows a network-failure toast.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

/**
 * 評論#回復 --> 點贊 監聽
 */
class ReplyClickListener implements android.view.View.OnClickListener{
	final CommentListAdapter holder;
	final CommentReplyItem item;

	ReplyClickListener(CommentListAdapter holder, CommentReplyItem item)
    {
        this.holder = holder;
        this.item = item;
    }

	@Override
	public void onClick(View v) {
		if (NetToolUtil.isNetworkAvailable(holder.owner.context)) {
			if (((MyApplication) holder.owner.context.getApplicationContext()).isLoggedIn()) {
				// Both ids are sent as strings by appending an empty string.
				holder.owner.submitCommentLike(item.getCommentId() + "", item.getReplyId() + "");
			} else {
				AppHelper2.openLoginFromMenu(holder.owner.context, holder.owner.getResources().getString(R.string.loging_like));
			}
		} else {
			ToastUtil.showShortDirect(holder.owner.context, holder.owner.getResources().getString(R.string.network_failure));
		}
		// The zoom animation plays after every branch, including offline and logged-out clicks.
		v.startAnimation(AnimationUtils.loadAnimation(holder.owner.context, R.anim.zoomoutin));
	}

}
