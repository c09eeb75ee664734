/*
 * Receives view and comment counts for a project page and fills the owning fragment's stats
 * header. Results that arrive after the fragment is detached are dropped. On success the stats
 * view becomes visible, and clicking it opens comments. On failure the server message is shown as
 * a toast.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.util.ToastUtil;

import java.text.DecimalFormat;

class LikeNumCallback implements ResultCallback {

	final TextureListFragment owner;

	LikeNumCallback(TextureListFragment owner) {
		this.owner = owner;
	}

	public void onLikeNumLoaded(CommentLikeNumResult result) {
	    // The header views belong to the fragment's view, so a late result must not touch them
	    // once the fragment is detached.
	    if (!owner.isAdded()) {
            return;
        }
		owner.statsView.setVisibility(View.VISIBLE);
		owner.statsView.setOnClickListener(new CommentClickListener(this));
		int viewCount = result.getPv();
		// Counts above 10000 are shown in units of ten thousand with one decimal, followed by a
		// unit suffix; 23456 becomes "2.3" plus the suffix. Exactly 10000 takes the plain branch.
		if (viewCount > 10000) {
			DecimalFormat df = new DecimalFormat("##0.0");
			owner.viewCountText.setText(owner.activity.getResources().getString(R.string.viewCount,
					df.format(((float) viewCount / 10000)) + owner.activity.getResources().getString(R.string.count_str_mi)));
		} else {
			owner.viewCountText.setText(owner.activity.getResources().getString(R.string.viewCount, viewCount));
		}
		owner.commentCountText.setText(result.getComment() + owner.activity.getResources().getString(R.string.user_comment));
	}

	@Override
	public void onApiFailure(int err, String msg) {
		if (owner.isAdded()) {
			ToastUtil.showShortDirect(owner.activity, msg);
		}
	}

	@Override
	public void onApiSuccess(Object result) {
		onLikeNumLoaded((CommentLikeNumResult) result);
	}

}
