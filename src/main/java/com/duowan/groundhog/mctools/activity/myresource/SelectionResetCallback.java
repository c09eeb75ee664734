/*
 * On a "1" result, replaces the owner's selection with only the menu's position and calls
 * deleteSelected, so the one item the menu was opened for goes through the normal multi-delete
 * path.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.util.Task;

class SelectionResetCallback implements Task {
	final ResourceMenuItemListener menuContext;
	SelectionResetCallback(ResourceMenuItemListener menuContext){
		this.menuContext=menuContext;
	}
	@Override
	public void execute(Object... params) {
		if(null!=params && params.length==1 && params[0].toString().equals("1")){
			synchronized(this.menuContext.owner.selectedPositions){
				this.menuContext.owner.selectedPositions.clear();
				this.menuContext.owner.selectedPositions.add(this.menuContext.index);
			}
			this.menuContext.owner.deleteSelected();
		}
	}
}
