/*
 * Toggles one row's selection in the select activity's adapter, then redraws the list so the
 * checkboxes match the map.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for items in texture import activity
 *
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener{
	final TextureSelectActivity activity;
	SelectItemClickListener(final TextureSelectActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if(activity.adapter.getSelectedMap().containsKey(position)) {
			activity.adapter.getSelectedMap().remove(position);
		} else {
			// A position is added only if it indexes into the current resources list. A stale or
			// out-of-range position is ignored instead of throwing.
			if(activity.resources != null && activity.resources.size() > position) {
				activity.adapter.getSelectedMap().put(position, activity.resources.get(position));
			}
		}

		activity.adapter.notifyDataSetChanged();
	}
	
}
