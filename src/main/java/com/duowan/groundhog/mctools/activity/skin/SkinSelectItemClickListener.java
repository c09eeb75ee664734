/*
 * Toggles the tapped row in the adapter's selection map, then calls notifyDataSetChanged so that
 * getView redraws every checkbox from the map.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;
import android.widget.AdapterView;

class SkinSelectItemClickListener implements AdapterView.OnItemClickListener {// 皮肤选择界面的 列表点击事件
	final SkinSelectActivity activity;

	SkinSelectItemClickListener(SkinSelectActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if(activity.skinAdapter.getSelected().containsKey(position)){
			activity.skinAdapter.getSelected().remove(position);
		}else{
			// Adds an entry only when the position lies within skins. A click on a null or shorter
			// list leaves the map unchanged.
			if(activity.skins != null && activity.skins.size() > position){
				activity.skinAdapter.getSelected().put(position, activity.skins.get(position));
			}
		}
		
		activity.skinAdapter.notifyDataSetChanged();
	}

}
