/*
 * Tracks which downloaded player skin is active, whether skins are enabled, and which skins the
 * user has read. It finds skin files by id as "<id>.zip" or "<id>.png" in the bitmap cache's skin
 * directory, and applies them through DownloadTracker. Call init() first: it fills skinDir, the
 * saved settings, the cached read-name list and the installed game version, and the apply methods
 * build paths from skinDir and compare against mcVersion. Most checks are skipped when the install
 * type is ChinaGame, where the game is launched instead.
 */
package com.duowan.groundhog.mctools.activity.skin.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.GameUtils;
import com.selbezo.core.cache.BitmapCache;
import com.selbezo.core.util.DownloadTracker;
import com.selbezo.core.util.LocalWorldLoader;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.ReadResourceDao;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;

import java.io.File;

public class SkinManager {
    /**
     * Result codes returned by applySkin; the callers decide what to show for each.
     */
    public final static Integer RESULT_MISSING = 0;
    public final static Integer RESULT_APPLIED = 1;
    public final static Integer RESULT_CHINA_GAME = 2;
    public final static Integer RESULT_OPEN_RESOURCE = 3;
    public final static Integer RESULT_CHECKSUM_FAILED = 4;

    private String skinDir;
    private boolean skinEnabled = false;
    /**
     * Full path of the active skin file, read from the "player_skin" preference; stays null when
     * the install type is ChinaGame, because loadSettings then reads nothing.
     */
    private String currentSkinPath;
    private Activity activity;
    private String skinNames;
    private ReadResourceDao resourceStore;
    private McVersion mcVersion;

    public SkinManager(Activity activity) {
        this.activity = activity;
        resourceStore = new ReadResourceDao(this.activity);
    }

    public void init() {
        skinDir = BitmapCache.getInstance().getSkinDir().getAbsolutePath();
        loadSettings();
        getSkinNames();
        loadMcVersion(activity);
    }

    /**
     * Both values come from DownloadTracker preference sets 0 and 1, and are read only for
     * non-ChinaGame installs, so skinEnabled otherwise keeps its default of false.
     */
    public void loadSettings() {
        if (LocalWorldLoader.getInstallGameType() != InstallGameTypeEnums.ChinaGame.getCode()) {
            SharedPreferences sharePre = DownloadTracker.getPreferences(0);
            skinEnabled = sharePre.getBoolean("zz_skin_enable", false);
            SharedPreferences preferences = DownloadTracker.getPreferences(1);
            currentSkinPath = preferences.getString("player_skin", "");
        }

    }

    public String getSkinDir() {
        if (skinDir == null)
            skinDir = BitmapCache.getInstance().getSkinDir().getAbsolutePath();
        return skinDir;
    }


    /**
     * Compares only the file-name suffix, so skin 12 matches ".../12.png" or ".../12.zip" but not
     * ".../112.png", because the separator is part of the suffix.
     */
    public boolean isCurrentSkin(long skinId) {
        if (LocalWorldLoader.getInstallGameType() != InstallGameTypeEnums.ChinaGame.getCode()) {
            return currentSkinPath.endsWith(File.separator + skinId + ".png") || currentSkinPath.endsWith(File.separator + skinId + ".zip");
        }
        return false;
    }

    /**
     * Under ChinaGame this reports true without looking at the disk, which lets applySkin go on to
     * launch the game.
     */
    public boolean hasSkinFile(long skinId) {
        if (LocalWorldLoader.getInstallGameType() != InstallGameTypeEnums.ChinaGame.getCode()) {
            File baseDir = BitmapCache.getInstance().getSkinDir();
            return new File(baseDir, skinId + ".zip").exists() || new File(baseDir, skinId + ".png").exists();
        }
        return true;
    }

    /**
     * The .zip wins when both files exist; returns null when neither does.
     */
    public String getSkinFileName(long skinId) {
        File baseDir = BitmapCache.getInstance().getSkinDir();
        File dataFile = new File(baseDir, skinId + ".zip");
        if (dataFile.exists())
            return skinId + ".zip";

        File imgFile = new File(baseDir, skinId + ".png");

        if (imgFile.exists()) {
            return skinId + ".png";
        }

        return null;
    }

    /**
     * Missing files give Long.MAX_VALUE, so an ascending sort by this value puts absent skins
     * last.
     */
    public long getSkinLastModified(long skinId) {
        File baseDir = BitmapCache.getInstance().getSkinDir();
        File dataFile = new File(baseDir, skinId + ".zip");

        if (dataFile.exists())
            return dataFile.lastModified();

        File imgFile = new File(baseDir, skinId + ".png");

        if (imgFile.exists())
            return imgFile.lastModified();

        return Long.MAX_VALUE;
    }

    public boolean isSkinEnabled() {
        return skinEnabled;
    }

    /**
     * Writes the flag to preferences before updating the field, so the setting survives a restart.
     */
    public void enableSkin() {
        SharedPreferences sharePre = DownloadTracker.getPreferences(0);
        sharePre.edit().putBoolean("zz_skin_enable", true).apply();
        skinEnabled = true;
    }

    /**
     * The checks run in this order: missing file, ChinaGame launch, first apply, switch to another
     * skin, re-select of the current skin. Only the first-apply path changes currentSkinPath.
     */
    public Integer applySkin(long skinId, int sourceType, McResources skinResource) {
        Integer result;
        if (!hasSkinFile(skinId)) {
            result = RESULT_MISSING;
        } else {
            if (!isSkinEnabled()) {
                enableSkin();
            }
            if (LocalWorldLoader.getInstallGameType() == InstallGameTypeEnums.ChinaGame.getCode()) {
                GameUtils.startGame(activity,true);
                result = RESULT_CHINA_GAME;
            } else {
                // This branch is taken only when no skin path is stored yet, so the new skin is
                // applied directly.
                if (!isCurrentSkin(skinId) && StringUtil.isEmpty(currentSkinPath)) {
                    currentSkinPath = skinDir + File.separator + getSkinFileName(skinId);
                    // Source type 2 needs an MD5 match. On a mismatch the path is cleared and the
                    // method returns early, before DownloadTracker is touched.
                    if (currentSkinPath != null && sourceType == 2) {
                        MD5 md5 = new MD5();
                        String md5Str = md5.getMD5(new File(currentSkinPath));
                        if (!skinResource.checkMd5(currentSkinPath,md5Str)) {
                            currentSkinPath = "";
                            return RESULT_CHECKSUM_FAILED;
                        }
                    }
                    DownloadTracker.applyPlayerSkin(currentSkinPath, activity);
                    result = RESULT_APPLIED;
                } else if (!isCurrentSkin(skinId)) {
                    Intent intent = new Intent(activity, MyResourceActivity.class);
                    intent.putExtra("type", 3);
                    activity.startActivity(intent);
                    result = RESULT_OPEN_RESOURCE;
                } else {
                    GameUtils.startGame(activity,true);
                    result = RESULT_CHINA_GAME;
                }
            }
        }
        return result;
    }

    /**
     * Loaded from the DAO once; an empty or null cache triggers another query on the next call.
     */
    public String getSkinNames() {
        if (StringUtil.isEmpty(skinNames)) {
            skinNames = resourceStore.getReadNames(McReadResources.ResourceReadType.skin.getCode());
        }
        return skinNames;
    }

    public void appendSkinName(String name) {
        // Names are kept as one ";"-terminated string, for example "a;" becomes "a;b;".
        skinNames = skinNames + name + ";";
    }

    /**
     * Persists a read record with the current time, then updates the in-memory list so
     * getSkinNames stays in step without another query.
     */
    public void saveSkin(String name) {
        McReadResources readRes = new McReadResources();
        readRes.setCreateTime(System.currentTimeMillis());
        readRes.setName(name);
        readRes.setType(McReadResources.ResourceReadType.skin.getCode());

        resourceStore.insert(readRes);
        appendSkinName(name);
    }

    public void loadMcVersion(Context context) {
        String version = McInstallInfoUtil.getMCVersion(context);
        mcVersion = McVersion.fromVersionString(version);
    }

    /**
     * Acts only when a version was parsed and its major number is 0. An empty ext or the literal
     * "通用" counts as a match; otherwise ext must list versions that match the installed one.
     */
    public void applyMatchingSkin(long skinId,String ext) {
        boolean matched = true;
        if (mcVersion != null && mcVersion.getMajor() == 0) {
            if (!StringUtil.isEmpty(ext) && !ext.equals("通用")) {
                matched = false;
                String[] extsArray = ext.split(",");
                // ext is read as comma-separated pairs, and only the odd indices hold version
                // lists. For example, 4 entries check indices 1 and 3, while an odd count leaves
                // matched false.
                if (extsArray.length % 2 == 0 && extsArray.length >= 2) {
                    for(int i = 1;i< extsArray.length;i = i+2){
                        String[] versions = extsArray[i].split(DownloadTracker.VERSION_SEPARATOR);
                        for(String v:versions){
                            McVersion mcV = McVersion.fromVersionString(v);
                            // Only major and minor are compared, so any patch level of the same
                            // minor version matches.
                            if (mcVersion.getMajor() == mcV.getMajor() && mcVersion.getMinor() == mcV.getMinor()) {
                                matched = true;
                                break;
                            }
                        }
                        if(matched){
                            break;
                        }
                    }
                }
            }
            if (matched) {
                if (!isSkinEnabled()) {
                    enableSkin();
                }
                // Falls back to the .png path when no .zip exists, without checking that the .png
                // exists either.
                currentSkinPath = skinDir + File.separator + skinId + ".zip";
                File skinFile = new File(currentSkinPath);
                if (!skinFile.exists()) {
                    currentSkinPath = skinDir + File.separator + skinId + ".png";
                }
                DownloadTracker.applyPlayerSkin(currentSkinPath, activity);
            }

        }
    }
}
