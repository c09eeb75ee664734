/*
 * Opens the author's home page, passing the author's user id as the userId extra.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class UserHomeClickListener implements View.OnClickListener {
	final TextureDetailFragment fragment;
	UserHomeClickListener(TextureDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, UserHomePageActivity.class);
		// This listener is attached only when getUserSimple() is non-null, so the lookup relies on
		// that check in bindResource.
		intent.putExtra("userId", fragment.resource.getUserSimple().getUserId());
		fragment.startActivity(intent);
	}
}
