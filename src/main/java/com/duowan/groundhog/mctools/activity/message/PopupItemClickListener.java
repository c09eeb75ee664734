/*
 * Listener for a popup menu entry, bound to one list position. On click it calls showProgress on
 * the helper's host for that position, then dismisses the popup window.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.PopupWindow;

class PopupItemClickListener implements View.OnClickListener {
	final ActivityStateHelper manager;

	final int position;

	final PopupWindow window;

	PopupItemClickListener(ActivityStateHelper manager, int position,
			PopupWindow window) {
		this.manager = manager;
		this.position = position;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		manager.host.showProgress(position);
		window.dismiss();
	}
}
