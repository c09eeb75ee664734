/*
 * Caches whether the skin feature is on and which skin file is active, both read from StoragePaths
 * preferences, and applies a downloaded skin by name. init must run before any other query: it
 * records the skin store directory and loads the cached state through resetStatus, and isUsingSkin
 * needs usingSkinPath to be set. useSkinAfterDownload switches the feature on, records the new
 * skin and shows a one-time tip, or launches the game if that skin is already active. It reports
 * the result as one of three status codes.
 */
package com.duowan.groundhog.mctools.activity.skin.handler;

import android.app.Activity;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.core.settings.StoragePaths;
import com.duowan.groundhog.mctools.skin.SkinManager;
import com.selbezo.app.util.ToolUtils;

import java.io.File;

/**
 * 皮肤处理管理器
 */
public class SkinActionHandler {
	/**
	 * Cached copies of the preference values. resetStatus reloads them, and useSkinAfterDownload
	 * updates them directly after its own writes.
	 */
	private boolean skinFuncEnabled = false;
	private String usingSkinPath;
	private String skinStorePath;
	private Activity activity;
	public static final Integer SKIN_STATUS_NOTEXIST = 0;// 不是本地存在皮肤
	public static final Integer SKIN_STATUS_TOUSE = 1;// 本地皮肤，而且是未启用的
	public static final Integer SKIN_STATUS_USING = 2;// 本地已启用的皮肤

	public SkinActionHandler(Activity activity) {
		this.activity = activity;
	}

	public void closeSkinFunc() {
		StoragePaths.getPrefs(0).edit().putBoolean("zz_skin_enable", false).apply();
	}

	public void enableSkinFunc() {
		StoragePaths.getPrefs(0).edit().putBoolean("zz_skin_enable", true).apply();
	}

	public void init() {
		File skinStoreDir = SkinManager.getInstance().getSkinStoreDir();
		skinStorePath = skinStoreDir.getAbsolutePath();
		resetStatus();
	}

	public boolean isSkinFuncEnabled() {
		return skinFuncEnabled;
	}
	
	/**
	 * Matches by path suffix, so a usingSkinPath of dir/a.png matches the name a.png. A null name
	 * is never in use.
	 */
	public boolean isUsingSkin(String skinName) {
		if (skinName == null) {
			return false;
		}
		return usingSkinPath.endsWith(File.separator + skinName);
	}

	public void resetStatus() {
		skinFuncEnabled = StoragePaths.getPrefs(0).getBoolean("zz_skin_enable", false);
		usingSkinPath = StoragePaths.getPrefs(1).getString("player_skin", "");
	}

	/**
	 * 使用已经下载好的皮肤
	 */
	public Integer useSkinAfterDownload(String skinName) {
		// A null or empty name, or a file missing from the store directory, gives
		// SKIN_STATUS_NOTEXIST without changing any state.
		if (skinName == null || skinName.length() == 0) {
			return SKIN_STATUS_NOTEXIST;
		}
		File skinStoreDir = SkinManager.getInstance().getSkinStoreDir();
		File skinFile = new File(skinStoreDir, skinName);
		if (skinFile.exists()) {
			// 如果皮肤功能尚未开启，开启皮肤的功能
			if (!skinFuncEnabled) {
				// 开启皮肤功能
				enableSkinFunc();
				// Updates the cache alongside the preference, so a later call skips enabling
				// again.
				skinFuncEnabled=true;
			}
			// 如果存在这个皮肤，且尚未启用
			if (!isUsingSkin(skinName)) {
				// Built from skinStorePath, which init recorded, so it has the form the suffix
				// check in isUsingSkin expects.
				usingSkinPath = skinStorePath + File.separator + skinName;
				StoragePaths.setSkin(usingSkinPath, activity);
				// 显示提示信息
				if (!MyApplication.ShowSkinDialog) {
					MyApplication.ShowSkinDialog = true;
					DialogFactory.showTipDialog(activity, false);
				}
				return SKIN_STATUS_TOUSE;
			} else {
				ToolUtils.startGame(activity, true);
				return SKIN_STATUS_USING;
			}
		} else {
			return SKIN_STATUS_NOTEXIST;
		}

	}
}
