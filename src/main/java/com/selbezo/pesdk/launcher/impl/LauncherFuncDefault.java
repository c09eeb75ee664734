/*
 * Provides the default launcher functions, which store their settings in shared preferences.
 * Enabled scripts, the texture path and the player skin are read from preference set 1, while the
 * on/off flags for texture and skin live in preference set 0. Starting the game is not supported
 * here: it records a plugin failure and throws.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.LauncherPluginManager;
import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.LauncherMiscUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LauncherFuncDefault implements LauncherFunc {
	/**
	 * Public, unlike the per-branch constants below, and equal in value to
	 * PLUGIN_120_DEFAULT_SUPPORT_VERSION.
	 */
	public final static String NEWEST_PLUGIN_DEFAULT_SUPPORT_VERSION = "1.2.11.4";
	protected final static String PLUGIN_100_DEFAULT_SUPPORT_VERSION = "1.0.9.1";
	protected final static String PLUGIN_110_DEFAULT_SUPPORT_VERSION = "1.1.5.1";
	protected final static String PLUGIN_120_DEFAULT_SUPPORT_VERSION = "1.2.11.4";
	protected final static String PLUGIN_130_DEFAULT_SUPPORT_VERSION = "1.2.13";

	// 启用的脚本以";"分隔保存
	@Override
	public Set<String> getEnabledScripts() {
		SharedPreferences prefs = LauncherUtil.getPrefs(1);
		String enabledScripts = prefs.getString("enabledScripts", "");
		// The empty check is needed because splitting "" yields one empty element, which would put
		// "" into the set; for example, "a;b;a" becomes {a, b}, with duplicates collapsed.
		return enabledScripts.equals("") ? new HashSet<String>() : new HashSet<String>(
				Arrays.asList(enabledScripts.split(";")));
	}

	@Override
	public void saveEnabledScripts(Set<String> scriptMd5) {
		SharedPreferences prefs = LauncherUtil.getPrefs(1);
		SharedPreferences.Editor editor = prefs.edit();
		// Entries are joined in HashSet order, so the saved order carries no meaning, and a name
		// that itself contains ";" would come back as several entries.
		String enabledScripts = LauncherMiscUtil.join(scriptMd5.toArray(LauncherMiscUtil.blankArray), ";");
		editor.putString("enabledScripts", enabledScripts);
		// The script manager version is written together with every save of the list.
		editor.putInt("scriptManagerVersion", 1);
		editor.apply();
	}

	@Override
	public void clearEnabledScripts() {
		SharedPreferences prefs = LauncherUtil.getPrefs(1);
		SharedPreferences.Editor editor = prefs.edit();
		// The key is stored as an empty string rather than removed, which getEnabledScripts reads
		// back as an empty set.
		editor.putString("enabledScripts", "");
		editor.apply();
	}

	@Override
	public String getTexturePath() {
		SharedPreferences prefs = LauncherUtil.getPrefs(1);
		// Returns "" when no texture pack has been saved.
		return prefs.getString("texturePack", "");
	}

	@Override
	public void setTexturePath(String texturePath) {
		SharedPreferences prefs = LauncherUtil.getPrefs(1);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("texturePack", texturePath).apply();
	}

	// 标识着特效要不要带上
	@Override
	public void enableTexture(boolean bEnable) {
		SharedPreferences prefs = LauncherUtil.getPrefs(0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("zz_texture_pack_enable", bEnable).apply();
	}

	@Override
	public boolean isEnabledTexture() {
		SharedPreferences prefs = LauncherUtil.getPrefs(0);
		// Reads false until enableTexture has been called.
		return prefs.getBoolean("zz_texture_pack_enable", false);
	}

	// ----皮肤

	@Override
	public String getPlayerSkin() {
		SharedPreferences prefs = LauncherUtil.getPrefs(1);
		// Returns "" when no skin is stored; whether the skin is used is tracked separately by
		// zz_skin_enable in set 0.
		return prefs.getString("player_skin", "");
	}

	@Override
	public void enableSkin(boolean bEnable) {
		SharedPreferences prefs = LauncherUtil.getPrefs(0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("zz_skin_enable", bEnable).apply();
	}

	@Override
	public boolean isEnabledSkin() {
		SharedPreferences prefs = LauncherUtil.getPrefs(0);
		return prefs.getBoolean("zz_skin_enable", false);
	}

	// 默认实现不支持启动,记录一次插件失败后抛出异常
	@Override
	public void startMcWithFloatWindow(Activity context) throws LauncherNotSupportException {
		Log.d("Mc/Launcher", "unable to start Mc with launcher!");
		// The failure is counted before the throw, so it is recorded even when the caller catches
		// the exception.
		LauncherPluginManager.addPluginFailCount(context);
		throw new LauncherNotSupportException("McLauncherActivity not found due to lib not installed!");
	}

	@Override
	public String getSupportNewestGameVersion() {
		// An empty string means no newest game version is reported.
		return "";
	}
}
