/*
 * Static helpers that decide how the game is launched and prepare state for that launch, plus
 * count formatting, background stat posts, map copying, sharing and material loading. A launch
 * begins in startGameFlow, which picks an internal or plugin start type and calls
 * startGameChecked. That method gates on game version and launcher readiness, then shows
 * McResourceDialog or goes straight to startGameOrCleanMemory. From there the path reaches
 * openMinecraftPe or launchGameOrFallback; the latter runs syncEncryptedResources before
 * startFloatWindow. setAppContext must run first, because several methods read the static
 * appContext, and logBuffer gathers one launch attempt's log across these calls.
 */
package com.selbezo.app.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.withdraw.DialogHelper;
import com.duowan.groundhog.mctools.activity.dialog.McResourceDialog;
import com.duowan.groundhog.mctools.activity.memoryClean.MemoryCleanActivity;
import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.duowan.groundhog.mctools.mcfloat.SaveMapView;
import com.selbezo.apiutil.MD5;
import com.selbezo.core.log.Analytics;
import com.selbezo.core.log.PushManager;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.core.world.AppUtil;
import com.selbezo.model.Constant;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.archive.entity.Options;
import com.selbezo.pesdk.archive.io.xml.MaterialIconLoader;
import com.selbezo.pesdk.archive.io.xml.MaterialLoader;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.util.OptionsUtil;
import com.selbezo.pesdk.launcher.LauncherConstants;
import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolUtils {
    public static String TAG = "ToolUtils";
    public static Map<String, Integer> integerCountFormats = new HashMap<String, Integer>();
    public static Map<String, Integer> longCountFormats = new HashMap<String, Integer>();
    public static List<String> pendingFiles = null;
    public static String lastSaveError = null;
    /**
     * Null until setAppContext is called; startGameFlow, refreshSavedVersion, isVersionUnchanged
     * and syncEncryptedResources all read it.
     */
    protected static Context appContext = null;
    public static Map<String, JsItem> jsItems = new HashMap<String, JsItem>();
    /** Download progress (percent) of the maps and skins being downloaded, by download address. */
    public static Map<String, Integer> downloadingMap = new HashMap<String, Integer>();
    public static Map<String, Integer> downloadingSkin = new HashMap<String, Integer>();
    protected static boolean isLaunching = false;
    
    /**
     * Log of one launch attempt: startGameFlow empties it at the start, and the text is saved to
     * START_GAME_LOG_FILE either when startGameChecked is reached or when startGameFlow catches an
     * exception.
     */
    private static StringBuffer logBuffer = new StringBuffer();
    private static String START_GAME_LOG_FILE  = "startGame.txt";
    
    
    /**
     * Uses the house_share_count resource as the format string, so the result comes from
     * formatCount2's tiers; that resource must take exactly one argument.
     */
    public static String formatCount(Integer count) {
        return formatCount2(count, MyApplication.getInstance().getResources().getString(R.string.house_share_count));
    }

    
    
    /**
     * 将整数形式的下载次数格式化成“万”为单位的形式
     * 
     * @param count
     * @return
     */
    public static String formatCount2(Integer count) {
        return formatCount2(count, MyApplication.getInstance().getResources().getString(R.string.download_times));
    }

    /**
     * 将整数形式的下载次数格式化成“万”为单位的形式
     * 
     * @param count
     * @return
     */
    public static String formatCount2(Integer count, String unit) {
        // A null count returns "", and so does any exception from String.format, such as a format
        // string whose placeholders don't match, because it is printed and then falls through to
        // the final return.
        if (count != null) {
            try {
                // The tiers use strict comparisons, so a boundary value drops to the lower tier.
                // For example, 25000 becomes 25000/10000f = 2.5, giving "2.5" plus the once string
                // as the single format argument; exactly 10000 is shown as "10.0" plus the
                // one_qian string, and exactly 1000 is shown as plain "1000".
                if (count.intValue() > 10000000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.intValue()) / 10000000f)
                                    + MyApplication.getInstance().getResources().getString(R.string.qian_wan));
                } else if (count.intValue() > 10000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.intValue()) / 10000f)
                                    + MyApplication.getInstance().getResources().getString(R.string.once));
                } else if (count.intValue() > 1000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.intValue()) / 1000f)
                                    + MyApplication.getInstance().getResources().getString(R.string.one_qian));
                } else {
                    // Every count of 1000 or less, including zero and negative values, is passed
                    // through as plain digits.
                    return String.format(unit, String.valueOf(count));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return "";
    }

    /**
     * 将整数形式的下载次数格式化成“万”为单位的形式
     * 
     * @param count
     * @return
     */
    public static String formatCount3(Integer count) {
        return formatCount2(count, MyApplication.getInstance().getResources().getString(R.string.share_download_times));
    }
    public static String formatCount(Integer count, String unit) {
        // The caller's unit ends up as the third argument, the suffix, while the tool_utils_text
        // resource serves as the format string.
        return formatCount(count, MyApplication.getInstance().getResources().getString(R.string.tool_utils_text), unit);
    }

    /**
     * Uses the same tiers as formatCount2, but the format string receives two arguments: the
     * scaled number with its tier word, then suffix. For example, 1500 gives "1.5" plus the
     * one_qian string, then suffix.
     */
    public static String formatCount(Integer count, String unit, String suffix) {
        if (count != null) {
            try {
                if (count.intValue() > 10000000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.intValue()) / 10000000f)
                                    + MyApplication.getInstance().getResources().getString(R.string.qian_wan), suffix);
                } else if (count.intValue() > 10000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.intValue()) / 10000f)
                                    + MyApplication.getInstance().getResources().getString(R.string.once), suffix);
                } else if (count.intValue() > 1000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.intValue()) / 1000f) + MyApplication.getInstance().getResources().getString(R.string.one_qian), suffix);
                } else {
                    return String.format(unit, String.valueOf(count), suffix);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Uses the same three tiers as formatCount2 for a Long count. The comparisons are done on the
     * long value, but the division is done in float before formatting to one decimal place.
     */
    public static String formatCount(Long count, String unit) {
        if (count != null) {
            try {
                if (count.longValue() > 10000000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.longValue()) / 10000000f)
                                    + MyApplication.getInstance().getResources().getString(R.string.qian_wan));
                } else if (count.longValue() > 10000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.longValue()) / 10000f)
                                    + MyApplication.getInstance().getResources().getString(R.string.once));
                } else if (count.longValue() > 1000) {
                    return String.format(unit,
                            String.format("%.1f", ((float) count.longValue()) / 1000f) + MyApplication.getInstance().getResources().getString(R.string.one_qian));
                } else {
                    return String.format(unit, String.valueOf(count));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return "";
    }




    /**
     * Clears GAME_LIVE_POSTID and then runs the full launch flow as a button click with no version
     * switch; the texture pack id is not passed on.
     */
    public static void startGameFromActivity(Activity activity, long texturePackId) {
        Constant.GAME_LIVE_POSTID = 0L;
        startGameFlow(activity, true, false);
    }

    /**
     * Second stage of a launch. It refuses unsupported game versions, checks launcher readiness
     * for plugin starts, then either lets McResourceDialog handle resource selection or starts
     * directly through startGameOrCleanMemory.
     */
    public static void startGameChecked(final Activity activity, final Integer startType) {
        // The buffer is saved here, before any check below, so the log on disk records that this
        // stage was reached even if a later check stops the launch.
        PushManager.getInstance().appendLog(logBuffer, "start mc success");
        PushManager.getInstance().saveLog(logBuffer.toString(), START_GAME_LOG_FILE);
        if (ToolUtils.isVersionCheckEnabled) {
            // init fills McInstallInfoUtil.mcv, which is read on the next line.
            McInstallInfoUtil.init(activity);
            LauncherMcVersion mcv = McInstallInfoUtil.mcv;
            // Only 0.14 versions are screened by patch and beta: patch above 3 is refused, as is
            // patch 1 with beta 1 or 2. Any 0.14 version skips the isOfficial test, and every
            // other version must be official or the launch stops with a tip dialog.
            if (mcv.getMajor() == 0 && mcv.getMinor() == 14) {
                if (mcv.getPatch() > 3) {
                    DialogHelper.showTipDialog(activity, activity.getResources().getString(R.string.mod_not_support_14_2));
                    return;
                } else if (mcv.getPatch() == 1 & (mcv.getBeta() == 1 || mcv.getBeta() == 2)) {
                    DialogHelper.showTipDialog(activity, activity.getResources().getString(R.string.mod_not_support_14_1));
                    return;
                }
            } else if (!mcv.isOfficial) {
                DialogHelper.showTipDialog(activity, activity.getResources().getString(R.string.mod_not_support));
                return;
            }
        }
        // Plugin starts need a ready launcher; when checkLauncherReady returns false it has
        // already shown its dialog, so nothing more happens here.
        if (Constant.startMcWithPlug == startType) {
            if (!checkLauncherReady(activity)) {
                return;
            }
        }
        // An old SDK only gets a warning toast; the launch still continues.
        if (Build.VERSION.SDK_INT < 11) {
            ToastUtil.showShortRes(activity.getApplicationContext(), R.string.tips_low_version);
        }

        PrefsStore.setWorldLocation(activity, "");
        // The memory-clean step is on unless the preference has been explicitly set to false.
        boolean isEnableMemClean2 = LauncherUtil.getPrefs(0).getBoolean("isEnableMemClean2",true);
        boolean isPlugin =  ToolUtils.isLauncherCompatible(activity);
        McResourceDialog d = new McResourceDialog(activity, isPlugin, new SelectionCallback(startType, activity, isEnableMemClean2));
        d.setDownloadMode(true);
        // Download mode stays on only for a plugin start on a compatible launcher; an internal
        // start or an incompatible launcher turns it off.
        if (startType == Constant.startMcInternal || !isPlugin) {
            d.setDownloadMode(false);
        }
        // If loadResources returns false, no dialog is shown and the launch goes straight on with
        // the same memory-clean setting and start type.
        if (d.loadResources()) {
            d.show();
        } else {
        	startGameOrCleanMemory(activity, isEnableMemClean2, startType);
        }
    }

    /**
     * Behaves the same as startGameFromActivity: the flag argument is ignored and the flow always
     * runs as a click without a version switch.
     */
    public static void startGame(Activity activity, boolean isClickStartButton) {
        Constant.GAME_LIVE_POSTID = 0L;
        startGameFlow(activity, true, false);
    }

    public static void startGameOrCleanMemory(Activity activity, boolean isEnableMemClean2, Integer startType) {
        // When memory cleaning is on, the start type is handed to MemoryCleanActivity as the
        // "startType" extra, and this method does not start the game itself on that path. If
        // startActivity fails, the error is only printed.
        if (isEnableMemClean2){// 如果开启
        	try {
        		Intent stratIntent = new Intent(activity, MemoryCleanActivity.class);
        		stratIntent.putExtra("startType", startType);//要启动的类型
        		activity.startActivity(stratIntent);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	
        } else { // 如果不开启
        	// startType must not be null here, because equals is called on it.
        	if (startType.equals(Constant.startMcInternal)) {
        		openMinecraftPe(activity);
        	}else{
        		launchGameOrFallback(activity);
        	}
        }
    }

    /**
     * Entry point of a launch. It sends users without the game to the download screen; otherwise
     * it chooses the internal start for versions up to 0.14.3 and when no plugin or script is
     * enabled. It chooses the plugin start when the floating window setting is on or when plugins
     * or scripts are active.
     */
    public static void startGameFlow(Activity activity, boolean isClickStartButton, boolean switchVersion) {
        try {
            // Emptying the buffer first keeps each attempt's saved log limited to that attempt.
            PushManager.getInstance().resetLog(logBuffer);
            StatisticsUtil.onEvent(activity, "start_mc_btn", "");
            boolean isFloatingWindowStatus = PrefsStore.isFloatingWindowStatus(activity);
            if (!McInstallInfoUtil.isInstallMc(activity)) {
                // Finishing the calling activity leaves the download screen as the only visible
                // step.
                activity.startActivity(new Intent(activity, DownloadGameActivity.class));
                activity.finish();
            } else {
                // Uses the static appContext, so setAppContext must have run before this point.
                TextureActionHandler.cleanIncompatiblePacks(appContext);
                String mcVersion = McInstallInfoUtil.getMCVersion(activity);
                McVersion mcv = McVersion.fromVersionString(mcVersion);

                PushManager.getInstance().appendLog(logBuffer, "start mc version is " + mcVersion);
                int scriptCount = LauncherUtil.getEnabledScripts().size();
                SharedPreferences sh = StoragePaths.getPrefs(0);
                boolean isSkin = sh.getBoolean("zz_skin_enable", false);
                boolean isPlugin = PrefsStore.enablePlugin(activity);
                LauncherConstants.USER_ID = MyApplication.getInstance().getUserId();// 把用户id
                // 传给启动器
                if (McInstallInfoUtil.isV17()) {
                    // 17版本，关闭插件、材质、皮肤
                    PrefsStore.enablePlugin(ToolUtils.appContext, false);
                    // The local isPlugin and scriptCount are reset as well, so the decision below
                    // treats this version as a plain, non-plugin launch.
                    PrefsStore.clearEnabledScripts();
                    StoragePaths.getPrefs(0).edit().putString("js_opened", null).commit();
                    StoragePaths.getPrefs(0).edit().putBoolean("zz_texture_pack_enable", false).commit();
                    StoragePaths.getPrefs(1).edit().putString("texturePack", "").commit();
                    isPlugin = false;
                    scriptCount = 0;
                }
                // 0.14.3 及更早的版本以内部方式启动
                if (!(mcv.getMajor() > 0 || (mcv.getMajor() == 0 && mcv.getMinor() > 14)
                        || (mcv.getMajor() == 0 && mcv.getMinor() == 14 && mcv.getPatch() > 3))) {
                    startGameChecked(activity, Constant.startMcInternal);
                } else {

                    // The floating window setting forces a plugin start even when no plugin or
                    // script is enabled.
                    boolean isAvailable = isFloatingWindowStatus;
                    if (isAvailable) {
                        startGameChecked(activity, Constant.startMcWithPlug);
                    } else {
                        if (!isPlugin && scriptCount <= 0) { // 不是插件模式
                            startGameChecked(activity, Constant.startMcInternal);
                        } else {
                            startGameChecked(activity, Constant.startMcWithPlug);// 插件模式

                            // Usage events are sent only on the plugin branch, and the
                            // skin-plus-script case takes priority over skin only or script only.
                            if (isSkin && scriptCount > 0) {
                                StatisticsUtil.onEvent(activity, "start_mc_skin_js", (String) null);
                            } else if (isSkin) {
                                StatisticsUtil.onEvent(activity, "start_mc_skin", (String) null);
                            } else if (scriptCount > 0) {
                                StatisticsUtil.onEvent(activity, "start_mc_js", (String) null);
                            }
                        }
                    }

                }
            }
        } catch (Exception ex) {
            // Failures are never rethrown; they end up only in the saved log and the stack trace.
            PushManager.getInstance().appendLog(logBuffer, "fail to start mc " + ex.getMessage());
            PushManager.getInstance().saveLog(logBuffer.toString(), START_GAME_LOG_FILE);
            ex.printStackTrace();
        }
    }

    /**
     * Names of the script files (.js) unpacked into the app's private "modscripts" folder.
     */
    public static List<String> getAllScriptsList(Context context) {
        // Includes only plain files directly inside the folder whose name ends in ".js", ignoring
        // case, so "Foo.JS" is included. The order of the names is whatever listFiles returns.
        List<String> names = new ArrayList<String>();
        File[] files = context.getDir("modscripts", Context.MODE_PRIVATE).listFiles();
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith(".js")) {
                names.add(file.getName());
            }
        }
        return names;
    }

    public static void setAppContext(Context context) {
        // Must run before any method that reads appContext; it replaces any earlier value.
        appContext = context;
    }

    /**
     * 在后台线程中发送资源统计数据
     * 
     * @param context
     * @param actionType
     * @param urlType
     * @param id 相关资源id
     * @param sdk3Type
     */
    public static void startBackgroundTask(Context context, int actionType, int urlType, int id, int sdk3Type) {
        // Each call starts a new thread. The arguments are passed in a different order from the
        // parameters: action type, id, sdk3Type, url type, then context.
        new Thread(new ResourceStatPingTask(actionType, id, sdk3Type, urlType, context)).start();
    }

    /***
     * 在后台线程中发送资源统计数据，并可通过 Handler 通知调用方
     * 
     * @param context
     * @param downType
     * @param id 资源id
     * @param urlType
     * @param sdk3Type
     * @param handler 通知对话框按钮改变状态Handler
     */
    public static void startBackgroundTask(Context context, int downType, long id, int urlType, int sdk3Type, Handler handler) {
        // Starts a new thread that runs ResourceStatTask; the handler may be null, as the
        // three-argument overload below passes.
        new Thread(new ResourceStatTask(downType, urlType, id, context, handler, sdk3Type)).start();
    }

    /**
     * 以类型 3 发送资源统计数据
     */
    public static void startBackgroundTask(Context context, long id, int downType, int sdk3Type) {
        // The value received as downType is forwarded into the urlType position, while the fixed
        // value 3 becomes the download type, and no handler is given.
        startBackgroundTask(context, 3, id, downType, sdk3Type, null);
    }

    /**
     * 另存为新地图
     * 
     * @param context
     * @param name 用户输入的存档名称
     * @param wd 原地图
     */
    public static void saveMapAs(final Context context, final String name, final WorldItem wd, final Task t) {
        // 复制完成前出错时为 null，之后为目标目录
        File wfPath = null;
        try {
            // Any failure from here on, including a null folder, is caught below and reported as
            // an import failure.
            String srcFolderPath = wd.getFolder().getPath();//路径
            ToastUtil.showDevOnly(context, "源文件:" +srcFolderPath);
            Analytics.getInstance().writeLog("savemap", "srcFolderPath:"+srcFolderPath);
            // Every occurrence of the true name in the last path segment is replaced, and parent
            // folder names are kept. For example, "/worlds/abc" with true name "abc" and name "xyz" becomes
            // "/worlds/xyz". Saving under the same name gives "/worlds/abc-".
            int nameStart = srcFolderPath.lastIndexOf(File.separator) + 1;
            String destFolderPath = srcFolderPath.substring(0, nameStart) + srcFolderPath.substring(nameStart).replace(wd.getTrueName(), name);//首先替换，把全部都替换了，如果重名再加一个字符
            ToastUtil.showDevOnly(context, "原名称:" +wd.getTrueName()+",保存名称:"+name);
            Analytics.getInstance().writeLog("savemap", "TrueName:"+wd.getTrueName()+",name:"+name);
            // 如果新地图名跟源地图相同, 则源名字中新增一个 "-" 字符
            if (destFolderPath.equals(srcFolderPath)) {
            	// Appending "-" keeps the copy from targeting the source folder itself; only one
            	// character is added.
            	destFolderPath += "-";
            }
            Analytics.getInstance().writeLog("savemap", "destFolderPath:"+destFolderPath);
            ToastUtil.showDevOnly(context, "保存路径:" +destFolderPath);
            // The copy's boolean result alone decides between renaming the copy and deleting it.
            boolean isCopy = WorldUtil.copyFolder(srcFolderPath,destFolderPath);
            ToastUtil.showDevOnly(context, "copyFolder:" +isCopy);
            Analytics.getInstance().writeLog("savemap", "copyFolder:"+isCopy);
            // wfPath is set only after copyFolder returns, so an exception thrown earlier hands
            // null to the Task in the catch block.
            wfPath = new File(destFolderPath);
            if (isCopy) {//成功
                File levelFile = new File(destFolderPath, "levelname.txt");
                // levelname.txt is rewritten only if the copied folder already contains it;
                // otherwise the rename is left to AppUtil.changeMapName.
                if (levelFile.isFile() && levelFile.exists()) {
                    FileUtil.writeString(levelFile, name, false);
                    ToastUtil.showDevOnly(context, "levelname.txt 存在");
                }
                // The context must be an Activity; otherwise the cast throws and the catch block
                // reports a failure. On success, t is passed on rather than called here.
                AppUtil.changeMapName(wfPath, name, (Activity) context, t);
            } else {
                // 复制出错，删除文件
                ToastUtil.showResDirect(context.getApplicationContext(), R.string.import_fail2);
                // Removes whatever part of the copy was written, then reports code 1 with the
                // target path to the Task.
                FileUtil.deleteFile(wfPath);
                Analytics.getInstance().flush();
                if(t != null) t.execute(1, wfPath);
            }
        } catch (Exception e) {
        	// This path also calls the Task with code 1; its path is null if the failure happened
        	// before the copy finished.
        	ToastUtil.showDevOnly(context, "存档失败："+e.getMessage());
        	Analytics.getInstance().writeLog("savemap", "save map error:"+e.getMessage());
        	ToastUtil.showResDirect(context.getApplicationContext(), R.string.import_fail2);
        	Analytics.getInstance().flush();
        	if(t != null) {
        	    t.execute(1, wfPath);
        	}
        }
    }



    
    /**
     * 调起qq分享
     */
    public static void shareToQQ(Context ctx, String appName, String title, String content, String image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // When a non-empty path is given but the file is missing or is not a plain file, no MIME
        // type is set at all; the text/plain type applies only to a null or empty path.
        if (image != null && !image.equals("")) {
            File file = new File(image);
            if (file != null && file.exists() && file.isFile()) {
                intent.setType("image/png");//设置分享图片格式
                Uri u = Uri.fromFile(file); 
                intent.putExtra(Intent.EXTRA_STREAM, u); 
            }
        } else {
            intent.setType("text/plain");//纯文本
        }
        // 以下代码跳转到qq消息列表页面
        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // The explicit component sends the share to one fixed activity in another package instead
        // of letting the system pick any receiver.
        intent.setComponent(comp);

        // 标题
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // 内容
        intent.putExtra(Intent.EXTRA_TEXT, content);
        
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        
        // The chooser title is the appName argument.
        ctx.startActivity(Intent.createChooser(intent, appName));
    }
    
    /**
     * When true, startGameChecked applies its version gate before any launch.
     */
    public static boolean isVersionCheckEnabled = true;


    
    /**
     * 检查游戏版本是否未变且启动器已就绪
     * @param activity
     * @return
     */
    public static boolean checkLauncherReady(Activity activity) {
        // On the first run, isVersionUnchanged stores the current version but returns false, so
        // that check still takes the reset branch.
        boolean isSameVersion = isVersionUnchanged();
        Log.d("Mc/Launche2", "isSameVersion=" + isSameVersion);
        if (isSameVersion && LauncherManager.getInstance().getLauncherFunc() != null) {
            // 正常启动，不做任何事情
        } else {
            // On a version change or a missing launcher, texture packs, opened scripts and the
            // material cache are all reset. Because the cache is cleared, loadMaterials loads it
            // again on its next call. The method then returns whatever the tip dialog returns.
            TexturePackManager.getInstance().resetTexturePacks();
            // 重置已打开的插件
            AppHelper.clearJsOpened();
            // 清空 材质数据缓存
            Material.materialTypeDataMaps.clear();
            return DialogFactory.showTipDialog(activity, isSameVersion);
        }
        return true;
    }


    public static void refreshSavedVersion() {
        // Stores the installed game version only when none is saved yet; an existing different
        // value is never overwritten here.
        String localVersion = PrefsStore.getMcCurrentVersion(appContext);
        if (StringUtil.isBlank(localVersion)) {
            String currentVersion = McInstallInfoUtil.getMCVersion(appContext);
            PrefsStore.setMcCurrentVersion(appContext, currentVersion);
        }

    }

    /**
     * 启动器就绪时开启浮窗启动游戏，否则启动原生游戏
     */
    public static void launchGameOrFallback(Activity activity) {
        // Versions older than 16 skip all launcher checks and count as OK. For newer versions, a
        // missing launcher function or an empty newest-supported version sends the user to the
        // plain game. Any exception during the checks also counts as not OK.
        boolean isOk = false;
        try {
            String mcVersion = McInstallInfoUtil.getMCVersion(activity);
            McVersion mcv = McVersion.fromVersionString(mcVersion);
            isOk = true;
            if (!McInstallInfoUtil.isOlderThan16()) {
                LauncherFunc launcherFunc = LauncherManager.getInstance().getLauncherFunc();
                if (null == launcherFunc) {
                    isOk = false;
                } else {
                    String supportNewestGameVersion = launcherFunc.getSupportNewestGameVersion();
                    if (StringUtil.isBlank(supportNewestGameVersion)) {
                        isOk = false;
                    } else {

                        McVersion supportNewest = McVersion.fromVersionString(supportNewestGameVersion);
                        boolean isNewerThanSupport = mcv.isNewer(supportNewest);
                        // An installed version newer than the launcher's newest supported one is
                        // still allowed if gameWhiteList has an entry for the package version key
                        // and that entry contains the exact version string.
                        if (isNewerThanSupport) {
                            String sign = McInstallInfoUtil.getVersion(activity);
                            // 看游戏版本存不存在
                            if (!Constant.gameWhiteList.containsKey(sign)) {
                                isOk = false;
                            } else if (!Constant.gameWhiteList.get(sign).contains(mcVersion)) {
                                isOk = false;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            isOk = false;
        }
        if (!isOk) {
            openMinecraftPe(activity);
            return;
        }
        try {
            // These crash-log breadcrumbs are optional; a failure here is printed and the launch
            // goes on.
            BuglyLog.d("opened_mod", LauncherUtil.getPrefs(0).getString("js_opened", ""));
            BuglyLog.d("opened_texture", TextureActionHandler.getPackNames()); // 上传Bugly
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 加密皮肤、插件 资源检测
        syncEncryptedResources();
        if (AppUtil.isMinecraftRunning(activity)) {
            // A game that is already running is stopped, so the floating window launch starts a
            // fresh process.
            McInstallInfoUtil.killMc(activity);
        }
        // Clears the safe mode flag before this launch.
        PrefsStore.setSafeMode(activity, false);
        startFloatWindow(activity);
    }
    /**
     * 判断启动器是否兼容
     * @param activity
     * @return 如果能检测到 启动器类型、启动器就绪
     */
    public static boolean isLauncherCompatible(Context activity) {
        // Performs the same launcher and whitelist check as launchGameOrFallback, but with no
        // exemption for older versions: a missing launcher function or any exception gives false.
        boolean isOk = false;
        try {
            String mcVersion = McInstallInfoUtil.getMCVersion(activity);
            McVersion mcv = McVersion.fromVersionString(mcVersion);
            LauncherFunc launcherFunc = LauncherManager.getInstance().getLauncherFunc();
            if (null == launcherFunc) {
                isOk = false;
            } else {
                String supportNewestGameVersion = launcherFunc.getSupportNewestGameVersion();
                if (StringUtil.isBlank(supportNewestGameVersion)) {
                    isOk = false;
                } else {
                    isOk = true;

                    McVersion supportNewest = McVersion.fromVersionString(supportNewestGameVersion);
                    boolean isNewerThanSupport = mcv.isNewer(supportNewest);
                    if (isNewerThanSupport) {
                        String sign = McInstallInfoUtil.getVersion(activity);
                        // 看游戏版本存不存在
                        if (!Constant.gameWhiteList.containsKey(sign)) {
                            isOk = false;
                        } else if (!Constant.gameWhiteList.get(sign).contains(mcVersion)) {
                            isOk = false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            isOk = false;
        }
        return isOk;
    }

    static BroadcastReceiver versionChangeReceiver = new GooglePlayInstallReceiver();


    /**
     * 判断版本是否改变
     * 
     * @return
     */
    public static boolean isVersionUnchanged() {
        // A null stored version is replaced by the installed one and false is returned; identical
        // strings return true. Otherwise major and minor must match, patch must also match for
        // minor 14, and patch and beta must both match for minor 15. For example, stored 0.16.0
        // against installed 0.16.2 is true, while 0.15.1 beta 2 against beta 3 is false. The
        // stored value is not updated when the result is true.
        boolean ret = false;
        String localVersion = PrefsStore.getMcCurrentVersion(appContext);
        String currentVersion = McInstallInfoUtil.getMCVersion(appContext);
        Log.d("Mc/Launche2", "localVersion=" + localVersion + ", currentVersion=" + currentVersion);
        if (localVersion == null) {
            PrefsStore.setMcCurrentVersion(appContext, currentVersion);
        } else if (localVersion.equals(currentVersion)) {
            ret = true;
        } else {
            McVersion localMcVersion = McVersion.fromVersionString(localVersion);
            McVersion currentMcVersion = McVersion.fromVersionString(currentVersion);
            if (localMcVersion.getMajor() == currentMcVersion.getMajor()
                    && localMcVersion.getMinor() == currentMcVersion.getMinor()) {
                if (localMcVersion.getMinor() == 14) {
                    if (localMcVersion.getPatch() == currentMcVersion.getPatch()) {
                        ret = true;
                    }
                } else if (localMcVersion.getMinor() == 15) {
                    if (localMcVersion.getPatch() == currentMcVersion.getPatch()) {
                        if (localMcVersion.getBeta() == currentMcVersion.getBeta()) {
                            ret = true;
                        }
                    }
                } else {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * 检测已启用的加密皮肤、插件、付费材质
     */
    public static void syncEncryptedResources() {
        // An empty opened list splits into one empty entry; that entry has no ".", so its
        // substring call throws in the loop below and the entry is dropped from the saved list.
        String[] plugins = AppHelper.getJsOpened().split(",");
        McResourcesDao mcDao = new McResourcesDao(appContext);
        try {
            // Resetting the flags first means a check that fails or throws leaves no encrypted
            // skin or plugin state behind from an earlier launch.
            EncryptUtil.isEncryptSkin = false;
            EncryptUtil.encryptPlugin.clear();
            SharedPreferences prefs = LauncherUtil.getPrefs(1);
            String skin = prefs == null ? null : prefs.getString("player_skin", null);
            if (!StringUtil.isBlank(skin)) {
                File skinFile = new File(StorageUtils.getExternalStoragePath(), "/games/com.mojang/minecraftpe/custom.png");
                // The id is the last path segment up to its first dot; for example, ".../123.png"
                // gives "123". A non-numeric id throws inside Long.valueOf, which skips the rest
                // of the skin check.
                String id = skin.substring(skin.lastIndexOf("/") + 1, skin.length()).split("\\.")[0];
                McResources sm = mcDao.getById(Long.valueOf(id).longValue());
                if (sm != null && sm.getEncryptType() == 2) {
                    // 皮肤需要解密
                    MD5 md5 = new MD5();
                    String md5Code = md5.getMD5(skinFile);
                    boolean isNotOk = false;
                    Map<String, String> eMap = new HashMap<String, String>();
                    // The checks run in order: the checksum of custom.png, then whether the user
                    // is logged in, then the owner's user id. Only the first failing reason is
                    // reported.
                    if (!md5Code.equalsIgnoreCase(sm.getMd5())) {
                        eMap.put("md5", id);
                        isNotOk = true;
                    } else if (MyApplication.getInstance().getUserId() == -1) {
                        eMap.put("unLogin", id);
                        isNotOk = true;
                    } else if (sm.getUserId() != MyApplication.getInstance().getUserId()) {
                        eMap.put("userIdError", id);
                        isNotOk = true;
                    }

                    if (isNotOk) {
                        StatisticsUtil.onEvent(appContext, "decrypt_skin", eMap);
                        // A skin that fails the checks is cleared, so the game does not receive
                        // it.
                        StoragePaths.setSkin(null, appContext);
                    } else {
                        EncryptUtil.isEncryptSkin = true;
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ArrayList<String> revomed = new ArrayList<String>();
        for (String plugin : plugins) {
            try {
                // The name up to the last dot must be numeric; names that aren't, such as
                // "abc.js", are kept in the opened list unchanged.
                String fileTitle = plugin.substring(0, plugin.lastIndexOf("."));// plugin+.js
                try {
                    Long.valueOf(fileTitle);
                } catch (Exception e) {
                    revomed.add(plugin);
                    continue;
                }
                String postfix = plugin.substring(plugin.lastIndexOf("."), plugin.length());
                McResources mr = mcDao.findActiveById(McResourceBaseTypeEnums.Script.getCode(), fileTitle, 2);
                // A script with no matching resource record, or with no stored checksum, is kept
                // in the opened list unchanged.
                if (mr != null && mr.getMd5() != null) {
                    MD5 md5 = new MD5();
                    File pFile = new File(Environment.getExternalStorageDirectory(),
                            "/mctools/scripts/" + mr.getTitle() + postfix);
                    String pMd5 = md5.getMD5(pFile);
                    boolean isOk = true;
                    Map<String, String> eMap = new HashMap<String, String>();
                    if (!pMd5.equalsIgnoreCase(mr.getMd5())) {
                        eMap.put("md5", String.valueOf(mr.getId()));
                        isOk = false;
                    } else if (MyApplication.getInstance().getUserId() == -1) {
                        eMap.put("unLogin", String.valueOf(mr.getId()));
                        isOk = false;
                    } else if (mr.getUserId() != MyApplication.getInstance().getUserId()) {
                        eMap.put("userIdError", String.valueOf(mr.getId()));
                        isOk = false;
                    }
                    // 只有校验通过的加密插件保留在已开启列表中
                    if (isOk) {
                        // A verified plugin is registered under its title name, and the event is
                        // still sent with an empty map. A plugin that fails is not added to the
                        // list, so it leaves the saved opened list.
                        EncryptUtil.encryptPlugin.add(mr.getTitle() + postfix);
                        StatisticsUtil.onEvent(appContext, "decrypt_plugin", eMap);
                        revomed.add(plugin);
                    }
                } else {
                    revomed.add(plugin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }     
        }
        // The list saved here becomes the new opened list: unchanged entries plus verified
        // plugins.
        AppHelper.saveJsOpenedList(revomed);
        
        revomed.clear();
        try {
            Map<String, String> payTextureMap = new HashMap<String, String>();
            // Each record becomes an entry from id to "md5;userId". When nothing matches,
            // setPayTextureMap is not called, so EncryptUtil keeps any map it already holds.
            List<McResources> payTextures = mcDao.listByBaseTypeAndEncrypt(4, 2);
            if (payTextures != null) {
                for (McResources payTexture : payTextures) {
                    payTextureMap.put(String.valueOf(payTexture.getId()), payTexture.getMd5() + ";" + payTexture.getUserId());
                }
                if (payTextureMap.size() > 0) {
                    EncryptUtil.setPayTextureMap(payTextureMap);
                    payTextureMap.clear();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    
    }
    /**
     * 启动原生游戏
     * @param activity
     */
    public static void openMinecraftPe(Activity activity) {
        try {
            // getLaunchIntentForPackage returns null when the game package is not installed.
            // startActivity then throws, and the exception is only printed, so nothing visible
            // happens.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * 检测是否有缓存数据
     * @param context
     */
    public static boolean hasCachedData(Context context) {
        // The application context must be MyApplication, or the cast throws. Any positive counter
        // makes the result true.
        MyApplication application = (MyApplication) context.getApplicationContext();
        return application.getMapLastCount() > 0 || application.getSkinLastCount() > 0
                || application.getTextureLastCount() > 0 || application.getPluginLastCount() > 0
                || application.getSeedLastCount() > 0;
    }
    
    /**
     * 插件可用时，以浮窗方式启动游戏
     * @param activity
     */
    public static void startFloatWindow(Activity activity) {
        LauncherManager plugin = LauncherManager.getInstance();
        try {
        	// Writes the game version to the crash log, or an empty string when none is known.
        	BuglyLog.d("mc_version", McInstallInfoUtil.getLauncherMcVersion(activity) == null ? "" : McInstallInfoUtil.getLauncherMcVersion(activity).toString());
            // When the plugin is not ready, only an event and a debug log are produced; the user
            // gets no message.
            if (plugin.isPluginAvailable()) {
                try {
                    Options options = OptionsUtil.getInstance().getOptions();
                    if(options!=null){
                        // The option is cleared and written back before launch; if reading or
                        // writing fails, the error is printed and the launch continues.
                        options.setGame_haseverloggedintoxbl(0);
                        OptionsUtil.getInstance().writeOptions(options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                plugin.getLauncherFunc().startMcWithFloatWindow(activity);
                StatisticsUtil.onEvent(activity, "start_mc_float", (String) null);
            } else {
                StatisticsUtil.onEvent(activity, "plugin_not_available", (String) null);
                Log.d("Mc/Launcher", "plugin is not available yet!");
            }
        } catch (Exception e) {
            // Any failure while starting, including one from the launcher itself, becomes a long
            // toast and an event.
            e.printStackTrace();
            StatisticsUtil.onEvent(activity, "plugin_load_fail", (String) null);
            ToastUtil.showResWithDuration(activity.getApplicationContext(), R.string.plugin_load_fail, Toast.LENGTH_LONG);
        }
    }



    /**
     * 恢复已保存的地图信息
     * @param context
     */
    public static void recoverSavedMap(Context context){
        try {
            // Blocks the calling thread for 200 ms before reading the backup path.
            Thread.sleep(200);
            String saveOldMapPath = PrefsStore.getMapBackupPath(context);
            // The stored value must contain ";"; its first two parts are passed to SaveMapView as
            // separate paths, and any further parts are ignored.
            if(saveOldMapPath!=null&&saveOldMapPath.indexOf(";")>-1){
                String[] recoveryMap=saveOldMapPath.split(";");
                SaveMapView.recoveryMap(context, recoveryMap[0], recoveryMap[1],true);
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
    }
    
    /**
     * 清除安全模式标记
     * @param context
     */
    public static void clearPendingFlag(Context context){
        // The toast appears only when the flag was actually set, so repeated calls stay silent.
        if(PrefsStore.isSafeMode(context)){
            PrefsStore.setSafeMode(context, false);
            ToastUtil.showShortRes(context.getApplicationContext(), R.string.tips_safe_mode);
        }
    }


    /**
     * 加载一次材质数据就够了
     * @param context
     */
    public static void loadMaterials(Context context) {
        try {
            // Loads only when the cache is null or empty; checkLauncherReady clears it, which
            // makes the next call load again.
            if (Material.materialTypeDataMaps == null
                    || Material.materialTypeDataMaps.isEmpty()) {
                String currentVersion = McInstallInfoUtil.getMCVersion(context);
                McVersion mcVersion = McVersion.fromVersionString(currentVersion);
                // Major version 1 uses the materials17 table. Any major version above 1 loads no
                // material table, yet the icon loader below still runs.
                if (mcVersion.getMajor() == 1) {
                    new MaterialLoader(context.getResources().getXml(R.xml.materials17)).run();
                } else if (mcVersion.getMajor() == 0) {
                    if (mcVersion.getMinor() >= 17) {
                        new MaterialLoader(context.getResources().getXml(R.xml.materials17)).run();
                    } else if (mcVersion.getMinor() >= 16) {
                        new MaterialLoader(context.getResources().getXml(R.xml.materials16)).run();
                    } else if (mcVersion.getMinor() >= 15) {
                        // Within 0.15, patch 90 and above uses the 0.16 table; for example,
                        // 0.15.90 loads materials16 and 0.15.4 loads materials15.
                        if (mcVersion.getPatch() >= 90) {
                            new MaterialLoader(context.getResources().getXml(R.xml.materials16)).run();
                        } else {
                            new MaterialLoader(context.getResources().getXml(R.xml.materials15)).run();
                        }
                    } else if (mcVersion.getMinor() >= 14) {
                        // Within 0.14, patch 99 and above uses the 0.15 table, and lower patches
                        // use materials14.
                        if (mcVersion.getPatch() >= 99) {
                            new MaterialLoader(context.getResources().getXml(R.xml.materials15)).run();
                        } else {
                            new MaterialLoader(context.getResources().getXml(R.xml.materials14)).run();
                        }
                    } else if (mcVersion.getMinor() >= 13) {
                        new MaterialLoader(context.getResources().getXml(R.xml.materials13)).run();
                    } else if (mcVersion.getMinor() >= 12) {
                        new MaterialLoader(context.getResources().getXml(R.xml.materials12)).run();
                    } else if (mcVersion.getMinor() >= 11) {
                        new MaterialLoader(context.getResources().getXml(R.xml.materials11)).run();
                    } else {
                        new MaterialLoader(context.getResources().getXml(R.xml.materials)).run();
                    }
                }
                // The icon index is rebuilt every time material data is loaded here.
                new MaterialIconLoader(context).run(); // 更新的Icon索引数据
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
