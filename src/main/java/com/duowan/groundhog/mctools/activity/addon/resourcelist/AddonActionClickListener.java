/*
 * Handles taps on an addon row's action button, which takes one of three paths. In select mode it
 * hands the entity back to the calling activity as the "selectedData" extra with RESULT_OK and
 * finishes that activity. Otherwise it looks up a locally stored addon through the holder's cache.
 * If one is found, a version-compatibility dialog leads to AddonSelectCallback. If the entity's id
 * is in the shared download-progress map, a toast says it is downloading. Otherwise the dialog
 * leads to AddonDownloadCallback, and the callbacks read this listener's fields.
 */
package com.duowan.groundhog.mctools.activity.addon.resourcelist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.ToastUtil;

class AddonActionClickListener implements View.OnClickListener {
	final AddonChildHolder holder;
	final boolean selectMode;
	final ResourceDetailEntity entity;
	final Activity activity;
	final String addonKey;
	final String versionKey;

	AddonActionClickListener(final AddonChildHolder childHolder, final boolean isSelectMode, final ResourceDetailEntity entity, Activity activity, String addonKey, String versionKey) {
		this.holder = childHolder;
		this.selectMode = isSelectMode;
		this.entity = entity;
		this.activity = activity;
		this.addonKey = addonKey;
		this.versionKey = versionKey;
	}

	@Override
	public void onClick(View v) {
		if (selectMode) {
			Intent intent = new Intent();
			intent.putExtra("selectedData", entity);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
		else {
			try {
				AddonItem item = holder.getAddonItem(addonKey);
				if (item != null) {
					// 版本检测
					DialogFactory.checkVersionCompatible(activity, 77, versionKey, new AddonSelectCallback(this));
				}
				else if (StoragePaths.DownloadProgressMap.containsKey(entity.getId())) {
					ToastUtil.showShortDirect(activity.getApplicationContext(), String.format(activity.getResources().getString(R.string.downloading_notice), entity.getTitle()));
				}
				else {
					DialogFactory.checkVersionCompatible(activity, 77, versionKey, new AddonDownloadCallback(this));
				}
			} catch (Exception e) {
				// Any exception from the lookup or the dialog setup ends here as a list-error
				// toast, and the click has no other effect.
				ToastUtil.showShortDirect(activity.getApplicationContext(), activity.getResources().getString(R.string.getAddonList_error));
				e.printStackTrace();
			}
		}
	}
}
