/*
 * Turns a click on the view it is attached to into a reload of the given forum list fragment.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final ForumListFragment actions;

	ActionClickListener(ForumListFragment actions) {
		this.actions = actions;
	}

	@Override
	public void onClick(View v) {
		this.actions.reload();
	}
}
