/*
 * Static helpers for a game-launcher app: they format counts with unit labels, decide how and
 * whether to start the installed game, check paid (encrypted) skins, scripts and texture packs
 * before a launch, copy and restore worlds, and send usage stats on a background executor. A
 * launch normally runs startMcGame → onMcStarted → (showAddonSuggestDialog) → startMcWithMemClean
 * → launchMemoryCleanOrMc, which ends in launchMinecraftPe, a memory-clean screen, or
 * checkAndStartMc → checkEncryptedResources → startFloatWindow. State is shared through static
 * fields: appContext, the launch log buffer, the mod-log dedupe buffer and version caches, and the
 * cached package name. Constant.gameWhiteList and Material.materialTypeDataMaps are also shared.
 * setAppContext must run before any method that reads appContext.
 */
package com.selbezo.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.withdraw.DialogHelper;
import com.duowan.groundhog.mctools.activity.dialog.McResourceDialog;
import com.duowan.groundhog.mctools.activity.dialog.ResourceDialogListener;
import com.duowan.groundhog.mctools.activity.memoryClean.MemoryCleanActivity;
import com.duowan.groundhog.mctools.activity.texture.TexturePackManager;
import com.duowan.groundhog.mctools.cache.CacheManager;
import com.duowan.groundhog.mctools.mcfloat.SaveMapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.apiutil.MD5;
import com.selbezo.base.AppEngine;
import com.selbezo.core.R;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.world.AppUtil;
import com.selbezo.core.log.AnalyticsLogger;
import com.selbezo.core.log.AppEventRegistry;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.core.prefs.DownloadManager2;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.Constant;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.netapi.http.HttpClient2;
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
import com.selbezo.util.Callback;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.LogUtil2;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.TimeFormatUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.network.HttpUtil;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so the buffers and caches below are shared by UI-thread callers and the
 * executor and timer tasks started here.
 */
public class GameUtils {
    /**
     * Tag passed to LogUtil2.log by reportMcResourceStart and reportUserStat.
     */
    public static String logTag = "ToolUtils";

    public static boolean logEnabled = true;
    public static LOG_LEVEL logLevel = LOG_LEVEL.VERBOSE;

    public static Map<String, Integer> numberCache = new HashMap<String, Integer>();
    public static Map<String, Integer> numberCacheAlt = new HashMap<String, Integer>();

    public static List<String> pathList = null;

    public static String cachedName = null;
    /**
     * Assigned in this file only by setAppContext; isSameMcVersion, refreshMcVersionCache,
     * writeModLog, startMcGame and its delayed timer check all read it, so it must be set before
     * they run.
     */
    protected static Context appContext = null;

    public static Map<String, JsItem> jsItemMap = new HashMap<>();
    /**
     * Launch log: startMcGame calls startLog on it, then appends version and failure lines, and
     * onMcStarted appends a success line; its full text is written to startGameLogFile.
     */
    private static StringBuffer logBuffer = new StringBuffer();
    /**
     * File name given to AppEventRegistry.writeLog for the launch log, once on failure in
     * startMcGame and once in onMcStarted.
     */
    private static String startGameLogFile = "startGame.txt";
    protected static boolean initFlag = false;

    /**
     * When true, onMcStarted checks the installed game version and may show a tip dialog and stop
     * the launch.
     */
    public static boolean checkOfficialVersion = true;

    private static byte androidCheckState = -1;


    /**
     * @param count 下载数
     * @return 格式化后的下载数文字
     */
    public static String formatDownloadCount(Integer count) {
        // The resource string is used as a String.format pattern that receives the scaled count as
        // its only argument.
        String downloadCount = MyApplication.getInstance().getResources().getString(R.string.download_count);
        return formatCountWith(count, downloadCount);
    }

    /**
     * @param count 下载数
     * @return 格式化后的下载数文字
     */
    public static String formatDownloadCount(Integer count, String unit) {
        String downloadCount = MyApplication.getInstance().getResources().getString(R.string.download_count_new);
        return formatCount(count, downloadCount, unit);
    }

    /**
     * Picks the highest band the count exceeds and formats it to one decimal with that band's
     * label, e.g. 12345678 gives "1.2" plus label_million, 15000 gives "1.5" plus label_wan, 2500
     * gives "2.5" plus label_thousand. The result fills the first placeholder of serverCount and
     * unit fills the second.
     */
    public static String formatCount(Integer count, String serverCount, String unit) {
        if (count != null) {
            try {
                // Bounds are strict: exactly 10000 is not above 10000, so it falls to the
                // thousands band and shows "10.0" with label_thousand.
                if (count > 10000000) {
                    // "%.1f" rounds to one decimal and uses the default locale's decimal
                    // separator.
                    String downLoadCount = String.format("%.1f", (float) count / 10000000)
                            + MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_million);
                    return String.format(serverCount, downLoadCount, unit);
                } else if (count > 10000) {
                    String downLoadCount = String.format("%.1f", (float) count / 10000) + MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_wan);
                    return String.format(serverCount, downLoadCount, unit);
                } else if (count > 1000) {
                    String downLoadCount = String.format("%.1f", (float) count / 1000) + MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_thousand);
                    return String.format(serverCount, downLoadCount, unit);
                } else {

                    // Counts of 1000 or less are shown as the plain integer with no label, e.g.
                    // 999 gives "999".
                    return String.format(serverCount, String.valueOf(count), unit);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // A null count also returns an empty string, so callers never get null.
        return "";
    }

    /**
     * @param count 数量
     * @return 格式化后的数量文字
     */
    public static String formatLongCount(Long count, String serverCount) {
        // Same bands and rounding as formatCount, but the pattern gets only the scaled number,
        // with no unit argument.
        if (count != null) {
            try {
                if (count > 10000000) {
                    String downLoadCount = String.format("%.1f", (float) count / 10000000)
                            + MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_million);
                    return String.format(serverCount, downLoadCount);
                } else if (count > 10000) {
                    String downLoadCount = String.format("%.1f", (float) count / 10000) + MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_wan);
                    return String.format(serverCount, downLoadCount);
                } else if (count > 1000) {
                    String downLoadCount = String.format("%.1f", (float) count / 1000) + MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_thousand);
                    return String.format(serverCount, downLoadCount);
                } else {

                    return String.format(serverCount, String.valueOf(count));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Clears Constant.GAME_LIVE_POSTID and runs startMcGame with isRecharge and isNew both false,
     * so the delayed running-check is scheduled on the install-type path.
     */
    public static void startMc(Activity activity, long gameId) {
        Constant.GAME_LIVE_POSTID = 0L;
        startMcGame(activity, false, false);
    }

    /**
     * A confirm dialog comes first; its confirm, or a skipped dialog, leads on to
     * launchMemoryCleanOrMc with the chosen start type. The memory-clean switch is read from
     * launcher prefs and defaults to true when unset.
     */
    public static void startMcWithMemClean(Activity activity, Integer startType) {
        boolean isEnableMemClean2 = LauncherUtil.getPrefs(0).getBoolean("isEnableMemClean2", true);
        boolean isSupported = isMcSupported(activity);

        McResourceDialog dialog = new McResourceDialog(activity, isSupported, new ResourceDialogListener() {

            @Override
            public void onConfirm(int btn) {
                // A negative button index means no specific choice was made, so the start type
                // passed in is used instead.
                if (btn < 0) {
                    btn = startType;
                }
                launchMemoryCleanOrMc(activity, isEnableMemClean2, btn);

            }

            @Override
            public void onCancel() {

            }
        });
        // Download mode is on by default and turned off for the internal start type or when
        // isMcSupported reports the version as unsupported.
        dialog.setDownloadMode(true);
        if (startType == Constant.startMcInternal || !isSupported) {
            dialog.setDownloadMode(false);
        }

        // If the dialog has no resources to show, it is skipped and the launch continues at once
        // with the original start type.
        if (dialog.loadResources()) {
            dialog.show();
        } else {
            launchMemoryCleanOrMc(activity, isEnableMemClean2, startType);
        }
    }

    /**
     * Same as the other startMc overload: clears the post id and starts with both flags false.
     */
    public static void startMc(Activity activity, boolean isRecharge) {
        Constant.GAME_LIVE_POSTID = 0L;
        startMcGame(activity, false, false);
    }

    /**
     * Either hands off to MemoryCleanActivity, passing startType as the "startType" extra, or
     * launches directly. Only on the direct path does the start type choose between a plain launch
     * and the full checkAndStartMc path.
     */
    public static void launchMemoryCleanOrMc(Activity activity, boolean isEnableMemClean2, Integer startType) {
        if (isEnableMemClean2) {
            try {
                Intent intent = new Intent(activity, MemoryCleanActivity.class);
                intent.putExtra("startType", startType);
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // startType is dereferenced here, so it must not be null when memory clean is off.
            if (startType.equals(Constant.startMcInternal)) {
                launchMinecraftPe(activity);
            } else {
                checkAndStartMc(activity);
            }
        }
    }


    /**
     * Has two paths. For the ChinaGame install type it clears caches, kills the game's processes
     * and opens that package directly. Otherwise it logs, checks the install and version, and
     * routes to onMcStarted with a plugin or internal start type. Any exception is appended to
     * logBuffer and written to the launch log file.
     */
    public static void startMcGame(Activity activity, boolean isRecharge, boolean isNew) {
        try {
            if (InstallTypeUtil.getInstallType() == InstallGameTypeEnums.ChinaGame.getCode()) {
                // Orphaned cache entries are cleaned before the cache is reset, both through the
                // same CacheManager instance.
                CacheManager.getInstance(activity.getApplicationContext()).cleanOrphans();
                CacheManager.getInstance(activity.getApplicationContext()).reset();

                //启动程序前杀死相关进程
                McInstallInfoUtil.killProcesses(activity, InstallTypeUtil.getGamePackage());

                // If the package has no launch intent this is null and addFlags throws, which
                // lands in the outer catch and writes the failure log.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(InstallTypeUtil.getGamePackage());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // Only plain starts are checked. Recharge and new starts skip the delayed
                // running-check.
                if (!isRecharge && !isNew) {
                    TimerTask task = new TimerTask() {
                        public void run() {
                            // Runs once on the Timer's own thread 5000 ms after the launch. If the
                            // game package is not running by then, a stat event with the package
                            // name is sent using appContext.
                            if (!InstallTypeUtil.isAppRunning(activity, InstallTypeUtil.getGamePackage())) {
                                StatisticsUtil.onEvent(appContext.getApplicationContext(), "start_wy_game_error/" + InstallTypeUtil.getGamePackage(), (String) null);
                            }
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, 5000);
                }
                return;
            }
            // From here on is the non-ChinaGame path; each launch attempt starts a new log section
            // in the shared buffer.
            AppEventRegistry.getInstance().startLog(logBuffer);
            StatisticsUtil.onEvent(activity,"start_mc_btn", "");
            boolean isFloatingWindow = AppPreferences.isFloatingWindowStatue(activity);
            // Without an installed game, the download screen is opened and the calling activity is
            // finished, so nothing after this runs.
            if (!McInstallInfoUtil.isInstallMc(activity)) {
                SelbeZoUtil.openDownloadGame(activity);
                activity.finish();
                return;
            }
            TexturePackManager.cleanIncompatiblePacks(appContext);
            String mcVersion = McInstallInfoUtil.getMCVersion(activity);
            McVersion version = McVersion.fromVersionString(mcVersion);
            AppEventRegistry.getInstance().appendLog(logBuffer, "start mc version is " + mcVersion);
            int enabledNum = LauncherUtil.getEnabledScripts().size();
            // This flag only decides which stat event is sent below; it does not change the start
            // type.
            boolean zzSkinFlag = DownloadManager2.getPrefs(0).getBoolean("zz_skin_enable", false);

            boolean isPlugEnable = AppPreferences.isPluginEnable(activity);
            // The launcher library reads the current user id from this static, so it is copied
            // before any start path runs.
            LauncherConstants.USER_ID = MyApplication.getInstance().getUserId();

            // For this version family, plugins, enabled scripts, the opened-scripts list and
            // texture pack choices are all cleared and committed to prefs before launch.
            if (McInstallInfoUtil.isV17()) {
                AppPreferences.setPluginEnable(appContext, false);
                AppPreferences.clearEnabledScripts();
                DownloadManager2.getPrefs(0).edit().putString("js_opened", null).commit();
                DownloadManager2.getPrefs(0).edit().putBoolean("zz_texture_pack_enable", false).commit();
                DownloadManager2.getPrefs(1).edit().putString("texturePack", "").commit();
                // The local copy is also cleared so the routing below treats plugins as off even
                // though it was read earlier.
                isPlugEnable = false;
            }

            // True for any version above 0.14.3, e.g. "0.14.4" (patch 4 > 3), "0.15.0" (minor 15 >
            // 14) or "1.0.0" (major > 0); "0.14.3" and older take the internal start.
            if (version.getMajor() > 0 || (version.getMajor() == 0 && version.getMinor() > 14) || (version.getMajor() == 0 && version.getMinor() == 14 && version.getPatch() > 3)) {
                // With the floating window enabled, the plugin start type is used whatever the
                // plugin or script state.
                if (isFloatingWindow) {
                    onMcStarted(activity, Constant.startMcWithPlug);
                } else {
                    // Either the plugin switch or at least one enabled script selects the plugin
                    // start type; neither selects the internal start type.
                    if (isPlugEnable || enabledNum > 0) {
                        onMcStarted(activity, Constant.startMcWithPlug);

                        // Exactly one stat event is sent: skin-and-scripts when both apply,
                        // otherwise skin only or scripts only, and none when only the plugin
                        // switch is on.
                        if (zzSkinFlag && enabledNum > 0) {
                            StatisticsUtil.onEvent(activity,"start_mc_skin_js", (String) null);
                        } else {
                            if (zzSkinFlag) {
                                StatisticsUtil.onEvent(activity,"start_mc_skin", (String) null);
                            } else if (enabledNum > 0) {
                                StatisticsUtil.onEvent(activity,"start_mc_js", (String) null);
                            }
                        }
                    } else {
                        onMcStarted(activity, Constant.startMcInternal);
                    }
                }
            } else {
                onMcStarted(activity, Constant.startMcInternal);
            }
        } catch (Exception ex) {
            // The failure message is appended before the whole buffer is written, so the log file
            // holds the full launch trace up to the error.
            AppEventRegistry.getInstance().appendLog(logBuffer, "fail to start mc " + ex.getMessage());
            AppEventRegistry.getInstance().writeLog(logBuffer.toString(), startGameLogFile);
            ex.printStackTrace();
        }
    }

    /**
     * Must be called before any method that reads appContext; the reference is held in a static
     * field for the life of the process.
     */
    public static void setAppContext(Context context) {
        GameUtils.appContext = context;
    }

    /**
     * Sends one stat GET on the shared executor and returns at once; failures are only printed.
     */
    public static void reportMcResourceStart(final Context context, final int st, final int oid, final int ot, final int pt) {
        AppEngine.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query carries st, ot, pt, oid and the current time in milliseconds as t,
                    // so each request URL differs.
                    String getSetMcResourceStart = HttpClient2.buildStatUrl("?st=" + st + "&ot=" + ot + "&pt=" + pt + "&oid=" + oid + "&t=" + System.currentTimeMillis());
                    String json = HttpUtil.get(context, getSetMcResourceStart);
                    LogUtil2.log(logTag, "setMcResourceStart->" + json);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the shared executor. Only st == 2 with ot == 2 posts a check first and may notify
     * the handler. Every other pair goes straight to the stat GET, without a user id.
     */
    public static void reportUserStat(final Context context, final int st, final long oid, final int ot, final int pt, final Handler handler) {
        AppEngine.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json="";
                    // Check path: posts to "/userStatRecord/{st}/{ot}/{oid}.html" and reads the
                    // reply as a flat string map.
                    if(st==2&&ot==2){
                        Gson gson=new Gson();
                        String getCheckStatParam = "/userStatRecord/" + st + "/" + ot + "/" + oid + ".html";
                        String getCheckStatUrl = HttpClient2.buildUrl(getCheckStatParam);
                        json = AppHelper.postWithCookies(context, getCheckStatUrl);
                        // A reply that is not a JSON object throws here and is caught below, so
                        // neither the handler message nor the follow-up stat is sent.
                        Map<String, String> resultDto =  gson.fromJson(json, new TypeToken<Map<String,String>>() {}.getType());
                        if(resultDto!=null){
                            // A reply without "code" or "msg" throws on toString and is caught the
                            // same way.
                            String code=resultDto.get("code").toString();
                            String msg=resultDto.get("msg").toString();
                            if(!StringUtil.isEmpty(code)){
                                // The handler gets what 10086, the numeric code in arg1 and the
                                // message text in obj. A non-numeric code throws in
                                // Integer.valueOf before the message is sent.
                                if(handler!=null){
                                    Message message = handler.obtainMessage();
                                    message.obj = msg;
                                    message.arg1 = Integer.valueOf(code);
                                    message.what = 10086;
                                    handler.sendMessage(message);
                                }
                                // Only code "200" sends the follow-up stat, which adds the user id
                                // as uid. The application context must be a MyApplication for the
                                // cast.
                                if(code.equals("200")){
                                    MyApplication applicationContext = (MyApplication) context.getApplicationContext();
                                    String getSetMcResourceStart = HttpClient2.buildStatUrl("?st=" + st + "&ot=" + ot + "&pt=" + pt + "&oid=" + oid + "&uid="+applicationContext.getUserId()+"&t=" + System.currentTimeMillis());
                                    json = HttpUtil.get(context, getSetMcResourceStart);
                                }
                            }
                        }
                    }else{
                        String getSetMcResourceStart = HttpClient2.buildStatUrl("?st=" + st + "&ot=" + ot + "&pt=" + pt + "&oid=" + oid + "&t=" + System.currentTimeMillis());
                        json = HttpUtil.get(context, getSetMcResourceStart);
                    }

                    // Logs the last response: the stat GET if one was sent, otherwise the check
                    // reply, or "" when the check path found no map.
                    LogUtil2.log(logTag, "setMcResourceStart->" + json);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fixed st of 3 and no handler, so this always takes the plain stat GET branch of
     * reportUserStat.
     */
    public static void reportStat(final Context context, final long oid, final int ot, final int pt) {
        reportUserStat(context,3,oid,ot,pt,null);

    }


    /**
     * Copies a world folder to a new folder named after name, then renames the copy. The callback
     * gets code 1 and the target folder on failure; on success AppUtil.changeMapName decides what
     * it receives. Each step is also shown as a toast and logged under "savemap".
     */
    public static void saveMap(final Context context, final String name, final WorldItem worldItem,final Callback callback){
        File folder=null;
        try {
            String srcFolderPath=worldItem.getFolder().getPath();
            ToastUtil.showMessage(context,"源文件:"+srcFolderPath);
            AnalyticsLogger.getInstance().log("savemap", "srcFolderPath:" + srcFolderPath);
            // The new name replaces every occurrence of the true name in the folder's own name,
            // and parent folder names are kept. If the path doesn't change (same name or name not
            // found), "-" is appended. For example, ".../worlds/abc" saved as "abc" goes to
            // ".../worlds/abc-".
            int nameStart=srcFolderPath.lastIndexOf(File.separator)+1;
            String destFolderPath=srcFolderPath.substring(0,nameStart)+srcFolderPath.substring(nameStart).replace(worldItem.getTrueName(), name);
            ToastUtil.showMessage(context,"原名称:"+worldItem.getTrueName()+",保存名称:"+name);
            AnalyticsLogger.getInstance().log("savemap", "TrueName:" + worldItem.getTrueName()+",name:"+name);
            if (destFolderPath.equals(srcFolderPath))
                destFolderPath += "-";
            AnalyticsLogger.getInstance().log("savemap", "destFolderPath:" + destFolderPath);
            ToastUtil.showMessage(context,"保存路径:"+destFolderPath);
            // The copy's result decides the branch. On false the partial target folder is deleted
            // below.
            boolean result = InstallTypeUtil.copyFolder(srcFolderPath, destFolderPath);
            ToastUtil.showMessage(context,"copyFolder:"+result);
            AnalyticsLogger.getInstance().log("savemap", "copyFolder:" + result);
            // folder is assigned here so the catch block can report it; an exception before this
            // line leaves it null and the callback then gets null.
            File desfolder =folder=new File(destFolderPath);
            if (result) {
                File levelnameFile = new File(destFolderPath, "levelname.txt");
                // levelname.txt is only overwritten if the copy already contains it; no new file
                // is created.
                if (levelnameFile.isFile() && levelnameFile.exists()) {
                    FileUtil.writeFile(levelnameFile, name, false);
                    ToastUtil.showMessage(context,"levelname.txt 存在");
                }
                // context must be an Activity; otherwise the cast throws and the catch block's
                // failure path runs. The callback is adapted with a method reference, and a null
                // callback stays null.
                AppUtil.changeMapName(desfolder, name, (Activity) context, callback == null ? null : callback::execute);
            } else {
                ToastUtil.showMessage(context.getApplicationContext(), com.duowan.groundhog.mctools.R.string.map_save_faild);
                FileUtil.deleteFile(desfolder);
                // The analytics log is flushed on both failure paths so the "savemap" trail is
                // kept.
                AnalyticsLogger.getInstance().flush();
                if (callback != null) {
                    callback.execute(1, desfolder);
                }
            }
        }catch (Exception ex){
            // Any exception shows its message and the generic failure toast, then calls back with
            // code 1.
            ToastUtil.showMessage(context,"存档失败："+ex.getMessage());
            AnalyticsLogger.getInstance().log("savemap", "save map error:" + ex.getMessage());
            ToastUtil.showMessage(context.getApplicationContext(), com.duowan.groundhog.mctools.R.string.map_save_faild);
            AnalyticsLogger.getInstance().flush();
            if (callback != null) {
                callback.execute(1, folder);
            }
        }
    }

    /**
     * Builds one ACTION_SEND intent aimed at a fixed component and shows it through a chooser
     * titled title. Subject and text are always attached.
     */
    public static void shareToQq(Context context, String title, String subject, String text, String imgUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Null or empty imgUri means a text-only share.
        if (imgUri == null || imgUri.equals("")) {
            shareIntent.setType("text/plain"); // 纯文本
        } else {
            File file = new File(imgUri);
            // A path that is not an existing regular file leaves the intent with no MIME type and
            // no stream; the text is still sent.
            if (file != null && file.exists() && file.isFile()) {
                shareIntent.setType("image/png");
                Uri u = Uri.fromFile(file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shareIntent.setComponent(comp);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }


    /**
     * Each constant carries the matching android.util.Log priority in level.
     */
    public enum LOG_LEVEL {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);
        public int level;

        LOG_LEVEL(int level) {
            this.level = level;
        }
    }

    ;

    /**
     * Compares the version stored in prefs with the installed one. The first call, with nothing
     * stored, stores the current version and returns false. After that, only the parts checked
     * below must match, e.g. "1.1.0" and "1.1.3" count as the same, while "0.14.2" and "0.14.3" do
     * not.
     */
    public static boolean isSameMcVersion() {
        boolean isSameMcVersion = false;
        String localVersion = AppPreferences.getMcCurrentVersion(GameUtils.appContext);
        String currentVersion = McInstallInfoUtil.getMCVersion(GameUtils.appContext);
        Log.d("Mc/Launche2", "localVersion=" + localVersion + ", currentVersion=" + currentVersion);
        if (localVersion == null) {
            AppPreferences.setMcCurrentVersion(appContext, currentVersion);
        } else {
            // An exact string match counts as the same, without parsing.
            if (localVersion.equals(currentVersion)) {
                isSameMcVersion = true;
            } else {
                McVersion local = McVersion.fromVersionString(localVersion);
                McVersion current = McVersion.fromVersionString(currentVersion);

                // Major and minor must always match.
                if (local.getMajor() != current.getMajor())
                    return isSameMcVersion;
                if (local.getMinor() != current.getMinor())
                    return isSameMcVersion;
                // For minor 14 or 15 the patch must also match.
                if (local.getMinor() == 14) {  //0.14.x
                    if (local.getPatch() != current.getPatch())
                        return isSameMcVersion;
                }
                if (local.getMinor() == 15) {   //0.15.x
                    if (local.getPatch() != current.getPatch())
                        return isSameMcVersion;
                }
                // For minor 15 the beta number must match too, e.g. "0.15.0 beta 1" and "0.15.0
                // beta 2" differ.
                if (local.getMinor() == 15 && local.getPatch() == current.getPatch()) {
                    if (local.getBeta() != current.getBeta()) {
                        return isSameMcVersion;
                    }
                }
                // For 1.0.x the patch must match; for other major/minor pairs only major and minor
                // count.
                if (local.getMajor() == 1 && local.getMinor() == 0 && local.getPatch() != current.getPatch())
                    return isSameMcVersion;
                // Reached only when every check that applies to this version passed.
                isSameMcVersion = true;
            }
        }
        return isSameMcVersion;
    }

    /**
     * Returns true at once when the version is unchanged and a launcher function is loaded.
     * Otherwise it resets texture packs, clears the opened-scripts list and the material maps, and
     * returns what the restart dialog returns.
     */
    public static boolean prepareMcLaunch(Activity activity) {

        boolean isSameVersion = isSameMcVersion();
        Log.d("Mc/Launche2", "isSameVersion=" + isSameVersion);
        if (!isSameVersion || LauncherManager.getInstance().getLauncherFunc() == null) {
            com.selbezo.core.texture.TexturePackManager.getInstance().resetTexturePacks();
            AppHelper.clearJsOpened();

            // Clearing the material maps makes the next loadMaterialData call reload item data for
            // the current version.
            Material.materialTypeDataMaps.clear();

            return DialogHelper.showRestartGameDialog(activity, isSameVersion);
        } else {
            return true;
        }
    }

    /**
     * Writes message to the mod log only the first time it is seen and returns true in that case.
     * Seen messages stay in loggedMessages until clearLogState.
     */
    public static boolean logOnce(String message) {
        boolean is = false;
        // The test is a substring search over all earlier text, so after "abc" is logged, "ab"
        // also counts as seen and is skipped.
        if (loggedMessages.toString().indexOf(message) < 0) {
            loggedMessages.append(message).append("\r\n");
            writeModLog(message);
            is = true;
        }
        return is;
    }

    /**
     * Formats a favourite count with the fav_count_new pattern, using the same bands as
     * formatCountWith.
     */
    public static String formatFavCount(Integer count) {
        String favCount = MyApplication.getInstance().getResources().getString(R.string.fav_count_new);
        return formatCountWith(count, favCount);
    }

    /**
     * All three band labels are read from resources on every call before a band is picked. The
     * chosen text fills the pattern's only argument, e.g. 2500 gives "2.5" plus label_thousand and
     * 999 gives "999".
     */
    public static String formatCountWith(Integer count, String serverCountStr) {
        if (count != null) {
            try {
                String label_million = MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_million);
                String label_wan = MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_wan);
                String label_thousand = MyApplication.getInstance().getResources().getString(com.duowan.groundhog.mctools.R.string.label_thousand);
                if (count > 10000000) {
                    String downLoadCount = String.format("%.1f", (float) count / 10000000) + label_million;
                    return String.format(serverCountStr, downLoadCount);
                } else if (count > 10000) {
                    String downLoadCount = String.format("%.1f", (float) count / 10000) + label_wan;
                    return String.format(serverCountStr, downLoadCount);
                } else if (count > 1000) {
                    String downLoadCount = String.format("%.1f", (float) count / 1000) + label_thousand;
                    return String.format(serverCountStr, downLoadCount);
                } else {

                    return String.format(serverCountStr, String.valueOf(count));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Null input, or a pattern that throws, gives an empty string.
        return "";
    }

    /**
     * Stores the installed game version only when none is stored yet, so the baseline that
     * isSameMcVersion compares against is not overwritten.
     */
    public static void refreshMcVersionCache() {
        String currentVersion = AppPreferences.getMcCurrentVersion(appContext);
        if (StringUtil.isEmpty(currentVersion)) {
            String v = McInstallInfoUtil.getMCVersion(appContext);
            AppPreferences.setMcCurrentVersion(appContext, v);
        }
    }

    /**
     * Falls back to a plain launch when the version cannot be matched to the loaded launcher or
     * whitelist, and on any exception. Only a version that passes goes on to the resource check,
     * kill, safe-mode reset and floating-window launch.
     */
    public static void checkAndStartMc(Activity activity) {
        try {
            String version = McInstallInfoUtil.getMCVersion(activity);
            McVersion mcVersion = McVersion.fromVersionString(version);

            // Exactly 1.1.3 with beta 0 always gets a plain launch.
            if (mcVersion.getMajor() == 1 && mcVersion.getMinor() == 1 && mcVersion.getPatch() == 3 && mcVersion.getBeta() == 0) {
                launchMinecraftPe(activity);
                return;
            }

            // The launcher and whitelist checks only apply when the version is not older than 16
            // per McInstallInfoUtil; older versions go straight to the floating-window path.
            if (!McInstallInfoUtil.isOlderThan16()) {
                LauncherFunc func = LauncherManager.getInstance().getLauncherFunc();
                if (func == null) {
                    launchMinecraftPe(activity);
                    return;
                }

                String newestVersion = func.getSupportNewestGameVersion();
                if (StringUtil.isEmpty(newestVersion)) {
                    launchMinecraftPe(activity);
                    return;
                }

                McVersion newest = McVersion.fromVersionString(newestVersion);
                // Only versions newer than the launcher's newest supported one need a whitelist
                // entry; older or equal ones pass.
                if (mcVersion.isNewer(newest)) {
                    String appVersion = McInstallInfoUtil.getVersion(activity);
                    // The whitelist is loaded from the config file only when the map is null or
                    // empty.
                    if (Constant.gameWhiteList == null || Constant.gameWhiteList.size() < 1) {
                        loadWhiteList();
                    }
                    if (!Constant.gameWhiteList.containsKey(appVersion)) {
                        launchMinecraftPe(activity);
                        return;
                    } else {
                        String whiteListVersion = Constant.gameWhiteList.get(appVersion);
                        // The whitelist value is matched with a substring test, so any value
                        // containing the game version string passes.
                        if (!whiteListVersion.contains(version)) {
                            launchMinecraftPe(activity);
                            return;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure in the checks above, including a null whitelist map, gives a plain
            // launch instead of an error.
            launchMinecraftPe(activity);
            return;
        }

        try {
            // Records the opened scripts and selected texture packs in the crash log before
            // launch; a failure here does not stop the launch.
            BuglyLog.d("opened_mod", LauncherUtil.getPrefs(0).getString("js_opened", ""));
            BuglyLog.d("opened_texture", TexturePackManager.getSelectedNames());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Resource checks run before the game is killed and restarted, so the encryption state
        // they set is ready for the floating-window launch.
        checkEncryptedResources(activity);
        if (AppUtil.isMinecraftRunning(activity)) {
            McInstallInfoUtil.killMc(activity);
        }
        // Safe mode is turned off in prefs on every launch that reaches this point.
        AppPreferences.setZzSafeMode(activity, false);
        startFloatWindow(activity);
    }

    /**
     * Writes the launch log, then may stop at an official-version tip dialog or the plugin restart
     * dialog. Otherwise it continues to the addon suggestion dialog or straight to
     * startMcWithMemClean.
     */
    public static void onMcStarted(Activity activity, Integer startType) {
        AppEventRegistry.getInstance().appendLog(logBuffer, "start mc success");
        AppEventRegistry.getInstance().writeLog(logBuffer.toString(), startGameLogFile);
        if (checkOfficialVersion) {
            // McInstallInfoUtil.init is called before reading McInstallInfoUtil.mcv, which holds
            // the parsed installed version.
            McInstallInfoUtil.init(activity);
            LauncherMcVersion currentMcv = McInstallInfoUtil.mcv;
            // For 0.14.x only two cases stop here: patch above 3, and patch 1 with beta 1 or 2.
            // Every other version must be flagged official.
            if (currentMcv.getMajor() == 0 && currentMcv.getMinor() == 14) {
                if (currentMcv.getPatch() > 3) {
                    DialogHelper.showTipDialog(activity, activity.getResources().getString(com.duowan.groundhog.mctools.R.string.dialog_tips_14_99));
                    return;
                } else if (currentMcv.getPatch() == 1 & (currentMcv.getBeta() == 1 || currentMcv.getBeta() == 2)) {
                    DialogHelper.showTipDialog(activity, activity.getResources().getString(com.duowan.groundhog.mctools.R.string.dialog_tips_14_yyb));
                    return;
                }
            } else {
                if (!currentMcv.isOfficial) {
                    DialogHelper.showTipDialog(activity, activity.getResources().getString(com.duowan.groundhog.mctools.R.string.dialog_tips_check_official));
                    return;
                }
            }
        }
        // Only the plugin start type needs prepareMcLaunch; when it returns false the restart
        // dialog has taken over and the launch stops here.
        if (Constant.startMcWithPlug == startType) {
            if (!prepareMcLaunch(activity)) {
                return;
            }
        }

        // On SDK levels below 11 a toast is shown, but the launch still continues.
        if (Build.VERSION.SDK_INT < 11) {
            ToastUtil.show(activity.getApplicationContext(), com.duowan.groundhog.mctools.R.string.toast_skd23);
        }
        // The stored world location is cleared before every launch that gets this far.
        AppPreferences.setWorldLocation(activity, "");
        // The addon suggestion dialog is shown only for versions in the range these two checks
        // allow, and only if the user has not ticked the "don't show" box.
        if (McInstallInfoUtil.isNewerThan_1_0_4_0() && McInstallInfoUtil.isOlderThanX(LauncherMcVersion.fromVersionString("1.0.4.11")) && !LauncherUtil.getPrefs(0).getBoolean("addon_suggest_shutdown", false)) {
            showAddonSuggestDialog(activity, startType);
        } else {
            startMcWithMemClean(activity, startType);
        }
    }

    /**
     * Appends the message on the shared executor and only when the debug-mode switch is on, so the
     * write happens after this call returns. It fills the lazy caches cleared by clearLogState.
     */
    public static void writeModLog(final String message) {
        AppEngine.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (AppPreferences.isDebugModeSwitch(appContext)) {
                    // The file name comes from the date at the first write after start or after
                    // clearLogState, so later messages go to that same file.
                    if (modLogFileName == null) {
                        modLogFileName = TimeFormatUtil.dateFormat.format(new Date()) + ".txt";
                    }
                    File dir = new File(StorageUtils.getExternalStoragePath(), "/melvator/modlog/");
                    File modFile = new File(dir, modLogFileName);
                    try {
                        // Both version strings are read once and reused for every line until
                        // clearLogState resets them.
                        if (gameVersionCache == null) {
                            gameVersionCache = McInstallInfoUtil.getMCVersion(appContext);
                        }
                        if (selbeZoVersionCache == null) {
                            selbeZoVersionCache = McInstallInfoUtil.getVersionName(appContext, appContext.getPackageName());
                        }

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        if (!modFile.exists()) {
                            modFile.createNewFile();
                        }
                        // Each entry is written as a CRLF-framed line
                        // "message;gameVersion:<v>;selbeZo:<v>" and appended to the file.
                        FileUtil.writeFile(modFile, "\r\n" + message + ";gameVersion:" + gameVersionCache + ";selbeZo:" + selbeZoVersionCache + "\r\n", true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same check as the launcher and whitelist part of checkAndStartMc, but it returns false
     * instead of launching and applies whatever the installed version is.
     */
    public static boolean isMcSupported(Context activity) {
        try {
            String version = McInstallInfoUtil.getMCVersion(activity);
            McVersion mcVersion = McVersion.fromVersionString(version);

            // A missing launcher function or an empty newest-version string counts as unsupported.
            if (LauncherManager.getInstance().getLauncherFunc() == null) {
                return false;
            }

            String newestVersion = LauncherManager.getInstance().getLauncherFunc().getSupportNewestGameVersion();
            if (StringUtil.isEmpty(newestVersion)) {
                return false;
            }

            McVersion newest = McVersion.fromVersionString(newestVersion);
            if (mcVersion.isNewer(newest)) {
                String appVersion = McInstallInfoUtil.getVersion(activity);
                // Unlike checkAndStartMc, this does not load the whitelist first; a null map
                // throws and is reported as unsupported.
                if (!Constant.gameWhiteList.containsKey(appVersion)) {
                    return false;
                } else {
                    String whiteListVersion = Constant.gameWhiteList.get(appVersion);
                    if (!whiteListVersion.contains(version)) {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception means unsupported.
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Formats a rating count with the rate_count_new pattern, using the same bands as
     * formatCountWith.
     */
    public static String formatRateCount(Integer count) {
        String rateCount = MyApplication.getInstance().getResources().getString(R.string.rate_count_new);
        return formatCountWith(count, rateCount);
    }

    /**
     * Launches a fixed package through its launch intent, without any plugin setup. If the package
     * has no launch intent or starting fails, the error is only printed.
     */
    public static void launchMinecraftPe(Activity activity) {
        try {
            Intent mIntent = activity.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
            activity.startActivity(mIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog offers three actions: a link to the download screen, a confirm that continues
     * into startMcWithMemClean with the same start type, and a cancel that just closes. A checkbox
     * saves "addon_suggest_shutdown", which onMcStarted reads to skip this dialog.
     */
    private static void showAddonSuggestDialog(Activity activity, Integer startType) {
        View layout = LayoutInflater.from(activity).inflate(com.duowan.groundhog.mctools.R.layout.addon_suggest_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        TextView tv = (TextView) layout.findViewById(com.duowan.groundhog.mctools.R.id.tv_switch_version);
        // The link text is underlined through an HTML u tag.
        tv.setText(Html.fromHtml("<u>" + "切换版本" + "</u>"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelbeZoUtil.openDownloadGame(activity);
                dialog.dismiss();
            }
        });

        CheckBox checkbox = (CheckBox) layout.findViewById(com.duowan.groundhog.mctools.R.id.tip);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox state is committed at each change, before the dialog closes.
                SharedPreferences prefs = LauncherUtil.getPrefs(0);
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("addon_suggest_shutdown", isChecked);
                    editor.commit();
                }
            }
        });
        layout.findViewById(com.duowan.groundhog.mctools.R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(com.duowan.groundhog.mctools.R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMcWithMemClean(activity, startType);
                dialog.dismiss();
            }
        });
        // Tapping outside or pressing back closes the dialog without launching, the same as
        // cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * The answer is cached in androidCheckState: -1 means not yet checked, 1 means yes, 0 means
     * no. Only the release string up to its first dot is parsed, e.g. "8.1" gives 8. A parse
     * failure leaves the level at 1, which gives false. The device must also pass
     * DeviceUtil.isSupportedDevice.
     */
    public static boolean isAndroidAtLeast6() {
        if (androidCheckState == -1) {
            int osLevel = 1;
            try {
                // A release without a dot, such as "10", splits into one part and parses whole.
                osLevel = Integer.valueOf(Build.VERSION.RELEASE.split("\\.")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (DeviceUtil.isSupportedDevice() && osLevel >= 6) {
                androidCheckState = 1;
                return true;
            } else {
                androidCheckState = 0;
                return false;
            }
        } else if (androidCheckState == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any of the five last-count values on the application is above zero; the context's
     * application must be a MyApplication.
     */
    public static boolean hasPluginData(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        boolean flag = application.getPluginLastCount() > 0 || application.getSkinLastCount() > 0
                || application.getTextureLastCount() > 0 || application.getMapLastCount() > 0
                || application.getAddonLastCount() > 0;
        return flag;
    }

    /**
     * 加载白名单
     */
    public static void loadWhiteList() {
        // Reads ConfigModule.txt from the app's files dir and copies each gameFlowWinWhiteList
        // entry into Constant.gameWhiteList, keyed by appCode with gameCode as the value. It does
        // nothing when the map already has entries.
        try {
            if (Constant.gameWhiteList == null || Constant.gameWhiteList.size() < 1) {
                String configPath = MyApplication.getInstance().getFilesDir().getPath() + File.separator + "ConfigModule.txt";
                File configFile = new File(configPath);
                String content = FileUtil.readFile(configFile);
                // A missing or empty file leaves the whitelist untouched.
                if (!StringUtil.isEmpty(content)) {
                    JSONObject config = new JSONObject(content);
                    if (config.has("gameFlowWinWhiteList")) {
                        JSONArray whiteList = config.getJSONArray("gameFlowWinWhiteList");
                        for (int i = 0; i < whiteList.length(); i++) {
                            JSONObject whiteInfo = whiteList.getJSONObject(i);
                            String appCode = whiteInfo.getString("appCode");
                            String gameCode = whiteInfo.getString("gameCode");
                            // Entries go into the existing Constant.gameWhiteList; this method
                            // never creates that map. An entry missing either key throws, and the
                            // rest of the array is skipped.
                            Constant.gameWhiteList.put(appCode, gameCode);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Launches through the launcher library's floating-window mode when the plugin is available;
     * otherwise it only records a stat event. Any exception shows a failure toast.
     */
    public static void startFloatWindow(Activity activity) {
        LauncherManager lm = LauncherManager.getInstance();
        try {
            // Records the launcher's view of the game version in the crash log before starting.
            BuglyLog.d("mc_version", McInstallInfoUtil.getLauncherMcVersion(activity) == null ? "" : McInstallInfoUtil.getLauncherMcVersion(activity).toString());
            if (lm.isPluginAvailable()) {
                try {
                    Options curO = OptionsUtil.getInstance().getOptions();
                    if (curO != null) {
                        // The game options file is rewritten with this flag set to 0 before the
                        // launch; a failure here is printed and the launch still goes ahead.
                        curO.setGame_haseverloggedintoxbl(0);
                        OptionsUtil.getInstance().writeOptions(curO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lm.getLauncherFunc().startMcWithFloatWindow(activity);
                StatisticsUtil.onEvent(activity,"start_mc_float", (String) null);
            } else {
                StatisticsUtil.onEvent(activity,"plugin_not_available", (String) null);
                Log.d("Mc/Launcher", "plugin is not available yet!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StatisticsUtil.onEvent(activity,"plugin_load_fail", (String) null);
            ToastUtil.show(activity.getApplicationContext(), com.duowan.groundhog.mctools.R.string.launcher_start_mc_fail, Toast.LENGTH_LONG);
        }
    }


    /**
     * Restores a world from the backup paths in prefs; the saved value holds two paths separated
     * by ";", e.g. "a;b" gives source "a" and target "b".
     */
    public static void recoverMap(Context context) {
        try {
            // Blocks the calling thread for 200 ms before reading prefs.
            Thread.sleep(200);
            String mapBackpPath = AppPreferences.getMapBackupPath(context);
            if (mapBackpPath != null && mapBackpPath.indexOf(";") > -1) {
                // A value such as "a;" splits to one element, so paths[1] throws and is caught,
                // and no restore happens.
                String[] paths = mapBackpPath.split(";");
                SaveMapView.recoveryMap(context, paths[0], paths[1], true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Resets the dedupe text and the lazy caches, so the next writeModLog picks a new dated file
     * name and reads both versions again.
     */
    public static void clearLogState() {
        loggedMessages.delete(0, loggedMessages.toString().length());
        modLogFileName = null;
        gameVersionCache = null;
        selbeZoVersionCache = null;
    }

    /**
     * Text of every message written by logOnce, used for its substring check.
     */
    private static StringBuffer loggedMessages = new StringBuffer();
    public static String modLogFileName = null;
    public static String gameVersionCache = null;
    public static String selbeZoVersionCache = null;

    /**
     * 检查加密的资源
     */
    public static void checkEncryptedResources(Activity activity) {
        // Runs three checks in order and each has its own try. The selected skin sets
        // EncryptUtil.isEncryptSkin, the opened scripts fill EncryptUtil.encryptPlugin, and paid
        // texture packs are passed to EncryptUtil.setPayTextureMap. A skin or script passes only
        // when its file MD5 matches the stored one, a user is logged in, and that user owns it.
        String ids = AppHelper.getJsOpened();
        String[] idArr = ids.split(",");
        McResourcesDao resourceDao = new McResourcesDao(activity);
        try {
            // Both globals are reset first, so any failure below leaves the skin marked as not
            // encrypted and the plugin set empty.
            EncryptUtil.isEncryptSkin = false;
            EncryptUtil.encryptPlugin.clear();

            boolean isEncryptSkin = false;

            SharedPreferences preferences = LauncherUtil.getPrefs(1);
            String skinPath = null;
            if (preferences == null) {
                skinPath = null;
            } else {
                skinPath = preferences.getString("player_skin", null);
            }

            if (!StringUtil.isEmpty(skinPath)) {
                File f = null;
                // A skin path ending in ".png" is checked through the custom.png file in the game
                // folder, not the path itself.
                if (skinPath.endsWith(".png")) {
                    f = new File(StorageUtils.getExternalStoragePath(), "/games/com.mojang/minecraftpe/custom.png");
                } else {
                    f = new File(skinPath);
                }
                // The id is the file name up to its first dot, e.g. ".../123.png" gives 123. A
                // name that is not a number throws and ends the skin check.
                String skinId = skinPath.substring(skinPath.lastIndexOf("/") + 1, skinPath.length()).split("\\.")[0];
                McResources mcResources = resourceDao.getById(Long.valueOf(skinId));

                // Only resources with encrypt type 2 are checked; other skins stay in use without
                // a check.
                if (mcResources != null && mcResources.getEncryptType() == 2) {
                    String md5Value = new MD5().getMD5(f);
                    boolean canUse = true;
                    Map<String, String> params = new HashMap<String, String>();
                    if (!md5Value.equalsIgnoreCase(mcResources.getMd5())) {
                        canUse = false;
                        params.put("md5", skinId);
                    } else {
                        // A user id of -1 is treated as not logged in.
                        if (MyApplication.getInstance().getUserId() == -1) {
                            canUse = false;
                            params.put("unLogin", skinId);
                        } else {
                            long userId = MyApplication.getInstance().getUserId();
                            if (mcResources.getUserId() != userId) {
                                canUse = false;
                                params.put("userIdError", skinId);
                            }
                        }
                    }


                    // A failed skin check sends a stat event with the reason keyed to the skin id,
                    // then clears the selected skin.
                    if (!canUse) {
                        StatisticsUtil.onEvent(activity, "decrypt_skin", params);
                        StoragePaths.setSkin(null, activity);
                    } else {
                        isEncryptSkin = true;
                    }
                }
            }

            EncryptUtil.isEncryptSkin = isEncryptSkin;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ArrayList<String> removeIds = new ArrayList<String>();

        // Each entry is a file name such as "12.js": id "12" before the last dot, extension ".js"
        // from it. Entries that are empty or have no dot are skipped.
        for (String fileName : idArr) {
            try {
                if (StringUtil.isEmpty(fileName) || fileName.indexOf(".") == -1) {
                    continue;
                }
                String id = fileName.substring(0, fileName.lastIndexOf("."));
                try {
                    // A non-numeric id is collected into removeIds and not looked up.
                    Long.valueOf(id);
                } catch (Exception ex) {
                    removeIds.add(fileName);
                    continue;
                }
                String ext = fileName.substring(fileName.lastIndexOf("."), fileName.length());
                // Looks up an active script resource of encrypt type 2 with that id.
                McResources mcResources = resourceDao.findActiveById(McResourceBaseTypeEnums.Script.getCode(), id, 2);
                if (mcResources != null && mcResources.getMd5() != null) {
                    // The file checked is the title plus the entry's extension under
                    // mctools/scripts on external storage.
                    String md5Value = new MD5().getMD5(new File(Environment.getExternalStorageDirectory(), "/mctools/scripts/" + mcResources.getTitle() + ext));
                    boolean canUse = true;
                    Map<String, String> params = new HashMap<String, String>();
                    if (!md5Value.equalsIgnoreCase(mcResources.getMd5())) {
                        canUse = false;
                        params.put("md5", String.valueOf(mcResources.getId()));
                    } else {
                        if (MyApplication.getInstance().getUserId() == -1) {
                            canUse = false;
                            params.put("unLogin", String.valueOf(mcResources.getId()));
                        } else {
                            long userId = MyApplication.getInstance().getUserId();
                            if (mcResources.getUserId() != userId) {
                                canUse = false;
                                params.put("userIdError", String.valueOf(mcResources.getId()));
                            }
                        }
                    }

                    // Passing scripts are added to encryptPlugin, reported, and collected. Failing
                    // ones are not collected; their reason map is built but not sent.
                    if (canUse) {
                        EncryptUtil.encryptPlugin.add(mcResources.getTitle() + ext);
                        StatisticsUtil.onEvent(activity, "decrypt_plugin", params);
                        removeIds.add(fileName);
                    }
                } else {
                    // An entry with no matching resource, or one with no stored MD5, is also
                    // collected.
                    removeIds.add(fileName);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Hands the collected entries to AppHelper; removeIds is then reused empty.
        AppHelper.saveJsOpenedList(removeIds);

        removeIds.clear();


        try {
            Map<String, String> payTextureMap = new HashMap<String, String>();
            // Lists resources of base type 4 with encrypt type 2; each one's pack folder is named
            // by its id under resource_packs.
            List<McResources> mcResourceses = resourceDao.listByBaseTypeAndEncrypt(4, 2);
            if (mcResourceses != null) {

                for (McResources mcResources : mcResourceses) {
                    File folder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/resource_packs/" + mcResources.getId());
                    String textureName = TexturePackManager.getInstance(activity).getPackNameForFolder(folder);
                    if (!StringUtil.isEmpty(textureName)) {
                        // Only the part of the pack name before the "#@#!!#@#" marker is used as
                        // the key.
                        if (textureName.indexOf("#@#!!#@#") > -1) {
                            textureName = textureName.split("#@#!!#@#")[0];
                        }
                        // Each value packs three fields separated by ";": folder path, expected
                        // MD5, and owner user id.
                        payTextureMap.put(textureName, folder.getAbsolutePath() + ";" + mcResources.getMd5() + ";" + mcResources.getUserId());
                    }
                }


                // With no named packs, setPayTextureMap is not called, so any map set earlier
                // stays in place.
                if (payTextureMap.size() > 0) {
                    EncryptUtil.setPayTextureMap(payTextureMap);
                    payTextureMap.clear();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns safe mode off and shows a toast only if it was on; otherwise nothing happens.
     */
    public static void closeSafeMode(Context context) {
        if (AppPreferences.isZzSafeMode(context)) {
            AppPreferences.setZzSafeMode(context, false);
            ToastUtil.show(context.getApplicationContext(), com.duowan.groundhog.mctools.R.string.toast_close_safemode);
        }
    }

    /**
     * Loads item data and icons only while the material maps are empty, choosing the item XML from
     * the installed version. For example 1.1.0 beta 4 and up uses item_data_110, 1.0.5 to 1.1.0
     * beta 3 use item_data_105, 1.0.4 uses item_data_017, 0.15.90 uses item_data_016 and 0.14.99
     * uses item_data_015.
     */
    public static void loadMaterialData(Context context) {
        try {
            if (Material.materialTypeDataMaps == null || Material.materialTypeDataMaps.isEmpty()) {
                String version = McInstallInfoUtil.getMCVersion(context);
                McVersion currentVersion = McVersion.fromVersionString(version);
                // Read as (minor 0 and patch ≥ 5) or minor > 0, with major ≥ 1.
                if (currentVersion.getMajor() >= 1 && (currentVersion.getMinor() == 0 && currentVersion.getPatch() >= 5 || currentVersion.getMinor() > 0)) {
                    // Within that range, any minor ≥ 1 qualifies for 110 if its patch is above 0
                    // or it is patch 0 with beta 4 or more.
                    if (currentVersion.getMajor() >= 1 && currentVersion.getMinor() >= 1 && (currentVersion.getPatch() > 0 || (currentVersion.getPatch() == 0 && currentVersion.getBeta() >= 4))) {
                        MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_110));
                        itemDataLoader.run();
                    } else {
                        MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_105));
                        itemDataLoader.run();
                    }
                } else if (currentVersion.getMajor() >= 1) {
                    MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_017));
                    itemDataLoader.run();
                } else if (currentVersion.getMajor() >= 0) {
                    if (currentVersion.getMinor() >= 17) {
                        MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_017));
                        itemDataLoader.run();
                    } else if (currentVersion.getMinor() >= 16) {
                        MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_016));
                        itemDataLoader.run();
                    } else if (currentVersion.getMinor() >= 15) {
                        // Patch 90 and up within 0.15 uses the 0.16 data.
                        if (currentVersion.getPatch() >= 90) {
                            MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_016));
                            itemDataLoader.run();
                        } else {
                            MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_015));
                            itemDataLoader.run();
                        }
                    } else if (currentVersion.getMinor() >= 14) {
                        // Patch 99 and up within 0.14 uses the 0.15 data.
                        if (currentVersion.getPatch() >= 99) {
                            MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_015));
                            itemDataLoader.run();
                        } else {
                            MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_014));
                            itemDataLoader.run();
                        }
                    } else if (currentVersion.getMinor() >= 13) {
                        MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_013));
                        itemDataLoader.run();
                    } else if (currentVersion.getMinor() >= 12) {
                        MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_012));
                        itemDataLoader.run();
                    } else if (currentVersion.getMinor() >= 11) {
                        MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_011));
                        itemDataLoader.run();
                    } else {
                        MaterialLoader itemDataLoader = new MaterialLoader(context.getResources().getXml(com.duowan.groundhog.mctools.R.xml.item_data_010));
                        itemDataLoader.run();
                    }
                }
                // Icons load after whichever item data was chosen, and only on the same empty-maps
                // pass.
                MaterialIconLoader materialIconLoader = new MaterialIconLoader(context);
                materialIconLoader.run();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Cache for findMiniWorldPackage; it stays null until a match is found.
     */
    public static String gamePackageName = null;

    /**
     * Scans installed non-system packages for one whose label equals one of two fixed strings and
     * caches the first match. With no match the cache stays null, so each later call scans again.
     */
    public static void findMiniWorldPackage(Context context) {
        if (gamePackageName == null) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // System packages are skipped, so only user-installed apps can match.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    String name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    if (name.equals("迷你世界") || name.equals("miniworld")) {
                        gamePackageName = packageInfo.packageName;
                        return;
                    }
                }
            }
        }
    }

    public static String getMiniWorldPackage(Context context) {
        if (gamePackageName == null) {
            findMiniWorldPackage(context);
        }
        return gamePackageName;
    }

    /**
     * Returns false when no package was found; otherwise it asks McInstallInfoUtil whether that
     * cached package is installed.
     */
    public static boolean isMiniWorldInstalled(Context context) {
        return getMiniWorldPackage(context) != null ? McInstallInfoUtil.isAppInstalled(context, getMiniWorldPackage(context)) : false;
    }

    /**
     * On a package-added broadcast whose data string contains a fixed store package id, it deletes
     * a downloaded GooglePlay.apk under mctools and unregisters itself through the receiving
     * context. Other added packages are ignored.
     */
    static BroadcastReceiver googlePlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                if (intent.getDataString().contains("com.android.vending")) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/mctools/GooglePlay.apk");
                    if (file.exists()) {
                        file.delete();
                    }
                    if (context != null) {
                        // After unregistering, later package adds no longer reach this receiver.
                        context.unregisterReceiver(this);
                    }
                    return;
                }
            }
        }
    };
}
