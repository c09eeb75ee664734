/*
 * Opens the author's home page when the author area is clicked, passing the author's user id from
 * the fragment's loaded resourceDetail as the "userId" extra.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class AuthorClickListener implements View.OnClickListener {
	final MapResourceFragment owner;

	AuthorClickListener(MapResourceFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.activity,
				UserHomePageActivity.class);
		// The click relies on resourceDetail and its user info having been loaded first.
		intent.putExtra("userId", owner.resourceDetail
				.getUserSimple().getUserId());
		owner.startActivity(intent);

	}
}
