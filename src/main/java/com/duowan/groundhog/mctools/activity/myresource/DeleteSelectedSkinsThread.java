/*
 * Deletes the fragment's selected skins off the UI thread. It sorts the selection into review ids,
 * base type 2 ids and base type 102 ids, removes each group from its own store, and asks the
 * handler to reload. If the local skin store reports success, the matching files under
 * mctools/skin are deleted; if not, a delete-failed toast is posted. The selection is cleared
 * last.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Environment;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.model.persistence.McResources;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

class DeleteSelectedSkinsThread extends Thread {
	final SkinResourceFragment fragment;

	DeleteSelectedSkinsThread(SkinResourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		Set<Long> resourceSet = new HashSet<Long>();
		Set<Long> skinSet = new HashSet<Long>();
		Set<Long> reviewSet = new HashSet<Long>();
		// Review items go only to reviewSet, whatever their base type; non-review items with any
		// other base type id are removed from no store.
		for (McResources item : fragment.selectedResources.values()) {
			if (item.isReview) {
				reviewSet.add(item.getId());
			} else {
				if (item.getBaseTypeId().intValue() == 2) {
					resourceSet.add(item.getId());
				} else if (item.getBaseTypeId().intValue() == 102) {
					skinSet.add(item.getId());
				}

			}

		}

		boolean result_import = fragment.localSkinStore.deleteByIds(skinSet);
		fragment.resourceDao.deleteByIds(resourceSet);

		fragment.reviewDao.deleteReviewsByIds(reviewSet);
		// Message 1 makes ResourceFragmentHandler call loadResources, so the reload is queued
		// before the file cleanup below runs.
		fragment.handler.sendEmptyMessage(1);

		if (result_import) {
			File saveDir = new File(Environment.getExternalStorageDirectory(), "mctools/skin");
			// Every selected item is walked, not only imported ones, and paths that do not exist
			// are skipped.
			for (McResources mr : fragment.selectedResources.values()) {
				String skinPath = SkinBitmapCache.getInstance().getSkinFileName(mr);
				File each_outFile = new File(saveDir, skinPath);
				if (each_outFile.exists()) {
					each_outFile.delete();
				}
			}
		} else {// 导入的皮肤删除失败
			Message msg = new Message();
			msg.what = 2;
			msg.obj = fragment.getResources().getString(R.string.delete_failed);
			fragment.handler.sendMessage(msg);
		}
		fragment.selectedResources.clear();

	}

}
