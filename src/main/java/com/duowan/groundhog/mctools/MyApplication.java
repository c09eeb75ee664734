/*
 * Acts as the application object: in the main process it builds the API client implementations and
 * registers them with the static ApiClient and ServiceLocator registries, reads channel meta-data,
 * and starts the launcher, statistics, login, push, crash-report, upgrade and payment SDKs in a
 * fixed order. It then fetches remote config, or falls back to cached files when offline, and
 * turns it into static tab lists, preference flags and per-type "new item" counters that the
 * commit*Count methods later reset. It also keeps the signed-in user's profile in memory,
 * mirroring each setter into the "userinfo" SharedPreferences file so loadUserInfo can restore it
 * on the next start, while logout resets it. The static instance is assigned in onPreInit, so
 * getInstance and getContext return null before that runs.
 */
package com.duowan.groundhog.mctools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.message.MessageCenterUtils;
import com.duowan.groundhog.mctools.activity.message.MyPushIntentService;
import com.duowan.groundhog.mctools.activity.switchversion.GameVersionPanel;
import com.duowan.groundhog.mctools.launcher.LauncherExtendImpl;
import com.google.gson.Gson;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.api.ServiceLocator;
import com.selbezo.app.task.ResourceSyncThread;
import com.selbezo.app.task.UserCacheCleanThread;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.base.AppEngine;
import com.selbezo.base.BaseApp;
import com.selbezo.core.api.AccountApi;
import com.selbezo.core.callback.CommunityApi;
import com.selbezo.core.api.ConfigApi;
import com.selbezo.core.api.ContributeApi;
import com.selbezo.core.api.HeadlineApi;
import com.selbezo.core.api.McResourceApi;
import com.selbezo.core.api.OnlineServerApi;
import com.selbezo.core.api.PersonalWorksApi;
import com.selbezo.core.api.VideoApi;
import com.selbezo.core.api.WorkshopApi;
import com.selbezo.core.task.AdApiImpl;
import com.selbezo.core.task.ApiService;
import com.selbezo.core.task.CommentRepository;
import com.selbezo.core.task.ContributeApiClient;
import com.selbezo.core.task.ContributeTaskExecutor;
import com.selbezo.core.api.ForumApiClient;
import com.selbezo.core.api.MessageCenterClient;
import com.selbezo.core.task.HeadlineApiClient;
import com.selbezo.core.task.MessageCenterApi;
import com.selbezo.core.task.OnlineServerClient;
import com.selbezo.core.task.ResourceServiceImpl;
import com.selbezo.core.task.UserApiClient;
import com.selbezo.core.task.VideoApiImpl;
import com.selbezo.core.task.WorkshopApiClient;
import com.selbezo.core.log.Analytics;
import com.selbezo.core.log.PushManager;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.HeadLineNewsTabs;
import com.selbezo.model.entity.HeadLineNewsTabsRespone;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.SearchClassify;
import com.selbezo.model.entity.StarUserTabEntity;
import com.selbezo.model.entity.loginentity.Medal;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.JsItemRepository;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.launcher.LauncherConfig;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.model.entity.vip.ApiUserVipInfo;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.ZipUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belnevik.sdk.kpay.KPaySDK;
import com.umeng.message.PushAgent;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yysec.shell.SuperApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyApplication extends BaseApp {
    /**
     * Set to true by cleanupScripts when the saved opened-script list holds a ".dwpkg" entry;
     * nothing in this class sets it back to false.
     */
    public static boolean hasScriptPackage = false;
    public static boolean ShowSkinDialog = false;
    /** 信息流 **/
    public static List<HeadLineNewsTabs> headLineTabs = new ArrayList<HeadLineNewsTabs>();
    
    /**
     * Appended to by loadHeadLineTabs each time a headline config parses with at least one tab; it
     * is not cleared there, unlike headLineTabs.
     */
    public static List<SearchClassify> searchClassifies = new ArrayList<SearchClassify>();

    /**
     * Stays -1 until applyConfig finds a "facePrevAudit" key; the value goes through
     * String.valueOf and Integer.parseInt, so it must be a plain integer string.
     */
    public static int facePrevAudit = -1;

    /**
     * Read from manifest meta-data in onPreInit and passed to the statistics SDK at launch.
     */
    private String hiidoAppKey;

    private String hiidoChannel;

    /**
     * Manifest channel name; "dev2" switches both config requests to test paths, "googleplay"
     * blocks the skin unlock flag, and "yydebug" turns on payment debug mode.
     */
    private String umengChannel;

    public static List<StarUserTabEntity> starUserTabs = new ArrayList<StarUserTabEntity>();
    // 当前用户是否登录
    private boolean loggedIn;

    /**
     * Restored by loadUserInfo and cleared by logout; no setter in this class writes them.
     */
    private boolean userUpload;
    private boolean userDownload;

    /**
     * Default to false when restored from preferences, but logout sets them to true.
     */
    private boolean canSetProfile;
    private boolean canSetNickname;
    private String nicknameLeftTime;
    private String profileLeftTime;

    /**
     * Each of these fields keeps the implementation that onPreInit registers with ApiClient; the
     * field names do not follow the interface they hold, e.g. resourceManager is the ConfigApi and
     * bannerManager the AccountApi.
     */
    private ConfigApi resourceManager;
    private HeadlineApi fileManager;

    private CommentRepository storageManager;

    private ContributeTaskExecutor messageManager;
    private ContributeApi accountManager;
    private AccountApi bannerManager;
  
    private McResourceApi rankManager;
    private MessageCenterApi configManager;
    private CommunityApi sessionManager;
    private OnlineServerApi shareManager;
    private PersonalWorksApi feedbackManager;
    /**
     * Static, unlike the other API fields, so the workshop client outlives any single reference to
     * this object.
     */
    private static WorkshopApi dataService;
    private VideoApi statsManager;
    
    private AdApiImpl adManager;
    /**
     * Assigned in onPreInit; package-private so helper classes in this package can reach it
     * directly.
     */
    static MyApplication instance;

    /**
     * Single slot set by setHandler; applyConfig sends message 2 to it after new config is
     * applied, and is skipped while it is null.
     */
    private Handler handler;

    /**
     * Setters write with these constants while loadUserInfo reads with string literals, so any
     * renamed key here must be renamed there as well.
     */
    private final String createTimeKey = "create_time";
    private final String userIdKey = "userid";
    private final String yyIdKey = "yyid";
    private final String yyUidKey = "yyuid";
    private final String tokenKey = "token";
    private final String passportKey = "passport";
    private final String nicknameKey = "nickname";
    private final String signatureKey = "signature";
    private final String profileUrlKey = "profileurl";
    private final String sessionKey = "session";
    private final String udbSessionIdKey = "udbsessionid";

    /**
     * "login" holds the flag loadUserInfo checks first; userCookieKey names a separate preferences
     * file read by getCookieParams.
     */
    private final String loginKey = "login";
    private final String userCookieKey = "user_cookie";
    private final String loginTypeKey = "login_type";
    private final String qqNicknameKey = "qq_nickname";
    private final String qqOpenIdKey = "qq_openid";
    private final String wbNicknameKey = "wb_nickname";
    private final String wbIdKey = "wbid";
    private final String wxNicknameKey = "wx_nickname";
    private final String wxIdKey = "wxid";
    private final String birthdayKey = "birthday";
    private final String sexKey = "sex";

    private final String userAuthKey = "user_auth";
    private final String userAuthedKey = "user_authed";

    private final String authTypeNameKey = "user_auth_type_name";
    private final String authTypeImgUrlKey = "user_auth_type_img_url";

    private final String userUploadKey = "user_upload";
    private final String userDownloadKey = "user_download";
    private final String userSyncTipKey = "user_sync_tip";

    /**
     * The stored key is spelled "adress"; loadUserInfo reads the same spelling, so both must stay
     * in step.
     */
    private final String addressKey = "adress";
    private final String schoolKey = "school";
    private final String gradeKey = "grade";
    private final String gradeLevelKey = "grade_level";
    private final String userMedalKey = "user_medal";

    private long createTime;
    /**
     * Package-private; -1 after logout and after a restore with no stored value.
     */
    long userId;
    private long selbezoId;
    private String token;
    private String yyId;
    private String yyUid;
    private String passport;
    private String nickname;
    private String signature; // 个性签名
    private String profileUrl; // 用户头像url
    private String session;
    private String udbSessionId;

    private String loginType; // 登录方式
    private String qqNickname;
    private String qqOpenId;
    public String wbNickname;
    public long wbId;
    public String wxNickname;
    public String wxId;
    private String birthday;
    private long sex;

    public String address;
    public String school; // 学校
    public String grade; // 年级
    public long gradeLevel;
    /**
     * Built by updateUserInfo with a trailing comma, e.g. medals 3 and 7 give "3,7,".
     */
    public String medalIds; // 勋章id，逗号分隔

    private String userAuth; // 身份认证
    private boolean userAuthed; // 是否认证
    public String authTypeName;
    public String authTypeImgUrl;

    private boolean userSyncTip;

    /**
     * Null until filled from outside this class; hasVipStatus treats null as having no VIP
     * entries.
     */
    public List<ApiUserVipInfo> vipInfoList; // VIP信息，由VIP状态刷新填入

    /**
     * After applyConfig, each *LastCount holds the server count minus the stored baseline, i.e.
     * how many items are new; -1 until computed.
     */
    private int seedLastCount = -1;
    private int mapLastCount = -1;
    private int skinLastCount = -1;
    private int addonLastCount = -1;
    private int textureLastCount = -1;
    private int pluginLastCount = -1;
    /**
     * Latest server count for each resource type; the matching commit method only stores it as the
     * new baseline when it is above zero.
     */
    private int mapCountValue = -1;
    private int skinCountValue = -1;
    private int addonCountValue = -1;
    private int textureCountValue = -1;
    private int pluginCountValue = -1;
    private int seedCountValue = -1;

    /**
     * Run by runInitStep; created with this object so it can reach the application state.
     */
    private Runnable startupTask = new StartupInfoRunnable(this);

    /**
     * Created and registered at the end of onPreInit, so it stays null in processes where
     * shouldInit returns false.
     */
    public IWXAPI wxApi;

    /** 添加信息流tab */
    private void initHeadLineConfig() {
        // Exceptions from either branch are only printed, so a bad cache or a request failure
        // leaves the headline tabs unchanged.
        try {
            // 获取信息流tabs
            String appConfigCache = getFilesDir().getPath() + File.separator + "headline_tabs";
            // Uses the static instance, which onPreInit assigns before it calls this method.
            if (NetToolUtil.isNetworkAvailable(instance)) {
                String path = "/selbezo-config/config-module-new-v2";
                // umengChannel is read in onPreInit before this runs; with a null channel the
                // normal path is kept.
                if (umengChannel != null && umengChannel.equals("dev2")) {
                    path = "/selbezo-config/config-module-test";
                }
                // The same cache path that the offline branch reads below is handed to the
                // callback with the module config request.
                ApiClient.getConfigApi().requestConfig(path, new ConfigCacheCallback(this, appConfigCache));
                // These three requests have no offline fallback here; without network their data
                // is simply not requested.
                ApiClient.getConfigApi().requestConfig("/selbezo-config/config-msg-rela-az", new MessageIntervalCallback(this));
                ApiClient.getConfigApi().requestConfig("/selbezo-config/config-tieba", new CommunityConfigCallback(this));
                ApiClient.getConfigApi().requestConfig("/selbezo-config/config-userAuthType", new StarUserTabCallback(this));
            } else {
                // A missing or blank cache file leaves headLineTabs as it was.
                String content = FileUtil.readFile(new File(appConfigCache));
                if (!StringUtil.isBlank(content)) {
                    Gson gson = new Gson();
                    loadHeadLineTabs(content, gson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 加载config配置 */
    private void initConfigModule() {
        // Unlike initHeadLineConfig there is no try/catch here, so an exception from applyConfig
        // on a cached file reaches onPreInit.
        String appConfigCache = getFilesDir().getPath() + File.separator + "ConfigModule.txt";
        // Online, the response goes to FileCacheCallback together with the cache path; offline,
        // the last saved copy is applied directly.
        if (NetToolUtil.isNetworkAvailable(instance)) {
            String path = "/selbezo-config/config";
            if (umengChannel != null && umengChannel.equals("dev2")) {
                path = "/selbezo-config/config-test";
            }
            ApiClient.getConfigApi().requestConfig(path, new FileCacheCallback(this, appConfigCache));
        } else {
            String content = FileUtil.readFile(new File(appConfigCache));
            if (!StringUtil.isBlank(content)) {
                applyConfig(content);
            }
        }
    }

    // 安装脚本库：将raw中的脚本包解压到modscripts目录
    final void installScriptPackage() {
        // The "ScriptName" preference is written only after the archive is unpacked, so a failed
        // attempt is retried on the next call and a finished one is skipped.
        if (!LauncherUtil.getPrefs(0).getString("ScriptName", "").equals("jsnew12.zip")) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // The raw resource is first copied to a temporary zip inside the private
                // "modscripts" directory, because the unzip helper works on a file path.
                File filePath = new File(getDir("modscripts", Context.MODE_PRIVATE), "jsnew12.zip");
                inputStream = getResources().openRawResource(R.raw.kubao);
                fileOutputStream = new FileOutputStream(filePath);
                int readLength = 0;
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, so the loop stops there; the buffer holds 8192
                // bytes per pass.
                while ((readLength = inputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, readLength);
                }
                // Closing before the unzip makes sure the whole archive is on disk when it is read
                // back.
                fileOutputStream.close();
                inputStream.close();
                if (filePath.exists()) {
                    // Entry names are decoded as GBK, which the archive's file names need to come
                    // out correctly.
                    ZipUtil.unzip(filePath.getAbsolutePath(), getDir("modscripts", Context.MODE_PRIVATE).getAbsolutePath(),
                            "GBK");
                    // The temporary zip is removed once its contents are in place; only the
                    // extracted files stay.
                    filePath.delete();
                    // commit writes synchronously, so the marker is on disk before this method
                    // returns.
                    LauncherUtil.getPrefs(0).edit().putString("ScriptName", "jsnew12.zip").commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 从preference读取用户信息
    private void loadUserInfo() {
        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Only the stored login flag decides whether the remaining fields are restored or
        // everything is reset.
        loggedIn = preferences.getBoolean(loginKey, false);
        // 未登录则清除所有的账号信息
        if (!loggedIn) {
            // Resets the fields in memory, removes the push alias and starts the background
            // clean-up, so a half-saved profile never survives a restart.
            logout(this);
        }else{
            // Missing keys fall back to -1 for ids, null for strings, 1 for sex and grade level,
            // and false for flags.
            userId = preferences.getLong("userid", -1);
            selbezoId = preferences.getLong("user_selbezo_id", -1);
            token = preferences.getString("token", null);
            yyUid = preferences.getString("yyuid", null);
            yyId = preferences.getString("yyid", null);
            loginType = preferences.getString("login_type", null);
            passport = preferences.getString("passport", null);
            nickname = preferences.getString("nickname", null);
            signature = preferences.getString("signature", null);
            profileUrl = preferences.getString("profileurl", null);
            session = preferences.getString("session", null);
            udbSessionId = preferences.getString("udbsessionid", null);
    
            qqNickname = preferences.getString("qq_nickname", null);
            qqOpenId = preferences.getString("qq_openid", null);
            wbNickname = preferences.getString("wb_nickname", null);
            wbId = preferences.getLong("wbid", -1);
            wxNickname = preferences.getString("wx_nickname", null);
            wxId = preferences.getString("wxid", null);
            birthday = preferences.getString("birthday", null);
    
            userAuth = preferences.getString("user_auth", null);
            userAuthed = preferences.getBoolean("user_authed", false);

            authTypeName = preferences.getString("user_auth_type_name", null);
            authTypeImgUrl = preferences.getString("user_auth_type_img_url", null);
            sex = preferences.getLong("sex", 1);
            createTime = preferences.getLong("create_time", 0l);
            userUpload = preferences.getBoolean("user_upload", false);
            userDownload = preferences.getBoolean("user_download", false);

            userSyncTip = preferences.getBoolean("user_sync_tip", false);

            // These four keys exist only as literals, shared with setCanSetProfile,
            // setCanSetNickname and the left-time setters.
            canSetProfile = preferences.getBoolean("user_can_set_profile", false);
            canSetNickname = preferences.getBoolean("user_can_set_nickname", false);
            profileLeftTime = preferences.getString("user_set_profile_left_time", null);
            nicknameLeftTime = preferences.getString("user_set_nickname_left_time", null);

            address = preferences.getString("adress", null);
            school = preferences.getString("school", null);
            grade = preferences.getString("grade", null);
            gradeLevel = preferences.getLong("grade_level", 1);
            medalIds = preferences.getString("user_medal", null);
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    // 缓存资源详细信息并保存本地数据库
    void cacheResourceDetails(McResourcesDao mcResourceD, String id) {

        // The request arguments are a flat key/value pair list: key "ids" followed by the id
        // string.
        Object[] args = { "ids", id };
        // The base type 6 passed here is the same value cleanupScripts uses when listing
        // resources.
        LocalRes2onlineRespone response = ApiClient.getResourceApi()
                .fetchOnlineDetails(6, null, args);
        // A null response or an empty item list ends the method without touching the database.
        if (response == null || response.getDataItems() == null
                || response.getDataItems().size() <= 0) {
            return;
        }
        List<ResourceDetailEntity> detailList = response.getDataItems();
        if (detailList != null && detailList.size() > 0) {
            for (ResourceDetailEntity details : detailList) {
                if (details == null)
                    continue;
                // Copies the nested type's name onto the entity so it is stored flat with the
                // record.
                if (details.getMcType() != null) {
                    details.setTypeName(details.getMcType().getTypeName());
                }

                List<McServerVersion> serverVersions = details.getVersions();
                if (serverVersions != null) {
                    // The version list is stored as one serialized string produced by AppHelper.
                    details.setResVersion(AppHelper
                            .serializeServerVersions(serverVersions));
                }

                // Every saved record is marked status 1 before saveOrUpdate inserts or replaces
                // it.
                details.setStatus(1);
                mcResourceD.saveOrUpdate(details);
            }
        }
    }

    /**
     * Each call opens the "userinfo" file and commits synchronously, so updateUserInfo does one
     * disk write per field.
     */
    private void saveLong(String key, long v) {
        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putLong(key, v);
        ed.commit();
    }

    /**
     * 加载信息流tabs
     */
    void loadHeadLineTabs(String content, Gson gson) {
        try {
            // The installed app's version code, compared with each tab's minimum version below.
            int versionCode = McInstallInfoUtil.getVersionCode(MyApplication.this, getPackageName());
            if (!StringUtil.isBlank(content)) {
                // The type token supplies the generic response type that Gson needs to build
                // HeadLineNewsTabsRespone.
                HeadLineNewsTabsRespone tabRes = gson.fromJson(content,
                        new HeadLineNewsTabsTypeToken(MyApplication.this).getType());
                // getNewsTabs() and getItem() are dereferenced without null checks; a
                // NullPointerException there is caught below and leaves the tabs as they were.
                if (tabRes != null && tabRes.getNewsTabs().getItem().size() > 0) {
                    // The old tabs are cleared only when the new response has at least one item.
                    headLineTabs.clear();
                    for (HeadLineNewsTabs tabItem : tabRes.getNewsTabs().getItem()) {
                        // A tab is kept when show is 1 and either it has no version code or the
                        // app's is strictly greater, e.g. app 120 keeps a tab marked 119 but drops
                        // one marked 120.
                        if (tabItem.getShow() == 1 && (tabItem.getVersionCode() == null || versionCode > tabItem.getVersionCode())) {
                            headLineTabs.add(tabItem);
                        }
                    }

                    // Search types are appended to the existing list, not replaced.
                    searchClassifies.addAll(tabRes.searchTypes.item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same one-key synchronous commit as saveLong, for strings; a null value is stored as given.
     */
    private void saveString(String key, String v) {
        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(key, v);
        ed.commit();
    }

    /**
     * Same one-key synchronous commit as saveLong, for booleans.
     */
    private void saveBoolean(String key, boolean v) {
        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putBoolean(key, v);
        ed.commit();
    }

    final void applyConfig(String content) {
        // Parses the whole config as a string map; Gson gives null for empty input, which ends the
        // method here.
        Map<String, String> config = new Gson().fromJson(content, new StatMapTypeToken(this).getType());

        if (config == null)
            return;

        // Read as Object and turned back into a string, so parseInt sees the text form; a
        // non-integer value throws out of applyConfig.
        Object facePrevAuditValu = config.get("facePrevAudit");
        if (facePrevAuditValu != null) {
            facePrevAudit = Integer.parseInt(String.valueOf(facePrevAuditValu));
        }

        // For this and the following option keys, a missing key leaves the previously stored
        // preference in place.
        String DownloadOption = config.get("DownloadOption");
        if (DownloadOption != null) {
            PrefsStore.setChannelRecord(instance, DownloadOption);
        }

        String gameBoxOptionNew = config.get("gameBoxOptionNew");
        if (gameBoxOptionNew != null) {
            PrefsStore.setOptionKeyNew(instance, gameBoxOptionNew);
        }

        String AppRecommendOption = config.get("AppRecommendOption");

        if (AppRecommendOption != null) {
            PrefsStore.setAppsRecommendChannel(instance, AppRecommendOption);
        }
        String AppRecommendOptionNew = config.get("AppRecommendOptionNew");

        if (AppRecommendOptionNew != null) {
            PrefsStore.setAppsRecommendChannelNew(instance, AppRecommendOptionNew);
        }
        // Parsed to an int before storing; a value such as "1.0" would make parseInt throw.
        Object kkcAppReportOpen = config.get("kkcAppReportOpen");
        if (kkcAppReportOpen != null) {
            int tempReportOpen = Integer.parseInt(String.valueOf(kkcAppReportOpen));
            PrefsStore.setKkcAppReportOpen(instance, tempReportOpen);
        }

        // NewsOption and lastNewsUpdate are read here but used further down, after the counters.
        String NewsOption = config.get("NewsOption");

        String lastNewsUpdate = config.get("lastNewsUpdate");

        String appsRecommend = config.get("appsRecommend");
        if (appsRecommend != null) {
            PrefsStore.setAppsRecommend(instance, appsRecommend);
        }

        String allPhoneNoRemapText = config.get("allPhoneNoRemapText");

        // Reloads the stored baselines; if the matching server key is missing below, the field
        // keeps this stored count rather than a difference.
        seedLastCount = PrefsStore.getIntPref(instance, "seed_last_count");
        mapLastCount = PrefsStore.getIntPref(instance, "map_last_count");
        skinLastCount = PrefsStore.getIntPref(instance, "skin_last_count");
        addonLastCount = PrefsStore.getIntPref(instance, "addon_last_count");
        textureLastCount = PrefsStore.getIntPref(instance, "texture_last_count");
        pluginLastCount = PrefsStore.getIntPref(instance, "plugin_last_count");
        Object mapCount = config.get("lastMapCount");
        if (mapCount != null) {
            String temp = mapCount.toString();
            // Cuts a decimal form to its integer part, e.g. "12.0" becomes "12", so parseInt
            // accepts it.
            if (temp.contains("."))
                temp = temp.split("\\.")[0];
            mapCountValue = Integer.parseInt(temp);
            // Difference against the baseline, e.g. server 45 and stored 40 give 5 new maps.
            mapLastCount = mapCountValue - mapLastCount;
        }

        Object seedCount = config.get("lastSeedCount");
        if (seedCount != null) {
            String temp = seedCount.toString();
            if (temp.contains("."))
                temp = temp.split("\\.")[0];
            seedCountValue = Integer.parseInt(temp);
            // Same decimal trim and difference as the map count, for seeds.
            seedLastCount = seedCountValue - seedLastCount;
        }

        Object skinCount = config.get("lastPifuCount");
        if (skinCount != null) {
            String temp = skinCount.toString();
            if (temp.contains("."))
                temp = temp.split("\\.")[0];
            skinCountValue = Integer.parseInt(temp);
            // The server key for skins is "lastPifuCount"; the result is the number of new skins.
            skinLastCount = skinCountValue - skinLastCount;
        }

        Object addonCount = config.get("lastAddonCount");
        if (addonCount != null) {
            String temp = addonCount.toString();
            if (temp.contains("."))
                temp = temp.split("\\.")[0];
            addonCountValue = Integer.parseInt(temp);
            // Same calculation for add-ons against "addon_last_count".
            addonLastCount = addonCountValue - addonLastCount;
        }

        Object textureCount = config.get("lastTextureCount");
        if (textureCount != null) {
            String temp = textureCount.toString();
            if (temp.contains("."))
                temp = temp.split("\\.")[0];
            textureCountValue = Integer.parseInt(temp);
            // Same calculation for textures against "texture_last_count".
            textureLastCount = textureCountValue - textureLastCount;
        }

        Object pluginCount = config.get("lastPluginCount");
        if (pluginCount != null) {
            String temp = pluginCount.toString();
            if (temp.contains("."))
                temp = temp.split("\\.")[0];
            pluginCountValue = Integer.parseInt(temp);
            // Same calculation for plugins against "plugin_last_count".
            pluginLastCount = pluginCountValue - pluginLastCount;
        }

        Object unlockSkin = config.get("skinTrySwitch");
        if (unlockSkin != null) {
            try {
                // Parsed as a float so both "1" and "1.0" count as on; any other number turns the
                // unlock off.
                float result = Float.parseFloat(unlockSkin.toString());
                // The unlock is enabled only outside the "googleplay" channel; any exception is
                // swallowed and the stored flag is left as it was.
                if (result == 1 && !umengChannel.equals("googleplay")) {
                    PrefsStore.setUnlockOfficalSkinEnable(instance, true);
                } else {
                    PrefsStore.setUnlockOfficalSkinEnable(instance, false);
                }
            } catch (Exception e) {
            }
        }
        Object forbidSelbezoDown = config.get("forbidOnlineBoxDown");
        if (forbidSelbezoDown != null) {
            try {
                // Stored as the raw string; the meaning of its values is left to PrefsStore
                // readers.
                PrefsStore.setForbidSelbezoAutoDown(instance, forbidSelbezoDown.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (lastNewsUpdate != null) {
            // 如果最新更新时间不等于已存储的更新时间，需要将News Tab小点设置成可见
            if (!lastNewsUpdate.equals(PrefsStore.getZixunLastUpdateTime(instance))) {
                PrefsStore.setZixunNewsPoint(instance, true);
                PrefsStore.setZixunLastUpdateTime(instance, lastNewsUpdate);
            }
        }
        // Unlike the option keys above, a missing NewsOption turns the option off.
        if (NewsOption != null && NewsOption.equals("1")) {
            PrefsStore.showShowNewsOption(instance, true);
        } else {
            PrefsStore.showShowNewsOption(instance, false);
        }
        if (handler != null) {
            // Message 2 tells whichever screen registered via setHandler that the config has been
            // applied.
            handler.sendEmptyMessage(2);
        }
        // A missing key also turns this flag off; only the string "1" enables it.
        if (allPhoneNoRemapText != null && allPhoneNoRemapText.equals("1")) {
            PrefsStore.setNoRemapText(instance, true);
        } else {
            PrefsStore.setNoRemapText(instance, false);
        }
        try {
            // Reads the same content again as a JSONObject to get the nested arrays; the static
            // maps are cleared first, so a parse failure part-way leaves them partly filled.
            Constant.versionCountMap.clear();
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("versionsCount")) {
                JSONArray jsonArray = jsonObject.getJSONArray("versionsCount");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each entry maps a base type id to its version count; a repeated id keeps the
                    // last count.
                    int basetypeId = object.getInt("baseTypeId");
                    int basetypeCount = object.getInt("versionsCount");
                    Constant.versionCountMap.put(basetypeId, basetypeCount);
                }
            }
            // 白名单
            Constant.gameWhiteList.clear();
            // The whitelist is keyed by appCode, so a duplicate appCode keeps only its last
            // gameCode.
            if (jsonObject.has("gameFlowWinWhiteList")) {
                JSONArray jsonArray = jsonObject.getJSONArray("gameFlowWinWhiteList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String appCode = object.getString("appCode");
                    String gameCode = object.getString("gameCode");
                    Constant.gameWhiteList.put(appCode, gameCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Null when the key is missing, which clears any earlier value.
            Constant.special_map_can_post = config.get("collectResourceIds");
        } catch (Exception e1) {
        }
        // The plugin block list is only overwritten when the key is present with a non-null value.
        if (config.containsKey("forbiddenLoadPlugins")) {
            String jarNames = config.get("forbiddenLoadPlugins");
            if (jarNames != null) {
                PrefsStore.setForbiddenLoadPlugins(instance, jarNames);
            }
        }
    }

    public String getLoginType() {
        return loginType;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public String getUserAuth() {
        return userAuth;
    }

    public boolean isUserAuthed() {
        return userAuthed;
    }

    public long getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isCanSetProfile() {
        return canSetProfile;
    }

    public boolean isCanSetNickname() {
        return canSetNickname;
    }

    public String getProfileLeftTime() {
        return profileLeftTime;
    }

    public String getNicknameLeftTime() {
        return nicknameLeftTime;
    }

    /**
     * Read from the launcher preferences; 0 when never stored.
     */
    public int getLastVersionCode() {
        SharedPreferences prefs = LauncherUtil.getPrefs(0);
        return prefs.getInt("LastVersionCode", 0);
    }

    /**
     * Two separate flags cover logged-in and logged-out users, both defaulting to 1 (enabled);
     * e.g. a logged-out user with "MessagePushNotifyNotLogin" set to 0 gets false.
     */
    public boolean isMessagePushEnabled() {
        boolean result = true;
        SharedPreferences prefs = LauncherUtil.getPrefs(0);
        int not_login = prefs.getInt("MessagePushNotifyNotLogin", 1);
        int login = prefs.getInt("MessagePushNotify", 1);
        if (isLoggedIn()) {
            result = login == 1 ? true : false;
        } else {
            result = not_login == 1 ? true : false;
        }

        return result;
    }

    /**
     * Three independent try blocks, so a failure while cleaning preferences, files or database
     * rows does not stop the other two.
     */
    public void cleanupScripts() {
        try {
            ArrayList<String> openedList = new ArrayList<String>();
            String jsOpened = null;
            SharedPreferences prefs = LauncherUtil.getPrefs(0);
            if (prefs != null) {
                jsOpened = prefs.getString("js_opened", null);
            }
            if (!StringUtil.isBlank(jsOpened)) {
                // The list is comma separated; ".dwpkg" entries are dropped and flag
                // hasScriptPackage, e.g. "a.js,b.dwpkg" leaves [a.js] and sets the flag.
                String[] fileNames = jsOpened.split(",");
                for (String fileName : fileNames) {
                    if (fileName.endsWith(".dwpkg")) {
                        hasScriptPackage = true;
                        continue;
                    }
                    openedList.add(fileName);
                }
            }
            // The plugin switch follows whether any non-package script is still listed.
            if (openedList.size() > 0) {
                PrefsStore.enablePlugin(this, true);
            } else {
                PrefsStore.enablePlugin(this, false);
            }

            // Saves the list without the package entries, so they are not reopened.
            AppHelper.saveJsOpenedList(openedList);
        } catch (Exception e) {
        }

        // 删除脚本目录下的.dwpkg包
        try {
            // Package files on external storage under "mctools/scripts" are deleted; other files
            // there are kept.
            File scriptDirPath = new File(Environment.getExternalStorageDirectory(), "mctools/scripts");
            if (scriptDirPath != null && scriptDirPath.exists() && scriptDirPath.isDirectory()) {
                File[] files = scriptDirPath.listFiles();
                for (File file : files) {
                    if (file.getName().endsWith(".dwpkg")) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            McResourcesDao mcResourceD = new McResourcesDao(getInstance());
            // Database rows of base type 6 whose address ends in ".dwpkg" are removed, matching
            // the files deleted above.
            List<McResources> resources = mcResourceD.listByBaseType(6);
            for (McResources mcResources : resources) {
                if (mcResources.getAddress().endsWith(".dwpkg")) {
                    mcResourceD.deleteById(mcResources.getId().longValue());
                }
            }

            JsItemRepository jtRepository = new JsItemRepository(getInstance());
            // Script records whose full name ends in ".dwpkg" are deleted by id as well.
            List<JsItem> items = jtRepository.findLocalOrderedByDatabaseTime();
            for (JsItem item : items) {
                if (item.fullName.endsWith(".dwpkg")) {
                    jtRepository.deleteById(item.getId().intValue());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int is widened and stored with putLong, matching getLong in loadUserInfo.
     */
    public void setSex(int sex) {
        this.sex = sex;
        saveLong(sexKey, sex);
    }

    public void setUserId(long userId) {
        this.userId = userId;
        saveLong(userIdKey, userId);
    }

    /**
     * 退出登录
     */
    public void logout(Context context) {
        // Runs first because the alias is built from the current userId, which is reset just
        // below.
        removePushAlias(userId);
        loggedIn = false;

        // Memory is reset synchronously; the stored profile is handled by ClearUserInfoThread on
        // its own thread.
        userId = -1;
        selbezoId = -1;
        token = null;
        yyUid = null;
        yyId = null;
        passport = null;
        nickname = null;
        signature = null;
        profileUrl = null;
        session = null;

        loginType = null;
        qqNickname = null;
        qqOpenId = null;
        wbNickname = null;
        wbId = -1;
        wxNickname = null;
        wxId = null;
        birthday = null;
        userAuth = null;
        userAuthed = false;
        authTypeName = null;
        authTypeImgUrl = null;

        sex = 1;

        userUpload = false;
        userDownload = false;
        userSyncTip = false;

        // After logout both edit permissions read true, while a restore with missing keys gives
        // false.
        canSetProfile = true;
        canSetNickname = true;
        profileLeftTime = null;
        nicknameLeftTime = null;

        address = null;
        school = null;
        grade = null;
        gradeLevel = 0;
        medalIds = null;

        new ClearUserInfoThread(this).start();
    }

    /**
     * Only one handler is kept; a later caller replaces the earlier one.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** 更新用户信息 **/
    public void updateUserInfo(UserInfo user) {
        // A null user is ignored; otherwise each field is written in memory and to preferences one
        // key at a time. The login flag and token are not touched here and need setLoggedIn and
        // setToken.
        if (user != null) {
            setCreateTime(user.getCreateTime());
            setUserId(user.getUserId());
            setSelbezoId(user.selbezoId);
            setYyId(user.getYy());
            setYyUid(user.getYyuid());
            setNickname(user.getNickName());
            setProfileUrl(user.getAvatarUrl());
            setSignature(user.getSignature());
            setQqNickname(user.getQq());
            setQqOpenId(user.getQqId());
            setBirthdayFromMillis(user.getBirthday());
            setSex(user.getSex());
            setUserAuthed(user.isAuthed());
            // These fields have no setter, so the field and its preference key are written
            // directly.
            this.authTypeName = user.authTypeName;
            saveString(authTypeNameKey, user.authTypeName);
            this.authTypeImgUrl = user.authTypeImgUrl;
            saveString(authTypeImgUrlKey, user.authTypeImgUrl);
            setUserAuth(user.getUserAuth());
            setCanSetNickname(user.isUpdateNickName());
            setCanSetProfile(user.isUpdateFace());
            setProfileLeftTime(user.getFaceTimeTip());
            setNicknameLeftTime(user.getNickNameTimeTip());
            this.address = user.address;
            saveString(addressKey, user.address);
            this.school = user.school;
            saveString(schoolKey, user.school);
            this.grade = user.grade;
            saveString(gradeKey, user.grade);
            // Without a grade score the previous gradeLevel is kept.
            if (user.gradeScore != null) {
                this.gradeLevel = user.gradeScore.grade;
                saveLong(gradeLevelKey, user.gradeScore.grade);
            }
            if (user.medals != null && user.medals.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Medal medal : user.medals) {
                    // Only medals with a positive id are kept, e.g. ids 3, 0 and 7 give "3,7,".
                    if (medal != null && medal.id > 0) {
                        sb.append(medal.id);
                        sb.append(",");
                    }
                }
                // When no valid medal remains, medalIds keeps its previous value instead of being
                // cleared.
                if (sb.length() > 0) {
                    this.medalIds = sb.toString();
                    saveString(userMedalKey, this.medalIds);
                }
            }
        }
    }

    public void setToken(String token) {
        this.token = token;
        saveString(tokenKey, token);
    }

    public void setLoggedIn(boolean loggedIn) {
        // This is the flag loadUserInfo checks at the next start to decide between restoring and
        // resetting the profile.
        this.loggedIn = loggedIn;
        saveBoolean(loginKey, loggedIn);
    }

    public void refreshLocalCache() {
        try {
            // Creating the repositories or the thread may throw; such exceptions are swallowed and
            // no sync runs.
            SharedPreferences prefs = LauncherUtil.getPrefs(0);
            JsItemRepository jsItemRepository = new JsItemRepository(this);
            McResourcesDao mcResourcesDao = new McResourcesDao(this);
            new JsItemSyncThread(this, jsItemRepository, mcResourcesDao, prefs).start();
        } catch (Exception exception) {
        }
    }

    public void setLastVersionCode(int wersionCode) {
        // apply writes in the background, unlike the synchronous commits used for the "userinfo"
        // file.
        LauncherUtil.getPrefs(0).edit().putInt("LastVersionCode", wersionCode).apply();
    }

    public void setSelbezoId(long selbezoId) {
        this.selbezoId = selbezoId;
        saveLong("user_selbezo_id", selbezoId);
    }


    public void enablePush(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Callers pick between this and disablePush; PushAliasCallback receives the result.
        mPushAgent.enable(new PushAliasCallback(this));
    }

    public void setYyUid(String yyUid) {
        this.yyUid = yyUid;
        saveString(yyUidKey, yyUid);
    }

    public void setUserAuthed(boolean userAuthed) {
        this.userAuthed = userAuthed;
        saveBoolean(userAuthedKey, userAuthed);
    }

    public void clearInvalidResources() {
        try {
            McResourcesDao mcResourceD = new McResourcesDao(this);
            // The clean-up runs on DbInitThread; a failure to create the DAO is swallowed.
            new DbInitThread(this, mcResourceD).start();
        } catch (Exception exception) {
        }
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        saveLong(createTimeKey, createTime);
    }

    public void disablePush(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.disable(new NoopUmengCallback(this));
    }

    public void setYyId(String yyId) {
        this.yyId = yyId;
        saveString(yyIdKey, yyId);
    }

    public void setCanSetProfile(boolean canSetProfile) {
        this.canSetProfile = canSetProfile;
        saveBoolean("user_can_set_profile", canSetProfile);
    }

    public void commitSeedCount() {
        // Stores the last server count as the new baseline and zeroes the pending count, so the
        // next applyConfig counts from here, e.g. baseline 45 and server 47 give 2.
        if (seedCountValue > 0) {
            seedLastCount = 0;
            PrefsStore.putIntPref(instance, "seed_last_count", seedCountValue);
        }
    }

    public void setWbId(long wbId) {
        this.wbId = wbId;
        saveLong(wbIdKey, wbId);
    }

    public void setPassport(String passport) {
        this.passport = passport;
        saveString(passportKey, passport);
    }

    public void setCanSetNickname(boolean canSetNickname) {
        this.canSetNickname = canSetNickname;
        saveBoolean("user_can_set_nickname", canSetNickname);
    }

    public void commitMapCount() {
        // Same as commitSeedCount, for maps; a count that was never received (not above zero) is
        // not stored.
        if (mapCountValue > 0) {
            mapLastCount = 0;
            PrefsStore.putIntPref(instance, "map_last_count", mapCountValue);
        }
    }

    public void setBirthdayFromMillis(long bithdayMillis) {
        // Non-positive values are ignored; the formatted text must contain a space, since the part
        // before the first space is kept as the date.
        if (bithdayMillis > 0) {
            String dateTime = DateUtil.formatDateTime(bithdayMillis);
            if (dateTime != null && !"".equals(dateTime)) {
                this.birthday = dateTime.substring(0, dateTime.indexOf(" "));
                saveString(birthdayKey, birthday);
            }
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        saveString(nicknameKey, nickname);
    }

    public void commitSkinCount() {
        // Same as commitSeedCount, for skins.
        if (skinCountValue > 0) {
            skinLastCount = 0;
            PrefsStore.putIntPref(instance, "skin_last_count", skinCountValue);
        }
    }

    public void addPushAlias(long id) {
        try {
            // The local variable shadows the static field, so the static is named in full in the
            // argument.
            PushAgent instance = PushAgent.getInstance(MyApplication.instance);
            // The alias is the user id as text under the type "mctools"; removePushAlias uses the
            // same type.
            instance.addExclusiveAlias(String.valueOf(id), "mctools", new TrackMessageListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSignature(String signature) {
        this.signature = signature;
        saveString(signatureKey, signature);
    }

    public void commitAddonCount() {
        // Same as commitSeedCount, for add-ons.
        if (addonCountValue > 0) {
            addonLastCount = 0;
            PrefsStore.putIntPref(instance, "addon_last_count", addonCountValue);
        }
    }

    public void removePushAlias(long id) {
        try {
            PushAgent instance = PushAgent.getInstance(MyApplication.instance);
            // Must use the same alias type as addPushAlias for the removal to match.
            instance.removeAlias(String.valueOf(id), "mctools", new TrackMessageListenerAlt(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
        saveString(profileUrlKey, profileUrl);
    }

    public void commitTextureCount() {
        // Same as commitSeedCount, for textures.
        if (textureCountValue > 0) {
            textureLastCount = 0;
            PrefsStore.putIntPref(instance, "texture_last_count", textureCountValue);
        }
    }

    public void setLoginType(String type) {
        this.loginType = type;
        saveString(loginTypeKey, type);
    }

    public void commitPluginCount() {
        // Same as commitSeedCount, for plugins.
        if (pluginCountValue > 0) {
            pluginLastCount = 0;
            PrefsStore.putIntPref(instance, "plugin_last_count", pluginCountValue);
        }
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
        saveString(qqNicknameKey, qqNickname);
    }

    /**
     * Number of new maps since the last commitMapCount; it holds the stored baseline instead if
     * the server sent no map count.
     */
    public int getMapLastCount() {
        return mapLastCount;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
        saveString(qqOpenIdKey, qqOpenId);
    }

    public int getSkinLastCount() {
        return skinLastCount;
    }

    public void setWbNickname(String wbNickName) {
        this.wbNickname = wbNickName;
        saveString(wbNicknameKey, wbNickName);
    }

    public int getAddonLastCount() {
        return addonLastCount;
    }

    public void setUserAuth(String userAuth) {
        this.userAuth = userAuth;
        saveString(userAuthKey, userAuth);
    }

    public int getTextureLastCount() {
        return textureLastCount;
    }

    public void setProfileLeftTime(String profileLeftTime) {
        this.profileLeftTime = profileLeftTime;
        saveString("user_set_profile_left_time", profileLeftTime);
    }

    public int getPluginLastCount() {
        return pluginLastCount;
    }

    public void setNicknameLeftTime(String nicknameLeftTime) {
        this.nicknameLeftTime = nicknameLeftTime;
        saveString("user_set_nickname_left_time", nicknameLeftTime);
    }

    public int getSeedLastCount() {
        return seedLastCount;
    }

    @Override
    protected void onPreInit() {
        // Everything up to the shouldInit check, including push registration, runs in every
        // process of the app.
        SuperApplication.pre_release(this);
        AppEngine.create(this);
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushCheck(false);
        mPushAgent.setDebugMode(false);
        mPushAgent.register(new UmengRegisterListener(this));
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        // Must be assigned before the block below, which calls getInstance and reads the static
        // instance.
        instance = this;
        // 仅在主进程中初始化
        if (shouldInit()) {
            // Each implementation is created here and registered with ApiClient just after, so
            // registrations happen before any config request is sent.
            resourceManager = new ApiService(this);
          
            fileManager = new HeadlineApiClient(this);
          
            storageManager = new CommentRepository(this);
          
            messageManager = new ContributeTaskExecutor(this);
         
            bannerManager = new UserApiClient(this);

            accountManager = new ContributeApiClient(this);
          
            rankManager = new ResourceServiceImpl(this);
            adManager = new AdApiImpl(this);
        
            configManager = new MessageCenterApi(this);
            sessionManager = new ForumApiClient(this);
         
            shareManager = new OnlineServerClient(this);
         
            feedbackManager = new com.selbezo.core.task.PersonalWorksApi(this);
        
            dataService = new WorkshopApiClient(this);
           
            statsManager = new VideoApiImpl(this);
            ApiClient.setAdApi(adManager);
            ApiClient.setConfigApi(resourceManager);
            ApiClient.setHeadlineApi(fileManager);
            ApiClient.setCommentRepository(storageManager);
            ApiClient.setContributeTaskExecutor(messageManager);
            ApiClient.setAccountApi(bannerManager);
            ApiClient.setContributeApi(accountManager);
            ApiClient.setMcResourceApi(rankManager);
            ApiClient.setMessageCenterApi(configManager);
            ApiClient.setCommunityApi(sessionManager);
            // The community client is registered in both registries, so either lookup path reaches
            // the same object.
            ServiceLocator.setCommunityApi(sessionManager);
            ServiceLocator.setMessageApi(new MessageCenterClient(this));
            ServiceLocator.setAdService(new com.selbezo.core.api.AdApiImpl(this));
            ApiClient.setOnlineServerApi(shareManager);
            ApiClient.setPersonalWorksApi(feedbackManager);
            ApiClient.setWorkshopApi(dataService);
            ApiClient.setVideoApi(statsManager);

            hiidoAppKey = PrefsStore.getMetaData(this, "HIIDO_APPKEY");
            // Needed before initHeadLineConfig and initConfigModule, whose paths depend on the
            // channel.
            umengChannel = PrefsStore.getMetaData(this, "UMENG_CHANNEL");
            NetToolUtil.channel = umengChannel;
            hiidoChannel = PrefsStore.getMetaData(this, "HIIDO_CHANNEL");
            Log.i("MyApplication", "UMENG_CHANNEL: " + umengChannel + " HIIDO_CHANNEL: " + hiidoChannel);
            // Initialises the launcher utility before later steps call LauncherUtil.getPrefs.
            LauncherUtil.init(getInstance());
            ToolUtils.setAppContext(getInstance());
            StoragePaths.init(getInstance());

            // The detected game version is stored so later reads can compare against it.
            String version = McInstallInfoUtil.init(getInstance());
            PrefsStore.setMcCurrentVersion(getInstance(), version);
            LauncherExtendImpl impl = new LauncherExtendImpl();
            LauncherConfig config = new LauncherConfig();
            // Launcher settings: region 1, plugins reloaded every time and loaded asynchronously,
            // and no decryption step.
            config.region = 1;
            config.forceReloadPlugin = true;
            config.needDescryption = false;
            config.asyncLoadPlugin = true;
            LauncherManager.getInstance().init(config, impl);
            try {
                // Version detection failures are only printed, so startup continues without them.
                McInstallInfoUtil.getMCVersionBySo(this);
                LauncherManager.getInstance().checkVersionChanged(getApplicationContext(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            initHeadLineConfig();
            initConfigModule();
            // Loads download information for the current channel.
            GameVersionPanel.loadDownloadInfos(instance, umengChannel, null);
            //******************** 开始hiido统计*********************//
            HiidoSDK.Options options = HiidoSDK.instance().getOptions();
            // The SDK's own options are written back unchanged before launch.
            HiidoSDK.instance().setOptions(options);
            StatisUidListener listener = new StatisUidListener(this);
            // Starts statistics with the app key and channel read from meta-data;
            // StatisUidListener receives the callback.
            HiidoSDK.instance().appStartLaunchWithAppKey(this, hiidoAppKey, this.getPackageName(), hiidoChannel, listener);
            //******************** 初始化udb *********************//
            OpenUdbSdk.INSTANCE.init(getApplicationContext());
            UdbConfig.INSTANCE.setAppId("YOUR_UDB_APP_ID");
            // The timeout is given in milliseconds: 15 * 1000 is 15 seconds.
            UdbConfig.INSTANCE.setRcvTimeOut(15 * 1000);
            // Restores or resets the profile before the background threads and push manager start.
            loadUserInfo();
            new ResourceSyncThread(this, 1, null, null).start();
            new UserCacheCleanThread().start();
            new StartupPrefsThread(this).start();
            PushManager.getInstance().init(getApplicationContext());
            Analytics.getInstance().init(getApplicationContext());
            ToastUtil.init(umengChannel, this);
            // Resets the message center's last request time to 0.
            MessageCenterUtils.setRequestTime(this, 0L);

            //******************** 开始bugly 升级、异常上报*********************//
            Beta.autoCheckUpgrade = true;
            // The upgrade check waits 4000 ms after start.
            Beta.initDelay = 4 * 1000;
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                // Every activity declared in the manifest is allowed to show the upgrade dialog,
                // except those removed just below.
                for (ActivityInfo activityInfo : packageInfo.activities) {
                    try {
                        Beta.canShowUpgradeActs.add((Class) Class.forName(activityInfo.name));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                Beta.canShowUpgradeActs.remove(StarActivity.class);
                try {
                    // This class may not be present, so the lookup failure is ignored.
                    Beta.canShowUpgradeActs.remove(Class.forName("com.mojang.minecraftpe.MainActivity"));
                } catch (Exception e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the manifest cannot be read, the delay drops to 3500 ms and the allowed list
                // is emptied.
                Beta.initDelay = 3500;
                Beta.canShowUpgradeActs.clear();
            }

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
            // Crash reports are tagged with the same channel as analytics.
            strategy.setAppChannel(umengChannel);
            //启动crash上报
            boolean debug = false;
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", debug, strategy);
            // Logs the launcher game version, or an empty string when there is none; the version
            // is looked up twice.
            BuglyLog.d("mc_version", McInstallInfoUtil.getLauncherMcVersion(this) == null ? "" : McInstallInfoUtil.getLauncherMcVersion(this).toString());

            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Payment debug mode is on only for the "yydebug" channel.
            KPaySDK.setDebugMode(umengChannel != null && umengChannel.equals("yydebug"));
            KPaySDK.initialize("1");
        }
    }

    /** Only the main process sets up the clients and runs the init steps. */
    @Override
    public boolean shouldInit() {
        String processName = StoragePaths.getProcessName(this, android.os.Process.myPid());
        // A null process name is treated as the main process.
        return processName == null || processName.equals(getPackageName());
    }

    @Override
    public void registerSteps() {
    }

    /** Step 0 is the startup work (script package, network state, materials); screens reload when it is done. */
    @Override
    public void runInitStep(int step) {
        // The step number is not checked; each call runs the same startupTask object.
        startupTask.run();
    }

    @Override
    public int getRequiredFlags() {
        return 1;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    /**
     * 是否VIP：VIP信息中有一项状态为1（VIP）
     */
    public boolean isVip() {
        return hasVipStatus(1);
    }

    /**
     * VIP是否已过期：VIP信息中有一项状态为2（过期）
     */
    public boolean isVipExpired() {
        return hasVipStatus(2);
    }

    public boolean wasVip() {
        return isVipExpired();
    }

    /**
     * Returns true as soon as any entry matches the status; a null list gives false.
     */
    private boolean hasVipStatus(int vipStatus) {
        if (vipInfoList != null) {
            for (ApiUserVipInfo info : vipInfoList) {
                if (info.vipStatus == vipStatus) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 登录服务器失败：清掉登录前已存下的账号信息
     */
    public void onLoginFailed(Activity activity) {
        // A failed server login goes through logout, so the same push alias removal and clean-up
        // thread apply.
        logout(activity);
    }

    public void setUdbTicket(String ticket) {
        this.udbSessionId = ticket;
        // Stored under "udbsessionid", which loadUserInfo restores into udbSessionId; logout does
        // not clear this field.
        saveString(udbSessionIdKey, ticket);
    }

    public String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }

    public String getVersion() {
        return McInstallInfoUtil.getVersionName(this, getPackageName());
    }

    public Map<String, String> getAppCookies() {
        return getCookieParams();
    }

    public Map<String, String> getCookieParams() {
        // Starts from every entry in the separate "user_cookie" preferences file.
        SharedPreferences preferences = getSharedPreferences(userCookieKey, Context.MODE_PRIVATE);
        Map<String, String> cookieMap = null;
        if (preferences == null) {
            cookieMap = new HashMap<String, String>();
        } else {
            cookieMap = (Map<String, String>) preferences.getAll();
        }
        String channel = PrefsStore.getMetaData(this, "UMENG_CHANNEL");
        String version = McInstallInfoUtil.getVersionName(this, getPackageName());
        int versionCode = McInstallInfoUtil.getVersionCode(this, getPackageName());

        // App and game version entries are added on each call, and a null value becomes an empty
        // string.
        if (cookieMap != null) {
            if (channel == null) {
                cookieMap.put("appCha", "");
            } else {
                cookieMap.put("appCha", channel);
            }
            if (version == null) {
                cookieMap.put("appVna", "");
            } else {
                cookieMap.put("appVna", version);
            }
            // The version code is sent as text, e.g. 123 becomes "123".
            cookieMap.put("appVco", new Integer(versionCode).toString());
            // The game version comes from the installed library; an empty string is sent when none
            // is found.
            String clientMcVersion = McInstallInfoUtil.getVersionFromSo();
            if (clientMcVersion == null) {
                cookieMap.put("gameVco", "");
            } else {
                cookieMap.put("gameVco", clientMcVersion);
            }
        }
        return cookieMap;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getSelbezoId() {
        return selbezoId;
    }

    public String getToken() {
        return token;
    }

    public String getYyId() {
        return yyId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public Handler getHandler() {
        return handler;
    }

    public static MyApplication getContext() {
        return instance;
    }

    /**
     * Same field as isLoggedIn.
     */
    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * isAuthed and isVerified both return the same userAuthed flag as isUserAuthed.
     */
    public boolean isAuthed() {
        return userAuthed;
    }

    public boolean isVerified() {
        return userAuthed;
    }

    /**
     * Returns the same single handler as getHandler.
     */
    public Handler getUserInfoHandler() {
        return handler;
    }

    /**
     * Passes straight to updateUserInfo, so a null user is ignored.
     */
    public void setUserInfo(UserInfo user) {
        updateUserInfo(user);
    }

    public String getUserName() {
        return nickname;
    }

    public String getUserAvatarUrl() {
        return profileUrl;
    }

    public long getAuthUserId() {
        return userId;
    }

    /**
     * From here to getGuid, every accessor returns the same token field.
     */
    public String getUserToken() {
        return token;
    }

    public String getAuthToken() {
        return token;
    }

    public String getAccessToken() {
        return token;
    }

    public String getClientToken() {
        return token;
    }

    public String getRequestToken() {
        return token;
    }

    public String getClientId() {
        return token;
    }

    public String getServerId() {
        return token;
    }

    public String getGuid() {
        return token;
    }

    /**
     * All map accessors below delegate to getCookieParams, so each call rebuilds the map from
     * preferences and the current versions.
     */
    public Map<String, String> getCookieMap() {
        return getCookieParams();
    }

    public Map<String, String> getCookies() {
        return getCookieParams();
    }

    public Map<String, String> getCommonParams() {
        return getCookieParams();
    }

    public Map<String, String> getRequestParams() {
        return getCookieParams();
    }

    public Map<String, String> getLoginParams() {
        return getCookieParams();
    }

    public Map<String, String> getAuthParams() {
        return getCookieParams();
    }

    public Map<String, String> getHeaders() {
        return getCookieParams();
    }

    public Map<String, String> getRequestHeaders() {
        return getCookieParams();
    }
}
