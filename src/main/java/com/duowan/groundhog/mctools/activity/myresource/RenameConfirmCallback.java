/*
 * Handles the rename dialog's confirm action, given the new name and the dialog as its two params.
 * It shows loading, closes the dialog and asks AppUtil.renameWorld to rename the menu's world.
 * RenameResultCallback finishes the rename with the result.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.app.Dialog;

import com.selbezo.core.world.AppUtil;
import com.selbezo.util.Task;

class RenameConfirmCallback implements Task {
	final ResourceMenuItemListener menuContext;

	RenameConfirmCallback(ResourceMenuItemListener menuContext){
		this.menuContext=menuContext;
	}
	@Override
	public void execute(Object... params) {
		if(null!=params && params.length==2){
			this.menuContext.owner.showLoading6("");
			final String newName=params[0].toString();
			((Dialog)params[1]).dismiss();
			// A name equal to the current display name counts as unchanged, so no rename is
			// attempted.
			if(newName.equals(this.menuContext.item.getShowName())){
				this.menuContext.owner.dismissLoading();
				return;
			}
			try {
				// If renameWorld throws, loading is dismissed here so the indicator does not stay
				// up.
				AppUtil.renameWorld(this.menuContext.owner.activity, this.menuContext.item,newName, new RenameResultCallback(this,newName));
			} catch (Exception e) {
				this.menuContext.owner.dismissLoading();
				e.printStackTrace();
			}
		}
	}

}
