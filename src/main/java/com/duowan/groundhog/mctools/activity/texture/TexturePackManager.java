/*
 * Manages which unpacked texture packs the game uses, tracked as an ordered list of pack titles
 * that is read from and written back through a store object chosen by the installed game version.
 * init must run before any other instance method, because it chooses the store, scans the unpacked
 * pack folders and loads the saved selection and enabled flag. Paths and zip names are turned into
 * titles through readTitle, with the results kept in a per-instance cache. The static helpers
 * delete pack files and database rows, partly on the app executor, and do not touch the
 * singleton's state.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.withdraw.DialogHelper;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.GameUtils;
import com.selbezo.base.AppEngine;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.core.prefs.DownloadManager2;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.entity.McServerVersion;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.LocalTexture;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalTextureDao;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.Callback;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TexturePackManager 管理 材质包的选用 激活和失效
 */
public class TexturePackManager implements TextureFileHelper {

    /**
     * Result codes returned by requestInstall: none when there is no name or no downloaded file,
     * installed after activation, and blocked when the pack is already active and the game was
     * launched instead.
     */
    public static final Integer STATUS_NONE = 0;
    public static final Integer STATUS_INSTALLED = 1;
    public static final Integer STATUS_BLOCKED = 2;
    private static TexturePackManager instance;
    //是否开启
    private boolean enabled = false;
    //所有资源包所在目录, 为解压后的文件夹
    public String cacheDirPath;
    /**
     * Pack titles in selection order, where index 0 is the first entry; each change is persisted
     * by passing the whole list to setNames.
     */
    private List<String> selectedPacks;
    /**
     * Maps each pack title to the absolute path of its unpacked folder; if two folders share a
     * title, the folder listed last wins.
     */
    private Map<String, String> packFolders;
    private String skinNames;
    /**
     * Maps an absolute path or pack path to its title; empty titles are cached too, and no entry
     * is ever removed in this class, so a re-extracted folder keeps its old title.
     */
    private Map<String, String> nameCache = new HashMap<String, String>();
    private McReadResourcesDao resourceDao;
    /**
     * Chosen in init or buildSelectedNames from the installed game version; readTitle, getNames,
     * setNames and listEntries all delegate to it, so they fail with a null pointer until it is
     * set.
     */
    private TextureFileHelper packStore;
    private Activity activity;
    /**
     * Stays null until loadGameVersion runs; activateIfVersionMatches does nothing while it is
     * null.
     */
    private McVersion gameVersion;
    /**
     * Written only inside the permission callback of requestInstall, so its value depends on
     * whether that callback has already run when the method returns.
     */
    private Integer lastResult;

    /**
     * Used only by getSelectedNames; it leaves activity, the store and the selection unset, so
     * only buildSelectedNames is usable on such an instance.
     */
    private TexturePackManager() {
    }

    /**
     * Runs init immediately, so creating the singleton already scans storage and reads
     * preferences.
     */
    private TexturePackManager(Activity context) {
        this.activity = context;
        init();
    }

    /**
     * Lazily creates a single shared instance; the activity passed on the first call is kept, and
     * later calls ignore their argument.
     */
    public synchronized static TexturePackManager getInstance(Activity context) {
        if (instance == null)
            instance = new TexturePackManager(context);
        return instance;
    }

    /**
     * Uses a throwaway instance so the current selection can be read without creating or changing
     * the singleton.
     */
    public static String getSelectedNames() {
        TexturePackManager manager = new TexturePackManager();
        return manager.buildSelectedNames();
    }

    /**
     * 清理不兼容的材质包
     */
    public static void cleanIncompatiblePacks(final Context context) {
        // Exceptions are caught and printed, so a storage or database failure never reaches the
        // caller.
        try {
            final File packDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/resource_packs/");
            // Runs only on the game versions that isV16OlderV1605 accepts and only when the shared
            // resource pack directory exists.
            if (McInstallInfoUtil.isV16OlderV1605() && packDir.exists() && packDir.length() > 0) {
                //确保不兼容材质包不会被激活
                com.selbezo.core.texture.TexturePackManager.getInstance().resetTexturePacks();
                AppHelper.clearJsOpened();
                AppPreferences.setPluginEnable(context, false);
                ToastUtil.showLong(context.getApplicationContext(), "为确保0.16稳定性，已关闭并清理不兼容材质");
                // File and database deletion run on the app executor, so this method returns
                // before the files are gone.
                AppEngine.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.deleteFile(packDir);

                        // Each local texture row from findBaseTextures has its file deleted, and
                        // then all of those rows are removed in one batch.
                        LocalTextureDao localTextureDao = new LocalTextureDao(context);
                        List<LocalTexture> textures = localTextureDao.findBaseTextures();
                        List<Long> textureIds = new ArrayList<Long>();
                        if (textures != null && textures.size() > 0) {
                            for (LocalTexture texture : textures) {
                                FileUtil.deleteFile(new File(texture.getAddress()));
                                textureIds.add(texture.getId());
                            }
                            localTextureDao.deleteByIds(textureIds);
                        }

                        McResourcesDao resourceDao = new McResourcesDao(context);
                        // The downloaded resource records are selected by the numeric base type
                        // and version string given here; each zip is deleted from mctools/texture
                        // and then the rows go in one batch.
                        List<McResources> resList = resourceDao.listByBaseTypeAndVersion(4, "0.15");
                        if (resList != null && resList.size() > 0) {
                            // The id list is reused, so it is cleared first to avoid deleting
                            // local texture ids from this table.
                            textureIds.clear();
                            for (McResources texture : resList) {
                                FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory(), "mctools/texture" + File.separator + com.selbezo.core.texture.TexturePackManager.getInstance().getTexturePackFileName(texture)));
                                textureIds.add(texture.getId());
                            }
                            resourceDao.deleteByIds(textureIds);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理材质相关的数据库和文件
     */
    public static void clearAllCaches(final Context context) {
        // The whole purge runs on the app executor, and a null context makes it do nothing.
        try {
            AppEngine.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        LocalTextureDao localTextureDao = new LocalTextureDao(context);
                        // Every local texture row is deleted, followed by every resource row of
                        // base type 4, and then both the download directory and the game's
                        // resource pack directory are removed.
                        List<LocalTexture> textures = localTextureDao.findAll();
                        localTextureDao.deleteList(textures);
                        McResourcesDao resourceDao = new McResourcesDao(context);
                        List<McResources> resList = resourceDao.listAllByBaseType(4);
                        resourceDao.deleteList(resList);
                        FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory(), "mctools/texture"));
                        FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/resource_packs/"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除已下载的材质包
     *
     * @param packageName
     */
    public static void removeCachedPack(String packageName) {
        // Exceptions, including a null listFiles result, are caught and printed, and nothing is
        // deleted in that case.
        try {
            String packName = "";

            // 压缩包的名字
            if (packageName.startsWith(com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory().getAbsolutePath())) {
                packName = String.format("%s_", packageName);
            } else {
                packName = String.format("%s/%s_", com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory().getAbsoluteFile(), packageName);
            }

            File parentFile = com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory();

            if (parentFile == null || !parentFile.exists()) {
                // 素材目录不存在
                return;
            }

            // Only the first file whose path starts with the prefix is deleted, and the loop stops
            // there.
            for (File file : parentFile.listFiles()) {
                if (file.getAbsolutePath().startsWith(packName)) {
                    FileUtil.deleteFile(file);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除游戏指定的目录和文件
     */
    private void deleteGlobalPackFiles() {
        // Removes the game's global pack list and the resource_packs.txt file, so the game no
        // longer loads the packs they named.
        File newFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/global_resource_packs.json");
        if (newFile != null && newFile.exists()) {
            newFile.delete();
        }
        newFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/resource_packs.txt");

        if (newFile != null && newFile.exists()) {
            newFile.delete();
        }
    }

    /**
     * Reads the title of every subfolder of the resource pack directory, skipping plain files and
     * folders whose title is empty. It returns null when listFiles fails and an empty map when the
     * directory is missing.
     */
    private Map<String, String> scanPackFolders() {
        File parentFile = com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory();
        Map<String, String> result = new ConcurrentHashMap<String, String>();
        if (parentFile.exists() && parentFile.isDirectory()) {
            File[] files = parentFile.listFiles();
            if (files == null) return null;
            for (File file : files) {
                if (!file.isDirectory()) continue;
                String texturePackName = readTitle(file);
                if (!StringUtil.isEmpty(texturePackName)) result.put(texturePackName, file.getAbsolutePath());
            }
        }
        return result;
    }

    /**
     * 用户发现材质，点击使用按钮后
     *
     * @param activity
     * @param packageName 压缩包名称
     * @param mcVersions
     * @return
     */
    public Integer requestInstall(final Activity activity, final String packageName, List<McServerVersion> mcVersions) {
        // A null or empty name returns STATUS_NONE without showing any dialog.
        if (packageName == null || packageName.length() == 0)
            return STATUS_NONE;

        // An already active pack just launches the game.
        if (isPackActive(packageName)) {
            GameUtils.startMc(activity, true);
            return STATUS_BLOCKED;
        }

        DialogHelper.checkResourcePermission(activity, 4, DownloadManager2.formatVersions(mcVersions, McResourceBaseTypeEnums.Texture.getCode()),
                new Callback() {
                    @Override
                    public void execute(Object... object) {
                        // Only a first callback argument whose string form is "1" goes on; any
                        // other result leaves lastResult unchanged.
                        if (object != null && object[0].toString().equals("1")) {
                            File texturePackFile = new File(com.selbezo.core.texture.TexturePackManager.getInstance().getTextureDirectory(), packageName);
                            if (!texturePackFile.exists()) {
                                lastResult = STATUS_NONE;
                            } else {
                                // Because mustActive is false here, activatePack takes its
                                // non-activating branch, which opens the resource screen.
                                activatePack(packageName, false);
                                lastResult = STATUS_INSTALLED;
                            }
                        }
                    }
                });
        return lastResult;
    }

    /**
     * Normalises a null title from the store to an empty string, so callers can use isEmpty or
     * equals without a null check.
     */
    @Override
    public String readTitle(File jsonFile) {
        String title = packStore.readTitle(jsonFile);
        return title == null ? "" : title;
    }

    @Override
    public List<String> getNames() {
        return packStore.getNames();
    }

    /**
     * 安装材质前判断材质包是否将要激活对应版本的材质包
     *
     * @param packId   下载预制材质的压缩包Id
     * @param versions 材质的所支持的游戏版本
     */
    public void activateIfVersionMatches(long packId, String versions) {
        // Only game versions with major number 0 are considered, so a game that reports 1.x never
        // auto-activates here.
        if (gameVersion == null || gameVersion.getMajor() != 0) return;
        if (StringUtil.isEmpty(versions)) return;
        // 通用材质自动激活
        boolean autoActive = false;
        if (versions.equals("通用")) {
            autoActive = true;
        } else {
            // The versions string is read as comma-separated pairs whose odd-index items hold
            // version lists. For example, for sets = [x, "0.16.0"] and an installed 0.16.2, the
            // major and minor numbers match and autoActive becomes true, while a patch difference
            // is ignored.
            String[] sets = versions.split(",");
            // If the item count is odd or below two, no list is checked and the pack is not
            // activated.
            if (sets.length % 2 == 0 && sets.length >= 2)
                for (int i = 1; i < sets.length; i += 2) {
                    String[] gameVersions = sets[i].split(DownloadManager2.VERSION_SEPARATOR);
                    for (String v : gameVersions) {
                        McVersion mcVersion = McVersion.fromVersionString(v);
                        if (gameVersion.getMajor() != mcVersion.getMajor()
                                || gameVersion.getMinor() != mcVersion.getMinor())
                            continue;
                        autoActive = true;
                        break;
                    }
                    if (autoActive) break;
                }
        }
        if (autoActive) {
            // Safe mode is closed before activation; activatePack is then forced with the zip name
            // built from the id.
            GameUtils.closeSafeMode(activity);
            activatePack(packId + ".zip", true);
        }
    }


    /**
     * 检查资源安装的可行性
     *
     * @param activity
     * @param detailEntity 资源内容
     */
    public void confirmAndInstall(final Activity activity, final ResourceDetailEntity detailEntity) {
        // Downloading starts only after the permission dialog reports "1"; a missing uploader is
        // passed as user id -1.
        DialogHelper.checkResourcePermission(activity, 4, DownloadManager2.formatVersions(detailEntity.getVersions(), 4), new Callback() {

            @Override
            public void execute(Object... object) {
                if (object != null && object[0].toString().equals("1")) {
                    AppHelper2.downloadResource(detailEntity, detailEntity.getUserSimple() != null ? detailEntity.getUserSimple().getUserId() : -1L,
                            "mctools/texture", activity);
                }
            }
        });
    }

    /**
     * 加载游戏版本信息
     */
    public void loadGameVersion(Context context) {
        // Parses the installed game's version string so that activateIfVersionMatches can compare
        // its major and minor numbers.
        gameVersion = McVersion.fromVersionString(McInstallInfoUtil.getMCVersion(context));
    }

    /**
     * 压缩文件的解压
     *
     * @param zipFile
     */
    public void extractPack(String zipFile, String versions) {
        // Scans the same comma-separated version pairs as activateIfVersionMatches: a 0.16 or a
        // 1.x or later entry sets need16Support, and a 0.15 entry with patch below 90 sets
        // need15Support.
        try {
            boolean need16Support = false;
            boolean need15Support = false;
            String[] sets = versions.split(",");
            // If the versions string has an odd number of items or fewer than two, neither flag is
            // set and nothing is unpacked.
            if (sets.length % 2 == 0 && sets.length >= 2)
                for (int i = 1; i < sets.length; i += 2) {
                    String[] gameVersions = sets[i].split(DownloadManager2.VERSION_SEPARATOR);
                    for (String v : gameVersions) {
                        McVersion mcVersion = McVersion.fromVersionString(v);
                        if (mcVersion.getMajor() == 0) {
                            if (mcVersion.getMinor() == 16)
                                need16Support = true;
                            else if (mcVersion.getMinor() == 15 && mcVersion.getPatch() < 90)
                                need15Support = true;
                        } else if (mcVersion.getMajor() > 0)
                            need16Support = true;
                    }
                }

            if (need16Support) {
                String cacheDir = com.selbezo.core.texture.TexturePackManager.getInstance().getTextureDirectory().getAbsolutePath();
                // The folder name is the zip name with .zip removed, and it is taken before any
                // path prefix is added.
                String packDir = zipFile.replace(".zip", "");
                String packZip = "";
                // A bare file name is resolved inside the texture download directory, while a path
                // already under that directory is used as it is.
                if (zipFile.startsWith(cacheDir))
                    packZip = zipFile;
                else
                    packZip = cacheDir + File.separator + zipFile;
                File packFolder = new File(com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory(), packDir);
                if (!packFolder.exists())
                    packFolder.mkdirs();
                // Unpacks with the GBK charset into the resource pack directory and then lets the
                // store list the new folder.
                ZipUtil.unzip(new File(packZip).getAbsolutePath(), packFolder.getAbsolutePath(), "GBK");
                packStore.listEntries(packFolder, false);
            }
            // When both flags are set, this branch unpacks the same zip into the same folder a
            // second time.
            if (need15Support) {
                String cacheDir = com.selbezo.core.texture.TexturePackManager.getInstance().getTextureDirectory().getAbsolutePath();
                String packDir = zipFile.replace(".zip", "");
                if (!zipFile.startsWith(cacheDir))
                    zipFile = cacheDir + File.separator + zipFile;
                File packFolder = new File(com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory(), packDir);
                if (!packFolder.exists())
                    packFolder.mkdirs();
                ZipUtil.unzip(new File(zipFile).getAbsolutePath(), packFolder.getAbsolutePath(), "GBK");
                packStore.listEntries(packFolder, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNames(List<String> names) {
        packStore.setNames(names);
    }

    /**
     * 判断某个材质是否处于激活状态
     *
     * @param packName 可以传数据包名，也可以传实际路径
     * @return
     */
    public boolean isPackActive(String packName) {
        // Returns false for the ChinaGame install type, for an empty name, for a missing folder
        // and on any exception.
        boolean result = false;
        try {
            if (InstallTypeUtil.getInstallType() == InstallGameTypeEnums.ChinaGame.getCode()) {
                return result;
            }
            if (StringUtil.isEmpty(packName)) return result;
            String packPath = "";

            // A zip name maps to the folder of the same name under the resource pack directory,
            // while any other value is treated as a folder path.
            if (packName.endsWith(".zip")) {
                packPath = com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory() + File.separator + packName.replace(".zip", "");
            } else {
                packPath = packName;
            }
            File file = new File(packPath);
            if (file.exists() && file.isDirectory()) {
                String name = "";
                // The title is cached under the folder's absolute path, and the pack counts as
                // active only when a non-empty title is in the selection.
                if (nameCache.containsKey(file.getAbsolutePath())) {
                    name = nameCache.get(file.getAbsolutePath());
                } else {
                    name = readTitle(file);
                    nameCache.put(file.getAbsolutePath(), name);
                }
                result = StringUtil.isEmpty(name) ? false : selectedPacks.contains(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The activating branch runs only when mustActive is true and fewer than two packs are
     * selected; it clears the selection first, so exactly one title is left. Otherwise, a call
     * with mustActive false opens the resource screen with type 2, and the method returns false.
     */
    public boolean activatePack(String packageName, boolean mustActive) {
        boolean success = true;
        if (selectedPacks.size() < 2 && mustActive) {
            selectedPacks.clear();
            try {
                // Newer games resolve the name to its unpacked folder; V6 games unpack the zip on
                // demand and keep the given name if unpacking yields no folder.
                if (McInstallInfoUtil.isNewerThan16()) {
                    packageName = packageName.replace(".zip", "");
                    packageName = String.format("%s/%s", com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory().getAbsoluteFile(), packageName);
                } else if (McInstallInfoUtil.isV6()) {
                    File packPath = unzipPackFile(packageName);
                    if (packPath != null) {
                        packageName = packPath.getAbsolutePath();
                    }
                }
                // If the title lookup throws, the selection stays empty but is still saved and the
                // packs are still enabled below.
                String texturePackName = readTitle(new File(packageName));
                selectedPacks.add(texturePackName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isEnabled())
                enable();

            setNames(selectedPacks);
        } else {
            if (!mustActive) {
                Intent intent = new Intent(activity, MyResourceActivity.class);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
            success = false;
        }
        return success;
    }

    @Override
    public String[] listEntries(File file, boolean onlyNames) {
        return packStore.listEntries(file, onlyNames);
    }

    /**
     * 获取已选材质包的顺序（从1开始），没有使用则返回-1
     *
     * @param packName
     * @return
     */
    public int indexOfPack(String packName) {
        // Resolves a zip name to its unpacked folder path, which is then used both to read the
        // title and as the cache key.
        try {
            if (packName.endsWith(".zip")) {
                packName = com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory() + File.separator + packName.replace(".zip", "");
            }
            int i = 0;//当前包在资源包中的索引
            if (selectedPacks != null && selectedPacks.size() > 0) {
                // The counter starts at 1, so a title in the first slot returns 1; the folder's
                // title is computed once and compared with each selected title.
                for (String currentName : selectedPacks) {
                    i++;
                    String pack = "";
                    if (nameCache.containsKey(packName))
                        pack = nameCache.get(packName);
                    else {
                        pack = readTitle(new File(packName));
                        nameCache.put(packName, pack);
                    }

                    // Returns -1 when the title is not selected, when the selection is empty and
                    // on any exception.
                    if (pack.equals(currentName)) return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据包所在地址获取包的名称
     *
     * @param output
     * @return
     */
    public String getPackNameForFolder(File output) {
        // Keyed by absolute path; a null title is cached as an empty string, but that first call
        // returns the title as readTitle gave it.
        String packName = output.getAbsolutePath();
        if (nameCache.containsKey(packName))
            packName = nameCache.get(packName);
        else {
            packName = readTitle(output);
            nameCache.put(output.getAbsolutePath(), (packName == null ? "" : packName));
        }
        return packName;
    }

    /**
     * 根据已激活材质包对材质包进行排序，并把未激活的材质放在最后
     *
     * @param resources
     * @return
     */
    public List<McResources> sortByActivePacks(List<McResources> resources) {
        List<McResources> sorted = new ArrayList<McResources>();
        try {
            // When no packs are active, a copy of the input is returned unchanged.
            if (!this.hasActivePacks()) {
                sorted.addAll(resources);
                return sorted;
            }
            List<McResources> active = new ArrayList<McResources>();
            List<McResources> unactive = new ArrayList<McResources>();
            unactive.addAll(resources);
            // Active resources come first. A resource in slot 1 goes to the front once another is
            // already listed, and the rest are appended in input order. For selected [A, B] and
            // input [rB, rA, rC], the result is [rA, rB, rC].
            for (McResources res : resources) {
                int index = indexOfPack(com.selbezo.core.texture.TexturePackManager.getInstance().getTexturePackFileName(res));
                if (index > -1) {
                    if (active.size() == 0 || index > 1)
                        active.add(res);
                    else
                        active.add(0, res);
                    // Removal from the inactive copy relies on McResources equality, so inactive
                    // items keep their original order.
                    unactive.remove(res);
                }
            }
            if (active.size() > 0) {
                sorted.addAll(active);
            }
            sorted.addAll(unactive);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sorted;
    }

    /**
     * 初始化所有解压的资源包目录
     */
    public void init() {
        // The order matters: the enabled flag and the store come first, because getNames reads the
        // saved selection through the store.
        this.resourceDao = new McReadResourcesDao(activity);
        this.cacheDirPath = com.selbezo.core.texture.TexturePackManager.getInstance().getTextureDirectory().getAbsolutePath();
        loadEnabledFlag();
        // Version checks run from newest to oldest, so the first match decides the store; the
        // final fallback uses the same store type as the 0.16 case.
        if (McInstallInfoUtil.isNewerThan_1_0_4_0()) {
            packStore = new ModernPackStore();
        } else if (McInstallInfoUtil.isNewerThan16()) {
            packStore = new BasicPackStore();
        } else if (McInstallInfoUtil.isNewerThan15()) {
            packStore = new LegacyPackStore();
        } else {
            packStore = new BasicPackStore();
        }
        packFolders = scanPackFolders();
        selectedPacks = getNames();
        loadGameVersion(activity);
        // A saved selection that is not null turns texture packs on, even if the saved flag was
        // false.
        if (null == selectedPacks) {
            selectedPacks = new CopyOnWriteArrayList<String>();
        } else {
            enable();
        }
    }

    /**
     * 材质包顺序提高，这时候更改的是内存中的顺序，更改后会对资源列表重新进行排序
     *
     * @param packageName
     */
    public void promotePack(String packageName) {
        try {
            // Zip names are resolved to their unpacked folder path, which also serves as the cache
            // key.
            if (packageName.endsWith(".zip")) {
                packageName = com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory() + File.separator + packageName.replace(".zip", "");
            }
            File file = new File(packageName);
            for (String currentName : selectedPacks) {
                String pack = "";
                if (nameCache.containsKey(packageName))
                    pack = nameCache.get(packageName);
                else {
                    pack = readTitle(file);
                    nameCache.put(packageName, pack);
                }
                // Moves the matching title to index 0, so it becomes the first selected pack, and
                // then persists the new order.
                if (pack.equals(currentName)) {
                    selectedPacks.remove(pack);
                    selectedPacks.add(0, pack);
                }
            }
            setNames(selectedPacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 材质包解析meta文件时的专用方法，解析meta文件时材质包为解压状态
     *
     * @param jsonFile 材质包目录
     * @return
     */
    public String[] parseResources(File jsonFile) {
        // A folder that holds resources.json is always listed by a new LegacyPackStore; other
        // folders go through the current store. Null is returned on any error.
        String[] result = null;
        try {
            jsonFile = new File(jsonFile, "resources.json");
            if (jsonFile.exists())
                result = new LegacyPackStore().listEntries(jsonFile.getParentFile(), true);
            else
                result = packStore.listEntries(jsonFile.getParentFile(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 构建当前激活的材质配置，并返回材质包名称列表
     *
     * @return
     */
    public String buildSelectedNames() {
        String result = "";
        try {
            StringBuffer nameBuffer = new StringBuffer();
            // Creates the store on demand with the same version checks as init, because the
            // instance from getSelectedNames never runs init.
            if (packStore == null) {
                if (McInstallInfoUtil.isNewerThan_1_0_4_0()) {
                    packStore = new ModernPackStore();
                } else if (McInstallInfoUtil.isNewerThan16()) {
                    packStore = new BasicPackStore();
                } else if (McInstallInfoUtil.isNewerThan15()) {
                    packStore = new LegacyPackStore();
                } else {
                    packStore = new BasicPackStore();
                }
            }
            // Rereads both the saved selection and the folder scan each time, so the output
            // reflects storage rather than earlier in-memory changes.
            selectedPacks = getNames();
            if (null == selectedPacks || selectedPacks.size() == 0) return result;
            packFolders = scanPackFolders();
            if (null == packFolders) return result;
            for (String name : selectedPacks) {
                if (packFolders.containsKey(name)) {
                    String folderPath = packFolders.get(name);
                    // Each found title adds its folder name and a comma in selection order, so
                    // ".../resource_packs/123" adds "123,". Titles with no folder are skipped, and
                    // the trailing comma stays.
                    int scoreIndex = folderPath.indexOf(File.separator);
                    if (scoreIndex > -1) {
                        folderPath = folderPath.substring(folderPath.lastIndexOf(File.separator) + 1, folderPath.length());
                        nameBuffer.append(folderPath).append(",");
                    } else {
                        nameBuffer.append(folderPath);
                    }
                }
            }
            result = nameBuffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把材质包加入已选列表，已选超过一个时先移除最前面的一个
     *
     * @param packName 材质包目录
     * @return 是否成功添加
     */
    public boolean addPack(String packName) {
        boolean result = false;
        try {
            // With two or more packs selected, the one at index 0 is dropped first, which keeps
            // the list at most two long when it starts at two.
            if (this.selectedPacks != null && selectedPacks.size() > 1) {
                selectedPacks.remove(0);
            }
            String name = "";
            if (nameCache.containsKey(packName))
                name = nameCache.get(packName);
            else {
                name = readTitle(new File(packName));
                nameCache.put(packName, name);
            }
            // An empty title means the folder could not be read; a toast is shown and the
            // selection is left unsaved, although an entry may already have been dropped above.
            if (StringUtil.isEmpty(name)) {
                ToastUtil.show(activity.getApplicationContext(), "该资源已被损坏");
                return result;
            }
            this.selectedPacks.add(name);
            setNames(selectedPacks);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加载材质启用与失效的状态
     */
    public void loadEnabledFlag() {
        try {
            // Reads the same preference key that enable and disable write, defaulting to off.
            this.enabled = DownloadManager2.getPreferences(0).getBoolean("zz_texture_pack_enable", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从已选列表中移除指定包，列表为空时禁用材质
     */
    public void removePack(String packageName) {
        // Resolves a zip name to its folder path, reads the title through the cache, and removes
        // it from the selection.
        if (packageName.endsWith(".zip")) {
            packageName = com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory() + File.separator + packageName.replace(".zip", "");
        }
        String name = "";
        if (nameCache.containsKey(packageName))
            name = nameCache.get(packageName);
        else {
            name = readTitle(new File(packageName));
            nameCache.put(packageName, name);
        }
        this.selectedPacks.remove(name);
        // Removing the last pack switches textures off and deletes the game's pack list files;
        // otherwise the shortened list is saved.
        if (selectedPacks != null && selectedPacks.size() == 0) {
            disable();
            clearActivePacks();
        } else {
            setNames(this.selectedPacks);
        }
    }

    /**
     * 获取是否启用，并且有选中的材质包
     *
     * @return
     */
    public boolean hasActivePacks() {
        // True only when the flag is on and at least one title is selected; sortByActivePacks uses
        // this to decide whether to reorder.
        return enabled && selectedPacks != null && selectedPacks.size() > 0;
    }

    /**
     * 获取已激活的活动包数量
     *
     * @return
     */
    public int getActivePackCount() {
        return selectedPacks == null ? 0 : selectedPacks.size();
    }

    /**
     * 添加皮肤
     *
     * @param name
     */
    public void appendSkinName(String name) {
        // Skin names accumulate as a single semicolon-terminated string held in memory.
        this.skinNames += name + ";";
    }

    /**
     * 记录已读的皮肤资源
     *
     * @param magicName
     */
    public void recordSkin(String magicName) {
        // Stores a read record with the current time and the skin read type, and then adds the
        // name to the in-memory list.
        McReadResources resource = new McReadResources();
        resource.setCreateTime(System.currentTimeMillis());
        resource.setName(magicName);
        resource.setType(McReadResources.ResourceReadType.skin.getCode());
        this.resourceDao.insertResources(resource);
        appendSkinName(magicName);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 强制解压资源包
     *
     * @param packName
     * @return
     */
    public File unzipPackFile(String packName) {
        // Zip names are resolved against cacheDirPath, so init must have run first; the folder
        // under the resource pack directory is returned even if unpacking fails.
        File result = null;
        try {
            String fileDir = packName.replace(".zip", "");
            String zipPath = "";
            if (packName.startsWith(this.cacheDirPath))
                zipPath = packName;
            else
                zipPath = cacheDirPath + File.separator + packName;

            File packFolder = new File(com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory(), fileDir);
            result = packFolder;

            if (packFolder.exists()) {
                File[] files = packFolder.listFiles();
                // A folder that already holds two or more entries is treated as unpacked and
                // returned without extracting again.
                if (files.length >= 2) {

                    return result;
                }
            }
            packFolder.mkdirs();

            ZipUtil.unzip(new File(zipPath).getAbsolutePath(), packFolder.getAbsolutePath(), "GBK");
            packStore.listEntries(packFolder, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 开启材质包
     */
    public void enable() {
        // The preference is written asynchronously with apply, while the in-memory flag changes
        // immediately.
        DownloadManager2.getPreferences(0).edit().putBoolean("zz_texture_pack_enable", true).apply();
        this.enabled = true;
    }

    /**
     * 禁用材质包
     */
    public void disable() {
        DownloadManager2.getPreferences(0).edit().putBoolean("zz_texture_pack_enable", false).apply();
        this.enabled = false;
    }

    /**
     * 清除掉所有已激活的资源包
     */
    public void clearActivePacks() {
        try {
            if (selectedPacks != null) {
                // Empties the in-memory selection, deletes the game's pack list files and blanks
                // the "texturePack" preference, but leaves the enabled flag to the caller.
                selectedPacks.clear();
            }
            deleteGlobalPackFiles();
            DownloadManager2.getPreferences(1).edit().putString("texturePack", "").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有皮肤
     *
     * @return
     */
    public String getSkinName() {
        // Loads the joined skin names from the database only while the cached string is empty;
        // after that the in-memory value is returned.
        if (StringUtil.isEmpty(this.skinNames))
            this.skinNames = this.resourceDao.getNamesJoined(McReadResources.ResourceReadType.skin.getCode());
        return this.skinNames;
    }
}
