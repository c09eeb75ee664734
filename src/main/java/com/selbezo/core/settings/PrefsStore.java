/*
 * Wraps Android SharedPreferences as static getters and setters, mostly against the default
 * preferences of the given Context, with some calls to the "mctools" file and to the store
 * LauncherUtil.getPrefs(1) returns. Several values are mirrored in static fields that start at -1
 * or null, meaning not yet loaded. The matching getter reads and parses the stored value once, and
 * the matching setter writes the store and then either updates the field or resets it to -1 so the
 * next read parses again. These fields are shared by every caller in the process. Setters mix
 * commit, which writes synchronously, with apply, which finishes the write in the background.
 */
package com.selbezo.core.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

/** 首选项存储 */
public class PrefsStore {
   public static boolean sdkReady = false;

    public static String optionKey = null;

   /** 世界保存位置 */
   public static String worldLocation = null;

   public static String storagePath = null;

    public static String optionKey2 = null;

   /** 渠道记录关键词 */
   public static String channelRecordKey = null;

   /** 渠道推荐状态 */
   public static int channelRecommendState = -1;
    public static int cachedState = -1;

   /** 推荐状态 */
   public static int recommendState = -1;

   /** 新的选项关键词 */
   public static String optionKeyNew = "gamebox_option_key_new";

   /** apps recommend可用状态 */
   public static int appsRecommendState = -1;

   /** 新版 apps recommend可用状态 */
   public static int appsRecommendNewState = -1;

   /** 友盟渠道 */
   public static String umengChannel = null;
    public static int cachedState1 = -1;

   /**
    * Set to 1 or 0 by setZixunNewsPoint; -1 until first set in this process.
    */
   public static int zixunNewsPoint = -1;
    public static int cachedOption = -1;
    public static String cachedSkinPath = null;
    public static String cachedMapPath = null;

   /**
    * Mirrors the last value given to setMapNewsPoint as 1 or 0; isMapNewsPoint reads the
    * preference rather than this field.
    */
   public static int mapNewsPoint = -1;

   public static int skinNewsPoint = -1;

   public static int addonNewsPoint = -1;

   public static int textureNewsPoint = -1;

   public static int pluginNewsPoint = -1;

   /**
    * 获取游戏的位置是否需要改变 [true：改变，false：不改变]
    */
   public static boolean isGamePositionChanged(Context context){
       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
       // Defaults to false when the key has never been written.
       return sp.getBoolean("selbezo_game_position_changed", false);
   }
   
   /**
    * 设置游戏的位置是否需要改变 [true：改变，false：不改变]
    */
   public static void setGamePositionChanged(Context context, boolean changed){
       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
       // commit blocks until the write is done, so a read straight after sees the new value.
       sp.edit().putBoolean("selbezo_game_position_changed", changed).commit();
   }

   /** 清空已启用的脚本 */
   @SuppressLint("NewApi")
   public static void clearEnabledScripts() {
       // Stores an empty string rather than removing the key, so a later read of enabledScripts
       // gets "" and not its default.
       LauncherUtil.getPrefs(1).edit().putString("enabledScripts", "").apply();
   }

   /** 获取世界选项 */
   public static String getWorldLocation(Context context) {
       // Reads the store only while the static field is null. After the first call the cached
       // string is returned, even if the preference was changed by any path other than
       // setWorldLocation.
       if (worldLocation == null) {
           SharedPreferences sp = PreferenceManager
                   .getDefaultSharedPreferences(context);
           // An unset key yields "", which is cached as well, so an empty location is not re-read
           // on later calls.
           worldLocation = sp.getString("world_location", "");
       }
       return worldLocation;
   }

   /** 设置world_location */
   public static void setWorldLocation(Context context, String worldPath) {
       SharedPreferences sp = PreferenceManager
               .getDefaultSharedPreferences(context);
       SharedPreferences.Editor edit = sp.edit();
       edit.putString("world_location", worldPath).commit();
       // Updating the field keeps getWorldLocation in step without another read.
       worldLocation = worldPath;
   }

   /** 判断是否安全模式 */
   public static boolean isSafeMode(Context context) {
       SharedPreferences flagPreferences = PreferenceManager
               .getDefaultSharedPreferences(context);
       // Reads only the flag written by setSafeMode; the counter from getSaveModeCount is not
       // consulted here.
       return flagPreferences.getBoolean("zz_safe_mode", false);
   }
   
   /** 安全模式计数，超过2时开启安全模式 */
   public static int getSaveModeCount(Context context) {
       // Unset, the counter reads 0. This class has no setter just for it, though putIntPref can
       // write any int key.
       return PreferenceManager.getDefaultSharedPreferences(context).getInt("save_mode_count", 0);
   }

   /** 设置是否是安全模式 */
   public static void setSafeMode(Context context, boolean state){
	   SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
	   sp.edit().putBoolean("zz_safe_mode", state).commit();
   }

   /**
    * 是否已启用快捷方式
    */
   public static boolean isShortcutEnabled(Context context) {
       return PreferenceManager.getDefaultSharedPreferences(context)
               .getBoolean("shortcut", false);
   }

   /** 启用快捷方式 */
   public static void enableShortcut(Context context) {
       PreferenceManager.getDefaultSharedPreferences(context).edit()
      .putBoolean("shortcut", true).commit();
   }

   /** 插件是否启用 */
   public static boolean enablePlugin(Context context) {
       // The overload taking only a Context reads the flag; the overload with a boolean writes it.
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pluginEnable", false);
   }

   /** 设置插件使用状态 */
   public static void enablePlugin(Context context, boolean enable) {
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putBoolean("pluginEnable", enable).commit();
   }
   
   /** 插入整型参数 */
   public static void putIntPref(Context context, String key, int value) {
		// Generic int writer for any key; pair it with getIntPref, which defaults to 0.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		preferences.edit().putInt(key, value).commit();
	}

	/** 插入长整型参数 */
	public static void putLongPref(Context context, String key, long value) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		preferences.edit().putLong(key, value).commit();
	}

	/** 获取整型参数 */
	public static int getIntPref(Context context, String key) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns 0 for a missing key, so a stored 0 and an absent key look the same.
		return preferences.getInt(key, 0);
	}

	/** 获取长整型参数 */
	public static long getLongPref(Context context, String key) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns 0 for a missing key, the same as a stored 0.
		return preferences.getLong(key, 0);
	}

   /** 保存上个更新时间 */
   public static void setZixunLastUpdateTime(Context context, String tiem){
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putString("ZixunLastUpdateTime" , tiem).commit();
   }
   
   /** 获得上个更新时间 */
   public static String getZixunLastUpdateTime(Context context){

	   // Returns "" when no time has been saved.
	   return PreferenceManager.getDefaultSharedPreferences(context).getString("ZixunLastUpdateTime", "");
   }
   
   /** setkkcAppInstalledCounts */
   public static void setKkcAppInstalledCounts(Context context, int increment) {
       // Overwrites the count with the argument; nothing is added to the previous value.
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putInt("kkcAppInstalledCounts", increment).commit();
   }

   /** getkkcAppInstalledCounts */
   public static int getKkcAppInstalledCounts(Context context) {
       return PreferenceManager.getDefaultSharedPreferences(context)
               .getInt("kkcAppInstalledCounts", 0);
   }

   /** setkkcAppReportOpen */
   public static void setKkcAppReportOpen(Context context, int value) {
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putInt("kkcAppReportOpen", value).commit();
   }

   /** getkkcAppReportOpen */
   public static int getKkcAppReportOpen(Context context) {
       return PreferenceManager.getDefaultSharedPreferences(context)
               .getInt("kkcAppReportOpen", 0);
   }

   /** 设置上次签到时间 */
   public static void setLastAttendedTime(Context context, long accountId, long time) {
        // The key embeds the account id, so each account keeps its own time: id 42 gives
        // last_attended_time_for_id_42.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("last_attended_time_for_id_" + accountId, time).apply();
   }

   /** 获取上次签到时间 */
   public static long getLastAttendedTime(Context context, long accountId) {
        // 0 means this account has no recorded time.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("last_attended_time_for_id_" + accountId, 0);
   }
   
   /** 设置游戏社区分辨率 */
   public static void setCommunityWidths(Context context, int commu1,
           int commu2) {
       SharedPreferences preferences = PreferenceManager
               .getDefaultSharedPreferences(context);
       // Two separate editors each apply one key, so in between, a reader on another thread could
       // see the large width updated and the small one not yet.
       preferences.edit().putInt("community_width_large", commu1).apply();
       preferences.edit().putInt("community_width_small", commu2).apply();

   }

   /** getCommunityWidthLarge */
   public static int getCommunityWidthLarge(Context context) {
       // -1 signals that no width was stored.
       return PreferenceManager.getDefaultSharedPreferences(context).getInt(
               "community_width_large", -1);
   }

   /** getCommunityWidthSmall */
   public static int getCommunityWidthSmall(Context context) {
       return PreferenceManager.getDefaultSharedPreferences(context).getInt(
               "community_width_small", -1);
   }

   /** 获取友盟渠道 */
   public static String getChannelName(Context context) {
       String name = null;
       // The manifest lookup runs only while umengChannel is null.
       if (null == umengChannel) {
           try {
               PackageManager pm = context.getPackageManager();
               if (null != pm) {
                   ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                           PackageManager.GET_META_DATA);
                   if (null != ai) {
                       if (null != ai.metaData) {
                           // Reads the UMENG_CHANNEL meta-data entry of this app's manifest; name
                           // stays null if the package has no meta-data bundle.
                           name = ai.metaData.getString("UMENG_CHANNEL");
                       }
                   }
               }
               // The result is also written to channelName through setChannelName, which assigns
               // umengChannel again. If the manifest had no entry the field stays null, so the
               // lookup repeats on the next call.
               umengChannel = name;
               setChannelName(context, umengChannel);
           } catch (Exception e) {
               // On any failure the empty string is cached, which stops further lookups for the
               // life of the process.
               umengChannel = "";
               e.printStackTrace();
           }
       }
       return umengChannel;
   }

   /** 设置友盟渠道 */
   public static void setChannelName(Context context, String channelName) {
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putString("channelName", channelName).commit();
       // Setting the field here means a later getChannelName returns this value without reading
       // the manifest.
       umengChannel = channelName;
   }
   
   /** 设置显示新闻咨询选项 [true：显示，false：隐藏] */
   public static void showShowNewsOption(Context context, boolean show){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_news_option", show).commit();
       // 1 and 2 encode shown and hidden in the cache that isShowNewsOption uses, so the cache
       // stays valid after a write.
       if(show){
           showNewsOption = 1;
       }else{
           showNewsOption = 2;
       }
   }
   
   /** 是否显示新闻咨询选项 [true：显示，false：隐藏] */
   public static int showNewsOption = -1;
   /**
    * showNewsOption is -1 until loaded, then 1 for shown or 2 for hidden.
    */
   public static boolean isShowNewsOption(Context context){
	   // The first call loads the stored boolean into the cache, with a default of false, meaning
	   // hidden; later calls use only the field.
	   if(showNewsOption == -1){
		   if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_news_option", false)){
			   showNewsOption = 1;
		   }else{
			   showNewsOption = 2;
		   }
	   }
	   
	   return showNewsOption == 1;
   }
   
   /** 设置空键标志 */
   public static void setBlankFlag(Context context,boolean flag){
       // getBlankFlag and getEmptyKeyFlag both read this same key, so either returns what this
       // call wrote.
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("", flag).commit();
   }
   
   /** 获取空键标志 */
   public static boolean getBlankFlag(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("", false);
   }

   /** 获取空键标志 */
   public static boolean getEmptyKeyFlag(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("", false);
   }

   /** 设置no_remap_text标志 */
   public static void setNoRemapText(Context context,boolean flag){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("no_remap_text", flag).commit();
   }
   
   /** 设置悬浮窗状态 */
   public static void setFloatingWindowStatus(Context context,boolean falg){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setFloatingWindowStatue", falg).commit();
   }
   
   /** 获取悬浮窗状态 */
   public static boolean isFloatingWindowStatus(Context context){
       // Unlike most flags here, this one defaults to true when never set.
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setFloatingWindowStatue", true);
   }

   /** 设置floatmaxconnection */
   public static void setFloatMaxConnection(Context context, int count) {
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putInt("FloatMaxConnection", count).apply();
   }

   /** 获取floatmaxconnection */
   public static int getFloatMaxConnection(Context context) {
       // Defaults to 5 when unset.
       return PreferenceManager.getDefaultSharedPreferences(context).getInt(
               "FloatMaxConnection", 5);
   }

   /** 获取star_tab_info */
   public static String getStarTabInfo(Context context){
	   return PreferenceManager.getDefaultSharedPreferences(context)
               .getString("star_tab_info", "");
   }

   /** 设置star_tab_info */
   public static void setStarTabInfo(Context context, String JsonArray){
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putString("star_tab_info", JsonArray).apply();
   }

   /** 禁止自动下载模块 */
   public static void setForbidSelbezoAutoDown(Context context, String users){
	   PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putString("forbid_selbezo_auto_down", users).commit();
   }
   
   /** 获取禁止自动下载模块 */
   public static String getForbidSelbezoAutoDown(Context context){
	   String value = "";
	   value = PreferenceManager.getDefaultSharedPreferences(context)
               .getString("forbid_selbezo_auto_down", "wandoujia;yidong;");
	   return value;
   }

   /** 渠道推荐是否可用 */
   public static boolean isChannelRecommendEnabled(Activity activity) {
       boolean isEnable = true;
       try {
           // Parses only while channelRecommendState is -1; setChannelRecord resets it so the next
           // call parses again.
           if (channelRecommendState == -1) {
               // Reads the separate "mctools" preferences file, not the default store, under the
               // key held in channelRecordKey.
               SharedPreferences preferences = activity.getSharedPreferences("mctools", Context.MODE_PRIVATE);
               String content = preferences.getString(channelRecordKey, null);

               // No record means enabled, and 1 is cached.
               if (content == null) {
                   channelRecommendState = 1;
                   return isEnable;
               } else {
                   // Expects entries of the form name:digit. With app name bar and content
                   // foo:1;bar:0, indexOf gives 6 and nextPoi 10, and the single character there
                   // is 0, so the result is disabled. If the name is absent, indexOf is -1 and the
                   // character read sits at chkString.length() - 1 of content; an index past the
                   // end throws, and the catch caches 0.
                   String chkString = WorldUtil.getAppName(activity) + ":";
                   int chkPoi = content.indexOf(chkString);
                   int nextPoi = chkString.length() + chkPoi;
                   String numString = content.substring(nextPoi, nextPoi + 1);
                   // Any character other than 0, after trim, counts as enabled.
                   if (numString.trim().endsWith("0")) {
                       channelRecommendState = 0;
                       return false;
                   } else {
                       channelRecommendState = 1;
                   }
               }
           }
       } catch (Exception e) {
           e.printStackTrace();
           // Any failure caches 0, so the feature stays disabled until the state is reset.
           channelRecommendState = 0;
       }
       isEnable = channelRecommendState == 1;
       return isEnable;
   }

   /** 设置渠道记录 */
   public static void setChannelRecord(Context context, String channel) {
       Context appContext = context.getApplicationContext();
       SharedPreferences.Editor editor = appContext.getSharedPreferences("mctools", Context.MODE_PRIVATE).edit();
       editor.putString(channelRecordKey, channel).commit();
       // Clearing the cache forces isChannelRecommendEnabled to parse the new record.
       channelRecommendState = -1;
   }

   /** 是否启用选项关键词 */
   public static boolean  isRecommendStateEnabled(Activity activity) {
        boolean isEnable = true;
        try {
            // Uses the same name:digit parsing as isChannelRecommendEnabled. It reads the default
            // store under the key named by optionKeyNew, and a missing value means disabled (0)
            // rather than enabled.
            if (recommendState == -1) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                String content = preferences.getString(optionKeyNew, null);

                if (content == null) {
                    recommendState = 0;
                    return false;
                } else {
                    String chkString = WorldUtil.getAppName(activity) + ":";
                    int chkPoi = content.indexOf(chkString);
                    int nextPoi = chkString.length() + chkPoi;
                    String numString = content.substring(nextPoi, nextPoi + 1);
                    if (numString.trim().endsWith("0")) {
                        recommendState = 0;
                        return false;
                    } else {
                        recommendState = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            recommendState = 0;
        }

        isEnable = recommendState == 1;
        return isEnable;
    }

   /** 设置新的选项关键词 */
   public static void setOptionKeyNew(Context context, String optionKey) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(optionKeyNew, optionKey).commit();
        // Resets the cache so isRecommendStateEnabled parses again. optionKeyNew is a public
        // mutable field, so the write goes to whatever key it holds at call time.
        recommendState = -1;
    }

   /** 设置当前MC版本 */
   public static void setMcCurrentVersion(Context context, String mcCurrentVersion){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putString(
               "mc_current_version", mcCurrentVersion).commit();
   }

   /** 获取当前MC版本 */
   public static String getMcCurrentVersion(Context context){
       // Returns null, not an empty string, when no version was saved.
       return PreferenceManager.getDefaultSharedPreferences(context).getString("mc_current_version",
                null);
   }
   
   /** 获取元数据 */
   public static String getMetaData(Context context, String key) {
       String metaData = null;
       // Null inputs return null at once. A missing package is caught and also yields null, as
       // does a key absent from the meta-data.
       if (context == null || key == null) {
           return null;
       }
       try {
           ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                   context.getPackageName(), PackageManager.GET_META_DATA);
           if (null != ai) {
               Bundle bundle = ai.metaData;
               if (null != bundle) {
                   metaData = bundle.getString(key);
               }
           }
       } catch (PackageManager.NameNotFoundException e) {
       }
       return metaData;
   }

   /** 应用推荐渠道是否可用 */
   public static boolean isAppsRecommendChannelEnabled(Activity activity) {
       boolean isEnable = true;
       try {
           if (appsRecommendState == -1) {
               SharedPreferences preferences = PreferenceManager
                       .getDefaultSharedPreferences(activity);
               String content = preferences.getString("AppsRecommendChannel", null);
               // No stored value means enabled. Otherwise the check is a plain substring search
               // for name:0 anywhere in content, so with name bar, content foobar:0 also matches
               // and disables, while a missing name leaves the feature enabled.
               if (content == null) {
                   appsRecommendState = 1;
                   return isEnable;
               } else if (content.indexOf(WorldUtil.getAppName(activity) + ":0") > -1) {
                   appsRecommendState = 0;
                   return false;
               } else {
                   appsRecommendState = 1;
               }
           }
       } catch (Exception e) {
           e.printStackTrace();
           appsRecommendState = 0;
       }
       isEnable = appsRecommendState == 1;
       return isEnable;
   }

   /** 设置应用推荐 */
   public static void setAppsRecommend(Context context, String value) {
       // Writes AppsRecommend, a key that isAppsRecommendChannelEnabled does not read; that method
       // checks AppsRecommendChannel.
       PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
               .putString("AppsRecommend", value).commit();
   }

   /** 设置应用推荐渠道 */
   public static void setAppsRecommendChannel(Context context, String value) {
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putString("AppsRecommendChannel", value).commit();
       // Reset so the next isAppsRecommendChannelEnabled call parses the new value.
       appsRecommendState = -1;
   }

   /** 新版应用推荐渠道是否可用 */
   public static boolean isAppsRecommendChannelNewEnabled(Activity activity) {
       boolean isEnable = true;
       try {
           // Same logic as isAppsRecommendChannelEnabled, but with its own cache and key, so the
           // two results can differ.
           if (appsRecommendNewState == -1) {
               SharedPreferences preferences = PreferenceManager
                       .getDefaultSharedPreferences(activity);
               String content = preferences.getString("AppsRecommendChannelNew", null);

               if (content == null) {
                   appsRecommendNewState = 1;
                   return isEnable;
               } else if (content.indexOf(WorldUtil.getAppName(activity) + ":0") > -1) {
                   appsRecommendNewState = 0;
                   return false;
               } else {
                   appsRecommendNewState = 1;
               }
           }
       } catch (Exception e) {
           e.printStackTrace();
           appsRecommendNewState = 0;
       }

       isEnable = appsRecommendNewState == 1;
       return isEnable;
   }

   /** 设置应用程序推荐频道新方法 */
   public static void setAppsRecommendChannelNew(Context context, String value) {
       PreferenceManager.getDefaultSharedPreferences(context).edit()
               .putString("AppsRecommendChannelNew", value).commit();
       // Reset so isAppsRecommendChannelNewEnabled parses the new value on its next call.
       appsRecommendNewState = -1;
   }

   /** 设置地图新闻点 */
   public static void setMapNewsPoint(Context context,boolean value){
       if(value){
           mapNewsPoint = 1;
       }else{
           mapNewsPoint = 0;
       }
       // The static mirror is set before the write. isMapNewsPoint ignores the mirror and reads
       // the preference, which defaults to false.
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setMapNewsPoint", value).commit();
   }
   
   /** 地图新闻点 */
   public static boolean isMapNewsPoint(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setMapNewsPoint", false);
   }

   /** 皮肤新闻点 */
   public static boolean isSkinNewsPoint(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setSkinNewsPoint", false);
   }

   /** 已下载地图的名称，以";"分隔，如 ";a;b;" */
   public static String getDownloadMap(Context context){
       // Returns "" when nothing has been recorded.
       return PreferenceManager.getDefaultSharedPreferences(context).getString("download_map", "");
   }

   /** 设置皮肤新闻点 */
   public static void setSkinNewsPoint(Context context,boolean value){
       if(value){
           skinNewsPoint = 1;
       }else{
           skinNewsPoint = 0;
       }
       // Same pattern as setMapNewsPoint; isSkinNewsPoint reads this key from the store.
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setSkinNewsPoint", value).commit();
   }
   
   /** 设置插件新闻点 */
   public static void setAddonNewsPoint(Context context,boolean value){
       if(value){
           addonNewsPoint = 1;
       }else{
           addonNewsPoint = 0;
       }
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setAddonNewsPoint", value).commit();
   }
   
   /** 设置纹理新闻点 */
   public static void setTextureNews(Context context,boolean value){
       if(value){
           textureNewsPoint = 1;
       }else{
           textureNewsPoint = 0;
       }
       // The key is setTextureNews, without the NewsPoint suffix, so readers must use this exact
       // string.
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setTextureNews", value).commit();
   }
   
   /** 设置插件新闻点 */
   public static void setPluginNews(Context context,boolean value){
       if(value){
           pluginNewsPoint = 1;
       }else{
           pluginNewsPoint = 0;
       }
       // The key is setPluginNews; any reader must use this exact string.
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setPluginNews", value).commit();
   }

   /** 设置新闻点 */
   public static void setZixunNewsPoint(Context context,boolean value){
       if(value){
           zixunNewsPoint = 1;
       }else{
           zixunNewsPoint = 0;
       }
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setZixunNewsPoint",  value).commit();
   }
   
   /** 设置地图备份路径 */
   public static void setMapBackupPath(Context context,String path){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mapbackupPath",  path).commit();
   }
   
   /** 获取地图备份路径 */
   public static String getMapBackupPath(Context context){
       // Returns null when no backup path has been set.
       return PreferenceManager.getDefaultSharedPreferences(context).getString("mapbackupPath",  null);
   }

   /** 是否解锁官方皮肤 */
   public static void setUnlockOfficalSkin(Context context,boolean ifUnlockOfficalSkin){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("unlockOfficalSkin",  ifUnlockOfficalSkin).commit();
   }
   
   /** 是否已解锁官方皮肤 */
   public static boolean isUnlockOfficalSkin(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("unlockOfficalSkin",  false);
   }
   
   /** 是否解锁官方皮肤*/
   public static void setUnlockOfficalSkinEnable(Context context,boolean ifUnlockOfficalSkin){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("unlockOfficalSkinEnable",  ifUnlockOfficalSkin).commit();
   }
   
   /** 官方皮肤是否可用 */
   public static boolean isUnlockOfficalSkinEnable(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("unlockOfficalSkinEnable",  false);
   }

   /** 设置McOnlineServerListGuid状态 */
   public static void setMcOnlineServerListGuid(Context context,boolean flag){
       // apply, unlike the commit most setters here use, returns before the write reaches disk.
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("McOnlineServerListGuid",  flag).apply();
   }
   
   /** 获取McOnlineServerListGuid状态 */
   public static boolean isMcOnlineServerListGuid(Context context){
       // Guide flags default to true, so the guide shows until false is stored.
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("McOnlineServerListGuid",  true);
   }
   
   /** 设置McOnlineServerFriendGuid状态 */
   public static void setMcOnlineServerFriendGuid(Context context,boolean flag){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("McOnlineServerFriendGuid",  flag).apply();
   }
   
   /** 获取McOnlineServerFriendGuid状态 */
   public static boolean isMcOnlineServerFriendGuid(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("McOnlineServerFriendGuid",  true);
   }
   
   /** 设置话题列表项状态 */
   public static void setTopicViewPositive(Context context,boolean flag){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("topic_view_positive",  flag).apply();
   }
   
   /** 是否开启话题列表项 */
   public static boolean isTopicViewPositive(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("topic_view_positive",  true);
   }
  
   /** 设置js过滤状态 */
   public static void setJsEnableFilter(Context context,boolean state){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("JsEnableFilter",  state).apply();
   }
   
   /** 获取js过滤状态 */
   public static boolean isJsEnableFilter(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("JsEnableFilter",  false);
   }
   
   /** 设置资源新图标显示状态 */
   public static void setResourceDisplayNewIcon(Context context,boolean flag){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("resource_display_new_icon",  flag).commit();
   }
   
   /** 获取资源新图标显示状态 */
   public static boolean isResourceDisplayNewIcon(Context context){
       // Defaults to true, so the new icon shows until it is turned off.
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("resource_display_new_icon",  true);
   }

   /** 设置引导签到状态 */
   public static void setGuideSignin(Context context,boolean flag){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("guide_signin",
                flag).commit();
   }
   
   /** 获取引导签到状态 */
   public static boolean isGuideSignin(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("guide_signin",  false);
   }
   
   /** 设置禁止加载插件 */
   public static void setForbiddenLoadPlugins(Context context,String key){
       PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ForbiddenLoadPlugins",
                key).apply();
   }
   
   /** 获取禁止加载插件判断状态 */
   public static boolean isPluginForbidden(Context context,Long id){
       // A null id is never forbidden.
       if(id == null){
           return false;
       }
       boolean state = false;
       String result = PreferenceManager.getDefaultSharedPreferences(context).getString("ForbiddenLoadPlugins",  null);

        // A missing or empty list forbids nothing.
        if (result != null && !result.isEmpty()) {
            // Wraps the list in commas so only whole ids match. Stored 3,15 becomes ,3,15,: id 15
            // finds ,15, and is forbidden, while id 5 looks for ,5, and is not, even though 15
            // contains 5.
            String newPluginIds = result.startsWith(",") ? result : "," + result;
            String idsTmp = newPluginIds.endsWith(",") ? newPluginIds : newPluginIds + ",";
            if ((idsTmp.indexOf(("," + id.toString() + ",")) >= 0
            )) {
                state = true;
            }
        }
       
       return state;
   }
}
