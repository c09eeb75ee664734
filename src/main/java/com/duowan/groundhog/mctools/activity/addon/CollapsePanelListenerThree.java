/*
 * Click handler that hides the activity's panel, turns its arrow back down, then opens the texture
 * manager through the activity.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

class CollapsePanelListenerThree implements View.OnClickListener{
	final AddonManagerActivity owner;
	
	CollapsePanelListenerThree(AddonManagerActivity addonmanageractivity){
		owner=addonmanageractivity;
	}

	public void onClick(View view)
	  {
		owner.panelView.setVisibility(View.GONE);
		owner.setArrowDown();
		owner.openTextureManager();
	  }
}
