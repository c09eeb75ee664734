/*
 * Version-switch screen that shows its layout, titles the action bar, hands the window's decor
 * view to a handler, and asks that handler to refresh its header data on every resume.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.util.NetToolUtil;

public class DownloadGameActivityOld extends BaseActionBarActivity {
	DownloadGameHandlerOld gameHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_game_activity_old);
		setActionBarTitle(getResources().getString(R.string.version_switch));

		// channel is checked for null before equals; the googleplay build passes one extra true
		// flag to the handler.
		if (NetToolUtil.channel != null && NetToolUtil.channel.equals("googleplay")) {
			// The decor view is passed only after setContentView, so the handler can reach the
			// layout's views.
			gameHandler = new DownloadGameHandlerOld(this, getWindow().getDecorView(), true, true);
		} else {
			gameHandler = new DownloadGameHandlerOld(this, getWindow().getDecorView(), true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// gameHandler is always assigned in onCreate, which runs before this.
		gameHandler.setHeadData();
	}

}
