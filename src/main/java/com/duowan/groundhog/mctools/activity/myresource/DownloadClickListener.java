/*
 * Opens the user's download page from the resource screen, or shows a not-logged-in toast when no
 * user is logged in.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.user.download.UserDownloadActivity;
import com.selbezo.app.util.AppHelper2;

class DownloadClickListener implements View.OnClickListener {
	final MyResourceActivity activity;

	DownloadClickListener(MyResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (!MyApplication.getInstance().isLoggedIn()) {
			AppHelper2.showToast(activity, activity.getResources().getString(R.string.not_login));
		} else {
			Intent intent = new Intent(activity, UserDownloadActivity.class);
			// Passes the logged-in user id, an empty user name, and the activity's currentTab
			// under "index".
			intent.putExtra("userId", MyApplication.getInstance().getUserId());
			intent.putExtra("userName", "");
			intent.putExtra("index", activity.currentTab);
			activity.startActivity(intent);
		}
	}

}
