/*
 * Long-press handler for the system message list. It does not check edit mode. Every long press
 * shows the stateHelper popup menu at the pressed row and is consumed.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.AdapterView;

class SystemMessageLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final SystemMessageActivity activity;

	SystemMessageLongClickListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.stateHelper.showPopupMenu(view, position);
		return true;
	}
}
