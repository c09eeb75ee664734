/*
 * Click handler for the stats view that opens the comment screen through the callback's owning
 * fragment, with focus off.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

	final LikeNumCallback callback;

	CommentClickListener(LikeNumCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.owner.openComment(false);
	}

}
