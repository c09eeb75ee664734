/*
 * Click handler that deletes the worlds selected in FunctionalActivity's world adapter, reloads
 * the list through WorldUtil and rebinds it. When no worlds remain, the world dialog closes; with
 * nothing selected, it only shows a toast.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.pesdk.archive.WorldItem;

import java.util.List;

class WorldListRefreshListener implements OnClickListener
{

	final FunctionalActivity activity;
	WorldListRefreshListener(FunctionalActivity activity){this.activity=activity;}
	
	
	@Override
    public void onClick(View v) {
        if(activity.worldAdapter.getSelectedCount()>0){
        	String worldName = activity.worldNameText.getText().toString();
            if (activity.worldAdapter.isSelected(worldName)) {

            }
            activity.worldAdapter.deleteSelected();
            // The reloaded list replaces the adapter's data, and a null result is treated as empty
            // below.
            List<WorldItem> worlds = WorldUtil.loadWorlds(activity.activity);
            activity.worldAdapter.setWorlds(worlds);
            activity.worldAdapter.notifyDataSetChanged();
            if (worlds == null || worlds.size() == 0) {
            	activity.worldDialog.dismiss();
            }
        }else {
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.worldNoEmpty);
        }
    }
}
