/*
 * Holds a process-wide singleton that decides whether a script fits the installed game version and
 * caches the names of read scripts. addScriptIfMatch loads the game version lazily and forces its
 * minor number for two install variants. For a major-0 game it compares that version with the
 * script's listed versions, and on a match it adds the script file to the opened list, saves that
 * list and closes safe mode. getScriptNames fills the name cache from the DAO, and saveScript
 * inserts a record before appending to that cache.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.GameUtils;
import com.selbezo.core.prefs.DownloadManager2;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;

public class ScriptManager {
    public static ScriptManager INSTANCE = new ScriptManager();
    private String scriptNames;
    private McReadResourcesDao dao;
    public static ScriptManager getInstance() {
        return INSTANCE;
    }

    /**
     * Cached across calls. It is only reloaded when it is null or when refreshGameVersion is
     * called directly.
     */
    private McVersion gameVersion;
    public void refreshGameVersion(Context context) {
        gameVersion = McVersion.fromVersionString(McInstallInfoUtil.getMCVersion(context));
    }

    public void addScriptIfMatch(Context context,long itemId,String path,ArrayList<String> scriptList,String scriptMCVersionNames) {
        if (gameVersion == null) {
            refreshGameVersion(context);
        }

        // If loading still leaves no version, the method adds nothing.
        if (gameVersion!=null) {
            // This changes the cached object itself, so the forced minor number stays in place for
            // later calls.
            if (McInstallInfoUtil.isV6()) {
                gameVersion.setMinor(15);
            } else if (McInstallInfoUtil.isV16()) {
                gameVersion.setMinor(16);
            }
            if(gameVersion!=null&&gameVersion.getMajor().intValue()==0){
                boolean valid = false;
                // A blank list or the fixed marker string means the script is accepted for any
                // version.
                if (StringUtil.isBlank(scriptMCVersionNames)) {
                    valid = true;
                } else {
                    if (scriptMCVersionNames.equals("通用")) {
                        valid = true;
                    } else {
                        // comma-separated pairs; every second entry holds the supported versions
                        String[] mcversions = scriptMCVersionNames.split(",");
                        // An odd count leaves valid false, so the script is skipped. For example,
                        // "x,A,y,B" gives four entries, and only A and B (indices 1 and 3) are
                        // split into versions.
                        if (mcversions.length % 2 == 0 && mcversions.length >= 2) {
                            for (int i = 1; i < mcversions.length; i += 2) {
                                String[] mcVersionWords = mcversions[i].split(DownloadManager2.VERSION_SEPARATOR);
                                for (String mcVersionWord : mcVersionWords) {
                                    McVersion scriptVersion = McVersion.fromVersionString(mcVersionWord);
                                    // Only major and minor are compared, so any further version
                                    // parts are ignored.
                                    if (gameVersion.getMajor() == scriptVersion.getMajor() && gameVersion.getMinor() == scriptVersion.getMinor()) {
                                        valid = true;
                                        break;
                                    }
                                }

                                // Stops the outer loop as well once a match has been found.
                                if (valid) {
                                    break;
                                }
                            }
                        }
                    }
                }

                if (valid) {
                    // Adds to the caller's list in place before the whole list is saved.
                    scriptList.add(AppHelper.appendExtension(String.valueOf(itemId), path));
                    AppHelper.saveJsOpenedList(scriptList);
                    GameUtils.closeSafeMode(context);
                }
            }
        }
    }

    public void appendScriptName(String name){
        // Each name ends with ';'. Starting from null, adding "a" and then "b" gives "a;b;".
        scriptNames=(scriptNames==null?"":scriptNames)+name+";";
    }

    public String getScriptNames(){
        if(dao==null){
            dao=new McReadResourcesDao(MyApplication.getInstance());
        }
        // While the cache is blank it is reloaded from the DAO on every call.
        if(StringUtil.isBlank(scriptNames)){
            scriptNames = dao.getNamesJoined(McReadResources.ResourceReadType.script.getCode());
        }
        return scriptNames;
    }

    public void saveScript(String scriptName) {
        if(dao==null){
            dao=new McReadResourcesDao(MyApplication.getInstance());
        }
        // The stored names are loaded before the append. Otherwise the cache would hold only the
        // new name and, being non-blank, would never load the earlier ones.
        getScriptNames();
        McReadResources scriptEntity=new McReadResources();
        scriptEntity.setName(scriptName);
        scriptEntity.setCreateTime(System.currentTimeMillis());
        scriptEntity.setType(McReadResources.ResourceReadType.script.getCode());
        dao.insertResources(scriptEntity);
        appendScriptName(scriptName);
    }
}
