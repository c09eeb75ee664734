/*
 * Static helpers that read and write app settings, mostly in the default SharedPreferences of the
 * given Context, plus one list in a separate "mctools" file and one entry in the preferences
 * returned by LauncherUtil.getPrefs. Most getters read straight through on each call. A few values
 * are also memoised in public static fields: the channel option flags use -1 for "not read yet",
 * are filled by the first query and reset to -1 by their setters, so the next query parses the
 * stored string again. Setters use either commit, which writes synchronously on the calling
 * thread, or apply, which queues the disk write; readers in the same process see the new value
 * either way.
 */
package com.selbezo.core.prefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.mcxiaoke.packer.helper.PackerNg;

import java.util.Locale;

/**
 * All members are static, so the public fields below are process-wide state shared by every
 * caller, and code outside this class can read or overwrite them directly.
 */
public class AppPreferences {
    public static boolean initialized = false;
    public static String cachedAppId = null;
    /**
     * Cache for getWorldLocation; null means the stored value has not been loaded yet.
     */
    public static String worldLocation = null;
    public static String cachedChannelCode = null;
    public static String cachedToken = null;
    /**
     * Preference key for the channel list in the "mctools" file; it starts as null and nothing in
     * this class assigns it, so the key used is whatever callers have set before the first read or
     * write.
     */
    public static String mcToolsChannelKey = null;
    /**
     * Three-state cache for isMcToolsChannelEnabled: -1 not parsed yet, 0 disabled, 1 enabled.
     */
    public static int mcToolsChannelState = -1;
    /**
     * Reset to -1 by setGameboxOption; it uses the same -1/0/1 convention as the other option
     * caches.
     */
    public static int gameboxOptionState = -1;
    public static int v4v5OptionState = -1;
    public static int naikuaiOptionState = -1;
    /**
     * These option keys are public and mutable, so a caller that changes one before a set or read
     * redirects both to a different preference entry.
     */
    public static String naikuaiOptionKey = "naikuai_option_key_new";
    public static String gameboxOptionKey = "gamebox_option_key_new";
    public static String v4v5OptionKey = "v4v5_option_key";
    /**
     * Caches for isAppsRecommendEnabled and isAppsRecommendChannelNewEnabled, one per stored list,
     * so resetting one leaves the other untouched.
     */
    public static int appsRecommendState = -1;
    public static int appsRecommendStateNew = -1;
    /**
     * Memoised result of getPackerChannel; null until the first call.
     */
    public static String packerChannel = null;
    public static int kkcState=-1;
    public static int zixunNewsState=-1;
    public static int communityState=-1;
    public static String vipState;
    public static String starState;
    /**
     * The news-point setters below write 1 or 0 here alongside the stored boolean; -1 means no
     * setter has run in this process.
     */
    public static int mapNewsState=-1;
    public static int skinNewsState=-1;
    public static int addonNewsState=-1;
    public static int textureNewsState=-1;
    public static int pluginNewsState=-1;
    /**
     * Unlike the other caches, this one uses 1 for shown and 2 for hidden, with -1 for not read
     * yet.
     */
    public static int showNewsOptionState=-1;
    public static int buyState=-1;



    /**
     * Falls back to 5 when nothing has been stored.
     */
    public static int getFloatMaxConnection(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("FloatMaxConnection", 5);
    }

    public static void setFloatMaxConnection(Context context,int number){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("FloatMaxConnection", number).apply();
    }

    public static String getForbidAutoDownList(Context context) {
        // Returns the stored string without parsing it; only when the key is absent is the
        // built-in default returned, two entries each ending in a semicolon.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("forbid_selbezo_auto_down", "wandoujia;yidong;");
    }

    public static void setForbidAutoDownList(Context context, String text) {
        // commit blocks until the write reaches disk, unlike the apply used by several other
        // setters.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("forbid_selbezo_auto_down", text).commit();
    }

    public static boolean isGamePositionChanged(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("selbezo_game_position_changed", false);
    }

    public static void setGamePositionChanged(Context context, boolean guide) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("selbezo_game_position_changed", guide).commit();
    }

    public static boolean isResourceDisplayNewIcon(Context context) {
        // Defaults to true, so the icon shows until a caller stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("resource_display_new_icon", true);
    }

    public static void setResourceDisplayNewIcon(Context context, boolean guide) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("resource_display_new_icon", guide).commit();
    }

    public static boolean isGuideSignin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("guide_signin1", false);
    }

    public static void setGuideSignin(Context context, boolean guide) {
        // A null context is silently ignored here, while the getter has no such check.
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("guide_signin1", guide).commit();
        }
    }

    public static String getVipResourceConfig(Context context) {
        // Returns null when no config has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("vip_resource_config", null);
    }

    public static void setVipResourceConfig(Context context, String config) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("vip_resource_config", config).apply();
    }

    public static String getExpandPackageConfig(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("expand_package_config", null);
    }

    public static void setExpandPackageConfig(Context context, String config) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("expand_package_config", config).apply();
    }

    public static String getRecommendTabConfig(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("recommend_tab_config", null);
    }

    public static void setRecommendTabConfig(Context context, String config) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("recommend_tab_config", config).apply();
    }

    public static String getBuyResourceChargeMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("buy_resource_charge_mode", null);
    }

    public static void setBuyResourceChargeMode(Context context, String mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("buy_resource_charge_mode", mode).apply();
    }

    /**
     * The mode counts as on only when it trims to exactly "1": " 1 " is on, while "01", "true" or
     * an unset value are off.
     */
    public static boolean isBuyResourceChargeModeOn(Context context) {
        String mode = getBuyResourceChargeMode(context);
        return mode != null && mode.trim().equals("1");
    }

    public static String getCodemaoDisabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("codemao_disabled", null);
    }

    public static void setCodemaoDisabled(Context context, String mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("codemao_disabled", mode).apply();
    }

    /**
     * Same rule as the charge mode: only a value that trims to "1" counts as disabled, and an
     * unset value means enabled.
     */
    public static boolean isCodemaoDisabled(Context context) {
        String disabled = getCodemaoDisabled(context);
        return disabled != null && disabled.trim().equals("1");
    }

    public static boolean isSylavioTipDisabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sylavio_tip_disabled", false);
    }

    public static void setSylavioTipDisabled(Context context, boolean disable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sylavio_tip_disabled", disable).apply();
    }

    public static int getSuccessPayChannelId(Context context) {
        // 0 is returned when no channel id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("success_pay_channel_id", 0);
    }

    public static void setSuccessPayChannelId(Context context, int channelId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("success_pay_channel_id", channelId).apply();
    }

    public static int getGameUpdateVersion(Context context) {
        // -1 is returned when no version has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("game_update_version", -1);
    }

    public static void setGameUpdateVersion(Context context, int version) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("game_update_version", version).apply();
    }

    public static boolean isBoxGameNew(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("box_game_new", false);
    }

    public static void setBoxGameNew(Context context, boolean isNew) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("box_game_new", isNew).commit();
    }

    public static boolean isDebugModeSwitch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("debugModeSwitch", false);
    }

    public static void setDebugModeSwitch(Context context, boolean isDebugModeSwitch) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("debugModeSwitch", isDebugModeSwitch).commit();
    }



    /**
     * 获取game_id对应的最后签到时间
     * @param context
     * @param gameId
     */
    public static long getLastAttendedTime(Context context, long gameId) {
        // The game id is appended to the key, so gameId 42 reads "last_attended_time_for_id_42";
        // each game has its own entry, and 0 means no time was stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("last_attended_time_for_id_"+gameId, 0);
    }

    /**
     * 设置game_id对应的最后签到时间
     * @param context
     * @param gameId
     * @param time
     */
    public static void setLastAttendedTime(Context context, long gameId, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_attended_time_for_id_"+gameId, time).apply();
    }

    public static String getPackerChannel(Context context){
        // The channel is resolved once per process; after that the cached value is returned and
        // the context argument is not used.
        if(packerChannel==null){
            packerChannel= PackerNg.a(context);
            // An empty or null result from PackerNg.a is replaced with "official", so this method
            // never returns null or an empty string.
            if(TextUtils.isEmpty(packerChannel)){
                packerChannel="official";
            }
        }
        return packerChannel;
    }

    /**
     * The annotation only silences the lint API-level check for this method.
     */
    @SuppressLint("NewApi")
    public static void clearEnabledScripts() {
        // Writes an empty string under "enabledScripts" in the preferences returned by
        // LauncherUtil.getPrefs(1), not in the default preferences.
        LauncherUtil.getPrefs(1).edit().putString("enabledScripts", "").apply();
    }

    public static void setKkcAppReportOpen(Context context, int kkcAppReportOpen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("kkcAppReportOpen", kkcAppReportOpen).commit();
    }
    public static int getKkcAppReportOpen(Context context) {
        // Both kkc values default to 0 when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("kkcAppReportOpen", 0);
    }
    public static void setKkcAppInstalledCounts(Context context, int kkcAppInstalledCounts) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("kkcAppInstalledCounts", kkcAppInstalledCounts).commit();
    }
    public static int getKkcAppInstalledCounts(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("kkcAppInstalledCounts", 0);
    }

    public static void setCommunityWidths(Context context, int largeWidth, int smallWidth) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Each width goes through its own editor and apply, so the two writes are queued
        // separately rather than as one edit.
        sp.edit().putInt("community_width_large", largeWidth).apply();
        sp.edit().putInt("community_width_small", smallWidth).apply();
    }
    public static int getCommunityWidthLarge(Context context) {
        // -1 means no width has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("community_width_large", -1);
    }
    public static int getCommunityWidthSmall(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("community_width_small", -1);
    }

    public static void setNoRemapText(Context context, boolean noRemapText) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("no_remap_text", noRemapText).commit();
    }

    /**
     * 设置ForbiddenLoadPlugins(禁止使用的插件ID)
     * @param plugins
     */
    public static void setForbiddenLoadPlugins(Context context, String plugins) {
        // The string is kept as given; isPluginLoadForbidden reads it as a comma-separated list of
        // plugin ids.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ForbiddenLoadPlugins", plugins).apply();
    }

    /**
     * 查询ForbiddenLoadPlugins(禁止使用的插件ID)
     */
    public static boolean isPluginLoadForbidden(Context context, Long pluginId) {
        // A null id is never treated as forbidden.
        if(null == pluginId){
            return false;
        }
        String ForbiddenLoadPlugins = PreferenceManager.getDefaultSharedPreferences(context).getString("ForbiddenLoadPlugins", null);
        // An unset or empty list forbids nothing.
        if(null == ForbiddenLoadPlugins || ForbiddenLoadPlugins.isEmpty()){
            return false;
        }

        // Wrapping the list in commas lets the first and last ids be matched the same way as the
        // middle ones, so only whole ids match: for the list "12,345" the padded text is
        // ",12,345,", id 345 finds ",345," and is forbidden, while id 34 finds no ",34," and is
        // allowed.
        if(!ForbiddenLoadPlugins.startsWith(",")){
            ForbiddenLoadPlugins = "," + ForbiddenLoadPlugins;
        }
        if(!ForbiddenLoadPlugins.endsWith(",")){
            ForbiddenLoadPlugins =  ForbiddenLoadPlugins + ",";
        }
        // Entries with spaces do not match, since "12, 345" pads to ",12, 345," and contains no
        // ",345,".
        return ForbiddenLoadPlugins.indexOf("," + pluginId.toString() + ",") >= 0;
    }

    /**
     * 设置通用渠道开关列表
     */
    public static void setMcToolsChannel(Context context, String value) {
        // Stored in the separate "mctools" file through the application context, not in the
        // default preferences.
        SharedPreferences farteSP = context.getApplicationContext().getSharedPreferences("mctools", Context.MODE_PRIVATE);
        farteSP.edit().putString(mcToolsChannelKey, value).commit();
        // Clearing the cache makes the next isMcToolsChannelEnabled call parse the new value.
        mcToolsChannelState = -1;
    }

    /**
     * 判断当前渠道在通用渠道开关列表中是否开启
     */
    public static boolean isMcToolsChannelEnabled(Activity activity) {
        try {
            // The stored list is parsed at most once per process until setMcToolsChannel resets
            // the cache.
            if (mcToolsChannelState == -1) {
                SharedPreferences farteSP = activity.getSharedPreferences("mctools", Context.MODE_PRIVATE);
                String channelJson = farteSP.getString(mcToolsChannelKey, null);
                // With no stored list the option defaults to enabled, the opposite of the option
                // checks further down.
                if (channelJson == null) {
                    mcToolsChannelState = 1;
                    return true;
                } else {
                    // Only the single character right after "<channel>:" (or the quoted form
                    // "<channel>\":") is examined. For the value {"xiaomi":1,"vivo":0} and channel
                    // vivo, the key is vivo": and the next character is "0", so the option is
                    // disabled. Any other character counts as enabled, and so does a channel that
                    // is not listed.
                    String channel = InstallTypeUtil.getChannelName(activity);
                    String key = channel + ":";
                    int keyIndex = channelJson.indexOf(key);
                    // The unquoted form is tried first; only when it is absent is the quoted JSON
                    // form searched.
                    if (keyIndex < 0) {
                        key = channel + "\":";
                        keyIndex = channelJson.indexOf(key);
                    }
                    if (keyIndex < 0) {
                        mcToolsChannelState = 1;
                        return true;
                    }
                    // A value with a space after the colon, such as vivo": 0, yields a space that
                    // trims to an empty string and so reads as enabled; if the key ends the
                    // string, the one-character substring runs past the end and the exception is
                    // handled by the catch below.
                    String enabledStr = channelJson.substring(keyIndex + key.length(), keyIndex + key.length() + 1).trim();
                    if (enabledStr.endsWith("0")) {
                        mcToolsChannelState = 0;
                        return false;
                    } else {
                        mcToolsChannelState = 1;
                        return true;
                    }
                }
            } else {
                // Later calls return the cached answer without reading preferences again.
                return mcToolsChannelState == 1;
            }
        } catch (Exception e) {
            // Any failure during parsing is cached as disabled, so the option stays off until the
            // setter resets the cache.
            e.printStackTrace();
            mcToolsChannelState = 0;
            return false;
        }
    }

    public static void setGameboxOption(Context context, String value) {
        // Stored in the default preferences under the current value of gameboxOptionKey.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(gameboxOptionKey, value).commit();
        gameboxOptionState = -1;
    }
    public static void setNaikuaiOption(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(naikuaiOptionKey, value).commit();
        naikuaiOptionState = -1;
    }

    public static boolean isNaikuaiOptionEnabled(Activity activity) {

        try {
            if (naikuaiOptionState == -1) {
                // Parsed the same way as the mctools list, but read from the default preferences.
                String optionJson = PreferenceManager.getDefaultSharedPreferences(activity).getString(naikuaiOptionKey, null);
                // Here a missing list means disabled, unlike isMcToolsChannelEnabled.
                if (optionJson == null) {
                    naikuaiOptionState = 0;
                    return false;
                } else {
                    String channel = InstallTypeUtil.getChannelName(activity);
                    String key = channel + ":";
                    int keyIndex = optionJson.indexOf(key);
                    if (keyIndex < 0) {
                        key = channel + "\":";
                        keyIndex = optionJson.indexOf(key);
                    }
                    // A channel that is not listed is also disabled, so this option is on only
                    // when the channel appears with a digit other than 0.
                    if (keyIndex < 0) {
                        naikuaiOptionState = 0;
                        return false;
                    }
                    String enabledStr = optionJson.substring(keyIndex + key.length(), keyIndex + key.length() + 1).trim();
                    if (enabledStr.endsWith("0")) {
                        naikuaiOptionState = 0;
                        return false;
                    } else {
                        naikuaiOptionState = 1;
                        return true;
                    }
                }
            } else {
                return naikuaiOptionState == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            naikuaiOptionState = 0;
            return false;
        }
    }


    public static void setV4v5Option(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(v4v5OptionKey, value).commit();
        v4v5OptionState = -1;
    }

    public static boolean isV4v5OptionEnabled(Context context) {

        try {
            if (v4v5OptionState == -1) {
                // Same single-character parse as the option above, keyed by v4v5OptionKey; this
                // variant accepts any Context, not only an Activity.
                String optionJson = PreferenceManager.getDefaultSharedPreferences(context).getString(v4v5OptionKey, null);
                // A missing list or an unlisted channel both leave the option off.
                if (optionJson == null) {
                    v4v5OptionState = 0;
                    return false;
                } else {
                    String channel = InstallTypeUtil.getChannelName(context);
                    String key = channel + ":";
                    int keyIndex = optionJson.indexOf(key);
                    if (keyIndex < 0) {
                        key = channel + "\":";
                        keyIndex = optionJson.indexOf(key);
                    }
                    if (keyIndex < 0) {
                        v4v5OptionState = 0;
                        return false;
                    }
                    String enabledStr = optionJson.substring(keyIndex + key.length(), keyIndex + key.length() + 1).trim();
                    if (enabledStr.endsWith("0")) {
                        v4v5OptionState = 0;
                        return false;
                    } else {
                        v4v5OptionState = 1;
                        return true;
                    }
                }
            } else {
                return v4v5OptionState == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            v4v5OptionState = 0;
            return false;
        }
    }

    public static void setAppsRecommend(Context context, String value) {
        // The application context resolves to the same default preferences file as other contexts
        // of the app.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putString("AppsRecommend", value).commit();
    }

    public static void setAppsRecommendChannel(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("AppsRecommendChannel", value).commit();
        // Resetting the cache makes the next isAppsRecommendEnabled call read the new list.
        appsRecommendState = -1;
    }

    public static boolean isAppsRecommendEnabled(Activity activity) {
        try {
            if (appsRecommendState == -1) {
                String installedList = PreferenceManager.getDefaultSharedPreferences(activity).getString("AppsRecommendChannel", null);
                // No stored list means enabled.
                if (installedList == null) {
                    appsRecommendState = 1;
                    return true;
                } else {
                    // Only the literal text "<channel>:0" disables the option: for "a:0,b:1",
                    // channel a is disabled and channel b is enabled. A JSON value with the
                    // channel in quotes does not contain this text, so it reads as enabled.
                    String key = InstallTypeUtil.getChannelName(activity) + ":0";
                    if (installedList.indexOf(key) > -1) {
                        appsRecommendState = 0;
                        return false;
                    } else {
                        appsRecommendState = 1;
                        return true;
                    }
                }
            } else {
                return appsRecommendState == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            appsRecommendState = 0;
            return false;
        }
    }
    public static void setAppsRecommendChannelNew(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("AppsRecommendChannelNew", value).commit();
        appsRecommendStateNew = -1;
    }

    public static boolean isAppsRecommendChannelNewEnabled(Activity activity) {

        try {
            if (appsRecommendStateNew == -1) {
                // Same rule as isAppsRecommendEnabled, but read from "AppsRecommendChannelNew" and
                // cached in appsRecommendStateNew.
                String installedList = PreferenceManager.getDefaultSharedPreferences(activity).getString("AppsRecommendChannelNew", null);
                if (installedList == null) {
                    appsRecommendStateNew = 1;
                    return true;
                } else {
                    String key = InstallTypeUtil.getChannelName(activity) + ":0";
                    if (installedList.indexOf(key) > -1) {
                        appsRecommendStateNew = 0;
                        return false;
                    } else {
                        appsRecommendStateNew = 1;
                        return true;
                    }
                }
            } else {
                return appsRecommendStateNew == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            appsRecommendStateNew = 0;
            return false;
        }
    }

    public static void setSkinNewsPoint(Context context, boolean value) {
        // The in-memory state is updated before the stored boolean, so callers reading the static
        // field see the new value even while commit is still writing.
        if(value){
            skinNewsState=1;
        }else {
            skinNewsState=0;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setSkinNewsPoint", value).commit();
    }

    public static void setPluginNews(Context context, boolean value) {
        if(value){
            pluginNewsState=1;
        }else {
            pluginNewsState=0;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setPluginNews", value).commit();
    }
    public static void setTextureNews(Context context, boolean value) {
        if(value){
            textureNewsState=1;
        }else {
            textureNewsState=0;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setTextureNews", value).commit();
    }

    public static void setNeteasyTipDisabled(Context context, int gameId, boolean disabled) {
        // Locale.ENGLISH keeps the id in ASCII digits whatever the device locale, so gameId 7
        // always gives a key ending in _7_disabled and the setter and getter build the same key.
        String key = String.format(Locale.ENGLISH, "neteasy_tip_%d_disabled", gameId);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, disabled).apply();
    }

    public static boolean isNeteasyTipDisabled(Context context, int gameId) {
        String key = String.format(Locale.ENGLISH, "neteasy_tip_%d_disabled", gameId);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void markInstalled(Context context, String gameboxVersion) {
        // A null context or version makes the call a no-op.
        if (context == null || gameboxVersion == null) {
            return;
        }
        // The version string becomes the key prefix, so "1.2" is stored as "1.2_installed"; each
        // version is tracked separately.
        String key = String.format("%s_installed", gameboxVersion);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, true).commit();
    }

    public static boolean isInstalled(Context context, String gameboxVersion) {
        // A null context or version reads as not installed.
        if (context == null || gameboxVersion == null) {
            return false;
        }
        String key = String.format("%s_installed", gameboxVersion);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setZzSafeMode(Context context, boolean isOpen) {
        // The safe-mode flag defaults to false when it was never set.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("zz_safe_mode", isOpen).commit();
    }

    public static boolean isZzSafeMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("zz_safe_mode", false);
    }

    public static void setWorldLocation(Context context,String location){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("world_location",location).commit();
        // Updating the cache here lets getWorldLocation return the new value without reading
        // preferences; a null location removes the stored entry and clears the cache, so the next
        // get reloads and returns an empty string.
        worldLocation=location;
    }
    public static  String getWorldLocation(Context context){
        if(worldLocation==null){
            // Absence is stored in the cache as an empty string rather than null, so the
            // preferences are read at most once until the setter changes the value.
            worldLocation=PreferenceManager.getDefaultSharedPreferences(context).getString("world_location","");
        }
        return worldLocation;
    }


    /**
     * Reads a <meta-data> string from the app's own manifest entry, returning null for a null
     * context or key, an unknown package, a manifest without meta-data, or a key that is missing.
     */
    public static String getMetaData(Context context,String key){
        String value=null;
        if(context==null||key==null){
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle=appInfo != null ? appInfo.metaData : null;
            if(bundle!=null){
                // Bundle.getString returns null when the entry exists but is not a string, such as
                // meta-data given as a number.
                value=bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    public static void setShowNewsOption(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_news_option", value).commit();
        // The cache is kept in step with the stored value so isShowNewsOption does not have to
        // read it back.
        if(value){
            showNewsOptionState=1;
        }else {
            showNewsOptionState=2;
        }
    }
    public static boolean isShowNewsOption(Context context) {
        // The first call maps the stored boolean, default false, to 1 or 2; later calls only
        // compare the cache.
        if(showNewsOptionState==-1){
            boolean show=PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_news_option", false);
            showNewsOptionState=show?1:2;
        }
        return showNewsOptionState==1;
    }

    public static boolean isTopicViewPositive(Context context) {
        // Defaults to true until a caller stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("topic_view_positive", true);
    }

    public static void setTopicViewPositive(Context context, boolean positive) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("topic_view_positive", positive).apply();
    }

    public static boolean isNoVer010Tip(Context context) {
        // No setter for this key appears in this class; it reads false until something else stores
        // it.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("no_ver_0.10_tip", false);
    }

    public static void setShortcutCreated(Context context) {
        // Only ever stores true; nothing in this class clears the flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("shortcut", true).commit();
    }

    public static boolean isShortcutCreated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shortcut", false);
    }

    public static boolean isWin10UiSwitch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setWin10UiSwitch", false);
    }

    public static void setWin10UiSwitch(Context context, boolean isOpen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setWin10UiSwitch", isOpen).commit();
    }

    public static boolean isFloatingWindowStatue(Context context) {
        // Defaults to true, so the floating window counts as on until it is switched off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setFloatingWindowStatue", true);
    }

    public static void setFloatingWindowStatue(Context context, boolean isOpen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setFloatingWindowStatue", isOpen).commit();
    }

    public static String getZixunLastUpdateTime(Context context) {
        // Returns an empty string when no time has been stored; the value is kept as text, not
        // parsed.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("ZixunLastUpdateTime", "");
    }

    public static void setZixunLastUpdateTime(Context context, String time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ZixunLastUpdateTime", time).commit();
    }

    public static boolean isUnlockOfficalSkin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("unlockOfficalSkin", false);
    }

    public static void setUnlockOfficalSkin(Context context, boolean isOpen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("unlockOfficalSkin", isOpen).commit();
    }

    public static boolean isUnlockOfficalSkinEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("unlockOfficalSkinEnable", false);
    }

    public static void setUnlockOfficalSkinEnable(Context context, boolean isEnable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("unlockOfficalSkinEnable", isEnable).commit();
    }

    public static boolean isPluginEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pluginEnable", false);
    }

    public static void setPluginEnable(Context context, boolean isEnable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pluginEnable", isEnable).commit();
    }

    public static String getMcCurrentVersion(Context context) {
        // Returns null when no version has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("mc_current_version", null);
    }

    public static void setMcCurrentVersion(Context context, String version) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mc_current_version", version).commit();
    }

    public static void setMapBackupPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mapbackupPath", path).commit();
    }

    public static String getMapBackupPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("mapbackupPath", null);
    }

    public static boolean isMcOnlineServerListGuid(Context context) {
        // Both server-list flags read true until a caller stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("McOnlineServerListGuid", true);
    }

    public static void setMcOnlineServerListGuid(Context context,boolean isFirst) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("McOnlineServerListGuid", isFirst).apply();

    }

    public static boolean isMcOnlineServerFriendGuid(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("McOnlineServerFriendGuid", true);
    }

    public static void setMcOnlineServerFriendGuid(Context context,boolean isFirst) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("McOnlineServerFriendGuid", isFirst).apply();
    }

    public static void setStarTabInfo(Context context, String starTabInfo) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("star_tab_info", starTabInfo).apply();
    }

    public static String getStarTabInfo(Context context) {
        // Returns an empty string, not null, when no tab info has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("star_tab_info","");
    }

    public static void setJsEnableFilter(Context context, boolean isEnable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("JsEnableFilter", isEnable).apply();
    }

    public static boolean isJsEnableFilter(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("JsEnableFilter", false);
    }

    /**
     * The caller chooses the key, so it must not collide with a key used by the typed helpers
     * above.
     */
    public static void setIntByKey(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }
    public static int getIntByKey(Context context, String key) {
        // A stored 0 and a missing key both return 0; reading a key that was stored with another
        // type throws ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void setLongByKey(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
    }
    public static long getLongByKey(Context context, String key) {
        // Same as getIntByKey but for longs, with 0 for a missing key.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    public static void setZixunNewsPoint(Context context, boolean value) {
        // Like the other news setters, the static state is set before the preference is committed.
        if(value){
            zixunNewsState=1;
        }else {
            zixunNewsState=0;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setZixunNewsPoint", value).commit();
    }

    public static void setAddonNewsPoint(Context context, boolean value) {
        if(value){
            addonNewsState=1;
        }else {
            addonNewsState=0;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setAddonNewsPoint", value).commit();
    }
    public static void setMapNewsPoint(Context context, boolean value) {
        // Writes 1 or 0 to mapNewsState before committing the flag under "setMapNewsPoint".
        if(value){
            mapNewsState=1;
        }else {
            mapNewsState=0;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setMapNewsPoint", value).commit();
    }

}
