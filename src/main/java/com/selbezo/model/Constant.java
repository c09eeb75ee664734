/*
 * Gathers the app's shared settings in static fields: numeric ids for content channels, resource
 * kinds, comment subject kinds and login kinds, file suffixes, storage-relative folder names,
 * server hosts and share-page URL templates. Most members are final, but several are plain mutable
 * statics (UID, base URLs, update info, white lists) that act as process-wide state any code can
 * overwrite. A few values are built from others when the class initializes, so they are fixed from
 * whatever those inputs held at that moment. Share paths carry an {id} placeholder and a leading
 * slash, so appending one to a prefix that has no trailing slash yields a single separator.
 */
package com.selbezo.model;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so every value is reached through the class name and shared by the whole
 * process.
 */
public class Constant {

    public static final String DESCRIPTOR = "com.umeng.share";

    public static final String Instruction = "http://portal.example/box/article/71947.html";
    public static final int RESOURCE_ID = 100;//获资源的子项目ID
    public static final int RESOURCE_REVIEW_ID = 700;//获游戏圈资源子项目
    public static final String PESERVER = "peserver";

    public static final int HEADLINE_ARTICLE_ID = 64;
    public static final int HEADLINE_VIDEO_ID = 67;

    public static final long RECOMMEND_VIDEO_HEADLINE_TYPE_ID = 0L;
    public static final long GLOBAL_VIDEO_HEADLINE_TYPE_ID = -1L;

    public static final int HEADLINE_ID = 2;
    public static final int HEADLINE_STRATEGY_ID = 70;
    public static final int COMMUNITY_ID = 602;//获取主题帖子模块的单品ID

    public static final int AD_POS_IN_LIST = 2;//广告在资讯列表中的位置
    public static final int AD_POS_IN_LIST_COMMUNITY = 4;//广告在游戏圈列表中的位置
    public static final int AD_POS_IN_LIST_HEADLINE_BANNER = 6;//广告banner在资讯列表中的位置-大型banner

    //操作类型
    public static final int PROGRESS_DOWNLOAD_ADDON = 77;//下载加载项

    //资源类型
    public static final int RESOURCE_TYPE_MAP = 1;
    public static final int RESOURCE_TYPE_SKIN = 2;
    public static final int RESOURCE_TYPE_TEXTURE = 4;
    public static final int RESOURCE_TYPE_PLUGIN = 6;
    public static final int RESOURCE_TYPE_SERVER = 7;
    public static final int RESOURCE_TYPE_SOUND = 9;
    /**
     * Same value, 77, as PROGRESS_DOWNLOAD_ADDON, so the two cannot both appear as case labels in
     * one switch; the compiler rejects duplicate labels.
     */
    public static final int RESOURCE_TYPE_ADDON = 77;
    /**
     * Each local kind is its online kind plus 100: skin 2 to 102, texture 4 to 104, plugin 6 to
     * 106.
     */
    public static final int RESOURCE_TYPE_LOCAL_SKIN = 102;
    public static final int RESOURCE_TYPE_LOCAL_TEXTURE = 104;
    public static final int RESOURCE_TYPE_LOCAL_PLUGIN = 106;

    //分享点赞评论时候需要
    public static final int TYPE_SUBJECTTYPE_RES = 2;//资源
    public static final int TYPE_SUBJECTTYPE_PROJECT_RES = 110;//解决方案中的资源
    public static final int TYPE_SUBJECTTYPE_ARTICAL = 1;//资讯
    public static final int TYPE_SUBJECTTYPE_PROJECT_ARTICAL = 210;//解决方案中的资讯
    public static final String RESOURCE_VERSION_COMMON = "通用";
    public static final int TYPE_SUBJECTTYPE_USER = 3;//用户

    public static final String MC_VERSION_0_11 = "0.11";

    /**
     * Bare host names with no scheme; ImgUrl and PkgUrl below repeat these hosts as separate
     * literals, so editing one does not update the other.
     */
    public static final String CDN_DOMAIN = "pkg.resources.example";
    public static final String CDN_IMG_DOMAIN = "img.resources.example";
    public static final String CDN_HUANJUYUN_DOMAIN = "cdn.storage.example";
    public static final String IDC_DOMAIN = "data.resources.example";
    /**
     * Suffixes include the leading dot. Texture, sound and addon all use .zip, so a file's suffix
     * alone does not tell those three kinds apart.
     */
    public static final String RECORD_FILE_POSTFIX = ".mp4";
    public static final int RESOURCE_VERSION_COUNT_MAX = 5;
    public static final String SKIN_FILE_POSTFIX = ".png";
    public static final String TEXTURE_FILE_POSTFIX = ".zip";
    public static final String SOUND_FILE_POSTFIX = ".zip";
    public static final String PLUGIN_FILE_POSTFIX = ".js";
    public static final String ADDON_FILE_POSTFIX = ".zip";
    /**
     * These folder names have no leading or trailing slash, so joining one with a root folder or a
     * file name needs a separator.
     */
    public static final String MAP_DOWNLOAD_PATH = "mctools/map";
    public static final String SKIN_DOWNLOAD_PATH = "mctools/skin";
    public static final String SKIN_DOWNLOAD_TEMP_PATH = "mctools/skin_temp";
    public static final String TEXTURE_DOWNLOAD_PATH = "mctools/texture";
    public static final String SCRIPTS_DOWNLOAD_PATH = "mctools/scripts";
    public static final String CARICATURE_JSON_PATH = "caricature_json";
    public static final String SHARE_SKIN_NAME = "zixun_screenshot.png";//皮肤分享文件
    public static final String SOUND_DOWNLOAD_PATH = "mctools/sound";
    public static final String ADDON_DOWNLOAD_PATH = "mctools/addon";
    public static final String SCREEN_SHOT_PATH = "mctools/screenshot";
    //资源安全、截图的时候取截图保存位置
    public static final String SCREENSHORT_LOACTION_PICTURE_PATH = "mctools/picture";
    /**
     * Unlike the folder names above, this one ends with a slash, so a pack folder name can be
     * appended directly.
     */
    public static final String TEXTURE_LOAD_PATH = "games/com.mojang/resource_packs/";
    public static final String MC_GAME_PATH = "games/com.mojang/minecraftpe";
    public static final String MC_MAP_PATH = "games/com.mojang/minecraftWorlds";
    public static final String HEADLINE_TABS_PATH = "headline_tabs";//頭條頻道资源
    public static final String CONFIG_MODULE = "ConfigModule.txt";//存储多个配置，如：资讯频道tab的Json等
    public static final String KEY_WORDS_RES_PATH = "key_words_res";//资源搜索热词
    public static final String KEY_WORDS_REVIEW_RES_PATH = "key_words_review_res";//游戏圈资源搜索热词
    public static final String KEY_WORDS_HEADLINE_PATH = "key_words_headline";//资讯搜索热词
    public static final String KEY_WORDS_COMMUNITY_PATH = "key_words_community";//游戏圈搜索热词
    public static final String DOWNLOAD_INFOS_PATH = "download_infos";
    public static final String SKIN_CACHE_DATA = "skin_data_news.txt";
    public static final String TEXTURE_CACHE_DATA = "texture_data_news.txt";

    public static final String PERSONAL_WORKS_SHARE_URL = "/perw/share/{id}.html";//个人空间作品分享
    public static final String RESOURCE_SHARE_URL = "/resources/share/{id}.html";//资源分享

    public static final String HEADLINE = "/article/";
    public static final String MAP_CACHE_DATA = "map_data_news.txt";
    public static final String MAP_CLASSFY_CACHE_DATA = "introduce_new.txt";
    //纹理介绍文件
    public static final String CACHE_FILE_TEXTURE_INTRODUCE = "texture_introduce.txt";
    /**
     * Both local prefixes are the same "L_", so the prefix marks a file as local but does not tell
     * a skin from a texture.
     */
    public static final String LOCAL_TEXTURE_FILE_PREFIX = "L_";
    public static final String LOCAL_SKIN_FILE_PREFIX = "L_";
    /**
     * Written out in full rather than built from MC_GAME_PATH, so it does not follow a change to
     * that constant, unlike the two fields below.
     */
    public static final String CUSTOM_SKIN_FILE_PATH = "games/com.mojang/minecraftpe/custom.png";
    public static final String JS_PACKAGE_FILE_NAME = "jsnew12.zip";
    /**
     * MC_GAME_PATH plus "/resource_packs.txt"; both parts are constants, so the joined string is
     * itself a compile-time constant.
     */
    public static final String TEXTURE_RESOURCE_PACKS = MC_GAME_PATH + "/resource_packs.txt";
    public static final String TEXTURE_RESOURCE_PACKS_016 = MC_GAME_PATH + "/global_resource_packs.json";
    public static final String MODPKG_FILE_POSTFIX = ".modpkg";
    public static final String DWPKG_FILE_POSTFIX = ".dwpkg";
    public static final String RESOURCE_TYPE_LOCAL_SKIN_DESC = "本地资源";//用于本地资源的显示
    public static final String RESOURCE_TYPE_LOCAL_TEXTURE_DESC = "本地资源";//用于本地资源的显示

    /**
     * Login kinds run consecutively from 11 to 14.
     */
    public static final int LOGIN_TYPE_UDB = 11;         //udb方式登录
    public static final int LOGIN_TYPE_WX = 12;          //微信登录
    public static final int LOGIN_TYPE_QQ = 13;          //QQ登录
    public static final int LOGIN_TYPE_WB = 14;          //微博登录
    public static final String LAUNCHER_PREF_KEY_enabledScripts = "enabledScripts";//老盒子配置文件

    public static final String WEIXIN_PKGNAME = "com.tencent.mm";
    public static final String QQ_PKGNAME = "com.tencent.mobileqq";
    public static final String WEIBO_PKGNAME = "com.sina.weibo";

    //应用市场
    public static final String APP_MARKET_PKGNAME = ""
            + ";" + "com.tencent.android.qqdownloader"//腾讯
            + ";" + "com.baidu.appsearch"//百度
            + ";" + "com.hiapk.marketpho"//安卓
            + ";" + "com.wandoujia.phoenix2"//豌豆荚
            + ";" + "com.xiaomi.market"//小米
            + ";" + "cn.goapk.market"//安智
            + ";" + "com.diguayouxi"//滴圭
            + ";" + "com.mumayi.market.ui"//木蚂蚁
            + ";" + "com.lenovo.leos.appstore"//联想
            + ";" + "com.sogou.androidtool"//搜狗
            + ";" + "com.eoemobile.netmarket"//掌上应用
            + ";" + "com.pp.assistant"//ＰＰ助手
            + ";" + "com.oppo.market"//oppo
            + ";" + "com.yingyonghui.market"//应用汇
            + ";" + "com.mappn.gfan"//机锋
            + ";" + "com.gionee.aora.market"//金立
            + ";" + "com.taobao.appcenter"//淘宝
            + ";" + "com.ijinshan.ShouJiKong.AndroidDaemon"//久安
            + ";" + "com.huawei.appmarket"//华为
            + ";" + "com.nduoa.nmarket"//N多网
            + ";" + "com.infinit.wostore.ui" // 联通沃商店
            + ";";

    public static final String MCONLINE_PKGNAME = "com.duowan.selbezo.mconline";
    /**
     * 实际上包名由apk指定
     */
    public static final String mcPackageName = "com.mojang.minecraftpe";

    /**
     * Writable counterpart of the final mcPackageName, starting with the same value; code can
     * reassign it at runtime while mcPackageName stays fixed.
     */
    public static String MC_PACKAGE_NAME = "com.mojang.minecraftpe";
    /**
     * Process-wide and writable; it reads 0 until some code assigns it.
     */
    public static long UID = 0;
    /**
     * Prefix for the share URLs below; it has no trailing slash, and each share path starts with
     * one.
     */
    public static String SharePrexUrl = "http://portal.example/box";
    public static String TestSharePrexUrl = "http://test.portal.example/box";
    /**
     * Scheme plus the image and package hosts; the entity getters prepend these to relative paths,
     * so "/a.png" becomes ImgUrl + "/a.png".
     */
    public static String ImgUrl = "http://img.resources.example";
    public static String PkgUrl = "http://pkg.resources.example";

    /**
     * 盒子更新，配置更新，每天的最小时间间隔
     */
    public static final Integer defaultMinUpdateDay = 1;

    //Online更新相关
    public static String selbeZoOnlineDownloadUrl = null;
    /**
     * Stays null until assigned, like the download URL above it.
     */
    public static String selbeZoOnlineMD5 = null;

    /**
     * Computed once when the class initializes, from SharePrexUrl's value at that moment;
     * reassigning SharePrexUrl later changes neither this nor the next three URLs. SharePrexUrl
     * must stay declared above these lines, because a forward reference to a non-constant static
     * field in an initializer does not compile.
     */
    public static final String CONTRIBUTE_REVIEW_SHARE_URL = SharePrexUrl + "/resources/assist/share/{id}.html";//游戏圈数据分享
    public static final String PESERVER_SHARE_URL = SharePrexUrl + "/peserver/share/{id}.html";//游戏圈数据分享
    public static final String POST_SHARE_URL = SharePrexUrl + "/tieba/share/{id}.html";//帖子分享
    /**
     * Yields the same path as RESOURCE_SHARE_URL under the share prefix: SharePrexUrl +
     * "/resources/share/{id}.html", with {id} left in place.
     */
    public static final String MAP_SHARE_URL = SharePrexUrl + RESOURCE_SHARE_URL;//地图分享

    /**
     * 升级数据持久化键值
     */
    public static final String isEnableMemCleanKey = "isEnableMemClean2";
    public static final String isEnableReceiveNotice = "isEnableReceiveNotice";

    public static final String apkSaveDir = "download";

    /**
     * Start modes 1 and 2, held as boxed Integer values; equals compares them by value.
     */
    public static final Integer startMcInternal = 1;
    public static final Integer startMcWithPlug = 2;

    public static String MAP_BACKUP_URL = "http://portal.example/box/article/app/97897.html";
    public static String DOWNLOAD_INTRODUCE_URL = "http://portal.example/box/article/107197.html";
    public static String DOWNLOAD_INTRODUCE_APP_URL = "http://portal.example/box/article/app/107197.html";
    /**
     * Starts empty; a single static HashMap shared by all code in the process.
     */
    public static Map<Integer, Integer> versionCountMap = new HashMap<Integer, Integer>();

    /**
     * 测试的游戏白名单
     */
    public static Map<String, String> gameWhiteList = new HashMap<>();
    /**
     * Null until assigned.
     */
    public static String special_map_can_post = null;

    /**
     * 点赞的帖子id
     */
    public static long GAME_LIVE_POSTID = 0;


    /**
     * 跨应用功能 --微信登录
     */
    public static final String LOGIN_WX_ACTION = "login_wx_action";

    public static final String encodedValue = "wovCisOZwrTDlsKuwofCrMKZwqfCmsOQwoXCiMKTw5Y=";
    /**
     * Read once from a system property when the class initializes, with a host:port default;
     * setting the property after the class has loaded has no effect. The same holds for the two
     * fields below and for the IP arrays further down, which are split on commas, so "a,b,c" gives
     * three entries.
     */
    public static final String SPECIFIED_IP = System.getProperty("selbezo.ip.specified1", "203.0.113.1:8021");
    public static final String SPECIFIED_IP2 = System.getProperty("selbezo.ip.specified2", "203.0.113.2:8021");
    public static final String SPECIFIED_IP3 = System.getProperty("selbezo.ip.specified3", "203.0.113.3:8021");

    //ip地址类型切换
    public static int ip_option = 0;
    //默认ip优化
    public static final String baseIps[] = System.getProperty("selbezo.ip.base", "203.0.113.4,203.0.113.5,203.0.113.6").split(",");
    //默认IP更新
    public static final String commonIps[] = System.getProperty("selbezo.ip.common", "203.0.113.4,203.0.113.5,203.0.113.6").split(",");
}
