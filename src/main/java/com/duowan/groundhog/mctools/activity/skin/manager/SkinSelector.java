/*
 * Applies a Minecraft skin file by writing its path through StoragePaths.setSkin. The class keeps
 * the skin-enabled flag and the chosen path in memory, mirrored from two preference stores. init
 * must run first, because it fills skinDirectory, the saved flag and path, the cached name list
 * and the installed game version that the apply methods read. A skin applied here also turns the
 * enable flag on in preferences. saveSkinRecord logs each used skin in the resource store and
 * appends its name to the cached list.
 */
package com.duowan.groundhog.mctools.activity.skin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.skin.SkinBitmapCache;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;

import java.io.File;

public class SkinSelector{
    /**
     * Status codes returned by applySkin.
     */
    public static final Integer RESULT_NONE = 0;
    public static final Integer RESULT_SET = 1;
    public static final Integer RESULT_CONFLICT = 2;
    public static final Integer RESULT_OPEN_RESOURCES = 3;
    public static final Integer RESULT_CHECKSUM_MISMATCH = 4;
    private String skinDirectory;
    private McVersion installedVersion;
    private boolean skinEnabled = false;
    private Activity activity;

    private McReadResourcesDao resourceStore;
    /**
     * Names joined with ';', loaded from the resource store on first use and then extended in
     * memory.
     */
    private String skinNames;
    private String currentSkinPath;

    public SkinSelector(Activity activity) {
        this.activity = activity;
        resourceStore = new McReadResourcesDao(this.activity);
    }

    /**
     * Empty names and missing files yield RESULT_NONE. If a non-blank path is already set, no new
     * path is written. The same name starts the game and returns RESULT_CONFLICT. A different name
     * opens the resource screen with type 3 and returns RESULT_OPEN_RESOURCES. Otherwise the path
     * is built and, for useStatus 2, checked against the server MD5 before being stored.
     */
    public Integer applySkin(String fileName, int useStatus, String checksumFromServer) {
        if (fileName == null || fileName.length() == 0) {
            return RESULT_NONE;
        }

        if (!skinFileExists(fileName)) {
            return RESULT_NONE;
        }
        if (!skinEnabled) {
            enableSkin();
        }

        // loadPreferences defaults the path to an empty string. So only the first skin chosen,
        // with none saved, reaches the setting code below.
        if (isCurrentSkin(fileName) || !StringUtil.isBlank(currentSkinPath)) {
            if (!isCurrentSkin(fileName)) {
                Intent skinIntent = new Intent(activity, MyResourceActivity.class);
                skinIntent.putExtra("type", 3);
                activity.startActivity(skinIntent);

                return RESULT_OPEN_RESOURCES;
            } else {
                ToolUtils.startGame(activity, true);
                return RESULT_CONFLICT;
            }
        }

        currentSkinPath = skinDirectory + File.separator + fileName;
        if (currentSkinPath != null && useStatus == 2) {
            File skinFile = new File(currentSkinPath);
            String checksumFromFile = new MD5().getMD5(skinFile);
            if (checksumFromServer != null && !checksumFromFile.equals(checksumFromServer)) {
                // Clears the path so a later call is not treated as a skin already being set.
                currentSkinPath = null;

                return RESULT_CHECKSUM_MISMATCH;
            }
        }
        StoragePaths.setSkin(currentSkinPath, activity);
        return RESULT_SET;
    }

    public void init() {
        skinDirectory = SkinBitmapCache.getInstance().getSkinDirectory().getAbsolutePath();
        loadPreferences();
        getSkinNames();
        loadInstalledVersion(this.activity);
    }

    /**
     * Applies the bundled skin dir/<skinId>.png, for example dir/42.png for id 42. It does so only
     * when the installed version's major number is 0. A blank or exactly "通用" value leaves
     * needSkin true. Any other value must split on commas into an even count of at least two.
     * Entries at indexes 1, 3 and so on hold separator-joined versions, and a match needs equal
     * major and minor numbers. An odd count or no match skips the skin. The file's existence is
     * not checked.
     */
    public void applyPresetSkin(long skinId, String versionPlatforms) {
        boolean needSkin = false;
        if (installedVersion != null && installedVersion.getMajor() == 0) {
            needSkin = true;
            if (!StringUtil.isBlank(versionPlatforms)
                    && !versionPlatforms.equals("通用")) {
                needSkin = false;
                // pairs of entries; every second entry lists the supported versions
                String[] versionArray = versionPlatforms.split(",");
                if (versionArray.length % 2 == 0 && versionArray.length >= 2) {
                    for (int i = 1; i < versionArray.length; i = i + 2) {
                        String version = versionArray[i];
                        String[] versions = version.split(StoragePaths.VERSION_SEPARATOR);
                        for (String v : versions) {
                            McVersion mcv = McVersion.fromVersionString(v);
                            if (installedVersion.getMajor() == mcv.getMajor() &&
                                    installedVersion.getMinor() == mcv.getMinor()) {
                                needSkin = true;
                                break;
                            }
                        }
                        if (needSkin) {
                            break;
                        }
                    }
                }
            }
        }
        if (needSkin) {
            if (!skinEnabled) {
                enableSkin();
            }

            currentSkinPath = skinDirectory + File.separator + skinId + ".png";
            StoragePaths.setSkin(currentSkinPath, activity);
        }
    }

    public void loadInstalledVersion(Context context) {
        installedVersion = McVersion.fromVersionString(McInstallInfoUtil.getMCVersion(context));
    }

    public boolean isCurrentSkin(String fileName) {
        // The separator in front of the name keeps "a.png" from matching a path ending in
        // "ba.png".
        return fileName != null && currentSkinPath != null && currentSkinPath.endsWith(File.separator + fileName);
    }

    public void loadPreferences() {
        SharedPreferences prefs = StoragePaths.getPreferences(0);
        skinEnabled = prefs.getBoolean("zz_skin_enable", false);

        // The enable flag and the skin path come from different preference stores, index 0 and
        // index 1.
        currentSkinPath = StoragePaths.getPreferences(1).getString("player_skin", "");
    }

    public boolean skinFileExists(String fileName) {
        File skinDirectory = SkinBitmapCache.getInstance().getSkinDirectory();
        File skinFile = new File(skinDirectory, fileName);
        return skinFile.exists();
    }
    public long getSkinModifiedTime(String fileName) {
        File skinDirectory = SkinBitmapCache.getInstance().getSkinDirectory();
        File skinFile = new File(skinDirectory, fileName);
        // A missing file reports Long.MAX_VALUE, which is larger than any real timestamp.
        return !skinFile.exists() ? Long.MAX_VALUE : skinFile.lastModified();
    }


    public String getSkinDirectory() {
        if (skinDirectory == null) {
            skinDirectory = SkinBitmapCache.getInstance().getSkinDirectory().getAbsolutePath();
        }
        return skinDirectory;
    }

    public void recordSkinName(String fileName) {
        // Keeps the cached list current without another store query, using the same ';' terminator
        // for each name.
        skinNames = skinNames + fileName + ";";
    }

    public boolean isSkinEnabled() {
        return skinEnabled;
    }

    public void enableSkin() {
        SharedPreferences prefs = StoragePaths.getPreferences(0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("zz_skin_enable", true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // and the field is updated to match.
        editor.apply();
        skinEnabled = true;
    }

    /**
     * Inserts a read record stamped with the current time and the skin type code, then appends the
     * name to the cache. A name saved twice appears twice.
     */
    public void saveSkinRecord(String fileName) {

        McReadResources skin = new McReadResources();
        skin.setCreateTime(System.currentTimeMillis());
        skin.setName(fileName);
        skin.setType(McReadResources.ResourceReadType.skin.getCode());
        resourceStore.insertResources(skin);
        recordSkinName(fileName);
    }
    /**
     * The store is queried only while the cache is blank. After that, this returns the in-memory
     * string that recordSkinName extends.
     */
    public String getSkinNames() {
        if (StringUtil.isBlank(skinNames)) {
            skinNames = resourceStore.getNamesJoined(McReadResources.ResourceReadType.skin.getCode());
        }
        return skinNames;
    }

}
