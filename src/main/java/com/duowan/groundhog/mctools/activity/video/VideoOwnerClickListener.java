/*
 * Opens UserHomePageActivity for the video owner, passing the owner's id under the "userId" extra.
 * Clicks do nothing while the fragment's userInfo is still null.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

/**
 * 点击用户头像
 */
class VideoOwnerClickListener implements View.OnClickListener {
	final VideoInfoFragment fragment;

	VideoOwnerClickListener(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.userInfo != null) {
			// 打开用户详情
			Intent userinfoIntent = new Intent(fragment.getActivity(), UserHomePageActivity.class);
			userinfoIntent.putExtra("userId", fragment.userInfo.getUserId());
			fragment.startActivity(userinfoIntent);
		}
	}
}
