/*
 * Finishes a world rename after AppUtil.renameWorld reports back; a first param of "1" means
 * success. On success the world folder is renamed on disk, and the owning activity's lists are
 * updated in place at the menu's index. A matching resource or review entry gets the new title,
 * and the old world item is replaced by a WorldItem for the new folder that keeps the old id and
 * size. Any other result dismisses loading and shows the failure toast.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

import java.io.File;

class RenameResultCallback implements Task {
	final RenameConfirmCallback confirmCallback;
	final String newName;

	RenameResultCallback(RenameConfirmCallback confirmCallback, String newName){
		this.confirmCallback=confirmCallback;
		this.newName=newName;
	}
	@Override
	public void execute(Object... params) {
		if(null!=params &&  params[0].toString().equals("1")){
			final File rawFile=this.confirmCallback.menuContext.item.getFolder();
			String newPath=rawFile.getAbsolutePath();
			// Keeps the parent directory and swaps the last segment, e.g. "/a/worlds/old" with new
			// name "new" becomes "/a/worlds/new".
			newPath=newPath.substring(0,newPath.lastIndexOf("/"))+"/"+this.newName;
			// A missing folder is not treated as a failure; the lists are still moved to the new
			// path.
			if(rawFile.exists()){
				if(!rawFile.renameTo(new File(newPath))){
					this.confirmCallback.menuContext.owner.dismissLoading();
					ToastUtil.showResDirect(this.confirmCallback.menuContext.owner.activity.getApplicationContext(), R.string.cr_world_folder_rename_fail);
					return;
				}
			}
			try {
				if(this.confirmCallback.menuContext.resources!=null){
					if(this.confirmCallback.menuContext.resources.isReview){
						// Removing and reinserting at the menu's index puts the retitled entry
						// back at that position.
						TBReview tbReview= this.confirmCallback.menuContext.owner.findReviewById(this.confirmCallback.menuContext.resources.getId());
						this.confirmCallback.menuContext.owner.activity.getReviews().remove(tbReview);
						tbReview.setTitle(this.newName);
						this.confirmCallback.menuContext.owner.activity.getReviews().add(this.confirmCallback.menuContext.index, tbReview);

					}else{
						McResources r=this.confirmCallback.menuContext.resources;
						this.confirmCallback.menuContext.owner.activity.getMcResources().remove(r);
						r.setTitle(this.newName);
						this.confirmCallback.menuContext.owner.activity.getMcResources().add(this.confirmCallback.menuContext.index, r);
					}
				}
				WorldItem wi=new WorldItem(new File(newPath));
				wi.id = this.confirmCallback.menuContext.item.getId();
				wi.size = this.confirmCallback.menuContext.item.getSize();
				this.confirmCallback.menuContext.owner.activity.getWorldItems().remove(this.confirmCallback.menuContext.item);
				this.confirmCallback.menuContext.owner.activity.getWorldItems().add(this.confirmCallback.menuContext.index, wi);
				this.confirmCallback.menuContext.owner.refreshList();
			} catch (Exception e) {
				// If updating the lists fails, the activity reloads through its loading thread,
				// and the success toast below is still shown.
				this.confirmCallback.menuContext.owner.activity.startLoadingThread();
				e.printStackTrace();
			}

			this.confirmCallback.menuContext.owner.dismissLoading();
			ToastUtil.showResDirect(this.confirmCallback.menuContext.owner.activity.getApplicationContext(), R.string.rename_succeed);

		}else{
			this.confirmCallback.menuContext.owner.dismissLoading();
			ToastUtil.showResDirect(this.confirmCallback.menuContext.owner.activity.getApplicationContext(), R.string.rename_fail);
		}
	}
}
