/*
 * Handles the confirm action of an archive dialog: it takes the chosen name and the dialog as its
 * two params, closes the dialog, shows the owner's loading indicator and passes the name and the
 * menu's item to importWorld.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.app.Dialog;

import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

class ArchiveStartCallback implements Task{
	final ResourceMenuItemListener menuContext;
	ArchiveStartCallback(ResourceMenuItemListener menuContext){
		this.menuContext=menuContext;
	}


	@Override
	public void execute(Object... params) {
		if(null!=params && params.length==2){
			final String archiveName = params[0].toString();
			((Dialog)params[1]).dismiss();
			ToastUtil.showDevOnly(this.menuContext.owner.activity, "开始存档");
			this.menuContext.owner.showLoading6("");
			this.menuContext.owner.importWorld(archiveName, this.menuContext.item);
		}
	}

}
