/*
 * Brings the topic detail list to its first row by repeated smooth scrolls, reposting itself on
 * the handler every 50 ms.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Handler;
import android.util.Log;

class ScrollToTopRunnable2 implements Runnable {

	TopicDetailActivity activity;
	final int[] scrollAttempts;
	final Handler handler;

	ScrollToTopRunnable2(TopicDetailActivity activity, int[] scrollAttempts,
			Handler handler) {
		this.activity = activity;
		this.scrollAttempts = scrollAttempts;
		this.handler = handler;
	}

	public void run() {
		Log.i("sss", "run---1");
		// The counter is post-incremented before the position check, so if it starts from 0, at
		// most four smooth scrolls run (counts 0 to 3). After that, or once row 0 is first
		// visible, setSelection jumps straight to the top and the chain ends.
		if ((scrollAttempts[0]++ < 4)
				&& (activity.listView.getFirstVisiblePosition() > 0)) {
			Log.i("sss", "run---2");
			activity.listView.smoothScrollToPosition(0);
			handler.postDelayed(this, 50L);
		} else {
			Log.i("sss", "run---3");
			activity.listView.setSelection(0);
		}
	}
}
