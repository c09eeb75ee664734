/*
 * Keeps two pieces of state behind one shared instance: a version parsed from
 * McInstallInfoUtil.getMCVersion and cached, and a semicolon-joined string of stored script names
 * backed by McReadResourcesDao. addIfCompatible checks a resource's version list against the
 * cached version. On a match it adds the resource's file name to the given list and saves that
 * list. getScripts loads the string from the database when it is blank, and saveScript inserts a
 * row and appends to the string once it is loaded.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;

public class ScriptResourceManager {

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static ScriptResourceManager instance = new ScriptResourceManager();
    private String scripts;
    private McReadResourcesDao resourceStore;
    private McVersion version;


    public static ScriptResourceManager getInstance() {
        return instance;
    }

    public void refreshVersion(Context context) {
        String mcVersionS = McInstallInfoUtil.getMCVersion(context);
        version = McVersion.fromVersionString(mcVersionS);
    }

    public void addIfCompatible(Context context, long rid,String resDownPath, ArrayList<String> serverVersions, String pluginVersions) {

        // The version is read lazily once and reused until refreshVersion runs again.
        if(version==null){
            refreshVersion(context);
        }

        if (version == null) return;

        // These checks overwrite the cached version's minor number in place, so the change
        // persists for later calls.
        if (McInstallInfoUtil.isV6())
            version.setMinor(15);
        else if (McInstallInfoUtil.isV16())
            version.setMinor(16);

        if (version == null ) return;

        // Only a major version of 0 is considered; for any other major, nothing is added.
        if (version.getMajor() == 0) {
            // a blank version list counts as compatible
            boolean add = true;
            if(!StringUtil.isBlank(pluginVersions)) {
                add = false;
                // This exact marker string accepts every version.
                if(pluginVersions.equals("通用")){
                    add=true;
                }else{
                    String[] mcVersionsS = pluginVersions.split(",");

                    // entries come in pairs; every second entry lists the matching versions
                    if (mcVersionsS.length % 2 == 0&&mcVersionsS.length>=2) {
                        // Odd indices hold the version lists. With four entries, items 1 and 3 are
                        // split on VERSION_SEPARATOR and checked. An odd count, such as three
                        // entries, checks nothing and leaves add false.
                        for(int i=1;i<mcVersionsS.length;i+=2) {
                            String[] sameTargetVersions = mcVersionsS[i].split(StoragePaths.VERSION_SEPARATOR);
                            for (String vS : sameTargetVersions) {
                                McVersion mV = McVersion.fromVersionString(vS);
                                if (version.getMajor() == mV.getMajor() && version.getMinor() == mV.getMinor()) {
                                    add = true;
                                    break;
                                }
                            }
                            if (add)
                                break;
                        }
                    }
                }
            }
            if (add) {
                // The name comes from the resource id and the download path via
                // AppHelper.appendExtension, and the whole list is then saved.
                serverVersions.add(AppHelper.appendExtension(String.valueOf(rid),resDownPath));
                AppHelper.saveJsOpenedList(serverVersions);
                ToolUtils.clearPendingFlag(context);
            }
        }
    }

    public void appendScript(String script) {
        // Each name ends with a semicolon, so "a;" plus "b" gives "a;b;".
        scripts = scripts + script + ";";
    }

    public String getScripts() {
        if (resourceStore == null) {
            resourceStore = new McReadResourcesDao(MyApplication.getInstance());
        }
        // A blank string is reloaded from the stored script names.
        if (StringUtil.isBlank(scripts)) {
            scripts = resourceStore.getNamesJoined(McReadResources.ResourceReadType.script.getCode());
        }
        return scripts;
    }

    public void saveScript(String name) {
        if (resourceStore == null) {
            resourceStore = new McReadResourcesDao(MyApplication.getInstance());
        }
        McReadResources resources = new McReadResources();
        resources.setName(name);
        resources.setCreateTime(System.currentTimeMillis());
        resources.setType(McReadResources.ResourceReadType.script.getCode());
        resourceStore.insertResources(resources);
        // Keeps the in-memory string in step with the inserted row; if not loaded yet, getScripts
        // reads it from the database.
        if (scripts != null) {
            appendScript(name);
        }
    }
}
