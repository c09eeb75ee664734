/*
 * Decides what a plugin row's action button does, based on the mode and on whether a stored
 * resource record exists. In search mode the entity goes back to the calling activity as its
 * result. Otherwise, a stored but unopened resource is checked against its MD5 and then sent
 * through a version compatibility dialog, whose DownloadCallback marks it opened. An opened
 * resource launches the game, or is forgotten if its file is gone. With no record, the resource is
 * downloaded unless it is already downloading or the network is down.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

class DownloadClickListener implements View.OnClickListener {
	final PluginItemView owner;
	final boolean searchMode;
	final ResourceDetailEntity entity;
	final Activity activity;
	final McResources resources;
	final ArrayList selectedList;
	/**
	 * Key looked up in selectedList; PluginItemView passes the id-plus-extension address built in
	 * bind.
	 */
	final String selectedKey;
	final Handler handler;
	final McResourcesDao store;
	final Long resourceId;

	DownloadClickListener(PluginItemView owner, boolean searchMode, ResourceDetailEntity entity, Activity activity, McResources resources, ArrayList selectedList, String selectedKey, Handler handler, McResourcesDao store, Long resourceId) {
		this.owner = owner;
		this.searchMode = searchMode;
		this.entity = entity;
		this.activity = activity;
		this.resources = resources;
		this.selectedList = selectedList;
		this.selectedKey = selectedKey;
		this.handler = handler;
		this.store = store;
		this.resourceId = resourceId;
	}

	@Override
	public void onClick(View v) {
		if (this.searchMode) {
			Intent i = new Intent();
			i.putExtra("selectedData", entity);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		} else {
			try {
				if (resources != null) {
					if (!selectedList.contains(selectedKey)) {
						// Only encrypt type 2 gets the checksum test. needDownload becomes true
						// only when the local file exists, the entity has an MD5 and the two
						// differ ignoring case, so a missing file or a missing MD5 still goes on
						// to the compatibility check.
						if (entity.getEncryptType() == 2) {
							boolean needDownload = false;
							File md5File = new File(AppHelper.buildScriptPath(resources.getTitle(), resources.getAddress()));
							if (md5File.exists()) {
								MD5 md5 = new MD5();
								String resourceMd5 = md5.getMD5(md5File);
								if (entity.getMd5() != null && !entity.getMd5().equalsIgnoreCase(resourceMd5))
									needDownload = true;
							}
							if (needDownload) {
								ToastUtil.showShortRes(activity.getApplicationContext(), R.string.plugin_file_damaged_download_again);
								return;
							}
						}
						// The key is added to selectedList later, in DownloadCallback, and only
						// once the dialog reports "1".
						DialogFactory.checkVersionCompatible(activity, 6, StoragePaths.getVersionRange(entity.getVersions(), entity.getBaseTypeId()), new DownloadCallback(this));
					} else {

						File targetFile = new File(AppHelper.buildScriptPath(resources.getTitle(), resources.getAddress()));
						// The file was removed outside this flow, so the stored record, the
						// selection and the saved opened list are cleared, and the button goes
						// back to its download look.
						if (!targetFile.exists()) {
							ToastUtil.showShortDirect(activity.getApplicationContext(), activity.getResources().getString(R.string.plugin_resource_delete));
							store.deleteById(entity.getId());
							selectedList.remove(selectedKey);
							AppHelper.saveJsOpenedList(selectedList);
							owner.actionButton.setTextColor(activity.getResources().getColor(R.color.white));
							owner.actionButton.setText(activity.getResources().getString(R.string.download_download));
							owner.actionButton.setBackgroundResource(R.drawable.ic_green_button);
						} else {
							ToolUtils.startGame(activity, true);
						}
					}
				} else {

					// A key in the progress map is treated as a running download, so no second
					// download is started.
					if (StoragePaths.DownloadProgressMap.containsKey(resourceId)) {
						ToastUtil.showShortDirect(activity, entity.getTitle() + activity.getResources().getString(R.string.plugin_downloading));
					} else {
						StatisticsUtil.reportEvent(activity, "plugin_list_download_onclick", (String) null);
						if (NetToolUtil.isNetworkAvailable(activity)) {
							// Passes the uploader's user id when the entity has a user, otherwise
							// -1.
							AppHelper2.downloadResource(entity, entity.getUserSimple() != null ? entity.getUserSimple().getUserId() : -1L, "mctools/scripts", activity);
						} else {
							ToastUtil.showShortDirect(activity, entity.getTitle() + activity.getResources().getString(R.string.download_nonetwork));
						}
					}
				}

			} catch (Exception e) {
				// Any exception in the branches above ends in a retry toast that carries the
				// entity title.
				ToastUtil.showShortDirect(activity, entity.getTitle() + activity.getResources().getString(R.string.load_data_failure_retry));
				e.printStackTrace();
			}
		}
	}

}
