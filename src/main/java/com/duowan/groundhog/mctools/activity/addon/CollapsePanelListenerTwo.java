/*
 * Click handler that hides the activity's panel, turns its arrow back down, then opens the skin
 * manager through the activity.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

class CollapsePanelListenerTwo implements View.OnClickListener{
	final AddonManagerActivity owner;
	
	CollapsePanelListenerTwo(AddonManagerActivity addonmanageractivity){
		owner = addonmanageractivity;
	}

	public void onClick(View view)
	  {
		owner.panelView.setVisibility(View.GONE);
		owner.setArrowDown();
		owner.openSkinManager();
	  }
}
