/*
 * A Runnable that shows a short toast naming the item whose Add-Ons were all deleted, reaching the
 * context and item through the task's adapter chain.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.util.ToastUtil;

class DeletedAddOnsToast implements Runnable {
	final DeleteAddonFilesTask menuHandler;

	DeletedAddOnsToast(DeleteAddonFilesTask menuHandler){
		this.menuHandler=menuHandler;
	}

	@Override
	public void run()  {
		ToastUtil.showShort(this.menuHandler.adapter.owner.owner.activity.getApplicationContext(), String.format("已删除\"%s\"中所有Add-Ons", this.menuHandler.adapter.owner.item.getName()));
	}
}
