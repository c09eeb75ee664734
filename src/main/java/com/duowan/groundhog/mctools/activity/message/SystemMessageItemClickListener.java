/*
 * Row tap handler for the system message list. In edit mode a tap toggles that row's selection
 * through the activity. Outside edit mode this listener does nothing.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.AdapterView;

class SystemMessageItemClickListener implements
		AdapterView.OnItemClickListener {
	final SystemMessageActivity activity;

	SystemMessageItemClickListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.editMode) {
			SystemMessageItem item = activity.messages.get(position);
			activity.toggleSelection(item);
		}
	}
}
